/*
 * Switches the program between the embedded Derby database and a Derby network server on this
 * machine, and checks how update need is decided from version numbers. The server test starts the
 * server by reflection and switches to it through the preferences dialog. It then checks the saved
 * URL and connection tests, and loads the program's classes again in a separate class loader so
 * they start from the saved settings. In finally it returns to the embedded database and stops the
 * server. The version test sets the program's UPDATE_KEY and the database version, collects
 * isUpdateNeeded results, and restores both values afterwards because other tests share them.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Подключение к сетевому серверу Derby на этой машине и обратно; проверка версий при запуске. */
public class ServerModeTest {

    @BeforeClass
    public static void start() throws Exception {
        TestSupport.startProgram();
    }

    @Test
    public void switchToServerWritesItsUrlProgramWorksOnServerThenBackToLocal() throws Exception {
        // сетевой сервер Derby (derbynet есть только при выполнении) над базами рабочей папки
        Class<?> control = Class.forName("org.apache.derby.drda.NetworkServerControl");
        // Port 1527 must match the port in the URL expected after switching.
        Object server = control.getConstructor(InetAddress.class, int.class).newInstance(InetAddress.getByName("localhost"), 1527);
        control.getMethod("start", PrintWriter.class).invoke(server, (PrintWriter) null);
        List<Object> seen = new ArrayList<>();
        try {
            // Stored as the program would store it after the user chooses to restart.
            choose(true, "localhost", "AlcoholDB");
            ClientConnectionConfig config = new ClientConnectionConfig();
            String url = config.getProperties().getProperty("hibernate.connection.url");
            assertTrue(config.isServerUsed());
            assertEquals("jdbc:derby://localhost:1527/AlcoholDB", url);
            // Polls up to 50 times with 100 ms pauses, about five seconds, while the server is
            // still starting.
            for (int i = 0; i < 50 && !config.testConnection(url); i++) {
                Thread.sleep(100);
            }
            assertTrue(config.testConnection(url));
            // The database name with an extra "X" does not exist on the server, so the connection
            // test must fail.
            assertFalse(config.testConnection(url + "X"));
            String driver = config.getProperties().getProperty("hibernate.connection.driver_class");
            config.getProperties().setProperty("hibernate.connection.driver_class", "org.apache.derby.jdbc.NoSuchDriver");
            config.saveProperties();
            assertFalse(config.testConnection(url)); // без драйвера соединения нет
            // The real driver is saved again before the restart below, which connects with the
            // saved settings.
            config.getProperties().setProperty("hibernate.connection.driver_class", driver);
            config.saveProperties();
            // после перезапуска: классы программы заново, их Hibernate - через сервер
            ClassLoader test = Thread.currentThread().getContextClassLoader();
            // The platform class loader as parent keeps the test's copies of the program classes
            // out, so the program's classes load afresh and read the saved settings as at a new
            // start.
            try (URLClassLoader restarted = new URLClassLoader(classPath(), ClassLoader.getPlatformClassLoader())) {
                // Set so that code looking up classes through the context loader finds the
                // restarted copies; the original loader is put back in finally.
                Thread.currentThread().setContextClassLoader(restarted);
                Object admin = restarted.loadClass("unnamed.UserRepository").getMethod("getAdminUser").invoke(null);
                // Reflection is needed because the returned object's class comes from the other
                // loader and cannot be cast to the test's User.
                seen.add(admin.getClass().getMethod("getSurname").invoke(admin));
                restarted.loadClass("alcohol.utilities.HibernateUtil").getMethod("closeSession").invoke(null);
            } finally {
                Thread.currentThread().setContextClassLoader(test);
            }
        } finally {
            // Runs even when an assert fails, so later tests find the embedded database and the
            // server stopped.
            choose(false, null, null);
            control.getMethod("shutdown").invoke(server);
        }
        assertEquals("admin", seen.get(0));
        assertFalse(new ClientConnectionConfig().isServerUsed());
    }

    /** Версии программы (UPDATE_KEY) и базы сравниваются по трем частям ("1.2.0" - как 1.2.00); неразборчивая - старая. */
    @Test
    public void updateIsSkippedOnlyWhenProgramAndDatabaseVersionsAreCurrent() throws Exception {
        Properties program = OptionsStore.getInstance().getProgrammProperties();
        ClientConnectionConfig database = new ClientConnectionConfig();
        DatabaseUpdater updater = new DatabaseUpdater();
        List<Boolean> needed = new ArrayList<>();
        try {
            // Database version is 1.1.97 here, as restored in finally: 1.1.97 and 1.2.0 need no
            // update, while 1.1.96 and the unreadable 1.1.x do.
            for (String version : new String[]{"1.1.97", "1.2.0", "1.1.96", "1.1.x"}) {
                program.setProperty("UPDATE_KEY", version);
                needed.add(updater.isUpdateNeeded());
            }
            program.setProperty("UPDATE_KEY", "1.1.97");
            // A database older than the program needs an update even when UPDATE_KEY is current.
            database.setDatabaseVersion("1.1.91");
            needed.add(updater.isUpdateNeeded());
            // With no UPDATE_KEY at all, an update is needed too.
            program.remove("UPDATE_KEY");
            needed.add(updater.isUpdateNeeded());
        } finally {
            // Program properties and the database version are shared with other tests, so both are
            // restored even on failure.
            program.setProperty("UPDATE_KEY", "1.1.97");
            database.setDatabaseVersion("1.1.97");
            updater.closeConnection();
            ProtocolDataAccess.closeSession();
        }
        assertEquals(List.of(false, false, true, true, true, true), needed);
    }

    /** Выбор в "Предпочтениях" и сохранение, как после ответа "Перезапустить". */
    private static void choose(boolean server, String host, String path) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            PreferencesDialog prefs = new PreferencesDialog(new JFrame());
            // The radio button is found by its label; the server fields are only filled when
            // switching to the server.
            TestSupport.button(prefs, server ? "подключаться к серверу базы данных"
                    : "использовать встроенную базу данных").doClick();
            if (server) {
                Object panel = TestSupport.field(prefs, "serverPanel");
                ((JTextField) TestSupport.field(panel, "ipField")).setText(host);
                ((JTextField) TestSupport.field(panel, "dbPathField")).setText(path);
            }
            // saveSettings is called directly, standing for the save that follows the
            // "Перезапустить" answer.
            prefs.saveSettings();
            prefs.dispose();
        });
        // A new session is opened on the next data access, so it does not stay in the session used
        // before the switch.
        ProtocolDataAccess.closeSession();
    }

    /** Путь классов этого запуска (у surefire - jar, в манифесте которого весь путь). */
    private static URL[] classPath() throws Exception {
        String[] parts = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // toURI turns each class path entry, jar or folder, into a URL the class loader
            // accepts.
            urls[i] = new File(parts[i]).toURI().toURL();
        }
        return urls;
    }
}
