/*
 * Edits program preferences in a modal dialog with three tabs: act printing options, the exam
 * interval minutes, deadline reminders, order mode, and the database connection with its server
 * and backup subpanels. The constructor builds the controls, groups the radios and adds digit
 * filters. loadSettings then fills the controls from KeyValueStore and the program properties and
 * records useServer and standardPage as baselines. On OK, confirmAndApply asks hasChanges whether
 * those baselines or the live server panel differ. If they do, it prompts and can save and
 * restart; otherwise it saves through saveSettings and disposes. The radio and checkbox listeners
 * keep enabled states in step through updateDatabaseMode and updateReminderEnabled.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.util.Properties;

import ru.medsoftpro.util.DigitFilter;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

/**
 * Modal configuration dialog. Values are read from KeyValueStore and the program properties in
 * loadSettings and written back in saveSettings. OK saves, with a restart when hasChanges reports
 * one is needed. Cancel or closing the window discards all edits.
 */
public class PreferencesDialog extends javax.swing.JDialog {

  /**
   * Only onOk assigns this, so it stays false when the dialog is left through Cancel or the
   * window's close box.
   */
  private boolean confirmed;
  /**
   * USE_SERVER as read by the last loadSettings. hasChanges compares the connection radio against
   * this baseline, and saveSettings never updates it.
   */
  public boolean useServer;
  /**
   * STANDART_PAGE as read by the last loadSettings. This is the baseline hasChanges uses for the
   * page type combo.
   */
  public boolean standardPage;

  public PreferencesDialog(java.awt.Frame parent) {
    // The dialog is modal, so setVisible(true) blocks the caller until dispose.
    super(parent, true);
    // This must run first, because every component used below is created here.
    initComponents();
    // The subpanels are prepared before their controls are enabled or disabled below, and
    // serverPanel.init receives this dialog.
    backupPanel.refresh();
    serverPanel.init(this);
    // ClientConnectionConfig reports the connection actually in use. It can differ from USE_SERVER when
    // that setting was changed without a restart, so the status label shows the live connection,
    // not the radio choice.
    ClientConnectionConfig connectionConfig = new ClientConnectionConfig();
    if (connectionConfig.isServerUsed()) {
      // These enabled states are provisional. loadSettings ends with updateDatabaseMode, which
      // resets them to match the loaded radio.
      backupPanel.setControlsEnabled(false);
      serverPanel.setControlsEnabled(true);
      statusLabel.setText("Текущее подключение: сервер базы данных");
    } else {
      backupPanel.setControlsEnabled(true);
      serverPanel.setControlsEnabled(false);
      statusLabel.setText("Текущее подключение: встроенная база данных");
    }
    // Centers using the size fixed by pack in initComponents. With a null parent, Swing centers
    // the dialog on the screen.
    setLocationRelativeTo(parent);
    setTitle("Конфигурация");
    // The groups are filled after initComponents creates the radios and before loadSettings runs.
    // That way selecting one radio in a pair clears the other.
    connectionGroup.add(embeddedRadio);
    connectionGroup.add(serverRadio);
    reminderGroup.add(lineReminderRadio);
    reminderGroup.add(panelReminderRadio);
    // The fields accept digits only. saveInterval still checks the range.
    DigitFilter.addFilter(firstIntervalField);
    DigitFilter.addFilter(secondIntervalField);
    DigitFilter.addFilter(thirdIntervalField);
    DigitFilter.addFilter(fourthIntervalField);

    // Runs last, so the groups, filters and subpanels already exist when values are placed in the
    // controls and the enabled states are recalculated.
    loadSettings();
  }

  /**
   * Fills every control from stored values and resets the baselines used by hasChanges. Calling it
   * again discards unsaved edits.
   */
  public void loadSettings() {
    // parseBoolean ignores case and yields false for anything but "true", so a malformed stored
    // value shows as unchecked.
    laboratoryToAct.setSelected(Boolean.parseBoolean(KeyValueStore.getValueOrDefault("LABORATORY_TO_ACT", "false")));
    // The second argument is the value used when nothing is stored. On a fresh store, fillPrint
    // and testerCheck start checked, while laboratoryToAct and doctorIsUser start clear.
    fillPrint.setSelected(Boolean.parseBoolean(KeyValueStore.getValueOrDefault("FILL_PRINT", "true")));
    testerCheck.setSelected(Boolean.parseBoolean(KeyValueStore.getValueOrDefault("TESTER_CHECK", "true")));
    doctorIsUser.setSelected(Boolean.parseBoolean(KeyValueStore.getValueOrDefault("DOCTOR_IS_USER", "false")));
    // Both reminder radios share a group. A false here cannot deselect a member. If both keys read
    // true, the panel option wins because it is set last.
    lineReminderRadio.setSelected(Boolean.parseBoolean(KeyValueStore.getValueOrDefault("LINE_REMINDER", "true")));
    panelReminderRadio.setSelected(Boolean.parseBoolean(KeyValueStore.getValueOrDefault("PANEL_REMINDER", "false")));
    // Defaults to checked when the key is absent, like fillPrint and testerCheck.
    workOrder262.setSelected(Boolean.parseBoolean(KeyValueStore.getValueOrDefault("WORK_ORDER_262", "true")));

    // Both of these default to unchecked. saveSettings writes each back under the same key.
    editNumber.setSelected(Boolean.parseBoolean(KeyValueStore.getValueOrDefault("EDIT_NUMBER", "false")));
    signFirstPage.setSelected(Boolean.parseBoolean(KeyValueStore.getValueOrDefault("SIGN_FIRST_PAGE", "false")));
    // The key spellings STANDART_PAGE and FOURS_INTERVAL must match saveSettings exactly, or
    // stored values are not found. The default "TRUE" parses as true.
    standardPage = Boolean.parseBoolean(KeyValueStore.getValueOrDefault("STANDART_PAGE", "TRUE"));
    // This repeats the test above, so the combo starts on index 0 exactly when standardPage is
    // true. hasChanges therefore reports nothing for the page type until the user picks the other
    // entry.
    if (Boolean.parseBoolean(KeyValueStore.getValueOrDefault("STANDART_PAGE", "TRUE"))) {
      // Index 0 is the standard page and index 1 the alternative one. hasChanges and saveSettings
      // rely on this order in the combo model.
      pageTypeCombo.setSelectedIndex(0);
    } else {
      pageTypeCombo.setSelectedIndex(1);
    }

    // These defaults must equal the ones passed to saveInterval. Otherwise an invalid entry would
    // save a different value than a fresh install shows.
    firstIntervalField.setText(KeyValueStore.getValueOrDefault("FIRST_INTERVAL", "2"));
    secondIntervalField.setText(KeyValueStore.getValueOrDefault("SECOND_INTERVAL", "20"));
    thirdIntervalField.setText(KeyValueStore.getValueOrDefault("THIRD_INTERVAL", "23"));
    fourthIntervalField.setText(KeyValueStore.getValueOrDefault("FOURS_INTERVAL", "25"));

    // USE_SERVER lives in the program properties, not in KeyValueStore.
    Properties prop = OptionsStore.getInstance().getProgrammProperties();
    // Any stored value other than "true", in any case, selects the embedded radio. For example,
    // "yes" or a missing key gives useServer false.
    useServer = Boolean.parseBoolean(prop.getProperty("USE_SERVER", "FALSE"));
    // Exactly one connection radio ends up selected. saveSettings relies on this to write
    // USE_SERVER.
    if (useServer) {
      serverRadio.setSelected(true);
    } else {
      embeddedRadio.setSelected(true);
    }

    // Programmatic setSelected fires no ActionListener, so the enabled states are brought in line
    // with the loaded values here.
    updateReminderEnabled();
    updateDatabaseMode();
  }

  /**
   * Reflects the radio as currently edited, not the stored USE_SERVER or the connection in use.
   * confirmAndApply uses it to choose the prompt text.
   */
  public boolean isServerSelected() {
    return serverRadio.isSelected();
  }

  // Changes that require a program restart
  public boolean hasChanges() {
    // Compares against the value loaded at open time, not against what is currently stored.
    if (((pageTypeCombo.getSelectedIndex() == 0) != standardPage)) {
      // For example, if standardPage was true and the user picked the alternative entry, the test
      // becomes false != true, so a restart is reported.
      return true;
    }
    // A switch in either direction, embedded to server or back, counts as a restart-requiring
    // change.
    if (serverRadio.isSelected() != useServer) {
      return true;
    }
    // Edits in the server panel require a restart only while the program is running on the server.
    // Edits in backupPanel never do.
    ClientConnectionConfig connectionConfig = new ClientConnectionConfig();
    // A new ClientConnectionConfig is built on each call, as in the constructor. For example, when
    // running embedded with edited server fields, this is false, and the edits are saved without
    // any prompt.
    if (connectionConfig.isServerUsed() && serverPanel.hasChanges()) {
      return true;
    }
    // Only the page type, the connection choice and live server edits reach this point as changes.
    // Interval, reminder and checkbox edits are saved by confirmAndApply without a prompt.
    return false;
  }

  /**
   * Writes every setting, not only the changed ones. The interval fields are validated on the way.
   */
  public void saveSettings() {

    // Each boolean is stored as Boolean.toString produces it, "true" or "false", which
    // loadSettings reads back with parseBoolean.
    KeyValueStore.save("LABORATORY_TO_ACT", Boolean.toString(laboratoryToAct.isSelected()));
    KeyValueStore.save("FILL_PRINT", Boolean.toString(fillPrint.isSelected()));
    KeyValueStore.save("TESTER_CHECK", Boolean.toString(testerCheck.isSelected()));
    KeyValueStore.save("DOCTOR_IS_USER", Boolean.toString(doctorIsUser.isSelected()));
    // Both reminder keys are written, so the stored pair mirrors the group and at most one is
    // true. If neither radio is selected, both store false, and reloading then selects neither.
    KeyValueStore.save("LINE_REMINDER", Boolean.toString(lineReminderRadio.isSelected()));
    KeyValueStore.save("PANEL_REMINDER", Boolean.toString(panelReminderRadio.isSelected()));
    KeyValueStore.save("EDIT_NUMBER", Boolean.toString(editNumber.isSelected()));
    KeyValueStore.save("SIGN_FIRST_PAGE", Boolean.toString(signFirstPage.isSelected()));
    KeyValueStore.save("WORK_ORDER_262", Boolean.toString(workOrder262.isSelected()));

    // Index 0 is stored as true (standard page), any other index as false.
    if (pageTypeCombo.getSelectedIndex() == 0) {
      KeyValueStore.save("STANDART_PAGE", Boolean.toString(true));
    } else {
      KeyValueStore.save("STANDART_PAGE", Boolean.toString(false));
    }

    // Invalid or out-of-range text is replaced by the default. For example, "0" or "75" in the
    // first field stores "2", while "05" passes and is stored as "05".
    saveInterval("FIRST_INTERVAL", firstIntervalField.getText(), "2", 1, 59);
    saveInterval("SECOND_INTERVAL", secondIntervalField.getText(), "20", 1, 59);
    saveInterval("THIRD_INTERVAL", thirdIntervalField.getText(), "23", 1, 59);
    saveInterval("FOURS_INTERVAL", fourthIntervalField.getText(), "25", 1, 59);

    // USE_SERVER is set on the Properties object here and is stored only by the
    // updateProgrammProperties call at the end.
    OptionsStore options = OptionsStore.getInstance();
    // If neither connection radio is selected, neither branch runs and USE_SERVER keeps its
    // previous value.
    if (serverRadio.isSelected()) {
      options.getProgrammProperties().setProperty("USE_SERVER", "TRUE");
    }
    if (embeddedRadio.isSelected()) {
      options.getProgrammProperties().setProperty("USE_SERVER", "FALSE");
    }
    // The panels save their own settings before the properties are flushed below. USE_SERVER is
    // set first: serverPanel writes it with its own fields and writes the server url only when
    // the saved mode is the server.
    backupPanel.saveSettings();
    serverPanel.saveSettings();

    // Runs after both subpanels have written, so their values and USE_SERVER from above are
    // included in the flush.
    options.updateProgrammProperties();
    options.updateUserProperties();
  }

  /**
   * Stores val only when it is a positive integer within min..max inclusive. Null, empty,
   * non-numeric or out-of-range text stores defaultValue instead. Accepted text is stored as
   * typed, not normalized.
   */
  private void saveInterval(String name, String val, String defaultValue, int min, int max) {
    String result;
    // Because && stops at the first false operand, SUtil.isPositiveInteger never receives null or
    // an empty string.
    if (val != null && !val.isEmpty() && SUtil.isPositiveInteger(val)) {
      final int intVal = Integer.parseInt(val);
      // For example, "59" parses to 59, which is inside 1..59, so it is stored. "60" fails the
      // upper bound and the default is stored instead.
      if (intVal >= min && intVal <= max) {
        result = val;
      } else {
        result = defaultValue;
      }
    } else {
      result = defaultValue;
    }
    // Exactly one write happens per call, so the key is always overwritten, even when the field
    // still holds its loaded text.
    KeyValueStore.save(name, result);
  }

  /**
   * When a restart is required, settings are saved only if the prompt returns 1. The program then
   * restarts and this process exits. Any other answer leaves the dialog open with nothing saved.
   * Without restart-requiring changes, it saves and closes.
   */
  private void confirmAndApply() {
    // hasChanges runs before anything is saved, so its baselines still hold the values read by
    // loadSettings.
    if (hasChanges()) {
      String message;
      if (isServerSelected()) {
        message = "После внесенных изменений программу необходимо перезапустить";
      } else {
        message = "После внесенных изменений программу необходимо перезапустить";
      }
      int ans
              = SOptionPane.msgbox(
                      this,
                      message,
                      "Внимание",
                      1, new String[]{"Перезапустить", "Отмена"});
      // When the prompt returns any other value, nothing here saves or disposes. The edited values
      // stay in the controls and the user can adjust them and press OK again.
      if (ans == 1) {
        saveSettings();
        // The new instance is started before exit. System.exit never returns, so nothing after
        // this call runs.
        ru.medsoftpro.util.Restart.start(this);
        System.exit(0);
      }
    } else {
      // dispose ends the modal loop, so the caller blocked in setVisible continues after the
      // settings are stored.
      saveSettings();
      dispose();
    }
  }

  /**
   * Only the panel for the chosen connection is editable. If neither radio is selected, the
   * enabled states stay as they are.
   */
  private void updateDatabaseMode() {
    // Called from loadSettings and from both radio listeners. For example, clicking serverRadio
    // disables backupPanel and enables serverPanel.
    if (serverRadio.isSelected()) {
      backupPanel.setControlsEnabled(false);
      serverPanel.setControlsEnabled(true);
    } else if (embeddedRadio.isSelected()) {
      backupPanel.setControlsEnabled(true);
      serverPanel.setControlsEnabled(false);
    }
  }

  /**
   * The reminder options are editable only while deadline checking is on. Their selection is still
   * saved when disabled.
   */
  private void updateReminderEnabled() {
    // Called from loadSettings and from the testerCheck listener. Unchecking testerCheck greys out
    // both radios but keeps whichever one is selected.
    lineReminderRadio.setEnabled(testerCheck.isSelected());
    panelReminderRadio.setEnabled(testerCheck.isSelected());
  }

  /**
   * Lays out three tabs and the OK and Cancel buttons on absolute coordinates in a 915 by 600
   * window. Moving a control means editing its AbsoluteConstraints, where -1 keeps the preferred
   * width or height.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents() {
    // connectionGroup and reminderGroup stay empty here. Their radios are added in the
    // constructor.
    connectionGroup = new javax.swing.ButtonGroup();
    spareGroupA = new javax.swing.ButtonGroup();
    spareGroupB = new javax.swing.ButtonGroup();
    reminderGroup = new javax.swing.ButtonGroup();
    tabbedPane = new javax.swing.JTabbedPane();
    page1Panel = new javax.swing.JPanel();
    actPanel = new javax.swing.JPanel();
    fillPrint = new javax.swing.JCheckBox();
    editNumber = new javax.swing.JCheckBox();
    pageTypeCombo = new javax.swing.JComboBox<>();
    signFirstPage = new javax.swing.JCheckBox();
    doctorIsUser = new javax.swing.JCheckBox();
    pageTypeLabel = new javax.swing.JLabel();
    laboratoryToAct = new javax.swing.JCheckBox();
    formPanel = new javax.swing.JPanel();
    fourthUnitLabel = new javax.swing.JLabel();
    fourthIntervalField = new javax.swing.JTextField();
    labelEndOfExam = new javax.swing.JLabel();
    labelSampling = new javax.swing.JLabel();
    thirdIntervalField = new javax.swing.JTextField();
    thirdUnitLabel = new javax.swing.JLabel();
    secondUnitLabel = new javax.swing.JLabel();
    secondIntervalField = new javax.swing.JTextField();
    labelSecondStudy = new javax.swing.JLabel();
    labelFirstToSecond = new javax.swing.JLabel();
    labelExamStart = new javax.swing.JLabel();
    labelFirstStudy = new javax.swing.JLabel();
    firstIntervalField = new javax.swing.JTextField();
    firstUnitLabel = new javax.swing.JLabel();
    deadlinesPanel = new javax.swing.JPanel();
    page2Panel = new javax.swing.JPanel();
    testerCheck = new javax.swing.JCheckBox();
    lineReminderRadio = new javax.swing.JRadioButton();
    panelReminderRadio = new javax.swing.JRadioButton();
    orderPanel = new javax.swing.JPanel();
    workOrder262 = new javax.swing.JCheckBox();
    databaseTabPanel = new javax.swing.JPanel();
    // serverPanel and backupPanel load and save their own values. The constructor sets them up,
    // and saveSettings calls their saveSettings.
    serverPanel = new DbConnectionPanel();
    connectionPanel = new javax.swing.JPanel();
    embeddedRadio = new javax.swing.JRadioButton();
    serverRadio = new javax.swing.JRadioButton();
    statusLabel = new javax.swing.JLabel();
    backupPanel = new BackupSettingsPanel();
    buttonPanel = new javax.swing.JPanel();
    okButton = new javax.swing.JButton();
    cancelButton = new javax.swing.JButton();

    // Closing the window acts like Cancel: the dialog is disposed and nothing is saved.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    // Minimum and preferred size are equal, so pack leaves the window at 915 by 600.
    setMinimumSize(new java.awt.Dimension(915, 600));
    setPreferredSize(new java.awt.Dimension(915, 600));
    getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    tabbedPane.setToolTipText("");
    tabbedPane.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    tabbedPane.setMinimumSize(new java.awt.Dimension(880, 500));
    tabbedPane.setPreferredSize(new java.awt.Dimension(880, 500));

    page1Panel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    actPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Акт освидетельствоания", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 12))); // NOI18N
    actPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    fillPrint.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    fillPrint.setText("Печатать только полностью заполненный акт");
    actPanel.add(fillPrint, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 370, -1));

    editNumber.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    editNumber.setText("Разрешить редактировать номер и дату выдачи при редактировании акта освидетельствования");
    actPanel.add(editNumber, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 660, -1));

    pageTypeCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    // The entry order is significant, because the selected index is what gets stored.
    pageTypeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Стандартный", "Альтернативный (иной порядок полей, добавлено поле \"Изменения психической деятельности освидетельствоваемого\")" }));
    actPanel.add(pageTypeCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 120, 810, -1));

    signFirstPage.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    signFirstPage.setText("Подпись врача на всех страницах акта (а не только на последней)");
    signFirstPage.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onSignFirstPage(evt);
      }
    });
    actPanel.add(signFirstPage, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, 660, -1));

    doctorIsUser.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    doctorIsUser.setText("В качестве освидетельствующего в акт вносится владелец учетной записи");
    doctorIsUser.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onDoctorIsUser(evt);
      }
    });
    actPanel.add(doctorIsUser, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 510, -1));

    pageTypeLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    pageTypeLabel.setText("Вид страницы 2 панели акта освидетельствования");
    actPanel.add(pageTypeLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 90, 320, 20));

    laboratoryToAct.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    laboratoryToAct.setText("Вносить в акт название химико-токсикологической лаборатории из направления");
    actPanel.add(laboratoryToAct, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 710, -1));

    page1Panel.add(actPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 850, 250));

    formPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Заполнение формы", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 12))); // NOI18N
    formPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    fourthUnitLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    fourthUnitLabel.setText("мин");
    formPanel.add(fourthUnitLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 120, 30, 20));

    fourthIntervalField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    formPanel.add(fourthIntervalField, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 120, 70, -1));

    labelEndOfExam.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    labelEndOfExam.setText("окончания освидетельствования");
    formPanel.add(labelEndOfExam, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 120, 210, 20));

    labelSampling.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    labelSampling.setText("отбора биологического объекта");
    formPanel.add(labelSampling, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 90, 220, 20));

    thirdIntervalField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    formPanel.add(thirdIntervalField, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 90, 70, -1));

    thirdUnitLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    thirdUnitLabel.setText("мин");
    formPanel.add(thirdUnitLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 90, 30, 20));

    secondUnitLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    secondUnitLabel.setText("мин");
    formPanel.add(secondUnitLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 60, 30, 20));

    secondIntervalField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    formPanel.add(secondIntervalField, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 60, 70, -1));

    labelSecondStudy.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    labelSecondStudy.setText("второго исследования");
    formPanel.add(labelSecondStudy, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 60, 140, 20));

    labelFirstToSecond.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    labelFirstToSecond.setText("Время от первого исследования до");
    formPanel.add(labelFirstToSecond, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 250, 20));

    labelExamStart.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    labelExamStart.setText("Время от начала освидетельствования до");
    formPanel.add(labelExamStart, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 280, 20));

    labelFirstStudy.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    labelFirstStudy.setText("первого исследования");
    formPanel.add(labelFirstStudy, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 30, 160, 20));

    firstIntervalField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    formPanel.add(firstIntervalField, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 30, 70, -1));

    firstUnitLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    firstUnitLabel.setText("мин");
    formPanel.add(firstUnitLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 30, 30, 20));

    page1Panel.add(formPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 850, 160));

    tabbedPane.addTab("Предпочтения, стр. 1", page1Panel);

    page2Panel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    deadlinesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Проверка сроков", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 12))); // NOI18N
    deadlinesPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    testerCheck.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    testerCheck.setText("Проверять сроки поверки алкотестеров и сроки действия удостоверений сотрудников");
    // This listener keeps the reminder radios' enabled state current while the user edits.
    // loadSettings covers the initial state.
    testerCheck.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onTesterCheck(evt);
      }
    });
    deadlinesPanel.add(testerCheck, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 630, -1));

    lineReminderRadio.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    lineReminderRadio.setText("Выводить напоминание строкой в панели инструментов");
    lineReminderRadio.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onLineReminder(evt);
      }
    });
    deadlinesPanel.add(lineReminderRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 60, -1, -1));

    panelReminderRadio.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    panelReminderRadio.setText("Выводить напоминание в отдельном окне при каждом запуске программы");
    panelReminderRadio.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onPanelReminder(evt);
      }
    });
    deadlinesPanel.add(panelReminderRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 90, -1, -1));

    page2Panel.add(deadlinesPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 850, 130));

    orderPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 12)), "Приказ 262н", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 12))); // NOI18N
    orderPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    workOrder262.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    workOrder262.setText("Работать по приказу 262н от 29.04.2025");
    workOrder262.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onOrder262(evt);
      }
    });
    orderPanel.add(workOrder262, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 630, -1));

    page2Panel.add(orderPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 850, 70));

    tabbedPane.addTab("Предпочтения, стр. 2", page2Panel);

    databaseTabPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
    databaseTabPanel.add(serverPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 850, -1));

    connectionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Параметры подключения", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 12))); // NOI18N
    connectionPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    embeddedRadio.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    embeddedRadio.setText("использовать встроенную базу данных");
    // Each connection radio listener recalculates which subpanel is editable. Clicking the already
    // selected radio gives the same result again.
    embeddedRadio.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onEmbeddedRadio(evt);
      }
    });
    connectionPanel.add(embeddedRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

    serverRadio.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    serverRadio.setText("подключаться к серверу базы данных");
    serverRadio.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onServerRadio(evt);
      }
    });
    connectionPanel.add(serverRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, -1, -1));

    statusLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
    statusLabel.setForeground(new java.awt.Color(0, 51, 153));
    statusLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    // This text is a placeholder. The constructor replaces it based on the connection actually in
    // use.
    statusLabel.setText("Текущее подключение: встроенная база данных");
    connectionPanel.add(statusLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 10, 450, 20));

    databaseTabPanel.add(connectionPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 850, 90));
    databaseTabPanel.add(backupPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 300, -1, -1));

    tabbedPane.addTab("Параметры базы данных", databaseTabPanel);

    // The tabs occupy y 0 to 510, and the buttons sit below them at y 520.
    getContentPane().add(tabbedPane, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 880, 510));

    buttonPanel.setLayout(new java.awt.GridBagLayout());
    getContentPane().add(buttonPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(562, 502, -1, -1));

    okButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    okButton.setText("OK");
    // OK goes through onOk and confirmAndApply. The dialog stays open when the restart prompt
    // gives any answer other than 1.
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onOk(evt);
      }
    });
    getContentPane().add(okButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 520, 170, -1));

    cancelButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    cancelButton.setText("Отмена");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onCancel(evt);
      }
    });
    getContentPane().add(cancelButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(720, 520, 170, -1));

    pack();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Discards all edits. Stored values stay as they were.
   */
  private void onCancel(ActionEvent evt) {//GEN-FIRST:event_onCancel
    // dispose does not reset the controls. Showing the same instance again without calling
    // loadSettings would display the discarded edits.
    dispose();
  }//GEN-LAST:event_onCancel

  /**
   * confirmAndApply may exit the process, in which case confirmed is never set.
   */
  private void onOk(ActionEvent evt) {//GEN-FIRST:event_onOk
    confirmAndApply();
    // Runs whenever confirmAndApply returns, including when the restart prompt was declined and
    // nothing was saved.
    confirmed = true;
  }//GEN-LAST:event_onOk

  private void onServerRadio(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onServerRadio
    // Fires only on user clicks. loadSettings calls updateDatabaseMode itself after setting the
    // radios.
    updateDatabaseMode();
  }//GEN-LAST:event_onServerRadio

  private void onEmbeddedRadio(ActionEvent evt) {//GEN-FIRST:event_onEmbeddedRadio
    updateDatabaseMode();
  }//GEN-LAST:event_onEmbeddedRadio

  private void onTesterCheck(ActionEvent evt) {//GEN-FIRST:event_onTesterCheck
    // Keeps the reminder radios editable only while testerCheck is checked.
    updateReminderEnabled();
  }//GEN-LAST:event_onTesterCheck

  private void onPanelReminder(ActionEvent evt) {//GEN-FIRST:event_onPanelReminder

  }//GEN-LAST:event_onPanelReminder

  private void onLineReminder(ActionEvent evt) {//GEN-FIRST:event_onLineReminder

  }//GEN-LAST:event_onLineReminder

  private void onSignFirstPage(ActionEvent evt) {//GEN-FIRST:event_onSignFirstPage

  }//GEN-LAST:event_onSignFirstPage

  private void onDoctorIsUser(ActionEvent evt) {//GEN-FIRST:event_onDoctorIsUser

  }//GEN-LAST:event_onDoctorIsUser

  private void onOrder262(ActionEvent evt) {//GEN-FIRST:event_onOrder262

  }//GEN-LAST:event_onOrder262

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private BackupSettingsPanel backupPanel;
  private javax.swing.JPanel actPanel;
  private javax.swing.JButton cancelButton;
  /**
   * Holds embeddedRadio and serverRadio once the constructor runs. saveSettings depends on at most
   * one of them being selected.
   */
  private javax.swing.ButtonGroup connectionGroup;
  private javax.swing.JPanel connectionPanel;
  private javax.swing.JPanel databaseTabPanel;
  private javax.swing.JPanel deadlinesPanel;
  private javax.swing.JPanel buttonPanel;
  private javax.swing.JCheckBox doctorIsUser;
  private javax.swing.JRadioButton embeddedRadio;
  private javax.swing.JCheckBox editNumber;
  private javax.swing.JCheckBox fillPrint;
  /**
   * Digit-filtered in the constructor. It is saved through saveInterval with the range 1..59 and
   * the default "2".
   */
  private javax.swing.JTextField firstIntervalField;
  private javax.swing.JLabel firstUnitLabel;
  private javax.swing.JPanel formPanel;
  private javax.swing.JTextField fourthIntervalField;
  private javax.swing.JLabel fourthUnitLabel;
  private javax.swing.JCheckBox laboratoryToAct;
  private javax.swing.JLabel labelEndOfExam;
  private javax.swing.JLabel labelExamStart;
  private javax.swing.JLabel labelFirstStudy;
  private javax.swing.JLabel labelFirstToSecond;
  private javax.swing.JLabel labelSampling;
  private javax.swing.JLabel labelSecondStudy;
  private javax.swing.JRadioButton lineReminderRadio;
  private javax.swing.JButton okButton;
  private javax.swing.JPanel orderPanel;
  private javax.swing.JPanel page1Panel;
  private javax.swing.JPanel page2Panel;
  private javax.swing.JRadioButton panelReminderRadio;
  /**
   * Index 0 is stored as STANDART_PAGE true and any other index as false.
   */
  private javax.swing.JComboBox<String> pageTypeCombo;
  private javax.swing.JLabel pageTypeLabel;
  /**
   * Holds lineReminderRadio and panelReminderRadio, whose states saveSettings writes as two
   * separate keys.
   */
  private javax.swing.ButtonGroup reminderGroup;
  private javax.swing.JTextField secondIntervalField;
  private javax.swing.JLabel secondUnitLabel;
  private javax.swing.ButtonGroup spareGroupA;
  private javax.swing.ButtonGroup spareGroupB;
  private javax.swing.JCheckBox signFirstPage;
  /**
   * Shows the connection in use when the dialog opened. It is never updated when the radios
   * change.
   */
  private javax.swing.JLabel statusLabel;
  private javax.swing.JRadioButton serverRadio;
  /**
   * hasChanges consults its changes only while ClientConnectionConfig reports that the server is
   * in use.
   */
  private DbConnectionPanel serverPanel;
  private javax.swing.JTabbedPane tabbedPane;
  /**
   * Drives the enabled state of both reminder radios through updateReminderEnabled.
   */
  private javax.swing.JCheckBox testerCheck;
  private javax.swing.JTextField thirdIntervalField;
  private javax.swing.JLabel thirdUnitLabel;
  /**
   * Stored under WORK_ORDER_262 and checked by default when no value is stored.
   */
  private javax.swing.JCheckBox workOrder262;
  // End of variables declaration//GEN-END:variables
}
