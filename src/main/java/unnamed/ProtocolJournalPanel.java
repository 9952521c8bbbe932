/*
 * A Swing panel that lists inspection acts for one calendar month, or for a surname search, and
 * lets the user create, edit, delete, restore, block and unblock them. The month and year boxes
 * feed updatePeriod, which stores the month's first and last day in period. reloadTable turns the
 * period, the search text and the two check boxes into an HQL query and a row count, and gives
 * both to the PanelGradualTable together with a SessionProvider. Row selection drives
 * refreshButtons, which enables buttons from the act's flags and the current user's roles, and
 * each action handler repeats its own role and ownership checks before it saves through
 * ProtocolDataAccess. Edit and create requests and some other events go to the observer as a
 * ToupleTwo with an integer code, and most handlers close the data-access session when they
 * finish.
 */
package unnamed;

import alcohol.entity.Protocol;
import alcohol.entity.forTable.ProtocolForTable;
import alcohol.utilities.HibernateUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

import org.hibernate.Session;

import ru.medsoftpro.util.HibernateSession;
import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.ToupleTwo;
import ru.medsoftpro.util.table.ObjectTableModel;
import ru.medsoftpro.util.table.PanelGradualTable;
import ru.medsoftpro.util.table.TableRow;

/**
 * Rows live only in the PanelGradualTable model, and each role check reads the user from
 * LoginSession at the moment it runs, so switching users affects the next reload or button
 * refresh.
 */
public class ProtocolJournalPanel extends JPanel {

    /**
     * Receives ToupleTwo messages whose first item is an integer code: 1 with the Protocol to
     * edit, 2 with the person chosen for a new act, 27 after a user switch, and 33 on each
     * selection change.
     */
    private final InterformListener observer;

    /**
     * First and last day of the selected month. It is rebuilt only by updatePeriod, and
     * reloadTable reads it unless the search runs over all time, so it must be set before the
     * first real reload.
     */
    private ToupleTwo<Date, Date> period;

    /**
     * Stays true while the constructor runs; reloadTable returns at once while it is set, so combo
     * box events fired during setup cannot query before the model, sorter and period exist.
     */
    private boolean initializing = false;

    /**
     * Owner window for every message box and dialog this panel opens.
     */
    private final JFrame parent;

    private JButton btnNew;
    private JButton btnDelete;
    private JButton btnEdit;
    private JButton btnBlock;
    private JButton btnNextMonth;
    private JButton btnPrevMonth;
    private JButton btnRefresh;
    private JButton btnRestore;
    private JButton btnSearch;
    private JButton btnUnblock;
    private JCheckBox searchAllTimeBox;
    /**
     * Visible, and kept checked, only for users with role 100; reloadTable and refreshButtons
     * enforce this.
     */
    private JCheckBox showDeletedBox;
    /**
     * Item index 0–11 follows Calendar.MONTH order, and updatePeriod turns index+1 into the month
     * number of the date string.
     */
    private JComboBox monthBox;
    /**
     * Holds years as strings; updatePeriod parses the selected item's text, and the arrow handlers
     * move through it by index.
     */
    private JComboBox yearBox;
    private JLabel searchLabel;
    private JLabel titleLabel;
    private JPanel monthPanel;
    private JPanel buttonPanel;
    private JPanel searchPanel;
    private JPanel spacerPanel;
    private JPanel headerPanel;
    private JPanel userPanel;
    private JPanel fillerPanel;

    private LinkLabel userLink;
    private PanelGradualTable table;
    /**
     * Read-only; it shows the current user's toString and changes only through the user link or
     * refreshUser.
     */
    private JTextField userField;
    private JTextField searchField;

    /**
     * Setup order matters: widgets first, then the table model and its listeners, then the current
     * month and year are selected while reloads are suppressed, and the first reload and button
     * refresh run only after initializing is cleared.
     */
    public ProtocolJournalPanel(JFrame parent, InterformListener observer) {
        initializing = true;
        this.observer = observer;
        this.parent = parent;
        initComponents();
        // Headers and widths pair up by index across seven columns, for example "Акт №" is 50 px
        // wide and "Адрес" is 200 px.
        table.createTableModel(new String[]{"Акт №", "Выдано", "Фамилия И.О.", "Дата рожд.", "Адрес",
                    "Основание", "Пользователь"},
                new Integer[]{50, 70, 180, 70, 200, 180, 120});
        // Single selection keeps getSelectedTableRow pointing at exactly one row, which every
        // action handler relies on.
        table.getTable().setRowSorter(TableSorters.createSorter(table.getTable()));
        table.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTable().getSelectionModel().addListSelectionListener(new SelectionListener());
        // Registered for Object.class so one renderer draws every column and can apply the deleted
        // and blocked styling to a whole row.
        table.getTable().setDefaultRenderer(Object.class, new ProtocolCellRenderer());
        table.getTable().addMouseListener(new ProtocolTableMouseListener(parent, table));
        // LinkUserListener acts only when the argument's text is "LINK_USER", the same key given
        // here.
        userLink.setLinkListener(new LinkUserListener(), "LINK_USER");
        final LoginSession session = LoginSession.getInstance();
        // LoginSession must already hold a user; a null current user would fail here and in every
        // role check.
        userField.setText(session.getCurrentUser().toString());
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // The Calendar month index, 0 to 11, is turned into the month name the box holds.
        final String month = ProtocolFormatter.getMonthName(cal.get(Calendar.MONTH));
        // The box holds lowercase month names in Calendar.MONTH order. The name returned here must
        // equal one of them exactly, or the selection does not change. Years after the last listed
        // one are added up to the current year, so the current year is always in the box.
        for (int year = Integer.parseInt(yearBox.getItemAt(yearBox.getItemCount() - 1).toString()) + 1;
                year <= cal.get(Calendar.YEAR); year++) {
            yearBox.addItem(Integer.toString(year));
        }
        monthBox.setSelectedItem(month);
        yearBox.setSelectedItem(Integer.toString(cal.get(Calendar.YEAR)));
        // Called directly so period matches the final month and year no matter which combo box
        // events fired during the setSelectedItem calls above.
        updatePeriod();
        initializing = false;
        // The reload comes before refreshButtons; with no row selected only New stays enabled
        // among the action buttons.
        reloadTable();
        refreshButtons();
    }

    /**
     * Opens the editor on a double click, meaning a click count of exactly 2, so a third quick
     * click does not open it again; the first click has already selected the row.
     */
    class ProtocolTableMouseListener extends MouseAdapter {

        private final PanelGradualTable table;
        private final Window owner;

        public ProtocolTableMouseListener(Window parent, PanelGradualTable pnlTable) {
            this.table = pnlTable;
            this.owner = parent;
        }

        @Override
        public void mouseMoved(MouseEvent evt) {
            super.mouseMoved(evt);
        }

        @Override
        public void mouseClicked(MouseEvent evt) {
            if (evt.getClickCount() == 2) {
                editSelected();
            }
        }

    }

    /**
     * Opens the selected act for editing after checks that depend on its blocked flag. For an
     * unblocked act the owner edits at once, another user needs role 400 and then a confirmation,
     * and without role 400 a message refuses. For a blocked act role 500 plus a confirmation is
     * needed, otherwise a message refuses. Any answer other than 1 cancels.
     */
    private void editSelected() {
        if (table.getSelectedTableRow() == null) {
            return;
        }

        boolean edit = true;
        final LoginSession current = LoginSession.getInstance();
        final ProtocolForTable protocolFt = (ProtocolForTable) table.getSelectedTableRow();
        // The full entity is loaded before the checks because the ownership test needs
        // protocol.getUser(); it is also what the observer receives.
        final Protocol protocol = ProtocolDataAccess.getProtocol(protocolFt.getId());

        if (!protocolFt.isBlocked()) {
            /* акт не заблокирован */
            if (!current.getCurrentUser().equals(protocol.getUser())) {
                /* сначала убедимся, что у нас права на редактирование */
                if (!RoleStore.hasRole(current.getCurrentUser(), 400)) {
                    SUtil.Msgbox(parent, "Акт создан другим пользователем, редактирование запрещено");
                    edit = false;
                } else {
                    int ask = SUtil.MsgboxQuestion(parent,
                            "Вы пытаетесь редактировать акт, созданный другим пользователем. Продолжать?",
                            new String[]{"ОК", "Отмена"});
                    if (ask != 1) {
                        edit = false;
                    }
                }
            }
        } else {
            /* пользователь пытается заредактировать заблокированный */
            if (!RoleStore.hasRole(current.getCurrentUser(), 500)) {
                SUtil.Msgbox(parent, "Акт заблокирован для редактирования");
                edit = false;
            } else {
                int ask = SUtil.MsgboxQuestion(parent,
                        "Вы пытаетесь редактировать заблокированный акт. Продолжать?",
                        new String[]{"ОК", "Отмена"});
                if (ask != 1) {
                    edit = false;
                }
            }
        }

        // The session is closed only when editing is refused; on the edit path it stays open while
        // the loaded Protocol is handed to the observer with code 1.
        if (edit) {
            observer.action(new ToupleTwo(1, protocol));
        } else {
            ProtocolDataAccess.closeSession();
        }
    }

    /**
     * Chooses the filter. Non-blank search text with the all-time box checked searches without
     * date bounds, non-blank text alone searches within period, and blank text lists the whole
     * period with an empty filter. The all-time box has no effect while the text is blank. The
     * same arguments go to the query builder and the counter, so the count matches the rows.
     * Example: text "  abc " with the box unchecked becomes "abc" limited to
     * period.first..period.second.
     */
    private void reloadTable() {
        if (initializing) {
            return;
        }
        // Deleted acts are shown only to a user with role 100, whatever the hidden box holds.
        if (!RoleStore.hasRole(LoginSession.getInstance().getCurrentUser(), 100)) {
            // Programmatic setSelected fires item events but no ActionEvent, so this does not call
            // onShowDeletedToggled and cannot start a second reload.
            showDeletedBox.setSelected(false);
        }

        String hql;
        int count;
        if (!searchField.getText().trim().isEmpty()) {
            if (searchAllTimeBox.isSelected()) {
                hql = ProtocolDataAccess.buildProtocolListHql(searchField.getText().trim(), null, null, showDeletedBox.isSelected());
                count = ProtocolDataAccess.countProtocolsFiltered(searchField.getText().trim(), null, null, showDeletedBox.isSelected());
            } else {
                hql = ProtocolDataAccess.buildProtocolListHql(searchField.getText().trim(),
                        period.first, period.second, showDeletedBox.isSelected());
                count = ProtocolDataAccess.countProtocolsFiltered(searchField.getText().trim(),
                        period.first, period.second, showDeletedBox.isSelected());
            }
        } else {
            hql = ProtocolDataAccess.buildProtocolListHql("", period.first, period.second,
                    showDeletedBox.isSelected());
            count = ProtocolDataAccess.countProtocolsFiltered("", period.first, period.second,
                    showDeletedBox.isSelected());
        }
        // The count and HQL go together so the table can load rows in steps through the session
        // the provider opens.
        table.updateFillerGradual(new SessionProvider(), hql, count);
    }

    /**
     * Adapts HibernateUtil to the HibernateSession interface the gradual table uses; open returns
     * HibernateUtil's current session and close calls its closeSession.
     */
    class SessionProvider implements HibernateSession {

        @Override
        public Session openSession() {
            return HibernateUtil.getCurrentSession();
        }

        @Override
        public void closeSession() {
            HibernateUtil.closeSession();
        }

    }

    /**
     * On "LINK_USER" it shows LoginDialog and reads isConfirmed right after setVisible returns. On
     * confirmation it stores the chosen user, saves the session, updates the user field, sends
     * code 27 to the observer, then reloads and refreshes buttons, because role 100 decides
     * whether deleted acts show and the roles decide which buttons are enabled. The session is
     * closed whether or not the dialog is confirmed.
     */
    class LinkUserListener implements InterformListener {

        @Override
        public void action(Object arg) {
            String name = arg.toString();
            if (name.equals("LINK_USER")) {
                LoginSession current = LoginSession.getInstance();
                LoginDialog dialog = new LoginDialog(parent, current.getCurrentUser());
                dialog.setVisible(true);
                if (dialog.isConfirmed()) {
                    // LoginSession is fetched again after the dialog closes, so the new user is
                    // written into whatever instance is current at that point.
                    current = LoginSession.getInstance();
                    current.setCurrentUser(dialog.getSelectedUser());
                    LoginSession.saveSession();
                    userField.setText(current.getCurrentUser().toString());
                    observer.action(new ToupleTwo(27, null));
                    /* перезагрузим таблицу */
                    reloadTable();
                    /* обновим кнопочное меню */
                    refreshButtons();
                }
                ProtocolDataAccess.closeSession();
            }
        }

    }

    /**
     * Exposes whether a row is selected without loading the entity, unlike getSelectedProtocol.
     */
    public boolean hasSelectedRow() {
        return table.getSelectedTableRow() != null;
    }

    /**
     * After a user change made outside the journal (AuthDialog): the user field, the list and the
     * buttons follow the new user, as after a change through the user link.
     */
    public void refreshUser() {
        userField.setText(LoginSession.getInstance().getCurrentUser().toString());
        reloadTable();
        refreshButtons();
    }

    /**
     * Every selection event, including the one that clears the selection, recomputes the buttons
     * and sends code 33 to the observer.
     */
    class SelectionListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent evt) {
            refreshButtons();
            observer.action(new ToupleTwo(33, null));
        }

    }

    /**
     * Starts with all action buttons enabled and then switches them off rule by rule. With no
     * selection only New stays on. A blocked act turns off Block and an unblocked one turns off
     * Unblock, a non-deleted act turns off Restore, no role 300 turns off both lock buttons, and
     * no role 100 turns off Restore and hides the deleted box. Example: a blocked, deleted act for
     * a user with role 300 but not role 100 leaves New, Edit, Delete and Unblock enabled. Edit and
     * Delete stay on for blocked acts, because their handlers do the role checks.
     */
    private void refreshButtons() {
        btnRestore.setEnabled(true);
        // Set before the selection test so the box's visibility is correct even when nothing is
        // selected.
        showDeletedBox.setVisible(RoleStore.hasRole(LoginSession.getInstance().getCurrentUser(), 100));
        btnNew.setEnabled(true);
        btnDelete.setEnabled(true);
        btnEdit.setEnabled(true);
        btnRestore.setEnabled(true);
        btnBlock.setEnabled(true);
        btnUnblock.setEnabled(true);

        if (table.getSelectedTableRow() == null) {
            btnDelete.setEnabled(false);
            btnEdit.setEnabled(false);
            btnRestore.setEnabled(false);
            btnBlock.setEnabled(false);
            btnUnblock.setEnabled(false);
            return;
        }

        final LoginSession current = LoginSession.getInstance();

        final ProtocolForTable protocol = (ProtocolForTable) table.getSelectedTableRow();
        if (protocol.isBlocked()) {
            btnBlock.setEnabled(false);
        } else {
            btnUnblock.setEnabled(false);
        }

        if (!protocol.isDeleted()) {
            btnRestore.setEnabled(false);
        }

        if (!RoleStore.hasRole(current.getCurrentUser(), 300)) {
            btnBlock.setEnabled(false);
            btnUnblock.setEnabled(false);
        }

        if (!RoleStore.hasRole(current.getCurrentUser(), 100)) {
            btnRestore.setEnabled(false);
            showDeletedBox.setVisible(false);
        }
    }

    /**
     * Lets outside code put an edited act's row back into the table without a full reload.
     */
    public void replaceRow(TableRow tableRow) {
        table.changeRowInTable(tableRow);
    }

    /**
     * Adds a new act's row and selects it, again without a reload.
     */
    public void insertRow(TableRow tableRow) {
        table.insertToTableAndSelectNewRec(tableRow);
    }

    /**
     * Builds "dd.MM.yyyy" strings and parses them with SUtil.stringToDate. The last day comes from
     * getActualMaximum on the first day. Example: month index 1 and year "2024" give "01.02.2024"
     * and, because February 2024 has 29 days, "29.02.2024"; in 2023 the end is "28.02.2024"'s
     * counterpart "28.02.2023".
     */
    private void updatePeriod() {
        // Zero-padding makes single-digit months two characters, for example index 8 becomes "9"
        // and then "09".
        String month = Integer.toString(monthBox.getSelectedIndex() + 1);
        if (month.length() == 1) {
            month = "0" + month;
        }
        final String year = yearBox.getSelectedItem().toString();
        Date firstDay = SUtil.stringToDate("01." + month + "." + year);
        Calendar cal = new GregorianCalendar();
        cal.setTime(firstDay);
        final String lastDayMonth = Integer.toString(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        final Date begin = SUtil.stringToDate("01." + month + "." + year);
        final Date end = SUtil.stringToDate(lastDayMonth + "." + month + "." + year);
        period = new ToupleTwo(begin, end);
    }

    /**
     * Switches the month arrows and both combo boxes together; onRefresh calls it with true.
     */
    private void setControlsEnabled(boolean val) {
        btnPrevMonth.setEnabled(val);
        btnNextMonth.setEnabled(val);
        monthBox.setEnabled(val);
        yearBox.setEnabled(val);
    }

    /**
     * Draws each cell from the row's ProtocolForTable: deleted acts are struck through with HTML,
     * blocked acts get colour scheme 121, and selected rows get scheme 115, which is applied after
     * the blocked one. A fresh JLabel is built per call, so no styling carries over between cells.
     */
    class ProtocolCellRenderer implements TableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            /* сначала получим строку */
            final RowSorter rowSorter = table.getRowSorter();
            // The view row is mapped to the model row through the sorter, so after sorting the
            // flags come from the entity actually shown in this row and not from whatever sits at
            // that index in the list.
            int rowNum;
            if (rowSorter != null) {
                rowNum = rowSorter.convertRowIndexToModel(row);
            } else {
                rowNum = row;
            }
            // Assumes the model is an ObjectTableModel whose list holds ProtocolForTable items.
            final ProtocolForTable protocolForTable = (ProtocolForTable) ((ObjectTableModel) table.getModel()).getList().get(rowNum);

            JLabel lbl = new JLabel();
            lbl.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
            // A null value leaves the label empty but still coloured, so blocked or selected rows
            // show no gaps.
            if (value != null) {
                if (protocolForTable.isDeleted()) {
                    lbl.setText("<html><strike>" + value + "</strike></html>");
                } else {
                    lbl.setText("<html>" + value + "</html>");
                }
            }
            if (protocolForTable.isBlocked()) {
                RowColorScheme.applyRowColors(lbl, 121);
            }
            if (isSelected) {
                RowColorScheme.applyRowColors(lbl, 115);
            }
            return lbl;
        }

    }

    /**
     * Loads the entity from the data layer on each call; it returns null when nothing is selected
     * and does not close the session.
     */
    public Protocol getSelectedProtocol() {
        if (table.getSelectedTableRow() == null) {
            return null;
        }
        return ProtocolDataAccess.getProtocol(table.getSelectedTableRow().getId());
    }

    /**
     * Builds the widgets and the outer GridBag grid: the header spans row 0 across seven columns,
     * row 1 holds the month panel and the deleted box in column 6, row 3 holds the button panel, a
     * spacer and the search panel, and row 4 holds the table. Each control's listener forwards to
     * one on* handler.
     */
    private void initComponents() {

        table = new PanelGradualTable();
        monthPanel = new JPanel();
        btnNextMonth = new JButton();
        yearBox = new JComboBox();
        monthBox = new JComboBox();
        btnPrevMonth = new JButton();
        buttonPanel = new JPanel();
        btnNew = new JButton();
        btnEdit = new JButton();
        btnDelete = new JButton();
        btnRestore = new JButton();
        btnBlock = new JButton();
        btnUnblock = new JButton();
        searchPanel = new JPanel();
        searchLabel = new JLabel();
        searchField = new JTextField();
        btnSearch = new JButton();
        btnRefresh = new JButton();
        searchAllTimeBox = new JCheckBox();
        spacerPanel = new JPanel();
        showDeletedBox = new JCheckBox();
        headerPanel = new JPanel();
        userPanel = new JPanel();
        userLink = new LinkLabel();
        userField = new JTextField();
        titleLabel = new JLabel();
        fillerPanel = new JPanel();

        setMinimumSize(new Dimension(930, 680));
        setName("BTN_PRINT"); // NOI18N
        setPreferredSize(new Dimension(930, 680));
        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 887;
        gridBagConstraints.ipady = 491;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The table is the only component with a non-zero weighty, so it takes all extra vertical
        // space when the panel grows.
        add(table, gridBagConstraints);

        monthPanel.setLayout(new GridBagLayout());

        btnNextMonth.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/right-arrow.png"))); // NOI18N
        btnNextMonth.setToolTipText("Следующий месяц");
        btnNextMonth.setMinimumSize(new java.awt.Dimension(57, 24));
        btnNextMonth.setPreferredSize(new java.awt.Dimension(57, 24));
        btnNextMonth.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onNextMonth(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 20);
        // Inside the month panel the order is previous arrow (column 0), month box (1), year box
        // (2) and next arrow (3).
        monthPanel.add(btnNextMonth, gridBagConstraints);

        yearBox.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        // The year list bounds the month arrows: navigation cannot go before January 2012 or after
        // December of the last listed year (the constructor extends the list to the current year).
        yearBox.setModel(new DefaultComboBoxModel(new String[]{"2012", "2013", "2014", "2015", "2016", "2017", "2018", "2019", "2020", "2021", "2022", "2023", "2024", "2025", "2026"}));
        yearBox.setMinimumSize(new java.awt.Dimension(70, 22));
        yearBox.setName("CMB_YEAR"); // NOI18N
        yearBox.setPreferredSize(new java.awt.Dimension(70, 22));
        yearBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onYearChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        monthPanel.add(yearBox, gridBagConstraints);

        monthBox.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        monthBox.setForeground(new java.awt.Color(0, 51, 51));
        // This order must match Calendar.MONTH for the constructor's name lookup and
        // updatePeriod's index+1 numbering.
        monthBox.setModel(new DefaultComboBoxModel(new String[]{"январь", "февраль", "март", "апрель", "май",
            "июнь", "июль", "август", "сентябрь", "октябрь", "ноябрь",
            "декабрь"}));
        monthBox.setMinimumSize(new java.awt.Dimension(100, 22));
        monthBox.setName("CMB_MONTH"); // NOI18N
        monthBox.setPreferredSize(new java.awt.Dimension(100, 22));
        monthBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onMonthChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 0, 0, 0);
        monthPanel.add(monthBox, gridBagConstraints);

        btnPrevMonth.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/left-arrow.png"))); // NOI18N
        btnPrevMonth.setToolTipText("Предыдущий месяц");
        btnPrevMonth.setMinimumSize(new java.awt.Dimension(57, 24));
        btnPrevMonth.setPreferredSize(new java.awt.Dimension(57, 24));
        btnPrevMonth.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onPrevMonth(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        monthPanel.add(btnPrevMonth, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        add(monthPanel, gridBagConstraints);

        buttonPanel.setMinimumSize(new java.awt.Dimension(322, 40));
        buttonPanel.setPreferredSize(new java.awt.Dimension(322, 40));
        buttonPanel.setLayout(new GridBagLayout());

        btnNew.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btnNew.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/add.png"))); // NOI18N
        btnNew.setMinimumSize(new java.awt.Dimension(50, 40));
        btnNew.setName("BTN_NEW"); // NOI18N
        btnNew.setPreferredSize(new java.awt.Dimension(50, 40));
        btnNew.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCreate(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        buttonPanel.add(btnNew, gridBagConstraints);

        btnEdit.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btnEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/edit.png"))); // NOI18N
        btnEdit.setMinimumSize(new java.awt.Dimension(50, 40));
        btnEdit.setName("BTN_OPEN"); // NOI18N
        btnEdit.setPreferredSize(new java.awt.Dimension(50, 40));
        btnEdit.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onEdit(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        buttonPanel.add(btnEdit, gridBagConstraints);

        btnDelete.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btnDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/delete.png"))); // NOI18N
        btnDelete.setMinimumSize(new java.awt.Dimension(50, 40));
        btnDelete.setName("BTN_DELETE"); // NOI18N
        btnDelete.setPreferredSize(new java.awt.Dimension(50, 40));
        btnDelete.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onDelete(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        buttonPanel.add(btnDelete, gridBagConstraints);

        btnRestore.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/restore.png"))); // NOI18N
        btnRestore.setToolTipText("Восстановить");
        btnRestore.setMinimumSize(new java.awt.Dimension(50, 40));
        btnRestore.setPreferredSize(new java.awt.Dimension(50, 40));
        btnRestore.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onRestore(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        buttonPanel.add(btnRestore, gridBagConstraints);

        btnBlock.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btnBlock.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/lock.png"))); // NOI18N
        btnBlock.setToolTipText("Блокировать редактирование");
        btnBlock.setMinimumSize(new java.awt.Dimension(50, 40));
        btnBlock.setName("BTN_OPEN"); // NOI18N
        btnBlock.setPreferredSize(new java.awt.Dimension(50, 40));
        btnBlock.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onBlock(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        buttonPanel.add(btnBlock, gridBagConstraints);

        btnUnblock.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btnUnblock.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/unlock.png"))); // NOI18N
        btnUnblock.setToolTipText("Разблокировать редактирование");
        btnUnblock.setMinimumSize(new java.awt.Dimension(50, 40));
        btnUnblock.setName("BTN_DELETE"); // NOI18N
        btnUnblock.setPreferredSize(new java.awt.Dimension(50, 40));
        btnUnblock.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onUnblock(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        buttonPanel.add(btnUnblock, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(7, 0, 0, 0);
        add(buttonPanel, gridBagConstraints);

        searchPanel.setMinimumSize(new java.awt.Dimension(300, 25));
        searchPanel.setPreferredSize(new java.awt.Dimension(300, 25));
        searchPanel.setLayout(new GridBagLayout());

        searchLabel.setForeground(new java.awt.Color(0, 51, 51));
        searchLabel.setText("Поиск по фамилии");
        searchLabel.setMinimumSize(new java.awt.Dimension(100, 21));
        searchLabel.setPreferredSize(new java.awt.Dimension(100, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 12;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(2, 0, 0, 3);
        searchPanel.add(searchLabel, gridBagConstraints);

        searchField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        searchField.setMinimumSize(new java.awt.Dimension(240, 23));
        searchField.setName("TXT_SEARCH"); // NOI18N
        searchField.setPreferredSize(new java.awt.Dimension(240, 23));
        searchField.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSearchEnter(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 0, 1);
        searchPanel.add(searchField, gridBagConstraints);

        btnSearch.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btnSearch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/small_binoculars.png"))); // NOI18N
        btnSearch.setMaximumSize(new java.awt.Dimension(42, 25));
        btnSearch.setMinimumSize(new java.awt.Dimension(42, 25));
        btnSearch.setName("BTN_SEARCH"); // NOI18N
        btnSearch.setPreferredSize(new java.awt.Dimension(42, 25));
        btnSearch.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSearch(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        searchPanel.add(btnSearch, gridBagConstraints);

        btnRefresh.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/refresh.png"))); // NOI18N
        btnRefresh.setMaximumSize(new java.awt.Dimension(42, 25));
        btnRefresh.setMinimumSize(new java.awt.Dimension(42, 25));
        btnRefresh.setName("BTN_REFRESH"); // NOI18N
        btnRefresh.setPreferredSize(new java.awt.Dimension(42, 25));
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onRefresh(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        searchPanel.add(btnRefresh, gridBagConstraints);

        searchAllTimeBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        searchAllTimeBox.setText("Искать за все время");
        searchAllTimeBox.setMaximumSize(new java.awt.Dimension(130, 23));
        searchAllTimeBox.setMinimumSize(new java.awt.Dimension(130, 23));
        searchAllTimeBox.setPreferredSize(new java.awt.Dimension(130, 23));
        // An ItemListener, unlike the other controls here, so it also runs when the box is set
        // programmatically and on both checking and unchecking.
        searchAllTimeBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                onSearchAllTimeToggled(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.ipadx = 13;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        // The default RELATIVE grid position puts the box right after the refresh button in the
        // same row.
        searchPanel.add(searchAllTimeBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        add(searchPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        add(spacerPanel, gridBagConstraints);

        showDeletedBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        showDeletedBox.setText("Показывать удаленные акты");
        // An ActionListener fires only on user clicks, so the setSelected(false) in reloadTable
        // does not trigger it.
        showDeletedBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onShowDeletedToggled(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        add(showDeletedBox, gridBagConstraints);

        headerPanel.setLayout(new GridBagLayout());

        userPanel.setMinimumSize(new java.awt.Dimension(200, 22));
        userPanel.setPreferredSize(new java.awt.Dimension(200, 22));
        userPanel.setLayout(new GridBagLayout());

        userLink.setText("Пользователь");
        userLink.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        userPanel.add(userLink, gridBagConstraints);

        // Not editable, so the user can only be changed through the link next to it.
        userField.setEditable(false);
        userField.setMaximumSize(new java.awt.Dimension(6, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 230;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        userPanel.add(userField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        headerPanel.add(userPanel, gridBagConstraints);

        titleLabel.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        titleLabel.setForeground(new java.awt.Color(0, 51, 51));
        titleLabel.setText("Журнал актов освидетельствований на состояние опьянения");
        titleLabel.setMaximumSize(new java.awt.Dimension(100, 22));
        titleLabel.setMinimumSize(new java.awt.Dimension(100, 22));
        titleLabel.setPreferredSize(new java.awt.Dimension(100, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 240;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        headerPanel.add(titleLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.weightx = 0.1;
        headerPanel.add(fillerPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        add(headerPanel, gridBagConstraints);
    }

    /**
     * During the constructor this runs on setSelectedItem, where reloadTable returns early but the
     * session is still closed.
     */
    private void onMonthChanged(java.awt.event.ActionEvent evt) {
        updatePeriod();
        reloadTable();
        ProtocolDataAccess.closeSession();
    }

    private void onYearChanged(java.awt.event.ActionEvent evt) {
        updatePeriod();
        reloadTable();
        ProtocolDataAccess.closeSession();
    }

    /**
     * Moves one month forward, rolling into January of the next listed year. Example: December
     * 2025 (month index 11, year index 13) becomes January 2026 (indexes 0 and 14). At December of
     * the last listed year both indexes stay put and the view does not move. The setSelectedIndex
     * calls may fire the combo boxes' own listeners, and the explicit update and reload at the end
     * load the final state in any case.
     */
    private void onNextMonth(java.awt.event.ActionEvent evt) {
        /* получим следующий год/месяц */
        int monthIndex = monthBox.getSelectedIndex();
        if (monthIndex < monthBox.getModel().getSize() - 1) {
            monthIndex++;
        } else {
            // получим следующий год
            int yearIndex = yearBox.getSelectedIndex();
            if (yearIndex < yearBox.getModel().getSize() - 1) {
                yearIndex++;
                monthIndex = 0;
            }
            yearBox.setSelectedIndex(yearIndex);
        }
        monthBox.setSelectedIndex(monthIndex);
        updatePeriod();
        reloadTable();
        ProtocolDataAccess.closeSession();
    }

    /**
     * Mirror of onNextMonth. January 2020 becomes December 2019, and at January of the first
     * listed year both indexes stay unchanged.
     */
    private void onPrevMonth(java.awt.event.ActionEvent evt) {
        // получим предыдущий год/месяц
        int monthIndex = monthBox.getSelectedIndex();
        if (monthIndex > 0) {
            monthIndex--;
        } else {
            // получим предыдущий год
            int yearIndex = yearBox.getSelectedIndex();
            if (yearIndex > 0) {
                yearIndex--;
                monthIndex = monthBox.getModel().getSize() - 1;
            }
            yearBox.setSelectedIndex(yearIndex);
        }
        monthBox.setSelectedIndex(monthIndex);
        updatePeriod();
        reloadTable();
        ProtocolDataAccess.closeSession();
    }

    /**
     * Creation is refused when the stored "DOCTOR_IS_USER" value parses as true, the session lacks
     * access, and the user's included-in-examination flag is null or false. parseBoolean gives
     * true only for "true" in any letter case, so a missing key (default "false") or a value like
     * "yes" never blocks. Otherwise a patient is picked and sent to the observer with code 2.
     */
    private void onCreate(java.awt.event.ActionEvent evt) {
        /* проверим, не включен ли режим, когда в акт вносится владелец учетной записи,
         * и входит ли пользователь в программу в качестве специалиста.
         */
        final LoginSession current = LoginSession.getInstance();
        final boolean doctorIsUser = Boolean.parseBoolean(KeyValueStore.getValueOrDefault("DOCTOR_IS_USER", "false"));
        if (doctorIsUser && !current.hasAccess()
                && (current.getCurrentUser().getIncludedInExamination() == null
                    || !current.getCurrentUser().getIncludedInExamination())) {
            SUtil.Msgbox(parent, "Невозможно создать акт освидетельствования с вашего аакаунта,"
                    + " так как в предпочтениях отмечен чекбокс 'В качестве освидетельствующего в"
                    + " акт вносится владелец учетной записи', а вы не включены в программу в "
                    + "качестве специалиста по проведению освидетельствования");
            return;
        }

        /* ок продолжим обычную процедуру создания акта освидетельствования */
        final PatientSelectDialog dialog = new PatientSelectDialog(parent);
        dialog.showDialog();
        // The session is closed only when the dialog is not confirmed; a confirmed dialog with a
        // null person sends nothing.
        if (dialog.isConfirmed()) {
            if (dialog.getPerson() != null) {
                observer.action(new ToupleTwo(2, dialog.getPerson()));
            }
        } else {
            ProtocolDataAccess.closeSession();
        }
    }

    /**
     * Marks the act deleted instead of removing it. Unblocked acts follow the edit rules (owner,
     * or role 400 with a confirmation), except that the owner is also asked to confirm. Blocked
     * acts need role 500 and a confirmation, and without role 500 deletion is refused with no
     * message. Any answer other than 1 cancels. The session is closed on every path that gets past
     * the selection check.
     */
    private void onDelete(java.awt.event.ActionEvent evt) {
        if (table.getSelectedTableRow() == null) {
            return;
        }

        boolean mayDelete = true;
        final LoginSession current = LoginSession.getInstance();
        final ProtocolForTable protocolFt = (ProtocolForTable) table.getSelectedTableRow();
        if (!protocolFt.isBlocked()) {
            /* акт не заблокирован */
            Protocol protocol = ProtocolDataAccess.getProtocol(protocolFt.getId());
            if (!current.getCurrentUser().equals(protocol.getUser())) {
                /* сначала убедимся, что у нас права на удаление */
                if (!RoleStore.hasRole(current.getCurrentUser(), 400)) {
                    SUtil.Msgbox(parent, "Акт создан другим пользователем, удаление запрещено");
                    mayDelete = false;
                } else {
                    int ask = SUtil.MsgboxQuestion(parent,
                            "Вы пытаетесь удалить акт, созданный другим пользователем. Продолжать?",
                            new String[]{"ОК", "Отмена"});
                    if (ask != 1) {
                        mayDelete = false;
                    }
                }
            } else {
                int ask = SUtil.Msgbox(parent,
                        "Акт освидетельствования будет удален. Продолжать?",
                        "Внимание", 4, new String[]{"ОК", "Отмена"});
                if (ask != 1) {
                    mayDelete = false;
                }
            }
        } else {
            /* заблокированный акт, проверим права и разрешим удаление, если только это ок */
            if (!RoleStore.hasRole(current.getCurrentUser(), 500)) {
                mayDelete = false;
            } else {
                int ask = SUtil.MsgboxQuestion(parent,
                        "Вы пытаетесь удалить заблокированный акт. Продолжать?",
                        new String[]{"ОК", "Отмена"});
                if (ask != 1) {
                    mayDelete = false;
                }
            }
        }
        // After saving, the row is removed from the table whatever the show-deleted box holds.
        if (mayDelete) {
            final Protocol protocol = ProtocolDataAccess.getProtocol(table.getSelectedTableRow().getId());
            protocol.setDeleted(true);
            ProtocolDataAccess.saveEntity(protocol);
            table.deleteFromTable(protocolFt);
        }
        ProtocolDataAccess.closeSession();
    }

    /**
     * Same path as a double click, so the button and the mouse share one set of permission checks.
     */
    private void onEdit(java.awt.event.ActionEvent evt) {
        editSelected();
    }

    /**
     * Blank search text does nothing; clearing a search goes through onRefresh.
     */
    private void onSearch(java.awt.event.ActionEvent evt) {
        if (!searchField.getText().trim().isEmpty()) {
            reloadTable();
            ProtocolDataAccess.closeSession();
        }
    }

    /**
     * Runs when Enter is pressed in the search field and behaves exactly like the search button.
     */
    private void onSearchEnter(java.awt.event.ActionEvent evt) {
        if (!searchField.getText().trim().isEmpty()) {
            reloadTable();
            ProtocolDataAccess.closeSession();
        }
    }

    /**
     * Clearing the text makes reloadTable fall back to listing the selected month.
     */
    private void onRefresh(java.awt.event.ActionEvent evt) {
        searchField.setText("");
        setControlsEnabled(true);
        reloadTable();
        ProtocolDataAccess.closeSession();
    }

    /**
     * Asks first and closes the session if the answer is not 1. Otherwise it clears the deleted
     * flag, saves, and replaces the row with a new ProtocolForTable built from the saved entity so
     * the renderer stops striking it through.
     */
    private void onRestore(java.awt.event.ActionEvent evt) {
        if (table.getSelectedTableRow() == null) {
            return;
        }
        final Protocol protocol = ProtocolDataAccess.getProtocol(table.getSelectedTableRow().getId());
        int ask = SUtil.MsgboxQuestion(parent, "Акт будет восстановлен. Продолжать?",
                new String[]{"ОК", "Отмена"});
        if (ask != 1) {
            ProtocolDataAccess.closeSession();
            return;
        }
        protocol.setDeleted(false);
        ProtocolDataAccess.saveEntity(protocol);
        table.changeRowInTable(new ProtocolForTable(protocol));
        ProtocolDataAccess.closeSession();
    }

    private void onShowDeletedToggled(java.awt.event.ActionEvent evt) {
        reloadTable();
        ProtocolDataAccess.closeSession();
    }

    /**
     * Proceeds only when the answer is 1. It then sets the blocked flag, saves, replaces the row,
     * and refreshes the buttons so Block turns off and Unblock turns on for the still-selected
     * row. The session is closed inside the confirmed branch.
     */
    private void onBlock(java.awt.event.ActionEvent evt) {
        if (table.getSelectedTableRow() == null) {
            return;
        }
        int ask = SUtil.Msgbox(parent,
                "Акт освидетельствования будет заблокирован для редактирования и удаления. Продолжать?",
                "Внимание", 4, new String[]{"ОК", "Отмена"});
        if (ask == 1) { /* ок продолжать */
            final Protocol protocol = ProtocolDataAccess.getProtocol(table.getSelectedTableRow().getId());
            protocol.setBlocked(true);
            ProtocolDataAccess.saveEntity(protocol);
            table.changeRowInTable(new ProtocolForTable(protocol));
            refreshButtons();
            ProtocolDataAccess.closeSession();
        }
    }

    /**
     * Mirror of onBlock: the flag is cleared and the buttons flip back after the row is replaced.
     */
    private void onUnblock(java.awt.event.ActionEvent evt) {
        if (table.getSelectedTableRow() == null) {
            return;
        }
        int ask = SUtil.Msgbox(parent,
                "Акт освидетельствования будет разаблокирован для редактирования и удаления. Продолжать?",
                "Внимание", 4, new String[]{"ОК", "Отмена"});
        if (ask == 1) { /* ок продолжать */
            final Protocol protocol = ProtocolDataAccess.getProtocol(table.getSelectedTableRow().getId());
            protocol.setBlocked(false);
            ProtocolDataAccess.saveEntity(protocol);
            table.changeRowInTable(new ProtocolForTable(protocol));
            refreshButtons();
            ProtocolDataAccess.closeSession();
        }
    }

    /**
     * The reload and session close run only while the user field text is non-blank; reloadTable
     * then reads the all-time box together with the search text.
     */
    private void onSearchAllTimeToggled(java.awt.event.ItemEvent evt) {
        if (!userField.getText().trim().isEmpty()) {
            reloadTable();
            ProtocolDataAccess.closeSession();
        }
    }

}
