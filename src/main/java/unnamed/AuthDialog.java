/*
 * Lets the user choose how the program asks for a password at startup, change the current user or
 * password, and, when a database server is used, set two flags that force password entry. The
 * constructor builds the controls and adds the OK button at a position that depends on server
 * mode. It then fills the radios from LoginSession's login status and the checkboxes from
 * KeyValueStore. A user change is saved to LoginSession at once, while the startup mode and both
 * flags are written only when OK is pressed; closing the window instead disposes the dialog
 * without writing them. Whether the current session is admin decides which of these controls are
 * enabled.
 */
package unnamed;

import alcohol.entity.User;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 *  диалог для задания паролей и настроечных параметров авторизации в программе.
 */
public class AuthDialog extends javax.swing.JDialog {

    /**
     * Order matters: initComponents must create the controls before initButtons adds OK and packs,
     * and both must run before the radios are grouped and selected.
     */
    public AuthDialog(java.awt.Window parent) {
        super(parent, ModalityType.DOCUMENT_MODAL);
        initComponents();
        initButtons();
        setLocationRelativeTo(parent);
        
        // Grouping the three radios before one is selected means that selecting one clears the
        // others, so at most one startup mode is ever marked.
        modeGroup.add(loginPasswordRadio);
        modeGroup.add(autoUserRadio);
        modeGroup.add(noPasswordRadio);
        
        changed = false;
        LoginSession current = LoginSession.getInstance();
        // Each saved status maps to one radio; if the status equals none of the three constants,
        // no radio is selected, and SaveListener then leaves the status unchanged.
        if(current.getLoginStatus().equals(LoginSession.STATUS_ASK_PASSWORD)){
            loginPasswordRadio.setSelected(true);
        }else if(current.getLoginStatus().equals(LoginSession.STATUS_ASK_PASSWORD_LAST_USER)){
            autoUserRadio.setSelected(true);
        }else if(current.getLoginStatus().equals(LoginSession.STATUS_NO_PASSWORD)){
            noPasswordRadio.setSelected(true);
        }
        
        // Both flags are stored as text; a missing key gives "false", and any value other than
        // "true" in any letter case also reads as false.
        adminAlwaysPassCheck.setSelected(Boolean.parseBoolean(
                KeyValueStore.getValueOrDefault("ADMIN_ALWAYS_PASS", "false")));
        enterAlwaysPassCheck.setSelected(Boolean.parseBoolean(
                KeyValueStore.getValueOrDefault("ENTER_ALWAYS_PASS", "false")));
        // Sets the user label and enables both checkboxes only for admin, so other users see them
        // but cannot change them.
        refreshCurrentUser();
        
        //Элементы выбора опций для серверной версии
        ClientConnectionConfig config = new ClientConnectionConfig();
        // Server mode decides both the checkbox visibility here and the OK button layout in
        // initButtons.
        if(config.isServerUsed()){
            //включено использование базы данных на сервере
            adminAlwaysPassCheck.setVisible(true);
            enterAlwaysPassCheck.setVisible(true);
            
            // For admin, a checked admin-password flag disables the startup radios, the same rule
            // onAdminPassToggled applies when the box is clicked; other users always get enabled
            // radios.
            if(current.isAdmin()){
                setRadiosEnabled(!adminAlwaysPassCheck.isSelected());
            }else{
                setRadiosEnabled(true);
            } 
        }else{
            //используется встроеная база
            adminAlwaysPassCheck.setVisible(false);
            // In local mode the hidden checkboxes keep their loaded values, which SaveListener
            // writes back unchanged, and the radios are left enabled.
            enterAlwaysPassCheck.setVisible(false);
        }
    }
	//добавление кнопки сохранения настрек диалога      
    private void initButtons(){
        // The OK button is made here rather than in initComponents so its place can depend on
        // server mode; its SaveListener does all the saving.
        okButton = new JButton();
        okButton.setFont(new Font("Tahoma", Font.PLAIN, 12));
        okButton.setText("Готово");
        okButton.addActionListener(new SaveListener());
        
        ClientConnectionConfig config = new ClientConnectionConfig();
        if(config.isServerUsed()){
            layoutServerButtons();
        }else{
            layoutLocalButtons();
        }
        
        // pack runs again after the button is added so the dialog size accounts for it; in local
        // mode the preferred size set just before fixes it at 535 by 335.
        pack();
        
    }
    /**
     * Server layout puts the separator at y 300 and OK at y 310, below both checkboxes at y 250
     * and 270, and keeps the 535 by 375 minimum set in initComponents.
     */
    private void layoutServerButtons(){
        //используется диалог для сереверного варианта
        getContentPane().add(new javax.swing.JSeparator(), new AbsoluteConstraints(10, 300, 510, 10));
        getContentPane().add(okButton, new AbsoluteConstraints(330, 310, 190, -1));
 
    }
    /**
     * Local layout moves the separator to y 260 and OK to y 270, into the space the hidden
     * checkboxes would take, and shrinks the dialog to 535 by 335.
     */
    private void layoutLocalButtons(){
        //рашмещение кнопок при использовании встроенной БД
        setMinimumSize(new java.awt.Dimension(535, 335));
        setPreferredSize(new java.awt.Dimension(535, 335));
        getContentPane().add(new javax.swing.JSeparator(), new AbsoluteConstraints(10, 260, 510, 10));  
        getContentPane().add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 270, 190, -1));
        
    }
    
    /**
     * Runs at construction and after each password or user change, so the label and the checkbox
     * enabled state follow the session's current user; names of users other than admin come from
     * ProtocolFormatter.formatUserName.
     */
    private void refreshCurrentUser(){
        LoginSession current = LoginSession.getInstance();
        if(current.isAdmin()){
            currentUserLabel.setText("admin");
            adminAlwaysPassCheck.setEnabled(true);
            enterAlwaysPassCheck.setEnabled(true);
        }else{
            User user = current.getCurrentUser();
            currentUserLabel.setText(ProtocolFormatter.formatUserName(user));
            adminAlwaysPassCheck.setEnabled(false);
            enterAlwaysPassCheck.setEnabled(false);
        }
    }
    
    /**
     * Enables or disables all three startup radios together; disabled radios keep their selection,
     * so SaveListener still saves whichever one is selected.
     */
    private void setRadiosEnabled(boolean enabled){
        loginPasswordRadio.setEnabled(enabled);
        autoUserRadio.setEnabled(enabled);
        noPasswordRadio.setEnabled(enabled);
    }
    
    
    /**
     * Places every control at fixed pixel positions in an AbsoluteLayout on a non-resizable
     * dialog; OK is not among them and is added by initButtons afterwards.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Код генерируется редактором форм ">                          
    private void initComponents() {

        modeGroup = new ButtonGroup();
        titleLabel = new JLabel();
        separator = new JSeparator();
        changePasswordButton = new JButton();
        changeUserButton = new JButton();
        autoUserRadio = new JRadioButton();
        loginPasswordRadio = new JRadioButton();
        noPasswordRadio = new JRadioButton();
        startupLabel = new JLabel();
        currentUserLabel = new JLabel();
        adminAlwaysPassCheck = new JCheckBox();
        userCaptionLabel = new JLabel();
        enterAlwaysPassCheck = new JCheckBox();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(535, 375));
        // setModal(true) replaces the DOCUMENT_MODAL type given to super with Dialog's default,
        // application-wide modality.
        setModal(true);
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        titleLabel.setFont(new Font("Tahoma", 0, 14));
        titleLabel.setText("Авторизация");
        getContentPane().add(titleLabel, new AbsoluteConstraints(10, 10, 340, 30));
        getContentPane().add(separator, new AbsoluteConstraints(10, 40, 510, 10));

        changePasswordButton.setFont(new Font("Tahoma", 0, 12));
        changePasswordButton.setText("Сменить пароль...");
        changePasswordButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onChangePasswordClicked(evt);
            }
        });
        getContentPane().add(changePasswordButton, new AbsoluteConstraints(10, 120, 180, -1));

        changeUserButton.setFont(new Font("Tahoma", 0, 12));
        changeUserButton.setText("Сменить пользователя...");
        changeUserButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onChangeUserClicked(evt);
            }
        });
        getContentPane().add(changeUserButton, new AbsoluteConstraints(10, 80, 180, -1));

        autoUserRadio.setFont(new Font("Tahoma", 0, 12));
        autoUserRadio.setText("входить по паролю с автоматическим выбором пользователя при входе");
        getContentPane().add(autoUserRadio, new AbsoluteConstraints(20, 200, -1, -1));

        loginPasswordRadio.setFont(new Font("Tahoma", 0, 12));
        loginPasswordRadio.setText("входить по паролю");
        getContentPane().add(loginPasswordRadio, new AbsoluteConstraints(20, 180, -1, -1));

        noPasswordRadio.setFont(new Font("Tahoma", 0, 12));
        noPasswordRadio.setText("не запрашивать пароль при входе");
        getContentPane().add(noPasswordRadio, new AbsoluteConstraints(20, 220, 280, -1));

        startupLabel.setFont(new Font("Tahoma", 0, 14));
        startupLabel.setText("Поведение при запуске программы");
        getContentPane().add(startupLabel, new AbsoluteConstraints(10, 155, 230, 20));

        currentUserLabel.setFont(new Font("Tahoma", 1, 12));
        // This is only initial text; refreshCurrentUser overwrites it in the constructor.
        currentUserLabel.setText("admin");
        getContentPane().add(currentUserLabel, new AbsoluteConstraints(100, 50, 400, 20));

        adminAlwaysPassCheck.setFont(new Font("Tahoma", 0, 12));
        adminAlwaysPassCheck.setText("Для пользователя \"admin\" вход со всех клиентских компьютеров только по паролю");
        adminAlwaysPassCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onAdminPassToggled(evt);
            }
        });
        getContentPane().add(adminAlwaysPassCheck, new AbsoluteConstraints(10, 250, -1, -1));

        userCaptionLabel.setFont(new Font("Tahoma", 0, 12));
        userCaptionLabel.setText("Пользователь:");
        getContentPane().add(userCaptionLabel, new AbsoluteConstraints(10, 50, 90, 20));

        enterAlwaysPassCheck.setFont(new Font("Tahoma", 0, 12));
        enterAlwaysPassCheck.setText("Всегда запрашивать пароль при входе, несмотря на настроенное поведение");
        enterAlwaysPassCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onEnterPassToggled(evt);
            }
        });
        getContentPane().add(enterAlwaysPassCheck, new AbsoluteConstraints(10, 270, 510, -1));

        pack();
    }// </editor-fold>                        

   
    /**
     * Writes the selected startup mode into LoginSession and persists it with saveSession, then
     * stores both checkbox values as "true" or "false" under the same keys the constructor reads,
     * and closes the dialog.
     */
    class SaveListener implements ActionListener{

        @Override
        public void actionPerformed(ActionEvent evt) {
            //сохранение настроечных параметров
            LoginSession current = LoginSession.getInstance();
            
            if(loginPasswordRadio.isSelected()){
                current.setLoginStatus(LoginSession.STATUS_ASK_PASSWORD);
            }else if(autoUserRadio.isSelected()){
                current.setLoginStatus(LoginSession.STATUS_ASK_PASSWORD_LAST_USER);
            }else if(noPasswordRadio.isSelected()){
                current.setLoginStatus(LoginSession.STATUS_NO_PASSWORD);
            }
            LoginSession.saveSession();
            //сохранение параметров для серверной версии 
            KeyValueStore.save("ADMIN_ALWAYS_PASS", Boolean.toString(adminAlwaysPassCheck.isSelected()));
            KeyValueStore.save("ENTER_ALWAYS_PASS", Boolean.toString(enterAlwaysPassCheck.isSelected()));
            
            dispose();
        }

    }
    
     private void onChangePasswordClicked(ActionEvent evt) {//смена пароля
        // The label is refreshed once setVisible returns, which for a modal dialog happens only
        // after it is closed.
        ChangePasswordDialog changeDialog = new ChangePasswordDialog(this);
        changeDialog.setVisible(true);
        refreshCurrentUser();
    }                                                 

    private void onChangeUserClicked(ActionEvent evt) {//смена пользователя
        // isConfirmed is checked right after setVisible, so the chosen user is taken only from a
        // confirmed login dialog and a cancelled one changes nothing; the new user is saved to the
        // session immediately, regardless of OK.
        LoginDialog dialog = new LoginDialog(this);
        dialog.setVisible(true);
        if(dialog.isConfirmed()){
            LoginSession current = LoginSession.getInstance();
            current.setCurrentUser(dialog.getSelectedUser());
            LoginSession.saveSession();
            refreshCurrentUser();     
        changed = true;
        }
    }                                                 

    /**
     * Reachable only for admin, since refreshCurrentUser disables the checkbox otherwise; checking
     * it disables the radios and unchecking re-enables them.
     */
    private void onAdminPassToggled(ActionEvent evt) {                                                   
        setRadiosEnabled(!adminAlwaysPassCheck.isSelected());
    }

    private void onEnterPassToggled(ActionEvent evt) {                                                    
        
    }            
    // Variables declaration - do not modify                     
    private JButton changePasswordButton;
    private JButton changeUserButton;
    private JCheckBox enterAlwaysPassCheck;
    private JCheckBox adminAlwaysPassCheck;
    private JRadioButton autoUserRadio;
    /**
     * Keeps the three startup radios mutually exclusive; the constructor fills it.
     */
    private ButtonGroup modeGroup;
    private JLabel currentUserLabel;
    private JRadioButton noPasswordRadio;
    /**
     * Created and placed by initButtons rather than initComponents.
     */
    private JButton okButton;
    private JRadioButton loginPasswordRadio;
    private JSeparator separator;
    private JLabel startupLabel;
    private JLabel titleLabel;
    private JLabel userCaptionLabel;
    // End of variables declaration                   
    private boolean changed;
}
