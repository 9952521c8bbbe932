/*
 * Fills the database with alcohol testers and staff whose dates fall before, within and beyond the
 * coming month. It then starts the main window and checks that the same filtered lists appear
 * three times: in the reminder window at startup, after a click on the toolbar deadline link, and
 * from menu item MENU_53. A timer answers dialogs, and its callback copies the rows of each
 * ExpiryDialog's two tables into shown and then presses its button to close it.
 */
package unnamed;

import static org.junit.Assert.*;

import alcohol.entity.Device;
import alcohol.entity.User;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

import ru.medsoftpro.util.table.ObjectTableModel;
import ru.medsoftpro.util.table.TableRow;

/**
 * Сроки: алкотестер или удостоверение, срок которых прошел или истекает в течение месяца, видны
 * строкой в панели инструментов и окном напоминания; пункт меню 53 открывает то же окно.
 */
public class ExpiryTest {

    @Test
    public void expiringItemsShowToolbarLineReminderWindowAndMenuList() throws Exception {
        TestSupport.startProgram();
        // Offsets are days from now. The tester sixty days away lies beyond a month and must not
        // be listed.
        device("Срок: прошел", -1);
        device("Срок: через 10 дней", 10);
        device("Срок: через 2 месяца", 60);
        // Срокова is due in five days but has not expired yet; Срочный expired three days ago.
        user("Срокова", 5, true);
        user("Срочный", -3, true);
        user("Несрочный", 5, false); // не проводит освидетельствования
        KeyValueStore.save("LINE_REMINDER", "true");
        KeyValueStore.save("PANEL_REMINDER", "true"); // окно при запуске
        List<String> shown = new ArrayList<>();
        Timer timer = TestSupport.answerDialogs(new ArrayList<>(), "OK", d -> {
            if (d instanceof ExpiryDialog) {
                List<JTable> tables = TestSupport.find(d, JTable.class); // алкотестеры, сотрудники
                shown.add(rows(tables.get(0), "Срок") + " " + rows(tables.get(1), "Сроч", "Срок", "Несроч"));
                TestSupport.button(d, "ОК").doClick();
            }
        });
        MainFrame frame = null;
        try {
            SplashDialog splash = new SplashDialog();
            new MainController().openMainWindow(splash);
            splash.dispose();
            frame = TestSupport.shownMainFrame();
            // Waits up to 30 × 100 ms for the startup reminder to be captured before the link and
            // the menu are used.
            for (int i = 0; i < 30 && shown.isEmpty(); i++) {
                Thread.sleep(100);
            }
            LinkLabel line = null;
            // The last link named LINK_DEADLINES is kept. If there is none, line stays null and
            // the visibility check throws.
            for (LinkLabel link : TestSupport.find(frame, LinkLabel.class)) {
                line = "LINK_DEADLINES".equals(link.getName()) ? link : line;
            }
            assertTrue(line.isVisible());
            LinkLabel click = line;
            // The click is built and dispatched on the event thread, as a real mouse click would
            // be.
            SwingUtilities.invokeAndWait(() -> click.dispatchEvent(
                    new MouseEvent(click, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
            SwingUtilities.invokeAndWait(TestSupport.button(frame.getJMenuBar(), "MENU_53")::doClick);
        } finally {
            timer.stop();
            // Resetting PANEL_REMINDER keeps later startups in other tests from opening the
            // reminder window.
            KeyValueStore.save("PANEL_REMINDER", "false");
            if (frame != null) {
                frame.dispose();
            }
            ProtocolDataAccess.closeSession();
        }
        // просрочено: true
        String list = "[Срок: прошел true, Срок: через 10 дней false] [Срочный true, Срокова false]";
        // There are three identical entries, from startup, the link and the menu. The sixty-day
        // tester and the non-examiner Несрочный are absent from all of them.
        assertEquals(Arrays.asList(list, list, list), shown);
    }

    /** Первые ячейки строк с данными приставками и признак "просрочено". */
    private static String rows(JTable table, String... prefixes) {
        List<String> rows = new ArrayList<>();
        for (TableRow row : ((ObjectTableModel) table.getModel()).getList()) {
            String name = String.valueOf(row.getColumnValue(0));
            for (String prefix : prefixes) {
                if (name.startsWith(prefix) && !rows.contains(name + " " + ((Expirable) row).isExpired())) {
                    rows.add(name + " " + ((Expirable) row).isExpired());
                }
            }
        }
        return rows.toString();
    }

    private static Date days(int days) {
        // A negative count moves the date into the past, so -1 means yesterday.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, days);
        return date.getTime();
    }

    private static void device(String name, int days) {
        Device device = new Device();
        device.setDeviceName(name);
        device.setCheckDate(days(days));
        UserRepository.saveEntity(device);
    }

    private static void user(String surname, int days, boolean examiner) {
        User user = new User();
        user.setSurname(surname);
        user.setBlankEndDate(days(days));
        user.setIncludedInExamination(examiner);
        UserRepository.saveEntity(user);
    }
}
