/*
 * Helpers shared by the GUI tests. startProgram empties the working directory once per JVM, writes
 * an options file and runs the same option migration and database update that the program runs.
 * The other helpers drive Swing from a test: they walk component trees, answer dialogs on a timer,
 * find buttons and the shown main frame, save users and list entries through the repository, and
 * read private fields by reflection.
 */
package unnamed;

import alcohol.entity.User;
import alcohol.utilities.HibernateUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;

import ru.medsoftpro.util.ComponentsManager;

/**
 * Рабочая папка тестов (target/test-run, она же APPDATA) с новой базой, подготовленная так же,
 * как её готовит запуск программы.
 */
final class TestSupport {

    /**
     * Set before any work starts, so a later call returns at once even if the first call threw
     * partway through; access is guarded by the synchronized startProgram.
     */
    private static boolean started;

    static synchronized void startProgram() throws Exception {
        if (started) {
            return;
        }
        started = true;
        // Everything in the working directory is removed, so each run starts from an empty folder;
        // the directory itself must be the test folder, not the project.
        File dir = new File(System.getProperty("user.dir"));
        for (File f : dir.listFiles()) {
            delete(f);
        }
        // Only USE_SERVER=FALSE is written before migrateOptions runs, so the start works from a
        // configuration with the server option off.
        Files.writeString(new File(dir, "options.dat").toPath(), "USE_SERVER=FALSE\n");
        DatabaseFileMigrator migrator = new DatabaseFileMigrator();
        migrator.migrateOptions();
        // A session is opened only when the migrator asks for setup, but Main.updateDatabase runs
        // in both cases, and the session is closed after it.
        if (migrator.needsDatabaseSetup()) {
            HibernateUtil.openSession();
        }
        Main.updateDatabase();
        ProtocolDataAccess.closeSession();
    }

    /**
     * Модальные окна программы ведутся из теста: пока таймер не остановлен, каждые 100 мс (в потоке
     * событий) текст каждого окна сообщения записывается в messages и нажимается его кнопка answer
     * (если такой нет - первая), а каждое другое показанное окно-диалог получает handler. Нажатие,
     * открывающее новое модальное окно, handler делает через SwingUtilities.invokeLater.
     */
    static Timer answerDialogs(List<String> messages, String answer, Consumer<JDialog> handler) {
        // Each tick looks at every showing dialog again, so a dialog that stays open after its
        // button is pressed is answered on the next tick and its message is recorded a second
        // time. The handler is likewise called on every tick for as long as its dialog shows.
        Timer timer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing()) {
                    continue;
                }
                // Only the first JOptionPane in the dialog is used, and its message goes through
                // String.valueOf, so a null message is recorded as "null".
                List<JOptionPane> panes = find((JDialog) w, JOptionPane.class);
                if (panes.isEmpty()) {
                    handler.accept((JDialog) w);
                } else {
                    messages.add(String.valueOf(panes.get(0).getMessage()));
                    List<JButton> buttons = find(panes.get(0), JButton.class);
                    // Starting from the first button means a message without the answer still gets
                    // closed; if several buttons carry the answer text, the last one found wins.
                    JButton pressed = buttons.get(0);
                    for (JButton b : buttons) {
                        if (b.getText().equals(answer)) {
                            pressed = b;
                        }
                    }
                    pressed.doClick();
                }
            }
        });
        // The caller must stop the returned timer, or it keeps answering the windows of later
        // tests.
        timer.start();
        return timer;
    }

    /**
     * Компоненты данного класса внутри root (и в его меню), в порядке обхода.
     */
    static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                // The items of a JMenu sit in its popup menu, not among its children, so the
                // search descends into the popup instead. The root itself is never matched, only
                // its descendants, depth-first in component order.
                found.addAll(find(c instanceof JMenu ? ((JMenu) c).getPopupMenu() : (Container) c, type));
            }
        }
        return found;
    }

    /**
     * Первая кнопка или пункт меню с таким текстом, именем или подсказкой.
     */
    static AbstractButton button(Container root, String key) {
        // Buttons are tried in traversal order, and each one is matched on text, then name, then
        // tooltip; a null text or name simply fails equals.
        for (AbstractButton b : find(root, AbstractButton.class)) {
            if (key.equals(b.getText()) || key.equals(b.getName()) || key.equals(b.getToolTipText())) {
                return b;
            }
        }
        // Throwing AssertionError turns a missing button into a test failure rather than a null
        // that fails later.
        throw new AssertionError("нет кнопки " + key);
    }

    /**
     * Показанное главное окно программы.
     */
    static MainFrame shownMainFrame() {
        // Frame.getFrames also lists frames that are already disposed, so isShowing is what picks
        // the open one; the first match is returned.
        for (Frame f : Frame.getFrames()) {
            if (f instanceof MainFrame && f.isShowing()) {
                return (MainFrame) f;
            }
        }
        throw new AssertionError("главное окно не показано");
    }

    /**
     * Сохраненный сотрудник - пользователь программы с паролем и правами (коды через пробел).
     */
    static User saveUser(String surname, String password, String roles) {
        User user = new User();
        user.setSurname(surname);
        user.setName("Тест");
        user.setPassword(password);
        user.setLevel(AccessLevel.EMPLOYEE);
        user.setRoles(roles);
        user.setIncludedInProgramm(true);
        UserRepository.saveEntity(user);
        return user;
    }

    /**
     * Запись справочника (entity), заполненная значением name столбца column, как ее заполняет окно
     * правки справочника, и сохраненная.
     */
    static void saveListEntry(Object entity, String column, String name) {
        // The field's name is the column name, so ComponentsManager maps its text onto the entity
        // field whose @Column has that name.
        JTextField field = new JTextField(name);
        field.setName(column);
        JPanel panel = new JPanel();
        panel.add(field);
        new ComponentsManager(panel).fillEntityFromFields(entity);
        UserRepository.saveEntity(entity);
    }

    /**
     * Закрытое поле формы по имени (элементы форм NetBeans - закрытые поля).
     */
    static Object field(Object owner, String name) {
        try {
            // getDeclaredField searches only the object's own class, so a field declared in a
            // superclass ends in an AssertionError.
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    /**
     * Children are deleted before their directory, because File.delete does not remove a non-empty
     * directory; failed deletes are ignored.
     */
    private static void delete(File f) {
        if (f.isDirectory()) {
            for (File c : f.listFiles()) {
                delete(c);
            }
        }
        f.delete();
    }
}
