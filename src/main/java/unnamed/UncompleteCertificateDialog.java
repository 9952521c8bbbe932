/*
 * Modal Swing dialog that fills in and prints a certificate form for an examination protocol. The
 * caller opens it through showProtocol, which loads the issue date, a joined symptom text and the
 * collected object from the protocol, then lets ProtocolPanelStore restore saved panel state under
 * dialogType before showing the dialog. Pressing print first saves the panel state under the same
 * key, then picks one of two form templates and fills its named tags in printForm from both the
 * form controls and the protocol. The refresh button rebuilds the symptom text from the protocol
 * after a confirmation.
 */
package unnamed;

import alcohol.entity.Person;
import alcohol.entity.Protocol;

import java.io.IOException;
import java.net.URL;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import ru.medsoftpro.report.PreviewManagerDialog;
import ru.medsoftpro.util.SDataTextField;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;

public class UncompleteCertificateDialog extends javax.swing.JDialog {

    /**
     * Key passed to ProtocolPanelStore by both restorePanel and savePanel; the two calls must use
     * the same value for saved state to be found again.
     */
    private final String dialogType = "uncomplete_dialog";
    /**
     * Set only by showProtocol; the print and refresh handlers read it, and they can only be
     * reached after showProtocol has assigned it and made the modal dialog visible.
     */
    private Protocol protocol;
    private javax.swing.JButton btnDateGive;
    private javax.swing.JButton btnPrint;
    private javax.swing.JButton btnRefresh;
    private javax.swing.JCheckBox cbClinSign;
    private javax.swing.JComboBox cbObject;
    private javax.swing.JLabel lblTitle;
    private javax.swing.JLabel lblBiologicalObject;
    private javax.swing.JLabel lblDateGive;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JSeparator separatorBottom;
    private javax.swing.JSeparator separatorTop;
    private SDataTextField dateGiveField;
    private javax.swing.JTextArea txtClinSign;

    /**
     * Creates new form UncompleteCertificateDialog
     *
     * @param parent
     */
    public UncompleteCertificateDialog(java.awt.Frame parent) {
        // The second argument makes the dialog modal. Layout runs before positioning because
        // pack() inside initComponents fixes the size that setLocationRelativeTo centres.
        super(parent, true);
        initComponents();
        setLocationRelativeTo(parent);
    }

    /**
     * Показ диалога
     *
     * @param protocol
     */
    public void showProtocol(Protocol protocol) {
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        // Stored before any control is filled so the later handlers and the panel store all see
        // the same protocol.
        this.protocol = protocol;

        //Инициализация полей
        if (protocol.getDateGive() != null) {
            dateGiveField.setText(df.format(protocol.getDateGive()));
        }

        //Описание симптомов
        if (describeSymptoms(protocol).isEmpty()) {
            //Нет нечего - выключаем
            cbClinSign.setSelected(false);
        } else {
            //Включаем и вставляем установленные в протоколе
            cbClinSign.setSelected(true);
            // describeSymptoms is evaluated a second time here; it only reads the protocol, so
            // both calls return the same text.
            txtClinSign.setText(describeSymptoms(protocol));
        }

        //Вид объекта
        if (protocol.getObjectCollect() != null) {
            //Установка нового вида
            cbObject.setSelectedItem(protocol.getObjectCollect());
        }

        ProtocolPanelStore panelStore = new ProtocolPanelStore();
        // Runs after the fields are filled from the protocol, so any state saved earlier for this
        // dialog type can overwrite those values.
        panelStore.restorePanel(protocol, dialogType, this);

        // Because the dialog is modal, this call blocks until the dialog is closed.
        setVisible(true);
    }

    /**
     * Возвращает строку симптоматики опьянения
     *
     * @param protocol
     * @return
     */
    private String describeSymptoms(Protocol protocol) {
        // Each non-empty part is followed by ", ". For example, psychik "A", an empty vegetative
        // part and motor area "B" give "A, B, ", which trim turns into "A, B,", and the trailing
        // comma is then cut to give "A, B". If all three parts are null or empty, the result is
        // "".
        StringBuilder sb = new StringBuilder();
        if (protocol.getPsychik() != null && !protocol.getPsychik().isEmpty()) {
            sb.append(protocol.getPsychik()).append(", ");
        }
        if (protocol.getVegetative() != null && !protocol.getVegetative().isEmpty()) {
            sb.append(protocol.getVegetative()).append(", ");
        }
        if (protocol.getMotorArea() != null && !protocol.getMotorArea().isEmpty()) {
            sb.append(protocol.getMotorArea()).append(", ");
        }
        String text = sb.toString().trim();
        // trim has already removed the final space, so only a single trailing comma is left to
        // remove.
        if (text.endsWith(",")) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    /**
     * Распечатка бланка справки о неокончании
     */
    private void printForm(String fileName) {
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT);

        PreviewManagerDialog previewManager = null;
        try {
            // fileName is a classpath resource path, such as one of the two templates chosen in
            // onPrintClick.
            URL url = this.getClass().getResource(fileName);
            previewManager = new PreviewManagerDialog(this, url.openStream());

        } catch (IOException ex) {
            Logger.getLogger(UncompleteCertificateDialog.class.getName()).log(Level.SEVERE, null, ex);
        }

        previewManager.showBtnExportPdf(null);
        previewManager.showBtnPrintParam();
        previewManager.setNormScale();
        previewManager.getFrameTuning().setSize(900, 700);
        // Any dynamic values left over are cleared before the tags are filled. Tags left unset
        // below, such as DAY, MONTH and YEAR when there is no issue date, stay empty.
        previewManager.clearDynamicFields();
        //Заполняем динамические тэги.
        previewManager.setText("HOSPITAL", ProtocolFormatter.buildCorporateHeader());

        if (dateGiveField.getDateValue() != null) {
            // The date that is set is parsed from the field's text, while the null check uses its
            // date value.
            setDateFields(SUtil.stringToDate(dateGiveField.getStringValue()), previewManager);
        }
        previewManager.setText("NUMBER", protocol.getNumber());
        Person person = protocol.getPerson();
        previewManager.setText("SURNAME", ProtocolFormatter.formatNonEmptyName(person.getSurname(), person.getName(), person.getPatronymic()));
        previewManager.setText("DATE_BIRTH", df.format(person.getDateBirth()));
        if (protocol.getDateBegin() != null) {
            // The date and the short time of the exam start are joined by two spaces.
            previewManager.setText("DATE_EXAM", df.format(protocol.getDateBegin())+"  "+tf.format(protocol.getDateBegin()));
        }

        if (cbClinSign.isSelected()) {
            previewManager.setText("KLIN_SIGN", txtClinSign.getText());
            // Exactly one of the two marked lines is made visible, depending on the checkbox. When
            // it is checked, the text area is printed as it stands, including any manual edits.
            previewManager.setLineVisible("LINE_FOUND", true);
        } else {
            previewManager.setText("KLIN_SIGN", "не обнаружены");
            previewManager.setLineVisible("LINE_NOT_FOUND", true);
        }


        if (protocol.getResult1() != null) {
            // The result and the unit are joined by a space. If there is no result, the tag is
            // left unset.
            previewManager.setText("RESULT", protocol.getResult1() + " " + protocol.getDeviceUnit1());
        }
        previewManager.setText("DEVICE",
                describeDevice(protocol.getDeviceName1(), protocol.getDeviceNumber1(),
                protocol.getCheckDate1(), protocol.getDeviceError1()));

        // The model always holds three entries and has a selected item, so this reads one of them.
        previewManager.setText("OBJECT", cbObject.getSelectedItem().toString());
        previewManager.setText("DOCTOR", ProtocolFormatter.formatNonEmptyName(protocol.getDoctorSurname(), protocol.getDoctorName(), protocol.getDoctorPatronymic()));

        previewManager.start();
    }

    /**
     * Описание прибора
     *
     * @param name
     * @param number
     * @param checkDate
     * @return строка с описанием
     */
    private String describeDevice(String name, String number, Date checkDate, String error) {
        // Builds "name number поверен до date" plus an optional error suffix. For example, name
        // "X", number "7", no check date and error "0.02" give "X 7 поверен до , погрешность:
        // 0.02". When name is null, the whole description is the empty string.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

        if (name == null) {
            return "";
        }

        String stCheckDate = "";
        if (checkDate != null) {
            stCheckDate = df.format(checkDate);
        }

        String errorText = "";
        // An error that is null or empty adds nothing, so the text ends right after the date part.
        if (error != null && !error.isEmpty()) {
            errorText = ", погрешность: " + error;
        }

        return name + " " + number
                + " поверен до " + stCheckDate + errorText;
    }

    /**
     * Установка некоторых полей по дате
     *
     * @param date
     */
    private void setDateFields(java.util.Date date, PreviewManagerDialog previewManager) {
        // Splits the date into day, month and year for the three separate form tags.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String day = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH is zero-based, so the value passed here counts January as 0.
        String month = ProtocolFormatter.getMonthNameGenitive(cal.get(Calendar.MONTH));
        String year = Integer.toString(cal.get(Calendar.YEAR));

        previewManager.setText("DAY", day);
        previewManager.setText("MONTH", month);
        // Only the last two digits of a four-digit year are printed, because the form supplies the
        // century itself.
        previewManager.setText("YEAR", year.substring(2, 4));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblTitle = new javax.swing.JLabel();
        // The field is made non-editable below, so its date changes only through the calendar
        // button.
        dateGiveField = new ru.medsoftpro.util.SDataTextField();
        btnDateGive = new javax.swing.JButton();
        btnPrint = new javax.swing.JButton();
        separatorBottom = new javax.swing.JSeparator();
        separatorTop = new javax.swing.JSeparator();
        scrollPane = new javax.swing.JScrollPane();
        txtClinSign = new javax.swing.JTextArea();
        lblBiologicalObject = new javax.swing.JLabel();
        cbClinSign = new javax.swing.JCheckBox();
        cbObject = new javax.swing.JComboBox();
        lblDateGive = new javax.swing.JLabel();
        btnRefresh = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(505, 340));
        setPreferredSize(new java.awt.Dimension(505, 340));
        // AbsoluteLayout places every control at the fixed coordinates given with it, inside the
        // 505 by 340 size set above.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        lblTitle.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblTitle.setText("Справка к акту освидетельствования");
        getContentPane().add(lblTitle, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 11, 340, 20));

        dateGiveField.setEditable(false);
        dateGiveField.setBackground(new java.awt.Color(250, 250, 250));
        dateGiveField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        dateGiveField.setMinimumSize(new java.awt.Dimension(110, 21));
        // The setName values give the controls identifiers that can be looked up at runtime.
        dateGiveField.setName("DATE_GIVE"); // NOI18N
        dateGiveField.setPreferredSize(new java.awt.Dimension(110, 21));
        getContentPane().add(dateGiveField, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 50, 80, -1));

        btnDateGive.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/calendar.png"))); // NOI18N
        btnDateGive.setMinimumSize(new java.awt.Dimension(25, 25));
        btnDateGive.setName("BTN_DATE_GIVE"); // NOI18N
        btnDateGive.setPreferredSize(new java.awt.Dimension(25, 25));
        btnDateGive.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Copies the date picked in the calendar into dateGiveField.
                onCalendarClick(evt);
            }
        });
        getContentPane().add(btnDateGive, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 49, 30, 23));

        btnPrint.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        btnPrint.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/small_print.png"))); // NOI18N
        btnPrint.setText("Печать...");
        btnPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onPrintClick(evt);
            }
        });
        getContentPane().add(btnPrint, new org.netbeans.lib.awtextra.AbsoluteConstraints(301, 260, 180, -1));
        getContentPane().add(separatorBottom, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 470, 10));
        getContentPane().add(separatorTop, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 470, 10));

        txtClinSign.setColumns(20);
        txtClinSign.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtClinSign.setLineWrap(true);
        txtClinSign.setRows(5);
        txtClinSign.setName("CLIN_SIGN"); // NOI18N
        scrollPane.setViewportView(txtClinSign);

        getContentPane().add(scrollPane, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, 470, 70));

        lblBiologicalObject.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lblBiologicalObject.setText("Биологический объект отобранный на ХТИ");
        getContentPane().add(lblBiologicalObject, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 260, 20));

        cbClinSign.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        cbClinSign.setText("Обнаружены клинические признаки опьянения");
        cbClinSign.setName("CB_CLIN_SIGN"); // NOI18N
        cbClinSign.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                // The listener fires only when the checkbox state actually changes, including the
                // setSelected calls in showProtocol.
                onClinSignToggled(evt);
            }
        });
        getContentPane().add(cbClinSign, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, -1, -1));

        cbObject.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // These three values are the only choices the user can pick and the only values
        // showProtocol can select.
        cbObject.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"моча", "кровь", "моча и кровь" }));
        cbObject.setName("OBJECT"); // NOI18N
        getContentPane().add(cbObject, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 210, 110, -1));

        lblDateGive.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lblDateGive.setText("Дата выдачи справки");
        getContentPane().add(lblDateGive, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 140, 20));

        btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/refresh.png"))); // NOI18N
        btnRefresh.setText("Описание");
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onRefreshClick(evt);
            }
        });
        getContentPane().add(btnRefresh, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 3, -1, -1));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void onCalendarClick(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onCalendarClick
        // Opens a calendar owned by this dialog and writes the chosen date into the issue date
        // field.
        SOptionPane.setDateFromCalendar2InField(this, dateGiveField);
    }//GEN-LAST:event_onCalendarClick

    private void onPrintClick(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onPrintClick
        ProtocolPanelStore panelStore = new ProtocolPanelStore();
        // The panel state is saved before printing, so the next showProtocol for this protocol can
        // restore it even if printing then fails.
        panelStore.savePanel(protocol, dialogType, this);

        //Первоначально выбираем форму заголовка
        if (ProtocolFormatter.hasOrder262(protocol)) {
            // A protocol that hasOrder262 reports as true uses the 262 template; every other
            // protocol uses the default form.
            printForm("/alcohol/res/form_uncomplete_262.udx");
        } else {
            printForm("/alcohol/res/form_uncomplete.udx");
        }
    }//GEN-LAST:event_onPrintClick

    private void onClinSignToggled(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_onClinSignToggled
        // Enables or disables the text area and the refresh button together with the checkbox, so
        // a description can only be edited or regenerated while signs are marked as found.
        if (cbClinSign.isSelected()) {
            //Признаки обнаружены - включаем поле описания
            txtClinSign.setEnabled(true);
            btnRefresh.setEnabled(true);
        } else {
            //Иначе выключаем
            txtClinSign.setEnabled(false);
            btnRefresh.setEnabled(false);
        }
    }//GEN-LAST:event_onClinSignToggled

    private void onRefreshClick(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onRefreshClick
        int ask = SUtil.MsgboxQuestion(this, "Описание будет обновлено данными из протокола. Продолжать?",
                new String[]{"ОК", "Отмена"});
        // The text is replaced only when the question returns 1; any other return leaves the
        // current, possibly edited, description unchanged.
        if (ask != 1) {
            return;
        }
        // Overwrites manual edits with a new text built from the protocol, the same text
        // showProtocol puts in the area.
        txtClinSign.setText(describeSymptoms(protocol));
    }//GEN-LAST:event_onRefreshClick
}
