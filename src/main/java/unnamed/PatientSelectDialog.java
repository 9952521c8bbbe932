/*
 * Modal dialog that switches between a patient table panel and a person edit panel. Both panels
 * sit at the same spot in the content pane, and only one is visible at a time. The panels report
 * button presses as Integer codes: ToolbarListener handles codes from the table panel and
 * FormActionListener handles codes from the edit panel. These listeners move between the panels,
 * keep the table in step with inserted or updated persons, and set selectedPerson and confirmed
 * before disposing. A caller invokes showDialog, which blocks, and then reads isConfirmed and
 * getPerson.
 */
package unnamed;

import alcohol.entity.Person;
import alcohol.entity.forTable.PersonForTable;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.SUtil;

/**
 * Dialog for choosing a patient from the table or creating a new one.
 * The table panel is shown first; the edit panel is used to create or edit a person.
 */
public class PatientSelectDialog extends JDialog {
    
    // button codes sent by the panels
    private static final int
        BUTTON_NEW_PERSON = 21,
        BUTTON_EDIT_PERSON = 22,
        BUTTON_OK = 49,
        BUTTON_INSERT_OK = 31,
        BUTTON_UPDATE_OK = 32,
        BUTTON_SEARCH_PERSON = 33,
        BUTTON_BACK = 43,
        BUTTON_SAVE = 45;
    
    // patient select result variables
    private Person selectedPerson; // selected in table panel
    /**
     * Holds BUTTON_NEW_PERSON or BUTTON_EDIT_PERSON, whichever last opened the edit form.
     * BUTTON_SAVE acts on it.
     */
    private int mode;
    private boolean confirmed = false; // dialog's 'OK' option was used
    
    // panel fields
    private PatientEditPanel editPanel; // person edit form
    private PatientSelectPanel tablePanel; // search results

    public PatientSelectDialog(JFrame parent) {
        super(parent, true);
        initComponents();
        
        setLocationRelativeTo(parent);
        
        // This call must follow initComponents, because it uses the panels created there.
        initListeners();
    }
    
    private void initListeners() {
        hideAllPanels();
        
        // initComponents sets DO_NOTHING_ON_CLOSE, so this adapter is what closes the window. A
        // close through it leaves confirmed false, since confirmed is set true only next to the
        // dispose calls in the listeners.
        addWindowListener(new WindowCloseAdapter());
        editPanel.setOwnerAndListener(this, new FormActionListener());
        tablePanel.attach(this, new ToolbarListener());
    }
    
    class WindowCloseAdapter extends WindowAdapter {
        public void windowClosing(WindowEvent e) {
            dispose();
        }
    }
    
    public void showDialog() {
        // The selection, search and confirmation are reset, so each showing starts unconfirmed.
        tablePanel.getBackButton().setVisible(false);
        showPanel(tablePanel);
        tablePanel.clearSearch();
        selectedPerson = null;
        confirmed = false;
        
        setVisible(true);
    }
    
    private void hideAllPanels() {
        editPanel.setVisible(false);
        tablePanel.setVisible(false);
    }
    
    private void showPanel(JPanel panel) {
        hideAllPanels();
        panel.setVisible(true);
    }
    
    
    public boolean isConfirmed() {
        return confirmed;
    }

    public Person getPerson() {
        return selectedPerson;
    }
    
    private void initComponents() {

        editPanel = new PatientEditPanel();
        tablePanel = new PatientSelectPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(785, 675));
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        // Both panels are placed at (0, 0), so visibility rather than position decides which one
        // the user sees.
        getContentPane().add(editPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));
        getContentPane().add(tablePanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }
    
    //--------------------------------------------------------------------------------------------------------
    // form listeners
    
    class ToolbarListener implements InterformListener {

        public void action(Object obj) {
            // The cast expects the table panel to pass an Integer code; any other object throws
            // ClassCastException.
            int btn = (Integer)obj;
            
            // The table selection is read before the switch on every action. Even a code that is
            // not handled below overwrites selectedPerson.
            selectedPerson = tablePanel.getSelectedPerson();
            
            switch (btn) {
                case BUTTON_NEW_PERSON :
                    editPanel.createNewPerson();
                    mode = BUTTON_NEW_PERSON;
                    showPanel(editPanel);
                    break;
                case BUTTON_EDIT_PERSON :
                    // Edit is ignored when no row is selected, and the table panel stays shown.
                    if (selectedPerson != null) {
                        editPanel.loadPerson(selectedPerson);
                        mode = BUTTON_EDIT_PERSON;
                        showPanel(editPanel);
                    }
                    break;
                case BUTTON_OK :
                    // OK without a selection returns without closing. confirmed is set in the same
                    // event handler as dispose, before the caller's blocking setVisible returns.
                    if (selectedPerson == null) {
                        return;
                    }
                    dispose();
                    confirmed = true;
                    break;
            }
        }
    }

    class FormActionListener implements InterformListener {

        public void action(Object arg) {
            int value = (Integer)arg;
            
            switch (value) {
                case BUTTON_INSERT_OK :
                    // add person to the table
                    tablePanel.insertRow(new PersonForTable(editPanel.getPerson()));
                    break;
                case BUTTON_UPDATE_OK :
                    // update person in the table
                    tablePanel.updateRow(new PersonForTable(editPanel.getPerson()));
                    break;
                case BUTTON_SEARCH_PERSON :
                    // Looks up a stored person by the surname, name and birth date typed into the
                    // form. The birth date field's value is cast to String before conversion, so
                    // that field must hold a String.
                    Person foundPerson = UserRepository.findPerson(editPanel.getSurnameField().getText(), editPanel.getNameField().getText(), SUtil.stringToDate((String)editPanel.getBirthDateField().getValue()));
                    PersonMatchDialog dialog = new PersonMatchDialog(PatientSelectDialog.this);
                    dialog.showPerson(foundPerson);
                    dialog.setVisible(true);
                    // PersonMatchDialog starts with confirmed true. Closing it with the window's
                    // close button therefore also counts as a match, and foundPerson is loaded
                    // into the form.
                    if (dialog.isConfirmed()) {
                        editPanel.loadPerson(foundPerson);
                    }
                    break;
                case BUTTON_BACK :
                    // restore table screen
                    if (editPanel.isModified()) {
                        tablePanel.selectPerson(editPanel.getPerson());
                    }
                    showPanel(tablePanel);
                    break;
                case BUTTON_SAVE :
                    // In any other mode, BUTTON_SAVE does nothing.
                    if (mode == BUTTON_NEW_PERSON) {
                        if (editPanel.isModified()) {
                            tablePanel.selectPerson(editPanel.getPerson());
                        }

                        selectedPerson = editPanel.getPerson();

                        if (selectedPerson == null) {
                            return;
                        }

                        confirmed = true;
                        dispose();
                    }
                    else if (mode ==  BUTTON_EDIT_PERSON) {
                        if (editPanel.isModified()) {
                            tablePanel.selectPerson(editPanel.getPerson());
                        }
                        
                        // restore table screen
                        showPanel(tablePanel);
                    }
                    break;
            }
        }
    }
}
