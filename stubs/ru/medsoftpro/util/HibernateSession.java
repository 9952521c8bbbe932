// Замена служебного класса библиотеки разработчика, написанная по вызовам из проекта: источник сессии Hibernate для таблиц.
package ru.medsoftpro.util;

import org.hibernate.Session;

public interface HibernateSession {

    Session openSession();

    void closeSession();
}
