// Замена служебного класса библиотеки разработчика, написанная по вызовам из проекта:
// поле даты с маской "__.__.____", значение - строка dd.MM.yyyy (null, пока дата не задана).
package ru.medsoftpro.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

public class SDataTextField extends JFormattedTextField {

    private final Mask mask;

    public SDataTextField() {
        this(new Mask("##.##.####", "dd.MM.yyyy"));
    }

    private SDataTextField(Mask mask) {
        super(mask);
        this.mask = mask;
    }

    // Текст поля, если в нём полная правильная дата, иначе ""
    public String getStringValue() {
        return mask.parse(getText()) == null ? "" : getText();
    }

    public Date getDateValue() {
        return SUtil.stringToDate(getStringValue());
    }

    public boolean isEmpty() {
        return getDateValue() == null;
    }

    // Маска с заполнителем '_', принимающая только существующие дату/время по шаблону
    static class Mask extends MaskFormatter {

        private final String pattern;

        Mask(String mask, String pattern) {
            this.pattern = pattern;
            try {
                setMask(mask);
            } catch (ParseException ex) {
                throw new IllegalArgumentException(ex);
            }
            setPlaceholderCharacter('_');
            setValueContainsLiteralCharacters(true);
            setValueClass(String.class);
            setCommitsOnValidEdit(true);
        }

        Date parse(String text) {
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            df.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = df.parse(text, pos);
            return pos.getIndex() == text.length() && text.length() == pattern.length() ? d : null;
        }

        @Override
        public Object stringToValue(String text) throws ParseException {
            Object value = super.stringToValue(text);
            if (parse(text) == null) {
                throw new ParseException(text, 0);
            }
            return value;
        }
    }
}
