/*
 * Builds a row sorter for an ObjectTable whose cells in columns 0, 1 and 3 hold strings: columns 1
 * and 3 compare as dates through ProtocolFormatter, column 0 compares as integers, and other
 * columns use the default comparator. The sorter starts sorted ascending by column 1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.table.ObjectTable;
import ru.medsoftpro.util.table.ObjectTableModel;

public class TableSorters {
       
    public static TableRowSorter<TableModel> createSorter(ObjectTable table) {
        TableRowSorter<TableModel> sorter;       
        sorter = new TableRowSorter<TableModel>((ObjectTableModel) table.getModel()) {

            @Override
            public Comparator<?> getComparator(int column) {
                // The cast to String means these columns must hold String values, or sorting
                // throws ClassCastException.
                if (column == 1 || column == 3) {
                    return new Comparator() {

                        public int compareDates(String date1, String date2) {
                            return ProtocolFormatter.compareDates(date1, date2);
                        }

                        @Override
                        public int compare(Object o, Object o1) {
                            return compareDates((String) o, (String) o1);

                        }
                    };
                } else if (column == 0) {
                    return new Comparator() {

                        // Compares numerically, so "9" sorts before "12" unlike plain text order;
                        // if either string is not a positive integer per SUtil, the pair counts as
                        // equal.
                        public int compareNumbers(String num1, String num2) {
                            if (SUtil.isPositiveInteger(num1)
                                    && SUtil.isPositiveInteger(num2)) {
                                Integer numInt1 = Integer.parseInt(num1);
                                Integer numInt2 = Integer.parseInt(num2);
                                return numInt1.compareTo(numInt2);
                            }
                            return 0;
                        }

                        @Override
                        public int compare(Object o, Object o1) {
                            return compareNumbers((String) o, (String) o1);
                        }
                    };
                } else {
                    return super.getComparator(column);
                }
            }

        };
        RowSorter.SortKey sortKey;
        sortKey = new RowSorter.SortKey(1, SortOrder.ASCENDING);
        List<RowSorter.SortKey> listSort = new ArrayList<RowSorter.SortKey>();
        listSort.add(sortKey);
        // Setting the key and calling sort makes the initial order by column 1 take effect at once
        // rather than waiting for a model change.
        sorter.setSortKeys(listSort);
        sorter.sort();
        return sorter;
    }
    
}
