/*
 * Tests the program's print forms and its monthly summary export by driving real Swing windows on
 * the event thread and reading what they show. The class creates two saved acts once. The first is
 * an order-262 act for a driver, with intoxication found and doctor type 0. The second uses the
 * older layout, with intoxication not found and doctor type 1. Later tests load both by id. Most
 * tests go through run, which executes an action while a timer answers dialogs. Preview windows
 * have their text stored in previews, other dialogs go to the test's handler, and the asserts
 * treat messages as the texts of the messages shown.
 */
package unnamed;

import static org.junit.Assert.*;

import alcohol.entity.Laboratory;
import alcohol.entity.Person;
import alcohol.entity.Protocol;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.medsoftpro.dialog.ProgressDialog;
import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.SUtil;

/** Печатные формы (акт, справка о неокончании, направление 452/у, пустой бланк) и итоговая ведомость. */
public class PrintFormsTest {

    /**
     * Line printed in place of an empty value: with a whitespace-only exterior,
     * dashesSignatureLinesAndSecondDeviceLine expects "Внешний вид: " followed by exactly this
     * string.
     */
    private static final String DASH = "———————————————————";
    /**
     * Laboratory name saved into the laboratory list in start; the referral test picks the row
     * with this name and expects it in the printed referral and in the reopened dialog.
     */
    private static final String LAB = "ХТЛ Печатная проверка";
    // поля, без которых "Печатать только полностью заполненный акт" не даёт печатать
    private static final String[] FILLED = {"DirectionSubject", "Reason", "Division", "DoctorSurname", "DeviceName1",
        "DeviceUnit1", "Result1", "Exterior", "Complaints", "Psychik", "Vegetative", "Shulte", "Nistagm", "Pupil",
        "LightReaction", "Sclera", "MotorArea", "Walk", "Speech", "PrecisionMove", "Romberg1", "Romberg2", "Tashen",
        "Disease", "Alcohol"};
    /**
     * Both ids are set in start before any test runs; tests reload the acts through
     * ProtocolDataAccess.getProtocol, so each read gets the saved state.
     */
    private static Integer driver262; // по приказу 262: водитель, опьянение установлено, врач
    private static Integer other933;  // по старому приказу: правонарушение, не установлено, фельдшер
    /**
     * JUnit creates a new instance for every test method, so each test starts with empty messages
     * and previews.
     */
    private final List<String> messages = new ArrayList<>();
    /**
     * Text of each preview window in the order the windows appeared; tests read entries by index,
     * so the order of print calls decides which form is at 0.
     */
    private final List<String> previews = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        // The program must be started before anything touches the database, and the admin is set
        // as the current user for the saves and prints below.
        TestSupport.startProgram();
        LoginSession.getInstance().setCurrentUser(UserRepository.getAdminUser());
        driver262 = act("Печатников", "П-262", "10.02.2011", true, 1, 1, "установлено состояние опьянения", 0);
        other933 = act("Бланкова", "С-933", "11.02.2011", false, 2, 3, "состояние опьянения не установлено", 1);
        TestSupport.saveListEntry(new Laboratory(), "LABORATORY_NAME", LAB);
        // Closes the setup session so the tests begin with a new one and do not share loaded
        // entities with the setup.
        ProtocolDataAccess.closeSession();
    }

    @Test
    public void actPrintsInItsTemplateFromJournalAndFromOpenAct() throws Exception {
        // The empty handler means no dialog other than previews and messages is expected; both
        // print calls run in order, so previews[0] is the order-262 act.
        run(d -> { }, () -> {
            // журнал, пункт меню 31: выбранный акт
            new ProtocolPrinter(new JFrame(), null).printProtocol(ProtocolDataAccess.getProtocol(driver262));
            // открытый акт, кнопка "Акт..."
            ProtocolEditorPanel act = new ProtocolEditorPanel(new JFrame(), arg -> { });
            act.setProtocol(ProtocolDataAccess.getProtocol(other933));
            act.printAct();
        });
        // messages.toString() is the failure text, so any unexpected message shows up when the
        // count of previews is wrong.
        assertEquals(messages.toString(), 2, previews.size());
        String a262 = previews.get(0);
        String old = previews.get(1);
        assertTrue(a262, a262.contains("(форма по приказу 262)") && a262.contains("№ П-262")
                && a262.contains("«10» февраля 2011 г.") && a262.contains("Печатников Тест Печатович"));
        // "Exterior" appears because act() stores each FILLED field's own name as its value, so
        // the old layout prints "Внешний вид: Exterior".
        assertTrue(old, !old.contains("приказу 262") && old.contains("№ С-933") && old.contains("Бланкова Тест")
                && old.contains("Внешний вид: Exterior") && old.contains("состояние опьянения не установлено"));
    }

    @Test
    public void incompleteActIsNotPrintedWhileCheckIsOn() throws Exception {
        // Turns the completeness check on; this act has only a number and a date, so the printer
        // must refuse: no preview and exactly one message.
        KeyValueStore.save("FILL_PRINT", "true");
        Protocol act = new Protocol();
        act.setNumber("Н-1");
        act.setDateGive(new Date());
        run(d -> { }, () -> new ProtocolPrinter(new JFrame(), null).printProtocol(act));
        assertEquals(0, previews.size());
        assertEquals(1, messages.size());
        assertTrue(messages.get(0), messages.get(0).contains("Печать невозможна, не все поля протокола заполнены: не"));
    }

    /** Пустое значение - линия-прочерк; линия "врач"/"фельдшер" по типу; второе исследование. */
    @Test
    public void dashesSignatureLinesAndSecondDeviceLine() {
        // Unsaved act borrowing the saved person, so fillForm has personal data to print without
        // touching the saved acts.
        Protocol act = new Protocol();
        act.setPerson(ProtocolDataAccess.getProtocol(other933).getPerson());
        // Whitespace only, so it must count as empty and print as DASH.
        act.setExterior("  ");
        act.setDeviceName1("Прибор");
        act.setDeviceUnit1("");
        act.setDeviceName2("Прибор-2");
        act.setDeviceUnit2("мг/л");
        // firstNegative true replaces the second-study line with the "not carried out" text, and
        // doctor type 1 selects the paramedic signature line.
        act.setFirstNegative(true);
        act.setDoctorType(1);
        // A null owner is enough here: fillForm only fills the preview text area, which is read
        // directly and not shown.
        DriverProtocolForm old = new DriverProtocolForm(null, act);
        old.fillForm();
        String text = old.preview.getText();
        assertTrue(text, text.contains("Внешний вид: " + DASH));
        assertTrue(text, text.contains("12.2. Второе исследование: не проводилось в связи с отрицательным результатом первого исследования"));
        assertTrue(text, text.contains("(фельдшер)") && !text.contains("(врач)"));
        // With both values cleared, the order-262 form prints the second device name and falls
        // back to the doctor line.
        act.setFirstNegative(null);
        act.setDoctorType(null);
        Order262ProtocolForm form262 = new Order262ProtocolForm(null, act);
        form262.fillForm();
        text = form262.preview.getText();
        assertTrue(text, text.contains("12.2. Второе исследование: Прибор-2") && text.contains("Внешний вид: " + DASH));
        assertTrue(text, text.contains("(врач)") && !text.contains("(фельдшер)"));
        // getProtocol above opened a session and this test does not go through run, so it closes
        // the session itself.
        ProtocolDataAccess.closeSession();
    }

    @Test
    public void certificateIsPrintedAndItsFieldsAreKept() throws Exception {
        // kept[2] is the OBJECT value when the first dialog opens, kept[0] and kept[1] are
        // CLIN_SIGN and OBJECT in the second dialog, read after a new session.
        String[] kept = new String[3];
        JDialog[] first = new JDialog[1];
        run(d -> {
            if (!(d instanceof UncompleteCertificateDialog)) {
                return;
            }
            ComponentsManager fields = new ComponentsManager(d);
            // The first dialog is seen several times: on its first appearance it is edited and
            // printed, and after the preview has been captured it is closed.
            if (first[0] == null) {
                first[0] = d;
                kept[2] = fields.getTextFromComponent("OBJECT");
                fields.setTextToComponent("DATE_GIVE", "15.02.2011");
                fields.setTextToComponent("CLIN_SIGN", "шаткая походка");
                fields.getComboBox("OBJECT").setSelectedItem("кровь");
                // invokeLater lets the handler return before the print click runs, so printing
                // does not start inside the timer callback.
                SwingUtilities.invokeLater(() -> TestSupport.button(d, "Печать...").doClick());
            } else if (d != first[0]) {
                kept[0] = fields.getTextFromComponent("CLIN_SIGN");
                kept[1] = fields.getTextFromComponent("OBJECT");
                d.dispose();
            } else if (!previews.isEmpty()) {
                d.dispose();
            }
        }, () -> {
            // журнал, пункт меню 35: справка выбранного акта, затем она же ещё раз
            Protocol collected = ProtocolDataAccess.getProtocol(driver262);
            // Saved before opening, so the dialog's OBJECT field starts as "моча и кровь", which
            // kept[2] records before the test changes it to "кровь".
            collected.setObjectCollect("моча и кровь");
            ProtocolDataAccess.saveEntity(collected);
            new UncompleteCertificateDialog(new JFrame()).showProtocol(ProtocolDataAccess.getProtocol(driver262));
            // Closing the session between the openings makes the second dialog read the act again
            // from the database, which shows that the edits were stored.
            ProtocolDataAccess.closeSession();
            new UncompleteCertificateDialog(new JFrame()).showProtocol(ProtocolDataAccess.getProtocol(driver262));
        });
        String text = previews.get(0);
        assertTrue(text, text.contains("(форма по приказу 262)") && text.contains("«15» февраля 2011 г.")
                && text.contains("№ П-262") && text.contains("шаткая походка") && text.contains("объект: кровь"));
        assertEquals("шаткая походка", kept[0]);
        // After reopening, OBJECT holds the chosen "кровь", while the value seen before the edit
        // was the saved "моча и кровь".
        assertEquals(List.of("кровь", "моча и кровь"), List.of(kept[1], kept[2]));
    }

    @Test
    public void referralWithLaboratoryFromListIsPrintedAndKept() throws Exception {
        String[] kept = new String[2];
        JDialog[] first = new JDialog[1];
        run(d -> {
            ComponentsManager fields = new ComponentsManager(d);
            // The list dialog is handled before the referral-type filter, because it is not a
            // referral dialog itself.
            if (d instanceof LaboratorySelectDialog) {
                JTable table = TestSupport.find(d, JTable.class).get(0);
                for (int row = 0; row < table.getRowCount(); row++) {
                    // setRowSelectionInterval replaces the selection, so if several rows matched,
                    // the last one would remain selected.
                    if (LAB.equals(table.getValueAt(row, 0))) {
                        table.setRowSelectionInterval(row, row);
                    }
                }
                TestSupport.button(d, "Готово").doClick();
            } else if (!(d instanceof ChemicalToxicologyReferralDialog)) {
                return;
            } else if (first[0] == null) {
                first[0] = d;
                fields.setTextToComponent("NUMBER", "452-9");
                fields.setTextToComponent("CODE", "К-9");
                SwingUtilities.invokeLater(() -> TestSupport.button(d, "BTN_DOCTOR").doClick());
            } else if (d != first[0]) {
                kept[0] = fields.getTextFromComponent("NAME_LABORATORY");
                kept[1] = fields.getTextFromComponent("CODE");
                d.dispose();
            } else if (!previews.isEmpty()) {
                d.dispose();
            } else if (LAB.equals(fields.getTextFromComponent("NAME_LABORATORY")) && kept[0] == null) {
                kept[0] = "";
                SwingUtilities.invokeLater(() -> TestSupport.button(d, "Печать...").doClick());
            }
        }, () -> {
            // журнал, пункт меню 39: направление выбранного акта, затем оно же ещё раз
            new ChemicalToxicologyReferralDialog(new JFrame()).open(ProtocolDataAccess.getProtocol(other933));
            // A new session before the second opening, so the kept laboratory and code must come
            // from the database.
            ProtocolDataAccess.closeSession();
            new ChemicalToxicologyReferralDialog(new JFrame()).open(ProtocolDataAccess.getProtocol(other933));
        });
        String text = previews.get(0);
        assertTrue(text, text.contains("НАПРАВЛЕНИЕ № 452-9") && text.contains("1. Лаборатория: " + LAB)
                && text.contains("4. Код пробы: К-9") && text.contains("Бланкова Тест") && text.contains("(фельдшер)"));
        assertEquals(LAB, kept[0]);
        assertEquals("К-9", kept[1]);
    }

    @Test
    public void emptyActFormIsShown() throws Exception {
        // showPreview without an act gives one blank form whose fields are underscore lines.
        run(d -> { }, () -> new ProtocolPrinter(new JFrame(), null).showPreview());
        assertEquals(1, previews.size());
        assertTrue(previews.get(0), previews.get(0).contains("АКТ\nмедицинского освидетельствования")
                && previews.get(0).contains("Фамилия, имя, отчество: ______"));
    }

    @Test
    public void summaryForMonthIsExportedToExcel() throws Exception {
        // The test expects the workbook at svodka.xls, so the chosen name is given without the
        // extension.
        File file = new File("svodka");
        MainFrame frame = new MainFrame(arg -> { });
        ReportPanel panel = new ReportPanel(frame);
        run(d -> {
            if (d instanceof DateRangeDialog) {
                List<JComboBox> boxes = TestSupport.find(d, JComboBox.class);
                // The month box is the one whose first item is "январь"; the other box is the year
                // and is set to 2011.
                JComboBox month = "январь".equals(boxes.get(0).getItemAt(0)) ? boxes.get(0) : boxes.get(1);
                (month == boxes.get(0) ? boxes.get(1) : boxes.get(0)).setSelectedItem("2011");
                // Picking "месяц" and then index 1 (February, after January at 0) gives February
                // 2011, which covers both acts from start.
                TestSupport.button(d, "месяц").doClick();
                month.setSelectedIndex(1);
                TestSupport.button(d, "Готово").doClick();
            } else if (!(d instanceof ProgressDialog)) {
                JFileChooser chooser = TestSupport.find(d, JFileChooser.class).get(0);
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        }, () -> {
            TestSupport.button(panel, "BTN_PERIOD").doClick();
            TestSupport.button(panel, "BTN_EXPORT").doClick();
            // The frame is disposed inside the action so its windows do not outlive the test.
            frame.dispose();
        });
        // предложение открыть файл в Excel здесь кончается сообщением самой программы
        assertEquals(messages.toString(), 2, messages.size());
        assertTrue(messages.get(0).contains("Данные экспортированы в файл успешно"));
        assertTrue(messages.get(1).contains("Ошибка при запуске программы Microsoft Excel"));
        // jxl reads the exported file; getCell takes column first and then row.
        Workbook book = Workbook.getWorkbook(new File("svodka.xls"));
        Sheet report = book.getSheet("Отчет");
        assertEquals("Интервал: февраль 2011 г.", report.getCell(2, 0).getContents());
        assertEquals("1", report.getCell(3, 2).getContents()); // основание 1, опьянение установлено
        assertEquals("1", report.getCell(4, 3).getContents()); // основание 2, не установлено
        // The basis-2 act is counted only in the not-found column, so the found column of its row
        // is empty rather than "0".
        assertEquals("", report.getCell(3, 3).getContents());
        Sheet drivers = book.getSheet("Водители ТС");
        assertEquals("П-262", drivers.getCell(0, 3).getContents());
        assertEquals("-----", drivers.getCell(0, 6).getContents()); // трезвых водителей нет
        Sheet others = book.getSheet("Не водители");
        // Row 8 holds the sober heading and row 9 the act with intoxication not found, on the
        // sheet that does not list drivers.
        assertEquals("Трезвые", others.getCell(0, 8).getContents());
        assertEquals("С-933", others.getCell(0, 9).getContents());
        book.close();
    }

    /** Дата из календаря остается, когда мышь проходит над выбранным до того периодом. */
    @Test
    public void calendarDateStaysWhenMouseMovesOverChosenPeriod() throws Exception {
        String[] end = new String[1];
        // Every dialog, the calendar included, gets a click on its "15" button, which sets the end
        // date picked through BTN_DATE_BEGIN.
        run(d -> TestSupport.button(d, "15").doClick(), () -> {
            DateRangeDialog dialog = new DateRangeDialog(new JFrame());
            AbstractButton month = TestSupport.button(dialog, "месяц");
            month.doClick();
            TestSupport.button(dialog, "BTN_DATE_BEGIN").doClick(); // конечная дата
            // Sets the month button's rollover state as a passing mouse would, without clicking
            // it; the end date must not be reset from the chosen period.
            month.getModel().setRollover(true);
            end[0] = dialog.getEndDate();
            dialog.dispose();
        });
        // The date clicked in the calendar must still be the end date after the rollover: day 15
        // of January.
        assertTrue(end[0], end[0].startsWith("15.01."));
    }

    /** Отказ, выбранный в акте любого вида, сохраняется с кодом 9 - его считает графа отказов ведомости. */
    @Test
    public void refusalChosenInEitherLayoutIsCountedAsRefusal() throws Exception {
        String refusal = "от медицинского освидетельствования освидетельствуемый отказался";
        // The first act is order 262 and is edited in ProtocolEditorPanel, the second uses the
        // older layout and is edited in ProtocolPanel; both start with code 11, so a code 9 can
        // only come from saving.
        Integer[] ids = {act("Отказов", "О-1", "10.03.2011", true, 1, 11, "", 0),
            act("Отказова", "О-2", "10.03.2011", false, 1, 11, "", 0)};
        run(d -> { }, () -> {
            ProtocolEditorPanel standard = new ProtocolEditorPanel(new JFrame(), arg -> { });
            standard.setProtocol(ProtocolDataAccess.getProtocol(ids[0]));
            new ComponentsManager(standard).setTextToComponent("VERDICT", refusal);
            standard.saveChanges();
            ProtocolPanel alternative = new ProtocolPanel(new JFrame(), arg -> { });
            alternative.setProtocol(ProtocolDataAccess.getProtocol(ids[1]));
            new ComponentsManager(alternative).setTextToComponent("VERDICT", refusal);
            alternative.saveChanges();
        });
        Date day = SUtil.stringToDate("10.03.2011");
        // The acts from start are dated February 2011 and do not fall on this day, so the expected
        // count of 2 covers just the two acts saved here.
        assertEquals(2, ProtocolQueries.countPersonsByVerdict(day, day, 9, 1));
        ProtocolDataAccess.closeSession();
    }

    @Test
    public void declinedOverwriteLeavesExistingFileAsItWas() throws Exception {
        File file = new File("kept.xls");
        // Plain text is written so that any overwrite would change the content, which the last
        // assert reads back.
        Files.writeString(file.toPath(), "прежняя ведомость");
        // Messages are answered "Отмена" here, so the overwrite question is declined; the chooser
        // selects the existing file.
        Timer timer = TestSupport.answerDialogs(messages, "Отмена", d -> {
            JFileChooser chooser = TestSupport.find(d, JFileChooser.class).get(0);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        SwingUtilities.invokeAndWait(() -> new ReportExporter(new JFrame()).exportReport(new Date(), new Date(), "декабрь"));
        // This test does not use run, so it stops its own timer once the export call has returned.
        timer.stop();
        assertEquals(1, messages.size());
        assertTrue(messages.get(0), messages.get(0).contains("Файл уже существует. Перезаписать?"));
        // Declining must leave the file byte for byte as it was.
        assertEquals("прежняя ведомость", Files.readString(file.toPath()));
    }

    /** Действие в потоке событий; окна сообщений отвечаются "OK", окна просмотра печати читаются и закрываются. */
    private void run(Consumer<JDialog> handler, Runnable action) throws Exception {
        Timer timer = TestSupport.answerDialogs(messages, "OK", d -> {
            if ("Предварительный просмотр".equals(d.getTitle())) {
                // The first text area of a preview window holds the whole form text that the tests
                // search.
                previews.add(TestSupport.find(d, JTextArea.class).get(0).getText());
                d.dispose();
            } else {
                handler.accept(d);
            }
        });
        // The finally block stops the timer and closes the session even when the action throws, so
        // no timer keeps answering windows in later tests.
        try {
            SwingUtilities.invokeAndWait(action);
        } finally {
            timer.stop();
            ProtocolDataAccess.closeSession();
        }
    }

    /** Сохранённый акт с заполненными полями, как его сохраняет панель акта. */
    private static Integer act(String surname, String number, String date, boolean order262, int basis,
            int intVerdict, String verdict, int doctorType) throws Exception {
        Person person = new Person();
        person.setSurname(surname);
        person.setName("Тест");
        person.setPatronymic("Печатович");
        person.setDateBirth(SUtil.stringToDate("01.01.1990"));
        // The person is saved first, so the act refers to a stored person when it is saved.
        UserRepository.savePerson(person);
        Protocol act = new Protocol();
        act.setPerson(person);
        for (String field : FILLED) {
            // Reflection calls set<Field>(String) with the field's own name, for example
            // setExterior("Exterior"); a missing setter throws and fails the class setup.
            Protocol.class.getMethod("set" + field, String.class).invoke(act, field);
        }
        act.setNumber(number);
        Date day = SUtil.stringToDate(date);
        act.setDateGive(day);
        // All four dates are the same day, so the act falls into a one-day or one-month range
        // built from that date.
        act.setDateBegin(day);
        act.setDateExam1(day);
        act.setDateEnd(day);
        act.setOrder262(order262);
        act.setBasisNumber(basis);
        act.setIntVerdict(intVerdict);
        act.setVerdict(verdict);
        act.setDoctorType(doctorType);
        ProtocolDataAccess.saveEntity(act);
        // The id is read after saveEntity, which is what fills it in.
        return act.getId();
    }
}
