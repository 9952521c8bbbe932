/*
 * Lets the user search the direct-subject dictionary and pick entries from a one-column table. The
 * constructor builds the form and wires listeners to the table and to the edit link. showDialog
 * then sets the OK button, loads the rows that match the search text and blocks. OK or a double
 * click reloads each selected row as a DirectSubject through UserRepository.getDirectSubject,
 * using the row's id, then sets confirmed and disposes the dialog. The subjects list and the
 * confirmed flag are the only state the caller sees, and both are written just before dispose.
 */
package unnamed;

import alcohol.entity.DirectSubject;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.table.PanelWithTable;
import ru.medsoftpro.util.table.TableRow;

/**
 * Modal picker over the direct-subject dictionary. showDialog blocks until the dialog is disposed;
 * after that the caller reads isConfirmed and getSelectedSubject.
 */
public class SubjectSelectDialog extends javax.swing.JDialog {

   /**
    * Filled only when the user confirms with OK or a double click, one entry per selected row, in
    * the order getSelectedTableRows returns them.
    */
   private final List<DirectSubject> subjects = new ArrayList();
   /**
    * Stays false when the window is closed or when OK is pressed with no row selected.
    */
   private boolean confirmed = false;

   /** Creates new form */
   public SubjectSelectDialog(java.awt.Window parent) {
      // DOCUMENT_MODAL blocks input to the parent's document and makes setVisible(true) wait until
      // dispose.
      super(parent, java.awt.Dialog.ModalityType.DOCUMENT_MODAL);
      // initComponents creates resultsTable, the buttons and the labels, so every call below that
      // touches them depends on it running first.
      initComponents();
      // Centers the dialog over the parent after pack inside initComponents has fixed its size.
      setLocationRelativeTo(parent);
      // One column whose header repeats the title text, with 100 as its starting width.
      resultsTable.createTableModel(new String[]{"Кем направлен"}, new Integer[]{100});
      resultsTable.useDefaultSorter();
      // Keeps the OK button enabled only while a row is selected.
      resultsTable.getTable().getSelectionModel().addListSelectionListener(new SelectionListener());
      // A second click in the table confirms at once, without going through the OK button or its
      // enabled state.
      resultsTable.getTable().addMouseListener(new DoubleClickListener());

      // editButton is a LinkLabel, so it takes an InterformListener rather than an ActionListener.
      editButton.setLinkListener(new OpenFormListener());

      // editing the dictionary requires role 200
      LoginSession current = LoginSession.getInstance();
      // Without role 200 the dictionary can still be searched and picked from, but not edited.
      if (!RoleStore.hasRole(current.getCurrentUser(), 200)) {
         editButton.setEnabled(false);
      }
   }

   /**
    * Runs when the edit link fires; the argument o is not used.
    */
   class OpenFormListener implements InterformListener {

      @Override
      public void action(Object o) {
         // Once setVisible returns, the table is reloaded with the current search text so edits
         // made in the settings dialog appear.
         SettingsDialog form = new SettingsDialog(SubjectSelectDialog.this, 3);
         form.setVisible(true);
         searchDictionary();
      }
   }

   /**
    * Handles every click on the table. Single clicks only change the selection, which
    * SelectionListener tracks.
    */
   class DoubleClickListener extends MouseAdapter {

      @Override
      public void mouseClicked(MouseEvent e) {
         // A double click confirms without the row check OK makes. If no row is selected,
         // confirmed becomes true but the list stays empty, so callers must still null-check
         // getSelectedSubject.
         if (e.getClickCount() == 2) {
            confirmed = true;
            List<TableRow> selectedRows = resultsTable.getSelectedTableRows();
            for (TableRow tableRow : selectedRows) {
               // A row whose id no longer exists yields null from get, and that null is added, so
               // even a confirmed pick can give null from getSelectedSubject.
               subjects.add(UserRepository.getDirectSubject(tableRow.getId()));
            }
            // dispose releases the setVisible call in showDialog, so control returns to the caller
            // with the list already filled.
            dispose();
         }
      }
   }

   /**
    * Must be called before showDialog, which blocks. The Ctrl/Shift hint is hidden because
    * multiple selection no longer applies.
    */
   public void setSingleSelection() {
      // The table then keeps at most one selected row at a time.
      resultsTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      hintLabel.setVisible(false);
   }

   public void showDialog() {
      // The order matters. The OK button is set from the initial empty selection, then the table
      // is loaded, and setVisible comes last because it blocks until the dialog closes.
      updateOkButton();
      searchDictionary();
      setVisible(true);
   }

   /**
    * Fires on every selection change, including the intermediate events while the mouse drags, and
    * each one recomputes the OK state from the current selection.
    */
   class SelectionListener implements javax.swing.event.ListSelectionListener {

      @Override
      public void valueChanged(ListSelectionEvent e) {
         updateOkButton();
      }
   }

   /**
    * findDirectSubjects matches the text anywhere in subjectName, ignoring case, so "гибдд" finds
    * every name that contains it and an empty field lists the whole dictionary.
    */
   private void searchDictionary() {
       // Leading and trailing spaces are dropped before the text reaches the lookup.
       String txt = searchField.getText().trim();

      resultsTable.updateTable(UserRepository.findDirectSubjects(txt));
   }

   /**
    * Runs once from showDialog before any rows exist, which leaves OK disabled, and afterwards on
    * each selection change.
    */
   private void updateOkButton() {
      if (resultsTable.getSelectedTableRow() == null) {
         okButton.setEnabled(false);
      } else {
         okButton.setEnabled(true);
      }
   }

   /**
    * Returns only the first picked entry, or null when nothing was confirmed or no row was
    * selected. With multiple selection the other entries are not exposed.
    */
   public DirectSubject getSelectedSubject() {
      if (subjects.isEmpty()) {
         return null;
      }
      return subjects.get(0);
   }

   public boolean isConfirmed() {
      return confirmed;
   }

   /** This method is called from within the constructor to
    * initialize the form.
    * WARNING: Do NOT modify this code. The content of this method is
    * always regenerated by the Form Editor.
    */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        resultsTable = new PanelWithTable();
        titleLabel = new JLabel();
        searchField = new JTextField();
        searchButton = new JButton();
        okButton = new JButton();
        searchLabel = new JLabel();
        editButton = new LinkLabel();
        hintLabel = new JLabel();

        // Closing from the title bar disposes the dialog, which also ends the blocking setVisible
        // in showDialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(595, 505));
        // AbsoluteLayout places each component at the x, y, width and height given in its
        // AbsoluteConstraints; a size of -1 means the preferred size.
        getContentPane().setLayout(new AbsoluteLayout());

        getContentPane().add(resultsTable, new AbsoluteConstraints(10, 60, 560, 340));

        titleLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        titleLabel.setText("Кем направлен");
        getContentPane().add(titleLabel, new AbsoluteConstraints(10, 0, 550, 20));

        searchField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Enter in the field reloads the table. Unlike the user panel, a blank field is not
        // skipped, so it lists every entry.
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
        // The OK button stays disabled until updateOkButton sees a selected row.
        getContentPane().add(okButton, new AbsoluteConstraints(280, 430, 290, -1));

        searchLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        searchLabel.setText("Поиск");
        getContentPane().add(searchLabel, new AbsoluteConstraints(10, 30, 40, 20));

        editButton.setText("Редактировать");
        getContentPane().add(editButton, new AbsoluteConstraints(470, 35, -1, -1));

        // HTML text lets the key names appear in bold; setSingleSelection hides this label.
        hintLabel.setText("<html>*Для множественного выбора удерживайте <b>Ctrl</b> или <b>Shift</b></html>");
        hintLabel.setMinimumSize(new Dimension(299, 14));
        getContentPane().add(hintLabel, new AbsoluteConstraints(10, 400, -1, -1));

        // pack sizes the dialog to its preferred size, and setMinimumSize keeps it at least 595 by
        // 505.
        pack();
    }// </editor-fold>//GEN-END:initComponents

   /**
    * The check looks at one selected row, but every selected row is then loaded, so with multiple
    * selection all of them go into subjects.
    */
   private void onOkClicked(ActionEvent evt) {//GEN-FIRST:event_onOkClicked
      // Without a selected row the dialog just closes and isConfirmed stays false.
      if (resultsTable.getSelectedTableRow() != null) {
         confirmed = true;
         List<TableRow> selectedRows = resultsTable.getSelectedTableRows();
         for (TableRow tableRow : selectedRows) {
            subjects.add(UserRepository.getDirectSubject(tableRow.getId()));
         }
      }
      // dispose runs in both branches, so OK always closes the dialog.
      dispose();
   }//GEN-LAST:event_onOkClicked

   private void onSearchClicked(ActionEvent evt) {//GEN-FIRST:event_onSearchClicked
      // The binoculars button and Enter in the field share searchDictionary.
      searchDictionary();
   }//GEN-LAST:event_onSearchClicked

   private void onSearchFieldAction(ActionEvent evt) { //GEN-FIRST:event_onSearchFieldAction
       searchDictionary();
   }//GEN-LAST:event_onSearchFieldAction
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton okButton;
    private JButton searchButton;
    private JLabel searchLabel;
    private JLabel hintLabel;
    private JLabel titleLabel;
    /**
     * Declared as a LinkLabel despite its name; the constructor disables it for users without role
     * 200.
     */
    private LinkLabel editButton;
    private PanelWithTable resultsTable;
    private JTextField searchField;
    // End of variables declaration//GEN-END:variables

}
