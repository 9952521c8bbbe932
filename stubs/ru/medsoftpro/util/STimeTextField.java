// Замена служебного класса библиотеки разработчика, написанная по вызовам из проекта:
// поле времени с маской "__:__", значение - строка HH:mm (null, пока время не задано).
package ru.medsoftpro.util;

import javax.swing.JFormattedTextField;

public class STimeTextField extends JFormattedTextField {

    private final SDataTextField.Mask mask;

    public STimeTextField() {
        this(new SDataTextField.Mask("##:##", "HH:mm"));
    }

    private STimeTextField(SDataTextField.Mask mask) {
        super(mask);
        this.mask = mask;
    }

    // Текст поля, если в нём полное правильное время, иначе ""
    public String getStringValue() {
        return mask.parse(getText()) == null ? "" : getText();
    }
}
