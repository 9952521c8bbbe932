/*
 * Shows a document-modal list of the users that ProtocolDataAccess.findExaminationUsers returns
 * for the trimmed search text, in name and position columns, and hands the chosen users back to
 * the caller. showDialog sets the OK button state, loads the table and then blocks in setVisible.
 * A double click or the OK button looks up each selected row's user by id, collects them in
 * selectedUsers and disposes the dialog, after which getSelectedUser returns the first user.
 * setSingleSelection changes the shown list only when it is called before showDialog.
 */
package unnamed;

import alcohol.entity.User;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.table.PanelWithTable;
import ru.medsoftpro.util.table.TableRow;

/**
 *
 * Dialog for selecting a user from the system.
 * 
 */
@SuppressWarnings("serial")
public class EmployeeSelectDialog extends JDialog {

    // Selected user list (if multiple selection)
    private final List<User> selectedUsers = new ArrayList<User>();
    /**
     * Set to true by a double click, or by OK while a row is selected. It stays false when the
     * dialog is closed any other way.
     */
    private boolean accepted = false;

    /**
     * Constructor for EmployeeSelectDialog.
     * @param parent owner window
     */
    public EmployeeSelectDialog(Window parent) {
        // Because the dialog is modal, setVisible(true) in showDialog does not return until the
        // dialog is disposed, so getSelectedUser can be read right after that call.
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        // Must run first: it creates employeeTable and the other components that the following
        // lines use.
        initComponents();
        this.setLocationRelativeTo(parent);

        // Инициализация таблицы
        employeeTable.createTableModel(
                new String[]{"Сотрудник", "Должность"}, // заголовки
                new Integer[]{100, 100} // ширина столбцов
                );
        employeeTable.useDefaultSorter();
        employeeTable.getTable().getSelectionModel().addListSelectionListener(
                new SelectionChangeListener());
        employeeTable.getTable().addMouseListener(
                new EmployeeSelectDialog.DoubleClickSelector());

        // кнопки
        editButton.setLinkListener(new EmployeeSelectDialog.EditFormListener());

        // права доступа
        LoginSession current = LoginSession.getInstance();
        // If RoleStore.hasRole is false for the logged-in user and 200, the edit link stays
        // disabled, so the settings form cannot be reached from this dialog.
        if (!RoleStore.hasRole(current.getCurrentUser(), 200)) {
            editButton.setEnabled(false);
        }
    }

    class EditFormListener implements InterformListener {

        public void action(Object o) {
            SettingsDialog form = new SettingsDialog(EmployeeSelectDialog.this, 1);
            form.setVisible(true);
            // The table is reloaded with the current search text once form.setVisible returns, so
            // edits from the settings form can appear.
            refreshTable();
        }
    }

    /**
     * Updates the OK button when the selection changes.
     */
    class SelectionChangeListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            updateOkButton();
        }
    }

    /**
     * Selection of users by double-clicking on the table.
     */
    class DoubleClickSelector extends MouseAdapter {

        /**
         * Only a click count of exactly 2 selects. A single click just changes the selection and,
         * through SelectionChangeListener, the OK button.
         */
        public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 2) {
                // Unlike OK, this sets accepted without checking that a row is selected. With no
                // rows selected, selectedUsers stays empty and getSelectedUser returns null.
                accepted = true;
                for (TableRow tableRow : employeeTable.getSelectedTableRows()) {
                    selectedUsers.add(ProtocolDataAccess.getUser(tableRow.getId()));
                }
                dispose();
            }
        }
    }

    /**
     * Enable single user selection.
     */
    public void setSingleSelection() {
        // The hint about Ctrl and Shift is hidden because multiple selection is no longer
        // possible.
        employeeTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // "*Для множественного выбора..."
        hintLabel.setVisible(false);
    }

    /**
     * Show the dialog and update the table.
     */
    public void showDialog() {
        updateOkButton();
        refreshTable();
        setVisible(true);
    }

    private void refreshTable() {
        // Surrounding spaces are removed, so "  Ivan " is searched as "Ivan". Both the search
        // field's Enter key and the search button end up here.
        String txt = searchField.getText().trim();
        employeeTable.updateTable(ProtocolDataAccess.findExaminationUsers(txt));
    }

    private void updateOkButton() {
        // OK is enabled exactly when at least one row is selected, and this is re-evaluated on
        // every selection change.
        if (employeeTable.getSelectedTableRow() == null) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }
    }

    /**
     * Returns null if nothing was chosen. When several rows were taken, only the first collected
     * user is returned and the rest stay in selectedUsers.
     */
    public User getSelectedUser() {
        if (selectedUsers.isEmpty()) {
            return null;
        }
        return selectedUsers.get(0);
    }

    private void initComponents() {

        employeeTable = new PanelWithTable();
        titleLabel = new JLabel();
        searchField = new JTextField();
        searchButton = new JButton();
        okButton = new JButton();
        searchLabel = new JLabel();
        // editButton is a LinkLabel, not a JButton. Its action is wired through
        // setLinkListener with an InterformListener.
        editButton = new LinkLabel();
        hintLabel = new JLabel();

        // Closing the window disposes it without touching selectedUsers, so the caller sees a null
        // selection.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(595, 505));
        setPreferredSize(new Dimension(595, 505));
        // Every component is placed with fixed pixel bounds. A width or height of -1 lets that
        // component use its preferred size.
        getContentPane().setLayout(new AbsoluteLayout());
        getContentPane().add(employeeTable, new AbsoluteConstraints(10, 60, 560, 340));

        titleLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        titleLabel.setText("Выбор сотрудника");
        getContentPane().add(titleLabel, new AbsoluteConstraints(10, 0, 550, 20));

        searchField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        searchField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSearchFieldAction(evt);
            }
        });
        getContentPane().add(searchField, new AbsoluteConstraints(50, 30, 240, -1));

        searchButton.setIcon(new ImageIcon(getClass().getResource("/image/small_binoculars.png"))); // NOI18N
        searchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSearchClicked(evt);
            }
        });
        getContentPane().add(searchButton, new AbsoluteConstraints(290, 29, 36, 23));

        okButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        okButton.setText("Готово");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOkClicked(evt);
            }
        });
        getContentPane().add(okButton, new AbsoluteConstraints(280, 430, 290, -1));

        searchLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        searchLabel.setText("Поиск");
        getContentPane().add(searchLabel, new AbsoluteConstraints(10, 30, 40, 20));

        editButton.setText("Редактировать");
        getContentPane().add(editButton, new AbsoluteConstraints(470, 35, -1, -1));

        hintLabel.setText("<html>*Для множественного выбора удерживайте <b>Ctrl</b> или <b>Shift</b></html>");
        hintLabel.setMinimumSize(new Dimension(299, 14));
        getContentPane().add(hintLabel, new AbsoluteConstraints(10, 400, -1, -1));

        pack();
    }

    /**
     * OK collects users only if a row is selected. The dialog is disposed in every case, so OK
     * with no selection behaves like closing the window.
     */
    private void onOkClicked(ActionEvent evt) {

        if (employeeTable.getSelectedTableRow() != null) {
            accepted = true;
            for (TableRow tableRow : employeeTable.getSelectedTableRows()) {
                selectedUsers.add(ProtocolDataAccess.getUser(tableRow.getId()));
            }
        }
        dispose();
    }

    private void onSearchClicked(ActionEvent evt) {
        refreshTable();
    }

    private void onSearchFieldAction(ActionEvent evt) {
        refreshTable();
    }
    private JButton okButton;
    private JButton searchButton;
    private JLabel searchLabel;
    private JLabel hintLabel;
    private JLabel titleLabel;
    private LinkLabel editButton;
    private PanelWithTable employeeTable;
    private JTextField searchField;
}
