/*
 * Modal form that creates a new Device or edits an existing one. A caller builds the dialog, then
 * calls openNew or openEdit; because the dialog is modal, that call blocks until the window
 * closes, and afterwards the caller reads isSaved and getDevice. The OK handler normalizes and
 * checks the fields through DeviceVerifier. If any check fails, the window stays open with the
 * problem fields highlighted and a message shown; otherwise the fields are copied into the Device
 * and the dialog closes. The quantitative-method checkbox decides which measurement fields are
 * enabled and whether units are required.
 */
package unnamed;

import alcohol.entity.Device;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.SDataTextField;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

public class DeviceEditDialog extends JDialog {

    /**
     * Target entity: a fresh instance after openNew, or the caller's own object after openEdit,
     * which a successful OK writes into in place.
     */
    private Device device;
    /**
     * Set only by a successful OK and reset before each open, so closing the window any other way
     * reports nothing saved.
     */
    private boolean saved;

    public DeviceEditDialog(JDialog owner) {
        // The true flag makes the dialog modal, which is what lets openNew and openEdit block
        // until the user has finished.
        super(owner, true);
        initComponents();
        setLocationRelativeTo(owner);
        // Brings the unit field and error label in line with the checkbox's starting state, which
        // is unticked, so both start disabled.
        updateErrorFieldsEnabled();
    }

    public void openNew() {
        device = new Device();
        saved = false;
        // Blocks here until OK disposes the dialog or the user closes the window.
        setVisible(true);
    }

    public void openEdit(Device device) {
        this.device = device;
        ComponentsManager comps = new ComponentsManager(this);
        // Loads the entity into the form before showing it; the fields are read back into this
        // same object only on a successful OK, so cancelling leaves the device untouched.
        comps.fillFieldsFromEntity(device);
        saved = false;
        setVisible(true);
    }

    /**
     * Enables the unit field and the error label only while the quantitative-method box is ticked;
     * errorField is not touched here.
     */
    private void updateErrorFieldsEnabled() {
        if (methodicCheckBox.isSelected()) {
            unitField.setEnabled(true);
            errorLabel.setEnabled(true);
        } else {
            unitField.setEnabled(false);
            errorLabel.setEnabled(false);
        }
    }

    public boolean isSaved() {
        return saved;
    }

    public Device getDevice() {
        return device;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        titleLabel = new JLabel();
        serialNumberField = new JTextField();
        nameLabel = new JLabel();
        serialLabel = new JLabel();
        validUntilLabel = new JLabel();
        okButton = new JButton();
        unitField = new JTextField();
        errorLabel = new JLabel();
        checkDateField = new SDataTextField();
        bottomSeparator = new JSeparator();
        topSeparator = new JSeparator();
        methodicCheckBox = new JCheckBox();
        errorField = new JTextField();
        unitLabel = new JLabel();
        checkDateButton = new JButton();
        nameScrollPane = new JScrollPane();
        nameArea = new JTextArea();
        lastVerificationLabel = new JLabel();
        verificationDateField = new SDataTextField();
        verificationDateButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // With setResizable(false) and pack() below, the preferred 495x405 size is the size the
        // window actually gets.
        setMinimumSize(new Dimension(395, 320));
        setPreferredSize(new Dimension(495, 405));
        setResizable(false);
        // Components are placed at fixed positions; a width or height of -1 in AbsoluteConstraints
        // means the component's preferred size.
        getContentPane().setLayout(new AbsoluteLayout());

        titleLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        titleLabel.setText("Редактирование данных");
        getContentPane().add(titleLabel, new AbsoluteConstraints(10, 0, -1, 30));

        serialNumberField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // DeviceVerifier finds fields by the names set with setName, for example DEVICE_NAME and
        // DEVICE_UNIT, so renaming one breaks its check.
        serialNumberField.setName("DEVICE_NUMBER"); // NOI18N
        getContentPane().add(serialNumberField, new AbsoluteConstraints(140, 130, 340, -1));

        nameLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        nameLabel.setText("Название прибора");
        getContentPane().add(nameLabel, new AbsoluteConstraints(10, 40, -1, 20));

        serialLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        serialLabel.setText("Серийный номер");
        getContentPane().add(serialLabel, new AbsoluteConstraints(10, 130, -1, 20));

        validUntilLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        validUntilLabel.setText("Поверен до");
        getContentPane().add(validUntilLabel, new AbsoluteConstraints(10, 190, -1, 20));

        okButton.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        okButton.setText("OK");
        okButton.setName("BTN_OK"); // NOI18N
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onOkClicked(evt);
            }
        });
        getContentPane().add(okButton, new AbsoluteConstraints(290, 340, 190, -1));

        unitField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        unitField.setName("DEVICE_UNIT"); // NOI18N
        // Whether this field is enabled is decided by updateErrorFieldsEnabled, from the methodic
        // checkbox.
        getContentPane().add(unitField, new AbsoluteConstraints(140, 270, 110, -1));

        errorLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        errorLabel.setText("Погрешность");
        getContentPane().add(errorLabel, new AbsoluteConstraints(10, 300, 110, 20));

        checkDateField.setBackground(new Color(250, 250, 250));
        checkDateField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        checkDateField.setMinimumSize(new Dimension(110, 21));
        checkDateField.setName("CHECK_DATE"); // NOI18N
        checkDateField.setPreferredSize(new Dimension(110, 21));
        getContentPane().add(checkDateField, new AbsoluteConstraints(170, 190, 80, -1));
        getContentPane().add(bottomSeparator, new AbsoluteConstraints(10, 330, 470, 10));
        getContentPane().add(topSeparator, new AbsoluteConstraints(10, 30, 470, 10));

        methodicCheckBox.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        methodicCheckBox.setText("Методика измерения количественная");
        // DeviceVerifier reads this box by the name COUNT_METHODIC to decide whether units are
        // required.
        methodicCheckBox.setName("COUNT_METHODIC"); // NOI18N
        // The item listener fires on every selection change of the box, whether from a click or
        // from code, so the enabled fields stay in step with it.
        methodicCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                onMethodicChanged(evt);
            }
        });
        getContentPane().add(methodicCheckBox, new AbsoluteConstraints(10, 240, -1, -1));

        errorField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        errorField.setName("DEVICE_ERROR"); // NOI18N
        getContentPane().add(errorField, new AbsoluteConstraints(140, 300, 340, -1));

        unitLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        unitLabel.setText("Единицы измерения");
        getContentPane().add(unitLabel, new AbsoluteConstraints(10, 270, -1, 20));

        checkDateButton.setIcon(new ImageIcon(getClass().getResource("/image/calendar.png"))); // NOI18N
        checkDateButton.setMaximumSize(new Dimension(23, 23));
        checkDateButton.setMinimumSize(new Dimension(23, 23));
        checkDateButton.setName("BTN_DATE_BEGIN"); // NOI18N
        checkDateButton.setPreferredSize(new Dimension(25, 25));
        checkDateButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onCheckDateCalendar(evt);
            }
        });
        getContentPane().add(checkDateButton, new AbsoluteConstraints(250, 189, 30, 23));

        nameArea.setColumns(20);
        nameArea.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        nameArea.setLineWrap(true);
        nameArea.setRows(5);
        nameArea.setWrapStyleWord(true);
        nameArea.setName("DEVICE_NAME"); // NOI18N
        nameScrollPane.setViewportView(nameArea);

        // Word wrapping is on, so the name scrolls only vertically inside its fixed 340-pixel-wide
        // box.
        getContentPane().add(nameScrollPane, new AbsoluteConstraints(140, 40, 340, -1));

        lastVerificationLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        lastVerificationLabel.setText("Дата последней поверки");
        getContentPane().add(lastVerificationLabel, new AbsoluteConstraints(10, 160, 160, 20));

        verificationDateField.setBackground(new Color(250, 250, 250));
        verificationDateField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        verificationDateField.setMinimumSize(new Dimension(110, 21));
        verificationDateField.setName("DATE_VERIFICATION"); // NOI18N
        verificationDateField.setPreferredSize(new Dimension(110, 21));
        getContentPane().add(verificationDateField, new AbsoluteConstraints(170, 160, 80, -1));

        verificationDateButton.setIcon(new ImageIcon(getClass().getResource("/image/calendar.png"))); // NOI18N
        verificationDateButton.setMaximumSize(new Dimension(23, 23));
        verificationDateButton.setMinimumSize(new Dimension(23, 23));
        verificationDateButton.setName("BTN_DATE_BEGIN"); // NOI18N
        verificationDateButton.setPreferredSize(new Dimension(25, 25));
        verificationDateButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onVerificationDateCalendar(evt);
            }
        });
        getContentPane().add(verificationDateButton, new AbsoluteConstraints(250, 159, 30, 23));

        // pack sizes the dialog to its preferred size before the constructor centres it on the
        // owner.
        pack();
    }

    private void onMethodicChanged(ItemEvent evt) {
        updateErrorFieldsEnabled();
    }

    /**
     * Order matters: fields are normalized before the verifier runs, so the checks see normalized
     * text, and borders are reset first so highlights from an earlier failed attempt are cleared.
     */
    private void onOkClicked(ActionEvent evt) {
        ComponentsManager comps = new ComponentsManager(this);
        ProtocolFormatter.normalizeAllFields(comps);
        DeviceVerifier.resetBorders(this);
        
        // All checks run when the verifier is constructed; an empty name, or empty units while the
        // box is ticked, blocks the save.
        DeviceVerifier ver = new DeviceVerifier(comps);
        if (ver.hasProblems()) {
            ver.highlightAll(this);
            // All error messages go into one message box, and the method returns so the user can
            // correct the form without losing input.
            SUtil.Msgbox(this, "Сохранение невозможно: " + ver.joinErrors());
            return;
        }
        
        // Writes into the same object that was passed to openEdit, so the caller sees the changes
        // without taking a copy.
        comps.fillEntityFromFields(device);
        saved = true;
        
        // dispose ends the modal wait, handing control back to the code that called openNew or
        // openEdit.
        dispose();
    }

    private void onCheckDateCalendar(ActionEvent evt) {
        // Opens a calendar picker and puts the chosen date into the date field beside
        // validUntilLabel; the other calendar button does the same for the verification date
        // field.
        SOptionPane.setDateFromCalendar2InField(this, checkDateField);
    }

    private void onVerificationDateCalendar(ActionEvent evt) {
        SOptionPane.setDateFromCalendar2InField(this, verificationDateField);
    }

    private JButton checkDateButton;
    private JButton verificationDateButton;
    private JButton okButton;
    private JCheckBox methodicCheckBox;
    private JLabel titleLabel;
    private JLabel nameLabel;
    private JLabel serialLabel;
    private JLabel validUntilLabel;
    private JLabel lastVerificationLabel;
    private JScrollPane nameScrollPane;
    private JSeparator bottomSeparator;
    private JSeparator topSeparator;
    private JLabel errorLabel;
    private JLabel unitLabel;
    private SDataTextField checkDateField;
    private SDataTextField verificationDateField;
    private JTextField errorField;
    private JTextArea nameArea;
    private JTextField serialNumberField;
    private JTextField unitField;
}
