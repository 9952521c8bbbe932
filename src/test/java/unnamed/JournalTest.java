/*
 * Drives the protocol journal panel for users with different rights, mostly as a separate panel
 * and once inside the full main window. start creates a user with no rights and one with rights
 * 100, 300 and 400, next to the admin. Each test adds its own acts in a month no other test uses,
 * then open builds a fresh panel for the chosen user. Helpers run every Swing call on the event
 * thread through invokeAndWait, and rows pauses before reading the table so the table has been
 * filled. A timer answers confirmation dialogs and records their texts in messages for the
 * assertions.
 */
package unnamed;

import static org.junit.Assert.*;

import alcohol.entity.Person;
import alcohol.entity.Protocol;
import alcohol.entity.User;

import java.awt.Color;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.table.PanelGradualTable;

/** Журнал актов: месяцы и годы, поиск, удаление, блокировка и восстановление по правам, выход. */
public class JournalTest {

    private static User owner;  // без прав
    private static User keeper; // права 100, 300, 400, без 500
    private static User admin;  // все права
    /**
     * Texts of the answered dialogs, in the order they appeared. JUnit creates a new instance for
     * each test, so every test starts with an empty list.
     */
    private final List<String> messages = new ArrayList<>();
    private Timer timer;
    /**
     * Replaced by open, and in the exit test by the journal found in the main window. Every helper
     * below works on it.
     */
    private ProtocolJournalPanel journal;

    @BeforeClass
    public static void start() throws Exception {
        TestSupport.startProgram();
        owner = TestSupport.saveUser("Журнов", "ж1", "");
        keeper = TestSupport.saveUser("Журнова", "ж2", "100 300 400");
        admin = UserRepository.getAdminUser();
    }

    /** Следующие тесты работают от имени admin. */
    @AfterClass
    public static void restore() {
        LoginSession.getInstance().setCurrentUser(admin);
        ProtocolDataAccess.closeSession();
    }

    /** Таймер окон останавливается и тогда, когда тест не прошел. */
    @After
    public void stopAnswering() {
        if (timer != null) {
            timer.stop();
        }
    }

    /** Фамилия - начало без учета регистра; удаленные - по флажку; кавычка не ломает запрос (период - в тестах ниже). */
    @Test
    public void journalFilterBySurnamePrefixAnyCaseDeletedAndQuote() {
        act("Ф1", "Фильтров", "01.02.2016", owner);
        act("Ф2", "Фильтрова", "29.02.2016", owner);
        Protocol gone = act("Ф3", "Фильтрова", "01.03.2016", owner);
        gone.setDeleted(true);
        ProtocolDataAccess.saveEntity(gone);
        // Only Ф2 counts. Ф1's surname lacks the final а, and Ф3 is deleted while the flag
        // excludes deleted acts.
        assertEquals(1, ProtocolDataAccess.countProtocolsFiltered("ФИЛЬТРОВА", null, null, false));
        // With deleted acts included, all three match the lower-case prefix.
        assertEquals(3, ProtocolDataAccess.countProtocolsFiltered("фильтров", null, null, true));
        // A trailing quote gives zero matches rather than an error.
        assertEquals(0, ProtocolDataAccess.countProtocolsFiltered("фильтров'", null, null, true));
        ProtocolDataAccess.closeSession();
    }

    @Test
    public void browseMonthsAndYearsWithRowColours() throws Exception {
        act("Л1", "Листов", "10.03.2013", owner);
        // Л2, on the last day of March, must still be listed in March.
        Protocol blocked = act("Л2", "Листова", "31.03.2013", owner);
        blocked.setBlocked(true);
        ProtocolDataAccess.saveEntity(blocked);
        act("Л3", "Листов", "01.04.2013", owner);
        Protocol gone = act("Л4", "Листов", "02.04.2013", owner);
        gone.setDeleted(true);
        ProtocolDataAccess.saveEntity(gone);
        open(admin);
        Calendar now = Calendar.getInstance();
        // The month combo index is compared with Calendar.MONTH, which counts from zero, so
        // January is index 0.
        assertEquals(now.get(Calendar.MONTH), combo("CMB_MONTH").getSelectedIndex());
        assertEquals(Integer.toString(now.get(Calendar.YEAR)), combo("CMB_YEAR").getSelectedItem());
        period("март", "2013");
        assertRows("Л1", "Л2");
        // Л1 is selected first, so row 0 is checked in its selected state and row 1 as the blocked
        // act. Each is compared with the first colour of a different RowColorScheme entry.
        select("Л1");
        assertEquals(new Color(RowColorScheme.getRowColors(115).first), background(0));
        assertEquals(new Color(RowColorScheme.getRowColors(121).first), background(1));
        click("Следующий месяц");
        // April shows only Л3, because Л4 is deleted.
        assertRows("Л3");
        period("январь", "2013");
        // Going back from January must roll the year back as well.
        click("Предыдущий месяц");
        assertEquals("декабрь", combo("CMB_MONTH").getSelectedItem());
        assertEquals("2012", combo("CMB_YEAR").getSelectedItem());
    }

    @Test
    public void searchBySurnameInMonthAndOverAllTime() throws Exception {
        act("И1", "Искомов", "10.03.2014", owner);
        act("И2", "Искомова", "20.03.2014", owner);
        act("И3", "Искомов", "05.06.2014", owner);
        act("И4", "Другов", "11.03.2014", owner);
        open(admin);
        period("март", "2014");
        // The lower-case input matches both surnames in March, and Другов is left out.
        search("иском");
        assertRows("И1", "И2");
        click("Искать за все время");
        // Searching over all time adds И3 from June.
        assertRows("И1", "И2", "И3");
        search("  "); // пустой поиск не выполняется
        assertRows("И1", "И2", "И3");
        click("BTN_REFRESH");
        // Refresh returns to the plain month listing, which includes Другов and is ordered by date
        // (10, 11, 20 March). It also empties the search field.
        assertRows("И1", "И4", "И2");
        assertEquals("", searchField().getText());
    }

    @Test
    public void deleteNeedsOwnershipOrRole400AndBlockedRole500() throws Exception {
        Protocol own = act("У1", "Удалов", "10.05.2015", owner);
        Protocol others = act("У2", "Удалов", "11.05.2015", admin);
        Protocol blocked = act("У3", "Удалов", "12.05.2015", owner);
        blocked.setBlocked(true);
        ProtocolDataAccess.saveEntity(blocked);
        // Every dialog is answered with ОК and its text is collected. The callback does nothing
        // more.
        timer = TestSupport.answerDialogs(messages, "ОК", d -> { });
        open(owner);
        period("май", "2015");
        // owner may not delete the admin's act, and the refusal is message 0. Deleting the user's
        // own У1 asks for confirmation, which is message 1.
        select("У2");
        click("BTN_DELETE");
        select("У1");
        click("BTN_DELETE");
        assertRows("У2", "У3");
        // keeper has role 400 but not 500. The blocked У3 stays and adds no message, while У2,
        // created by admin, goes after the other-user warning in message 2.
        open(keeper);
        period("май", "2015");
        select("У3");
        click("BTN_DELETE");
        select("У2");
        click("BTN_DELETE");
        assertRows("У3");
        // admin may delete the blocked act, after the warning in message 3.
        open(admin);
        period("май", "2015");
        select("У3");
        click("BTN_DELETE");
        timer.stop();
        assertEquals(4, messages.size());
        assertTrue(messages.get(0).contains("Акт создан другим пользователем, удаление запрещено"));
        assertTrue(messages.get(1).contains("Акт освидетельствования будет удален"));
        assertTrue(messages.get(2).contains("Вы пытаетесь удалить акт, созданный другим пользователем"));
        assertTrue(messages.get(3).contains("Вы пытаетесь удалить заблокированный акт"));
        // reload reads each act again, so deletion is checked in the stored data and not in the
        // objects the test holds.
        assertTrue(reload(own).getDeleted() && reload(others).getDeleted() && reload(blocked).getDeleted());
    }

    @Test
    public void blockNeedsRole300AndDeletedShownAndRestoredOnlyWithRole100() throws Exception {
        Protocol act = act("Б1", "Блоков", "10.06.2015", owner);
        Protocol gone = act("Б2", "Блоков", "11.06.2015", owner);
        gone.setDeleted(true);
        ProtocolDataAccess.saveEntity(gone);
        timer = TestSupport.answerDialogs(messages, "ОК", d -> { });
        open(owner);
        period("июнь", "2015");
        select("Б1");
        // Without role 300 the block button is disabled, and without role 100 the deleted-acts
        // toggle is hidden.
        assertFalse(TestSupport.button(journal, "Блокировать редактирование").isEnabled());
        assertFalse(TestSupport.button(journal, "Показывать удаленные акты").isVisible());
        open(keeper);
        period("июнь", "2015");
        select("Б1");
        click("Блокировать редактирование");
        assertTrue(reload(act).getBlocked());
        assertTrue(TestSupport.button(journal, "Разблокировать редактирование").isEnabled());
        click("Разблокировать редактирование");
        assertFalse(reload(act).getBlocked());
        click("Показывать удаленные акты");
        assertRows("Б1", "Б2");
        select("Б2");
        // Only the third message is checked by its text, and it comes from this restore step.
        click("Восстановить");
        gone = reload(gone);
        assertFalse(gone.getDeleted());
        gone.setDeleted(true);
        ProtocolDataAccess.saveEntity(gone);
        // смена пользователя на не имеющего права 100: удаленные больше не видны
        LoginSession.getInstance().setCurrentUser(owner);
        // refreshUser applies the new current user's rights to the existing panel on the event
        // thread.
        SwingUtilities.invokeAndWait(journal::refreshUser);
        assertRows("Б1");
        timer.stop();
        assertEquals(3, messages.size());
        assertTrue(messages.get(2).contains("Акт будет восстановлен"));
    }

    @Test
    public void exitAsksAboutUnsavedActFromMenuAndCloseBox() throws Exception {
        act("В1", "Выходов", "10.07.2017", admin);
        LoginSession.getInstance().setCurrentUser(admin);
        LoginSession.getInstance().setLoginStatus(LoginSession.STATUS_NO_PASSWORD);
        MainController controller = new MainController();
        SplashDialog splash = new SplashDialog();
        controller.openMainWindow(splash);
        MainFrame frame = TestSupport.shownMainFrame();
        // Here journal is the panel inside the main window, so the helpers act on it and its open
        // button fills the editor in the same frame.
        journal = TestSupport.find(frame, ProtocolJournalPanel.class).get(0);
        period("июль", "2017");
        select("В1");
        click("BTN_OPEN");
        ProtocolEditorPanel editor = TestSupport.find(frame, ProtocolEditorPanel.class).get(0);
        assertTrue(editor.isVisible());
        // Marking the editor as changed is what makes both exit paths ask the question.
        SwingUtilities.invokeAndWait(editor::markChanged);
        // "Отмена" оставляет программу открытой; без вопроса программа закрылась бы вместе с тестами
        timer = TestSupport.answerDialogs(messages, "Отмена", d -> { });
        // Both the window's close box and menu item MENU_8 must ask, which gives the two messages
        // counted below.
        SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        SwingUtilities.invokeAndWait(TestSupport.button(frame.getJMenuBar(), "MENU_8")::doClick);
        timer.stop();
        assertEquals(2, messages.size());
        for (String message : messages) {
            assertTrue(message.contains("На форме есть несохраненные изменения. Сохранить?"));
        }
        // Отмена was chosen, so the frame is still showing after both attempts.
        assertTrue(frame.isShowing());
        frame.dispose();
        splash.dispose();
        ProtocolDataAccess.closeSession();
    }

    /**
     * The person is saved before the protocol that refers to it. Tests set the deleted or blocked
     * flags on the returned protocol afterwards and save it again.
     */
    private static Protocol act(String number, String surname, String date, User user) {
        Person person = new Person();
        person.setSurname(surname);
        person.setName("Тест");
        person.setDateBirth(SUtil.stringToDate("01.01.1990"));
        ProtocolDataAccess.saveEntity(person);
        Protocol protocol = new Protocol();
        protocol.setNumber(number);
        protocol.setDateGive(SUtil.stringToDate(date));
        protocol.setPerson(person);
        protocol.setUser(user);
        ProtocolDataAccess.saveEntity(protocol);
        return protocol;
    }

    private static Protocol reload(Protocol protocol) {
        // The session is closed first, so getProtocol returns a new read of the act by its id.
        ProtocolDataAccess.closeSession();
        return ProtocolDataAccess.getProtocol(protocol.getId());
    }

    /** Журнал, открытый пользователем user. */
    private void open(User user) throws Exception {
        // The session is closed so the new panel loads from the database. The current user is set
        // before the panel is built, so the rights it checks are that user's. The throwaway JFrame
        // and the no-op callback keep the panel apart from the main window.
        ProtocolDataAccess.closeSession();
        LoginSession.getInstance().setCurrentUser(user);
        SwingUtilities.invokeAndWait(() -> journal = new ProtocolJournalPanel(new JFrame(), arg -> { }));
    }

    private JComboBox<?> combo(String name) {
        return new ComponentsManager(journal).getComboBox(name);
    }

    private void period(String month, String year) throws Exception {
        // Both combos are set in one event-thread task. The arguments must match the combo items
        // exactly, such as март and 2013.
        SwingUtilities.invokeAndWait(() -> {
            combo("CMB_YEAR").setSelectedItem(year);
            combo("CMB_MONTH").setSelectedItem(month);
        });
    }

    private void search(String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            searchField().setText(text);
            // The search button is pressed in the same task, right after the text is set.
            TestSupport.button(journal, "BTN_SEARCH").doClick();
        });
    }

    private JTextField searchField() {
        return (JTextField) new ComponentsManager(journal).getComponent("TXT_SEARCH");
    }

    private void click(String key) throws Exception {
        // key is whatever TestSupport.button matches. Both captions such as Следующий месяц and
        // names such as BTN_DELETE are used.
        SwingUtilities.invokeAndWait(TestSupport.button(journal, key)::doClick);
    }

    private JTable table() {
        return TestSupport.find(journal, PanelGradualTable.class).get(0).getTable();
    }

    /** Номера актов в строках журнала, когда таблица заполнится. */
    private List<Object> rows() throws Exception {
        // This fixed pause is the only wait, so a fill that takes longer would give a shorter
        // list.
        Thread.sleep(300);
        List<Object> numbers = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < table().getRowCount(); i++) {
                numbers.add(table().getValueAt(i, 0));
            }
        });
        return numbers;
    }

    private void assertRows(String... numbers) throws Exception {
        assertEquals(List.of(numbers), rows());
    }

    private void select(String number) throws Exception {
        // The number is expected to be listed; indexOf returns -1 for one that is not.
        int row = rows().indexOf(number);
        SwingUtilities.invokeAndWait(() -> table().setRowSelectionInterval(row, row));
    }

    private Color background(int row) throws Exception {
        Color[] color = new Color[1];
        // prepareRenderer returns the component as it would be painted, with selection and row
        // colours applied. The one-element array carries the result out of the lambda.
        SwingUtilities.invokeAndWait(() -> color[0] = table().prepareRenderer(
                table().getCellRenderer(row, 0), row, 0).getBackground());
        return color[0];
    }
}
