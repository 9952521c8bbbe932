// Замена служебного класса библиотеки разработчика, написанная по вызовам из проекта:
// панель с прокручиваемой надписью (HTML-текст переносится по ширине).
package ru.medsoftpro.util;

import java.awt.BorderLayout;
import java.awt.Color;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class LblScrollPanel extends JPanel {

    private final JLabel label = new JLabel();

    public LblScrollPanel() {
        super(new BorderLayout());
        label.setVerticalAlignment(SwingConstants.TOP);
        label.setHorizontalAlignment(SwingConstants.LEFT);
        JScrollPane scroll = new JScrollPane(label);
        scroll.setBorder(null);
        add(scroll, BorderLayout.CENTER);
        setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
    }

    public void setText(String text) {
        label.setText(text);
    }

    public String getText() {
        return label.getText();
    }
}
