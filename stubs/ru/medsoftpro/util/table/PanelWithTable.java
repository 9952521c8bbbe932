// Замена табличного класса библиотеки разработчика, написана по вызовам из проекта.
package ru.medsoftpro.util.table;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

import ru.medsoftpro.util.HibernateSession;

/**
 * Панель с прокручиваемой таблицей строк TableRow. Таблица одна на всё время жизни панели,
 * модель создаётся в createTableModel; номера строк вида переводятся в номера строк модели.
 */
public class PanelWithTable extends JPanel {

    protected final ObjectTable table = new ObjectTable();
    protected ObjectTableModel model;

    public PanelWithTable() {
        super(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public void createTableModel(String[] columnNames, Integer[] widths) {
        model = new ObjectTableModel(columnNames);
        table.setModel(model);
        for (int i = 0; i < widths.length; i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
        }
    }

    public void useDefaultSorter() {
        table.setRowSorter(new TableRowSorter<TableModel>(model));
    }

    public ObjectTable getTable() {
        return table;
    }

    public void updateTable(List<? extends TableRow> rows) {
        model.getList().clear();
        model.getList().addAll(rows);
        model.fireTableDataChanged();
    }

    public TableRow getSelectedTableRow() {
        int row = table.getSelectedRow();
        return row == -1 ? null : model.getList().get(table.convertRowIndexToModel(row));
    }

    public List<TableRow> getSelectedTableRows() {
        List<TableRow> rows = new ArrayList<TableRow>();
        for (int row : table.getSelectedRows()) {
            rows.add(model.getList().get(table.convertRowIndexToModel(row)));
        }
        return rows;
    }

    public void insertToTableAndSelectNewRec(TableRow row) {
        model.getList().add(row);
        int last = model.getList().size() - 1;
        model.fireTableRowsInserted(last, last);
        selectModelRow(last);
    }

    /** Заменяет строку, равную данной (по id), на данную. */
    public void changeRowInTable(TableRow row) {
        int i = model.getList().indexOf(row);
        if (i != -1) {
            model.getList().set(i, row);
            model.fireTableRowsUpdated(i, i);
        }
    }

    public void deleteFromTable(TableRow row) {
        int i = model.getList().indexOf(row);
        if (i != -1) {
            model.getList().remove(i);
            model.fireTableRowsDeleted(i, i);
        }
    }

    protected void selectModelRow(int modelRow) {
        int row = table.convertRowIndexToView(modelRow);
        table.setRowSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    /**
     * Выполняет HQL (строки select new ...ForTable(...)) с first по first+max в транзакции:
     * сессия журнала привязана к потоку и без транзакции запросов не выполняет.
     * При ошибке пишет её в журнал и возвращает пустой список.
     */
    protected List<TableRow> loadRows(HibernateSession hs, String hql, int first, int max) {
        Transaction tx = null;
        try {
            Session session = hs.openSession();
            if (!session.getTransaction().isActive()) {
                tx = session.beginTransaction();
            }
            List<TableRow> rows = session.createQuery(hql).setFirstResult(first).setMaxResults(max).list();
            if (tx != null) {
                tx.commit();
            }
            return rows;
        } catch (HibernateException e) {
            if (tx != null && tx.isActive()) {
                tx.rollback();
            }
            Logger.getLogger(PanelWithTable.class.getName()).log(Level.SEVERE, null, e);
            return new ArrayList<TableRow>();
        } finally {
            hs.closeSession();
        }
    }
}
