/*
 * Builds one Hibernate SessionFactory when the class loads, registering each entity class and
 * taking settings either from the client connection config, when a server is used, or from the XML
 * configuration. Sessions are kept one per thread: openSession creates and stores a session on
 * first use and then returns the same one, and closeSession clears and closes it. If building
 * fails, the error is only logged and the factory stays null, so later calls that use it throw
 * NullPointerException.
 */
package alcohol.utilities;

import alcohol.entity.Adress;
import alcohol.entity.AnyData;
import alcohol.entity.BlankPanel;
import alcohol.entity.Device;
import alcohol.entity.DirectSubject;
import alcohol.entity.Document;
import alcohol.entity.ItemData;
import alcohol.entity.Laboratory;
import alcohol.entity.Marker;
import alcohol.entity.Person;
import alcohol.entity.Protocol;
import alcohol.entity.Reason;
import alcohol.entity.User;
import alcohol.entity.WorkTable;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AnnotationConfiguration;
import org.hibernate.cfg.Configuration;

import unnamed.ClientConnectionConfig;

/**
 * Хибернейт один на всю рабочую среду, включая соединения с сервером.
 */
public class HibernateUtil {

    private static SessionFactory sessionFactory;

    /**
     * Holds each thread's session for openSession, getSessionStatus and closeSession; it is
     * public, so other code can read or replace it directly.
     */
    public static final ThreadLocal<Session> session = new ThreadLocal<Session>();

    static {
        try {
            // An entity left out of this list is not mapped, and queries or saves for it fail.
            AnnotationConfiguration annotationConfig = new AnnotationConfiguration()
                    .addAnnotatedClass(Person.class)
                    .addAnnotatedClass(Document.class)
                    .addAnnotatedClass(Adress.class)
                    .addAnnotatedClass(WorkTable.class)
                    .addAnnotatedClass(Device.class)
                    .addAnnotatedClass(User.class)
                    .addAnnotatedClass(Protocol.class)
                    .addAnnotatedClass(BlankPanel.class)
                    .addAnnotatedClass(Marker.class)
                    .addAnnotatedClass(AnyData.class)
                    .addAnnotatedClass(DirectSubject.class)
                    .addAnnotatedClass(Reason.class)
                    .addAnnotatedClass(Laboratory.class)
                    .addAnnotatedClass(ItemData.class);

            ClientConnectionConfig clientConfig = new ClientConnectionConfig();
            if (clientConfig.isServerUsed()) {
                annotationConfig.setProperties(clientConfig.getProperties());
                sessionFactory = annotationConfig.buildSessionFactory();
            } else {
                // configure() reads hibernate.cfg.xml from the classpath while keeping the
                // annotated classes added above.
                Configuration xmlConfig = annotationConfig.configure();
                sessionFactory = xmlConfig.buildSessionFactory();
            }

        } catch (Throwable ex) {
            Logger.getLogger(HibernateUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Uses the factory's own current-session mechanism, which is separate from the per-thread
     * session that openSession keeps.
     */
    public static Session getCurrentSession() throws HibernateException {
        return sessionFactory.getCurrentSession();
    }

    /**
     * Does not check whether the stored session is still open; a session closed directly rather
     * than through closeSession stays stored and is returned again.
     */
    public static Session openSession() throws HibernateException {
       Session s = session.get();
       if ( s == null ) {
           s = sessionFactory.openSession();
           session.set(s);
       }
       return s;
    }
    
    public static String getSessionStatus() {
        Session s = session.get();
        if ( s == null ) 
            return "Нет сессии";
        if ( s.isOpen() )
            return "Открыта";
        // Reached when a session is stored for this thread but is no longer open.
        return "непонятно";
    }

    public static void closeSession() throws HibernateException {
        Session s = session.get();
        // The slot is cleared before closing, so even if close throws, the next openSession on
        // this thread creates a fresh session.
        session.set(null);
        if ( s != null )
            s.close();
    }

}
