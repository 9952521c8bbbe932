/*
 * Gathers data access for the protocol journal. Most members pass straight to UserRepository. The
 * journal's filter is built here only once, by protocolCondition, as the from/where tail of an HQL
 * query. buildProtocolListHql and countProtocolsFiltered each put their own select in front of
 * that same tail, so a journal list and its count always apply the same filter.
 */
package unnamed;

import alcohol.entity.Person;
import alcohol.entity.Protocol;
import alcohol.entity.User;
import alcohol.utilities.HibernateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ru.medsoftpro.util.table.TableRow;

/**
 * Протоколы и журнал. Members shared with UserRepository delegate to it; the session stays open
 * until closeSession.
 */
public class ProtocolDataAccess {

    /**
     * Ends the thread's unit of work; entities loaded before lose their lazy links.
     */
    public static void closeSession() {
        HibernateUtil.closeSession();
    }

    /**
     * Fetches by id through UserRepository's generic get, with Protocol as the entity class.
     */
    public static Protocol getProtocol(Integer id) {
        return UserRepository.get(Protocol.class, id);
    }

    public static void saveEntity(Object entity) {
        UserRepository.saveEntity(entity);
    }

    public static void deleteEntity(Object entity) {
        UserRepository.deleteEntity(entity);
    }

    public static void savePerson(Person person) {
        UserRepository.savePerson(person);
    }

    public static User getUser(Integer id) {
        return UserRepository.getUser(id);
    }

    public static List<TableRow> findDevices(String text) {
        return UserRepository.findDevices(text);
    }

    /**
     * HQL строк журнала для таблицы: protocols issued (DATE_GIVE) in the period - either end may be
     * null - whose person's surname starts with the text; deleted ones only when showDeleted.
     */
    public static String buildProtocolListHql(String surname, Date begin, Date end, boolean showDeleted) {
        // Ordering by id after dateGive fixes the order among protocols with equal dateGive.
        return "select new alcohol.entity.forTable.ProtocolForTable(protocol)"
                + protocolCondition(surname, begin, end, showDeleted) + " order by protocol.dateGive, protocol.id";
    }

    /**
     * Uses the same protocolCondition text as buildProtocolListHql, so the count matches the rows
     * that query returns.
     */
    public static int countProtocolsFiltered(String surname, Date begin, Date end, boolean showDeleted) {
        return UserRepository.count("select count(protocol)" + protocolCondition(surname, begin, end, showDeleted));
    }

    /**
     * The table takes the HQL as a string only, so the values stand in the text.
     */
    private static String protocolCondition(String surname, Date begin, Date end, boolean showDeleted) {
        // SimpleDateFormat keeps mutable state, so a new one is made on each call. Only the day
        // part of begin and end reaches the query; the time of day is dropped.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        StringBuilder where = new StringBuilder(
                " from Protocol as protocol left join protocol.person as person where 1 = 1");
        if (begin != null) {
            where.append(" and protocol.dateGive >= '").append(df.format(begin)).append("'");
        }
        if (end != null) {
            where.append(" and protocol.dateGive <= '").append(df.format(end)).append("'");
        }
        // surname must not be null, since isEmpty is called on it. An empty surname adds no name
        // filter.
        if (!surname.isEmpty()) {
            where.append(" and lower(person.surname) like '").append(UserRepository.literal(surname)).append("%'");
        }
        // A null deleted flag counts as not deleted.
        if (!showDeleted) {
            where.append(" and (protocol.deleted is null or protocol.deleted = false)");
        }
        return where.toString();
    }

    /**
     * Все протоколы, в том числе удалённые.
     */
    public static List<Protocol> getAllProtocols() {
        // No deleted filter here, unlike the journal query.
        return UserRepository.list("from Protocol p order by p.id");
    }

    public static int countAllProtocols() {
        return UserRepository.count("select count(p) from Protocol p");
    }

    public static List<User> getAllUsers() {
        return UserRepository.list("from User u order by u.id");
    }

    /**
     * Неудалённые сотрудники с учётной записью, кроме admin.
     */
    public static List<User> getProgrammUsers() {
        // The null check keeps users with no surname, because in SQL "null <> value" is not true
        // and the comparison alone would drop them. "admin" is bound as the only parameter.
        return UserRepository.list("from User u where u.includedInProgramm = true and " + UserRepository.NOT_DELETED_USER
                + " and (u.surname is null or u.surname <> ?) order by u.surname, u.name, u.patronymic", "admin");
    }

    /**
     * Неудалённые сотрудники, проводящие освидетельствование, по началу фамилии.
     */
    public static List<TableRow> findExaminationUsers(String text) {
        // text must not be null. It is lowercased and given a trailing %, so it matches as a
        // prefix of the lowercased surname.
        return UserRepository.list("from User u where u.includedInExamination = true and " + UserRepository.NOT_DELETED_USER
                + " and lower(u.surname) like ? order by u.surname, u.name, u.patronymic", text.toLowerCase() + "%");
    }

    /**
     * True when UserRepository.findPerson finds the person.
     */
    public static boolean personExists(String surname, String name, Date birth) {
        return UserRepository.findPerson(surname, name, birth) != null;
    }
}
