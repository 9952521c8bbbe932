/*
 * Changes every option of PreferencesDialog and then opens and saves an act to see each one take
 * effect, gathering the observations in seen for one comparison. A second dialog changes the page
 * type; its restart question is answered "Отмена" by the timer, and STANDART_PAGE must stay
 * "true". The finally block stops the timer, writes the stored option keys back and restores the
 * admin user even when an assertion fails.
 */
package unnamed;

import static org.junit.Assert.*;

import alcohol.entity.Person;
import alcohol.entity.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.SUtil;

/** "Предпочтения": каждый флажок и интервал действует в акте; смена вида страницы требует перезапуска. */
public class PreferencesTest {

    @Test
    public void optionsTakeEffectInActsAndPageLayoutAsksForRestart() throws Exception {
        TestSupport.startProgram();
        User owner = TestSupport.saveUser("Владельцев", "в", "200");
        owner.setIncludedInExamination(true);
        UserRepository.saveEntity(owner);
        LoginSession.getInstance().setCurrentUser(owner);
        Person patient = new Person();
        patient.setSurname("Предпочтенов");
        patient.setDateBirth(SUtil.stringToDate("04.04.1984"));
        UserRepository.savePerson(patient);
        List<String> messages = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        // Every message box is answered "Отмена"; the only one expected is the restart question.
        Timer timer = TestSupport.answerDialogs(messages, "Отмена", d -> { });
        try {
            SwingUtilities.invokeAndWait(() -> {
                PreferencesDialog prefs = new PreferencesDialog(new JFrame());
                // Each checkbox is clicked once, which flips whatever value is stored; the finally
                // block puts known values back.
                for (String option : new String[]{"Разрешить редактировать номер и дату выдачи при редактировании акта освидетельствования",
                    "В качестве освидетельствующего в акт вносится владелец учетной записи", "Работать по приказу 262н от 29.04.2025",
                    "Выводить напоминание в отдельном окне при каждом запуске программы"}) {
                    TestSupport.button(prefs, option).doClick();
                }
                ((JTextField) TestSupport.field(prefs, "firstIntervalField")).setText("7");
                ((JTextField) TestSupport.field(prefs, "secondIntervalField")).setText("75"); // вне 1..59: по умолчанию 20
                TestSupport.button(prefs, "OK").doClick();

                ProtocolEditorPanel act = new ProtocolEditorPanel(new JFrame(), arg -> { });
                act.setPerson(patient);
                ComponentsManager form = new ComponentsManager(act);
                // seen follows the order of the expected list: doctor text, doctor button state,
                // order flag, number editability, intervals, reminder keys.
                seen.add(form.getTextFromComponent("DOCTOR"));
                seen.add(TestSupport.button(act, "BTN_DOCTOR").isEnabled());
                form.setTextToComponent("NUMBER", "Пр-1");
                form.setTextToComponent("DATE_GIVE", "10.03.2015");
                act.saveChanges();
                seen.add(act.getProtocol().getOrder262());
                ProtocolEditorPanel saved = new ProtocolEditorPanel(new JFrame(), arg -> { });
                // The act is reloaded from storage so that editability of NUMBER is checked on an
                // existing act, not a new one.
                saved.setProtocol(ProtocolDataAccess.getProtocol(act.getProtocol().getId()));
                seen.add(((JTextField) new ComponentsManager(saved).getComponent("NUMBER")).isEditable());
                IntervalSettings intervals = new IntervalSettings();
                seen.add(intervals.getFirstInterval() + " " + intervals.getSecondInterval());
                seen.add(KeyValueStore.getValue("PANEL_REMINDER") + " " + KeyValueStore.getValue("LINE_REMINDER"));
                ProtocolDataAccess.closeSession();

                // вид страницы: спрашивает о перезапуске; "Отмена" ничего не сохраняет
                PreferencesDialog layout = new PreferencesDialog(new JFrame());
                ((JComboBox<?>) TestSupport.field(layout, "pageTypeCombo")).setSelectedIndex(1);
                TestSupport.button(layout, "OK").doClick();
                layout.dispose();
            });
            assertEquals(Arrays.asList("Владельцев Тест", false, null, true, "7 20", "true false"), seen);
            assertEquals(messages.toString(), 1, messages.size());
            assertTrue(messages.get(0).contains("После внесенных изменений программу необходимо перезапустить"));
            assertEquals("true", KeyValueStore.getValue("STANDART_PAGE"));
        } finally {
            timer.stop();
            // Written back whether or not the assertions pass, so later tests start from these
            // stored values.
            for (String[] value : new String[][]{{"EDIT_NUMBER", "false"}, {"DOCTOR_IS_USER", "false"}, {"WORK_ORDER_262", "true"},
                {"PANEL_REMINDER", "false"}, {"LINE_REMINDER", "true"}, {"FIRST_INTERVAL", "2"}, {"SECOND_INTERVAL", "20"}}) {
                KeyValueStore.save(value[0], value[1]);
            }
            LoginSession.getInstance().setCurrentUser(UserRepository.getAdminUser());
            ProtocolDataAccess.closeSession();
        }
    }
}
