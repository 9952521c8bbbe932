/*
 * A modal Swing dialog edits one User: employee name, post and group, an account with access
 * level, password and role list, and an examiner's certificate with number, issuing body and two
 * dates. A caller opens it with showNew or showForUser, which block until the dialog is disposed,
 * and then reads isSaved and getUser. Plain field values pass between the User and the named
 * components through ComponentsManager, while level and roles are handled here: the level combo's
 * index maps to an AccessLevel whose default rights refill RoleListModel, and on OK the model's
 * role codes are written back as a string. Two check boxes switch the account and document groups
 * on or off.
 */
package unnamed;

import alcohol.entity.User;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.SDataTextField;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

/**
 * Modal because the constructor passes true to JDialog, so each show method blocks in setVisible
 * until onOk or the window's close button disposes the dialog.
 */
public class UserEditDialog extends JDialog {

    /**
     * The entity being edited: a fresh User from showNew or the caller's own record from
     * showForUser, which onOk writes into in place.
     */
    private User user;
    /**
     * Built with null, so it starts empty; it holds NamedCode roles whose names the list shows and
     * whose codes onOk saves.
     */
    private final RoleListModel roleModel = new RoleListModel(null);
    /**
     * False until onOk passes validation; closing the window only disposes it, so it stays false
     * then.
     */
    private boolean saved;
    private final ComponentsManager componentsManager;

    /**
     * Creates new form UserEditDialog
     */
    public UserEditDialog(JDialog parent) {
        super(parent, true);
        initComponents();
        // Swaps out the one-item placeholder model that initComponents installed.
        rolesList.setModel(roleModel);
        setLocationRelativeTo(parent);
        componentsManager = new ComponentsManager(this);
        // The order of these three items is the index that AccessLevel.getLevelIndex and
        // getLevelByIndex translate, so reordering them changes which level each label saves as.
        levelCombo.removeAllItems();
        levelCombo.addItem("Администратор программы");
        levelCombo.addItem("Руководитель подразделения");
        levelCombo.addItem("Сотрудник");
    }

    /**
     * Prepares a blank User and blocks until the dialog closes; the caller should check isSaved
     * before using getUser.
     */
    public void showNew() {
        user = new User();       
        saved = false;
        // JComboBox.setSelectedItem always fires an action event, so onLevelChanged also runs
        // here, with a selected index of -1.
        levelCombo.setSelectedItem(null);
        // Both groups start disabled; the check boxes themselves stay enabled so the user can
        // switch the groups on.
        setAccountEnabled(false);
        setDocumentsEnabled(false);
        setVisible(true);
    }

    /**
     * Loads an existing record and blocks until the dialog closes; record is the same object
     * getUser later returns.
     */
    public void showForUser(User record) {
        this.user = record;
        ComponentsManager comps = new ComponentsManager(this);
        // Runs before the check boxes are read below, so the enabled groups can follow the loaded
        // values.
        comps.fillFieldsFromEntity(user);
        // With no stored level the combo keeps its current selection and no default rights are
        // loaded.
        if (user.getLevel() != null) {
            // setSelectedIndex always fires an action event, so onLevelChanged runs here and
            // replaces the role list with that level's default rights. The user's stored roles
            // replace them on the next line, so the two steps must stay in this order.
            levelCombo.setSelectedIndex(AccessLevel.getLevelIndex(user.getLevel()));
        }
        // A null or empty roles string leaves the list empty, even if a level's defaults were
        // loaded just above.
        roleModel.replaceRoles(user.getRoles());
        saved = false;
        // JCheckBox.setSelected fires no action event, so the toggle listeners never run during
        // the fill; the groups are synced here by hand.
        setAccountEnabled(hasAccountBox.isSelected());
        setDocumentsEnabled(includedInExaminationBox.isSelected());
        setVisible(true);
    }

    /**
     * Meaningful only after a show method has returned.
     */
    public boolean isSaved() {
        return saved;
    }

    public User getUser() {
        return user;
    }

    /**
     * Switches the account controls as one group; hasAccountBox, which drives this, is not in the
     * set, so it can always turn the group back on.
     */
    private void setAccountEnabled(boolean val) {
        rolesLabel.setEnabled(val);
        passwordLabel.setEnabled(val);
        passwordField.setEnabled(val);
        levelCombo.setEnabled(val);
        addRoleButton.setEnabled(val);
        deleteRoleButton.setEnabled(val);
    }

    /**
     * Switches the certificate controls as one group; includedInExaminationBox, which drives this,
     * stays enabled.
     */
    private void setDocumentsEnabled(boolean val) {
        numberLabel.setEnabled(val);
        numberField.setEnabled(val);
        issuingOrgLabel.setEnabled(val);
        issuingOrgArea.setEnabled(val);
        issueDateLabel.setEnabled(val);
        issueDateField.setEnabled(val);
        beginDateButton.setEnabled(val);
        endDateLabel.setEnabled(val);
        endDateField.setEnabled(val);
        endDateButton.setEnabled(val);
    }

    /**
     * Inner, non-static class, so it can read the enclosing dialog's user; it tells the JList
     * about changes through the AbstractListModel fire methods.
     */
    class RoleListModel extends AbstractListModel {

        private final List<NamedCode> roles = new ArrayList<>();

        /**
         * With null or an empty string, as when the dialog's field is created, it returns at once
         * and the model starts empty.
         */
        public RoleListModel(String line) {
            if (line == null || line.isEmpty()) {
                return;
            }
            List<String> roleList = Arrays.asList(user.getRoles().split(" "));
            for (String stRole : roleList) {
                roles.add(RoleStore.findById(Integer.parseInt(stRole)));
            }
        }

        /**
         * Parses space-separated integer ids and appends the role RoleStore.findById returns for
         * each, so "3 7" adds two entries. There is no duplicate check, so "3 3" adds that role
         * twice, and a token that is not an integer, such as the empty one two adjacent spaces
         * produce, makes Integer.parseInt throw NumberFormatException.
         */
        public void addRoles(String line) {
            if (line == null || line.isEmpty()) {
                return;
            }
            List<String> roleList = Arrays.asList(line.split(" "));
            for (String stRole : roleList) {
                roles.add(RoleStore.findById(Integer.parseInt(stRole)));
            }
        }

        /**
         * Discards the current roles and loads those in line; a null or empty line leaves the
         * model empty.
         */
        public void replaceRoles(String line) {
            int size = roles.size();
            roles.clear();
            // Reported as a removal, so the list drops a selection past the new end.
            if (size > 0) {
                fireIntervalRemoved(this, 0, size - 1);
            }
            fireContentsChanged(this, 0, roles.size());
            addRoles(line);
        }

        /**
         * Appends each role not already present, judged by NamedCode equality through
         * List.contains, keeping existing order; repeats inside newRoles are skipped too, since
         * each added role is found by the next contains check.
         */
        public void addAllUnique(List<NamedCode> newRoles) {
            for (NamedCode role : newRoles) {
                if (!roles.contains(role)) {
                    roles.add(role);
                }
            }
            fireContentsChanged(this, 0, roles.size());
        }
        
        /**
         * index must be within 0 to size-1, or List.remove throws IndexOutOfBoundsException, which
         * is why onDeleteRole checks for -1 first.
         */
        public void removeAt(int index){
            roles.remove(index);
            fireIntervalRemoved(this, index, index);
        }

        @Override
        public int getSize() {
            return roles.size();
        }

        @Override
        public Object getElementAt(int index) {
            // The list shows role names; the codes stay in the NamedCode objects for onOk.
            return roles.get(index).getName();
        }
    }

    /**
     * Builds the fixed-size form with absolute coordinates: employee panel on top, account panel
     * below it, documents panel under that and the OK button at the bottom. Inputs get identifiers
     * with setName, and the buttons, check boxes and level combo get listeners that call the on*
     * handlers.
     */
    private void initComponents() {

        titleLabel = new JLabel();
        okButton = new JButton();
        bottomSeparator = new JSeparator();
        topSeparator = new JSeparator();
        employeePanel = new JPanel();
        postField = new JTextField();
        patronymicField = new JTextField();
        nameField = new JTextField();
        surnameField = new JTextField();
        surnameLabel = new JLabel();
        nameLabel = new JLabel();
        patronymicLabel = new JLabel();
        groupLabel = new JLabel();
        medGroupCombo = new JComboBox<>();
        positionLabel = new JLabel();
        documentsPanel = new JPanel();
        issueDateField = new SDataTextField();
        beginDateButton = new JButton();
        hospitalScroll = new JScrollPane();
        issuingOrgArea = new JTextArea();
        numberField = new JTextField();
        numberLabel = new JLabel();
        issuingOrgLabel = new JLabel();
        issueDateLabel = new JLabel();
        endDateButton = new JButton();
        endDateField = new SDataTextField();
        endDateLabel = new JLabel();
        includedInExaminationBox = new JCheckBox();
        accountPanel = new JPanel();
        rolesLabel = new JLabel();
        hasAccountBox = new JCheckBox();
        levelCombo = new JComboBox<>();
        passwordField = new JPasswordField();
        passwordLabel = new JLabel();
        rolesScroll = new JScrollPane();
        rolesList = new JList<>();
        addRoleButton = new JButton();
        deleteRoleButton = new JButton();
        accessLevelLabel = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Minimum and preferred size are equal and resizing is off, so the absolute positions
        // below always fit the window.
        setMinimumSize(new Dimension(715, 625));
        setPreferredSize(new Dimension(715, 625));
        setResizable(false);
        getContentPane().setLayout(new AbsoluteLayout());

        titleLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        titleLabel.setText("Редактирование данных");
        getContentPane().add(titleLabel, new AbsoluteConstraints(10, 0, 280, 30));

        okButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        okButton.setText("OK");
        okButton.setName("BTN_OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onOk(evt);
            }
        });
        getContentPane().add(okButton, new AbsoluteConstraints(340, 560, 360, -1));
        getContentPane().add(bottomSeparator, new AbsoluteConstraints(10, 550, 690, 10));
        getContentPane().add(topSeparator, new AbsoluteConstraints(10, 30, 690, 10));

        employeePanel.setBorder(BorderFactory.createTitledBorder(null, "Сотрудник", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 12))); // NOI18N
        employeePanel.setLayout(new AbsoluteLayout());

        postField.setFont(new Font("Tahoma", 0, 12));
        postField.setName("POST");
        employeePanel.add(postField, new AbsoluteConstraints(10, 90, 210, -1));

        patronymicField.setFont(new Font("Tahoma", 0, 12));
        patronymicField.setName("PATRONYMIC");
        employeePanel.add(patronymicField, new AbsoluteConstraints(450, 40, 210, -1));

        nameField.setFont(new Font("Tahoma", 0, 12));
        nameField.setName("NAME");
        employeePanel.add(nameField, new AbsoluteConstraints(230, 40, 210, -1));

        surnameField.setFont(new Font("Tahoma", 0, 12));
        surnameField.setName("SURNAME");
        employeePanel.add(surnameField, new AbsoluteConstraints(10, 40, 210, -1));

        surnameLabel.setFont(new Font("Tahoma", 0, 12));
        surnameLabel.setText("Фамилия");
        employeePanel.add(surnameLabel, new AbsoluteConstraints(10, 20, -1, 20));

        nameLabel.setFont(new Font("Tahoma", 0, 12));
        nameLabel.setText("Имя");
        employeePanel.add(nameLabel, new AbsoluteConstraints(230, 20, -1, 20));

        patronymicLabel.setFont(new Font("Tahoma", 0, 12));
        patronymicLabel.setText("Отчество");
        employeePanel.add(patronymicLabel, new AbsoluteConstraints(450, 20, -1, 20));

        groupLabel.setFont(new Font("Tahoma", 0, 12));
        groupLabel.setText("Группа");
        employeePanel.add(groupLabel, new AbsoluteConstraints(230, 70, 80, 20));

        medGroupCombo.setFont(new Font("Tahoma", 0, 12));
        medGroupCombo.setModel(new DefaultComboBoxModel<String>(new String[]{"Врач", "Фельдшер"}));
        medGroupCombo.setName("MEDGROUP");
        employeePanel.add(medGroupCombo, new AbsoluteConstraints(230, 90, 210, -1));

        positionLabel.setFont(new Font("Tahoma", 0, 12));
        positionLabel.setText("Должность");
        employeePanel.add(positionLabel, new AbsoluteConstraints(10, 70, -1, 20));

        getContentPane().add(employeePanel, new AbsoluteConstraints(10, 40, 690, 120));

        documentsPanel.setBorder(BorderFactory.createTitledBorder(null, "Документы для проведения освидетельствования", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 12))); // NOI18N
        documentsPanel.setLayout(new AbsoluteLayout());

        issueDateField.setBackground(new java.awt.Color(250, 250, 250));
        issueDateField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        issueDateField.setMinimumSize(new java.awt.Dimension(110, 21));
        issueDateField.setName("BLANK_DATE"); // NOI18N
        issueDateField.setPreferredSize(new java.awt.Dimension(110, 21));
        documentsPanel.add(issueDateField, new AbsoluteConstraints(90, 150, 80, -1));

        beginDateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/calendar.png"))); // NOI18N
        beginDateButton.setMaximumSize(new java.awt.Dimension(23, 23));
        beginDateButton.setMinimumSize(new java.awt.Dimension(23, 23));
        beginDateButton.setName("BTN_DATE_BEGIN"); // NOI18N
        beginDateButton.setPreferredSize(new java.awt.Dimension(25, 25));
        beginDateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onPickBeginDate(evt);
            }
        });
        documentsPanel.add(beginDateButton, new AbsoluteConstraints(170, 149, 30, 23));

        issuingOrgArea.setColumns(20);
        issuingOrgArea.setFont(new Font("Tahoma", 0, 12));
        issuingOrgArea.setLineWrap(true);
        issuingOrgArea.setRows(5);
        issuingOrgArea.setWrapStyleWord(true);
        issuingOrgArea.setName("BLANK_HOSPITAL");
        hospitalScroll.setViewportView(issuingOrgArea);

        documentsPanel.add(hospitalScroll, new AbsoluteConstraints(150, 80, 530, 60));

        numberField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        numberField.setName("BLANK_NUMBER"); // NOI18N
        documentsPanel.add(numberField, new AbsoluteConstraints(150, 50, 230, -1));

        numberLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        numberLabel.setText("Номер удостоверения");
        documentsPanel.add(numberLabel, new AbsoluteConstraints(10, 50, -1, 20));

        issuingOrgLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        issuingOrgLabel.setText("<html>Каким учреждением выдано</html>");
        documentsPanel.add(issuingOrgLabel, new AbsoluteConstraints(10, 80, 130, 40));

        issueDateLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        issueDateLabel.setText("Дата выдачи");
        documentsPanel.add(issueDateLabel, new AbsoluteConstraints(10, 150, -1, 20));

        endDateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/calendar.png"))); // NOI18N
        endDateButton.setMaximumSize(new java.awt.Dimension(23, 23));
        endDateButton.setMinimumSize(new java.awt.Dimension(23, 23));
        endDateButton.setName("BTN_DATE_BEGIN"); // NOI18N
        endDateButton.setPreferredSize(new java.awt.Dimension(25, 25));
        endDateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onPickEndDate(evt);
            }
        });
        documentsPanel.add(endDateButton, new AbsoluteConstraints(460, 149, 30, 23));

        endDateField.setBackground(new java.awt.Color(250, 250, 250));
        endDateField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        endDateField.setMinimumSize(new java.awt.Dimension(110, 21));
        endDateField.setName("BLANK_END_DATE"); // NOI18N
        endDateField.setPreferredSize(new java.awt.Dimension(110, 21));
        documentsPanel.add(endDateField, new AbsoluteConstraints(380, 150, 80, -1));

        endDateLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        endDateLabel.setText("Дата окончания действия");
        documentsPanel.add(endDateLabel, new AbsoluteConstraints(220, 150, 160, 20));

        includedInExaminationBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        includedInExaminationBox.setText("Включен в качестве специалиста по проведению освидетельствования");
        includedInExaminationBox.setName("INCLUDED_IN_EXAMINATION"); // NOI18N
        includedInExaminationBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onDocumentsToggle(evt);
            }
        });
        documentsPanel.add(includedInExaminationBox, new AbsoluteConstraints(10, 20, 490, -1));

        getContentPane().add(documentsPanel, new AbsoluteConstraints(10, 360, 690, 180));

        accountPanel.setBorder(BorderFactory.createTitledBorder(null, "Учетная запись", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 12))); // NOI18N
        accountPanel.setLayout(new AbsoluteLayout());

        rolesLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        rolesLabel.setText("Роли");
        accountPanel.add(rolesLabel, new AbsoluteConstraints(10, 80, 100, 20));

        hasAccountBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        hasAccountBox.setText("Наличие аккаунта");
        hasAccountBox.setName("INCLUDED_IN_PROGRAMM"); // NOI18N
        hasAccountBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onAccountToggle(evt);
            }
        });
        accountPanel.add(hasAccountBox, new AbsoluteConstraints(10, 20, -1, -1));

        levelCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Placeholder items; the constructor removes them and adds the three access levels.
        levelCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        levelCombo.setName("LEVEL"); // NOI18N
        // Fires on programmatic selection changes too, as in showNew and showForUser, not only on
        // user choice.
        levelCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onLevelChanged(evt);
            }
        });
        accountPanel.add(levelCombo, new AbsoluteConstraints(120, 50, 230, -1));

        passwordField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        passwordField.setName("PASSWORD"); // NOI18N
        accountPanel.add(passwordField, new AbsoluteConstraints(450, 50, 230, -1));

        passwordLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        passwordLabel.setText("Пароль");
        accountPanel.add(passwordLabel, new AbsoluteConstraints(400, 50, -1, 20));

        // Placeholder model; the constructor replaces it with roleModel right after initComponents
        // returns.
        rolesList.setModel(new javax.swing.AbstractListModel() {
            String[] items = {"111"};

            @Override
            public int getSize() {
                return items.length;
            }

            public Object getElementAt(int i) {
                return items[i];
            }
        });
        rolesScroll.setViewportView(rolesList);

        accountPanel.add(rolesScroll, new AbsoluteConstraints(120, 80, 530, 80));

        addRoleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/add_22.png"))); // NOI18N
        addRoleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onAddRole(evt);
            }
        });
        accountPanel.add(addRoleButton, new AbsoluteConstraints(651, 80, 30, 30));

        deleteRoleButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/delete22.png"))); // NOI18N
        deleteRoleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onDeleteRole(evt);
            }
        });
        accountPanel.add(deleteRoleButton, new AbsoluteConstraints(651, 110, 30, 30));

        accessLevelLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        accessLevelLabel.setText("Уровень доступа");
        accountPanel.add(accessLevelLabel, new AbsoluteConstraints(10, 50, 100, 20));

        getContentPane().add(accountPanel, new AbsoluteConstraints(10, 170, 690, 170));

        // Window.pack sizes the dialog to the preferred size set above.
        pack();
    }

    /**
     * Passes issueDateField, with this dialog, to the SOptionPane calendar helper to take the
     * picked date.
     */
    private void onPickBeginDate(java.awt.event.ActionEvent evt) {
        SOptionPane.setDateFromCalendar2InField(this, issueDateField);
    }

    /**
     * Only if the form passes validation does it copy the form into user, set saved and close;
     * otherwise the dialog stays open with the bad fields highlighted.
     */
    private void onOk(java.awt.event.ActionEvent evt) {
        ComponentsManager comps = new ComponentsManager(this);
        // нормализуем значения
        ProtocolFormatter.normalizeAllFields(comps);
        // проверяем правильность значений
        UserFormVerifier.resetBorders(this);
        UserFormVerifier ver = new UserFormVerifier(comps);
        if (ver.hasProblems()) {
            ver.highlightAll(this);
            SUtil.Msgbox(this, "Сохранение невозможно: " + ver.joinErrors());
            return;
        }
        // заносим данные в сущность
        comps.fillEntityFromFields(user);
        // The level comes from the combo index whatever hasAccountBox says; an index of -1, when
        // nothing is selected, is passed to AccessLevel as is.
        user.setLevel(AccessLevel.getLevelByIndex(levelCombo.getSelectedIndex()));
        // Only codes are stored: a model holding roles with codes 2 and 5 passes the array {2, 5}
        // to RoleStore.rolesToString.
        user.setRoles(RoleStore.rolesToString(roleModel.roles.stream().mapToInt(NamedCode::getCode).toArray()));
        saved = true;
        // Disposing ends the modal setVisible call, so the show method returns to its caller.
        dispose();
    }

    /**
     * Runs only on user clicks, since setSelected fires no action event; showForUser syncs the
     * group itself.
     */
    private void onAccountToggle(java.awt.event.ActionEvent evt) {
        setAccountEnabled(hasAccountBox.isSelected());
    }

    /**
     * Passes endDateField, with this dialog, to the same calendar helper the issue date uses.
     */
    private void onPickEndDate(java.awt.event.ActionEvent evt) {
        SOptionPane.setDateFromCalendar2InField(this, endDateField);
    }

    private void onDocumentsToggle(java.awt.event.ActionEvent evt) {
        setDocumentsEnabled(includedInExaminationBox.isSelected());
    }

    private void onAddRole(java.awt.event.ActionEvent evt) {
        // Roles are added only when the picker reports confirmation, and addAllUnique skips ones
        // already listed.
        RoleSelectionDialog dialog = new RoleSelectionDialog(this);
        dialog.open();
        if (dialog.isConfirmed()) {
            roleModel.addAllUnique(dialog.getSelectedRoles());
        }
    }

    private void onDeleteRole(java.awt.event.ActionEvent evt) {
        // -1 means no selection; with several rows selected, getSelectedIndex gives the lowest, so
        // only that one is removed.
        if (rolesList.getSelectedIndex() != -1) {
            roleModel.removeAt(rolesList.getSelectedIndex());
        }
    }

    /**
     * Any selection change, by the user or by code, replaces the whole role list with the chosen
     * level's default rights, dropping roles added or removed by hand.
     */
    private void onLevelChanged(java.awt.event.ActionEvent evt) {
       String roles = AccessLevel.getLevelRights(AccessLevel.getLevelByIndex(levelCombo.getSelectedIndex()));
       roleModel.replaceRoles(roles);
    }

    private JButton addRoleButton;
    private JButton endDateButton;
    private JButton beginDateButton;
    private JButton deleteRoleButton;
    private JButton okButton;
    private JCheckBox hasAccountBox;
    private JCheckBox includedInExaminationBox;
    /**
     * Raw type; its items are the three level strings the constructor adds.
     */
    private JComboBox levelCombo;
    private JComboBox<String> medGroupCombo;
    private JLabel titleLabel;
    private JLabel surnameLabel;
    private JLabel nameLabel;
    private JLabel groupLabel;
    private JLabel patronymicLabel;
    private JLabel positionLabel;
    private JPanel employeePanel;
    private JPanel documentsPanel;
    private JPanel accountPanel;
    private JScrollPane hospitalScroll;
    private JScrollPane rolesScroll;
    private JSeparator bottomSeparator;
    private JSeparator topSeparator;
    private JLabel issuingOrgLabel;
    private JLabel endDateLabel;
    private JLabel issueDateLabel;
    private JLabel rolesLabel;
    private JLabel accessLevelLabel;
    private JLabel numberLabel;
    private JLabel passwordLabel;
    /**
     * Raw type, so it accepts RoleListModel, which extends the raw AbstractListModel.
     */
    private JList rolesList;
    private SDataTextField endDateField;
    private JTextArea issuingOrgArea;
    private SDataTextField issueDateField;
    private JTextField nameField;
    private JTextField numberField;
    private JPasswordField passwordField;
    private JTextField patronymicField;
    private JTextField postField;
    private JTextField surnameField;
}
