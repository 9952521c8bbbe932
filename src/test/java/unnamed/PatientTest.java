/*
 * Tests patients through the real screens: PatientSelectDialog, PatientEditPanel,
 * PatientEditDialog, PersonMatchDialog and the patient card of ProtocolEditorPanel, checked
 * against UserRepository.countPersons searches. start saves shared records through the same form a
 * user fills in: Yuri, a similar Yulia, and a deleted copy of Yuri. Dialogs are opened on the
 * event thread through edt, while a timer from TestSupport.answerDialogs fills them and answers
 * message boxes with the given button. Fields are reached by their component names through
 * ComponentsManager, and ProtocolDataAccess.closeSession ends each database step.
 */
package unnamed;

import static org.junit.Assert.*;

import alcohol.entity.Adress;
import alcohol.entity.Person;
import alcohol.entity.Protocol;
import alcohol.entity.WorkTable;
import alcohol.entity.forTable.ProtocolForTable;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.BeforeClass;
import org.junit.Test;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.LblScrollPanel;
import ru.medsoftpro.util.SUtil;

/** Пациенты: новый и найденный пациент акта, правка и удаление, формы поиска, проверка на повтор. */
public class PatientTest {

    /**
     * Only its id is compared; the other two saved records share its initials, birth day or
     * street, so searches and match checks must tell them apart.
     */
    private static Person yuri; // Эпштейн Юрий Ярославович 29.02.1976, рядом Эпштейнова Юлия Яковлевна 29.02.1980
    private final List<String> messages = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        TestSupport.startProgram();
        LoginSession.getInstance().setCurrentUser(UserRepository.getAdminUser());
        yuri = patient("Эпштейн", "Юрий", "Ярославович", "29.02.1976", "Цветочная");
        // Surname and name are saved in lower case, yet the search test finds "эпштейнова", so
        // matching ignores case.
        patient("эпштейнова", "юлия", "Яковлевна", "29.02.1980", "Цветочная");
        // A deleted exact copy of Yuri; "эюя29021976" still finds one record, which shows that
        // deleted patients are not found.
        Person gone = patient("Эпштейн", "Юрий", "Ярославович", "29.02.1976", "Старая");
        gone.setDeleted(true);
        UserRepository.savePerson(gone);
        ProtocolDataAccess.closeSession();
    }

    @Test
    public void newPatientWithAddressAndDocumentOpensAct() throws Exception {
        // Counts PatientSelectDialog openings: the first adds and saves a new patient, the second
        // is closed from its window frame.
        int[] shown = {0};
        Timer timer = TestSupport.answerDialogs(messages, "OK", d -> {
            if (d instanceof PatientSelectDialog && shown[0]++ > 0) {
                // WINDOW_CLOSING stands for the window's close button, after which the dialog must
                // report not confirmed.
                d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
            } else if (d instanceof PatientSelectDialog) {
                TestSupport.button(d, "Добавить").doClick();
                fill(d, "Новиков", "Илья", "01.06.1991", "Лесная");
                new ComponentsManager(d).setTextToComponent("DOC_NOM", "123456");
                TestSupport.button(d, "Сохранить").doClick();
            }
        });
        Person[] chosen = new Person[1];
        String[] card = new String[1];
        // The whole flow runs on the event thread; the timer still fires because a modal dialog
        // pumps events while showDialog waits.
        edt(() -> {
            PatientSelectDialog dialog = new PatientSelectDialog(new JFrame());
            dialog.showDialog();
            assertTrue(dialog.isConfirmed());
            chosen[0] = dialog.getPerson();
            dialog.showDialog(); // снова, закрыто кнопкой окна
            assertFalse(dialog.isConfirmed());
            ProtocolEditorPanel act = new ProtocolEditorPanel(new JFrame(), arg -> { });
            act.setPerson(chosen[0]);
            // The card is read before closeSession, while the act is still bound to the open
            // session.
            card[0] = card(act);
            ProtocolDataAccess.closeSession();
        });
        timer.stop();
        assertTrue(card[0], card[0].contains("Новиков Илья") && card[0].contains("Лесная"));
        PatientEditPanel form = new PatientEditPanel();
        // The person is reloaded from the repository, so the document number is shown to be stored
        // and not just kept on the form.
        form.loadPerson(UserRepository.getPerson(chosen[0].getId()));
        assertEquals("123456", new ComponentsManager(form).getTextFromComponent("DOC_NOM"));
        // The query is surname, name and the day and month digits of 01.06.1991; exactly one
        // record must match.
        assertEquals(1, UserRepository.countPersons("новиков илья 0106"));
        ProtocolDataAccess.closeSession();
    }

    @Test
    public void existingPatientIsFoundBySearchOrOfferedWhenEnteredAgain() throws Exception {
        // поиск по инициалам и дате рождения, выбор строки и "Готово"
        Timer timer = TestSupport.answerDialogs(messages, "OK", d -> {
            if (d instanceof PatientSelectDialog) {
                search(d, "эюя29021976");
                TestSupport.button(d, "Готово").doClick();
            }
        });
        Person[] chosen = new Person[2];
        edt(() -> chosen[0] = choosePatient());
        timer.stop();
        // ввод того же человека: проверка при уходе из поля даты предлагает запись из базы
        int[] step = {0};
        timer = TestSupport.answerDialogs(messages, "OK", d -> {
            if (d instanceof PersonMatchDialog) {
                TestSupport.button(d, "Да, это именно этот человек").doClick();
            } else if (step[0]++ == 0) {
                TestSupport.button(d, "Добавить").doClick();
                // Stray spaces around the surname and an upper-case name must still match the
                // stored Yuri.
                fill(d, " эпштейн ", "ЮРИЙ", "29.02.1976", "");
                JTextField date = (JTextField) new ComponentsManager(d).getComponent("DATE_BIRTH");
                // Leaving the date field is simulated by calling every focus listener; posting it
                // later lets this tick return so that PersonMatchDialog is handled in its own
                // tick.
                for (FocusListener l : date.getFocusListeners()) {
                    SwingUtilities.invokeLater(() -> l.focusLost(new FocusEvent(date, FocusEvent.FOCUS_LOST)));
                }
            } else if ("Цветочная".equals(new ComponentsManager(d).getTextFromComponent("STREET"))) {
                TestSupport.button(d, "Сохранить").doClick();
            }
        });
        edt(() -> chosen[1] = choosePatient());
        timer.stop();
        assertEquals(yuri.getId(), chosen[0].getId());
        assertEquals(yuri.getId(), chosen[1].getId());
        // Still one record, because entering the same person again created no duplicate.
        assertEquals(1, UserRepository.countPersons("эпштейн юрий 29021976"));
        assertTrue(messages.isEmpty());
    }

    @Test
    public void patientEditedAndMarkedDeletedInDialogAndEditedFromAct() throws Exception {
        int[] step = {0};
        // "Да" answers the delete confirmation box.
        Timer timer = TestSupport.answerDialogs(messages, "Да", d -> {
            if (d instanceof PatientEditDialog) {
                new ComponentsManager(d).setTextToComponent("PATRONYMIC", "Петрович");
                TestSupport.button(d, "Сохранить").doClick();
            } else if (step[0]++ == 0) {
                search(d, "правкин");
                TestSupport.button(d, "Редактировать").doClick();
                new ComponentsManager(d).setTextToComponent("STREET", "Новая");
                TestSupport.button(d, "Сохранить").doClick();
                search(d, "стиркин");
                // Delete is posted later so that the timer can answer its confirmation.
                SwingUtilities.invokeLater(TestSupport.button(d, "Удалить")::doClick);
            } else if (!messages.isEmpty()) {
                d.dispose();
            }
        });
        Person[] edited = new Person[1];
        String[] card = new String[1];
        List<Object> codes = new ArrayList<>();
        edt(() -> {
            edited[0] = patient("Правкин", "Олег", "", "01.01.1970", "Старая");
            Person gone = patient("Стиркин", "Олег", "", "01.01.1970", "Старая");
            assertNull(choosePatient());
            assertTrue(UserRepository.getPerson(gone.getId()).getDeleted());
            // правка пациента из открытого акта
            ProtocolEditorPanel act = new ProtocolEditorPanel(new JFrame(), codes::add);
            act.setPerson(UserRepository.getPerson(edited[0].getId()));
            // The act's patient-edit button is taken to be its visible text-less JButton; clicking
            // it opens the PatientEditDialog that the handler fills with "Петрович".
            for (java.awt.Component c : act.getComponents()) {
                if (c instanceof JButton && c.isVisible() && ((JButton) c).getText().isEmpty()) {
                    ((JButton) c).doClick();
                }
            }
            card[0] = card(act);
            ProtocolDataAccess.closeSession();
        });
        timer.stop();
        assertEquals(1, messages.size());
        assertTrue(messages.get(0).contains("Запись будет удалена"));
        assertEquals(0, UserRepository.countPersons("стиркин"));
        // Only the last value the act's listener received is checked: it must be 4 after the
        // patient is edited from the act.
        assertEquals(4, codes.get(codes.size() - 1));
        assertTrue(card[0], card[0].contains("Правкин Олег Петрович") && card[0].contains("Новая"));
        ProtocolDataAccess.closeSession();
    }

    @Test
    public void patientWithoutSurnameOrBirthDateIsNotSaved() throws Exception {
        // An empty handler: message boxes are only answered with "OK".
        Timer timer = TestSupport.answerDialogs(messages, "OK", d -> { });
        List<Object> codes = new ArrayList<>();
        PatientEditPanel form = new PatientEditPanel();
        edt(() -> {
            form.setOwnerAndListener(null, codes::add);
            form.createNewPerson();
            fill(form, "", "Безфамильный", "", "Лесная");
            // With surname and birth date both empty, one message names both omissions.
            assertFalse(form.trySave());
            fill(form, "Фамильный", "Безфамильный", "02.02.2002", "Лесная");
            assertTrue(form.trySave());
        });
        timer.stop();
        assertEquals(1, messages.size());
        assertTrue(messages.get(0), messages.get(0).contains("не введена фамилия, не введена дата рождения"));
        // The listener hears once, with 31, and only from the successful save; the failed save
        // sends nothing.
        assertEquals(List.of(31), codes);
        assertNotNull(form.getPerson().getId());
    }

    @Test
    public void secondNewPatientStartsWithBlankDocumentAddressAndWork() throws Exception {
        PatientEditPanel form = new PatientEditPanel();
        ComponentsManager fields = new ComponentsManager(form);
        edt(() -> {
            form.setOwnerAndListener(null, arg -> { });
            form.createNewPerson();
            fill(form, "Первов", "Пётр", "03.03.1983", "Лесная");
            fields.setTextToComponent("DOC_NOM", "654321");
            fields.setTextToComponent("WORK_SPEC", "токарь");
            assertTrue(form.trySave());
            // A second new patient on the same form must clear address, document and work left
            // from the previous save.
            form.createNewPerson();
        });
        assertEquals(List.of("", "", ""), List.of(fields.getTextFromComponent("STREET"),
                fields.getTextFromComponent("DOC_NOM"), fields.getTextFromComponent("WORK_SPEC")));
    }

    /** Адрес без улицы и работа без должности, введенные не этой формой: акт в журнале, в карточке нет "null". */
    @Test
    public void actOfPatientWithoutStreetAndSpecialityIsListedAndCardHasNoNull() throws Exception {
        Person person = new Person();
        person.setSurname("Безулицын");
        person.setName("Тест");
        person.setDateBirth(SUtil.stringToDate("05.05.1985"));
        person.setSocStatus(0);
        person.setAdress(new Adress());
        person.setWorkTable(new WorkTable());
        JPanel form = new JPanel();
        // Only VILLAGE and WORK_ADRESS are filled, so street and speciality stay unset.
        for (String column : new String[]{"VILLAGE", "WORK_ADRESS"}) {
            JTextField field = new JTextField("Сосновка");
            field.setName(column);
            form.add(field);
        }
        new ComponentsManager(form).fillEntityFromFields(person.getAdress());
        new ComponentsManager(form).fillEntityFromFields(person.getWorkTable());
        UserRepository.savePerson(person);
        Protocol protocol = new Protocol();
        protocol.setNumber("У-1");
        protocol.setDateGive(SUtil.stringToDate("10.09.2015"));
        protocol.setPerson(person);
        ProtocolDataAccess.saveEntity(protocol);
        // The journal query searches by surname, and column 0 of a row is the act number.
        List<?> rows = UserRepository.list(ProtocolDataAccess.buildProtocolListHql("безулицын", null, null, false));
        assertEquals("У-1", ((ProtocolForTable) rows.get(0)).getColumnValue(0));
        String[] card = new String[1];
        edt(() -> {
            ProtocolEditorPanel act = new ProtocolEditorPanel(new JFrame(), arg -> { });
            act.setPerson(person);
            card[0] = card(act);
        });
        assertTrue(card[0], card[0].contains("Сосновка") && !card[0].contains("null"));
        ProtocolDataAccess.closeSession();
    }

    /** Удаленные не находятся; повтор - только с той же датой рождения (регистр и пробелы - в existingPatient...). */
    @Test
    public void searchFormsTakeInitialsNamePrefixesAndBirthDateDigitsAndDuplicateNeedsSameBirthDate() {
        // "эюя" matches Yuri and Yulia by first letters; the deleted Yuri is not counted, so 2.
        assertFound(2, "эюя");
        // The name prefix "юр" excludes Yulia ("юлия").
        assertFound(1, "эпштейн юр");
        assertFound(1, "эпштейнова");
        // Both living patients were born on the 29th, so "29" keeps 2; "2903" asks for March and
        // finds 0.
        assertFound(2, "эюя29");
        assertFound(0, "эюя2903");
        assertFound(1, "эюя29021976");
        // Same surname and name with another birth date (28.02 against 29.02) is not a duplicate.
        assertFalse(ProtocolDataAccess.personExists("эпштейн", "юрий", SUtil.stringToDate("28.02.1976")));
        ProtocolDataAccess.closeSession();
    }

    private static void assertFound(int expected, String text) {
        assertEquals(text, expected, UserRepository.countPersons(text));
    }

    /** Карточка пациента в заголовке акта. */
    private static String card(ProtocolEditorPanel act) {
        // The card text is all LblScrollPanel texts of the act joined together.
        StringBuilder text = new StringBuilder();
        for (LblScrollPanel panel : TestSupport.find(act, LblScrollPanel.class)) {
            text.append(panel.getText());
        }
        return text.toString();
    }

    private static void edt(Runnable body) throws Exception {
        // A failed assertion inside body comes back from invokeAndWait wrapped in
        // InvocationTargetException and fails the test.
        SwingUtilities.invokeAndWait(body);
    }

    /** Окно выбора пациента, открытое кнопкой "+" журнала: выбранный пациент или null. */
    private static Person choosePatient() {
        PatientSelectDialog dialog = new PatientSelectDialog(new JFrame());
        dialog.showDialog();
        return dialog.isConfirmed() ? dialog.getPerson() : null;
    }

    /** Поиск в окне выбора пациента и выбор первой найденной строки. */
    private static void search(JDialog dialog, String text) {
        // Only the visible text field gets the query; postActionEvent runs the search as pressing
        // Enter would.
        for (JTextField field : TestSupport.find(dialog, JTextField.class)) {
            if (field.isShowing()) {
                field.setText(text);
                field.postActionEvent();
            }
        }
        // Selects the first result; with no rows setRowSelectionInterval throws
        // IllegalArgumentException.
        TestSupport.find(dialog, JTable.class).get(0).setRowSelectionInterval(0, 0);
    }

    /**
     * Fields are set by component name, so this works on a dialog or a bare panel.
     */
    private static void fill(java.awt.Container form, String surname, String name, String birth, String street) {
        ComponentsManager fields = new ComponentsManager(form);
        fields.setTextToComponent("SURNAME", surname);
        fields.setTextToComponent("NAME", name);
        fields.setTextToComponent("DATE_BIRTH", birth);
        fields.setTextToComponent("STREET", street);
    }

    /** Пациент, сохраненный формой пациента так, как его вводит пользователь. */
    private static Person patient(String surname, String name, String patronymic, String birth, String street) {
        PatientEditPanel form = new PatientEditPanel();
        form.setOwnerAndListener(null, arg -> { });
        form.createNewPerson();
        fill(form, surname, name, birth, street);
        new ComponentsManager(form).setTextToComponent("PATRONYMIC", patronymic);
        // A rejected save fails right here, inside the fixture.
        assertTrue(form.trySave());
        return form.getPerson();
    }
}
