// Замена табличного класса библиотеки разработчика, написана по вызовам из проекта.
package ru.medsoftpro.util.table;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Строка таблицы: значения ячеек по порядку колонок. Строки равны, если у обеих есть id и
 * они совпадают, иначе только сама с собой.
 */
public abstract class TableRow {

    protected List list = new ArrayList();

    public abstract Integer getId();

    protected void addToList(String s) {
        list.add(s);
    }

    protected void addToList(Date d) {
        list.add(d == null ? "" : new SimpleDateFormat("dd.MM.yyyy").format(d));
    }

    public Object getColumnValue(int column) {
        return list.get(column);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TableRow) || getId() == null) {
            return false;
        }
        return getId().equals(((TableRow) o).getId());
    }

    @Override
    public int hashCode() {
        return getId() == null ? System.identityHashCode(this) : getId().hashCode();
    }
}
