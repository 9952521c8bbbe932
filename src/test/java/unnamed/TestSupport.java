package unnamed;

import alcohol.utilities.HibernateUtil;

import java.io.File;
import java.nio.file.Files;

/**
 * Рабочая папка тестов (target/test-run, она же APPDATA) с новой базой, подготовленная так же,
 * как её готовит запуск программы.
 */
final class TestSupport {

    private static boolean started;

    static synchronized void startProgram() throws Exception {
        if (started) {
            return;
        }
        started = true;
        File dir = new File(System.getProperty("user.dir"));
        for (File f : dir.listFiles()) {
            delete(f);
        }
        Files.writeString(new File(dir, "options.dat").toPath(), "USE_SERVER=FALSE\n");
        DatabaseFileMigrator migrator = new DatabaseFileMigrator();
        migrator.migrateOptions();
        if (migrator.needsDatabaseSetup()) {
            HibernateUtil.openSession();
        }
        Main.updateDatabase();
        ProtocolDataAccess.closeSession();
    }

    private static void delete(File f) {
        if (f.isDirectory()) {
            for (File c : f.listFiles()) {
                delete(c);
            }
        }
        f.delete();
    }
}
