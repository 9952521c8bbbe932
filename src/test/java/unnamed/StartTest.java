package unnamed;

import static org.junit.Assert.*;

import java.awt.Frame;
import org.junit.Test;

/** Запуск: база и настройки доводятся до текущей версии, затем открывается журнал актов. */
public class StartTest {

    @Test
    public void firstStartUpdatesDatabaseAndOpensJournal() throws Exception {
        TestSupport.startProgram();
        assertEquals("1.1.97", OptionsStore.getInstance().getProgrammProperties().getProperty("UPDATE_KEY"));
        assertEquals("1.1.97", new ClientConnectionConfig().getClientName());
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
}
