/*
 * The checks run once, from the constructor, so a new verifier already holds all its errors.
 * Surname, name, patronymic and post are always required. Certificate number, issuer and dates are
 * required only when INCLUDED_IN_EXAMINATION is checked. Level and password are required only when
 * INCLUDED_IN_PROGRAMM is checked.
 */
package unnamed;

import ru.medsoftpro.util.ComponentsManager;

/**
 * Validates the user edit form by component name and records each failure through
 * addError.
 */
public class UserFormVerifier extends FormValidator {

    public UserFormVerifier(ComponentsManager comps) {
        super(comps);
        // Validation happens at construction, so any later change to the form is not rechecked by
        // this object.
        verifyFields();
    }

    private void verifyFields() {
        if (isFieldEmpty("SURNAME")) {
            addError("SURNAME", "не введена фамилия");
        }
        if (isFieldEmpty("NAME")) {
            addError("NAME", "не введено имя");
        }
        if (isFieldEmpty("PATRONYMIC")) {
            addError("PATRONYMIC", "не введено отчество");
        }
        if (isFieldEmpty("POST")) {
            addError("POST", "не введена должность врача");
        }
        //============================= Включение врача в комиссию
        if (components.getCheckBox("INCLUDED_IN_EXAMINATION").isSelected()) {
            if (isFieldEmpty("BLANK_NUMBER"))
                addError("BLANK_NUMBER", "не внесен номер удостоверения");
            if (isFieldEmpty("BLANK_HOSPITAL"))
                addError("BLANK_HOSPITAL", "не внесено каким учреждением выдано удостоверение");
            if (isFieldEmpty("BLANK_DATE"))
                addError("BLANK_DATE", "не введена дата выдачи удостоверения");
            if (isFieldEmpty("BLANK_END_DATE"))
                addError("BLANK_END_DATE", "не введена дата окончания действия удостоверения");
        }
        //============================= Включение в программу
        if (components.getCheckBox("INCLUDED_IN_PROGRAMM").isSelected()) {
            if (isFieldEmpty("LEVEL")) addError("LEVEL", "не выбран уровень");
            else {
                // The level rule depends on who is logged in: a DEPARTMENT_HEAD may not give the
                // level whose combo text is "Администратор программы" (program administrator).
                // Calling getInstance here may load the session from preferences.
                LoginSession current = LoginSession.getInstance();
                if(current.getCurrentUser().getLevel().equals(AccessLevel.DEPARTMENT_HEAD) &&
                    components.getComboBox("LEVEL").getSelectedItem().toString().equals("Администратор программы"))
                    addError("LEVEL", "для уровня доступа аккаунта запрещается установка пользователю " +
                                                "уровня доступа 'Администратор программы'");
            }
            // The password check sits outside the level branch, so both an empty level and an
            // empty password are reported together.
            if (isFieldEmpty("PASSWORD")) addError("PASSWORD", "не введен пароль");
        }
    }
}
