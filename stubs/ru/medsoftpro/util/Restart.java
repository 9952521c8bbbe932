// Замена служебного класса библиотеки разработчика, написанная по вызовам из проекта: перезапуск
// программы. Из обработчика завершения запускается ожидающий процесс (main этого класса), который
// стартует программу заново только после выхода этой копии - она держит блокировку единственного экземпляра.
package ru.medsoftpro.util;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.SwingUtilities;

public class Restart {

    public static void start(Window owner) {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        if (new File(java + "w.exe").isFile()) {
            java += "w"; // Windows: без окна консоли
        }
        String cp = System.getProperty("java.class.path");
        String cmd = System.getProperty("sun.java.command");
        List<String> program = new ArrayList<>(Arrays.asList(java));
        program.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        if (cp.endsWith(".jar") && cmd.startsWith(cp)) {
            program.addAll(Arrays.asList("-jar", cp));
            cmd = cmd.substring(cp.length()).trim();
        } else {
            program.addAll(Arrays.asList("-cp", cp));
        }
        if (!cmd.isEmpty()) {
            program.addAll(Arrays.asList(cmd.split(" ")));
        }
        List<String> waiter = new ArrayList<>(Arrays.asList(java, "-cp", cp, Restart.class.getName(),
                String.valueOf(ProcessHandle.current().pid())));
        waiter.addAll(program);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                new ProcessBuilder(waiter).inheritIO().start();
            } catch (IOException ex) {
                Logger.getLogger(Restart.class.getName()).log(Level.SEVERE, null, ex);
            }
        }));
        // Выход - после того, как вызвавший обработчик окна закончит свою работу
        SwingUtilities.invokeLater(() -> System.exit(0));
    }

    // Ожидающий процесс: args[0] - номер прежнего процесса, далее - команда запуска программы
    public static void main(String[] args) throws IOException {
        ProcessHandle.of(Long.parseLong(args[0])).ifPresent(p -> p.onExit().join());
        new ProcessBuilder(Arrays.copyOfRange(args, 1, args.length)).inheritIO().start();
    }
}
