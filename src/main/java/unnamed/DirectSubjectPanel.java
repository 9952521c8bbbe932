/*
 * Shows the "Кем направлен" list as a one-column table of DirectSubject rows and lets the user
 * search, add, edit and delete them. A search passes the trimmed field text to
 * UserRepository.findSubjectEntities and replaces the table contents. Add, edit and delete write
 * through UserRepository, then patch only the affected row instead of running the search again. A
 * selection listener keeps the edit and delete buttons in step with the table selection, and
 * nothing is loaded until display() is called.
 */
package unnamed;

import alcohol.entity.DirectSubject;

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
 * Панель со списком "Кем направлен"
 *
 */
public class DirectSubjectPanel extends JPanel {

    /**
     * Owner for the edit dialog and the delete confirmation; it is assigned after initComponents,
     * which does not read it.
     */
    private final JDialog ownerDialog;

    /**
     * The widgets are built first because table is null until initComponents runs. The model has
     * one column of width 100 and a default sorter, and the listener sits on the inner JTable's
     * selection model so each selection change reaches updateButtons. No rows are fetched here.
     */
    public DirectSubjectPanel(JDialog parent) {
        initComponents();
        this.ownerDialog = parent;
        table.createTableModel(new String[]{"Кем направлен"}, new Integer[]{100});
        table.useDefaultSorter();
        table.getTable().getSelectionModel().addListSelectionListener(new SelectionListener());
    }

    /**
     * It does not check whether the selection is still adjusting, so the buttons are re-evaluated
     * on every event of a drag as well.
     */
    class SelectionListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            updateButtons();
        }
    }

    /**
     * Edit and delete are enabled exactly when getSelectedTableRow returns a row, while new,
     * search and refresh stay enabled. The edit and delete handlers repeat the null check, so a
     * stale button state cannot act on an empty selection.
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
     * Order matters: search refills the table first, so updateButtons sees the selection that
     * remains after the refill.
     */
    public void display() {
        search();
        updateButtons();
        setVisible(true);
    }

    /**
     * An empty text is passed on as an empty string, which happens only from display and
     * onRefreshClick, because the Enter and search-button handlers skip blank input.
     */
    public void search() {
        table.updateTable(UserRepository.findSubjectEntities(searchField.getText().trim()));
    }

    /**
     * AbsoluteLayout takes x, y, width and height, where -1 means preferred size. The 40x40
     * constraints therefore override the 180x32 preferred sizes of new, edit and delete, stacking
     * them at x 802 and y 39, 79 and 119. A missing icon resource gives a null URL, and the
     * ImageIcon constructor throws on it.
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
            public void actionPerformed(ActionEvent evt) {
                onSearchButtonClick(evt);
            }
        });
        add(searchButton, new AbsoluteConstraints(330, 9, 25, 25));

        newButton.setFont(new Font("Tahoma", 0, 12));
        newButton.setIcon(new ImageIcon(getClass().getResource("/image/add.png"))); // NOI18N
        newButton.setName("BTN_NEW");
        newButton.setPreferredSize(new Dimension(180, 32));
        newButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onNewClick(evt);
            }
        });
        add(newButton, new AbsoluteConstraints(802, 39, 40, 40));

        editButton.setFont(new Font("Tahoma", 0, 12));
        editButton.setIcon(new ImageIcon(getClass().getResource("/image/edit.png"))); // NOI18N
        editButton.setName("BTN_EDIT");
        editButton.setPreferredSize(new Dimension(180, 32));
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onEditClick(evt);
            }
        });
        add(editButton, new AbsoluteConstraints(802, 79, 40, 40));

        deleteButton.setFont(new Font("Tahoma", 0, 12));
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/image/delete.png"))); // NOI18N
        deleteButton.setName("BTN_DELETE");
        deleteButton.setPreferredSize(new Dimension(180, 32));
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDeleteClick(evt);
            }
        });
        add(deleteButton, new AbsoluteConstraints(802, 119, 40, 40));
        add(table, new AbsoluteConstraints(10, 40, 790, 410));

        refreshButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/image/refresh.png"))); // NOI18N
        refreshButton.setName("BTN_SEARCH"); // NOI18N
        refreshButton.setPreferredSize(new Dimension(110, 23));
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onRefreshClick(evt);
            }
        });
        add(refreshButton, new AbsoluteConstraints(355, 9, 25, 25));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Handles Enter in the search field. Blank or whitespace-only text leaves the table as it is,
     * and the filter is cleared with the refresh button.
     */
    private void onSearchFieldAction(ActionEvent evt) {//GEN-FIRST:event_onSearchFieldAction
        if (!searchField.getText().trim().isEmpty()) {
            search();
        }
    }//GEN-LAST:event_onSearchFieldAction

    /**
     * The new subject is saved and inserted only if the dialog reports a save, with the save done
     * before the insert. Closing the dialog any other way changes neither the repository nor the
     * table.
     */
    private void onNewClick(ActionEvent evt) {//GEN-FIRST:event_onNewClick
        SubjectEditDialog dialog = new SubjectEditDialog(ownerDialog);
        dialog.showForNewSubject();
        if (dialog.isSaved()) {
            DirectSubject directSubject = dialog.getSubject();
            UserRepository.saveEntity(directSubject);
            table.insertToTableAndSelectNewRec(directSubject);
        }
    }//GEN-LAST:event_onNewClick

    private void onSearchButtonClick(ActionEvent evt) {//GEN-FIRST:event_onSearchButtonClick
        if (!searchField.getText().trim().isEmpty()) {
            search();
        }
    }//GEN-LAST:event_onSearchButtonClick

    /**
     * The dialog edits the selected object itself. After a save, the row is redrawn from that same
     * instance and then persisted.
     */
    private void onEditClick(ActionEvent evt) {//GEN-FIRST:event_onEditClick
        if (table.getSelectedTableRow() == null) {
            return;
        }
        DirectSubject directSubject = (DirectSubject) table.getSelectedTableRow();
        SubjectEditDialog dialog = new SubjectEditDialog(ownerDialog);
        dialog.editSubject(directSubject);
        if (dialog.isSaved()) {
            table.changeRowInTable(directSubject);
            UserRepository.saveEntity(directSubject);
        }
    }//GEN-LAST:event_onEditClick

    /**
     * Only a return value of 1 from SUtil.Msgbox counts as confirmation, and any other value keeps
     * the row. The selection is read again after the prompt, and the repository delete runs before
     * the row leaves the table.
     */
    private void onDeleteClick(ActionEvent evt) {//GEN-FIRST:event_onDeleteClick
        if (table.getSelectedTableRow() == null) {
            return;
        }
        int ask = SUtil.Msgbox(ownerDialog, "Строка будет удалена. Продолжить?", "Внимание",
                4, new String[]{"Да", "Отмена"});
        if (ask == 1) {
            DirectSubject directSubject = (DirectSubject) table.getSelectedTableRow();
            UserRepository.deleteEntity(directSubject);
            table.deleteFromTable(directSubject);
        }
    }//GEN-LAST:event_onDeleteClick

    /**
     * Clearing the text and calling search directly bypasses the blank-text check in the other two
     * handlers, so this reloads with an empty search string.
     */
    private void onRefreshClick(ActionEvent evt) {//GEN-FIRST:event_onRefreshClick
        searchField.setText("");
        search();
    }//GEN-LAST:event_onRefreshClick

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton deleteButton;
    private JButton editButton;
    private JButton newButton;
    private JButton refreshButton;
    private JButton searchButton;
    /**
     * Holds the rows. The handlers cast getSelectedTableRow to DirectSubject, so every row put in
     * must be one.
     */
    private PanelWithTable table;
    private JTextField searchField;
    // End of variables declaration//GEN-END:variables
}
