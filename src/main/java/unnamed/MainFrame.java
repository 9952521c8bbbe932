/*
 * Builds the main window and turns every user action into an integer command code for the one
 * listener given to the constructor. Menu items, toolbar buttons, both link labels and the window
 * close button all reach that listener through CommandListener. The caller keeps the frame in step
 * with the current view through updateMenuState, which stores the view in status.
 * updateServiceAccess then combines the stored view with the current user's rights. The frame only
 * enables, disables, hides and shows components; the listener handles every command.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

import ru.medsoftpro.util.InterformListener;

/**
 * Главное окно: меню, панель инструментов и место для представлений (журнал актов, акт, итоговая
 * ведомость). Все пункты меню и кнопки передают MainController код команды (Integer).
 */
public class MainFrame extends JFrame {

    /**
     * The only outlet for user actions from this frame.
     */
    private final InterformListener menuListener;

    // текущее представление
    private ViewStatus status = ViewStatus.NOTHING;

    public MainFrame(InterformListener menuListener) {
        this.menuListener = menuListener;
        initComponents();
        setLocationRelativeTo(null);
    }

    /**
     * Представления лежат в одной ячейке; видимо то, которое показывает MainController.
     */
    public void addToContent(JPanel panel) {
        // Every panel goes to cell 0,0 with full weight and BOTH fill, so each one covers the
        // whole content area and they lie on top of one another.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        contentPanel.add(panel, gridBagConstraints);
    }

    public JButton getBackButton() {
        return backButton;
    }

    public JButton getSaveButton() {
        return saveButton;
    }

    /**
     * Строка напоминания о сроках выводится, если в предпочтениях выбрано напоминание строкой.
     */
    public void setDeadlinesVisible(boolean visible) {
        // A missing LINE_REMINDER key counts as true. parseBoolean accepts only "true" in any
        // letter case, so a stored "false" or "no" hides the line even when visible is true.
        deadlinesLink.setVisible(visible
                && Boolean.parseBoolean(KeyValueStore.getValueOrDefault("LINE_REMINDER", "true")));
    }

    public void setVisibleVersion(boolean visible, String version) {
        // The text is replaced even when hiding, so the label always holds the last version passed
        // in.
        versionLink.setText("Доступна новая версия программы " + version);
        versionLink.setVisible(visible);
    }

    /**
     * Пока открыт акт, нельзя перейти к итоговой ведомости (несохраненные данные пропали бы без
     * вопроса) и открыть настройки и авторизацию (они закрывают сессию акта).
     */
    public void updateMenuState(ViewStatus status) {
        // Stored before updateServiceAccess runs, because that method reads this field rather than
        // a parameter.
        this.status = status;
        // Only these two items and the service items follow the view; print items are switched
        // separately through setPrintItemsEnabled.
        totalItem.setEnabled(status != ViewStatus.DRIVER_PANEL);
        authItem.setEnabled(status != ViewStatus.DRIVER_PANEL);
        updateServiceAccess();
    }

    /**
     * Настройки и предпочтения доступны пользователю с правом 200 "Редактирование настроек".
     */
    public void updateServiceAccess() {
        // Both conditions must hold. For example, a user with the role still gets both items
        // disabled while the view is DRIVER_PANEL. The user is fetched from LoginSession at call
        // time, so this must be called again after the user changes.
        boolean enabled = status != ViewStatus.DRIVER_PANEL
                && RoleStore.hasRole(LoginSession.getInstance().getCurrentUser(), 200);
        settingsItem.setEnabled(enabled);
        preferencesItem.setEnabled(enabled);
    }

    /**
     * Switches the three act print items together; the blank-form item with code 19 is not touched
     * here.
     */
    public void setPrintItemsEnabled(boolean enabled) {
        printActItem.setEnabled(enabled);
        certificateItem.setEnabled(enabled);
        referralItem.setEnabled(enabled);
    }

    /**
     * Слушатель кнопки или пункта меню: передает его код.
     */
    class CommandListener implements ActionListener, InterformListener {

        private final Integer code;

        CommandListener(int code) {
            this.code = code;
        }

        /**
         * The event itself is ignored; only the fixed code is forwarded.
         */
        @Override
        public void actionPerformed(ActionEvent evt) {
            menuListener.action(code);
        }

        @Override
        public void action(Object arg) {
            // The argument a LinkLabel passes, its key or its text, is dropped, so a link reports
            // its command code instead.
            menuListener.action(code);
        }
    }

    /**
     * Пункт меню с кодом команды; имя "MENU_код".
     */
    private JMenuItem createItem(JMenu menu, String text, int code) {
        // For example, code 22 gives the name "MENU_22" to the Итоговая ведомость item.
        JMenuItem item = new JMenuItem(text);
        item.setName("MENU_" + code);
        item.addActionListener(new CommandListener(code));
        menu.add(item);
        return item;
    }

    private void initComponents() {
        toolBar = new JToolBar();
        backButton = new JButton();
        saveButton = new JButton();
        deadlinesLink = new LinkLabel();
        versionLink = new LinkLabel();
        contentPanel = new JPanel();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        printMenu = new JMenu();
        serviceMenu = new JMenu();
        helpMenu = new JMenu();

        // Закрытие окна — та же команда, что "Выход"
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // DO_NOTHING_ON_CLOSE keeps the frame open after this handler, so whether the program
        // quits depends entirely on the listener that receives code 8.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                menuListener.action(8);
            }
        });
        setTitle("Медицинское освидетельствование на состояние опьянения");
        setMinimumSize(new Dimension(950, 760));

        toolBar.setFloatable(false);
        backButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        backButton.setText("Журнал актов");
        backButton.setName("BTN_BACK");
        // This button sends code 3, while the menu item with the same caption sends code 2.
        backButton.addActionListener(new CommandListener(3));
        toolBar.add(backButton);
        saveButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        saveButton.setText("Сохранить");
        saveButton.setName("BTN_SAVE");
        saveButton.addActionListener(new CommandListener(13));
        toolBar.add(saveButton);
        // The glue pushes the two link labels to the right end of the toolbar.
        toolBar.add(Box.createHorizontalGlue());
        deadlinesLink.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        deadlinesLink.setText("Истекают сроки поверки алкотестеров или удостоверений сотрудников ");
        deadlinesLink.setName("LINK_DEADLINES");
        // The Сроки поверки menu item sends the same code 53, so the link and that item trigger
        // the same command.
        deadlinesLink.setLinkListener(new CommandListener(53));
        deadlinesLink.setVisible(false);
        toolBar.add(deadlinesLink);
        versionLink.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        versionLink.setName("LINK_VERSION");
        versionLink.setLinkListener(new CommandListener(20));
        versionLink.setVisible(false);
        toolBar.add(versionLink);
        getContentPane().add(toolBar, BorderLayout.NORTH);

        contentPanel.setLayout(new GridBagLayout());
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        fileMenu.setText("Файл");
        createItem(fileMenu, "Журнал актов", 2);
        // Kept in fields because updateMenuState, updateServiceAccess and setPrintItemsEnabled
        // switch these items later. Items that are not stored are never disabled by this class.
        totalItem = createItem(fileMenu, "Итоговая ведомость", 22);
        fileMenu.addSeparator();
        createItem(fileMenu, "Выход", 8);
        menuBar.add(fileMenu);

        printMenu.setText("Печать");
        printActItem = createItem(printMenu, "Акт освидетельствования...", 31);
        certificateItem = createItem(printMenu, "Справка о неокончании освидетельствования...", 35);
        referralItem = createItem(printMenu, "Направление на ХТИ (форма 452/у)...", 39);
        printMenu.addSeparator();
        createItem(printMenu, "Пустой бланк акта", 19);
        menuBar.add(printMenu);

        serviceMenu.setText("Сервис");
        settingsItem = createItem(serviceMenu, "Настройки программы...", 7);
        preferencesItem = createItem(serviceMenu, "Предпочтения...", 17);
        authItem = createItem(serviceMenu, "Авторизация...", 41);
        serviceMenu.addSeparator();
        createItem(serviceMenu, "Сроки поверки и удостоверений...", 53);
        menuBar.add(serviceMenu);

        helpMenu.setText("Справка");
        createItem(helpMenu, "О программе", 9);
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);

        // The size comes from the contents; the constructor centers the frame after this.
        pack();
    }

    /**
     * All of these are assigned in initComponents, which the constructor calls first.
     */
    private JButton backButton;
    private JButton saveButton;
    private LinkLabel deadlinesLink;
    private LinkLabel versionLink;
    private JPanel contentPanel;
    private JToolBar toolBar;
    private JMenuBar menuBar;
    private JMenu fileMenu;
    private JMenu printMenu;
    private JMenu serviceMenu;
    private JMenu helpMenu;
    private JMenuItem totalItem;
    private JMenuItem printActItem;
    private JMenuItem certificateItem;
    private JMenuItem referralItem;
    private JMenuItem settingsItem;
    private JMenuItem preferencesItem;
    private JMenuItem authItem;
}
