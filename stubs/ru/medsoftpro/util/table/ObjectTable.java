// Замена табличного класса библиотеки разработчика, написана по вызовам из проекта.
package ru.medsoftpro.util.table;

import javax.swing.JTable;

/**
 * Таблица панелей PanelWithTable; её модель всегда ObjectTableModel.
 */
public class ObjectTable extends JTable {
}
