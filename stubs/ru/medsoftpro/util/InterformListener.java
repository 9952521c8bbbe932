// Замена служебного класса библиотеки разработчика, написанная по вызовам из проекта: общий обратный вызов между формами.
package ru.medsoftpro.util;

public interface InterformListener {

    void action(Object arg);
}
