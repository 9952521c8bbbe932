/*
 * Modal login dialog in which the user picks an employee or the admin entry from a
 * UserComboBoxModel and types a password. Both the OK button and Enter in the password field run
 * checkPassword, which compares the typed text with the selected user's getPassword value. A match
 * sets confirmed and disposes the dialog. A mismatch clears the field, shows a message and leaves
 * the dialog open. After setVisible returns, the caller reads isConfirmed and getSelectedUser.
 */
package unnamed;

import alcohol.entity.User;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import ru.medsoftpro.util.SUtil;

public class LoginDialog extends javax.swing.JDialog 
{
    /**
     * Becomes true only after a successful password match; closing the window leaves it false.
     */
    private boolean confirmed;
    /**
     * Set on every attempt, so after a wrong password followed by closing it still holds the last
     * chosen user while confirmed stays false; isConfirmed must be checked first.
     */
    private User selectedUser;
    private Window owner;
    
    /**
     * Creates new form LoginDialog
     */
    public LoginDialog(Window parent) 
    {
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        initComponents();
        this.owner = parent;
        // Replaces the placeholder model from initComponents with the user list. The list must
        // hold at least one entry, because JComboBox rejects index 0 on an empty model.
        userComboBox.setModel(new UserComboBoxModel());
        userComboBox.setSelectedIndex(0);
        // Clears the placeholder text set in initComponents.
        passwordField.setText("");
        
        setLocationRelativeTo(parent);
        
        confirmed = false;
        selectedUser = null;
    }
    
    /**
     * Конструктор. Окно для выбора пользователя из сотрудников и ввода его пароля.
     * @param parent
     * @param user - пользователь, который должен быть выбран "по умолчанию".
     */
    public LoginDialog(Window parent, User user)
    {
        this(parent);
        // The admin entry is recognised by its surname and mapped to index 0. Any other user is
        // selected by object; JComboBox keeps the index 0 selection if no model element equals it.
        if (user.getSurname().equals("admin"))
            userComboBox.setSelectedIndex(0);
        else
            userComboBox.setSelectedItem(user);
    }
    
    public boolean isConfirmed()
    {
        return confirmed;
    }
    
    public User getSelectedUser()
    {
        return selectedUser;
    }
    
    private void checkPassword()
    {
        // Null is returned only when nothing is selected, and then the check stops without a
        // message.
        selectedUser = (User) userComboBox.getSelectedItem();        
        if (selectedUser == null)
            return;

        // The char array from getPassword becomes a String compared with equals; a null stored
        // password never matches.
        if (new String(passwordField.getPassword()).equals(selectedUser.getPassword()))
        {
            confirmed = true;
            dispose();
        }
        else
        {
            passwordField.setText("");
            // After a wrong password the dialog stays open so the user can try again.
            SUtil.Msgbox(this, "Пароль неверный!", 1);
        }
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        contentPanel = new javax.swing.JPanel();
        passwordField = new javax.swing.JPasswordField();
        titleLabel = new javax.swing.JLabel();
        passwordLabel = new javax.swing.JLabel();
        userComboBox = new javax.swing.JComboBox<String>();
        employeeLabel = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        topSeparator = new javax.swing.JSeparator();
        bottomSeparator = new javax.swing.JSeparator();

        // Closing the window disposes it without setting confirmed, so the caller treats this as a
        // cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(425, 195));
        setPreferredSize(new java.awt.Dimension(425, 195));

        contentPanel.setMinimumSize(new java.awt.Dimension(400, 140));
        contentPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        passwordField.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Placeholder text that the constructor clears.
        passwordField.setText("jPasswordField1");
        passwordField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onPasswordEntered(evt);
            }
        });
        passwordField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                onKeyTyped(evt);
            }
        });
        contentPanel.add(passwordField, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 80, 310, -1));

        titleLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        titleLabel.setText("Авторизация");
        contentPanel.add(titleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 120, 20));

        passwordLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        passwordLabel.setText("Пароль");
        contentPanel.add(passwordLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 60, 20));

        userComboBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Placeholder items that the constructor replaces with a UserComboBoxModel.
        userComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        userComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onUserChanged(evt);
            }
        });
        contentPanel.add(userComboBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 50, 310, -1));

        employeeLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        employeeLabel.setText("Сотрудник");
        contentPanel.add(employeeLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 70, 20));

        okButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        okButton.setText("Готово");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onOkClicked(evt);
            }
        });
        contentPanel.add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 120, 190, -1));
        contentPanel.add(topSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 390, 10));
        contentPanel.add(bottomSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 390, 10));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 414, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * OK and Enter both go through checkPassword, so the two paths behave the same.
     */
    private void onOkClicked(ActionEvent evt)//GEN-FIRST:event_onOkClicked
    {//GEN-HEADEREND:event_onOkClicked
        checkPassword();
    }//GEN-LAST:event_onOkClicked

    private void onPasswordEntered(ActionEvent evt)//GEN-FIRST:event_onPasswordEntered
    {//GEN-HEADEREND:event_onPasswordEntered
        checkPassword();
    }//GEN-LAST:event_onPasswordEntered

    private void onKeyTyped(KeyEvent evt)//GEN-FIRST:event_onKeyTyped
    {//GEN-HEADEREND:event_onKeyTyped
    }//GEN-LAST:event_onKeyTyped

    private void onUserChanged(ActionEvent evt)//GEN-FIRST:event_onUserChanged
    {//GEN-HEADEREND:event_onUserChanged
        
    }//GEN-LAST:event_onUserChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JSeparator bottomSeparator;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JLabel employeeLabel;
    private javax.swing.JButton okButton;
    private javax.swing.JPasswordField passwordField;
    private javax.swing.JLabel passwordLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JSeparator topSeparator;
    private javax.swing.JComboBox<String> userComboBox;
    // End of variables declaration//GEN-END:variables
}
