// Замена служебного класса библиотеки разработчика, написанная по вызовам из проекта:
// фильтр документа, пропускающий только цифры.
package ru.medsoftpro.util;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

public class DigitFilter extends DocumentFilter {

    public static void addFilter(JTextComponent field) {
        ((AbstractDocument) field.getDocument()).setDocumentFilter(new DigitFilter());
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
        fb.insertString(offset, text.replaceAll("[^0-9]", ""), attr);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        fb.replace(offset, length, text == null ? null : text.replaceAll("[^0-9]", ""), attrs);
    }
}
