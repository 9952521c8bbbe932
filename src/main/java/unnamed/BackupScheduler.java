package unnamed;

import ru.medsoftpro.util.InterformListener;

/**
 * Таймер для резервного копирования
 */
public class BackupScheduler {
    
    // Свойства ///////////////////////////////////////////////////////////////

    /** При значении 111 интервал задается в секундах, иначе в часах */
    public static int timeUnit = 100;

    /** Таймер для backup */
    private Thread timerThread = null;
    /** Слушатель событий, необходимо передать в конструктор */
    private final InterformListener listener;
    /** Запущен ли */
    private volatile boolean running;

    // Конструктор ////////////////////////////////////////////////////////////

    public BackupScheduler(InterformListener listener) {
        this.listener = listener;
        this.running = false;
    }
    
    // Управление /////////////////////////////////////////////////////////////

    /** Запускает поток, который через каждый интервал вызывает слушателя, пока таймер запущен
     * @param interval - значение интервала в часах
     */
    public void startTimer(final int interval) {
        timerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        if (timeUnit == 111)
                            Thread.sleep(interval * 1000);
                        else
                            Thread.sleep(interval * 3600L * 1000);
                    } catch (InterruptedException e) {
                        // start() interrupts the old thread when it starts a new one; the old one ends.
                        return;
                    }
                    // Checked again after the sleep so that stop suppresses the pending backup.
                    // The thread itself ends only after the current sleep finishes.
                    if (running)
                        listener.action(null);//  создание резервной копии
                }
            }
        });
        timerThread.start();
    }

    /** Остановаливает таймер */
    public void stop() {
        this.running = false;
    }

    /** Запускает таймер для резервного копирования */
    public void start(int interval) {
        this.running = true;
        // Прежний поток (с прежним интервалом) завершаем, новый запускаем с новым интервалом
        if (this.timerThread != null) {
            this.timerThread.interrupt();
        }
        startTimer(interval);
    }

}
