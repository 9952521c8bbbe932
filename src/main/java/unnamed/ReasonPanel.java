/*
 * Lists reasons for examination in a one-column sortable table and lets the user search, refresh,
 * add, edit and delete them inside an owner dialog. Rows are loaded from
 * UserRepository.findReasonEntities using the trimmed search text. Add and edit go through a modal
 * ReasonDialog; the panel stores the entity through UserRepository and updates the table only when
 * the dialog reports a save. Deletion is confirmed first. A selection listener enables edit and
 * delete exactly while a row is selected.
 */
package unnamed;

import alcohol.entity.Reason;

import ru.medsoftpro.util.SUtil;

/**
 *
 * Панель с таблицей для просмотра и редактирования оснований для освидетельствования
 *
 */
public class ReasonPanel extends javax.swing.JPanel {
    
    /**
     * Parent window for the modal ReasonDialog and the delete confirmation. It is final and
     * assigned once in the constructor.
     */
    private final javax.swing.JDialog owner;
    
    private javax.swing.JButton addButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JButton searchButton;
    private ru.medsoftpro.util.table.PanelWithTable table;
    private javax.swing.JTextField searchField;
    
    
    /**
     * Создает панель просмотра данных
     */
    public ReasonPanel(javax.swing.JDialog owner) {
        // Must come first, because it creates the table configured on the following lines.
        initComponents();
        this.owner = owner;
        // A single column, and a single width entry to match it.
        table.createTableModel(new String[]{"Основание для освидетельствования"}, 
                new Integer[] {100});
        table.useDefaultSorter();
        // Added after the model is set up, so every selection change runs updateButtonStates.
        table.getTable().getSelectionModel().addListSelectionListener(new SelectionHandler());
    }
    
    /**
     * Делает кнопки доступными или недоступными в
     * зависимости от возможности совершения соответствущей операции.
     */
    class SelectionHandler implements javax.swing.event.ListSelectionListener
    {
        public void valueChanged(javax.swing.event.ListSelectionEvent e) {
            updateButtonStates();
        }
    }

    /**
     * Edit and delete are enabled only while a row is selected; the add, search and refresh
     * buttons are not changed here. Invoked by display and by the selection listener.
     */
    public void updateButtonStates()
    {
        Object selectedRow = table.getSelectedTableRow();
        if ( selectedRow == null ) {
            deleteButton.setEnabled(false);
            editButton.setEnabled(false);
        }
        else {
                deleteButton.setEnabled(true);
                editButton.setEnabled(true);
        }
    }
    
    /**
     * Обновляет состояние кнопок и таблицу данными из БД; делает панель видимой
     */
    public void display() {
        // Reloading comes before the button update so that the buttons match the selection after
        // the new rows arrive.
        reloadTable();
        updateButtonStates();
        setVisible(true);
    }
    
    /**
     * Обновляет таблицу на основании заданного текста для поиска
     */
    public void reloadTable() {
        // Blank text is skipped by both the search button and Enter, so an empty query arrives
        // here only via display or refresh.
        table.updateTable(UserRepository.findReasonEntities(searchField.getText().trim()));
    }

    private void initComponents() {
        searchField = new javax.swing.JTextField();
        searchButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        table = new ru.medsoftpro.util.table.PanelWithTable();
        refreshButton = new javax.swing.JButton();

        setMinimumSize(new java.awt.Dimension(855, 460));
        setPreferredSize(new java.awt.Dimension(855, 460));
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        searchField.setFont(new java.awt.Font("Tahoma", 0, 14));
        searchField.setName("TXT_SEARCH");
        searchField.setPreferredSize(new java.awt.Dimension(150, 23));
        // A JTextField fires its action listeners when Enter is pressed, so Enter performs the
        // same search as the search button.
        searchField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSearchFieldAction(evt);
            }
        });
        add(searchField, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 320, -1));

        searchButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        searchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/small_binoculars.png")));
        searchButton.setName("BTN_SEARCH");
        searchButton.setPreferredSize(new java.awt.Dimension(110, 23));
        searchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSearchClicked(evt);
            }
        });
        add(searchButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 9, 25, 25));

        addButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/add.png")));
        addButton.setName("BTN_NEW");
        addButton.setPreferredSize(new java.awt.Dimension(180, 32));
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onAddClicked(evt);
            }
        });
        add(addButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(802, 39, 40, 40));

        editButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/edit.png")));
        editButton.setName("BTN_EDIT");
        editButton.setPreferredSize(new java.awt.Dimension(180, 32));
        editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onEditClicked(evt);
            }
        });
        add(editButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(802, 79, 40, 40));

        deleteButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/delete.png")));
        deleteButton.setName("BTN_DELETE");
        deleteButton.setPreferredSize(new java.awt.Dimension(180, 32));
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onDeleteClicked(evt);
            }
        });
        add(deleteButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(802, 119, 40, 40));
        add(table, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 790, 410));

        refreshButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/refresh.png")));
        refreshButton.setName("BTN_SEARCH");
        refreshButton.setPreferredSize(new java.awt.Dimension(110, 23));
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onRefreshClicked(evt);
            }
        });
        add(refreshButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(355, 9, 25, 25));

    }

    private void onSearchFieldAction(java.awt.event.ActionEvent evt) {

        // All-space or empty text leaves the table as it is; refresh is the way to reload with no
        // filter.
        if (!searchField.getText().trim().isEmpty()) {

            reloadTable();
        }

    }

    private void onAddClicked(java.awt.event.ActionEvent evt) {

        // The modal dialog makes showNew block until the dialog is disposed.
        ReasonDialog dialog = new ReasonDialog(owner);
        dialog.showNew();

        // If the dialog is closed without a successful OK, nothing is stored and the table is left
        // unchanged.
        if (dialog.isSaved()) {

            Reason reason = dialog.getReason();
            // Saved to storage first, then added to the table as a new row and selected.
            UserRepository.saveEntity(reason);
            table.insertToTableAndSelectNewRec(reason);
        }

    }

    private void onSearchClicked(java.awt.event.ActionEvent evt) {

        if (!searchField.getText().trim().isEmpty()) {

            reloadTable();
        }

    }

    private void onEditClicked(java.awt.event.ActionEvent evt) {

        Object selectedRow = table.getSelectedTableRow();

        // Returns quietly when no row is selected, although updateButtonStates keeps the button
        // disabled in that state.
        if (selectedRow == null) {

            return;
        }


        // reloadTable and onAddClicked fill the table with Reason entities, which is why the
        // selected row is cast to Reason.
        Reason reason = (Reason) table.getSelectedTableRow();
        ReasonDialog dialog = new ReasonDialog(owner);

        dialog.showEdit(reason);

        if (dialog.isSaved()) {

            // The dialog edited this object in place, so the row is redrawn from it and then
            // persisted. If the dialog was cancelled, neither step runs and the object keeps its
            // old values.
            table.changeRowInTable(reason);
            UserRepository.saveEntity(reason);
        }

    }

    private void onDeleteClicked(java.awt.event.ActionEvent evt) {

        if (table.getSelectedTableRow() == null) {

            return;
        }

        // A confirmation box with two options; deletion proceeds only when it returns 1.
        int ask = SUtil.Msgbox(owner,
                "Строка будет удалена. Продолжать?", 
                "Внимание", 
                4,
                new String[]{"Да", "Отмена"});

        if (ask == 1) {

            Reason reason = (Reason) table.getSelectedTableRow();
            // Storage is updated before the table. If deleteEntity throws, the row remains on
            // screen.
            UserRepository.deleteEntity(reason);
            table.deleteFromTable(reason);
        }
    }

    private void onRefreshClicked(java.awt.event.ActionEvent evt) {

        // Emptying the field first means this reload sends an empty search string, which the
        // search button and Enter never do.
        searchField.setText("");
        reloadTable();
    }
}
