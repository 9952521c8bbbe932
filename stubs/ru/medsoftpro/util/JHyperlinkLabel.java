// Замена служебного класса библиотеки разработчика, написанная по вызовам из проекта:
// надпись-ссылка; щелчок передаёт текст ссылки наблюдателю.
package ru.medsoftpro.util;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JLabel;

public class JHyperlinkLabel extends JLabel {

    private String link;
    private InterformListener observer;

    public JHyperlinkLabel() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (observer != null) {
                    observer.action(link);
                }
            }
        });
    }

    public void prepareLabel(String text) {
        link = text;
        setText("<html><u>" + text + "</u></html>");
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public void setObserver(InterformListener l) {
        observer = l;
    }
}
