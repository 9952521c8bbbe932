/*
 * Lets the user choose between the embedded database and a database server, enter the server host
 * and database folder, and test a connection to it. The constructor builds the controls and reads
 * the default path from the program properties. It then fills the fields and radios from the saved
 * SERVER_IP, SERVER_DB_PATH and USE_SERVER values, keeping the loaded mode in useServer. The radio
 * listeners enable the server fields only while server mode is selected. On OK, a change of mode
 * is confirmed, saved and followed by a restart; in server mode the host and path are also saved
 * and turned into a Derby network URL for the Hibernate connection settings.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import ru.medsoftpro.util.Restart;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

/**
 * Класс - диалог задания сетевых настроек для серверного варианта
 */
public class ServerSettingsDialog extends javax.swing.JDialog {

    /**
     * Read once in the constructor from DEFAULT_DB_PATH; it is the fallback for a missing saved
     * path and the value the reset button puts back.
     */
    private final String defaultDbPath; //расположение БД для серверной версии по умочанию
    /**
     * Mode as saved when the dialog opened; onOkClicked compares the selected radio with it to
     * tell whether the mode changed and a restart is needed.
     */
    public boolean useServer; //признак использования сервера, загруженный из настроек
    
    /**
     * Order matters here. initComponents must create the fields before loadSettings fills them,
     * and defaultDbPath must be assigned before loadSettings because it is the fallback for the saved
     * path.
     */
    public ServerSettingsDialog(java.awt.Window parent) {
        super(parent, ModalityType.DOCUMENT_MODAL);
        initComponents();
        SUtil.setCenter(this);
        Properties prop =OptionsStore.getInstance().getProgrammProperties();
        // When the property is absent, this built-in Windows path is used.
        defaultDbPath = prop.getProperty("DEFAULT_DB_PATH", "C:\\JavaApplications\\ServerDB\\Databases\\AlcoholDB");
        loadSettings();
        
        // loadSettings has already selected exactly one radio, so grouping afterwards keeps that
        // selection and makes later clicks exclusive.
        modeGroup.add(embeddedRadio);
        modeGroup.add(serverRadio);
    }
   
    /**
     * Toggles the host and path fields, their labels, the status label and both helper buttons
     * together; the two radios themselves stay enabled.
     */
    private void setFieldsEnabled(boolean enabled){//вкл/выкл поля для задания параметров серверной версии
        
            hostLabel.setEnabled(enabled);
            statusLabel.setEnabled(enabled);
            dbPathLabel.setEnabled(enabled);
            serverIpField.setEnabled(enabled);
            serverDbPathField.setEnabled(enabled);
            checkConnectionButton.setEnabled(enabled);
            restoreDefaultButton.setEnabled(enabled);

    }
    
    private void loadSettings(){//загрузка сохранённых настроечных параметров
        Properties prop = OptionsStore.getInstance().getProgrammProperties();
        serverIpField.setText(prop.getProperty("SERVER_IP", "0.0.0.0"));
        serverDbPathField.setText(prop.getProperty("SERVER_DB_PATH", defaultDbPath));

        // parseBoolean ignores case, so a stored "TRUE" or "true" gives server mode; a missing key
        // gives "FALSE", and any other text also gives embedded mode.
        useServer = Boolean.parseBoolean(prop.getProperty("USE_SERVER", "FALSE"));
        if(useServer){
            serverRadio.setSelected(true);
        }else{
            embeddedRadio.setSelected(true);
        }
        // Leaves the server fields enabled only in server mode; selecting a radio above may
        // already have done this through its item listener.
        setFieldsEnabled(serverRadio.isSelected());
    }

    /**
     * Builds a fixed 635 by 355 non-resizable dialog with every control at absolute pixel
     * positions.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        modeGroup = new ButtonGroup();
        titleLabel = new JLabel();
        okButton = new JButton();
        statusLabel = new JLabel();
        serverIpField = new JTextField();
        serverDbPathField = new JTextField();
        dbPathLabel = new JLabel();
        restoreDefaultButton = new JButton();
        checkConnectionButton = new JButton();
        hostLabel = new JLabel();
        topSeparator = new JSeparator();
        bottomSeparator = new JSeparator();
        embeddedRadio = new JRadioButton();
        serverRadio = new JRadioButton();
        middleSeparator = new JSeparator();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(635, 355));
        setPreferredSize(new Dimension(635, 355));
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        titleLabel.setFont(new Font("Tahoma", 0, 18));
        titleLabel.setText("Сетевые настройки");
        getContentPane().add(titleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 380, 30));

        okButton.setFont(new Font("Tahoma", 0, 12));
        okButton.setText("Готово");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onOkClicked(evt);
            }
        });
        getContentPane().add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 290, 210, -1));

        statusLabel.setFont(new Font("Tahoma", 0, 12));
        // The status label starts red with no text; onCheckConnectionClicked sets both its colour
        // and its text.
        statusLabel.setForeground(new Color(255, 0, 51));
        getContentPane().add(statusLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 250, 360, 20));

        serverIpField.setFont(new Font("Tahoma", 0, 12));
        getContentPane().add(serverIpField, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, 410, -1));

        serverDbPathField.setFont(new Font("Tahoma", 0, 12));
        getContentPane().add(serverDbPathField, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 410, -1));

        dbPathLabel.setFont(new Font("Tahoma", 0, 12));
        dbPathLabel.setText("Путь к папке базы данных на сервере");
        getContentPane().add(dbPathLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 270, -1));

        restoreDefaultButton.setFont(new Font("Tahoma", 0, 12));
        restoreDefaultButton.setText("Вернуть по умолчанию");
        restoreDefaultButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onResetPathClicked(evt);
            }
        });
        getContentPane().add(restoreDefaultButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 210, -1, 20));

        checkConnectionButton.setFont(new Font("Tahoma", 0, 12));
        checkConnectionButton.setText("Проверить соединение с сервером");
        checkConnectionButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCheckConnectionClicked(evt);
            }
        });
        getContentPane().add(checkConnectionButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, -1, 20));

        hostLabel.setFont(new Font("Tahoma", 0, 12));
        hostLabel.setText("IP или сетевое имя компьютера, на котором запущен сервер");
        getContentPane().add(hostLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 450, -1));
        getContentPane().add(topSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 610, 10));
        getContentPane().add(bottomSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 610, 10));

        embeddedRadio.setFont(new Font("Tahoma", 0, 12));
        embeddedRadio.setText("использовать встроенную базу данных");
        // The item listeners of both radios end in the same setFieldsEnabled call, so a switch
        // gives the same result whichever radio's event arrives first.
        embeddedRadio.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                onEmbeddedToggled(evt);
            }
        });
        getContentPane().add(embeddedRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, -1, -1));

        serverRadio.setFont(new Font("Tahoma", 0, 12));
        serverRadio.setText("подключаться к серверу базы данных");
        serverRadio.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                onServerToggled(evt);
            }
        });
        serverRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onServerClicked(evt);
            }
        });
        getContentPane().add(serverRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, -1, -1));
        getContentPane().add(middleSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 610, 10));

        pack();
    }// </editor-fold>

    //вспомогательные методы
    private void onOkClicked(ActionEvent evt) {
        // A mode switch is detected against the value loaded at opening: for example, a dialog
        // opened with USE_SERVER "FALSE" and with the server radio now selected gives true !=
        // false, so the restart prompt appears.
        if(serverRadio.isSelected() != useServer){
            String message;
            if(serverRadio.isSelected()){
                message = "Для начала работы с серверной базой данных необходимо перезапустить программу";
            }else{
                message = "Для начала работы со встроенной базой данных необходимо перезапустить программу";
            }
            // Only an answer of 1 goes on; any other answer returns with nothing saved and the
            // dialog still open.
            int ans = SOptionPane.msgbox(this, message, "Внимание", 1, new String[] {"Перезапустить", "Отмена"});
            if(ans != 1){
                return;
            }
            OptionsStore options = OptionsStore.getInstance();
            // USE_SERVER is written in upper case, and loadSettings reads it case-insensitively.
            if(serverRadio.isSelected())
                options.getProgrammProperties().setProperty("USE_SERVER", "TRUE");
            if(embeddedRadio.isSelected())
                options.getProgrammProperties().setProperty("USE_SERVER", "FALSE");
            options.updateProgrammProperties();
            // The new mode is saved before the restart is started; if Restart.start returns, the
            // server-mode saving below and dispose still run.
            Restart.start(this);
        }
        // In server mode the host and path are saved on every OK, with or without a mode change.
        if(serverRadio.isSelected()){
            OptionsStore options = OptionsStore.getInstance() ;
            Properties prop = options.getProgrammProperties();
            prop.setProperty("SERVER_IP", serverIpField.getText());
            prop.setProperty("SERVER_DB_PATH", serverDbPathField.getText());
            options.updateProgrammProperties();
            //задание url для клиента в зависимости от настроек сервера
            ClientConnectionConfig connector = new ClientConnectionConfig();
            if(connector.isServerUsed()){
                String url = "jdbc:derby://" + serverIpField.getText() +
                            ":" + "1527" + 
                            "/" + serverDbPathField.getText();
                connector.getProperties().setProperty("hibernate.connection.url", url);
                connector.saveProperties();
            }
        } 
        dispose();
    }

    private void onServerClicked(ActionEvent evt) {
    }

   

    /**
     * Fires on both selection and deselection of the embedded radio.
     */
    private void onEmbeddedToggled(ItemEvent evt) {
        setFieldsEnabled(serverRadio.isSelected());
    }

    private void onServerToggled(ItemEvent evt) {
        setFieldsEnabled(serverRadio.isSelected());
    }

    /**
     * Only refills the field; the path is saved later, when OK is pressed in server mode.
     */
    private void onResetPathClicked(ActionEvent evt) {
        serverDbPathField.setText(defaultDbPath);
    }

    /**
     * Tests a URL built from the current field text, in the same form onOkClicked saves, without
     * saving anything; if the connection settings do not report server use, nothing happens and
     * the status label keeps its text. Blue text marks success and red marks failure.
     */
    private void onCheckConnectionClicked(ActionEvent evt) {
        ClientConnectionConfig connector = new ClientConnectionConfig();
            if(connector.isServerUsed()){
                String url = "jdbc:derby://" + serverIpField.getText() +
                            ":" + "1527" + 
                            "/" + serverDbPathField.getText();
            if(connector.testConnection(url)){
                statusLabel.setForeground(java.awt.Color.BLUE);
                statusLabel.setText("Соединение успешно установлено");
            }else{
                statusLabel.setForeground(java.awt.Color.RED);
                statusLabel.setText("Ошибка при установке соединения");
            }
            }
    }

    // Variables declaration - do not modify
    private ButtonGroup modeGroup;
    private JButton checkConnectionButton;
    private JButton restoreDefaultButton;
    private JButton okButton;
    private JSeparator bottomSeparator;
    private JRadioButton serverRadio;
    /**
     * Text from these fields goes into the properties and the URL exactly as typed.
     */
    private JTextField serverDbPathField;
    private JTextField serverIpField;
    private JLabel statusLabel;
    private JRadioButton embeddedRadio;
    private JSeparator middleSeparator;
    private JLabel hostLabel;
    private JLabel dbPathLabel;
    private JSeparator topSeparator;
    private JLabel titleLabel;
    // End of variables declaration
}
