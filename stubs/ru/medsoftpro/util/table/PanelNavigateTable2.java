// Замена табличного класса библиотеки разработчика, написана по вызовам из проекта.
package ru.medsoftpro.util.table;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.medsoftpro.util.HibernateSession;

/**
 * Таблица, показывающая результат запроса постранично, с панелью перехода по страницам.
 */
public class PanelNavigateTable2 extends PanelWithTable {

    private final JButton btnFirst = new JButton("<<");
    private final JButton btnPrev = new JButton("<");
    private final JButton btnNext = new JButton(">");
    private final JButton btnLast = new JButton(">>");
    private final JLabel pageLabel = new JLabel();
    private int lines = 100;
    private int first;
    private int count;
    private HibernateSession hs;
    private String hql;

    public PanelNavigateTable2() {
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        ActionListener listener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == btnFirst) {
                    showPage(0);
                } else if (e.getSource() == btnPrev) {
                    showPage(first - lines);
                } else if (e.getSource() == btnNext) {
                    showPage(first + lines);
                } else {
                    showPage((count - 1) / lines * lines);
                }
            }
        };
        for (JButton button : new JButton[]{btnFirst, btnPrev, btnNext, btnLast}) {
            button.addActionListener(listener);
            button.setEnabled(false);
            bar.add(button);
        }
        bar.add(pageLabel);
        add(bar, BorderLayout.SOUTH);
    }

    public void setNumberOfLines(int n) {
        lines = n;
    }

    public void updateNavigateTable(HibernateSession hs, String hql, int count) {
        this.hs = hs;
        this.hql = hql;
        this.count = count;
        showPage(0);
    }

    private void showPage(int from) {
        first = from;
        updateTable(loadRows(hs, hql, first, lines));
        showCount();
        btnFirst.setEnabled(first > 0);
        btnPrev.setEnabled(first > 0);
        btnNext.setEnabled(first + lines < count);
        btnLast.setEnabled(first + lines < count);
    }

    private void showCount() {
        pageLabel.setText((model.getList().isEmpty() ? 0 : first + 1) + "–" + (first + model.getList().size()) + " из " + count);
    }

    @Override
    public void insertToTableAndSelectNewRec(TableRow row) {
        super.insertToTableAndSelectNewRec(row);
        count++;
        showCount();
    }

    @Override
    public void deleteFromTable(TableRow row) {
        int size = model.getList().size();
        super.deleteFromTable(row);
        count -= size - model.getList().size();
        showCount();
    }

    /** Выделяет строку текущей страницы, равную данной (по id). */
    public void setSelectedRow(TableRow row) {
        int i = model.getList().indexOf(row);
        if (i != -1) {
            selectModelRow(i);
        }
    }

    public int getSelectedRow() {
        return table.getSelectedRow();
    }
}
