// Замена служебного класса библиотеки разработчика, написанная по вызовам из проекта: пара значений.
package ru.medsoftpro.util;

public class ToupleTwo<A, B> {

    public A first;
    public B second;

    public ToupleTwo(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
