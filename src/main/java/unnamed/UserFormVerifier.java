package unnamed;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.Verifyer;

/**
 * Validates the user edit form by component name and records each failure through
 * addWrongBasicField.
 */
public class UserFormVerifier extends Verifyer {

    public UserFormVerifier(ComponentsManager comps) {
        super(comps);
        // Checks run in the constructor, so the results are complete once the object exists.
        verifyFields();
    }

    private void verifyFields() {
        if (isEmptyField("SURNAME")) {
            addWrongBasicField("SURNAME", "не введена фамилия");
        }
        if (isEmptyField("NAME")) {
            addWrongBasicField("NAME", "не введено имя");
        }
        if (isEmptyField("PATRONYMIC")) {
            addWrongBasicField("PATRONYMIC", "не введено отчество");
        }
        if (isEmptyField("POST")) {
            addWrongBasicField("POST", "не введена должность врача");
        }
        //============================= Включение врача в комиссию
        if (comps.getCheckBox("INCLUDED_IN_EXAMINATION").isSelected()) {
            // The certificate fields are required only when the examination box is ticked.
            if (isEmptyField("BLANK_NUMBER"))
                addWrongBasicField("BLANK_NUMBER", "не внесен номер удостоверения");
            if (isEmptyField("BLANK_HOSPITAL"))
                addWrongBasicField("BLANK_HOSPITAL", "не внесено каким учреждением выдано удостоверение");
            if (isEmptyField("BLANK_DATE"))
                addWrongBasicField("BLANK_DATE", "не введена дата выдачи удостоверения");
            if (isEmptyField("BLANK_END_DATE"))
                addWrongBasicField("BLANK_END_DATE", "не введена дата окончания действия удостоверения");
        }
        //============================= Включение в программу
        if (comps.getCheckBox("INCLUDED_IN_PROGRAMM").isSelected()) {
            if (isEmptyField("LEVEL")) addWrongBasicField("LEVEL", "не выбран уровень");
            else {
                // The access rule runs only after a level has been chosen.
                LoginSession current = LoginSession.getInstance();
                // A DEPARTMENT_HEAD session may not assign the program administrator level. The
                // match is on the combo's display text, so renaming that item disables the rule.
                if(current.getCurrentUser().getLevel().equals(AccessLevel.DEPARTMENT_HEAD) &&
                    comps.getComboBox("LEVEL").getSelectedItem().toString().equals("Администратор программы"))
                    addWrongBasicField("LEVEL", "для уровня доступа аккаунта запрещается установка пользователю " +
                                                "уровня доступа 'Администратор программы'");
            }
            if (isEmptyField("PASSWORD")) addWrongBasicField("PASSWORD", "не введен пароль");
        }
    }
}
