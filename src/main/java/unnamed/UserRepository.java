/*
 * Static queries and saves behind the forms, built on a few generic helpers. saveEntity,
 * deleteEntity and get each wrap one Hibernate call in a transaction; list binds positional
 * parameters, and first and count take its first row. Typed finders pass case-insensitive LIKE
 * patterns as parameters. The person search instead builds HQL text with the search words inlined
 * after escaping them through literal, and hands that text to a table to run. Users and persons
 * are soft-deleted, so their lookups skip rows whose deleted flag is true.
 */
package unnamed;

import alcohol.entity.Device;
import alcohol.entity.DirectSubject;
import alcohol.entity.Laboratory;
import alcohol.entity.Person;
import alcohol.entity.Reason;
import alcohol.entity.User;
import alcohol.utilities.HibernateUtil;

import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

import ru.medsoftpro.util.table.TableRow;

/**
 * Сотрудники, приборы, справочники и пациенты. Every call works in the thread's session, which
 * stays open until ProtocolDataAccess.closeSession, so loaded entities keep their lazy links.
 */
public class UserRepository {

    /**
     * Needs the alias u in the query. A null flag counts as not deleted, so rows that were never
     * flagged are still found.
     */
    static final String NOT_DELETED_USER = "(u.deleted is null or u.deleted = false)";

    /**
     * saveOrUpdate inserts an entity that has no id and updates one that has it. After commit a
     * new entity carries its generated id, which callers read straight after saving.
     */
    public static void saveEntity(Object entity) {
        Session session = HibernateUtil.openSession();
        Transaction tx = session.beginTransaction();
        session.saveOrUpdate(entity);
        tx.commit();
    }

    public static void deleteEntity(Object entity) {
        Session session = HibernateUtil.openSession();
        Transaction tx = session.beginTransaction();
        session.delete(entity);
        tx.commit();
    }

    /**
     * Null when there is no row with this id.
     */
    static <T> T get(Class<T> entityClass, Integer id) {
        Session session = HibernateUtil.openSession();
        Transaction tx = session.beginTransaction();
        T entity = (T) session.get(entityClass, id);
        tx.commit();
        return entity;
    }

    /**
     * Runs the HQL with its ? parameters in order; a Date is bound as a DATE.
     */
    static List list(String hql, Object... params) {
        Session session = HibernateUtil.openSession();
        Transaction tx = session.beginTransaction();
        Query query = session.createQuery(hql);
        // Positions count from 0 in the order the values are passed, so the HQL must hold exactly
        // params.length question marks.
        for (int i = 0; i < params.length; i++) {
            if (params[i] instanceof Date) {
                // setDate binds the value with Hibernate's date type, which drops the time of day.
                query.setDate(i, (Date) params[i]);
            } else {
                query.setParameter(i, params[i]);
            }
        }
        List result = query.list();
        tx.commit();
        return result;
    }

    /**
     * First row or null.
     */
    static Object first(String hql, Object... params) {
        List result = list(hql, params);
        return result.isEmpty() ? null : result.get(0);
    }

    /**
     * Expects a select count query; HQL count yields one Long row even when nothing matches.
     */
    static int count(String hql, Object... params) {
        return ((Long) list(hql, params).get(0)).intValue();
    }

    /**
     * Search text as a literal for the HQL strings handed to the tables: lower case, no % or _,
     * quotes doubled.
     */
    static String literal(String text) {
        return text.toLowerCase().replaceAll("[%_]", "").replace("'", "''");
    }

    public static User getUser(Integer id) {
        return get(User.class, id);
    }

    public static User getAdminUser() {
        return (User) first("from User u where u.surname = ? order by u.id", "admin");
    }

    /**
     * admin первым, за ним пользователи программы.
     */
    public static List<User> getProgrammUsersWithAdmin() {
        List<User> users = ProtocolDataAccess.getProgrammUsers();
        users.add(0, getAdminUser());
        return users;
    }

    /**
     * Prefix match only: the pattern is the lowered text plus %, so an empty string returns every
     * non-deleted user.
     */
    public static List<TableRow> findUsersBySurname(String text) {
        return list("from User u where " + NOT_DELETED_USER + " and lower(u.surname) like ?"
                + " order by u.surname, u.name, u.patronymic", text.toLowerCase() + "%");
    }

    /**
     * Starts with a space so it can follow "select count(u)" or stand alone as a from query.
     * Sharing it keeps the list and the count on the same users.
     */
    private static final String USERS_BLANK_END_BEFORE = " from User u where u.includedInExamination = true and "
            + NOT_DELETED_USER + " and u.blankEndDate is not null and u.blankEndDate < ?";

    public static List<User> getUsersBlankEndBefore(Date date) {
        return list(USERS_BLANK_END_BEFORE + " order by u.blankEndDate", date);
    }

    public static int countUsersBlankEndBefore(Date date) {
        return count("select count(u)" + USERS_BLANK_END_BEFORE, date);
    }

    public static Device getDevice(Integer id) {
        return get(Device.class, id);
    }

    /**
     * The same pattern is bound twice and matches either the name or the number anywhere, so "00"
     * finds a device numbered 001.
     */
    public static List<TableRow> findDevices(String text) {
        String like = "%" + text.toLowerCase() + "%";
        return list("from Device d where lower(d.deviceName) like ? or lower(d.deviceNumber) like ?"
                + " order by d.deviceName, d.deviceNumber", like, like);
    }

    private static final String DEVICES_CHECKED_BEFORE = " from Device d where d.checkDate is not null and d.checkDate < ?";

    public static List<Device> getDevicesCheckedBefore(Date date) {
        return list(DEVICES_CHECKED_BEFORE + " order by d.checkDate", date);
    }

    public static int countDevicesCheckedBefore(Date date) {
        return count("select count(d)" + DEVICES_CHECKED_BEFORE, date);
    }

    public static DirectSubject getDirectSubject(Integer id) {
        return get(DirectSubject.class, id);
    }

    public static Reason getReason(Integer id) {
        return get(Reason.class, id);
    }

    public static Laboratory getLaboratory(Integer id) {
        return get(Laboratory.class, id);
    }

    public static List<TableRow> findSubjectEntities(String text) {
        return list("from DirectSubject s where lower(s.subjectName) like ? order by s.subjectName",
                "%" + text.toLowerCase() + "%");
    }

    public static List<TableRow> findDirectSubjects(String text) {
        return findSubjectEntities(text);
    }

    public static List<TableRow> findReasonEntities(String text) {
        return list("from Reason r where lower(r.reasonName) like ? order by r.reasonName",
                "%" + text.toLowerCase() + "%");
    }

    public static List<TableRow> findReasons(String text) {
        return findReasonEntities(text);
    }

    public static List<TableRow> findLaboratoryEntities(String text) {
        return list("from Laboratory l where lower(l.laboratoryName) like ? order by l.laboratoryName",
                "%" + text.toLowerCase() + "%");
    }

    public static List<TableRow> findLaboratories(String text) {
        return findLaboratoryEntities(text);
    }

    public static Person getPerson(Integer id) {
        return get(Person.class, id);
    }

    /**
     * Адрес, документ и место работы сохраняются каскадом.
     */
    public static void savePerson(Person person) {
        saveEntity(person);
    }

    /**
     * Первый неудалённый пациент с такими фамилией, именем и датой рождения (без учёта регистра и
     * пробелов по краям), или null. ProtocolDataAccess.personExists uses the same lookup.
     */
    public static Person findPerson(String surname, String name, Date birth) {
        return (Person) first("from Person p where lower(p.surname) = ? and lower(p.name) = ?"
                + " and p.dateBirth = ? and (p.deleted is null or p.deleted = false) order by p.id",
                surname.trim().toLowerCase(), name.trim().toLowerCase(), birth);
    }

    /**
     * Traced with "": no words survive and there are no digits, so only the deleted filter remains
     * and every active person is listed.
     */
    public static String buildActivePersonListHql() {
        return buildPersonListHql("");
    }

    public static int countActivePersons() {
        return countPersons("");
    }

    /**
     * Returns HQL text, not results; the select new clause wraps each row in a PersonForTable.
     */
    public static String buildPersonListHql(String text) {
        return "select new alcohol.entity.forTable.PersonForTable(person)" + personCondition(text)
                + " order by person.surname, person.name, person.patronymic, person.id";
    }

    /**
     * Uses the same personCondition as the list query, so the count matches the rows that query
     * returns.
     */
    public static int countPersons(String text) {
        return count("select count(person)" + personCondition(text));
    }

    /**
     * Неудалённые пациенты, отобранные по строке поиска (see the hint of PatientSelectPanel): the
     * words are prefixes of surname, name and patronymic in this order, a single word of up to
     * three letters is the initials, and the digits are the birth date ddMMyyyy (2 digits - day,
     * 4 - day and month, 8 - the whole date).
     */
    private static String personCondition(String text) {
        StringBuilder where = new StringBuilder(
                " from Person as person where (person.deleted is null or person.deleted = false)");
        // Digits are turned into spaces first, so "Ив П 0503" yields the words Ив and П, giving
        // surname like 'ив%' and name like 'п%'.
        String[] words = text.replaceAll("\\d", " ").trim().split("\\s+");
        // A lone short word such as "ИПС" is split into letters, which then match surname, name
        // and patronymic by their first letters.
        if (words.length == 1 && words[0].length() <= 3) {
            words = words[0].split("");
        }
        String[] names = {"surname", "name", "patronymic"};
        // Words beyond the third are ignored, and a word that literal empties, such as "%", adds
        // no condition.
        for (int i = 0; i < words.length && i < names.length; i++) {
            String word = literal(words[i]);
            if (!word.isEmpty()) {
                where.append(" and lower(person.").append(names[i]).append(") like '").append(word).append("%'");
            }
        }
        String digits = text.replaceAll("\\D", "");
        String[] parts = {"day", "month", "year"};
        int[] ends = {2, 4, 8};
        // Traced with "0503": the digits give day 5 and month 3, and the year is skipped because
        // fewer than 8 digits are present; digits past the eighth are ignored.
        for (int i = 0; i < parts.length && digits.length() >= ends[i]; i++) {
            where.append(" and ").append(parts[i]).append("(person.dateBirth) = ")
                    .append(Integer.parseInt(digits.substring(i == 0 ? 0 : ends[i - 1], ends[i])));
        }
        return where.toString();
    }
}
