/*
 * Tests start-up on the fresh folder that TestSupport prepares. The stored update key and the
 * database version must both read 1.1.97, and the current user's surname must be admin. Opening
 * the main window from the splash must then hide the splash and leave a visible MainFrame whose
 * back button is disabled. The second test rewinds the stored key and reruns the update to check
 * that the later steps run again.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.util.Properties;
import org.junit.Test;

/** Запуск: база и настройки доводятся до текущей версии, затем открывается журнал актов. */
public class StartTest {

    /**
     * Relies on startProgram doing its work only on its first call in the JVM, so whichever test
     * runs first does the setup.
     */
    @Test
    public void firstStartUpdatesDatabaseAndOpensJournal() throws Exception {
        TestSupport.startProgram();
        assertEquals("1.1.97", OptionsStore.getInstance().getProgrammProperties().getProperty("UPDATE_KEY"));
        assertEquals("1.1.97", new ClientConnectionConfig().getDatabaseVersion());
        assertEquals("admin", LoginSession.getInstance().getCurrentUser().getSurname());

        SplashDialog splash = new SplashDialog();
        splash.setVisible(true);
        splash.updateVersion();
        new MainController().openMainWindow(splash);
        assertFalse(splash.isVisible());
        for (Frame f : Frame.getFrames()) {
            if (f instanceof MainFrame && f.isDisplayable()) { // окна других тестов уже закрыты
                assertTrue(f.isVisible());
                assertFalse(((MainFrame) f).getBackButton().isEnabled());
                f.dispose();
            }
        }
        splash.dispose();
        ProtocolDataAccess.closeSession();
    }

    /** Сохраненная версия 1.1.9 старше 1.1.31: данные организации переходят в настройки пользователя. */
    @Test
    public void oneDigitStoredVersionGetsLaterSteps() throws Exception {
        TestSupport.startProgram();
        // The final assertion reads UPDATE_KEY from this same reference, so the test expects
        // updateDatabase to write into this object.
        Properties program = OptionsStore.getInstance().getProgrammProperties();
        // The assertions below hold only if 9 is compared with 31 as a number; as plain strings
        // "1.1.9" sorts after "1.1.31".
        program.setProperty("UPDATE_KEY", "1.1.9");
        program.setProperty("CORPORATE_NAME", "ГБУЗ Тест");
        Main.updateDatabase();
        ProtocolDataAccess.closeSession();
        assertEquals("ГБУЗ Тест", OptionsStore.getInstance().getUserProperties().getProperty("CORPORATE_NAME"));
        assertEquals("1.1.97", program.getProperty("UPDATE_KEY"));
    }
}
