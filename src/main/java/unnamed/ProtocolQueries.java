/*
 * Supplies protocol lists and counts for the Excel summary. All of them build on
 * PERIOD_AND_VERDICT, which binds begin, end and verdict as its first three parameters, in that
 * order. Each method appends its own basis condition and ordering, and passes any extra parameter
 * after those three.
 */
package unnamed;

import alcohol.entity.Protocol;

import java.util.Date;
import java.util.List;

/**
 * Отборы протоколов для сводки в Excel: not deleted, issued (DATE_GIVE) from begin to end
 * inclusive. Basis 1 is a driver. The session stays open, so the persons load later.
 */
public class ProtocolQueries {

    private static final String PERIOD_AND_VERDICT = " from Protocol p where p.dateGive between ? and ?"
            + " and (p.deleted is null or p.deleted = false) and p.intVerdict = ?";

    public static List<Protocol> getProtocolsByVerdict(Date begin, Date end, int verdict) {
        return UserRepository.list(PERIOD_AND_VERDICT + " and p.basisNumber = 1 order by p.dateGive, p.id", begin, end, verdict);
    }

    public static List<Protocol> getProtocolsByVerdictOtherBasis(Date begin, Date end, int verdict) {
        // Null basisNumber is named explicitly because "<> 1" alone is not true for null. Together
        // the two list queries cover every basis.
        return UserRepository.list(PERIOD_AND_VERDICT + " and (p.basisNumber is null or p.basisNumber <> 1)"
                + " order by p.dateGive, p.id", begin, end, verdict);
    }

    public static int countPersonsByVerdict(Date begin, Date end, int verdict, int basis) {
        // Counts protocols, not distinct persons, for one exact basis; a null basis never matches.
        return UserRepository.count("select count(p)" + PERIOD_AND_VERDICT + " and p.basisNumber = ?", begin, end, verdict, basis);
    }
}
