// Замена табличного класса библиотеки разработчика, написана по вызовам из проекта.
package ru.medsoftpro.util.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

import ru.medsoftpro.util.HibernateSession;

/**
 * Таблица, заполняемая по частям: каждая часть запроса читается отдельным тиком таймера в потоке
 * Swing, поэтому первые строки видны сразу. Новый вызов отменяет незаконченное заполнение.
 */
public class PanelGradualTable extends PanelWithTable {

    private static final int CHUNK = 100;
    private Timer timer;

    public void updateFillerGradual(final HibernateSession hs, final String hql, final int count) {
        if (timer != null) {
            timer.stop();
        }
        updateTable(new ArrayList<TableRow>());
        timer = new Timer(0, new ActionListener() {
            private int loaded = 0;

            @Override
            public void actionPerformed(ActionEvent e) {
                List<TableRow> rows = loadRows(hs, hql, loaded, CHUNK);
                if (!rows.isEmpty()) {
                    int start = model.getList().size();
                    model.getList().addAll(rows);
                    model.fireTableRowsInserted(start, model.getList().size() - 1);
                }
                loaded += rows.size();
                if (rows.size() == CHUNK && loaded < count) {
                    ((Timer) e.getSource()).restart();
                }
            }
        });
        timer.setRepeats(false);
        timer.start();
    }
}
