/*
 * Starts the program in a fixed order: locale setting, exception logging, single-instance check,
 * option migration, splash, optional first-run database choice, database update, then the main
 * window. Each step depends on the ones before it, and a second running instance ends with exit
 * status 0.
 */
package unnamed;

import alcohol.utilities.HibernateUtil;

/**
 * Точка входа: запуск в том порядке, которого ждут классы запуска.
 */
public class Main {

    /**
     * The locale property is read when locale data is first loaded, so it has to be set before any
     * date format is created.
     */
    public static void main(String[] args) throws Exception {
        // формы ждут дату вида 14.12.2026 от DateFormat.getDateInstance() (форматы локали до Java 9)
        System.setProperty("java.locale.providers", "COMPAT,CLDR");
        UncaughtExceptionLogger.install();
        if (SingleInstanceLock.isAlreadyRunning()) {
            System.exit(0);
        }
        DatabaseFileMigrator migrator = new DatabaseFileMigrator();
        migrator.migrateOptions();
        SplashDialog splash = new SplashDialog();
        splash.setVisible(true);
        //первый запуск без базы: выбор встроенной или серверной базы данных
        if (migrator.needsDatabaseSetup() && !new ClientConnectionConfig().isServerUsed()) {
            // Reached only when setup is needed and no server is configured. With a server already
            // configured, the dialog is skipped even when there is no local database.
            new ServerSettingsDialog(splash).setVisible(true);
            if (new ClientConnectionConfig().isServerUsed()) {
                System.exit(0); // программа перезапускается уже с сервером
            }
            HibernateUtil.openSession(); // создаёт встроенную базу (create=true)
        }
        updateDatabase();
        splash.updateVersion();
        new MainController().openMainWindow(splash);
    }

    /**
     * Exactly one of the two calls runs: either the updates or just closing the connection.
     */
    static void updateDatabase() {
        DatabaseUpdater updater = new DatabaseUpdater();
        // isUpdateNeeded() ложно, когда версии программы и базы уже текущие
        if (updater.isUpdateNeeded()) {
            updater.runUpdates();
        } else {
            updater.closeConnection();
        }
    }
}
