// Замена табличного класса библиотеки разработчика, написана по вызовам из проекта.
package ru.medsoftpro.util.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Модель таблицы: список строк TableRow в порядке модели и заголовки колонок.
 */
public class ObjectTableModel extends AbstractTableModel {

    private final List<TableRow> list = new ArrayList<TableRow>();
    private final String[] columnNames;

    public ObjectTableModel(String[] columnNames) {
        this.columnNames = columnNames;
    }

    public List<TableRow> getList() {
        return list;
    }

    @Override
    public int getRowCount() {
        return list.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        return list.get(row).getColumnValue(column);
    }
}
