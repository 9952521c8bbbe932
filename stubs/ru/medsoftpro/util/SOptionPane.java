// Замена служебного класса библиотеки разработчика, написанная по вызовам из проекта:
// окно сообщения и модальный календарь для выбора даты в поле SDataTextField.
package ru.medsoftpro.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class SOptionPane {

    private static final String[] MONTHS = {"Январь", "Февраль", "Март", "Апрель", "Май", "Июнь",
        "Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь"};
    private static final String[] WEEK = {"Пн", "Вт", "Ср", "Чт", "Пт", "Сб", "Вс"};

    public static int msgbox(Component parent, String msg, String title, int type, String[] buttons) {
        return SUtil.Msgbox(parent, msg, title, type, buttons);
    }

    /**
     * Выбор даты в календаре; true - дата выбрана и записана в поле, false - выбор отменён.
     */
    public static boolean setDateFromCalendar2InField(Component parent, SDataTextField field) {
        Date date = pickDate(parent, field.getDateValue() == null ? new Date() : field.getDateValue());
        if (date == null) {
            return false;
        }
        field.setValue(new SimpleDateFormat("dd.MM.yyyy").format(date));
        return true;
    }

    private static Date pickDate(Component parent, Date initial) {
        Window owner = parent == null || parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
        JDialog dialog = new JDialog(owner, "Календарь", Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        Calendar start = Calendar.getInstance();
        start.setTime(initial);
        Date[] result = new Date[1];
        JComboBox<String> month = new JComboBox<>(MONTHS);
        month.setSelectedIndex(start.get(Calendar.MONTH));
        JSpinner year = new JSpinner(new SpinnerNumberModel(start.get(Calendar.YEAR), 1900, 2100, 1));
        year.setEditor(new JSpinner.NumberEditor(year, "#"));
        JPanel days = new JPanel(new GridLayout(7, 7, 2, 2));
        Runnable fill = () -> {
            days.removeAll();
            for (String d : WEEK) {
                days.add(new JLabel(d, SwingConstants.CENTER));
            }
            Calendar c = new GregorianCalendar((Integer) year.getValue(), month.getSelectedIndex(), 1);
            for (int i = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7; i > 0; i--) {
                days.add(new JLabel());
            }
            for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
                JButton button = new JButton(String.valueOf(d));
                button.setMargin(new Insets(2, 2, 2, 2));
                if (c.get(Calendar.YEAR) == start.get(Calendar.YEAR) && c.get(Calendar.MONTH) == start.get(Calendar.MONTH)
                        && d == start.get(Calendar.DAY_OF_MONTH)) {
                    button.setFont(button.getFont().deriveFont(Font.BOLD));
                }
                int day = d;
                button.addActionListener(e -> {
                    c.set(Calendar.DAY_OF_MONTH, day);
                    result[0] = c.getTime();
                    dialog.dispose();
                });
                days.add(button);
            }
            while (days.getComponentCount() < 49) {
                days.add(new JLabel());
            }
            days.revalidate();
            days.repaint();
        };
        month.addActionListener(e -> fill.run());
        year.addChangeListener(e -> fill.run());
        JButton prev = new JButton("<");
        JButton next = new JButton(">");
        ActionListener step = e -> {
            int m = month.getSelectedIndex() + (e.getSource() == prev ? -1 : 1);
            year.setValue((Integer) year.getValue() + Math.floorDiv(m, 12));
            month.setSelectedIndex(Math.floorMod(m, 12));
        };
        prev.addActionListener(step);
        next.addActionListener(step);
        JButton today = new JButton("Сегодня");
        today.addActionListener(e -> {
            result[0] = new Date();
            dialog.dispose();
        });
        JButton cancel = new JButton("Отмена");
        cancel.addActionListener(e -> dialog.dispose());
        JPanel top = new JPanel();
        top.add(prev);
        top.add(month);
        top.add(year);
        top.add(next);
        JPanel bottom = new JPanel();
        bottom.add(today);
        bottom.add(cancel);
        dialog.add(top, BorderLayout.NORTH);
        dialog.add(days, BorderLayout.CENTER);
        dialog.add(bottom, BorderLayout.SOUTH);
        fill.run();
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        return result[0];
    }
}
