/*
 * Modal dialog that lists devices from UserRepository in a sortable table, filters them by search
 * text and lets the user pick one or several. The caller may call setSingleSelectionMode first,
 * then calls showDialog, which blocks until the dialog is disposed, and afterwards reads
 * getSelectedDevice. A double-click or the done button resolves the selected rows through
 * UserRepository.getDevice into selectedDevices and closes the window. Users with role 200 can
 * open SettingsDialog from the edit link, after which the list is reloaded; for everyone else the
 * link is disabled.
 */
package unnamed;

import alcohol.entity.Device;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.table.TableRow;

public class DeviceListDialog extends JDialog 
{
    /**
     * Filled only when a selection is confirmed; each table row id is resolved through
     * UserRepository.getDevice.
     */
    private final List<Device> selectedDevices = new ArrayList<Device>();
    
    private boolean selectionMade = false;
    
    public DeviceListDialog(Window parent) 
    {
        // Document modality blocks the parent window while this dialog is open, and
        // setVisible(true) in showDialog does not return until dispose.
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        initComponents();
        setLocationRelativeTo(parent);
        
        // The listener goes on the inner JTable so that clicks on rows are caught, not clicks on
        // the surrounding panel.
        table.getTable().addMouseListener(new DoubleClickSelector());
        
        // Column widths are matched to the headers by position, for example 440 for the name and
        // 150 for the serial number.
        table.createTableModel(
                new String[]{"Название","Серийный номер","Дата поверки","Поверен до"},
                new Integer[]{440,150,130,100} 
        );
        table.useDefaultSorter();

        // Keeps the enabled state of the done button in step with the table selection.
        table.getTable().getSelectionModel().addListSelectionListener(new SelectionChangeListener());

        setTitle("Список алкотестеров");

        editButton.setLinkListener(new EditFormListener());

        // Проверяем права.
        LoginSession current = LoginSession.getInstance();
        // Only the edit link is restricted; every user can still view, search and select.
        if (!RoleStore.hasRole(current.getCurrentUser(), 200))
        {
            editButton.setEnabled(false);
        }
    }
    /**
     * обработчик двойного нажатия на строке со справочной информацией.
     */
    class DoubleClickSelector extends MouseAdapter
    {
        @Override
        public void mouseClicked(MouseEvent e) 
        {
            // Acts only on a double-click and collects all currently selected rows, not just the
            // row under the pointer.
            if (e.getClickCount() == 2)
            {
                selectionMade = true;
                for (TableRow tableRow : table.getSelectedTableRows())
                    selectedDevices.add(UserRepository.getDevice(tableRow.getId()));
                dispose();
            }
        }
    }
    
    class EditFormListener implements InterformListener
    {
        @Override
        public void action(Object value)
        {
            // Opens a SettingsDialog owned by this dialog with argument 2; applySearch then
            // reloads the table using the current search text.
            SettingsDialog form = new SettingsDialog(DeviceListDialog.this, 2);
            form.setVisible(true);
            applySearch();
        }
    }
    
    /**
     * Must be called before showDialog; it also hides the hint about selecting several rows with
     * Ctrl and Shift.
     */
    public void setSingleSelectionMode()
    {
        table.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        hintLabel.setVisible(false);
    }
    
    /**
     * The done button state is set before the table is filled, so the button starts disabled when
     * no row is selected.
     */
    public void showDialog()
    {
        updateDoneButton();
        applySearch();
        setVisible(true);
    }

    class SelectionChangeListener implements ListSelectionListener
    {
        @Override
        public void valueChanged(ListSelectionEvent e) 
        {
            updateDoneButton();
        }
    }
    
    private void applySearch()
    {
        // The search text is trimmed; an empty string is passed on as it is, and
        // UserRepository.findDevices decides what it matches.
        String txt = searchField.getText().trim();
        table.updateTable(UserRepository.findDevices(txt));
    }
    
    private void updateDoneButton()
    {
        // Any selected row enables the button; the number of selected rows is not checked.
        if (table.getSelectedTableRow() == null)
            doneButton.setEnabled(false);
        else
            doneButton.setEnabled(true);
    }
            
    /**
     * Returns only the first confirmed device, or null if the dialog closed without a confirmed
     * selection; other devices from a multi-selection stay in the list but are not returned here.
     */
    public Device getSelectedDevice()
    {
        if (selectedDevices.isEmpty())
            return null;

        return selectedDevices.get(0);
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        table = new ru.medsoftpro.util.table.PanelWithTable();
        titleLabel = new javax.swing.JLabel();
        searchField = new javax.swing.JTextField();
        searchButton = new javax.swing.JButton();
        doneButton = new javax.swing.JButton();
        searchLabel = new javax.swing.JLabel();
        editButton = new LinkLabel();
        hintLabel = new javax.swing.JLabel();

        // Closing the window this way disposes the dialog without filling selectedDevices, so
        // getSelectedDevice returns null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(595, 505));
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        getContentPane().add(table, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 560, 340));

        titleLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        titleLabel.setText("Список алкотестеров");
        getContentPane().add(titleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 550, 20));

        searchField.setFont(new java.awt.Font("Tahoma", 0, 12));
        searchField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSearchEntered(evt);
            }
        });
        getContentPane().add(searchField, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 30, 240, -1));

        searchButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/small_binoculars.png"))); // NOI18N
        searchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSearchClicked(evt);
            }
        });
        getContentPane().add(searchButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 29, 36, 23));

        doneButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        doneButton.setText("Готово");
        doneButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onDone(evt);
            }
        });
        getContentPane().add(doneButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 430, 290, -1));

        searchLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        searchLabel.setText("Поиск");
        getContentPane().add(searchLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 40, 20));

        editButton.setText("Редактировать");
        getContentPane().add(editButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 35, -1, -1));

        // Visible only in the default multi-selection mode; setSingleSelectionMode hides it.
        hintLabel.setText("<html>*Для множественного выбора удерживайте <b>Ctrl</b> или <b>Shift</b></html>");
        hintLabel.setMinimumSize(new java.awt.Dimension(299, 14));
        getContentPane().add(hintLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 400, -1, -1));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void onDone(ActionEvent evt)//GEN-FIRST:event_onDone
    {//GEN-HEADEREND:event_onDone
        // Pressing done with no selected row still closes the dialog and leaves the result empty.
        if (table.getSelectedTableRow() != null)
        {
            selectionMade = true;
            for (TableRow tableRow : table.getSelectedTableRows())
                selectedDevices.add(UserRepository.getDevice(tableRow.getId()));
        }
        
        this.dispose();
    }//GEN-LAST:event_onDone

    private void onSearchClicked(ActionEvent evt)//GEN-FIRST:event_onSearchClicked
    {//GEN-HEADEREND:event_onSearchClicked
        applySearch();
    }//GEN-LAST:event_onSearchClicked

    /**
     * Pressing Enter in the search field and clicking the binoculars button run the same search.
     */
    private void onSearchEntered(ActionEvent evt)//GEN-FIRST:event_onSearchEntered
    {//GEN-HEADEREND:event_onSearchEntered
        applySearch();
    }//GEN-LAST:event_onSearchEntered

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton doneButton;
    private LinkLabel editButton;
    private javax.swing.JLabel hintLabel;
    private javax.swing.JButton searchButton;
    private javax.swing.JTextField searchField;
    private javax.swing.JLabel searchLabel;
    private ru.medsoftpro.util.table.PanelWithTable table;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration//GEN-END:variables
}
