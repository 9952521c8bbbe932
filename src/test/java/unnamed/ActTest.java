/*
 * Drives the act form in its two layouts, ProtocolEditorPanel and ProtocolPanel, on the Swing
 * event thread through edt, and checks what gets saved. One patient is created for the whole
 * class. Each test builds forms whose change and save codes go into codes, and answers the modal
 * dialogs they open with TestSupport.answerDialogs timers, which also record each message. Saved
 * acts are checked either through the journal query built by
 * ProtocolDataAccess.buildProtocolListHql or by reloading them by id. Sessions are closed after
 * each block of work so that later reads load the entities anew.
 */
package unnamed;

import static org.junit.Assert.*;

import alcohol.entity.Device;
import alcohol.entity.DirectSubject;
import alcohol.entity.Laboratory;
import alcohol.entity.Person;
import alcohol.entity.Protocol;
import alcohol.entity.Reason;
import alcohol.entity.User;
import alcohol.entity.forTable.ProtocolForTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.SUtil;

/**
 * Акт: сохранение нового и измененного в обоих видах страницы, обязательные поля, вопрос при
 * возврате в журнал, даты и время, выбор из списков и основания, диалоги осмотра, автозаполнение.
 */
public class ActTest {

    /**
     * Shared by every test, so each act is saved for this patient and the journal searches below
     * use the patient's surname in lower case.
     */
    private static Person patient; // Актов Тест 03.03.1983
    /**
     * JUnit creates a new instance for each test, so messages and codes start empty in every test.
     */
    private final List<String> messages = new ArrayList<>();
    /**
     * Every panel in the tests reports its codes here through codes::add.
     */
    private final List<Object> codes = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        TestSupport.startProgram();
        // The admin user becomes the current user before any form is built.
        LoginSession.getInstance().setCurrentUser(UserRepository.getAdminUser());
        // Stored before the first form exists. The pickers test switches it around the creation of
        // one form, so forms read it when they are created.
        KeyValueStore.save("WORK_ORDER_262", "true");
        patient = new Person();
        patient.setSurname("Актов");
        patient.setName("Тест");
        patient.setDateBirth(SUtil.stringToDate("03.03.1983"));
        UserRepository.savePerson(patient);
        // Closing the session after saving makes later tests start from a new session.
        ProtocolDataAccess.closeSession();
    }

    @Test
    public void newActAppearsInJournalAndChangedOneIsUpdatedInBothLayouts() throws Exception {
        // A one-element array carries the new id out of the lambda, whose captured locals must be
        // effectively final.
        Integer[] id = new Integer[1];
        edt(() -> {
            ProtocolEditorPanel act = act();
            set(act, "NUMBER", "А-1");
            set(act, "DATE_GIVE", "10.01.2019");
            set(act, "DIVISION", "каб. 1");
            act.saveChanges();
            id[0] = act.getProtocol().getId();
            ProtocolDataAccess.closeSession();
        });
        assertEquals(List.of(5, 2), saveCodes());
        Date day = SUtil.stringToDate("10.01.2019");
        // A one-day range on the patient's surname in lower case, so exactly this act is expected.
        List<?> rows = UserRepository.list(ProtocolDataAccess.buildProtocolListHql("актов", day, day, false));
        assertEquals(1, rows.size());
        assertEquals("А-1", ((ProtocolForTable) rows.get(0)).getColumnValue(0));
        ProtocolDataAccess.closeSession();
        // Cleared so that the second block's saves are checked on their own.
        codes.clear();
        edt(() -> {
            ProtocolEditorPanel standard = new ProtocolEditorPanel(new JFrame(), codes::add);
            standard.setProtocol(ProtocolDataAccess.getProtocol(id[0]));
            assertEquals("А-1", text(standard, "NUMBER"));
            set(standard, "DIVISION", "каб. 2");
            standard.saveChanges();
            ProtocolPanel alternative = new ProtocolPanel(new JFrame(), codes::add);
            // Each layout reloads the act by id, so the alternative layout sees the division the
            // standard one just saved.
            alternative.setProtocol(ProtocolDataAccess.getProtocol(id[0]));
            assertEquals("каб. 2", text(alternative, "DIVISION"));
            set(alternative, "DIVISION", "каб. 3");
            alternative.saveChanges();
            ProtocolDataAccess.closeSession();
        });
        // Both saves now give only 2, because the act already has an id.
        assertEquals(List.of(2, 2), saveCodes());
        assertEquals("каб. 3", ProtocolDataAccess.getProtocol(id[0]).getDivision());
        // There is still one act for that day, so the edits updated the record instead of adding a
        // new one.
        assertEquals(1, ProtocolDataAccess.countProtocolsFiltered("актов", day, day, false));
        ProtocolDataAccess.closeSession();
    }

    @Test
    public void actWithoutNumberOrDateIsNotSavedAndFieldsAreMarked() throws Exception {
        // The timer presses OK on each warning shown by a failed save.
        Timer timer = TestSupport.answerDialogs(messages, "OK", d -> { });
        edt(() -> {
            ProtocolEditorPanel act = act();
            set(act, "DIVISION", "каб. 1");
            // Only the division is filled, so number and date get the error border while division
            // does not.
            act.saveChanges();
            assertEquals(List.of(true, true, false), List.of(marked(act, "NUMBER"), marked(act, "DATE_GIVE"), marked(act, "DIVISION")));
            set(act, "NUMBER", "Б-1");
            // With a number set, the second attempt still fails on the date, which stays marked.
            act.saveChanges();
            assertEquals(List.of(false, true), List.of(marked(act, "NUMBER"), marked(act, "DATE_GIVE")));
            // No id means the act never reached the database.
            assertNull(act.getProtocol().getId());
        });
        timer.stop();
        // Two failed saves give two messages, and the second names the required fields.
        assertEquals(2, messages.size());
        assertTrue(messages.get(1).contains("не заполнен минимально необходимый набор полей (номер протокола, дата заполнения)"));
        // No save codes at all, because neither attempt stored anything.
        assertEquals(List.of(), saveCodes());
    }

    @Test
    public void backToJournalAsksCancelStaysNoDropsYesSaves() throws Exception {
        List<Boolean> leave = new ArrayList<>();
        Date day = SUtil.stringToDate("10.01.2020");
        edt(() -> {
            ProtocolEditorPanel act = act();
            set(act, "NUMBER", "В-1");
            set(act, "DATE_GIVE", "10.01.2020");
            // Each answer gets its own timer, started before isComplete opens the question; Swing
            // timers still fire while the modal dialog runs its event loop.
            for (String answer : new String[]{"Отмена", "Нет", "Да"}) {
                Timer timer = TestSupport.answerDialogs(messages, answer, d -> { });
                // Each answer adds two values, whether the form may be left and whether the act is
                // now stored: Отмена gives false and false, Нет gives true and false, Да gives
                // true and true.
                leave.add(act.isComplete());
                timer.stop();
                leave.add(ProtocolDataAccess.countProtocolsFiltered("актов", day, day, false) == 1);
            }
            // акт без номера уходит без вопроса и не сохраняется
            ProtocolEditorPanel wrong = act();
            set(wrong, "DIVISION", "каб. 1");
            // The incomplete act adds the seventh value, true, without asking, which is why only
            // three messages are expected.
            leave.add(wrong.isComplete());
            ProtocolDataAccess.closeSession();
        });
        assertEquals(List.of(false, false, true, false, true, true, true), leave);
        assertEquals(3, messages.size());
        assertTrue(messages.get(0).contains("На форме есть несохраненные изменения. Сохранить?"));
    }

    @Test
    public void calendarNowAndIntervalButtonsFillDatesAndTimes() throws Exception {
        // Every picker dialog is answered by pressing its Сегодня button.
        Timer timer = TestSupport.answerDialogs(messages, "OK", d -> TestSupport.button(d, "Сегодня").doClick());
        List<String> values = new ArrayList<>();
        // Taken before the clicks, so the time check below accepts either the minute before the
        // clicks or the minute after them.
        Date before = new Date();
        edt(() -> {
            ProtocolEditorPanel act = act();
            for (String button : new String[]{"BTN_DATE_GIVE", "BTN_TIME_BEGIN", "BTN_TIME_EXAM_1"}) {
                TestSupport.button(act, button).doClick();
            }
            for (String field : new String[]{"DATE_GIVE", "DATE_BEGIN", "TIME_BEGIN", "DATE_EXAM_1", "TIME_EXAM_1"}) {
                values.add(text(act, field));
            }
            // переход через полночь и конец года
            set(act, "DATE_EXAM_1", "31.12.2019");
            set(act, "TIME_EXAM_1", "23:50");
            // Starting ten minutes before midnight on the last day of a year, adding 20, 23 and 25
            // minutes gives 00:10, 00:13 and 00:15 on the first day of the next year, which the
            // last assertion expects.
            for (String button : new String[]{"BTN_TIME_EXAM_2", "BTN_TIME_COLLECT", "BTN_TIME_END"}) {
                TestSupport.button(act, button).doClick();
            }
            for (String field : new String[]{"DATE_EXAM_2", "TIME_EXAM_2", "DATE_COLLECT", "TIME_COLLECT", "DATE_END", "TIME_END"}) {
                values.add(text(act, field));
            }
        });
        timer.stop();
        String today = new SimpleDateFormat("dd.MM.yyyy").format(before);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        assertEquals(List.of(today, today), values.subList(0, 2));
        // Two allowed values cover a minute boundary that passes during the test.
        assertTrue(values.get(2), values.get(2).equals(time.format(before)) || values.get(2).equals(time.format(new Date())));
        // интервалы по умолчанию: 2, 20, 23 и 25 минут
        assertEquals(shift(values.get(1) + " " + values.get(2), 2), values.get(3) + " " + values.get(4));
        assertEquals(List.of("01.01.2020", "00:10", "01.01.2020", "00:13", "01.01.2020", "00:15"), values.subList(5, 11));
    }

    @Test
    public void pickersFillDoctorDevicesReasonSubjectLaboratoryAndBothBasisDirectories() throws Exception {
        // A doctor included in examination, two devices and one entry in each dictionary are
        // stored first, so each picker has something to find.
        User doctor = new User();
        doctor.setSurname("Пикерова");
        doctor.setName("Ольга");
        doctor.setPatronymic("Викторовна");
        doctor.setIncludedInExamination(true);
        UserRepository.saveEntity(doctor);
        for (String number : new String[]{"001", "002"}) {
            Device device = new Device();
            device.setDeviceName("Пикер-" + number);
            device.setDeviceNumber(number);
            device.setDeviceUnit("мг/л");
            UserRepository.saveEntity(device);
        }
        TestSupport.saveListEntry(new Reason(), "REASON_NAME", "Пикер: заявление");
        TestSupport.saveListEntry(new DirectSubject(), "SUBJECT_NAME", "Пикер ГИБДД");
        TestSupport.saveListEntry(new Laboratory(), "LABORATORY_NAME", "Пикер ХТЛ");
        ProtocolDataAccess.closeSession();
        // Holds the text the dialog handler looks for next; each step sets it before clicking.
        String[] pick = {null};
        Timer timer = TestSupport.answerDialogs(messages, "OK", d -> {
            // Basis dialogs are answered by pressing the button named by pick; list dialogs by
            // selecting every row whose first column starts with it. Either way, Готово then
            // closes the dialog.
            if (d instanceof ExamReasonDialog || d instanceof IntoxicationExamReasonDialog) {
                TestSupport.button(d, pick[0]).doClick();
            } else {
                JTable table = TestSupport.find(d, JTable.class).get(0);
                for (int row = 0; row < table.getRowCount(); row++) {
                    if (String.valueOf(table.getValueAt(row, 0)).startsWith(pick[0])) {
                        table.setRowSelectionInterval(row, row);
                    }
                }
            }
            TestSupport.button(d, "Готово").doClick();
        });
        List<String> values = new ArrayList<>();
        edt(() -> {
            ProtocolEditorPanel act = act();
            // The steps below use indices 1 to 3 of this list, so they depend on the order in
            // which find returns the buttons.
            List<AbstractButton> lists = named(act, "BTN_DOCTOR"); // врач, кем направлен, основание, лаборатория
            String[][] steps = {{"Пикерова", "BTN_DOCTOR", "DOCTOR"}, {"Пикер-001", "BTN_DEVICE_1", "DEVICE_NAME1"},
                {"Пикер-002", "BTN_DEVICE_2", "DEVICE_NAME2"}, {"Пикер ГИБДД", "1", "DIRECTION_SUBJECT"},
                {"Пикер:", "2", "REASON"}, {"Пикер ХТЛ", "3", "LABORATORY_TEXT"}, {"ITEM_1", "BTN_BASIS", "REASON"}};
            for (String[] step : steps) {
                // The step's second entry chooses the button to press: a single character is an
                // index into lists, and anything longer is a button name.
                pick[0] = step[0];
                (step[1].length() == 1 ? lists.get(Integer.parseInt(step[1])) : TestSupport.button(act, step[1])).doClick();
                values.add(text(act, step[2]));
            }
            set(act, "NUMBER", "П-1");
            set(act, "DATE_GIVE", "10.01.2021");
            act.saveChanges();
            // старый справочник оснований
            KeyValueStore.save("WORK_ORDER_262", "false");
            // This form is built while the key is false and the key is restored at once, so only
            // this form uses the older basis directory.
            ProtocolEditorPanel old = act();
            KeyValueStore.save("WORK_ORDER_262", "true");
            // A button name in the older basis dialog.
            pick[0] = "ITEM_31";
            TestSupport.button(old, "BTN_BASIS").doClick();
            values.add(text(old, "REASON"));
            values.add(text(old, "LBL_BASIS"));
            set(old, "NUMBER", "П-2");
            set(old, "DATE_GIVE", "10.01.2021");
            old.saveChanges();
            ProtocolDataAccess.closeSession();
        });
        timer.stop();
        assertEquals("Пикерова Ольга Викторовна", values.get(0));
        assertTrue(values.get(1).startsWith("Пикер-001 001"));
        assertTrue(values.get(2).startsWith("Пикер-002 002"));
        assertEquals(List.of("Пикер ГИБДД", "Пикер: заявление", "Пикер ХТЛ",
                "протокол о направлении на медицинское освидетельствование №", "постановление"), values.subList(3, 8));
        assertTrue(values.get(8), values.get(8).contains("3-1) лица, в отношении которого имеются достаточные основания"));
        Date day = SUtil.stringToDate("10.01.2021");
        List<?> rows = UserRepository.list(ProtocolDataAccess.buildProtocolListHql("актов", day, day, false));
        List<Object> basis = new ArrayList<>();
        for (Object row : rows) {
            // Column 5 of the journal row holds the basis text, one for each act saved on that
            // day.
            basis.add(((ProtocolForTable) row).getColumnValue(5));
        }
        assertEquals(List.of("1) водитель", "31) лицо в наркотическом опьянении"), basis);
        ProtocolDataAccess.closeSession();
    }

    /** Врач - пользователь программы: отмена выбора врача его не снимает, другой открытый акт его не получает. */
    @Test
    public void cancelledDoctorChoiceKeepsDoctorAndNextActKeepsItsOwnInBothLayouts() throws Exception {
        // Every dialog is disposed without a choice, which cancels the doctor picker.
        Timer timer = TestSupport.answerDialogs(messages, "OK", JDialog::dispose);
        List<String> doctors = new ArrayList<>();
        try {
            edt(() -> {
                KeyValueStore.save("DOCTOR_IS_USER", "true");
                // Both layouts run the same steps through the ExamView interface.
                for (ExamView act : new ExamView[]{new ProtocolEditorPanel(new JFrame(), codes::add), new ProtocolPanel(new JFrame(), codes::add)}) {
                    Protocol other = new Protocol();
                    other.setPerson(patient);
                    other.setNumber("Д-0");
                    other.setDateGive(SUtil.stringToDate("10.01.2023"));
                    // Another act, saved without a doctor, is prepared so the form can switch to
                    // it after the first save.
                    ProtocolDataAccess.saveEntity(other);
                    act.setPerson(patient);
                    TestSupport.button(act.getPanel(), "BTN_DOCTOR").doClick();
                    set(act.getPanel(), "NUMBER", "Д-1");
                    set(act.getPanel(), "DATE_GIVE", "10.01.2023");
                    act.saveChanges();
                    Integer first = act.getProtocol().getId();
                    // Switching the same form to the other act and saving must not carry the
                    // doctor over.
                    act.setProtocol(other);
                    set(act.getPanel(), "DIVISION", "каб. 4");
                    act.saveChanges();
                    ProtocolDataAccess.closeSession();
                    doctors.add(ProtocolDataAccess.getProtocol(first).getDoctorSurname());
                    doctors.add(ProtocolDataAccess.getProtocol(other.getId()).getDoctorSurname());
                    ProtocolDataAccess.closeSession();
                }
            });
        } finally {
            timer.stop();
            // Restored on the event thread even if a step failed, so later tests see the key
            // switched off.
            edt(() -> KeyValueStore.save("DOCTOR_IS_USER", "false"));
        }
        // For each layout, the first act keeps the current user admin despite the cancelled
        // choice, and the other act stays without a doctor.
        assertEquals(Arrays.asList("admin", null, "admin", null), doctors);
    }

    @Test
    public void findingsDialogsWriteTextAndRememberTicksAfterSave() throws Exception {
        String[] buttons = {"BTN_EXTERIOR", "BTN_COMPLAINTS", "BTN_PSICHIK", "BTN_SHULTE", "BTN_VEGETATIVE",
            "BTN_NISTAGM", "BTN_MOTOR", "BTN_SPEECH", "BTN_WALK"};
        String[] fields = {"EXTERIOR", "COMPLAINTS", "PSYCHIK", "SHULTE", "VEGETATIVE", "NISTAGM", "MOTOR_AREA", "SPEECH", "WALK"};
        boolean[] reopened = {false};
        List<Boolean> ticks = new ArrayList<>();
        // On the first pass the second check box is ticked; after the act is reopened, its state
        // is recorded instead.
        Timer timer = TestSupport.answerDialogs(messages, "OK", d -> {
            JCheckBox box = TestSupport.find(d, JCheckBox.class).get(1);
            if (reopened[0]) {
                ticks.add(box.isSelected());
            } else {
                box.doClick();
            }
            TestSupport.button(d, "OK").doClick();
        });
        List<String> texts = new ArrayList<>();
        edt(() -> {
            ProtocolEditorPanel act = act();
            for (String button : buttons) {
                TestSupport.button(act, button).doClick();
            }
            for (String field : fields) {
                texts.add(text(act, field));
            }
            set(act, "NUMBER", "Н-1");
            set(act, "DATE_GIVE", "10.01.2022");
            act.saveChanges();
            ProtocolDataAccess.closeSession();
            reopened[0] = true;
            // A new form on the reloaded act, so the ticks can come only from what was saved.
            ProtocolEditorPanel again = new ProtocolEditorPanel(new JFrame(), codes::add);
            again.setProtocol(ProtocolDataAccess.getProtocol(act.getProtocol().getId()));
            for (String button : buttons) {
                TestSupport.button(again, button).doClick();
            }
            ProtocolDataAccess.closeSession();
        });
        timer.stop();
        // Nine distinct texts show that each findings dialog wrote its own field.
        assertEquals(texts.toString(), 9, new HashSet<>(texts).size());
        assertFalse(texts.contains(""));
        assertEquals(List.of(true, true, true, true, true, true, true, true, true), ticks);
    }

    /** Нечитаемые данные флажков у сохраненного акта: диалог осмотра открывается и пишет текст. */
    @Test
    public void findingsDialogWorksOnActWithUnreadableTickData() throws Exception {
        Protocol saved = new Protocol();
        saved.setNumber("Н-2");
        saved.setPerson(patient);
        // Tick data that cannot be parsed; the dialog is still expected to open.
        saved.setAltPanelData("нечитаемо");
        ProtocolDataAccess.saveEntity(saved);
        ProtocolDataAccess.closeSession();
        Timer timer = TestSupport.answerDialogs(messages, "OK", d -> {
            // As in the previous test, tick the second box and press OK.
            TestSupport.find(d, JCheckBox.class).get(1).doClick();
            TestSupport.button(d, "OK").doClick();
        });
        String[] walk = {null};
        edt(() -> {
            ProtocolEditorPanel act = new ProtocolEditorPanel(new JFrame(), codes::add);
            act.setProtocol(ProtocolDataAccess.getProtocol(saved.getId()));
            TestSupport.button(act, "BTN_WALK").doClick();
            walk[0] = text(act, "WALK");
            ProtocolDataAccess.closeSession();
        });
        timer.stop();
        assertFalse(walk[0].isEmpty());
    }

    @Test
    public void autofillFillsPageTwoWithEachPreset() throws Exception {
        String[] preset = {null};
        int[] nystagmTicks = {0};
        // The preset dialog gets the preset button and Готово. Any other dialog, here the
        // nystagmus one, has its ticked boxes counted.
        Timer timer = TestSupport.answerDialogs(messages, "OK", d -> {
            if (d instanceof AutoFillDialog) {
                TestSupport.button(d, preset[0]).doClick();
                TestSupport.button(d, "Готово").doClick();
            } else {
                for (JCheckBox box : TestSupport.find(d, JCheckBox.class)) {
                    nystagmTicks[0] += box.isSelected() ? 1 : 0;
                }
                TestSupport.button(d, "OK").doClick();
            }
        });
        List<String> pages = new ArrayList<>();
        edt(() -> {
            ProtocolEditorPanel act = act();
            for (String name : new String[]{"Трезвый", "Легкое опьянение", "Опьянение средней степени",
                "Отказ от освидетельствования", "Сильное опьянение"}) {
                preset[0] = name;
                TestSupport.button(act, "Автозаполнение").doClick();
                // Four page-two fields joined with | form a signature of the preset.
                pages.add(text(act, "PSYCHIK") + "|" + text(act, "NISTAGM") + "|" + text(act, "PUPIL") + "|" + text(act, "WALK"));
            }
            // Opened after the last preset, so the counted ticks are the ones that preset left.
            TestSupport.button(act, "BTN_NISTAGM").doClick();
        });
        timer.stop();
        // Five different signatures mean no two presets fill page two alike.
        assertEquals(pages.toString(), 5, new HashSet<>(pages).size());
        assertTrue(pages.get(0), pages.get(0).contains("|нистагм отсутствует|средней величины|"));
        // The refusal preset writes - into one of the four fields.
        assertTrue(pages.get(3), pages.get(3).contains("|-|"));
        assertEquals(2, nystagmTicks[0]); // горизонтальный, крупноразмашистый
    }

    /**
     * invokeAndWait rethrows anything the body throws, wrapped in InvocationTargetException, so
     * failed assertions inside the body fail the test.
     */
    private static void edt(Runnable body) throws Exception {
        SwingUtilities.invokeAndWait(body);
    }

    /** Новый акт пациента, открытый из журнала. */
    private ProtocolEditorPanel act() {
        // Each act gets a new JFrame as its owner and reports to codes.
        ProtocolEditorPanel act = new ProtocolEditorPanel(new JFrame(), codes::add);
        act.setPerson(patient);
        return act;
    }

    /** Коды сохранения (5 - первое, 2 - каждое), без кода изменения формы. */
    private List<Object> saveCodes() {
        // Works on a copy, so codes itself is left unchanged; [1, 5, 1, 2] becomes [5, 2].
        List<Object> saves = new ArrayList<>(codes);
        saves.removeIf(code -> code.equals(1));
        return saves;
    }

    private static void set(JPanel form, String name, String text) {
        // Components are found by their name, such as NUMBER or DATE_GIVE.
        new ComponentsManager(form).setTextToComponent(name, text);
    }

    private static String text(JPanel form, String name) {
        return new ComponentsManager(form).getTextFromComponent(name);
    }

    /** Поле обведено красной рамкой ошибки. */
    private static boolean marked(JPanel form, String name) {
        // Any border other than a compound one with an error-coloured line on the outside counts
        // as unmarked.
        Border border = new ComponentsManager(form).getComponent(name).getBorder();
        return border instanceof CompoundBorder && ((CompoundBorder) border).getOutsideBorder() instanceof LineBorder
                && ((LineBorder) ((CompoundBorder) border).getOutsideBorder()).getLineColor().equals(FormValidator.errorColor);
    }

    private static List<AbstractButton> named(JPanel form, String name) {
        List<AbstractButton> found = new ArrayList<>();
        for (AbstractButton b : TestSupport.find(form, AbstractButton.class)) {
            if (name.equals(b.getName())) {
                found.add(b);
            }
        }
        return found;
    }

    /** "дд.мм.гггг чч:мм" плюс minutes. */
    private static String shift(String dateTime, int minutes) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            // Adds the minutes as milliseconds, so 23:59 plus 2 becomes 00:01 of the next day;
            // input that cannot be parsed fails the test through AssertionError.
            return format.format(new Date(format.parse(dateTime).getTime() + minutes * 60000L));
        } catch (java.text.ParseException ex) {
            throw new AssertionError(ex);
        }
    }
}
