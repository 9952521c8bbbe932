/*
 * Edits the institution's name, address, phone, cabinet and licence fields, and hosts the list
 * panels for staff, devices, "Кем направлен", reasons and laboratories. The fields are read from
 * KeyValueStore under fixed keys when the dialog is built and written back under the same keys
 * only when OK is pressed. The one-argument constructor enables every tab and builds every list
 * panel at once, while the two-argument constructor leaves one tab enabled and builds only that
 * tab's panel. List panels get this dialog as their owner, and DirectSubjectPanel writes its
 * changes as they are made, apart from OK and Cancel.
 */
package unnamed;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import ru.medsoftpro.util.SDataTextField;

/**
 * Settings dialog. The first tab edits the institution's details stored in KeyValueStore. The other
 * five tabs hold list panels that manage their own records.
 */
public class SettingsDialog extends JDialog {

    /**
     * Set to the constructor's parent in both constructors, before any component is built.
     */
    public Window parentWindow;

    /**
     * initComponents must run first because loadSettings and loadTabPanels write into the fields
     * and panels it creates. Every tab stays enabled, and all five list panels are created and
     * filled here, so opening the dialog loads every list.
     */
    public SettingsDialog(Window parent) {
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        parentWindow = parent;
        initComponents();
        this.setLocationRelativeTo(parent);
        this.setTitle("Настройки программы");
        loadSettings();
        loadTabPanels();
    }

    /**
     * Opens with only the tab at tabIndex enabled and selected. Indexes follow the addTab order
     * in initComponents: 0 institution, 1 staff, 2 devices, 3 "Кем направлен", 4 reasons, 5
     * laboratories. Index 0 adds no list panel in this constructor. An index outside 0..5 makes
     * setEnabledAt throw IndexOutOfBoundsException.
     */
    public SettingsDialog(Window parent, int tabIndex) {
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        parentWindow = parent;
        initComponents();
        this.setLocationRelativeTo(parent);
        this.setTitle("Настройки программы");
        // All six tabs are disabled before one is re-enabled, so the user cannot switch away from
        // the requested tab.
        disableAllTabs();
        tabbedPane.setEnabledAt(tabIndex, true);
        tabbedPane.setSelectedIndex(tabIndex);
        tabbedPane.setSelectedIndex(tabIndex);

        // Only the panel for the chosen tab is built, so the other list tabs stay empty; tabIndex
        // 0 builds none.
        if (tabIndex == 1) {
            UserPanel doctorTablePanel = new UserPanel(this);
            doctorTablePanel.showPanel();
            doctorsPanel.add(doctorTablePanel);
        } else if (tabIndex == 2) {
            DevicePanel deviceTablePanel = new DevicePanel(this);
            deviceTablePanel.showPanel();
            devicesPanel.add(deviceTablePanel);
        } else if (tabIndex == 3) {
            DirectSubjectPanel directSubjectTablePanel = new DirectSubjectPanel(this);
            directSubjectTablePanel.display();
            directSubjectsPanel.add(directSubjectTablePanel);
        }else if (tabIndex == 4) {
            ReasonPanel reasonTablePanel = new ReasonPanel(this);
            reasonTablePanel.display();
            reasonsPanel.add(reasonTablePanel);
        }else if (tabIndex == 5) {
            LaboratoryPanel laboratoryTablePanel = new LaboratoryPanel(this);
            laboratoryTablePanel.display();
            laboratoriesPanel.add(laboratoryTablePanel);
        }

        // The institution fields are filled whatever tab was chosen, so OK writes back the values
        // loaded here even when the details tab was disabled.
        loadSettings();
    }

    /**
     * The indexes 0 to 5 match the six addTab calls in initComponents. A tab added or removed
     * there must be reflected here, or setEnabledAt throws IndexOutOfBoundsException for an index
     * past the last tab.
     */
    private void disableAllTabs() {
        tabbedPane.setEnabledAt(0, false);
        tabbedPane.setEnabledAt(1, false);
        tabbedPane.setEnabledAt(2, false);
        tabbedPane.setEnabledAt(3, false);
        tabbedPane.setEnabledAt(4, false);
        tabbedPane.setEnabledAt(5, false);
    }

    /**
     * Each key here has a twin in saveSettings, and spellings such as KABINET, TELEPHON and
     * LICENSION must match exactly or a saved value is not read back. The licence date goes in
     * through setValue rather than setText, and getLicenseDate reads it back with getValue.
     */
    private void loadSettings() {
        corporateNameArea.setText(KeyValueStore.getValue("CORPORATE_NAME"));
        districtField.setText(KeyValueStore.getValue("DISTRICT"));
        indexField.setText(KeyValueStore.getValue("INDEX"));
        cabinetArea.setText(KeyValueStore.getValue("KABINET"));
        phoneField.setText(KeyValueStore.getValue("TELEPHON"));
        regionField.setText(KeyValueStore.getValue("REGION"));
        streetField.setText(KeyValueStore.getValue("STREET"));
        villageField.setText(KeyValueStore.getValue("VILLAGE"));
        licenseNumberField.setText(KeyValueStore.getValue("LICENSION"));
        licenseDateField.setValue(KeyValueStore.getValue("DATE_LICENSION"));
    }

    /**
     * Each panel gets this dialog as owner. UserPanel and DevicePanel are started with showPanel
     * and the other three with display, which for DirectSubjectPanel runs the search and sets its
     * buttons before the panel is added to its host tab.
     */
    private void loadTabPanels() {
        UserPanel doctorTablePanel = new UserPanel(this);
        doctorTablePanel.showPanel();
        doctorsPanel.add(doctorTablePanel);

        DevicePanel deviceTablePanel = new DevicePanel(this);
        deviceTablePanel.showPanel();
        devicesPanel.add(deviceTablePanel);

        DirectSubjectPanel directSubjectTablePanel = new DirectSubjectPanel(this);
        directSubjectTablePanel.display();
        directSubjectsPanel.add(directSubjectTablePanel);

        ReasonPanel reasonTablePanel = new ReasonPanel(this);
        reasonTablePanel.display();
        reasonsPanel.add(reasonTablePanel);

        LaboratoryPanel laboratoryTablePanel = new LaboratoryPanel(this);
        laboratoryTablePanel.display();
        laboratoriesPanel.add(laboratoryTablePanel);
    }

    /**
     * All ten keys are written on every save, including ones the user did not touch. Text is
     * stored exactly as the component returns it, without trimming, so empty fields are stored as
     * empty strings.
     */
    private void saveSettings() {
        KeyValueStore.save("CORPORATE_NAME", corporateNameArea.getText());
        KeyValueStore.save("DISTRICT", districtField.getText());
        KeyValueStore.save("INDEX", indexField.getText());
        KeyValueStore.save("KABINET", cabinetArea.getText());
        KeyValueStore.save("TELEPHON", phoneField.getText());
        KeyValueStore.save("REGION", regionField.getText());
        KeyValueStore.save("STREET", streetField.getText());
        KeyValueStore.save("VILLAGE", villageField.getText());
        KeyValueStore.save("LICENSION", licenseNumberField.getText());
        KeyValueStore.save("DATE_LICENSION", getLicenseDate());
    }

    /**
     * Saving comes before dispose, so a save that throws leaves the dialog open and not disposed.
     */
    private void saveAndClose() {
        saveSettings();
        dispose();
    }

    /**
     * Maps a null value to an empty string so KeyValueStore.save never receives null from this
     * field; otherwise it returns the value's toString. For example, a null value and a value
     * whose toString is empty both give "".
     */
    private String getLicenseDate() {
        Object val = licenseDateField.getValue();
        if (val == null || val.toString().isEmpty()) {
            return "";
        }
        return val.toString();
    }

    /**
     * The annotation applies to initComponents below; the editor-fold line between them is only a
     * comment.
     */
    @SuppressWarnings("unchecked")

    // <editor-fold defaultstate="collapsed" desc="Generated Code">    
    private void initComponents() {
        // Every widget is created before any is configured or added, so each field is non-null by
        // the time the constructors call loadSettings or add list panels.
        tabbedPane = new JTabbedPane();
        detailsPanel = new JPanel();
        phoneLabel = new JLabel();
        phoneField = new JTextField();
        cabinetLabel = new JLabel();
        indexLabel = new JLabel();
        indexField = new JTextField();
        licenseDateLabel = new JLabel();
        licenseNumberField = new JTextField();
        licenseNumberLabel = new JLabel();
        licenseDateField = new SDataTextField();
        corporateLabel = new JLabel();
        regionLabel = new JLabel();
        regionField = new JTextField();
        districtLabel = new JLabel();
        districtField = new JTextField();
        villageLabel = new JLabel();
        villageField = new JTextField();
        streetLabel = new JLabel();
        streetField = new JTextField();
        corporateNameLabel = new JLabel();
        corporateNameScroll = new JScrollPane();
        corporateNameArea = new JTextArea();
        cabinetScroll = new JScrollPane();
        cabinetArea = new JTextArea();
        doctorsTab = new JPanel();
        doctorsPanel = new JPanel();
        devicesTab = new JPanel();
        devicesPanel = new JPanel();
        directSubjectsPanel = new JPanel();
        reasonsPanel = new JPanel();
        laboratoriesPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        // Closing through the window frame disposes the dialog, while the Cancel button only hides
        // it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Настройки программы");
        setMinimumSize(new java.awt.Dimension(895, 590));
        setPreferredSize(new java.awt.Dimension(895, 590));
        // AbsoluteLayout places each component at the x, y, width and height in its constraints,
        // with -1 meaning preferred size. The 860x490 tabbed pane at (10, 10) ends at y 500,
        // leaving room for OK and Cancel at y 510.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        tabbedPane.setFont(new java.awt.Font("Tahoma", 0, 12));
        tabbedPane.setMinimumSize(new java.awt.Dimension(700, 400));
        tabbedPane.setPreferredSize(new java.awt.Dimension(700, 400));

        detailsPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        phoneLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        phoneLabel.setText("Телефон");
        detailsPanel.add(phoneLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 90, -1, 20));

        phoneField.setFont(new java.awt.Font("Tahoma", 0, 12));
        phoneField.setPreferredSize(new java.awt.Dimension(200, 21));
        detailsPanel.add(phoneField, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 110, 170, 20));

        cabinetLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        cabinetLabel.setText("Название кабинета, для проведения освидетельствования");
        detailsPanel.add(cabinetLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 240, 350, 20));

        indexLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        indexLabel.setText("Индекс");
        detailsPanel.add(indexLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 40, -1, 20));

        indexField.setFont(new java.awt.Font("Tahoma", 0, 12));
        indexField.setPreferredSize(new java.awt.Dimension(200, 21));
        detailsPanel.add(indexField, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 60, 170, 20));

        licenseDateLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        licenseDateLabel.setText("Дата выдачи лицензии");
        detailsPanel.add(licenseDateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 190, 150, 20));

        licenseNumberField.setFont(new java.awt.Font("Tahoma", 0, 12));
        licenseNumberField.setPreferredSize(new java.awt.Dimension(200, 21));
        detailsPanel.add(licenseNumberField, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 160, 430, -1));

        licenseNumberLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        licenseNumberLabel.setText("Номер лицензии");
        detailsPanel.add(licenseNumberLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 140, 110, 20));

        licenseDateField.setFont(new java.awt.Font("Tahoma", 0, 12));
        licenseDateField.setMinimumSize(new java.awt.Dimension(110, 21));
        licenseDateField.setName("DATE_GIVE"); // NOI18N
        licenseDateField.setPreferredSize(new java.awt.Dimension(110, 21));
        licenseDateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onLicenseDateAction(evt);
            }
        });
        detailsPanel.add(licenseDateField, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 210, -1, -1));

        // Style 1 is Font.BOLD, which makes this the only bold heading, while the other labels use
        // 0, Font.PLAIN.
        corporateLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        corporateLabel.setText("Название мед. учреждения, адрес");
        detailsPanel.add(corporateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, 20));

        regionLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        regionLabel.setText("Регион");
        detailsPanel.add(regionLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 40, -1, 20));

        regionField.setFont(new java.awt.Font("Tahoma", 0, 12));
        regionField.setPreferredSize(new java.awt.Dimension(200, 21));
        detailsPanel.add(regionField, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, 350, -1));

        districtLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        districtLabel.setText("Район");
        detailsPanel.add(districtLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 90, -1, 20));

        districtField.setFont(new java.awt.Font("Tahoma", 0, 12));
        districtField.setPreferredSize(new java.awt.Dimension(200, 21));
        detailsPanel.add(districtField, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 110, 350, -1));

        villageLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        villageLabel.setText("Населенный пункт");
        detailsPanel.add(villageLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 140, -1, 20));

        villageField.setFont(new java.awt.Font("Tahoma", 0, 12));
        villageField.setPreferredSize(new java.awt.Dimension(200, 21));
        detailsPanel.add(villageField, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 160, 350, -1));

        streetLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        streetLabel.setText("Улица, дом");
        detailsPanel.add(streetLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 190, -1, 20));

        streetField.setFont(new java.awt.Font("Tahoma", 0, 12));
        streetField.setPreferredSize(new java.awt.Dimension(200, 21));
        detailsPanel.add(streetField, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 210, 350, -1));

        corporateNameLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        corporateNameLabel.setText("Название медицинского учреждения");
        detailsPanel.add(corporateNameLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 240, 250, 20));

        corporateNameArea.setColumns(20);
        corporateNameArea.setFont(new java.awt.Font("Tahoma", 0, 12));
        corporateNameArea.setLineWrap(true);
        corporateNameArea.setRows(5);
        corporateNameArea.setWrapStyleWord(true);
        corporateNameScroll.setViewportView(corporateNameArea);

        detailsPanel.add(corporateNameScroll, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 260, 350, -1));

        cabinetArea.setColumns(20);
        cabinetArea.setFont(new java.awt.Font("Tahoma", 0, 12));
        cabinetArea.setLineWrap(true);
        cabinetArea.setRows(5);
        cabinetArea.setWrapStyleWord(true);
        cabinetScroll.setViewportView(cabinetArea);

        detailsPanel.add(cabinetScroll, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 260, 430, -1));

        tabbedPane.addTab("Учреждение", detailsPanel);

        doctorsTab.setPreferredSize(new java.awt.Dimension(700, 400));
        doctorsTab.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        doctorsPanel.setMinimumSize(new java.awt.Dimension(700, 400));
        doctorsPanel.setPreferredSize(new java.awt.Dimension(700, 400));
        // The 860x460 constraint, not the 700x400 preferred size, sets the host panel's size
        // inside the tab. The host keeps JPanel's default FlowLayout, so the list panel added
        // later is laid out at its own preferred size.
        doctorsTab.add(doctorsPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 860, 460));

        tabbedPane.addTab("Список сотрудников", doctorsTab);

        devicesTab.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        devicesPanel.setMinimumSize(new java.awt.Dimension(700, 400));
        devicesPanel.setPreferredSize(new java.awt.Dimension(700, 400));
        devicesTab.add(devicesPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 860, 460));

        tabbedPane.addTab("Список алкотестеров", devicesTab);
        // These three hosts are themselves the tabs, with no wrapper panel like the staff and
        // device tabs, and they also keep FlowLayout. DirectSubjectPanel's 855x460 preferred size
        // decides how it fits.
        tabbedPane.addTab("Список \"Кем направлен\"", directSubjectsPanel);
        tabbedPane.addTab("Список \"Оснований\"", reasonsPanel);
        tabbedPane.addTab("Лаборатории ХТИ", laboratoriesPanel);

        getContentPane().add(tabbedPane, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 860, 490));

        okButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onOkClick(evt);
            }
        });
        getContentPane().add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(520, 510, 170, -1));

        cancelButton.setFont(new java.awt.Font("Tahoma", 0, 12));
        cancelButton.setText("Отмена");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCancelClick(evt);
            }
        });
        getContentPane().add(cancelButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 510, 180, -1));

        // pack sizes the dialog from the content's preferred size. The constructors call
        // setLocationRelativeTo after initComponents, so the centring uses that packed size.
        pack();
    }// </editor-fold>                        

    /**
     * Hides without writing KeyValueStore. List changes made in "Кем направлен" are already stored
     * when they are made, so cancelling does not undo them.
     */
    private void onCancelClick(ActionEvent evt) {                                       
        // Hiding returns control from a modal setVisible(true) call to the code that opened the
        // dialog. The dialog object is not disposed, unlike a close through the window frame.
        setVisible(false);
    }                                      

    private void onLicenseDateAction(ActionEvent evt) {                                     

    }                                    

    private void onOkClick(ActionEvent evt) {                                   
        
        // Saves the institution fields to KeyValueStore, then disposes.
        saveAndClose();
        dispose();        
        
    }                                  

    // Variables declaration - do not modify                     
    private JButton cancelButton;
    private JLabel cabinetLabel;
    private JTextArea cabinetArea;
    private JScrollPane cabinetScroll;
    private JLabel corporateLabel;
    private JTextArea corporateNameArea;
    private JLabel corporateNameLabel;
    private JScrollPane corporateNameScroll;
    private JPanel detailsPanel;
    private JPanel devicesPanel;
    private JPanel devicesTab;
    private JLabel districtLabel;
    private JTextField districtField;
    private JPanel doctorsPanel;
    private JPanel doctorsTab;
    private JTextField indexField;
    private JLabel indexLabel;
    private JLabel licenseDateLabel;
    /**
     * Filled with setValue from the stored string and read with getValue. Its component name
     * DATE_GIVE is separate from the DATE_LICENSION store key.
     */
    private SDataTextField licenseDateField;
    private JTextField licenseNumberField;
    private JLabel licenseNumberLabel;
    private JButton okButton;
    /**
     * Host for DirectSubjectPanel. It is tab 3 itself, so the list panel is added straight to the
     * tab.
     */
    private JPanel directSubjectsPanel;
    private JPanel laboratoriesPanel;
    private JPanel reasonsPanel;
    private JTextField phoneField;
    private JLabel phoneLabel;
    private JTextField regionField;
    private JLabel regionLabel;
    private JLabel streetLabel;
    private JTextField streetField;
    /**
     * Holds six tabs; disableAllTabs and the two-argument constructor depend on that count and
     * order.
     */
    private JTabbedPane tabbedPane;
    private JTextField villageField;
    private JLabel villageLabel;
    // End of variables declaration                   
}
