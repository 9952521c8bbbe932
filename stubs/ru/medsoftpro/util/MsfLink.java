// Замена служебного класса библиотеки разработчика (надпись-эмблема разработчика в окне "О программе"),
// написанная по вызовам из проекта: простая надпись без текста.
package ru.medsoftpro.util;

import javax.swing.JLabel;

public class MsfLink extends JLabel {
}
