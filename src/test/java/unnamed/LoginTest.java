/*
 * Exercises login on a running program: choosing password login in AuthDialog, the login dialog
 * opened by MainController, switching user from the journal link and from the authorization
 * window, changing a password, and the admin check. In each step a Swing Timer from
 * TestSupport.answerDialogs fills whichever dialog the test is blocked on, and message texts pile
 * up in messages so that assertions and loginAs can count them. The timer field is shared with
 * stopAnswering, which stops it even when a test fails. restore leaves the saved session in
 * no-password admin mode for the test classes that run afterwards.
 */
package unnamed;

import static org.junit.Assert.*;

import alcohol.entity.User;

import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Вход при запуске, смена пользователя и пароля, поведение при запуске из окна "Авторизация". */
public class LoginTest {

    /**
     * Message texts collected over a whole test; loginAs and the password steps compare its size
     * with their own counters to decide when the next attempt is due.
     */
    private final List<String> messages = new ArrayList<>();
    /**
     * Timer of the current step; each step replaces it and stops it once the blocking call
     * returns.
     */
    private Timer timer;

    @BeforeClass
    public static void start() throws Exception {
        TestSupport.startProgram();
    }

    /** Следующие тесты запускают программу без пароля от имени admin. */
    @AfterClass
    public static void restore() {
        LoginSession session = LoginSession.getInstance();
        session.setLoginStatus(LoginSession.STATUS_NO_PASSWORD);
        session.setCurrentUser(UserRepository.getAdminUser());
        // Saving matters because the next start reads the stored session; without it the
        // ask-password mode set by the first test would carry over.
        LoginSession.saveSession();
        ProtocolDataAccess.closeSession();
    }

    /** Таймер окон останавливается и тогда, когда тест не прошел. */
    @After
    public void stopAnswering() {
        if (timer != null) {
            timer.stop();
        }
    }

    @Test
    public void startAsksPasswordAndMenuRightsFollowUser() throws Exception {
        // plain gets an empty third argument and manager gets "200"; the test later shows that
        // only manager enables MENU_7.
        User plain = TestSupport.saveUser("Входов", "в1", "");
        User manager = TestSupport.saveUser("Входова", "в2", "200");
        // Авторизация: "входить по паролю"; режим хранится до следующего запуска
        timer = TestSupport.answerDialogs(messages, null, d -> {
            TestSupport.button(d, "входить по паролю").doClick();
            TestSupport.button(d, "Готово").doClick();
        });
        // The test relies on setVisible returning only after the handler has pressed "Готово",
        // which is why the timer is stopped right after it.
        new AuthDialog(null).setVisible(true);
        timer.stop();
        // The singleton is dropped, so the next getInstance reads the mode from storage and proves
        // that it survived the restart.
        restart();
        assertEquals(LoginSession.STATUS_ASK_PASSWORD, LoginSession.getInstance().getLoginStatus());

        // The wrong password "в2" comes first and "в1" second, so exactly one rejection message is
        // expected.
        timer = TestSupport.answerDialogs(messages, null, loginAs(plain, "в2", "в1"));
        // The constructor runs the login, as the single message collected during it shows.
        MainController controller = new MainController();
        timer.stop();
        assertEquals(1, messages.size());
        assertTrue(messages.get(0).contains("Пароль неверный!"));
        assertEquals(plain.getId(), LoginSession.getInstance().getCurrentUser().getId());
        SplashDialog splash = new SplashDialog();
        controller.openMainWindow(splash);
        MainFrame frame = TestSupport.shownMainFrame();
        ProtocolJournalPanel journal = TestSupport.find(frame, ProtocolJournalPanel.class).get(0);
        AbstractButton settings = TestSupport.button(frame.getJMenuBar(), "MENU_7");
        assertFalse(settings.isEnabled());

        // ссылка "Пользователь" журнала
        timer = TestSupport.answerDialogs(messages, null, loginAs(manager, "в2"));
        LinkLabel link = TestSupport.find(journal, LinkLabel.class).get(0);
        // The click is dispatched on the event thread, and invokeAndWait returns only after the
        // link's handling, including the login it opens, is done.
        SwingUtilities.invokeAndWait(() -> link.dispatchEvent(
                new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        timer.stop();
        assertTrue(settings.isEnabled());

        // "Сменить пользователя..." в окне "Авторизация"
        Consumer<JDialog> login = loginAs(plain, "в1");
        // 0 means "Сменить пользователя..." is not yet pressed, 1 means waiting for the
        // authorization window to show plain, 2 means done; every other dialog goes to login.
        int[] step = {0};
        timer = TestSupport.answerDialogs(messages, null, d -> {
            if (d instanceof AuthDialog && step[0] == 0) {
                step[0] = 1;
                // invokeLater lets this timer callback return before the nested login dialog
                // opens, so later ticks can still fill it.
                click(TestSupport.button(d, "Сменить пользователя..."));
            } else if (d instanceof AuthDialog && step[0] == 1
                    && plain.getId().equals(LoginSession.getInstance().getCurrentUser().getId())) {
                step[0] = 2;
                TestSupport.button(d, "Готово").doClick();
            } else {
                login.accept(d);
            }
        });
        SwingUtilities.invokeAndWait(TestSupport.button(frame.getJMenuBar(), "MENU_41")::doClick);
        timer.stop();
        assertFalse(settings.isEnabled());
        // Only the non-editable journal fields show the current user; they must now name plain.
        for (JTextField field : TestSupport.find(journal, JTextField.class)) {
            if (!field.isEditable()) {
                assertEquals(plain.toString(), field.getText());
            }
        }
        // Still one message, because both switches used the right password first time.
        assertEquals(1, messages.size());
        frame.dispose();
        splash.dispose();
    }

    @Test
    public void changePasswordChecksOldAndNewOneWorksAtNextLogin() throws Exception {
        User user = TestSupport.saveUser("Паролев", "п1", "");
        LoginSession.getInstance().setCurrentUser(user);
        // старый неверный; пустой новый; повтор не совпал; верно
        String[][] steps = {{"п0", "н1", "н1"}, {"п1", " ", " "}, {"п1", "н1", "н2"}, {"п1", "н1", "н1"}};
        int[] step = {0};
        timer = TestSupport.answerDialogs(messages, null, d -> {
            // A row is filled only when messages has grown to the step number. For example, after
            // row 0 ("п0") is rejected, size 1 equals step 1 and row 1 is entered. After the
            // fourth row step is 4 while size is 3, so nothing more is typed.
            if (step[0] == messages.size()) {
                List<JPasswordField> fields = TestSupport.find(d, JPasswordField.class);
                for (int i = 0; i < 3; i++) {
                    fields.get(i).setText(steps[step[0]][i]);
                }
                step[0]++;
                // Clicking later lets the timer answer the message box that OK may open.
                click(TestSupport.button(d, "OK"));
            }
        });
        new ChangePasswordDialog(null).setVisible(true);
        timer.stop();
        assertEquals(3, messages.size());
        assertTrue(messages.get(0).contains("Введен неверный старый пароль!"));
        assertTrue(messages.get(1).contains("Неверный формат нового пароля"));
        assertTrue(messages.get(2).contains("Повторный пароль не совпадает с новым"));

        // следующий вход: старый пароль отклонен, новый принят
        ProtocolDataAccess.closeSession();
        // The old password "п1" is tried first and must fail with a fourth message; then "н1" must
        // succeed.
        timer = TestSupport.answerDialogs(messages, null, loginAs(user, "п1", "н1"));
        LoginDialog dialog = new LoginDialog(null, user);
        dialog.setVisible(true);
        timer.stop();
        assertTrue(dialog.isConfirmed());
        assertEquals(4, messages.size());
        assertTrue(messages.get(3).contains("Пароль неверный!"));
        ProtocolDataAccess.closeSession();
    }

    @Test
    public void onlyTheAdminRecordIsAdmin() {
        LoginSession session = LoginSession.getInstance();
        session.setCurrentUser(TestSupport.saveUser("admin", "а1", ""));
        assertFalse(session.isAdmin() || session.hasAccess());
        session.setCurrentUser(UserRepository.getAdminUser());
        assertTrue(session.isAdmin() && session.hasAccess());
    }

    /**
     * Окно входа: выбирается user и вводится очередной пароль, следующий - после каждого сообщения.
     */
    private Consumer<JDialog> loginAs(User user, String... passwords) {
        // base is taken when the handler is built, so messages from earlier steps do not count as
        // rejections for this login.
        int base = messages.size();
        int[] tries = {0};
        return d -> {
            // The next password is typed only when every earlier try produced one message, i.e.
            // was rejected, and while passwords remain. With ("в2", "в1"): the first tick sees 0 =
            // 0 and types "в2"; after "Пароль неверный!" the count is 1 = 1 and "в1" is typed;
            // after that tries is 2 and nothing more happens.
            if (d instanceof LoginDialog && tries[0] == messages.size() - base && tries[0] < passwords.length) {
                JComboBox<?> box = TestSupport.find(d, JComboBox.class).get(0);
                for (int i = 0; i < box.getItemCount(); i++) {
                    // The user is matched by id, not by reference, and every matching entry is
                    // selected.
                    if (user.getId().equals(((User) box.getItemAt(i)).getId())) {
                        box.setSelectedIndex(i);
                    }
                }
                TestSupport.find(d, JPasswordField.class).get(0).setText(passwords[tries[0]++]);
                click(TestSupport.button(d, "Готово"));
            }
        };
    }

    private static void click(AbstractButton button) {
        // Posting the click lets the caller return first, so a modal box that the click opens can
        // be answered by a later timer tick.
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Новый запуск: сеанс входа заново читается из сохраненного. */
    private static void restart() throws Exception {
        // Relies on LoginSession keeping its singleton in a static field named exactly "instance";
        // renaming it makes getDeclaredField throw NoSuchFieldException.
        Field instance = LoginSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
