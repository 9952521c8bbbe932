/*
 * Drives the settings windows through a timer that answers every dialog, checking institution
 * details, staff users, alcotesters, the three simple lists and the "Редактировать" links in
 * picker dialogs. Each test stores its answering timer in the timer field. stopAnswering then
 * stops it, puts the admin back as the current user, and closes the session. For multi-step edits,
 * script gives each editor dialog the next step whenever no window it owns is showing. A dialog
 * that receives a validation message therefore gets the next step once the message is answered.
 * Actions run on the event thread through edt, and the asserts read the saved data through the
 * repositories afterwards.
 */
package unnamed;

import static org.junit.Assert.*;

import alcohol.entity.Device;
import alcohol.entity.User;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.medsoftpro.util.ComponentsManager;

/** "Настройки программы": учреждение, сотрудники, алкотестеры, списки и ссылки "Редактировать" в окнах выбора. */
public class SettingsTest {

    /**
     * Texts of the messages shown in the current test; said compares them in order.
     */
    private final List<String> messages = new ArrayList<>();
    /**
     * Each test must assign this before finishing, since stopAnswering stops it unconditionally.
     */
    private Timer timer;

    @BeforeClass
    public static void start() throws Exception {
        TestSupport.startProgram();
    }

    @After
    public void stopAnswering() {
        timer.stop();
        // pickerEditLinksOpenTheirSettingsTabOnlyForRole200 logs in other users, so the admin is
        // restored for the next test.
        LoginSession.getInstance().setCurrentUser(UserRepository.getAdminUser());
        ProtocolDataAccess.closeSession();
    }

    @Test
    public void institutionDetailsAreKeptAfterTooLongNameAndPrintedInFormHeader() throws Exception {
        timer = TestSupport.answerDialogs(messages, "OK", d -> { });
        String[][] values = {{"corporateNameArea", "ГБУЗ Тестовый диспансер"}, {"indexField", "170100"},
            {"regionField", "Тверская обл."}, {"districtField", "Калининский р-н"}, {"villageField", "г. Тверь"},
            {"streetField", "ул. Советская, 5"}, {"phoneField", "11-22-33"}, {"licenseNumberField", "ЛО-69-01"},
            {"cabinetArea", "Кабинет №1"}};
        edt(() -> {
            SettingsDialog settings = new SettingsDialog(new JFrame());
            ((JTextComponent) TestSupport.field(settings, "corporateNameArea")).setText("Д".repeat(601)); // длиннее столбца
            // Saving a 601-character name throws out of doClick; the dialog stays open and its
            // fields can be corrected and saved again.
            assertThrows(RuntimeException.class, TestSupport.button(settings, "OK")::doClick);
            for (String[] v : values) {
                ((JTextComponent) TestSupport.field(settings, v[0])).setText(v[1]);
            }
            // DATE_GIVE is the licence date, printed as "от 15.03.2020 г." in the header.
            new ComponentsManager(settings).setTextToComponent("DATE_GIVE", "15.03.2020");
            TestSupport.button(settings, "OK").doClick();
            // A new dialog loads the stored values, so matching fields show the data was saved,
            // not only kept in the first dialog.
            SettingsDialog again = new SettingsDialog(new JFrame());
            for (String[] v : values) {
                assertEquals(v[1], ((JTextComponent) TestSupport.field(again, v[0])).getText());
            }
            again.dispose();
        });
        // Header lines: name; index, region, district, town and street, then the phone; licence
        // number with its date.
        String header = "ГБУЗ Тестовый диспансер\n170100, Тверская обл., Калининский р-н, г. Тверь, ул. Советская, 5,"
                + " тел: 11-22-33\nЛицензия N: ЛО-69-01, от 15.03.2020 г.\n";
        alcohol.entity.Protocol act = new alcohol.entity.Protocol();
        act.setPerson(new alcohol.entity.Person());
        act.getPerson().setDateBirth(new java.util.Date());
        // A bare act with only a person and a birth date is used; only the start of the text is
        // compared.
        Order262ProtocolForm form = new Order262ProtocolForm(null, act);
        form.fillForm();
        assertTrue(form.preview.getText(), form.preview.getText().startsWith(header));
    }

    @Test
    public void staffUserIsAddedWithLevelRolesAndCertificateThenEditedAndDeleted() throws Exception {
        List<Integer> roleRows = new ArrayList<>();
        // Steps: the new-user dialog without a surname, then with surname, level, password and the
        // add-role click, then the role picker, then the certificate fields, then the edit dialog.
        timer = script(
                d -> fillAndOk(d, "NAME", "Пётр", "PATRONYMIC", "Иванович", "POST", "нарколог"), // без фамилии
                d -> {
                    ComponentsManager form = new ComponentsManager(d);
                    form.setTextToComponent("SURNAME", "Штатов");
                    form.getCheckBox("INCLUDED_IN_PROGRAMM").doClick();
                    form.getComboBox("LEVEL").setSelectedIndex(1); // руководитель: права 300 400
                    form.setTextToComponent("PASSWORD", "ш1");
                    // Clicked later so the step returns before the role dialog opens; while it is
                    // showing, the user dialog gets no step.
                    click((AbstractButton) TestSupport.field(d, "addRoleButton"));
                },
                d -> { // RoleSelectionDialog: "Редактирование настроек"
                    ((JList<?>) TestSupport.find(d, JList.class).get(0)).setSelectedIndex(3);
                    // Row 3 of the role picker adds right 200 after the level's 300 400, giving
                    // "300 400 200".
                    click(TestSupport.button(d, "OK"));
                },
                d -> {
                    new ComponentsManager(d).getCheckBox("INCLUDED_IN_EXAMINATION").doClick();
                    fillAndOk(d, "BLANK_NUMBER", "УД-1", "BLANK_HOSPITAL", "ТОКНД", "BLANK_DATE", "10.01.2024",
                            "BLANK_END_DATE", "01.01.2030");
                },
                d -> { // правка: права загружены один раз
                    // Three roles in the edit dialog means the rights were loaded once and not
                    // doubled.
                    roleRows.add(((JList<?>) TestSupport.field(d, "rolesList")).getModel().getSize());
                    fillAndOk(d, "POST", "врач психиатр-нарколог");
                });
        JPanel staff = new UserPanel(new JDialog());
        edt(() -> {
            ((UserPanel) staff).showPanel();
            TestSupport.button(staff, "BTN_NEW").doClick();
            select(staff, "Штатов");
            TestSupport.button(staff, "BTN_EDIT").doClick();
        });
        User saved = (User) UserRepository.findUsersBySurname("Штатов").get(0);
        // Only the missing-surname message was shown up to this point.
        said("не введена фамилия");
        assertEquals(Arrays.asList(3), roleRows);
        assertEquals(Arrays.asList(AccessLevel.DEPARTMENT_HEAD, "300 400 200", "УД-1", "врач психиатр-нарколог", true),
                Arrays.asList(saved.getLevel(), saved.getRoles(), saved.getBlankNumber(), saved.getPost(),
                        saved.getIncludedInExamination()));
        // Compared as a formatted day so that the time part of the stored date does not matter.
        assertEquals("01.01.2030", new java.text.SimpleDateFormat("dd.MM.yyyy").format(saved.getBlankEndDate()));
        edt(() -> {
            select(staff, "Штатов");
            // The user read from the database earlier must be gone after delete.
            TestSupport.button(staff, "BTN_DELETE").doClick();
        });
        assertTrue(UserRepository.findUsersBySurname("Штатов").isEmpty());
    }

    @Test
    public void pickerEditLinksOpenTheirSettingsTabOnlyForRole200() throws Exception {
        List<String> seen = new ArrayList<>();
        timer = TestSupport.answerDialogs(messages, "OK", d -> {
            if (d instanceof SettingsDialog) {
                JTabbedPane tabs = TestSupport.find(d, JTabbedPane.class).get(0);
                int enabled = 0;
                for (int i = 0; i < tabs.getTabCount(); i++) {
                    enabled += tabs.isEnabledAt(i) ? 1 : 0;
                }
                // Recorded as selected tab index / number of enabled tabs / number of tables, for
                // example "2/1/1" for the alcotester picker.
                seen.add(tabs.getSelectedIndex() + "/" + enabled + "/" + TestSupport.find(d, JTable.class).size());
                TestSupport.button(d, "Отмена").doClick();
            }
        });
        // The first user lacks right 200, so every link must be disabled and clicking it opens
        // nothing; the second has only 200.
        for (String roles : new String[]{"100 300 400 500", "200"}) {
            LoginSession.getInstance().setCurrentUser(TestSupport.saveUser("Ссылкин", "с", roles));
            edt(() -> {
                JFrame frame = new JFrame();
                for (JDialog picker : new JDialog[]{new EmployeeSelectDialog(frame), new DeviceListDialog(frame),
                    new SubjectSelectDialog(frame), new ReasonSelectDialog(frame), new LaboratorySelectDialog(frame)}) {
                    LinkLabel link = TestSupport.find(picker, LinkLabel.class).get(0);
                    seen.add(link.getText() + " " + link.isEnabled());
                    // A label has no doClick, so a MOUSE_CLICKED event with click count 1 is
                    // dispatched to it directly.
                    link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
                    picker.dispose();
                }
            });
        }
        String no = "Редактировать false";
        String yes = "Редактировать true";
        // Five disabled links for the first user, then for each picker an enabled link and a
        // settings dialog opened on tabs 1 to 5 in picker order, each with one enabled tab and one
        // table.
        assertEquals(Arrays.asList(no, no, no, no, no, yes, "1/1/1", yes, "2/1/1", yes, "3/1/1", yes, "4/1/1", yes, "5/1/1"), seen);
    }

    @Test
    public void alcotesterIsAddedWithDatesThenEditedAndDeleted() throws Exception {
        // Steps: the new dialog without a name, the same dialog with name, dates, unit and the
        // methodic box, then the edit dialog changing CHECK_DATE.
        timer = script(
                d -> fillAndOk(d, "DEVICE_NUMBER", "А-01"), // без названия
                d -> {
                    new ComponentsManager(d).getCheckBox("COUNT_METHODIC").doClick();
                    fillAndOk(d, "DEVICE_NAME", "Алкотест Тест", "DATE_VERIFICATION", "20.12.2025",
                            "CHECK_DATE", "20.12.2026", "DEVICE_UNIT", "мг/л");
                },
                d -> fillAndOk(d, "CHECK_DATE", "21.12.2026"));
        JPanel devices = new DevicePanel(new JDialog());
        edt(() -> {
            ((DevicePanel) devices).showPanel();
            TestSupport.button(devices, "BTN_NEW").doClick();
            select(devices, "Алкотест Тест");
            TestSupport.button(devices, "BTN_EDIT").doClick();
            // A panel loaded afresh must show one row, so the edit changed the existing device
            // rather than adding one.
            DevicePanel reloaded = new DevicePanel(new JDialog());
            reloaded.showPanel();
            assertEquals(1, rows(reloaded, "Алкотест Тест").size());
            Device saved = (Device) ProtocolDataAccess.findDevices("Алкотест Тест").get(0);
            java.text.DateFormat day = new java.text.SimpleDateFormat("dd.MM.yyyy");
            assertEquals(Arrays.asList("А-01", "20.12.2025", "21.12.2026", "мг/л", true), Arrays.asList(saved.getDeviceNumber(),
                    day.format(saved.getDateVerification()), day.format(saved.getCheckDate()), saved.getDeviceUnit(),
                    saved.getCountMethodic()));
            select(devices, "Алкотест Тест");
            TestSupport.button(devices, "BTN_DELETE").doClick();
        });
        // Two messages: the missing name and the delete confirmation, which the script answers
        // "Да".
        said("не введено название прибора", "Информация о приборе будет удалена");
        assertTrue(ProtocolDataAccess.findDevices("Алкотест Тест").isEmpty());
    }

    @Test
    public void subjectReasonAndLaboratoryListsAddEditAndDelete() throws Exception {
        String[] columns = {"SUBJECT_NAME", "REASON_NAME", "LABORATORY_NAME"};
        for (int i = 0; i < columns.length; i++) {
            String column = columns[i];
            // Each list kind gets its own message log and timer; the timer is stopped at the end
            // of the pass, and stopAnswering stops the last one again.
            messages.clear();
            // A single space must be rejected as no data, so the same dialog gets "Список А" next;
            // the second new dialog gets "Список Б" and the edit gets "Список А2".
            timer = script(d -> fillAndOk(d, column, " "),
                    d -> fillAndOk(d, column, "Список А"),
                    d -> fillAndOk(d, column, "Список Б"),
                    d -> fillAndOk(d, column, "Список А2"));
            List<String> after = new ArrayList<>();
            int kind = i;
            edt(() -> {
                JPanel list = listPanel(kind);
                TestSupport.button(list, "BTN_NEW").doClick();
                TestSupport.button(list, "BTN_NEW").doClick();
                // Only "Список А" starts with this text at this point, so that row is edited.
                select(list, "Список А");
                TestSupport.button(list, "BTN_EDIT").doClick();
                select(list, "Список Б");
                TestSupport.button(list, "BTN_DELETE").doClick();
                // A panel reloaded after deleting Б shows only А2; after deleting А2 it shows
                // nothing, so the collected rows are just "Список А2".
                after.addAll(rows(listPanel(kind), "Список"));
                select(list, "Список А2");
                TestSupport.button(list, "BTN_DELETE").doClick();
                after.addAll(rows(listPanel(kind), "Список"));
            });
            timer.stop();
            said("не введены данные", "Строка будет удалена", "Строка будет удалена");
            assertEquals(column, Arrays.asList("Список А2"), after);
        }
    }

    /**
     * Редакторы получают шаги по очереди; пока у редактора открыто его сообщение или окно, он ждет.
     * В сообщениях нажимается "Да".
     */
    @SafeVarargs
    private final Timer script(Consumer<JDialog>... steps) {
        List<Consumer<JDialog>> left = new ArrayList<>(Arrays.asList(steps));
        return TestSupport.answerDialogs(messages, "Да", d -> {
            // A dialog that owns a showing window, such as its message or a picker, gets no step
            // until that window closes.
            for (Window w : d.getOwnedWindows()) {
                if (w.isShowing()) {
                    return;
                }
            }
            // Once the steps run out, later dialogs are left as they are.
            if (!left.isEmpty()) {
                left.remove(0).accept(d);
            }
        });
    }

    /** Список "Кем направлен" (0), оснований (1) или лабораторий (2), загруженный из базы. */
    private static JPanel listPanel(int kind) {
        if (kind == 0) {
            DirectSubjectPanel panel = new DirectSubjectPanel(new JDialog());
            // display loads the rows from the database, so a new panel reflects saved changes.
            panel.display();
            return panel;
        } else if (kind == 1) {
            ReasonPanel panel = new ReasonPanel(new JDialog());
            panel.display();
            return panel;
        }
        LaboratoryPanel panel = new LaboratoryPanel(new JDialog());
        panel.display();
        return panel;
    }

    /** Показанные сообщения - по одному на каждый фрагмент текста, по порядку. */
    private void said(String... parts) {
        // The counts must match exactly, so one extra message fails the test even when all
        // expected parts are found.
        assertEquals(messages.toString(), parts.length, messages.size());
        for (int i = 0; i < parts.length; i++) {
            assertTrue(messages.get(i), messages.get(i).contains(parts[i]));
        }
    }

    /** Заполняет поля (имя, значение, ...) и нажимает OK. */
    private static void fillAndOk(JDialog d, String... pairs) {
        ComponentsManager form = new ComponentsManager(d);
        // Pairs are read two at a time; an odd number of arguments would throw on the missing
        // value.
        for (int i = 0; i < pairs.length; i += 2) {
            form.setTextToComponent(pairs[i], pairs[i + 1]);
        }
        click(TestSupport.button(d, "OK"));
    }

    private static void click(AbstractButton button) {
        // invokeLater lets the calling step return before a modal window opened by the click
        // starts waiting.
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Строки таблицы списка, первая ячейка которых начинается с prefix (ячейки через "|"). */
    private static List<String> rows(JPanel panel, String prefix) {
        JTable table = TestSupport.find(panel, JTable.class).get(0);
        List<String> rows = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            if (String.valueOf(table.getValueAt(row, 0)).startsWith(prefix)) {
                StringBuilder line = new StringBuilder();
                for (int col = 0; col < table.getColumnCount(); col++) {
                    // Cells after the first are joined with "|", so a one-column row is just its
                    // first cell.
                    line.append(col == 0 ? "" : "|").append(table.getValueAt(row, col));
                }
                rows.add(line.toString());
            }
        }
        return rows;
    }

    private static void select(JPanel panel, String text) {
        JTable table = TestSupport.find(panel, JTable.class).get(0);
        for (int row = 0; row < table.getRowCount(); row++) {
            if (String.valueOf(table.getValueAt(row, 0)).startsWith(text)) {
                // Each match replaces the selection, so the last matching row stays selected.
                table.setRowSelectionInterval(row, row);
            }
        }
    }

    private static void edt(Runnable body) throws Exception {
        // invokeAndWait waits for the body and rethrows its failure wrapped in an
        // InvocationTargetException, so asserts inside it fail the test.
        SwingUtilities.invokeAndWait(body);
    }
}
