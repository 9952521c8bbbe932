// Простая замена (заглушка) клиента лицензий, регистрации и отчётов библиотеки разработчика, написанная по вызовам из проекта.
// Сервера лицензий здесь нет, поэтому заглушка всегда отказывает: программа не зарегистрирована, регистрация недоступна.
// Настройки только хранятся как есть (строки "|..." не раскодируются).
package report.main;

import java.awt.Component;
import java.awt.Window;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import report.utilities.RepListener;

public class StartReport {

    private static final String NOT_AVAILABLE = "Регистрация и проверка лицензии в этой версии недоступны.";
    private static String refAllSoftLicension;
    private static String refRegistration;
    private static String userDirectory;
    private static String programmName;
    private static String key;
    private static String data;
    private static String keyStorePath;

    public static void setRefAllSoftLicension(String s) {
        refAllSoftLicension = s;
    }

    public static void setRefRegistration(String s) {
        refRegistration = s;
    }

    public static void setUserDirectory(String s) {
        userDirectory = s;
    }

    public static void setProgrammName(String s) {
        programmName = s;
    }

    public static void setKey(String s) {
        key = s;
    }

    public static void setData(String s) {
        data = s;
    }

    public static void setKeyStorePath(String s) {
        keyStorePath = s;
    }

    /** Переносить нечего. */
    public static void transferDataFromOldVersion(String dir) {
    }

    /** Один вызов слушателя, как после проверки лицензии. */
    public void start(Component frame, RepListener l) {
        SwingUtilities.invokeLater(() -> l.action(null));
    }

    public static boolean isReportAccording() {
        return false;
    }

    public static boolean isRightReg() {
        return false;
    }

    public static String getRawReport() {
        return "";
    }

    public static String getString(String key) {
        switch (key) {
            case "ZV": return "Программа зарегистрирована";
            case "NZV": return "Программа не зарегистрирована";
            case "RP": return "не указаны";
            case "R": return "Регистрация";
            default: return "";
        }
    }

    public static void startDialog(Window owner) {
        JOptionPane.showMessageDialog(owner, NOT_AVAILABLE, "Сведения о лицензии", JOptionPane.INFORMATION_MESSAGE);
    }

    public static void startRegDialog(Window owner) {
        JOptionPane.showMessageDialog(owner, NOT_AVAILABLE, "Регистрация", JOptionPane.INFORMATION_MESSAGE);
    }
}
