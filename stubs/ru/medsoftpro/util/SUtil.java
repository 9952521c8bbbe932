// Замена служебного класса SUtil библиотеки разработчика, написанная по вызовам из проекта:
// окна сообщений (ответ - номер нажатой кнопки с 1, 0 - окно закрыто), даты dd.MM.yyyy, проверки чисел.
package ru.medsoftpro.util;

import java.awt.Component;
import java.awt.Window;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JOptionPane;

public final class SUtil {

    private SUtil() {
    }

    public static int Msgbox(String msg) {
        return Msgbox(null, msg);
    }

    public static int Msgbox(Component parent, String msg) {
        return Msgbox(parent, msg, "Сообщение", 0, new String[]{"OK"});
    }

    public static int Msgbox(Component parent, String msg, int type) {
        return Msgbox(parent, msg, "Внимание", type, new String[]{"OK"});
    }

    public static int Msgbox(Component parent, String msg, String title, int type, String[] buttons) {
        int jType = type == 1 || type == 5 ? JOptionPane.WARNING_MESSAGE
                : type == 4 ? JOptionPane.QUESTION_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
        return JOptionPane.showOptionDialog(parent, html(msg), title, JOptionPane.DEFAULT_OPTION,
                jType, null, buttons, buttons[0]) + 1;
    }

    public static int MsgboxQuestion(Component parent, String msg, String[] buttons) {
        return Msgbox(parent, msg, "Вопрос", 4, buttons);
    }

    // Длинные сообщения с HTML-разметкой переносятся по ширине окна
    private static String html(String msg) {
        if (msg == null || msg.startsWith("<html>")) {
            return msg;
        }
        return "<html><body style='width:400px'>" + msg.replace("\n", "<br>") + "</body></html>";
    }

    public static Date stringToDate(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
        df.setLenient(false);
        try {
            return df.parse(s.trim());
        } catch (ParseException ex) {
            return null;
        }
    }

    public static Date getStringDate(String s) {
        return stringToDate(s);
    }

    public static boolean isPositiveInteger(String s) {
        return s != null && s.matches("[0-9]+") && isNum(s);
    }

    public static boolean isNum(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public static void setCenter(Window w) {
        w.setLocationRelativeTo(null);
    }

    public static String getSystemInfo() {
        return System.getProperty("os.name") + " " + System.getProperty("os.version")
                + " (" + System.getProperty("os.arch") + ")";
    }

    public static String getJavaInfo() {
        return System.getProperty("java.version") + ", " + System.getProperty("java.vendor")
                + ", " + System.getProperty("java.vm.name");
    }
}
