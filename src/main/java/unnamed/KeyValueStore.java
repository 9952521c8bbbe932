/*
 * Stores string values under string keys as AnyData rows through Hibernate. save looks a key up
 * and either updates that row's text or creates a new row for the key. The two getters read a
 * value back, each with its own fallback for a missing key.
 */
package unnamed;

import alcohol.entity.AnyData;
import alcohol.utilities.HibernateUtil;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class KeyValueStore {

    public static void save(String key, String valueText) {
        AnyData anyData = findItem(key);

        if (anyData == null) {
            anyData = new AnyData();

            anyData.setKeyValue(key);
        }
        anyData.setValueText(valueText);

        saveItem(anyData);
    }

    public static void saveItem(AnyData item) {
        Session session = HibernateUtil.openSession();
        Transaction tx = session.beginTransaction();

        try {
            session.saveOrUpdate(item);

            tx.commit();
        } catch (RuntimeException ex) {
            // A failed flush leaves the thread's session unusable, so it is rolled back and closed.
            tx.rollback();
            HibernateUtil.closeSession();
            throw ex;
        }
    }

    public static AnyData findItem(String keyValue) {
        Session session = HibernateUtil.openSession();
        Transaction tx = session.beginTransaction();

        String hql = "select anyData from AnyData as anyData where anyData.keyValue = ?";

        // uniqueResult returns null when no row has the key and throws when more than one does.
        AnyData result = (AnyData) session.createQuery(hql).setString(0, keyValue).uniqueResult();

        tx.commit();

        return result;
    }

    public static String getValue(String key) {
        AnyData anyData = findItem(key);
        
        // A missing key yields an empty string rather than null; getValueOrDefault lets the caller
        // choose the fallback instead.
        if (anyData == null) {
            return "";
        } else {
            return anyData.getValueText();
        }
    }

    public static String getValueOrDefault(String key, String defaultValue) {
        AnyData anyData = findItem(key);

        // Only a missing row gives the default; an existing row whose text is null returns null.
        if (anyData == null) {
            return defaultValue;
        } else {
            return anyData.getValueText();
        }
    }
}
