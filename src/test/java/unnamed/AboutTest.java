/*
 * Starts the program, opens the about dialog through the menu button named MENU_9, reads its
 * labels and presses its registration button. It then makes the new-version link visible and
 * clicks it. A timer answers every message box with OK and records its text, so the test can
 * assert that exactly two messages appeared, one for each action, without any server.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

/** "О программе" (меню 9) и строка новой версии (код 20): ответы заменителей без сервера. */
public class AboutTest {

    @Test
    public void aboutShowsVersionSystemJavaRegistrationRefusedAndUpdateLineReachesNoServer() throws Exception {
        TestSupport.startProgram();
        List<String> messages = new ArrayList<>();
        Timer timer = TestSupport.answerDialogs(messages, "OK", d -> { });
        SplashDialog splash = new SplashDialog();
        new MainController().openMainWindow(splash);
        splash.dispose();
        MainFrame frame = TestSupport.shownMainFrame();
        String info = "";
        try {
            SwingUtilities.invokeAndWait(TestSupport.button(frame.getJMenuBar(), "MENU_9")::doClick);
            // Only a showing AboutDialog owned by the main frame is read, so the menu click must
            // leave it open when invokeAndWait returns.
            for (Window w : frame.getOwnedWindows()) {
                if (w instanceof AboutDialog && w.isShowing()) {
                    for (JLabel label : TestSupport.find((AboutDialog) w, JLabel.class)) {
                        info += label.getText() + "\n";
                    }
                    SwingUtilities.invokeAndWait(TestSupport.button((AboutDialog) w, "Регистрация")::doClick);
                    w.dispose();
                }
            }
            // строку показывает сервер обновлений, когда есть новая версия
            SwingUtilities.invokeAndWait(() -> {
                frame.setVisibleVersion(true, "1.2.0");
                for (LinkLabel link : TestSupport.find(frame, LinkLabel.class)) {
                    if ("LINK_VERSION".equals(link.getName())) {
                        // The link is triggered with a synthetic click event carrying a click
                        // count of 1.
                        link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
                    }
                }
            });
        } finally {
            timer.stop();
            frame.dispose();
            ProtocolDataAccess.closeSession();
        }
        assertTrue(info, info.contains("Версия продукта: </b>1.1.97") && info.contains("Система: </b>" + System.getProperty("os.name"))
                && info.contains("Java: </b>" + System.getProperty("java.version")) && info.contains("Программа не зарегистрирована"));
        assertEquals(messages.toString(), 2, messages.size());
        assertTrue(messages.get(0).contains("Регистрация и проверка лицензии в этой версии недоступны"));
        assertTrue(messages.get(1).contains("Сервер обновлений недоступен"));
    }
}
