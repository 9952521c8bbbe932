// Простая замена (заглушка) клиента сервера обновлений и отчётов библиотеки разработчика, написанная по вызовам из проекта.
// Сервера здесь нет: данные только собираются и записываются в журнал, обновления недоступны.
package ru.medsoftpro.updateProgs;

import java.awt.Component;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;
import javax.swing.JOptionPane;

public class ServerManager {

    private final Component owner;
    private final Map<Integer, String> data = new TreeMap<>();

    public ServerManager(Component owner, ProgramProperties properties) {
        this.owner = owner;
    }

    public void putData(int code, String value) {
        data.put(code, value);
    }

    public void start() {
        Logger.getLogger(ServerManager.class.getName()).info("Сервера нет, данные не отправлены: " + data);
    }

    public void startServerUpdate() {
        JOptionPane.showMessageDialog(owner, "Сервер обновлений недоступен, обновления не проверяются.", "Обновление", JOptionPane.INFORMATION_MESSAGE);
    }
}
