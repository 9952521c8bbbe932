/*
 * A Swing panel that edits the backup settings kept in the OptionsStore user properties.
 * loadSettings copies the properties into a checkbox and three fields. saveSettings writes them
 * back, keeps the numbers within bounds, creates the folder, starts or stops the shared
 * BackupManager's scheduler and then persists the properties. The checkbox decides whether the
 * other controls are enabled. The folder path can be changed only through the directory chooser.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.AbstractDocument;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.DigitFilter;
import ru.medsoftpro.util.SUtil;

/**
 * Панель настроек резервного копирования БД
 *
 */
public class BackupSettingsPanel extends javax.swing.JPanel {
    
    /**
     * Конструктор
     */
    public BackupSettingsPanel() {
        // The controls exist only after buildUi, so it must run before the digit filters are
        // attached to the count and interval documents.
        buildUi();
        ((AbstractDocument) countField.getDocument()).setDocumentFilter(new DigitFilter());
        ((AbstractDocument) intervalField.getDocument()).setDocumentFilter(new DigitFilter());
    }
    
    /** Обновляет значения контролов, введенные ранее, взятые из кофига */
    public void refresh() {
        loadSettings();
        // Enabled state is set after loading so that the fields match the checkbox value just
        // read.
        setFieldsEnabled(enableCheckBox.isSelected());
    }

    /** Заполняет поля значениями из конфигурации */
    public final void loadSettings() {
        Properties prop = OptionsStore.getInstance().getUserProperties();
        enableCheckBox.setSelected(Boolean.parseBoolean(prop.getProperty("BACKUP_SAVE", "false")));
        // By default, archives go to a Backup_databases folder under the working directory.
        String defaultDir = System.getProperty("user.dir") + File.separator + "Backup_databases";
        folderField.setText(prop.getProperty("BACKUP_DBS_FOLDER", defaultDir));
        intervalField.setText(prop.getProperty("BACKUP_DBS_INTERVAL", "24"));
        countField.setText(prop.getProperty("BACKUP_FILES_COUNT", "10"));
    }
    
    /** Сохранить настройки в конфигурации, в файл и создать папку */
    public void saveSettings() {
        OptionsStore options = OptionsStore.getInstance();
        Properties prop = options.getUserProperties();
        
        // These keys are written before the scheduler is started, because startScheduler reads
        // BACKUP_SAVE and BACKUP_DBS_INTERVAL through OptionsStore.
        prop.setProperty("BACKUP_SAVE", Boolean.toString(enableCheckBox.isSelected()));
        prop.setProperty("BACKUP_DBS_FOLDER", folderField.getText());
        
        // Out-of-range input falls back to the default: "700" is stored as "24" and "48" is kept.
        // The count is limited to 1 to 100, with a default of 10.
        prop.setProperty("BACKUP_DBS_INTERVAL", parseBounded(intervalField.getText().trim(), 1, 600, 24));
        prop.setProperty("BACKUP_FILES_COUNT", parseBounded(countField.getText().trim(), 1, 100, 10));
        
        // создаем папку
        String folder = folderField.getText();
        // Only the first getInstance call uses this folder; if a manager already exists, it keeps
        // the folder it was built with.
        BackupManager backupManager = BackupManager.getInstance(folder);
        if (enableCheckBox.isSelected()) {
            // The folder is created before the timer starts, so the first archive has somewhere to
            // go.
            createFolder(folder);
            backupManager.startScheduler();
        } else {
            backupManager.stopScheduler();
        }
        
        // The properties are persisted last, after the scheduler has been changed.
        options.updateUserProperties();
    }
    
    /**
     * Создает на файловой системе папку с указанным именем
     * @param folderName - полное имя папки в файловой системе
     */
    public static void createFolder(String folderName) {
        File file = new File(folderName);
        // An existing directory is left alone; otherwise mkdirs creates the path together with any
        // missing parents.
        if (file.isDirectory() && file.exists()) {
            return;
        }
        file.mkdirs(); // создаст все недостающие папки       
    }
    
    /**
     * Разбирает значение value, проверяя, что оно является числом и находится в заданном диапазоне.
     * Если число передано в неправильном формате или находится вне диапазона, возвращается
     * значение по умолчанию defaultValue
     * @param value - строка, нужно разобрать
     * @param minValue - минимально допустимое значение
     * @param maxValue - максимально допустимое значение
     * @param defaultValue - значение по умолчанию
     * @return
     */
    private String parseBounded(String value, int minValue, int maxValue, int defaultValue) {
        // An in-range value is returned through Integer.toString, so "007" becomes "7".
        if (SUtil.isNum(value)) {
            int val = Integer.parseInt(value);
            if (val >= minValue && val <= maxValue) {
                return Integer.toString(val);
            } 
        }
        return Integer.toString(defaultValue);
    }
    
    /**
     * Включает/выключает панель
     * @param val - признак включения. Можно смотреть внутри
     */
    public void setControlsEnabled(boolean val) {
        // When the panel is enabled, the fields follow the checkbox; when it is disabled, all the
        // fields are turned off whatever the checkbox shows.
        this.setEnabled(val);
        enableCheckBox.setEnabled(val);
        if (val) {
            setFieldsEnabled(enableCheckBox.isSelected());
        } else
            setFieldsEnabled(false);
    }
    
    /**
     * Включает/выключает поля
     * @param val - признак включения. Можно смотреть внутри
     */
    private void setFieldsEnabled(boolean val) {
        countLabel.setEnabled(val);
        intervalLabel.setEnabled(val);
        folderLabel.setEnabled(val);
        folderField.setEnabled(val);
        intervalField.setEnabled(val);
        countField.setEnabled(val);
        chooseFolderButton.setEnabled(val);
    }
    
    // Auxiliary Methods //////////////////////////////////////////////////////

    private void buildUi() {
        settingsPanel = new JPanel();
        chooseFolderButton = new JButton();
        folderField = new JTextField();
        folderLabel = new JLabel();
        intervalLabel = new JLabel();
        intervalField = new JTextField();
        countField = new JTextField();
        countLabel = new JLabel();
        enableCheckBox = new JCheckBox();

        // The panel has a fixed size of 850 by 170, and every child is placed at absolute
        // coordinates.
        setMinimumSize(new Dimension(850, 170));
        setPreferredSize(new Dimension(850, 170));
        setLayout(new AbsoluteLayout());

        settingsPanel.setBorder(BorderFactory.createTitledBorder(null, "Резервное копирование", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 12)));
        settingsPanel.setLayout(new AbsoluteLayout());

        chooseFolderButton.setIcon(new ImageIcon(getClass().getResource("/image/folder_16.png"))); // NOI18N
        chooseFolderButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onChooseFolder(evt);
            }
        });
        // The button sits at x 620, directly after the folder field, which spans from 190 to 620.
        settingsPanel.add(chooseFolderButton, new AbsoluteConstraints(620, 59, -1, 23));

        // The path is read-only text, filled from the properties or from onChooseFolder.
        folderField.setEditable(false);
        folderField.setBackground(new Color(255, 255, 255));
        folderField.setFont(new Font("Tahoma", 0, 12));
        settingsPanel.add(folderField, new AbsoluteConstraints(190, 60, 430, -1));

        folderLabel.setFont(new Font("Tahoma", 0, 12));
        folderLabel.setText("Папка для хранения архивов");
        settingsPanel.add(folderLabel, new AbsoluteConstraints(10, 60, 180, 20));

        intervalLabel.setFont(new Font("Tahoma", 0, 12));
        intervalLabel.setText("Интервал сохранения в часах");
        settingsPanel.add(intervalLabel, new AbsoluteConstraints(10, 90, 180, 20));

        intervalField.setFont(new Font("Tahoma", 0, 12));
        settingsPanel.add(intervalField, new AbsoluteConstraints(190, 90, 40, -1));

        countField.setFont(new Font("Tahoma", 0, 12));
        settingsPanel.add(countField, new AbsoluteConstraints(190, 120, 40, -1));

        countLabel.setFont(new Font("Tahoma", 0, 12));
        countLabel.setText("Количество архивных файлов");
        settingsPanel.add(countLabel, new AbsoluteConstraints(10, 120, 180, 20));

        enableCheckBox.setFont(new Font("Tahoma", 0, 12));
        enableCheckBox.setText("Сохранять резервную копию базы данных ");
        // Toggling the checkbox enables or disables the fields at once, before anything is saved.
        enableCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                onBackupToggled(evt);
            }
        });
        settingsPanel.add(enableCheckBox, new AbsoluteConstraints(10, 20, -1, -1));

        add(settingsPanel, new AbsoluteConstraints(0, 0, 850, 160));
    }

    private void onBackupToggled(ItemEvent evt) {                                 
        if (enableCheckBox.isSelected())
            setFieldsEnabled(true);
        else
            setFieldsEnabled(false);
    }                                

    private void onChooseFolder(ActionEvent evt) {                                
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // The chooser opens on the folder currently shown.
        chooser.setSelectedFile(new File(folderField.getText()));
        int result = chooser.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            // The absolute path is stored, so a relative choice is resolved against the working
            // directory.
            folderField.setText(file.getAbsolutePath());
        }
    }                               

    // Variables declaration - do not modify                     
    private JButton chooseFolderButton;
    private JCheckBox enableCheckBox;
    private JPanel settingsPanel;
    private JLabel countLabel;
    private JLabel intervalLabel;
    private JLabel folderLabel;
    private JTextField intervalField;
    private JTextField countField;
    private JTextField folderField;
    // End of variables declaration                   
    
    
}
