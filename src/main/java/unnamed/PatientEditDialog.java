/*
 * Shows a modal dialog around a PatientEditPanel and records whether the panel's completion
 * callback fired before the dialog closed. The caller runs showFor, which blocks until the dialog
 * is disposed, and then reads isAccepted. Two paths close the dialog and share the accepted flag.
 * The completion listener sets the flag and then disposes, while the window-close adapter only
 * disposes.
 */
package unnamed;

import alcohol.entity.Person;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

import ru.medsoftpro.util.InterformListener;

/**
 * Modal dialog that hosts the patient form for an exam act. It is accepted only when the form
 * reports completion.
 */
public class PatientEditDialog extends JDialog {
    
    private boolean accepted = false; // set when the form reports completion
    /**
     * Created in initComponents. The constructor needs it non-null when it registers the
     * completion listener.
     */
    private PatientEditPanel form;
    
    public PatientEditDialog(JFrame parent) {
        super (parent, true);
        initComponents();
        
        // This replaces the DISPOSE_ON_CLOSE set in initComponents. Window closing goes through
        // WindowCloseAdapter, which disposes and leaves accepted false.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowCloseAdapter());
        setLocationRelativeTo(parent);
        
        form.setOwnerAndListener(this, new ActCompletionListener());
    }
    
    /**
     * Since the default close operation is DO_NOTHING_ON_CLOSE, this dispose is the only thing
     * that closes the window from its frame.
     */
    class WindowCloseAdapter extends WindowAdapter {
        public void windowClosing(WindowEvent e) {
            dispose();
        }
    }
    
    /**
     * The person and the panel tweaks are applied before setVisible. On this modal dialog,
     * setVisible blocks until dispose, so anything placed after it would run only after closing.
     */
    public void showFor(Person person) {
        form.loadPerson(person);
        
        form.getTitleLabel().setText("Акт освидетельствования");
        // The title and the hidden back button adapt the shared edit panel to this act.
        form.getBackButton().setVisible(false);
        
        setVisible(true);
    }
    
    /**
     * Meaningful only after showFor returns. The flag is never reset, so a second showFor on the
     * same instance keeps an earlier true.
     */
    public boolean isAccepted() {
        return accepted;
    }
    
    /**
     * Places the panel at the origin at its preferred size. The fixed minimum size and the
     * non-resizable window keep that absolute layout from shifting.
     */
    private void initComponents() {

        form = new PatientEditPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(785, 675));
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        getContentPane().add(form, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
    }

    //--------------------------------------------------------------------------------------------------------
    // form listeners
    
    class ActCompletionListener implements InterformListener {
        
        public void action(Object arg) {
            // Set before dispose, so the flag is already true when the caller's setVisible
            // returns.
            accepted = true;
            dispose();
        }
    }
}
