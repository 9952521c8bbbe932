// Замена служебного класса библиотеки разработчика, написанная по вызовам из проекта:
// фильтр документа, делающий первую букву текста заглавной.
package ru.medsoftpro.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class FirstUcaseFilter extends DocumentFilter {

    private static String upper(int offset, String text) {
        return offset != 0 || text == null || text.isEmpty() ? text
                : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
        fb.insertString(offset, upper(offset, text), attr);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        fb.replace(offset, length, upper(offset, text), attrs);
    }
}
