/*
 * Edits the database server address and database folder kept in the shared program properties, and
 * can test or apply them as a Derby network JDBC URL. A caller must call init with the owning
 * window before using the panel, because init sets the default path and fills the fields from the
 * stored values. hasChanges compares the fields with the values read at load time. saveSettings
 * writes both properties back, then rewrites the connection URL only when the client configuration
 * reports server mode. The check button builds the same URL and shows the outcome in the status
 * label.
 */
package unnamed;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Properties;

import ru.medsoftpro.util.SUtil;

public class DbConnectionPanel extends javax.swing.JPanel 
{
    /**
     * Path that the restore button puts back, also used when SERVER_DB_PATH is absent; it stays
     * null until init runs.
     */
    private String defaultDbPath;
    
    /**
     * Values as last loaded from the properties; they are the baseline for hasChanges and are not
     * updated by saveSettings.
     */
    private String serverIp;
    private String serverDbPath;
    
    /**
     * Parent window for message boxes; it is null until init is called.
     */
    private Window owner;
    
    /**
     * Creates new form DbConnectionPanel
     */
    public DbConnectionPanel() 
    {
        initComponents();
        
    }
    
    /**
     * The default path is read before loadSettings because loadSettings falls back to it for a
     * missing SERVER_DB_PATH.
     */
    public void init(Window parent)
    {
        owner = parent;
        defaultDbPath = OptionsStore.getInstance().getProgrammProperties()
                .getProperty("DEFAULT_DB_PATH","C:\\JavaApplications\\ServerDB\\Databases\\AlcoholDB");
        
        loadSettings();
    }
    
    private void loadSettings()
    {
        Properties prop = OptionsStore.getInstance().getProgrammProperties();
        
        // Missing keys fall back to a placeholder address and to the default path, so the fields
        // never receive null from the properties.
        serverIp = prop.getProperty("SERVER_IP", "0.0.0.0");
        serverDbPath = prop.getProperty("SERVER_DB_PATH", defaultDbPath);
        
        ipField.setText(serverIp);
        dbPathField.setText(serverDbPath);
    }
    
    /**
     * This is an exact string comparison, so added whitespace counts as a change. Because serverIp
     * and serverDbPath are only set in loadSettings, this keeps returning true after saveSettings
     * until init runs again.
     */
    public boolean hasChanges()
    {
        if (ipField.getText().equals(serverIp) &&
            dbPathField.getText().equals(serverDbPath))
            return false;
        
        return true;
    }
    
    /**
     * The properties are persisted through updateProgrammProperties before the client
     * configuration is read. The entered address is therefore stored even when server mode is off
     * and the URL is left as it was.
     */
    public void saveSettings()
    {
        OptionsStore options = OptionsStore.getInstance();
                
        options.getProgrammProperties().setProperty("SERVER_IP",ipField.getText());
        options.getProgrammProperties().setProperty("SERVER_DB_PATH",dbPathField.getText());

        options.updateProgrammProperties();
      
        ClientConnectionConfig connectionConfig = new ClientConnectionConfig();
        
        if (connectionConfig.isServerUsed())
        {
            String url = "jdbc:derby://" + ipField.getText() +
                             ":" + "1527" + "/" +
                             dbPathField.getText();
            
            connectionConfig.getProperties().setProperty("hibernate.connection.url", url);
            connectionConfig.saveProperties();
        }
    }
    
    /**
     * Each child control is toggled one by one because disabling a Swing container does not
     * disable its children; settingsPanel itself is left as it is.
     */
    public void setControlsEnabled(boolean val)
    {
        setEnabled(val);
        ipLabel.setEnabled(val);
        dbPathLabel.setEnabled(val);
        statusLabel.setEnabled(val);
        ipField.setEnabled(val);
        dbPathField.setEnabled(val);
        checkConnectionButton.setEnabled(val);
        restoreDefaultButton.setEnabled(val);
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        settingsPanel = new javax.swing.JPanel();
        checkConnectionButton = new javax.swing.JButton();
        dbPathField = new javax.swing.JTextField();
        restoreDefaultButton = new javax.swing.JButton();
        dbPathLabel = new javax.swing.JLabel();
        ipField = new javax.swing.JTextField();
        ipLabel = new javax.swing.JLabel();
        statusLabel = new javax.swing.JLabel();

        setMinimumSize(new java.awt.Dimension(850, 180));
        setPreferredSize(new java.awt.Dimension(850, 180));
        // Absolute layout places every component below at fixed pixel coordinates; a width or
        // height of -1 means the component's preferred size.
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        settingsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Сетевые настройки", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 12)));
        settingsPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        checkConnectionButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        checkConnectionButton.setText("Проверить соединение с сервером");
        checkConnectionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkConnection(evt);
            }
        });
        settingsPanel.add(checkConnectionButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 139, -1, 23));

        dbPathField.setFont(new java.awt.Font("Tahoma", 0, 12));
        settingsPanel.add(dbPathField, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 410, -1));

        restoreDefaultButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        restoreDefaultButton.setText("Вернуть по умолчанию");
        restoreDefaultButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                restoreDefaultPath(evt);
            }
        });
        settingsPanel.add(restoreDefaultButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 99, -1, 23));

        dbPathLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        dbPathLabel.setText("Путь к папке базы данных на сервере");
        settingsPanel.add(dbPathLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 270, 20));

        ipField.setFont(new java.awt.Font("Tahoma", 0, 12));
        settingsPanel.add(ipField, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 410, -1));

        ipLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        ipLabel.setText("IP или сетевое имя компьютера, на котором запущен сервер");
        settingsPanel.add(ipLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 460, 20));

        statusLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        // The status text starts red; checkConnection later switches it to blue on success or back
        // to red on failure.
        statusLabel.setForeground(new java.awt.Color(255, 0, 51));
        settingsPanel.add(statusLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 140, 560, 20));

        add(settingsPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 850, 180));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Tests the current text of the fields, not the saved properties, so an address can be checked
     * before saving. Outside server mode no URL is built and only a message box appears, owned by
     * owner, which is null if init was never called.
     */
    private void checkConnection(ActionEvent evt)//GEN-FIRST:event_checkConnection
    {//GEN-HEADEREND:event_checkConnection
        ClientConnectionConfig connectionConfig = new ClientConnectionConfig();
        
        if (connectionConfig.isServerUsed())
        {
            String url = "jdbc:derby://" + ipField.getText() +
                             ":" + "1527" + "/" +
                             dbPathField.getText();
                        
            // The URL is built exactly as in saveSettings, so a change to its format must be made
            // in both places.
            if (connectionConfig.testConnection(url))
            {
                this.statusLabel.setForeground(Color.BLUE);
                this.statusLabel.setText("Соединение успешно установлено");
            }
            else
            {
                this.statusLabel.setForeground(Color.RED);
                this.statusLabel.setText("Ошибка при установке соединения");
            }
        }
        else
        {
            SUtil.Msgbox(owner,"Опция доступна только в режиме подключения к серверу базы данных");
        }
    }//GEN-LAST:event_checkConnection

    /**
     * Only the field is reset; nothing is stored until saveSettings runs.
     */
    private void restoreDefaultPath(ActionEvent evt)//GEN-FIRST:event_restoreDefaultPath
    {//GEN-HEADEREND:event_restoreDefaultPath
        dbPathField.setText(defaultDbPath);
    }//GEN-LAST:event_restoreDefaultPath

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton checkConnectionButton;
    private javax.swing.JTextField dbPathField;
    private javax.swing.JLabel dbPathLabel;
    private javax.swing.JTextField ipField;
    private javax.swing.JLabel ipLabel;
    private javax.swing.JButton restoreDefaultButton;
    private javax.swing.JPanel settingsPanel;
    private javax.swing.JLabel statusLabel;
    // End of variables declaration//GEN-END:variables
}
