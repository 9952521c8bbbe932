/*
 * Reads and saves Marker rows keyed by client code through UserRepository.
 */
package unnamed;

import alcohol.entity.Marker;

/**
 * Метки в таблице MARKER по коду клиента.
 */
public class MarkerDataAccess {

    /**
     * The first marker with this code, or null.
     */
    public static Marker getMarkerByCode(Integer code) {
        // The ? is bound to code, and ordering by id makes the first row the one with the lowest
        // id.
        return (Marker) UserRepository.first("from Marker m where m.clientCode = ? order by m.id", code);
    }

    public static void saveMarker(Marker marker) {
        UserRepository.saveEntity(marker);
    }
}
