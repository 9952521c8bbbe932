/*
 * Lists devices in a sortable table and lets the user search, add, edit and delete them. The
 * search text goes to ProtocolDataAccess.findDevices, and the result replaces the table contents.
 * New and edited devices come from a modal DeviceEditDialog and are persisted through
 * ProtocolDataAccess, and each delete is confirmed first. A selection listener keeps the edit and
 * delete buttons enabled only while a row is selected, and showPanel loads the data before the
 * panel is displayed.
 */
package unnamed;

import alcohol.entity.Device;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.table.PanelWithTable;

public class DevicePanel extends JPanel {

    public DevicePanel(JDialog owner) {

        // initComponents must run first, because it creates the table and buttons used below.
        initComponents();

        this.owner = owner;

        // Headers and widths are matched by position: 440, 150, 70 and 70 pixels for the four
        // columns.
        table.createTableModel(new String[]{"Название", "Серийный номер", "Дата поверки", "Поверен до"}, new Integer[]{440, 150, 70, 70});
        table.useDefaultSorter();

        table.getTable().getSelectionModel().addListSelectionListener(new SelectionListener());
    }

    class SelectionListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            updateButtonStates();
        }
    }

    /**
     * Parent for the edit dialogs and the delete confirmation box, so they stay modal over the
     * window that holds this panel.
     */
    private final JDialog owner;

    /**
     * Edit and delete are usable only with a selected row; the click handlers check for a
     * selection again as well.
     */
    public void updateButtonStates() {
        if (table.getSelectedTableRow() == null) {
            deleteButton.setEnabled(false);
            editButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
            editButton.setEnabled(true);
        }
    }

    public void showPanel() {
        // Rows are loaded first so the button states match the table as it is shown.
        reloadTable();
        updateButtonStates();
        setVisible(true);
    }

    public void reloadTable() {
        // The search text is trimmed before the query; the refresh button clears it so the query
        // runs with an empty filter.
        table.updateTable(ProtocolDataAccess.findDevices(searchField.getText().trim()));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        searchField = new JTextField();
        searchButton = new JButton();
        newButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        table = new PanelWithTable();
        refreshButton = new JButton();

        setMinimumSize(new Dimension(855, 460));
        setPreferredSize(new Dimension(855, 460));
        setLayout(new AbsoluteLayout());

        searchField.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        searchField.setName("TXT_SEARCH"); // NOI18N
        searchField.setPreferredSize(new Dimension(150, 23));
        searchField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onSearchFieldAction(evt);
            }
        });
        add(searchField, new AbsoluteConstraints(10, 10, 320, -1));

        searchButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        searchButton.setIcon(new ImageIcon(getClass().getResource("/image/small_binoculars.png"))); // NOI18N
        searchButton.setName("BTN_SEARCH"); // NOI18N
        searchButton.setPreferredSize(new Dimension(110, 23));
        searchButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onSearchClicked(evt);
            }
        });
        add(searchButton, new AbsoluteConstraints(330, 9, 25, 25));

        newButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        newButton.setIcon(new ImageIcon(getClass().getResource("/image/add.png"))); // NOI18N
        newButton.setName("BTN_NEW"); // NOI18N
        newButton.setPreferredSize(new Dimension(180, 32));
        newButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onNewClicked(evt);
            }
        });
        add(newButton, new AbsoluteConstraints(802, 39, 40, 40));

        editButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        editButton.setIcon(new ImageIcon(getClass().getResource("/image/edit.png"))); // NOI18N
        editButton.setName("BTN_EDIT"); // NOI18N
        editButton.setPreferredSize(new Dimension(180, 32));
        editButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onEditClicked(evt);
            }
        });
        add(editButton, new AbsoluteConstraints(802, 79, 40, 40));

        deleteButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/image/delete.png"))); // NOI18N
        deleteButton.setName("BTN_DELETE"); // NOI18N
        deleteButton.setPreferredSize(new Dimension(180, 32));
        deleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onDeleteClicked(evt);
            }
        });
        add(deleteButton, new AbsoluteConstraints(802, 119, 40, 40));
        add(table, new AbsoluteConstraints(10, 40, 790, 410));

        refreshButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/image/refresh.png"))); // NOI18N
        refreshButton.setName("BTN_SEARCH"); // NOI18N
        refreshButton.setPreferredSize(new Dimension(110, 23));
        refreshButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onRefreshClicked(evt);
            }
        });
        add(refreshButton, new AbsoluteConstraints(355, 9, 25, 25));
    }

    private void onSearchFieldAction(ActionEvent evt) {
        // Enter in a blank search field does nothing, so a filter is cleared only through the
        // refresh button.
        if (!searchField.getText().trim().isEmpty()) {
            reloadTable();
        }
    }

    private void onNewClicked(ActionEvent evt) {
        // The dialog is modal, so openNew returns only after the user has closed it.
        DeviceEditDialog dialog = new DeviceEditDialog(owner);
        dialog.openNew();
        
        if (dialog.isSaved()) {
            Device device = dialog.getDevice();
            
            // The device is saved before it is inserted, so an exception from saveEntity leaves
            // the table unchanged; the new row is then selected.
            ProtocolDataAccess.saveEntity(device);
            table.insertToTableAndSelectNewRec(device);
        }
    }

    private void onSearchClicked(ActionEvent evt) {
        if (!searchField.getText().trim().isEmpty()) {
            reloadTable();
        }
    }

    private void onEditClicked(ActionEvent evt) {
        // Guard against a click that arrives with no row selected.
        if (table.getSelectedTableRow() == null) {
            return;
        }
        
        Device device = (Device) table.getSelectedTableRow();
        
        DeviceEditDialog dialog = new DeviceEditDialog(owner);
        // On OK the dialog writes into this same row object, so it already holds the edits when
        // changeRowInTable redraws it.
        dialog.openEdit(device);
        
        if (dialog.isSaved()) {
            table.changeRowInTable(device);
            ProtocolDataAccess.saveEntity(device);
        }
    }

    private void onDeleteClicked(ActionEvent evt) {
        if (table.getSelectedTableRow() == null) {
            return;
        }
        // Deletion goes ahead only when Msgbox returns 1.
        int ask = SUtil.Msgbox(owner, "Информация о приборе будет удалена. Продолжать?", "Внимание", 4, new String[]{"Да", "Отмена"});
        
        if (ask == 1) {
            Device device = (Device) table.getSelectedTableRow();
            
            // The device is removed from the database first, then from the table.
            ProtocolDataAccess.deleteEntity(device);
            table.deleteFromTable(device);
        }
    }

    private void onRefreshClicked(ActionEvent evt) {
        // Clearing the text before reloading is how the user returns from a filtered list to the
        // full one.
        searchField.setText("");
        
        reloadTable();
    }

    private JButton newButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton refreshButton;
    private JButton searchButton;
    private PanelWithTable table;
    private JTextField searchField;
}
