/*
 * Shows non-deleted users in a four-column sortable table, filtered by a surname prefix, with
 * buttons to add, edit and soft-delete them. The table rows are User entities, so the selected row
 * is cast straight to User and passed to UserEditDialog or UserRepository. Each action follows a
 * fixed order: add saves and then inserts the row, edit updates the row and then saves, and delete
 * flags the user, saves and then removes the row. Edit and delete stay enabled only while a row is
 * selected; the selection listener and showPanel keep them in step.
 */
package unnamed;

import alcohol.entity.User;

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

/**
 * Lists users in a sortable table with search, refresh, add, edit and delete actions, and shows
 * them inside the owner dialog.
 */
public class UserPanel extends JPanel {

    /**
     * Parent for UserEditDialog and for the message boxes. It is assigned after buildComponents,
     * which never reads it.
     */
    private final JDialog owner;
    private JButton addButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton refreshButton;
    private JButton searchButton;
    private PanelWithTable table;
    private JTextField searchField;

    public UserPanel(JDialog parent) {
        // The table and buttons are created here, so this must run before the table model is set
        // up below.
        buildComponents();
        owner = parent;
        // Four columns with starting widths of 120, 90, 90 and 90.
        table.createTableModel(new String[]{"Фамилия И.О.", "Должность", "Удостоверение", "Уровень"},
                new Integer[]{120, 90, 90, 90});
        // Sorting is turned on before any rows are loaded; loadTable supplies them later.
        table.useDefaultSorter();
        // Keeps edit and delete in step with the selection from here on; showPanel sets their
        // first state.
        table.getTable().getSelectionModel().addListSelectionListener(new TableSelectionListener());
    }

    /**
     * Recomputes the button state on every selection change, so edit and delete follow the current
     * row.
     */
    class TableSelectionListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            updateButtons();
        }
    }

    /**
     * Edit and delete are enabled only while a row is selected.
     */
    public void updateButtons() {
        if (table.getSelectedTableRow() == null) {
            deleteButton.setEnabled(false);
            editButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
            editButton.setEnabled(true);
        }
    }

    /**
     * The table is loaded before the buttons are updated, so their state matches the freshly
     * loaded rows.
     */
    public void showPanel() {
        loadTable();
        updateButtons();
        setVisible(true);
    }

    /**
     * findUsersBySurname matches the start of the surname, ignoring case, so "ив" finds every
     * surname that begins with those letters, and it hides users flagged as deleted.
     */
    public void loadTable() {
        // The search text is trimmed, so surrounding spaces never reach the query. Refresh clears
        // the field first, so it passes an empty surname.
        table.updateTable(UserRepository.findUsersBySurname(searchField.getText().trim()));
    }

    /**
     * Lays out the panel by hand on AbsoluteLayout. The table spans x 0 to 800, and the add, edit
     * and delete buttons form a column at x 802, each 40 pixels tall and placed at y 39, 79 and
     * 119.
     */
    private void buildComponents() {
        table = new PanelWithTable();
        searchField = new JTextField();
        searchButton = new JButton();
        refreshButton = new JButton();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();

        // 855 by 460 leaves room for the 800-wide table plus the 40-wide button column at x 802.
        setMinimumSize(new Dimension(855, 460));
        setPreferredSize(new Dimension(855, 460));
        setLayout(new AbsoluteLayout());
        add(table, new AbsoluteConstraints(0, 40, 800, 410));

        searchField.setFont(new Font("Tahoma", 0, 14));
        // The name gives the field a fixed handle for lookups by component name.
        searchField.setName("TXT_SEARCH");
        searchField.setPreferredSize(new Dimension(150, 23));
        searchField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onSearchFieldAction(evt);
            }
        });
        // A height of -1 lets AbsoluteLayout use the field's preferred height.
        add(searchField, new AbsoluteConstraints(0, 10, 320, -1));

        searchButton.setFont(new Font("Tahoma", 0, 12));
        searchButton.setIcon(new ImageIcon(getClass().getResource("/image/small_binoculars.png")));
        searchButton.setName("BTN_SEARCH");
        searchButton.setPreferredSize(new Dimension(110, 23));
        searchButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onSearchAction(evt);
            }
        });
        // AbsoluteLayout sizes from these constraints, so the button is 25x25 whatever its
        // preferred size says.
        add(searchButton, new AbsoluteConstraints(320, 9, 25, 25));

        refreshButton.setFont(new Font("Tahoma", 0, 12));
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/image/refresh.png")));
        // Carries the same name as searchButton, so a lookup by "BTN_SEARCH" may reach either
        // button.
        refreshButton.setName("BTN_SEARCH");
        refreshButton.setPreferredSize(new Dimension(110, 23));
        refreshButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onRefreshAction(evt);
            }
        });
        add(refreshButton, new AbsoluteConstraints(350, 9, 25, 25));

        addButton.setFont(new Font("Tahoma", 0, 12));
        addButton.setIcon(new ImageIcon(getClass().getResource("/image/add.png")));
        addButton.setName("BTN_NEW");
        addButton.setPreferredSize(new Dimension(180, 32));
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onAddAction(evt);
            }
        });
        // The 40 by 40 constraints override the 180 by 32 preferred size set above.
        add(addButton, new AbsoluteConstraints(802, 39, 40, 40));

        editButton.setFont(new Font("Tahoma", 0, 12));
        editButton.setIcon(new ImageIcon(getClass().getResource("/image/edit.png")));
        editButton.setName("BTN_EDIT");
        editButton.setPreferredSize(new Dimension(180, 32));
        editButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onEditAction(evt);
            }
        });
        add(editButton, new AbsoluteConstraints(802, 79, 40, 40));

        deleteButton.setFont(new Font("Tahoma", 0, 12));
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/image/delete.png")));
        deleteButton.setName("BTN_DELETE");
        deleteButton.setPreferredSize(new Dimension(180, 32));
        deleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onDeleteAction(evt);
            }
        });
        add(deleteButton, new AbsoluteConstraints(802, 119, 40, 40));
    }

    private void onSearchFieldAction(ActionEvent evt) {
        // Enter in a blank field does nothing; only refresh reloads with an empty filter.
        if (!searchField.getText().trim().isEmpty()) {
            loadTable();
        }
    }

    /**
     * Same rule as Enter in the field: a blank search is ignored and the table keeps its rows.
     */
    private void onSearchAction(ActionEvent evt) {
        if (!searchField.getText().trim().isEmpty()) {
            loadTable();
        }
    }

    /**
     * The old filter is discarded, so the reloaded table shows every non-deleted user, sorted by
     * surname, name and patronymic.
     */
    private void onRefreshAction(ActionEvent evt) {
        searchField.setText("");
        loadTable();
    }

    /**
     * Nothing is stored unless the dialog reports it saved. isSaved is read right after showNew
     * returns, so showNew must not return before the user finishes.
     */
    private void onAddAction(ActionEvent evt) {
        UserEditDialog dialog = new UserEditDialog(owner);
        dialog.showNew();
        if (dialog.isSaved()) {
            User user = dialog.getUser();
            UserRepository.saveEntity(user);
            // The user is saved before it is inserted, so the new row holds the stored entity.
            table.insertToTableAndSelectNewRec(user);
        }
    }

    private void onEditAction(ActionEvent evt) {
        // Returns quietly when nothing is selected, so the cast below never sees null.
        if (table.getSelectedTableRow() == null) return;
        // The cast holds because every row that loadTable puts in the table comes from the User
        // query in findUsersBySurname.
        User user = (User) table.getSelectedTableRow();
        // The check is on surname, not level, so any user with the surname "admin" is blocked
        // here.
        if (user.getSurname().equals("admin")) {
            SUtil.Msgbox(owner, "Пользователь admin не редактируется");
            return;
        }
        UserEditDialog dialog = new UserEditDialog(owner);
        // The same User object is then refreshed in the table and saved, so the dialog's edits
        // must land on this instance.
        dialog.showForUser(user);
        if (dialog.isSaved()) {
            // The table row is updated before saveEntity runs, so if saving throws, the table
            // already shows the edited values.
            table.changeRowInTable(user);
            UserRepository.saveEntity(user);
        }
    }

    private void onDeleteAction(ActionEvent evt) {
        // Without a selected row no question is asked at all.
        if (table.getSelectedTableRow() == null) return;
        int ask = SUtil.Msgbox(owner, "Информация о враче будет удалена. Продолжать?", "Внимание",
                4, new String[]{"Да", "Отмена"});
        // The user is changed and removed from the table only when Msgbox returns 1.
        if (ask == 1) {
            User user = (User) table.getSelectedTableRow();
            // Deletion only flags the record and saves it. The row leaves the table, but the
            // entity stays in the repository.
            user.setDeleted(true);
            // On later loads the flag alone keeps this user out, because findUsersBySurname
            // filters with NOT_DELETED_USER.
            UserRepository.saveEntity(user);
            table.deleteFromTable(user);
        }
    }
}
