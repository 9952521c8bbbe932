/*
 * Shows a modal form for a referral for chemical-toxicological tests on one Protocol and prints it
 * through a report preview. The constructor builds a fixed-position layout. open stores the
 * protocol, restores earlier entries saved under the key "form452_dialog", and blocks until the
 * dialog closes. The print button saves the entries under the same key, then copies values from
 * the fields, the protocol, its person and the corporate name into named slots of a report
 * template. The other buttons fill dates from a calendar, the current date and time, or a chosen
 * laboratory. open must run before printing, because both saving and previewing read the stored
 * protocol.
 */
package unnamed;

import alcohol.entity.Person;
import alcohol.entity.Protocol;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.report.PreviewManagerDialog;
import ru.medsoftpro.util.SDataTextField;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.STimeTextField;
import ru.medsoftpro.util.SUtil;

public class ChemicalToxicologyReferralDialog extends javax.swing.JDialog {

    /**
     * Null until open is called; read by onPrint for saving and by showPreview for the person,
     * doctor and collection data.
     */
    private Protocol protocol;
    
    public ChemicalToxicologyReferralDialog(Frame parent) {
        // The modal flag means setVisible(true) in open does not return until the dialog is hidden
        // or disposed.
        super(parent, true);
        
        // Components are built and packed before centring, so setLocationRelativeTo works with the
        // final 675x530 size.
        initComponents();
        
        setLocationRelativeTo(parent);   
    }

    
    /**
     * Each call replaces the protocol, restores that protocol's saved entries and then blocks
     * while the dialog is shown.
     */
    public void open(Protocol protocol) {
        this.protocol = protocol;
        
        ProtocolPanelStore panelStore = new ProtocolPanelStore();
        // The key must match the one used by savePanel in onPrint, or entries saved on print are
        // not found here.
        panelStore.restorePanel(protocol, "form452_dialog", this);
        // The protocol's collected-object text is only a default: a value restored from an earlier
        // save wins, and a field holding only spaces counts as empty.
        if (objectField.getText().trim().isEmpty()) objectField.setText(protocol.getObjectCollect());
        this.setVisible(true);        
    }
    
    
    /**
     * Builds the report in a fixed order: load the template, configure the window, clear it, set
     * every slot, choose the signature line, then start. Slots whose source is missing are skipped
     * and stay as cleared.
     */
    private void showPreview() {
        // Both formats use the default locale, with a medium date style and a short time style,
        // and are reused for the birth and collection dates.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT);
        OptionsStore settings = OptionsStore.getInstance();
        settings.getUserProperties();
        
        PreviewManagerDialog previewManager = null;
        try {
            // The leading slash makes this an absolute classpath path, so the template must sit at
            // that location in the packaged resources.
            URL url = this.getClass().getResource("/alcohol/res/form_452u.udx");
            previewManager = new PreviewManagerDialog(this, url.openStream());
        } catch (IOException ex) {
            Logger.getLogger(ChemicalToxicologyReferralDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Sets the same window settings as ReportFormBase.setupPreview: a PDF export button, print
        // parameters, normal scale and a 900x700 window.
        previewManager.showBtnExportPdf(null);
        previewManager.showBtnPrintParam();
        previewManager.setNormScale();
        previewManager.getFrameTuning().setSize(900, 700);
               
        previewManager.clearDynamicFields();
       
        previewManager.setText("HOSPITAL", KeyValueStore.getValue("CORPORATE_NAME"));
        previewManager.setText("NUMBER", numberField.getText());
        // The issue date is only filled when the field holds a non-empty value; the text is parsed
        // by SUtil.stringToDate and split into separate slots by fillDate.
        if (dateGiveField.getValue() != null && !dateGiveField.getValue().toString().isEmpty()) fillDate(SUtil.stringToDate(dateGiveField.getValue().toString()), previewManager);
        previewManager.setText("LABORATORY", laboratoryField.getText());
        previewManager.setText("HOSPITAL_NAME", KeyValueStore.getValue("CORPORATE_NAME"));
        
        Person person = protocol.getPerson();
        // Joins the formatted full name, a comma, the medium-style birth date and the suffix
        // "г.р." into the single SURNAME slot.
        previewManager.setText("SURNAME", ProtocolFormatter.formatFullName(person.getSurname(), person.getName(), person.getPatronymic()) + ", " + df.format(person.getDateBirth()) + "г.р.");
        previewManager.setText("CODE", codeField.getText());
        previewManager.setText("STORAGE", storageField.getText());
        // Date and time of collection share one slot and are joined by two spaces; a null
        // collection date leaves the slot empty.
        if (protocol.getDateCollect()!= null) previewManager.setText("DATE_COLLECT", df.format(protocol.getDateCollect()) + "  " + tf.format(protocol.getDateCollect()));
        previewManager.setText("OBJECT", objectField.getText());
        previewManager.setText("DIAGNOSIS", diagnosisField.getText());
        previewManager.setText("TARGET", targetField.getText());
        previewManager.setText("ANOTHER", anotherField.getText());
        // Departure is written only when both the date and the time field hold values, joined by
        // one space; if either is null the slot stays empty.
        if (departureDateField.getValue() != null && departureTimeField.getValue() != null) previewManager.setText("DATE_DEPARTURE", departureDateField.getValue() + " " + departureTimeField.getValue());
        previewManager.setText("DOCTOR", ProtocolFormatter.formatFullName(protocol.getDoctorSurname(), protocol.getDoctorName(), protocol.getDoctorPatronymic()));
        
        // unset or 0 doctor type shows the doctor's line, 1 shows the medic's line
        if(protocol.getDoctorType()==null || protocol.getDoctorType()==0){
            // Only one of the two lines is made visible. Any other doctor type, such as 2, shows
            // neither line.
            previewManager.setLineVisible("LINE_DOCTOR", true);
        }else if(protocol.getDoctorType()==1){
            previewManager.setLineVisible("LINE_MEDIC", true);
        }        
        // Runs last, so the preview opens with every slot already set.
        previewManager.start();
    }
    
    
    /**
     * Splits the date into three slots. The day is not padded, so 5 gives "5". Calendar.MONTH is
     * zero-based, so January reaches getMonthNameGenitive as 0. The year keeps only characters 2
     * and 3, so a four-digit year yields its last two digits.
     */
    private void fillDate(Date date, PreviewManagerDialog previewManager) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String day   = Integer.toString(cal.get(Calendar.DATE));
        String month = ProtocolFormatter.getMonthNameGenitive(cal.get(Calendar.MONTH));
        String year  = Integer.toString(cal.get(Calendar.YEAR));
        
        previewManager.setText("DAY", day);
        previewManager.setText("MONTH", month);
        // substring(2, 4) needs a year string at least four characters long.
        previewManager.setText("YEAR", year.substring(2, 4));
   }    
    
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        topSeparator = new JSeparator();
        titleLabel = new JLabel();
        bottomSeparator = new JSeparator();
        printButton = new JButton();
        dateGiveButton = new JButton();
        dateGiveField = new SDataTextField();
        numberLabel = new JLabel();
        laboratoryField = new JTextField();
        objectHintLabel = new JLabel();
        dateGiveLabel = new JLabel();
        numberField = new JTextField();
        objectField = new JTextField();
        codeField = new JTextField();
        codeLabel = new JLabel();
        storageLabel = new JLabel();
        storageField = new JTextField();
        laboratoryLabel = new JLabel();
        diagnosisField = new JTextField();
        diagnosisLabel = new JLabel();
        targetLabel = new JLabel();
        targetField = new JTextField();
        additionalLabel = new JLabel();
        anotherField = new JTextField();
        departureDateField = new SDataTextField();
        dateDepartureButton = new JButton();
        timeLabel = new JLabel();
        departureTimeField = new STimeTextField();
        departureTimeButton = new JButton();
        hintLabel = new JLabel();
        departureNoteLabel = new JLabel();
        laboratoryButton = new JButton();

        // Closing the window disposes the dialog, which also ends the blocking setVisible call in
        // open.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(675, 530));
        setPreferredSize(new Dimension(675, 530));
        // AbsoluteLayout places each component at a fixed x, y, width and height; a width or
        // height of -1 in AbsoluteConstraints means the component's preferred size.
        getContentPane().setLayout(new AbsoluteLayout());
        getContentPane().add(topSeparator, new AbsoluteConstraints(10, 40, 640, 10));

        titleLabel.setFont(new Font("Tahoma", 0, 14));
        titleLabel.setText("Направление на химико-токсикологические исследования ");
        getContentPane().add(titleLabel, new AbsoluteConstraints(10, 11, 430, 20));
        getContentPane().add(bottomSeparator, new AbsoluteConstraints(10, 440, 640, 10));

        printButton.setFont(new Font("Tahoma", 0, 12));
        printButton.setIcon(new ImageIcon(getClass().getResource("/image/small_print.png")));         printButton.setText("Печать...");
        printButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onPrint(evt);
            }
        });
        getContentPane().add(printButton, new AbsoluteConstraints(481, 450, 170, -1));

        dateGiveButton.setIcon(new ImageIcon(getClass().getResource("/image/calendar.png")));         dateGiveButton.setMinimumSize(new Dimension(25, 25));
        dateGiveButton.setName("BTN_DATE_GIVE");
        dateGiveButton.setPreferredSize(new Dimension(25, 25));
        dateGiveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onDateGiveCalendar(evt);
            }
        });
        getContentPane().add(dateGiveButton, new AbsoluteConstraints(440, 49, 30, 23));

        // The field cannot be typed into; it is filled by the calendar button next to it or by
        // restorePanel.
        dateGiveField.setEditable(false);
        dateGiveField.setBackground(new Color(250, 250, 250));
        dateGiveField.setFont(new Font("Tahoma", 0, 12));
        dateGiveField.setMinimumSize(new Dimension(110, 21));
        // Component names are separate from the report slot keys in showPreview. For example,
        // targetField is named PREPARATS but is written to the TARGET slot.
        dateGiveField.setName("DATE_GIVE");
        dateGiveField.setPreferredSize(new Dimension(110, 21));
        getContentPane().add(dateGiveField, new AbsoluteConstraints(360, 50, 80, -1));

        numberLabel.setFont(new Font("Tahoma", 0, 12));
        numberLabel.setText("Номер");
        getContentPane().add(numberLabel, new AbsoluteConstraints(10, 50, 50, 20));

        laboratoryField.setFont(new Font("Tahoma", 0, 12));
        laboratoryField.setName("NAME_LABORATORY");
        getContentPane().add(laboratoryField, new AbsoluteConstraints(10, 100, 590, -1));

        objectHintLabel.setFont(new Font("Tahoma", 0, 12));
        objectHintLabel.setText("Биологический объект и его количество и показатели ");
        getContentPane().add(objectHintLabel, new AbsoluteConstraints(10, 190, 370, 20));

        dateGiveLabel.setFont(new Font("Tahoma", 0, 12));
        dateGiveLabel.setText("Дата выдачи направления");
        getContentPane().add(dateGiveLabel, new AbsoluteConstraints(200, 50, 160, 20));

        numberField.setFont(new Font("Tahoma", 0, 12));
        numberField.setName("NUMBER");
        getContentPane().add(numberField, new AbsoluteConstraints(60, 50, 90, -1));

        objectField.setFont(new Font("Tahoma", 0, 12));
        objectField.setName("OBJECT");
        getContentPane().add(objectField, new AbsoluteConstraints(10, 210, 640, -1));

        codeField.setFont(new Font("Tahoma", 0, 12));
        codeField.setName("CODE");
        getContentPane().add(codeField, new AbsoluteConstraints(200, 130, 260, -1));

        codeLabel.setFont(new Font("Tahoma", 0, 12));
        codeLabel.setText("Код биологического объекта ");
        getContentPane().add(codeLabel, new AbsoluteConstraints(10, 130, 180, 20));

        storageLabel.setFont(new Font("Tahoma", 0, 12));
        storageLabel.setText("Условия хранения объектов ");
        getContentPane().add(storageLabel, new AbsoluteConstraints(10, 160, 180, 20));

        storageField.setFont(new Font("Tahoma", 0, 12));
        storageField.setName("STORAGE");
        getContentPane().add(storageField, new AbsoluteConstraints(200, 160, 260, -1));

        laboratoryLabel.setFont(new Font("Tahoma", 0, 12));
        laboratoryLabel.setText("Наименование химико-токсикологической лаборатории");
        getContentPane().add(laboratoryLabel, new AbsoluteConstraints(10, 80, 370, 20));

        diagnosisField.setFont(new Font("Tahoma", 0, 12));
        diagnosisField.setName("DIAGNOSIS");
        getContentPane().add(diagnosisField, new AbsoluteConstraints(10, 260, 640, -1));

        diagnosisLabel.setFont(new Font("Tahoma", 0, 12));
        diagnosisLabel.setText("Предварительный клинический диагноз ");
        getContentPane().add(diagnosisLabel, new AbsoluteConstraints(10, 240, 370, 20));

        targetLabel.setFont(new Font("Tahoma", 0, 12));
        targetLabel.setText("Цель химико-токсикологических исследований ");
        getContentPane().add(targetLabel, new AbsoluteConstraints(10, 290, 370, 20));

        targetField.setFont(new Font("Tahoma", 0, 12));
        targetField.setName("PREPARATS");
        getContentPane().add(targetField, new AbsoluteConstraints(10, 310, 640, -1));

        additionalLabel.setFont(new Font("Tahoma", 0, 12));
        additionalLabel.setText("Дополнительные сведения ");
        getContentPane().add(additionalLabel, new AbsoluteConstraints(10, 340, 370, 20));

        anotherField.setFont(new Font("Tahoma", 0, 12));
        anotherField.setName("ALTER");
        getContentPane().add(anotherField, new AbsoluteConstraints(10, 360, 640, -1));

        // Read only, like the issue date; it is filled by the calendar button, by the current-time
        // button or by restorePanel.
        departureDateField.setEditable(false);
        departureDateField.setBackground(new Color(250, 250, 250));
        departureDateField.setFont(new Font("Tahoma", 0, 12));
        departureDateField.setMinimumSize(new Dimension(110, 21));
        departureDateField.setName("DATE_DEPARTURE");
        departureDateField.setPreferredSize(new Dimension(110, 21));
        getContentPane().add(departureDateField, new AbsoluteConstraints(10, 410, 80, 21));

        dateDepartureButton.setIcon(new ImageIcon(getClass().getResource("/image/calendar.png")));         dateDepartureButton.setMinimumSize(new Dimension(25, 25));
        dateDepartureButton.setName("BTN_DATE_BEGIN");
        dateDepartureButton.setPreferredSize(new Dimension(25, 25));
        dateDepartureButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onDepartureCalendar(evt);
            }
        });
        getContentPane().add(dateDepartureButton, new AbsoluteConstraints(90, 409, 30, 23));

        timeLabel.setFont(new Font("Tahoma", 0, 12));
        timeLabel.setText("Время");
        getContentPane().add(timeLabel, new AbsoluteConstraints(140, 410, 40, 20));

        departureTimeField.setFont(new Font("Tahoma", 0, 12));
        departureTimeField.setName("TIME_DEPARTURE");
        getContentPane().add(departureTimeField, new AbsoluteConstraints(180, 410, 50, 21));

        // Despite sitting beside the time field, this button fills both the departure time and the
        // departure date with the current moment.
        departureTimeButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));         departureTimeButton.setToolTipText("текущее время");
        departureTimeButton.setMinimumSize(new Dimension(25, 25));
        departureTimeButton.setName("BTN_TIME_BEGIN");
        departureTimeButton.setPreferredSize(new Dimension(20, 40));
        departureTimeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onFillNow(evt);
            }
        });
        getContentPane().add(departureTimeButton, new AbsoluteConstraints(240, 409, 30, 23));

        hintLabel.setFont(new Font("Tahoma", 0, 12));
        hintLabel.setForeground(new Color(102, 102, 102));
        hintLabel.setText("(текущее время и дата)");
        getContentPane().add(hintLabel, new AbsoluteConstraints(280, 410, -1, 20));

        departureNoteLabel.setFont(new Font("Tahoma", 0, 12));
        departureNoteLabel.setText("Дата и время отправки биологических объектов в ХТЛ ");
        getContentPane().add(departureNoteLabel, new AbsoluteConstraints(10, 380, 330, 30));

        laboratoryButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));         laboratoryButton.setMinimumSize(new Dimension(25, 25));
        laboratoryButton.setName("BTN_DOCTOR");
        laboratoryButton.setPreferredSize(new Dimension(20, 34));
        laboratoryButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onChooseLaboratory(evt);
            }
        });
        getContentPane().add(laboratoryButton, new AbsoluteConstraints(600, 99, 50, 23));

        // pack applies the 675x530 preferred size set above before the constructor centres the
        // dialog.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Saves before previewing, so the values entered are stored for the next open of this protocol
     * whether or not the preview is printed.
     */
    private void onPrint(ActionEvent evt) {//GEN-FIRST:event_onPrint
        ProtocolPanelStore panelStore = new ProtocolPanelStore();
        panelStore.savePanel(protocol, "form452_dialog", this);
        showPreview();
    }//GEN-LAST:event_onPrint

    private void onDateGiveCalendar(ActionEvent evt) {//GEN-FIRST:event_onDateGiveCalendar
        // Opens a calendar picker that writes the chosen date into the read-only issue-date field.
        SOptionPane.setDateFromCalendar2InField(this, dateGiveField);
    }//GEN-LAST:event_onDateGiveCalendar

    /**
     * Fills the departure time and date with the current moment, the time in short style and the
     * date in the default date style.
     */
    private void onFillNow(ActionEvent evt) {//GEN-FIRST:event_onFillNow
        DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT);
        DateFormat df = DateFormat.getDateInstance();
        String time = tf.format(new Date());
        // Pads a short time to five characters, so "9:05" becomes "09:05". This assumes the short
        // format of the default locale gives four characters for single-digit hours.
        if (time.length()<5) time = "0" + time;
        departureTimeField.setValue(time);
        departureDateField.setValue(df.format(new Date()));
        
    }//GEN-LAST:event_onFillNow

    private void onDepartureCalendar(ActionEvent evt) {//GEN-FIRST:event_onDepartureCalendar
        // Same picker as the issue date, but it writes into the departure-date field.
        SOptionPane.setDateFromCalendar2InField(this, departureDateField);
    }//GEN-LAST:event_onDepartureCalendar

    /**
     * Lets the user choose exactly one laboratory; cancelling leaves the laboratory field as it
     * was.
     */
    private void onChooseLaboratory(ActionEvent evt) {//GEN-FIRST:event_onChooseLaboratory
        LaboratorySelectDialog dialog = new LaboratorySelectDialog(this);
        dialog.setSingleSelection();
        dialog.showDialog();
        // Only a confirmed choice replaces the text, with the selected laboratory's name.
        if (dialog.isConfirmed()) laboratoryField.setText(dialog.getSelectedLaboratory().getLaboratoryName());
    }//GEN-LAST:event_onChooseLaboratory



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel additionalLabel;
    private JTextField anotherField;
    private JSeparator bottomSeparator;
    private JTextField codeField;
    private JLabel codeLabel;
    /**
     * Its value is converted to a string and parsed into a date in showPreview; a null or empty
     * value skips the day, month and year slots.
     */
    private SDataTextField dateGiveField;
    private JButton dateDepartureButton;
    /**
     * Read together with departureTimeField; the departure slot is filled only when both values
     * are non-null.
     */
    private SDataTextField departureDateField;
    private JLabel departureNoteLabel;
    private STimeTextField departureTimeField;
    private JButton departureTimeButton;
    private JLabel dateGiveLabel;
    private JButton dateGiveButton;
    private JTextField diagnosisField;
    private JLabel diagnosisLabel;
    private JButton laboratoryButton;
    private JLabel hintLabel;
    /**
     * Filled by typing or by the choice made in onChooseLaboratory, and copied as it stands into
     * the LABORATORY slot.
     */
    private JTextField laboratoryField;
    private JLabel laboratoryLabel;
    private JLabel numberLabel;
    private JTextField numberField;
    /**
     * Defaults to the protocol's collected object in open when nothing was restored for it.
     */
    private JTextField objectField;
    private JLabel objectHintLabel;
    private JButton printButton;
    private JLabel storageLabel;
    private JTextField storageField;
    private JLabel targetLabel;
    private JTextField targetField;
    private JLabel timeLabel;
    private JLabel titleLabel;
    private JSeparator topSeparator;
    // End of variables declaration//GEN-END:variables
}
