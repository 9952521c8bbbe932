package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs uncaught exceptions without showing dialogs.
 */
public class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {

    private static final Logger LOGGER = Logger.getLogger(UncaughtExceptionLogger.class.getName());

    /**
     * Only logs, at SEVERE level with the thread name. No dialog is shown and the thread still
     * ends.
     */
    public void uncaughtException(Thread thread, Throwable throwable) {
        LOGGER.log(Level.SEVERE, "Неперехваченное исключение в потоке: " + thread.getName(), throwable);
    }

    /**
     * Registers this handler as both the Java default and as sun.awt.exception.handler.
     */
    public static void install() {
        // The default handler also covers exceptions thrown on the event dispatch thread.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionLogger());
        // The property value is this class's fully qualified name.
        System.setProperty("sun.awt.exception.handler",
            UncaughtExceptionLogger.class.getName());
        LOGGER.info("Обработчик исключений зарегистрирован (только логирование)");
    }
}
