/*
 * Turns protocols into rows of strings for the summary sheets. Each protocol is wrapped in
 * ProtocolForTable and its leading columns are read in index order.
 */
package unnamed;

import alcohol.entity.Protocol;
import alcohol.entity.forTable.ProtocolForTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Строки листов "Водители ТС" и "Не водители" итоговой ведомости. Колонки те же, что в журнале
 * актов: номер акта, дата выдачи, Ф.И.О., дата рождения, адрес, основание.
 */
public class ProtocolRowBuilder {

    /**
     * Водители: пять колонок, без основания (у всех оно первое).
     */
    public List<List<String>> buildRows(List<Protocol> protocols) {
        return build(protocols, 5);
    }

    /**
     * Не водители: те же колонки и шестая — основание освидетельствования.
     */
    public List<List<String>> buildRowsWithBasis(List<Protocol> protocols) {
        return build(protocols, 6);
    }

    /**
     * columns is how many leading ProtocolForTable columns are taken, 5 or 6 here. Each value is
     * cast to String, so those columns must hold strings or null. An empty list yields an empty
     * result, and row order follows the input.
     */
    private List<List<String>> build(List<Protocol> protocols, int columns) {
        List<List<String>> rows = new ArrayList<>();
        for (Protocol protocol : protocols) {
            ProtocolForTable row = new ProtocolForTable(protocol);
            List<String> line = new ArrayList<>();
            for (int column = 0; column < columns; column++) {
                line.add((String) row.getColumnValue(column));
            }
            rows.add(line);
        }
        return rows;
    }
}
