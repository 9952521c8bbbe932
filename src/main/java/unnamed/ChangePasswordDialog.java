/*
 * Lets the current user change their password in a small document-modal dialog with three password
 * fields and an OK button. The OK handler reads the user from the LoginSession singleton and
 * checks, in order, the old password, that the new one is not blank and that the repeat matches
 * it. Only when all three pass does it change the password, save the session and close; any
 * failure shows a message and keeps the dialog open with its input intact.
 */
package unnamed;

import alcohol.entity.User;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.SUtil;

public class ChangePasswordDialog extends JDialog {

    /**
     * Creates new form ChangePasswordDialog
     */
    public ChangePasswordDialog(Window parent) {
        // DOCUMENT_MODAL blocks input only to the windows of the parent's document, not to other
        // top-level windows.
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        initComponents();
        // Called after initComponents has run pack, so centering uses the dialog's final size.
        setLocationRelativeTo(parent);
    }

    private void initComponents() {

        oldPasswordField = new JPasswordField();
        oldPasswordLabel = new JLabel();
        titleLabel = new JLabel();
        newPasswordField = new JPasswordField();
        newPasswordLabel = new JLabel();
        repeatPasswordField = new JPasswordField();
        repeatPasswordLabel = new JLabel();
        okButton = new JButton();
        topSeparator = new JSeparator();
        bottomSeparator = new JSeparator();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Minimum and preferred size are both 435x225, so pack keeps that size, which fits the
        // fields that end at x=420.
        setMinimumSize(new Dimension(435, 225));
        setPreferredSize(new Dimension(435, 225));
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        oldPasswordField.setFont(new Font("Tahoma", 0, 12));
        getContentPane().add(oldPasswordField, new AbsoluteConstraints(120, 50, 300, -1));

        oldPasswordLabel.setFont(new Font("Tahoma", 0, 12)); 
        oldPasswordLabel.setText("Старый пароль");
        getContentPane().add(oldPasswordLabel, new AbsoluteConstraints(10, 50, -1, 20));

        titleLabel.setFont(new Font("Tahoma", 0, 14));
        titleLabel.setText("Смена пароля");
        getContentPane().add(titleLabel, new AbsoluteConstraints(10, 10, 130, 30));

        newPasswordField.setFont(new Font("Tahoma", 0, 12));
        getContentPane().add(newPasswordField, new AbsoluteConstraints(120, 90, 300, -1));

        newPasswordLabel.setFont(new Font("Tahoma", 0, 12)); 
        newPasswordLabel.setText("Новый пароль");
        getContentPane().add(newPasswordLabel, new AbsoluteConstraints(10, 90, 90, 20));

        repeatPasswordField.setFont(new Font("Tahoma", 0, 12));
        getContentPane().add(repeatPasswordField, new AbsoluteConstraints(120, 120, 300, -1));

        repeatPasswordLabel.setFont(new Font("Tahoma", 0, 12));
        repeatPasswordLabel.setText("Повтор пароля");
        getContentPane().add(repeatPasswordLabel, new AbsoluteConstraints(10, 120, 90, 20));

        okButton.setFont(new Font("Tahoma", 0, 12));
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOk(evt);
            }
        });
        getContentPane().add(okButton, new AbsoluteConstraints(240, 160, 180, -1));
        // The separator named topSeparator sits at y=150 above the OK button and the one named
        // bottomSeparator at y=40 under the title, so their names do not match their positions.
        getContentPane().add(topSeparator, new AbsoluteConstraints(10, 150, 410, 10));
        getContentPane().add(bottomSeparator, new AbsoluteConstraints(10, 40, 410, 10));

        pack();
    }

/**
 * Each check returns early, so later checks run only after earlier ones pass: a wrong old password
 * is reported even if the new fields are blank.
 */
private void onOk(ActionEvent evt) {
        LoginSession current = LoginSession.getInstance();
        User user = current.getCurrentUser();

        // getPassword returns a char array, which is turned into a String so it can be compared
        // with equals against the stored user password.
        String oldPass = new String(oldPasswordField.getPassword());
        if (!oldPass.equals(user.getPassword())) {
            SUtil.Msgbox(this, "Введен неверный старый пароль!", 1);
            return;
        }

        String newPass = new String(newPasswordField.getPassword());
        String repeatedPass = new String(repeatPasswordField.getPassword());

        // trim rejects input made only of whitespace, but the untrimmed value is what gets saved:
        // " abc " is accepted and stored with its spaces.
        if (newPass.trim().isEmpty()) {
            SUtil.Msgbox(this, "Неверный формат нового пароля", 1);
            return;
        }

        if (!newPass.equals(repeatedPass)) {
            SUtil.Msgbox(this, "Повторный пароль не совпадает с новым", 1);
            return;
        }

        // The in-memory change comes before the static saveSession, so the saved session already
        // holds the new password; the dialog closes only after both.
        current.changePassword(user, newPass);
        LoginSession.saveSession();
        dispose();
    }

    private JButton okButton;
    private JLabel oldPasswordLabel;
    private JLabel titleLabel;
    private JLabel newPasswordLabel;
    private JLabel repeatPasswordLabel;
    private JSeparator topSeparator;
    private JSeparator bottomSeparator;
    private JPasswordField newPasswordField;
    private JPasswordField repeatPasswordField;
    private JPasswordField oldPasswordField;
    // End of variables declaration
}
