/*
 * Edits one intoxication examination act in a Swing panel spread over three tabs, backed by a
 * Protocol entity and the Person it concerns. setPerson starts a new protocol and setProtocol
 * opens an existing one. Both go through fillForm, which copies the entity into components whose
 * names serve as keys for ComponentsManager, then fills dates, doctor, devices and the basis text
 * by hand. Buttons, dialogs and field listeners call markChanged, which sets hasChanges and sends
 * code 1 to the observer. saveChanges, the print actions and isComplete run ProtocolValidator;
 * when it passes, collectFormValues copies everything back into the same Protocol and saves it.
 */
package unnamed;

import alcohol.entity.Device;
import alcohol.entity.Person;
import alcohol.entity.Protocol;
import alcohol.entity.User;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.LblScrollPanel;
import ru.medsoftpro.util.SDataTextField;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.STimeTextField;
import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.UniversalFocusPolicy;

/**
 * Панель редактирования акта медицинского освидетельствования: три вкладки
 * с полями протокола и кнопки печати.
 *
 * Заполняется через setPerson (новый протокол) или setProtocol (существующий).
 */
public class ProtocolEditorPanel extends JPanel implements ExamView{    
    // основные переменные модуля
    private final JFrame parentFrame;    
    /**
     * Receives numeric codes only: 1 from markChanged, 2 after a save made by saveChanges or
     * validateForPrint, 4 after the person is edited, and 5 after the first save of a protocol
     * started by setPerson.
     */
    private final InterformListener observer;    // объект для облегчения связи между формами
    /**
     * True from setPerson until the first collectFormValues, which reads it to send code 5 once
     * and then clears it; setProtocol sets it false.
     */
    private boolean isNew;                       // признак нового протокола  
    
    /**
     * setPerson takes it from its argument and setProtocol from the protocol; onEditPerson edits
     * this same object in place.
     */
    private Person person;                       // освидетельствуемое лицо
    /**
     * Null until setPerson or setProtocol runs, and every save and print path reads it, so one of
     * those calls must come first; collectFormValues writes into this same object rather than a
     * new one.
     */
    private Protocol protocol;                   // текущий протокол
    /**
     * Null until chosen or assigned from the current user; every load clears it. While null,
     * saving leaves the protocol's doctor data as it is.
     */
    private User doctor;                         // врач - выбранный
    /**
     * Null means no first device; copyDevicesToProtocol then sets all five device-1 properties of
     * the protocol to null on save.
     */
    private Device device1;                      // прибор 1 - выбранный
    /**
     * Same rule as device1, for the second-study device on page 3.
     */
    private Device device2;                      // прибор 2 - выбранный        
    /**
     * Set by markChanged and cleared at the end of fillForm and collectFormValues; saveChanges,
     * validateForPrint and isComplete read it to decide whether anything must be saved.
     */
    private boolean hasChanges;                  // наличие изменений, сделанных пользователем
    /**
     * Built over this panel after initComponents so it can reach the named components; reads and
     * writes through it use component names such as DATE_BEGIN, LABORATORY_TEXT or VERDICT.
     */
    private final ComponentsManager fieldsManager; // менеджер для common fields
    /**
     * Kept outside the generic field copy: fillForm reads it from the protocol, onBasisEdit
     * replaces it, and collectFormValues writes it back. Whether ExaminationTypes or
     * IntoxicationExamDirectory interprets it depends on hasOrder262 for the current protocol.
     */
    private Integer basisNumber;                 // основание обследования
    /**
     * Rebuilt from the protocol on every load and handed to the page-2 dialogs and the autofill
     * dialog, which may store data in it; collectFormValues writes it back through
     * serializeToString.
     */
    private ComponentTextStore altPanelData;    // данные дополнительной панели (alt_panel_data)  
    /**
     * Supplies the minute offsets for the four time-shift buttons and updates the four hint
     * labels; a new instance is made on every load.
     */
    private IntervalSettings timeRules;          // настройки - через какой интервал устанавливать время обследования
        
    private JButton autofillButton;
    private JButton basisEditButton;
    private JButton clearDevice1Button;
    private JButton clearDevice2Button;
    private JButton clearObjectTypeButton;
    private JButton complaintsButton;
    private JButton beginDateCalendarButton;
    private JButton collectDateCalendarButton;
    private JButton endDateCalendarButton;
    private JButton exam1DateCalendarButton;
    private JButton exam2DateCalendarButton;
    private JButton giveDateCalendarButton;
    private JButton verdictDateCalendarButton;
    private JButton device1Button;
    private JButton device2Button;
    private JButton directionSubjectButton;
    private JButton directionPrintButton;
    private JButton doctorButton;
    private JButton editPersonButton;
    private JButton exteriorButton;
    private JButton createButton;
    private JButton referencePrintButton;
    private JButton laboratoryButton;
    private JButton motorButton;
    private JButton nystagmButton;
    private JButton actPrintButton;
    private JButton psychikButton;
    private JButton reasonButton;
    private JButton shulteButton;
    private JButton speechButton;
    private JButton beginTimeButton;
    private JButton collectTimeButton;
    private JButton endTimeButton;
    private JButton exam1TimeButton;
    private JButton exam2TimeButton;
    private JButton vegetativeButton;
    private JButton walkButton;
    /**
     * Its item listener enables or disables every second-study control on page 3.
     */
    private JCheckBox firstNegativeCheckBox;
    /**
     * Holds two entries, so only indices 0 and 1 are valid; fillForm picks 0 when the protocol has
     * no doctor type and onDoctorEdit picks the chosen doctor's med group.
     */
    private JComboBox doctorTypeComboBox;
    private JComboBox objectCollectComboBox;
    private JComboBox precisionMoveComboBox;
    private JComboBox pupilComboBox;
    private JComboBox lightReactionComboBox;
    private JComboBox romberg1ComboBox;
    private JComboBox romberg2ComboBox;
    private JComboBox scleraComboBox;
    private JComboBox tashenComboBox;
    /**
     * Editable, so the conclusion can be free text; fillVerdict matches this text against fixed
     * phrases to derive the numeric verdict.
     */
    private JComboBox verdictComboBox;
    private JLabel titleLabel;
    private JLabel personLabel;
    private JLabel directedToLabel;
    private JLabel personInfoLabel;
    private JLabel placeLabel;
    private JLabel timeLabel;
    private JLabel examinerLabel;
    private JLabel beginDateLabel;
    private JLabel exteriorLabel;
    private JLabel speechLabel;
    private JLabel vegetativeLabel;
    private JLabel pupilLabel;
    private JLabel lightReactionLabel;
    private JLabel nystagmLabel;
    private JLabel actNumberLabel;
    private JLabel walkLabel;
    private JLabel preciseMovementLabel;
    private JLabel nervousDiseaseLabel;
    private JLabel firstStudyLabel;
    private JLabel medicineLabel;
    private JLabel endDateLabel;
    private JLabel endTimeLabel;
    private JLabel conclusionLabel;
    private JLabel rombergLabel;
    private JLabel sensitizedLabel;
    private JLabel verdictDateLabel;
    private JLabel psychikLabel;
    private JLabel complaintsLabel;
    private JLabel shulteLabel;
    private JLabel scleraLabel;
    private JLabel dateLabel;
    private JLabel motorLabel;
    private JLabel techMeansLabel;
    private JLabel tashenLabel;
    private JLabel resultLabel;
    private JLabel secondStudyLabel;
    private JLabel examDateLabel;
    private JLabel chemLabel;
    private JLabel otherDataLabel;
    private JLabel simpleLabel;
    private JLabel bioObjectTimeLabel;
    private JLabel bioObjectLabel;
    private JLabel basisLabel;
    private JPanel page1Panel;
    private JPanel page2Panel;
    private JPanel page3Panel;
    private JPanel rightButtonsPanel;
    private JPanel spacerPanel;
    private JScrollPane page2Scroll;
    private JScrollPane walkScroll;
    private JScrollPane diseaseScroll;
    private JScrollPane anotherScroll;
    private JScrollPane laboratoryScroll;
    private JScrollPane page1Scroll;
    private JScrollPane page3Scroll;
    private JScrollPane alcoholScroll;
    private JScrollPane vegetativeScroll;
    private JScrollPane motorScroll;
    private JScrollPane speechScroll;
    private JScrollPane nystagmScroll;
    private LblScrollPanel basisPanel;
    /**
     * Blank for a new protocol and the last-change description for a loaded one.
     */
    private JLabel statusLabel;
    private JLabel exam2DateLabel;
    private JLabel device2Label;
    /**
     * This hint and the other three get fixed text in initComponents, then are passed to
     * timeRules.updateLabels on each load.
     */
    private JLabel exam1Hint;
    private JLabel endHint;
    private JLabel currentTimeHint;
    private LblScrollPanel personPanel;
    private JLabel resultLabel2;
    private JLabel exam2Hint;
    private JLabel collectHint;
    private JScrollPane exteriorScroll;
    private JScrollPane psychikScroll;
    private JScrollPane shulteScroll;
    private JScrollPane complaintsScroll;
    private JTabbedPane tabbedPane;
    private JTextArea alcoholArea;
    private JTextArea anotherArea;
    private JTextField causeDataPersonField;
    private JTextArea complaintsArea;
    private SDataTextField dateBeginField;
    private SDataTextField collectDateField;
    private SDataTextField endDateField;
    private SDataTextField exam1DateField;
    private SDataTextField exam2DateField;
    private SDataTextField giveDateField;
    private SDataTextField verdictDateField;
    private JTextField device1NameField;
    private JTextField device2NameField;
    private JTextField device1UnitField;
    private JTextField device2UnitField;
    private JTextField directionSubjectField;
    private JTextArea diseaseArea;
    private JTextField divisionField;
    private JTextField doctorField;
    private JTextArea exteriorArea;
    private JTextArea laboratoryArea;
    private JTextArea motorArea;
    private JTextArea nystagmArea;
    private JTextField numberField;
    private JTextArea psychikArea;
    private JTextField reasonField;
    private JTextField result1Field;
    private JTextField result2Field;
    private JTextArea shulteArea;
    private JTextArea speechArea;
    /**
     * shiftExamTime reads these values as strings, and a null or empty value stops a shift.
     */
    private STimeTextField beginTimeField;
    private STimeTextField collectTimeField;
    private STimeTextField endTimeField;
    private STimeTextField exam1TimeField;
    private STimeTextField exam2TimeField;
    private JTextArea vegetativeArea;
    private JTextArea walkArea;
    
    /**
 * Создаёт панель протокола: компоненты, порядок обхода фокуса и слушатели изменений полей.
 * @param parent текущее окно приложения
 * @param observer слушатель, принимающий сообщения об изменениях в состоянии формы
 */
public ProtocolEditorPanel(JFrame parent, InterformListener observer) {    
        parentFrame = parent;
        this.observer = observer;
        // initComponents must come first: setupFocusPolicy lists the component fields and
        // ComponentsManager is given the built panel, so both need the components to exist.
        initComponents();
        setupFocusPolicy();
        fieldsManager = new ComponentsManager(this);
        // Models are filled before listeners are attached, so filling the combo boxes cannot reach
        // FormChangeListener and mark the form changed.
        fieldsManager.fillComboBoxModel(new ExaminationOptions());
        // From here on each field change goes to the inner FormChangeListener, which calls
        // markChanged.
        fieldsManager.fillListeners(new FormChangeListener());
        // The button stays in page 2's layout but invisible, so onCreate cannot be reached by a
        // click unless it is made visible.
        createButton.setVisible(false); // кнопка создания скрыта
    }

    /**
 * Подготавливает панель к новому протоколу для освидетельствуемого лица: сбрасывает подсветку ошибок, устанавливает активную вкладку на первую, создаёт новый пустой протокол, назначает текущий кабинет, врача-пользователя (если включена опция DOCTOR_IS_USER), дату и флаг нового документа.
 * @param p освидетельствуемое лицо, для которого открывается протокол
 */
@Override
    public void setPerson(Person p) {
        // Clears error highlights left by an earlier validation, since the same panel can load one
        // act after another.
        ProtocolValidator.resetBorders(this);
        // Each load starts on page 1, the tab at index 0.
        tabbedPane.setSelectedIndex(0);
        person = p;
        protocol = new Protocol();
        // Boolean.parseBoolean yields true only for the text true in any letter case; the default
        // applies when the key has no value, so only an explicit other value leaves the order flag
        // unset.
        if (Boolean.parseBoolean(KeyValueStore.getValueOrDefault("WORK_ORDER_262", "true"))) {
            protocol.setOrder262(true);
        }
        // The logged-in user is recorded as the creator here; the examining doctor is a separate
        // set of protocol properties filled on save.
        LoginSession current = LoginSession.getInstance();
        protocol.setUser(current.getCurrentUser());
        protocol.setDateCreate(new Date());
        protocol.setPerson(p);
        // Stays true until the first collectFormValues, which sends code 5 for it and clears it.
        isNew = true;
        // fillForm resets doctor to null and hasChanges to false, so the doctor assignment further
        // down has to run after this call.
        fillForm(p, protocol);
        // Written after fillForm, so the room from the KABINET setting is what the DIVISION field
        // shows rather than anything fillForm put there; an absent setting gives an empty field.
        divisionField.setText(KeyValueStore.getValueOrDefault("KABINET", ""));
        statusLabel.setText("");
        // номер и дата выдачи доступны для редактирования
        giveDateCalendarButton.setEnabled(true);
        numberField.setEditable(true);
        //
        doctorButton.setEnabled(true);
        if (Boolean.parseBoolean(KeyValueStore.getValueOrDefault("DOCTOR_IS_USER", "false"))) {
            // When hasAccess is false the selection button is disabled, so the logged-in user
            // stays the doctor for this act.
            if (!current.hasAccess()) {
                doctorButton.setEnabled(false);               
            }
            // Assigning doctor, not only filling the text, makes copyDoctorToProtocol write this
            // user's name, post and blank data on save. hasChanges stays false after this, so the
            // assignment reaches the database only when some other edit triggers a save.
            doctor = current.getCurrentUser();
            doctorField.setText(ProtocolFormatter.formatNonEmptyName(doctor.getSurname(), doctor.getName(), doctor.getPatronymic()));
        }        
    }
    
    /**
 * Открывает в панели существующий протокол для редактирования.
 * @param p загружаемый протокол
 */
@Override
    public void setProtocol(Protocol p) {
        // Same reset and tab choice as setPerson, since the panel may still show an earlier act.
        ProtocolValidator.resetBorders(this);
        tabbedPane.setSelectedIndex(0);        
        // The person comes from the protocol, so onEditPerson edits the Person attached to this
        // protocol.
        person = p.getPerson();
        protocol = p;
        // With this false, saving an existing protocol sends no code 5.
        isNew = false;
        fillForm(person, protocol);
        // Number and issue date stay locked for existing acts unless EDIT_NUMBER parses to true;
        // the else branch is needed because setPerson unlocks them unconditionally and the panel
        // may have shown a new act before.
        if (Boolean.parseBoolean(KeyValueStore.getValueOrDefault("EDIT_NUMBER", "false"))) {
            // редактирование номера протокола и даты его выдачи             
            giveDateCalendarButton.setEnabled(true);
            numberField.setEditable(true);
        } else {
            giveDateCalendarButton.setEnabled(false);
            numberField.setEditable(false);
        }
        // The status line shows who changed the protocol last and when, as described by
        // ProtocolFormatter.
        statusLabel.setText(ProtocolFormatter.describeLastChange(p));
        doctorButton.setEnabled(true);
        // Unlike setPerson, this branch only locks the button and keeps the doctor stored in the
        // protocol: doctor stays null, so saving leaves those properties as they are unless
        // another doctor is picked.
        if (Boolean.parseBoolean(KeyValueStore.getValueOrDefault("DOCTOR_IS_USER", "false"))) {
            LoginSession current = LoginSession.getInstance();
            if (!current.hasAccess()) { 
                doctorButton.setEnabled(false);
            }
        }
    }    
    
    /**
     * Shared by both loaders and run before they adjust editability; it replaces every piece of
     * per-protocol state: altPanelData, timeRules, basisNumber, doctor, device1, device2 and
     * hasChanges.
     */
    private void fillForm(Person p, Protocol prot) {
        // заполнение формы данными
        altPanelData = new ComponentTextStore(prot.getAltPanelData());
        timeRules = new IntervalSettings(); // правила формирования времени обследований          
        // The hints are refreshed from the new settings so the labels match the intervals the
        // shift buttons will use.
        timeRules.updateLabels(exam1Hint, exam2Hint, collectHint, endHint);
        // данные пациента
        personPanel.setText(ProtocolFormatter.buildPersonCard(p));
        // Copies protocol properties into the named components; the dates, laboratory, doctor and
        // devices that follow are filled by hand and overwrite whatever this copy put in those
        // fields.
        fieldsManager.fillFieldsFromEntity(prot);
        // построение основания
        basisNumber = prot.getBasisNumber(); 
        
        // The basis text comes from ExaminationTypes.describe for order 262 protocols and from
        // IntoxicationExamDirectory.buildMessage otherwise; a null number clears the panel so text
        // from an earlier act does not remain.
        if (basisNumber != null) {
            if (ProtocolFormatter.hasOrder262(prot)) {
                ExaminationTypes basisExam = new ExaminationTypes();                                
                basisPanel.setText(basisExam.describe(basisNumber));
            } else {
                IntoxicationExamDirectory basisExam = new IntoxicationExamDirectory();  // справочник оснований мед освид
                basisPanel.setText(basisExam.buildMessage(basisNumber));
            }                   
        } else {
            basisPanel.setText("");
        }
        // Only a missing doctor type is defaulted; a stored type is left as the field copy set it.
        if (prot.getDoctorType() == null) { // подстановка типа врача по умолчанию
            doctorTypeComboBox.setSelectedIndex(0);  // врач
        }
        // заполнение Laboratory
        laboratoryArea.setText(prot.getLaboratory());
        // Each Date is split into a date field and a time field found by name, DATE_BEGIN with
        // TIME_BEGIN and so on; these pairs must match the readDateTime calls in collectFormValues
        // or values will not round-trip.
        ProtocolFormatter.writeDateTime(fieldsManager, prot.getDateBegin(), "DATE_BEGIN", "TIME_BEGIN");
        ProtocolFormatter.writeDateTime(fieldsManager, prot.getDateEnd(), "DATE_END", "TIME_END");
        ProtocolFormatter.writeDateTime(fieldsManager, prot.getDateCollect(), "DATE_COLLECT", "TIME_COLLECT");
        ProtocolFormatter.writeDateTime(fieldsManager, prot.getDateExam1(), "DATE_EXAM_1", "TIME_EXAM_1");
        ProtocolFormatter.writeDateTime(fieldsManager, prot.getDateExam2(), "DATE_EXAM_2", "TIME_EXAM_2");
        // заполнение данных врача и устройств           
        fillDoctorField(prot);
        fillDeviceFields(prot);        
        // Makes the panel visible in case a caller hid it before loading.
        this.setVisible(true);  // обновление экрана
        // Reset last, after every field is written, so any change notice fired while filling does
        // not leave a freshly loaded act marked as edited.
        hasChanges = false;
    }
    
    /**
 * Заполняет поле ФИО врача в форме данными из переданного протокола.
 * @param prot протокол с данными врача для отображения
 */
private void fillDoctorField(Protocol prot) {
        // A doctor chosen for an earlier protocol must not be saved into this one.
        doctor = null;
        // The displayed name comes from the protocol even though doctor is null, so the field text
        // and the doctor reference differ until a doctor is chosen or assigned.
        doctorField.setText(ProtocolFormatter.formatNonEmptyName(
    prot.getDoctorSurname(), prot.getDoctorName(), prot.getDoctorPatronymic()));
    }    
    
    /**
 * Заполняет поля устройства 1 и 2 в форме данными из протокола и синхронизирует внутренние объекты устройств.
 * 
 * Отображает информацию о приборах, если она присутствует в протоколе;
 * создаёт объекты Device по данным протокола или сбрасывает их, если данных нет.
 * 
 * @param prot протокол с информацией об устройствах для отображения
 */
private void fillDeviceFields(Protocol prot) {
        // Both caches are cleared first, so a device from an earlier act cannot survive into this
        // one.
        device1 = null;
        device2 = null;
        // A device counts as present only with a non-empty name. Without one the cache stays null
        // and a later save clears every device-1 property: a protocol with a serial number but an
        // empty name is saved back with that number set to null.
        if (isDeviceNamePresent(prot.getDeviceName1())) {
            // The name field shows one combined text of name, serial number and both check dates,
            // while the unit goes to its own read-only field.
            String deviceName1 = ProtocolFormatter.formatInstrumentInfo(
                    prot.getDeviceName1(), prot.getDeviceNumber1(), 
                    prot.getCheckDate1(), prot.getDateVerification1());
            String deviceUnit1 = prot.getDeviceUnit1();
            device1NameField.setText(deviceName1);
            device1UnitField.setText(deviceUnit1);
            // The rebuilt Device mirrors the protocol so that saving without picking another
            // device writes the same values back.
            device1 = new Device(); // куда попадут данные при сохранении
            // заполняем кеш текущего прибора  
            device1.setCheckDate(prot.getCheckDate1());
            device1.setDateVerification(prot.getDateVerification1());
            device1.setDeviceName(prot.getDeviceName1());
            device1.setDeviceUnit(deviceUnit1);
            device1.setDeviceNumber(prot.getDeviceNumber1());
            device1.setDeviceError(prot.getDeviceError1());
        } else {
            device1NameField.setText("");
            device1UnitField.setText("");
        }
        // Same steps for the second device, with its own fields and cache.
        if (isDeviceNamePresent(prot.getDeviceName2())) {
            String deviceName2 = ProtocolFormatter.formatInstrumentInfo(
                    prot.getDeviceName2(), prot.getDeviceNumber2(), 
                    prot.getCheckDate2(), prot.getDateVerification2());
            String deviceUnit2 = prot.getDeviceUnit2();           
            device2NameField.setText(deviceName2);
            device2UnitField.setText(deviceUnit2);
            device2 = new Device();
            device2.setCheckDate(prot.getCheckDate2());
            device2.setDateVerification(prot.getDateVerification2());
            device2.setDeviceName(prot.getDeviceName2());
            device2.setDeviceUnit(deviceUnit2);
            device2.setDeviceNumber(prot.getDeviceNumber2());
            device2.setDeviceError(prot.getDeviceError2());
        } else {
            device2NameField.setText("");
            device2UnitField.setText("");
        } 
    }
    
    /**
     * Null and the empty string are treated alike; a name of only spaces counts as present.
     */
    private boolean isDeviceNamePresent(String deviceName) {
        return ((deviceName != null) && (!deviceName.isEmpty()));
    }
    
    /**
 * Собирает все данные из полей формы в текущий протокол и сохраняет его.
 * 
 * После сохранения сбрасывает флаги наличия изменений и нового протокола.
 */
private void collectFormValues() {
        // The generic copy runs first, so the explicit setters below take precedence for the
        // dates, laboratory, doctor, devices, verdict and basis.
        fieldsManager.fillEntityFromFields(protocol);
        // дата и время начала освидетельствования
        protocol.setDateBegin(ProtocolFormatter.readDateTime(fieldsManager, "DATE_BEGIN", "TIME_BEGIN"));
        // дата и время окончания
        protocol.setDateEnd(ProtocolFormatter.readDateTime(fieldsManager, "DATE_END", "TIME_END"));
        // дата и время проведения 1 экс
        protocol.setDateExam1(ProtocolFormatter.readDateTime(fieldsManager, "DATE_EXAM_1", "TIME_EXAM_1"));
        // дата и время проведения 2 экс
        protocol.setDateExam2(ProtocolFormatter.readDateTime(fieldsManager, "DATE_EXAM_2", "TIME_EXAM_2"));
        // дата и время отбора биологического объекта на ХТИ
        protocol.setDateCollect(ProtocolFormatter.readDateTime(fieldsManager, "DATE_COLLECT", "TIME_COLLECT"));
        // лаборатория (текст обрезается до предельной длины)            
        final int LABORATORY_TEXT_LIMIT = 700;
        String laboratory = fieldsManager.getTextFromComponent("LABORATORY_TEXT");
        if (laboratory != null) {
            // Text longer than the limit is cut to its first 700 characters, so 750 typed
            // characters store 700; 700 or fewer are stored as typed, and a null read leaves the
            // protocol's laboratory as it was.
            if (laboratory.length() > LABORATORY_TEXT_LIMIT) {
                protocol.setLaboratory(laboratory.substring(0, LABORATORY_TEXT_LIMIT));
            } else {
                protocol.setLaboratory(laboratory);
            }
        }
        // врач
        copyDoctorToProtocol();
        // оборудование
        copyDevicesToProtocol();
        // признак вердикта по тексту заключения
        fillVerdict();
        // данные изменений
        LoginSession current = LoginSession.getInstance();
        // The change author and time are stamped on every save, for new and existing protocols
        // alike.
        protocol.setUserChangerId(current.getCurrentUser().getId());
        protocol.setDateLastChange(new Date()); // дата редактирования
        // The basis number travels separately because the field copy does not carry it.
        protocol.setBasisNumber(basisNumber);          
        // Dialog data gathered in altPanelData since the last load goes back into the protocol as
        // one string.
        protocol.setAltPanelData(altPanelData.serializeToString());        
        // сохранение протокола
        ProtocolDataAccess.saveEntity(protocol);
        // Code 5 goes out only on the first save of a protocol started by setPerson; saveChanges
        // and validateForPrint then also send code 2 for the same save, while isComplete sends
        // nothing more.
        if (isNew) { // уведомление о сохранении нового протокола
            observer.action(5);
        }
        // Both flags are cleared only after saveEntity returns; if it throws, the form stays
        // marked as changed and new.
        hasChanges = false;
        isNew = false;
    }  
    
    /**
     * Derives the numeric verdict from the conclusion text by a case-sensitive substring search in
     * this order, the first match winning: the not-established phrase gives 3, the established
     * phrase gives 1, the refusal phrase gives 9, and any other text gives 11. For example, a
     * conclusion ending in 'состояние опьянения не установлено' stores 3, while one starting with
     * a capitalised 'Установлено состояние опьянения' matches none of the phrases and stores 11.
     */
    private void fillVerdict() {
        String verdict = fieldsManager.getTextFromComponent("VERDICT");
            if (verdict.contains("состояние опьянения не установлено")) {
                protocol.setIntVerdict(3);
            } else if (verdict.contains("установлено состояние опьянения")) {
                protocol.setIntVerdict(1);
            } else if (verdict.contains("освидетельствуемый отказался")) {
                protocol.setIntVerdict(9);
            } else {
                protocol.setIntVerdict(11);
            }
        }
    
    /**
     * Copies seven properties, including post and the blank date, hospital and number, which the
     * panel does not display; nothing is copied unless a doctor was chosen or assigned since the
     * last load.
     */
    private void copyDoctorToProtocol()  {
        if (doctor != null) { // данные выбранного врача
            protocol.setDoctorName(doctor.getName());
            protocol.setDoctorSurname(doctor.getSurname());
            protocol.setDoctorPatronymic(doctor.getPatronymic());
            protocol.setDoctorPost(doctor.getPost());                
            protocol.setDoctorBlankDate(doctor.getBlankDate());
            protocol.setDoctorBlankHospital(doctor.getBlankHospital());
            protocol.setDoctorBlankNumber(doctor.getBlankNumber());
        } 
    }        
    
    /**
     * Writes name, serial number, both check dates and error for each slot from the cached Device;
     * a null slot sets all five to null, which is how a cleared device leaves the protocol.
     */
    private void copyDevicesToProtocol() {
        if (device1 != null) {
            protocol.setDeviceName1(device1.getDeviceName());
            protocol.setDeviceNumber1(device1.getDeviceNumber());
            protocol.setCheckDate1(device1.getCheckDate());
            protocol.setDateVerification1(device1.getDateVerification());
            protocol.setDeviceError1(device1.getDeviceError());
        } else {
            protocol.setDeviceName1(null);
            protocol.setDeviceNumber1(null);
            protocol.setCheckDate1(null);
            protocol.setDateVerification1(null);
            protocol.setDeviceError1(null);
        }
        if (device2 != null) {
            protocol.setDeviceName2(device2.getDeviceName());
            protocol.setDeviceNumber2(device2.getDeviceNumber());
            protocol.setCheckDate2(device2.getCheckDate());
            protocol.setDateVerification2(device2.getDateVerification());
            protocol.setDeviceError2(device2.getDeviceError());
        } else {
            protocol.setDeviceName2(null);
            protocol.setDeviceNumber2(null);
            protocol.setCheckDate2(null);
            protocol.setDateVerification2(null);
            protocol.setDeviceError2(null);                
        }  
    }
    // сохранение изменений формы после проверки полей   
    @Override
    public void saveChanges() { 
        // Border reset and validation run on every call, even when there is nothing to save.
        ProtocolValidator.resetBorders(this);
        ProtocolValidator verifier = new ProtocolValidator(fieldsManager);
        verifier.validateFields(basisNumber, ProtocolFormatter.hasOrder262(protocol));                
        // Without changes nothing is saved or reported.
        if (hasChanges) {
            // Valid edits are saved at once and the observer gets code 2; invalid ones get their
            // fields highlighted and a message, and hasChanges stays true so a later call tries
            // again.
            if (!verifier.hasErrors()) {
                // сохраняем протокол автоматически
                collectFormValues();
                isNew = false;
                observer.action(2);
            } else {
                // подсветка ошибочных полей  
                verifier.highlightErrors(this);
                SUtil.Msgbox(parentFrame, "Сохранение невозможно - не заполнен минимально необходимый набор полей (номер протокола, дата заполнения)", 
                        "Внимание", 5, new String[]{"OK"});
            }
         }
    }
      
    /**
     * Returns true when printing may go on: the form passes validation, with pending edits saved
     * first. Unlike saveChanges, it shows its message whether or not there are edits, and it does
     * not highlight the failing fields.
     */
    private boolean validateForPrint() {
        ProtocolValidator.resetBorders(this);
        ProtocolValidator verifier = new ProtocolValidator(fieldsManager);
        verifier.validateFields(basisNumber, ProtocolFormatter.hasOrder262(protocol));   
            if (!verifier.hasErrors()) {
                // The print classes receive the protocol object, so edits must reach it through
                // collectFormValues before they read it.
                if (hasChanges) {
                    // сохраняем протокол автоматически
                    collectFormValues();
                    isNew = false;
                    observer.action(2);
                    return true;
                }
                return true;
            } else { 
                SUtil.Msgbox(parentFrame, "Сохранение и печать невозможны - не заполнен минимально необходимый набор полей (номер протокола, дата заполнения)", 
                        "Внимание", 5, new String[]{"OK"});
                return false;
            }
    }
      
    // проверка несохраненных изменений перед закрытием
    @Override
    public boolean isComplete() {
        // With no pending edits the form may close without a prompt or a validation run.
        if (!hasChanges) {
            return true;
        }
        ProtocolValidator.resetBorders(this);
        ProtocolValidator verifier = new ProtocolValidator(fieldsManager);
        verifier.validateFields(basisNumber, ProtocolFormatter.hasOrder262(protocol));
        // With validation errors it returns true without prompting or saving, so the pending edits
        // are not written.
        if (verifier.hasErrors()) {
            return true;
        } else {
            // Only a form that passes validation is offered for saving.
            int ask = SUtil.Msgbox(parentFrame, "На форме есть несохраненные изменения. Сохранить?", 
                "Внимание", 4, new String[]{"Да", "Нет", "Отмена"});
            // A result of 1 saves and allows closing, 2 allows closing without saving, and any
            // other result keeps the form open.
            if (ask == 1) {
                collectFormValues();
                return true;
            } else {
                return ask == 2;
            }
        }
    }
    
    /**
     * Returns the object the form writes into, which lacks edits made since the last save.
     */
    @Override
    public Protocol getProtocol() {
        return protocol;
    }

    private void setupFocusPolicy() {
        // Tab order follows this array: page 1 fields from the act number to the first exam time,
        // then page 2 descriptions and selectors, then page 3 from the second device to the
        // verdict date.
        UniversalFocusPolicy focus = new UniversalFocusPolicy();
        Component[] components = new Component[]{numberField, 
            giveDateField, reasonField, causeDataPersonField, directionSubjectField,
            divisionField, doctorField, dateBeginField, beginTimeField, device1NameField, 
            result1Field, exam1DateField, exam1TimeField, exteriorArea, 
            complaintsArea, psychikArea, shulteArea, vegetativeArea, nystagmArea, 
            pupilComboBox, lightReactionComboBox, scleraComboBox, motorArea, 
            speechArea, walkArea, precisionMoveComboBox, romberg1ComboBox, romberg2ComboBox, tashenComboBox, 
            diseaseArea, alcoholArea, device2NameField, result2Field, exam2DateField, 
            exam2TimeField, collectDateField, collectTimeField, 
            laboratoryArea, anotherArea, endDateField, endTimeField, 
            verdictComboBox, verdictDateField};
        focus.setComponents(components);
        setFocusTraversalPolicy(focus);
        // As a focus traversal policy provider the panel applies this policy to its descendants
        // without becoming a focus cycle root.
        setFocusTraversalPolicyProvider(true);
    }    
    
    /**
 * Открывает диалог выбора устройства и устанавливает выбранное устройство в текстовые поля формы.
 * 
 * @param btn кнопка, по которой было нажатие (определяет, какое поле заполнять: для кнопки с именем "BTN_DEVICE_1" — первое устройство, для "BTN_DEVICE_2" — второе)
 */
public void chooseDevice(JButton btn) {
        // The dialog allows one selection; a null result changes nothing, not even the change
        // flag.
        DeviceListDialog dialog = new DeviceListDialog(parentFrame);
        dialog.setSingleSelectionMode();
        dialog.showDialog();
        Device device = dialog.getSelectedDevice();
        if (device != null) {
            String deviceName = ProtocolFormatter.formatInstrumentInfo(
                    device.getDeviceName(), device.getDeviceNumber(), 
                    device.getCheckDate(), device.getDateVerification());
            String deviceUnit = device.getDeviceUnit();            
            // The slot is chosen by the button's component name set in initComponents; if neither
            // BTN_DEVICE_1 nor BTN_DEVICE_2 matches, no field changes but markChanged still runs.
            if (btn.getName().equals("BTN_DEVICE_1")) {
                // The cache receives Device.getClone of the selected entry, and
                // copyDevicesToProtocol reads from this cache on save.
                device1 = Device.getClone(device);
                device1NameField.setText(deviceName);
                device1UnitField.setText(deviceUnit);
            } else if (btn.getName().equals("BTN_DEVICE_2")) {
                device2 = Device.getClone(device);
                device2NameField.setText(deviceName);
                device2UnitField.setText(deviceUnit);
            }
            markChanged();
        }     
    }

    /**
     * Routes by the names BTN_CLEAR_1 and BTN_CLEAR_2 as chooseDevice does; markChanged runs for
     * any name, so a clear counts as an edit even when the slot was already empty.
     */
    public void clearDevice(JButton btn) {
        if (btn.getName().equals("BTN_CLEAR_1")) {
            device1 = null;
            device1NameField.setText("");
            device1UnitField.setText("");
        } else if (btn.getName().equals("BTN_CLEAR_2")) {
            device2 = null;
            device2NameField.setText("");
            device2UnitField.setText("");
        } 
        markChanged();
    }
    
    /**
 * Устанавливает время и дату следующего этапа обследования на основе времени текущего этапа и заданного интервала в минутах.
 * <p>
 * Если значения времени или даты текущего этапа пусты, метод ничего не делает.
 * 
 * @param fromTimeField поле с временем первого этапа
 * @param fromDateField поле с датой первого этапа
 * @param toTimeField поле для установки времени второго этапа
 * @param toDateField поле для установки даты второго этапа
 * @param interval интервал в минутах, на который сдвигается время
 */
private void shiftExamTime(STimeTextField fromTimeField, SDataTextField fromDateField, 
            STimeTextField toTimeField, SDataTextField toDateField, int interval) {
        Object lastTime = fromTimeField.getValue();
        Object lastDate = fromDateField.getValue();
        if ((lastTime == null) || (lastDate == null) || lastTime.toString().isEmpty() || lastDate.toString().isEmpty()) {
            return;
        }     
        // The date and time strings are joined into one Date so the minute offset can roll into
        // the next day: 23:50 on the first of a month plus 25 minutes gives 00:15 on the second,
        // and both target fields change.
        Date newDate = ProtocolFormatter.combineDateTime(lastDate.toString(), lastTime.toString());
        // прибавляем определенный шаг
        Calendar cal = Calendar.getInstance();
        cal.setTime(newDate);               
        cal.add(Calendar.MINUTE, interval);
        //  получаем время
        DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT);
        DateFormat df = DateFormat.getDateInstance();
        String newTime = tf.format(cal.getTime());
        // A four-character time such as 9:05 gets a leading zero to become 09:05, matching the
        // five-character width of times like 10:00.
        if (newTime.length() == 4) { // добавляем ведущий ноль
            newTime = "0" + newTime;
        }
        toTimeField.setValue(newTime);
        toDateField.setValue(df.format(cal.getTime()));
        // Each shift counts as an edit even when the computed value equals the one already shown.
        markChanged();
    }
    
    // отметка о наличии изменений
    public void markChanged() {
        // Runs on every edit, not only the first, so the observer receives code 1 repeatedly.
        hasChanges = true;
        observer.action(1);
    }
      
    @Override
    public JPanel getPanel() {
        return this;
    }
    
    /**
 * Слушатель изменений полей формы, отмечающий наличие изменений.
 */
class FormChangeListener implements InterformListener {

        /**
         * The argument is ignored; any notice from the fields manager counts as an edit.
         */
        @Override
        public void action(Object arg) {
            markChanged();
        }
    }
    
    @Override
    public void printAct() {
      // Runs only after validateForPrint passes and has saved pending edits; the printer receives
      // the frame, this panel and the protocol.
      if (validateForPrint()) {                   
            ProtocolPrinter printManager = new ProtocolPrinter(parentFrame, this);
            printManager.printProtocol(protocol);
        }
    }

    @Override
    public void printCertificate() {
        // Same gate as printAct; the certificate dialog then reads the saved protocol.
        if (validateForPrint()) {
            UncompleteCertificateDialog dialog = new UncompleteCertificateDialog(parentFrame);
            dialog.showProtocol(protocol);
        }
    }

    @Override
    public void printReferral() {
        // Same gate as printAct; the referral dialog then reads the saved protocol.
        if (validateForPrint()) {
            ChemicalToxicologyReferralDialog dialog = new ChemicalToxicologyReferralDialog(parentFrame);
            dialog.open(protocol);
        }
    }
    
  
 
      /**
       * Builds every component with its position and listener. The outer panel uses GridBagLayout:
       * title in row 0, the person card and its edit button in rows 1 and 2, the tabs in row 3 and
       * the status line in row 4, with the print buttons at column 4 across rows 0 to 2 and a
       * stretching spacer at column 3 pushing them right. Each tab page uses AbsoluteLayout with
       * fixed pixel positions.
       */
      private void initComponents() {

        titleLabel = new JLabel();
        tabbedPane = new JTabbedPane();
        page1Scroll = new JScrollPane();
        page1Panel = new JPanel();
        giveDateField = new SDataTextField();
        giveDateCalendarButton = new JButton();
        dateLabel = new JLabel();
        basisLabel = new JLabel();
        reasonField = new JTextField();
        placeLabel = new JLabel();
        divisionField = new JTextField();
        dateBeginField = new SDataTextField();
        beginDateCalendarButton = new JButton();
        timeLabel = new JLabel();
        beginTimeField = new STimeTextField();
        examinerLabel = new JLabel();
        beginTimeButton = new JButton();
        doctorButton = new JButton();
        doctorField = new JTextField();
        currentTimeHint = new JLabel();
        doctorTypeComboBox = new JComboBox<>();
        numberField = new JTextField();
        actNumberLabel = new JLabel();
        personLabel = new JLabel();
        causeDataPersonField = new JTextField();
        beginDateLabel = new JLabel();
        firstStudyLabel = new JLabel();
        techMeansLabel = new JLabel();
        resultLabel = new JLabel();
        device1UnitField = new JTextField();
        result1Field = new JTextField();
        device1NameField = new JTextField();
        exam1DateField = new SDataTextField();
        exam1DateCalendarButton = new JButton();
        examDateLabel = new JLabel();
        exam1Hint = new JLabel();
        exam1TimeField = new STimeTextField();
        exam1TimeButton = new JButton();
        device1Button = new JButton();
        clearDevice1Button = new JButton();
        directedToLabel = new JLabel();
        directionSubjectField = new JTextField();
        personInfoLabel = new JLabel();
        basisEditButton = new JButton();
        basisPanel = new LblScrollPanel();
        directionSubjectButton = new JButton();
        reasonButton = new JButton();
        page2Scroll = new JScrollPane();
        page2Panel = new JPanel();
        speechLabel = new JLabel();
        alcoholScroll = new JScrollPane();
        alcoholArea = new JTextArea();
        speechButton = new JButton();
        walkLabel = new JLabel();
        walkScroll = new JScrollPane();
        walkArea = new JTextArea();
        walkButton = new JButton();
        preciseMovementLabel = new JLabel();
        precisionMoveComboBox = new JComboBox<>();
        nervousDiseaseLabel = new JLabel();
        medicineLabel = new JLabel();
        rombergLabel = new JLabel();
        sensitizedLabel = new JLabel();
        romberg2ComboBox = new JComboBox<>();
        romberg1ComboBox = new JComboBox<>();
        simpleLabel = new JLabel();
        tashenLabel = new JLabel();
        tashenComboBox = new JComboBox<>();
        speechScroll = new JScrollPane();
        speechArea = new JTextArea();
        diseaseScroll = new JScrollPane();
        diseaseArea = new JTextArea();
        psychikLabel = new JLabel();
        psychikScroll = new JScrollPane();
        psychikArea = new JTextArea();
        shulteLabel = new JLabel();
        shulteScroll = new JScrollPane();
        shulteArea = new JTextArea();
        vegetativeScroll = new JScrollPane();
        vegetativeArea = new JTextArea();
        vegetativeLabel = new JLabel();
        vegetativeButton = new JButton();
        lightReactionComboBox = new JComboBox<>();
        lightReactionLabel = new JLabel();
        pupilComboBox = new JComboBox<>();
        pupilLabel = new JLabel();
        scleraLabel = new JLabel();
        scleraComboBox = new JComboBox<>();
        nystagmButton = new JButton();
        nystagmScroll = new JScrollPane();
        nystagmArea = new JTextArea();
        nystagmLabel = new JLabel();
        motorScroll = new JScrollPane();
        motorArea = new JTextArea();
        motorLabel = new JLabel();
        psychikButton = new JButton();
        shulteButton = new JButton();
        motorButton = new JButton();
        exteriorButton = new JButton();
        exteriorScroll = new JScrollPane();
        exteriorArea = new JTextArea();
        exteriorLabel = new JLabel();
        complaintsLabel = new JLabel();
        complaintsScroll = new JScrollPane();
        complaintsArea = new JTextArea();
        complaintsButton = new JButton();
        autofillButton = new JButton();
        createButton = new JButton();
        page3Scroll = new JScrollPane();
        page3Panel = new JPanel();
        conclusionLabel = new JLabel();
        verdictComboBox = new JComboBox<>();
        device2NameField = new JTextField();
        secondStudyLabel = new JLabel();
        result2Field = new JTextField();
        device2Label = new JLabel();
        resultLabel2 = new JLabel();
        otherDataLabel = new JLabel();
        device2Button = new JButton();
        endDateLabel = new JLabel();
        endDateField = new SDataTextField();
        endDateCalendarButton = new JButton();
        endTimeLabel = new JLabel();
        endTimeField = new STimeTextField();
        endTimeButton = new JButton();
        device2UnitField = new JTextField();
        exam2DateLabel = new JLabel();
        endHint = new JLabel();
        exam2DateField = new SDataTextField();
        exam2DateCalendarButton = new JButton();
        exam2TimeField = new STimeTextField();
        exam2TimeButton = new JButton();
        collectHint = new JLabel();
        clearDevice2Button = new JButton();
        chemLabel = new JLabel();
        collectDateField = new SDataTextField();
        collectDateCalendarButton = new JButton();
        collectTimeField = new STimeTextField();
        collectTimeButton = new JButton();
        anotherScroll = new JScrollPane();
        anotherArea = new JTextArea();
        bioObjectTimeLabel = new JLabel();
        laboratoryScroll = new JScrollPane();
        laboratoryArea = new JTextArea();
        verdictDateLabel = new JLabel();
        verdictDateField = new SDataTextField();
        verdictDateCalendarButton = new JButton();
        exam2Hint = new JLabel();
        firstNegativeCheckBox = new JCheckBox();
        objectCollectComboBox = new JComboBox<>();
        bioObjectLabel = new JLabel();
        clearObjectTypeButton = new JButton();
        laboratoryButton = new JButton();
        personPanel = new LblScrollPanel();
        editPersonButton = new JButton();
        rightButtonsPanel = new JPanel();
        actPrintButton = new JButton();
        referencePrintButton = new JButton();
        directionPrintButton = new JButton();
        spacerPanel = new JPanel();
        statusLabel = new JLabel();

        // Minimum and preferred size match at 930 by 680 pixels, so the layout starts from that
        // fixed size.
        setMinimumSize(new Dimension(930, 680));
        setPreferredSize(new Dimension(930, 680));
        setLayout(new GridBagLayout());

        titleLabel.setFont(new Font("Tahoma", 0, 18));
        titleLabel.setForeground(new Color(0, 51, 51));
        titleLabel.setText("Акт медицинского освидетельствования на состояние опьянения");
        titleLabel.setVerticalAlignment(SwingConstants.TOP);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The title spans three grid columns and hugs the top-left corner, with a 10-pixel gap
        // below.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 5, 10, 0);
        add(titleLabel, gridBagConstraints);

        tabbedPane.setFont(new Font("Tahoma", 0, 12));
        tabbedPane.setMinimumSize(new Dimension(905, 530));
        tabbedPane.setName(""); // NOI18N
        tabbedPane.setPreferredSize(new Dimension(905, 530));

        page1Scroll.setBorder(null);
        page1Scroll.setName("0"); // NOI18N

        page1Panel.setName(""); // NOI18N
        // AbsoluteConstraints take x, y, width and height in pixels; a width or height of -1 uses
        // the component's preferred size.
        page1Panel.setLayout(new AbsoluteLayout());

        // Date fields made read-only here change only through their calendar buttons; the collect
        // and verdict date fields are not made read-only and accept typing.
        giveDateField.setEditable(false);
        giveDateField.setBackground(new Color(250, 250, 250));
        giveDateField.setFont(new Font("Tahoma", 0, 14));
        giveDateField.setMinimumSize(new Dimension(110, 21));
        // Component names are lookup keys for the fields manager; the date and time names must
        // also match the key pairs used in fillForm and collectFormValues.
        giveDateField.setName("DATE_GIVE"); // NOI18N
        page1Panel.add(giveDateField, new AbsoluteConstraints(280, 10, 90, 21));

        giveDateCalendarButton.setIcon(new ImageIcon(getClass().getResource("/image/calendar.png")));
        giveDateCalendarButton.setMinimumSize(new Dimension(25, 25));
        giveDateCalendarButton.setName("BTN_DATE_GIVE"); // NOI18N
        giveDateCalendarButton.setPreferredSize(new Dimension(25, 25));
        giveDateCalendarButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onGiveDate(evt);
            }
        });
        page1Panel.add(giveDateCalendarButton, new AbsoluteConstraints(370, 9, 30, 23));

        dateLabel.setFont(new Font("Tahoma", 0, 14));
        dateLabel.setText("Дата");
        page1Panel.add(dateLabel, new AbsoluteConstraints(240, 10, 50, 20));

        basisLabel.setFont(new Font("Tahoma", 0, 12));
        basisLabel.setText("Основание для медицинского освидетельствования");
        page1Panel.add(basisLabel, new AbsoluteConstraints(10, 180, 310, 20));

        reasonField.setFont(new Font("Tahoma", 0, 12));
        reasonField.setName("REASON"); // NOI18N
        page1Panel.add(reasonField, new AbsoluteConstraints(330, 180, 500, -1));

        placeLabel.setFont(new Font("Tahoma", 0, 12));
        placeLabel.setText("Место проведения");
        page1Panel.add(placeLabel, new AbsoluteConstraints(10, 240, 130, 20));

        divisionField.setFont(new Font("Tahoma", 0, 12));
        divisionField.setName("DIVISION"); // NOI18N
        page1Panel.add(divisionField, new AbsoluteConstraints(140, 240, 740, -1));

        dateBeginField.setEditable(false);
        dateBeginField.setBackground(new Color(250, 250, 250));
        dateBeginField.setFont(new Font("Tahoma", 0, 12));
        dateBeginField.setMinimumSize(new Dimension(110, 21));
        // DATE_BEGIN pairs with TIME_BEGIN in writeDateTime and readDateTime, and it is also the
        // source field for the first exam shift.
        dateBeginField.setName("DATE_BEGIN"); // NOI18N
        dateBeginField.setPreferredSize(new Dimension(110, 21));
        page1Panel.add(dateBeginField, new AbsoluteConstraints(220, 330, 80, 21));

        beginDateCalendarButton.setIcon(new ImageIcon(getClass().getResource("/image/calendar.png")));
        beginDateCalendarButton.setMinimumSize(new Dimension(25, 25));
        beginDateCalendarButton.setName("BTN_DATE_BEGIN"); // NOI18N
        beginDateCalendarButton.setPreferredSize(new Dimension(25, 25));
        beginDateCalendarButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onBeginDate(evt);
            }
        });
        page1Panel.add(beginDateCalendarButton, new AbsoluteConstraints(300, 329, 30, 23));

        timeLabel.setFont(new Font("Tahoma", 0, 12));
        timeLabel.setText("Время");
        page1Panel.add(timeLabel, new AbsoluteConstraints(350, 330, 40, 20));

        beginTimeField.setFont(new Font("Tahoma", 0, 12));
        beginTimeField.setName("TIME_BEGIN"); // NOI18N
        page1Panel.add(beginTimeField, new AbsoluteConstraints(390, 330, 50, 21));

        examinerLabel.setFont(new Font("Tahoma", 0, 12));
        examinerLabel.setText("Кем освидетельствован");
        page1Panel.add(examinerLabel, new AbsoluteConstraints(10, 270, 160, 20));

        beginTimeButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        beginTimeButton.setToolTipText("текущее время");
        beginTimeButton.setMinimumSize(new Dimension(25, 25));
        beginTimeButton.setName("BTN_TIME_BEGIN"); // NOI18N
        beginTimeButton.setPreferredSize(new Dimension(20, 40));
        // The pencil button next to the begin time fills both begin fields from the clock.
        beginTimeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onBeginTimeNow(evt);
            }
        });
        page1Panel.add(beginTimeButton, new AbsoluteConstraints(450, 329, 30, 23));

        doctorButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        doctorButton.setMinimumSize(new Dimension(25, 25));
        // This name is matched by nothing in this class; the button's action goes straight to
        // onDoctorEdit.
        doctorButton.setName("BTN_DOCTOR"); // NOI18N
        doctorButton.setPreferredSize(new Dimension(20, 34));
        doctorButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDoctorEdit(evt);
            }
        });
        page1Panel.add(doctorButton, new AbsoluteConstraints(590, 269, 50, 23));

        doctorField.setEditable(false);
        doctorField.setBackground(new Color(250, 250, 250));
        doctorField.setFont(new Font("Tahoma", 0, 12));
        doctorField.setName("DOCTOR"); // NOI18N
        page1Panel.add(doctorField, new AbsoluteConstraints(280, 270, 310, 21));

        currentTimeHint.setFont(new Font("Tahoma", 0, 12));
        currentTimeHint.setForeground(new Color(102, 102, 102));
        currentTimeHint.setText("(текущее время и дата)");
        page1Panel.add(currentTimeHint, new AbsoluteConstraints(490, 330, -1, 20));

        doctorTypeComboBox.setFont(new Font("Tahoma", 0, 12));
        // The two entries fix the valid indices for DOCTOR_TYPE: 0 is the default picked by
        // fillForm, and onDoctorEdit passes the doctor's med group, which must be 0 or 1, since
        // JComboBox.setSelectedIndex throws IllegalArgumentException for an index past the end.
        doctorTypeComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Врач", "Фельдшер" }));
        doctorTypeComboBox.setName("DOCTOR_TYPE"); // NOI18N
        page1Panel.add(doctorTypeComboBox, new AbsoluteConstraints(170, 270, 100, -1));

        numberField.setFont(new Font("Tahoma", 0, 14));
        // NUMBER is made editable or read-only by the loaders, together with the issue date's
        // calendar button.
        numberField.setName("NUMBER"); // NOI18N
        page1Panel.add(numberField, new AbsoluteConstraints(60, 10, 140, -1));

        actNumberLabel.setFont(new Font("Tahoma", 0, 14));
        actNumberLabel.setText("Акт №");
        page1Panel.add(actNumberLabel, new AbsoluteConstraints(10, 10, 60, 20));

        personLabel.setFont(new Font("Tahoma", 0, 12));
        personLabel.setText("<html>Освидетельствуемое лицо<html>");
        page1Panel.add(personLabel, new AbsoluteConstraints(10, 90, 150, 40));

        causeDataPersonField.setFont(new Font("Tahoma", 0, 12));
        causeDataPersonField.setName("CAUSE_DATA_PERSON"); // NOI18N
        page1Panel.add(causeDataPersonField, new AbsoluteConstraints(270, 50, 610, -1));

        beginDateLabel.setFont(new Font("Tahoma", 0, 12));
        beginDateLabel.setText("Дата начала освидетельствования");
        page1Panel.add(beginDateLabel, new AbsoluteConstraints(10, 330, 210, 20));

        firstStudyLabel.setFont(new Font("Tahoma", 1, 12));
        firstStudyLabel.setText("Первое исследование на наличие алкоголя в выдыхаемом воздухе");
        page1Panel.add(firstStudyLabel, new AbsoluteConstraints(10, 380, 580, 20));

        techMeansLabel.setFont(new Font("Tahoma", 0, 12));
        techMeansLabel.setText("Техническое средство");
        page1Panel.add(techMeansLabel, new AbsoluteConstraints(10, 410, 140, 20));

        resultLabel.setFont(new Font("Tahoma", 0, 12));
        resultLabel.setText("результат");
        page1Panel.add(resultLabel, new AbsoluteConstraints(10, 440, 60, 20));

        // Read-only; the unit comes from the device chosen or loaded.
        device1UnitField.setEditable(false);
        device1UnitField.setFont(new Font("Tahoma", 0, 12));
        device1UnitField.setName("DEVICE_UNIT_1"); // NOI18N
        page1Panel.add(device1UnitField, new AbsoluteConstraints(210, 440, 70, -1));

        result1Field.setFont(new Font("Tahoma", 0, 12));
        result1Field.setName("RESULT_1"); // NOI18N
        page1Panel.add(result1Field, new AbsoluteConstraints(70, 440, 130, -1));

        // Read-only; only fillDeviceFields, chooseDevice and clearDevice write its text.
        device1NameField.setEditable(false);
        device1NameField.setBackground(new Color(250, 250, 250));
        device1NameField.setFont(new Font("Tahoma", 0, 12));
        device1NameField.setName("DEVICE_NAME1"); // NOI18N
        page1Panel.add(device1NameField, new AbsoluteConstraints(160, 410, 630, 21));

        exam1DateField.setEditable(false);
        exam1DateField.setBackground(new Color(250, 250, 250));
        exam1DateField.setFont(new Font("Tahoma", 0, 12));
        exam1DateField.setMinimumSize(new Dimension(110, 21));
        exam1DateField.setName("DATE_EXAM_1"); // NOI18N
        exam1DateField.setPreferredSize(new Dimension(110, 21));
        page1Panel.add(exam1DateField, new AbsoluteConstraints(480, 440, 80, 21));

        exam1DateCalendarButton.setIcon(new ImageIcon(getClass().getResource("/image/calendar.png")));
        exam1DateCalendarButton.setMinimumSize(new Dimension(25, 25));
        exam1DateCalendarButton.setName("BTN_DATE_EXAM_1"); // NOI18N
        exam1DateCalendarButton.setPreferredSize(new Dimension(25, 25));
        exam1DateCalendarButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onExam1Date(evt);
            }
        });
        page1Panel.add(exam1DateCalendarButton, new AbsoluteConstraints(560, 439, 30, 23));

        examDateLabel.setFont(new Font("Tahoma", 0, 12));
        examDateLabel.setText("Дата и время исследования");
        page1Panel.add(examDateLabel, new AbsoluteConstraints(310, 440, 170, 20));

        exam1Hint.setFont(new Font("Tahoma", 0, 12));
        exam1Hint.setForeground(new Color(102, 102, 102));
        // Starting text only; timeRules.updateLabels receives this label on every load.
        exam1Hint.setText("(+ 2 мин от начала)");
        page1Panel.add(exam1Hint, new AbsoluteConstraints(710, 440, 140, 20));

        exam1TimeField.setFont(new Font("Tahoma", 0, 12));
        exam1TimeField.setName("TIME_EXAM_1"); // NOI18N
        page1Panel.add(exam1TimeField, new AbsoluteConstraints(610, 440, 50, 21));

        exam1TimeButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        // The tooltip text is fixed, while the offset applied comes from
        // timeRules.getFirstInterval.
        exam1TimeButton.setToolTipText("+2 мин от начала освидетельствования");
        exam1TimeButton.setMinimumSize(new Dimension(25, 25));
        exam1TimeButton.setName("BTN_TIME_EXAM_1"); // NOI18N
        exam1TimeButton.setPreferredSize(new Dimension(20, 40));
        exam1TimeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onExam1TimeShift(evt);
            }
        });
        page1Panel.add(exam1TimeButton, new AbsoluteConstraints(670, 439, 30, 23));

        device1Button.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        device1Button.setMinimumSize(new Dimension(25, 25));
        // chooseDevice compares against this exact name to fill the first device slot.
        device1Button.setName("BTN_DEVICE_1"); // NOI18N
        device1Button.setPreferredSize(new Dimension(20, 40));
        device1Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDevice1(evt);
            }
        });
        page1Panel.add(device1Button, new AbsoluteConstraints(790, 409, 50, 23));

        clearDevice1Button.setIcon(new ImageIcon(getClass().getResource("/image/clear.png")));
        clearDevice1Button.setToolTipText("очистить");
        clearDevice1Button.setMinimumSize(new Dimension(25, 25));
        // clearDevice compares against this exact name to empty the first device slot.
        clearDevice1Button.setName("BTN_CLEAR_1"); // NOI18N
        clearDevice1Button.setPreferredSize(new Dimension(20, 40));
        clearDevice1Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onClearDevice1(evt);
            }
        });
        page1Panel.add(clearDevice1Button, new AbsoluteConstraints(850, 409, 30, 23));

        directedToLabel.setFont(new Font("Tahoma", 0, 12));
        directedToLabel.setText("Кем направлен");
        page1Panel.add(directedToLabel, new AbsoluteConstraints(10, 210, 120, 20));

        directionSubjectField.setFont(new Font("Tahoma", 0, 12));
        directionSubjectField.setName("DIRECTION_SUBJECT"); // NOI18N
        page1Panel.add(directionSubjectField, new AbsoluteConstraints(110, 210, 720, -1));

        personInfoLabel.setFont(new Font("Tahoma", 0, 12));
        personInfoLabel.setText("Сведения о лице заполнены на основании");
        page1Panel.add(personInfoLabel, new AbsoluteConstraints(10, 50, 260, 20));

        basisEditButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        basisEditButton.setMinimumSize(new Dimension(25, 25));
        basisEditButton.setName("BTN_BASIS"); // NOI18N
        basisEditButton.setPreferredSize(new Dimension(20, 34));
        basisEditButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onBasisEdit(evt);
            }
        });
        page1Panel.add(basisEditButton, new AbsoluteConstraints(850, 89, 30, 82));

        basisPanel.setName("LBL_BASIS");
        // Shows the basis text built from basisNumber; onBasisEdit and fillForm set it.
        page1Panel.add(basisPanel, new AbsoluteConstraints(170, 90, 680, 80));

        directionSubjectButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        directionSubjectButton.setMinimumSize(new Dimension(25, 25));
        directionSubjectButton.setName("BTN_DOCTOR"); // NOI18N
        directionSubjectButton.setPreferredSize(new Dimension(20, 34));
        directionSubjectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDirectionSubjectPick(evt);
            }
        });
        page1Panel.add(directionSubjectButton, new AbsoluteConstraints(830, 209, 50, 23));

        reasonButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        reasonButton.setMinimumSize(new Dimension(25, 25));
        reasonButton.setName("BTN_DOCTOR"); // NOI18N
        reasonButton.setPreferredSize(new Dimension(20, 34));
        reasonButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onReasonPick(evt);
            }
        });
        page1Panel.add(reasonButton, new AbsoluteConstraints(830, 179, 50, 23));

        page1Scroll.setViewportView(page1Panel);

        // Page 1 is tab index 0, the tab both loaders select.
        tabbedPane.addTab("Страница 1", page1Scroll);

        page2Scroll.setBorder(null);
        page2Scroll.setName("1"); // NOI18N

        page2Panel.setName(""); // NOI18N
        page2Panel.setLayout(new AbsoluteLayout());

        speechLabel.setFont(new Font("Tahoma", 0, 12));
        speechLabel.setText("Речь");
        page2Panel.add(speechLabel, new AbsoluteConstraints(470, 260, 180, 20));

        alcoholScroll.setName("ALCOHOL_SCROLL"); // NOI18N

        alcoholArea.setColumns(20);
        alcoholArea.setFont(new Font("Tahoma", 0, 12));
        alcoholArea.setLineWrap(true);
        alcoholArea.setRows(5);
        // Lines wrap at character boundaries, since setWrapStyleWord is not set here, unlike WALK
        // and several other areas.
        alcoholArea.setName("ALCOHOL"); // NOI18N
        alcoholScroll.setViewportView(alcoholArea);

        page2Panel.add(alcoholScroll, new AbsoluteConstraints(470, 460, 400, 34));

        speechButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        speechButton.setMinimumSize(new Dimension(25, 25));
        speechButton.setName("BTN_SPEECH"); // NOI18N
        speechButton.setPreferredSize(new Dimension(20, 40));
        speechButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSpeechEdit(evt);
            }
        });
        page2Panel.add(speechButton, new AbsoluteConstraints(870, 279, 30, 36));

        walkLabel.setFont(new Font("Tahoma", 0, 12));
        walkLabel.setText("Походка");
        page2Panel.add(walkLabel, new AbsoluteConstraints(10, 320, 90, 20));

        walkScroll.setName("WALK_SCROLL"); // NOI18N

        walkArea.setColumns(20);
        walkArea.setFont(new Font("Tahoma", 0, 12));
        walkArea.setLineWrap(true);
        walkArea.setRows(5);
        walkArea.setWrapStyleWord(true);
        walkArea.setName("WALK"); // NOI18N
        walkScroll.setViewportView(walkArea);

        page2Panel.add(walkScroll, new AbsoluteConstraints(10, 340, 400, 34));

        walkButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        walkButton.setMinimumSize(new Dimension(25, 25));
        walkButton.setName("BTN_WALK"); // NOI18N
        walkButton.setPreferredSize(new Dimension(20, 40));
        walkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onWalkEdit(evt);
            }
        });
        page2Panel.add(walkButton, new AbsoluteConstraints(410, 339, 30, 36));

        preciseMovementLabel.setFont(new Font("Tahoma", 0, 12));
        preciseMovementLabel.setText("Точные движения");
        page2Panel.add(preciseMovementLabel, new AbsoluteConstraints(10, 390, 120, 20));

        // Editable, so free text can be entered besides the listed items.
        precisionMoveComboBox.setEditable(true);
        precisionMoveComboBox.setFont(new Font("Tahoma", 0, 12));
        precisionMoveComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        precisionMoveComboBox.setName("PRECISION_MOVE"); // NOI18N
        page2Panel.add(precisionMoveComboBox, new AbsoluteConstraints(130, 390, 270, -1));

        nervousDiseaseLabel.setFont(new Font("Tahoma", 0, 12));
        nervousDiseaseLabel.setText("<html>Наличие заболеваний нервной системы, психических расстройств, перенесенных травм</html>");
        page2Panel.add(nervousDiseaseLabel, new AbsoluteConstraints(10, 430, 410, 30));

        medicineLabel.setFont(new Font("Tahoma", 0, 12));
        medicineLabel.setText("<html>Сведения о последнем употреблении алкоголя, лекарственных средств, наркотических средств и психотропных веществ</html>");
        page2Panel.add(medicineLabel, new AbsoluteConstraints(470, 430, 400, 30));

        rombergLabel.setFont(new Font("Tahoma", 0, 12));
        rombergLabel.setText("Поза Ромберга");
        page2Panel.add(rombergLabel, new AbsoluteConstraints(470, 330, 120, 20));

        sensitizedLabel.setFont(new Font("Tahoma", 0, 12));
        sensitizedLabel.setText("сенсибилизированная");
        page2Panel.add(sensitizedLabel, new AbsoluteConstraints(570, 360, 140, 20));

        romberg2ComboBox.setEditable(true);
        romberg2ComboBox.setFont(new Font("Tahoma", 0, 12));
        romberg2ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        romberg2ComboBox.setName("ROMBERG2"); // NOI18N
        page2Panel.add(romberg2ComboBox, new AbsoluteConstraints(700, 360, 170, -1));

        romberg1ComboBox.setEditable(true);
        romberg1ComboBox.setFont(new Font("Tahoma", 0, 12));
        romberg1ComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        romberg1ComboBox.setName("ROMBERG1"); // NOI18N
        page2Panel.add(romberg1ComboBox, new AbsoluteConstraints(620, 330, 250, -1));

        simpleLabel.setFont(new Font("Tahoma", 0, 12));
        simpleLabel.setText("простая");
        page2Panel.add(simpleLabel, new AbsoluteConstraints(570, 330, 60, 20));

        tashenLabel.setFont(new Font("Tahoma", 0, 12));
        tashenLabel.setText("Проба Ташена");
        page2Panel.add(tashenLabel, new AbsoluteConstraints(570, 390, 140, 20));

        tashenComboBox.setEditable(true);
        tashenComboBox.setFont(new Font("Tahoma", 0, 12));
        tashenComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        tashenComboBox.setName("TASHEN"); // NOI18N
        page2Panel.add(tashenComboBox, new AbsoluteConstraints(700, 390, 170, -1));

        speechScroll.setName("SPEECH_SCROLL"); // NOI18N

        speechArea.setColumns(20);
        speechArea.setFont(new Font("Tahoma", 0, 12));
        speechArea.setLineWrap(true);
        speechArea.setRows(5);
        speechArea.setName("SPEECH"); // NOI18N
        speechScroll.setViewportView(speechArea);

        page2Panel.add(speechScroll, new AbsoluteConstraints(470, 280, 400, 34));

        diseaseScroll.setName("DISEASE_SCROLL"); // NOI18N

        diseaseArea.setColumns(20);
        diseaseArea.setFont(new Font("Tahoma", 0, 12));
        diseaseArea.setLineWrap(true);
        diseaseArea.setRows(5);
        diseaseArea.setName("DISEASE"); // NOI18N
        diseaseScroll.setViewportView(diseaseArea);

        page2Panel.add(diseaseScroll, new AbsoluteConstraints(10, 460, 400, 34));

        psychikLabel.setFont(new Font("Tahoma", 0, 12));
        psychikLabel.setText("Изменения психической деятельности освидетельствуемого");
        page2Panel.add(psychikLabel, new AbsoluteConstraints(10, 90, 380, 20));

        psychikScroll.setName("PSYCHIK_SCROLL"); // NOI18N

        psychikArea.setColumns(20);
        psychikArea.setFont(new Font("Tahoma", 0, 12));
        psychikArea.setLineWrap(true);
        psychikArea.setRows(5);
        psychikArea.setWrapStyleWord(true);
        psychikArea.setName("PSYCHIK"); // NOI18N
        psychikScroll.setViewportView(psychikArea);

        page2Panel.add(psychikScroll, new AbsoluteConstraints(10, 110, 400, 34));

        shulteLabel.setFont(new Font("Tahoma", 0, 12));
        shulteLabel.setText("Результат пробы Шульте");
        page2Panel.add(shulteLabel, new AbsoluteConstraints(470, 90, 380, 20));

        shulteScroll.setName("SHULTE_SCROLL"); // NOI18N

        shulteArea.setColumns(20);
        shulteArea.setFont(new Font("Tahoma", 0, 12));
        shulteArea.setLineWrap(true);
        shulteArea.setRows(5);
        shulteArea.setWrapStyleWord(true);
        shulteArea.setName("SHULTE"); // NOI18N
        shulteScroll.setViewportView(shulteArea);

        page2Panel.add(shulteScroll, new AbsoluteConstraints(470, 110, 400, 34));

        vegetativeScroll.setName("VEGETATIVE_SCROLL"); // NOI18N

        vegetativeArea.setColumns(20);
        vegetativeArea.setFont(new Font("Tahoma", 0, 12));
        vegetativeArea.setLineWrap(true);
        vegetativeArea.setRows(5);
        vegetativeArea.setWrapStyleWord(true);
        vegetativeArea.setName("VEGETATIVE"); // NOI18N
        vegetativeScroll.setViewportView(vegetativeArea);

        page2Panel.add(vegetativeScroll, new AbsoluteConstraints(10, 170, 400, 34));

        vegetativeLabel.setFont(new Font("Tahoma", 0, 12));
        vegetativeLabel.setText("Вегето-сосудистые реакции");
        page2Panel.add(vegetativeLabel, new AbsoluteConstraints(10, 150, 180, 20));

        vegetativeButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        vegetativeButton.setMinimumSize(new Dimension(25, 25));
        vegetativeButton.setName("BTN_VEGETATIVE"); // NOI18N
        vegetativeButton.setPreferredSize(new Dimension(20, 40));
        vegetativeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onVegetativeEdit(evt);
            }
        });
        page2Panel.add(vegetativeButton, new AbsoluteConstraints(410, 169, 30, 36));

        lightReactionComboBox.setEditable(true);
        lightReactionComboBox.setFont(new Font("Tahoma", 0, 12));
        lightReactionComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        lightReactionComboBox.setName("LIGHT_REACTION"); // NOI18N
        page2Panel.add(lightReactionComboBox, new AbsoluteConstraints(340, 220, 130, -1));

        lightReactionLabel.setFont(new Font("Tahoma", 0, 12));
        lightReactionLabel.setText("Реакция на свет");
        page2Panel.add(lightReactionLabel, new AbsoluteConstraints(240, 220, 100, 20));

        pupilComboBox.setEditable(true);
        pupilComboBox.setFont(new Font("Tahoma", 0, 12));
        pupilComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pupilComboBox.setName("PUPIL"); // NOI18N
        page2Panel.add(pupilComboBox, new AbsoluteConstraints(60, 220, 140, -1));

        pupilLabel.setFont(new Font("Tahoma", 0, 12));
        pupilLabel.setText("Зрачки");
        page2Panel.add(pupilLabel, new AbsoluteConstraints(10, 220, 50, 20));

        scleraLabel.setFont(new Font("Tahoma", 0, 12));
        scleraLabel.setText("Склеры");
        page2Panel.add(scleraLabel, new AbsoluteConstraints(530, 220, 50, 20));

        scleraComboBox.setEditable(true);
        scleraComboBox.setFont(new Font("Tahoma", 0, 12));
        scleraComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        scleraComboBox.setName("SCLERA"); // NOI18N
        page2Panel.add(scleraComboBox, new AbsoluteConstraints(580, 220, 210, -1));

        nystagmButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        nystagmButton.setMinimumSize(new Dimension(25, 25));
        // Named like its field, NISTAGM, rather than like the Java field name.
        nystagmButton.setName("BTN_NISTAGM"); // NOI18N
        nystagmButton.setPreferredSize(new Dimension(20, 40));
        nystagmButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onNystagmEdit(evt);
            }
        });
        page2Panel.add(nystagmButton, new AbsoluteConstraints(870, 169, 30, 36));

        nystagmScroll.setName("NISTAGM_SCROLL"); // NOI18N

        nystagmArea.setColumns(20);
        nystagmArea.setFont(new Font("Tahoma", 0, 12));
        nystagmArea.setLineWrap(true);
        nystagmArea.setRows(5);
        nystagmArea.setWrapStyleWord(true);
        nystagmArea.setName("NISTAGM"); // NOI18N
        nystagmScroll.setViewportView(nystagmArea);

        page2Panel.add(nystagmScroll, new AbsoluteConstraints(470, 170, 400, 34));

        nystagmLabel.setFont(new Font("Tahoma", 0, 12));
        nystagmLabel.setText("Нистагм");
        page2Panel.add(nystagmLabel, new AbsoluteConstraints(470, 150, 90, 20));

        motorScroll.setName("MOTOR_AREA_SCROLL"); // NOI18N

        motorArea.setColumns(20);
        motorArea.setFont(new Font("Tahoma", 0, 12));
        motorArea.setLineWrap(true);
        motorArea.setRows(5);
        motorArea.setWrapStyleWord(true);
        motorArea.setName("MOTOR_AREA"); // NOI18N
        motorScroll.setViewportView(motorArea);

        page2Panel.add(motorScroll, new AbsoluteConstraints(10, 280, 400, 34));

        motorLabel.setFont(new Font("Tahoma", 0, 12));
        motorLabel.setText("Двигательная сфера");
        page2Panel.add(motorLabel, new AbsoluteConstraints(10, 260, 180, 20));

        psychikButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        psychikButton.setMinimumSize(new Dimension(25, 25));
        psychikButton.setName("BTN_PSICHIK"); // NOI18N
        psychikButton.setPreferredSize(new Dimension(20, 40));
        psychikButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPsychikEdit(evt);
            }
        });
        page2Panel.add(psychikButton, new AbsoluteConstraints(410, 109, 30, 36));

        shulteButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        shulteButton.setMinimumSize(new Dimension(25, 25));
        shulteButton.setName("BTN_SHULTE"); // NOI18N
        shulteButton.setPreferredSize(new Dimension(20, 40));
        shulteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onShulteEdit(evt);
            }
        });
        page2Panel.add(shulteButton, new AbsoluteConstraints(870, 109, 30, 36));

        motorButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        motorButton.setMinimumSize(new Dimension(25, 25));
        motorButton.setName("BTN_MOTOR"); // NOI18N
        motorButton.setPreferredSize(new Dimension(20, 40));
        motorButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onMotorEdit(evt);
            }
        });
        page2Panel.add(motorButton, new AbsoluteConstraints(410, 279, 30, 36));

        exteriorButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        exteriorButton.setMinimumSize(new Dimension(25, 25));
        exteriorButton.setName("BTN_EXTERIOR"); // NOI18N
        exteriorButton.setPreferredSize(new Dimension(20, 34));
        exteriorButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onExteriorEdit(evt);
            }
        });
        page2Panel.add(exteriorButton, new AbsoluteConstraints(410, 39, 30, 42));

        exteriorScroll.setName("EXTERIOR_SCROLL"); // NOI18N

        exteriorArea.setColumns(20);
        exteriorArea.setFont(new Font("Tahoma", 0, 12));
        exteriorArea.setLineWrap(true);
        exteriorArea.setRows(5);
        exteriorArea.setWrapStyleWord(true);
        exteriorArea.setName("EXTERIOR"); // NOI18N
        exteriorScroll.setViewportView(exteriorArea);

        page2Panel.add(exteriorScroll, new AbsoluteConstraints(10, 40, 400, 40));

        exteriorLabel.setFont(new Font("Tahoma", 0, 12));
        exteriorLabel.setText("Внешний вид");
        page2Panel.add(exteriorLabel, new AbsoluteConstraints(10, 20, 90, 20));

        complaintsLabel.setFont(new Font("Tahoma", 0, 12));
        complaintsLabel.setText("Жалобы освидетельствуемого");
        page2Panel.add(complaintsLabel, new AbsoluteConstraints(470, 20, 210, 20));

        complaintsScroll.setName("COMPLAINTS_SCROLL"); // NOI18N

        complaintsArea.setColumns(20);
        complaintsArea.setFont(new Font("Tahoma", 0, 12));
        complaintsArea.setLineWrap(true);
        complaintsArea.setRows(5);
        complaintsArea.setWrapStyleWord(true);
        complaintsArea.setName("COMPLAINTS"); // NOI18N
        complaintsScroll.setViewportView(complaintsArea);

        page2Panel.add(complaintsScroll, new AbsoluteConstraints(470, 40, 400, 40));

        complaintsButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        complaintsButton.setMinimumSize(new Dimension(25, 25));
        complaintsButton.setName("BTN_COMPLAINTS"); // NOI18N
        complaintsButton.setPreferredSize(new Dimension(20, 34));
        complaintsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onComplaintsEdit(evt);
            }
        });
        page2Panel.add(complaintsButton, new AbsoluteConstraints(870, 39, 30, 42));

        autofillButton.setFont(new Font("Tahoma", 0, 12));
        autofillButton.setText("Автозаполнение");
        // Opens the autofill dialog over all of page 2 and the shared altPanelData.
        autofillButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onAutofill(evt);
            }
        });
        page2Panel.add(autofillButton, new AbsoluteConstraints(770, 2, 140, -1));

        createButton.setText("Создать");
        // The constructor hides this button right after the components are built.
        createButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCreate(evt);
            }
        });
        page2Panel.add(createButton, new AbsoluteConstraints(680, 0, -1, -1));

        page2Scroll.setViewportView(page2Panel);

        // Page 2 is tab index 1.
        tabbedPane.addTab("Страница 2", page2Scroll);

        page3Scroll.setBorder(null);
        page3Scroll.setName("2"); // NOI18N

        page3Panel.setName(""); // NOI18N
        page3Panel.setLayout(new AbsoluteLayout());

        conclusionLabel.setFont(new Font("Tahoma", 1, 14));
        conclusionLabel.setText("Заключение");
        page3Panel.add(conclusionLabel, new AbsoluteConstraints(10, 430, 100, 20));

        // Editable, so the conclusion may be any text; fillVerdict turns it into a numeric code on
        // save.
        verdictComboBox.setEditable(true);
        verdictComboBox.setFont(new Font("Tahoma", 1, 14));
        verdictComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // VERDICT is the key fillVerdict reads the conclusion by.
        verdictComboBox.setName("VERDICT"); // NOI18N
        page3Panel.add(verdictComboBox, new AbsoluteConstraints(110, 430, 570, 20));

        device2NameField.setEditable(false);
        device2NameField.setBackground(new Color(250, 250, 250));
        device2NameField.setFont(new Font("Tahoma", 0, 12));
        device2NameField.setName("DEVICE_NAME2"); // NOI18N
        page3Panel.add(device2NameField, new AbsoluteConstraints(160, 70, 630, 21));

        secondStudyLabel.setFont(new Font("Tahoma", 1, 12));
        secondStudyLabel.setText("Второе исследование  на наличие алкоголя в выдыхаемом воздухе");
        page3Panel.add(secondStudyLabel, new AbsoluteConstraints(10, 10, 490, 20));

        result2Field.setFont(new Font("Tahoma", 0, 12));
        result2Field.setName("RESULT_2"); // NOI18N
        page3Panel.add(result2Field, new AbsoluteConstraints(70, 100, 130, -1));

        device2Label.setFont(new Font("Tahoma", 0, 12));
        device2Label.setText("Техническое средство");
        page3Panel.add(device2Label, new AbsoluteConstraints(10, 70, 140, 20));

        resultLabel2.setFont(new Font("Tahoma", 0, 12));
        resultLabel2.setText("результат");
        page3Panel.add(resultLabel2, new AbsoluteConstraints(10, 100, 60, 20));

        otherDataLabel.setFont(new Font("Tahoma", 0, 12));
        otherDataLabel.setText("<html>Другие данные медицинского осмотра или представленных документов (указать какие, дату проведенных медицинских вмешательств)  </html>");
        page3Panel.add(otherDataLabel, new AbsoluteConstraints(10, 300, 670, 30));

        device2Button.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        device2Button.setMinimumSize(new Dimension(25, 25));
        device2Button.setName("BTN_DEVICE_2"); // NOI18N
        device2Button.setPreferredSize(new Dimension(20, 40));
        device2Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDevice2(evt);
            }
        });
        page3Panel.add(device2Button, new AbsoluteConstraints(790, 69, 50, 23));

        endDateLabel.setFont(new Font("Tahoma", 0, 12));
        endDateLabel.setText("Дата окончания освидетельствования");
        page3Panel.add(endDateLabel, new AbsoluteConstraints(10, 380, 230, 20));

        endDateField.setEditable(false);
        endDateField.setBackground(new Color(250, 250, 250));
        endDateField.setFont(new Font("Tahoma", 0, 12));
        endDateField.setMinimumSize(new Dimension(110, 21));
        endDateField.setName("DATE_END"); // NOI18N
        endDateField.setPreferredSize(new Dimension(110, 21));
        page3Panel.add(endDateField, new AbsoluteConstraints(240, 380, 80, 21));

        endDateCalendarButton.setIcon(new ImageIcon(getClass().getResource("/image/calendar.png")));
        endDateCalendarButton.setMinimumSize(new Dimension(25, 25));
        endDateCalendarButton.setName("BTN_DATE_END"); // NOI18N
        endDateCalendarButton.setPreferredSize(new Dimension(25, 25));
        endDateCalendarButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onEndDate(evt);
            }
        });
        page3Panel.add(endDateCalendarButton, new AbsoluteConstraints(320, 379, 30, 23));

        endTimeLabel.setFont(new Font("Tahoma", 0, 12));
        endTimeLabel.setText("Время");
        page3Panel.add(endTimeLabel, new AbsoluteConstraints(370, 380, 40, 20));

        endTimeField.setFont(new Font("Tahoma", 0, 12));
        endTimeField.setName("TIME_END"); // NOI18N
        page3Panel.add(endTimeField, new AbsoluteConstraints(410, 380, 50, 21));

        endTimeButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        // The shift starts from the first exam's date and time, using timeRules.getFourthInterval,
        // whatever the tooltip says.
        endTimeButton.setToolTipText("+ 3 мин от повторного исследования");
        endTimeButton.setMinimumSize(new Dimension(25, 25));
        endTimeButton.setName("BTN_TIME_END"); // NOI18N
        endTimeButton.setPreferredSize(new Dimension(20, 40));
        endTimeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onEndTimeShift(evt);
            }
        });
        page3Panel.add(endTimeButton, new AbsoluteConstraints(470, 379, 30, 23));

        device2UnitField.setEditable(false);
        device2UnitField.setFont(new Font("Tahoma", 0, 12));
        device2UnitField.setName("DEVICE_UNIT_2"); // NOI18N
        page3Panel.add(device2UnitField, new AbsoluteConstraints(210, 100, 70, -1));

        exam2DateLabel.setFont(new Font("Tahoma", 0, 12));
        exam2DateLabel.setText("Дата и время исследования");
        page3Panel.add(exam2DateLabel, new AbsoluteConstraints(310, 100, 170, 20));

        endHint.setFont(new Font("Tahoma", 0, 12));
        endHint.setForeground(new Color(102, 102, 102));
        // Starting text only; timeRules.updateLabels may replace it on each load.
        endHint.setText("(+ 25 мин от первого исследования)");
        page3Panel.add(endHint, new AbsoluteConstraints(510, 380, 250, 20));

        exam2DateField.setEditable(false);
        exam2DateField.setBackground(new Color(250, 250, 250));
        exam2DateField.setFont(new Font("Tahoma", 0, 12));
        exam2DateField.setMinimumSize(new Dimension(110, 21));
        exam2DateField.setName("DATE_EXAM_2"); // NOI18N
        exam2DateField.setPreferredSize(new Dimension(110, 21));
        page3Panel.add(exam2DateField, new AbsoluteConstraints(480, 100, 80, -1));

        exam2DateCalendarButton.setIcon(new ImageIcon(getClass().getResource("/image/calendar.png")));
        exam2DateCalendarButton.setMinimumSize(new Dimension(25, 25));
        exam2DateCalendarButton.setName("BTN_DATE_EXAM_2"); // NOI18N
        exam2DateCalendarButton.setPreferredSize(new Dimension(25, 25));
        exam2DateCalendarButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onExam2Date(evt);
            }
        });
        page3Panel.add(exam2DateCalendarButton, new AbsoluteConstraints(560, 99, 30, 23));

        exam2TimeField.setFont(new Font("Tahoma", 0, 12));
        exam2TimeField.setName("TIME_EXAM_2"); // NOI18N
        page3Panel.add(exam2TimeField, new AbsoluteConstraints(610, 100, 50, 21));

        exam2TimeButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        // The shift starts from the first exam's date and time, using timeRules.getSecondInterval.
        exam2TimeButton.setToolTipText("+ 20 мин от первичного исследования");
        exam2TimeButton.setMinimumSize(new Dimension(25, 25));
        exam2TimeButton.setName("BTN_TIME_EXAM_2"); // NOI18N
        exam2TimeButton.setPreferredSize(new Dimension(20, 40));
        exam2TimeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onExam2TimeShift(evt);
            }
        });
        page3Panel.add(exam2TimeButton, new AbsoluteConstraints(670, 99, 30, 23));

        collectHint.setFont(new Font("Tahoma", 0, 12));
        collectHint.setForeground(new Color(102, 102, 102));
        collectHint.setText("(+ 23 мин от первого исследования)");
        page3Panel.add(collectHint, new AbsoluteConstraints(490, 170, 260, 20));

        clearDevice2Button.setIcon(new ImageIcon(getClass().getResource("/image/clear.png")));
        clearDevice2Button.setToolTipText("очистить");
        clearDevice2Button.setMinimumSize(new Dimension(25, 25));
        clearDevice2Button.setName("BTN_CLEAR_2"); // NOI18N
        clearDevice2Button.setPreferredSize(new Dimension(20, 40));
        clearDevice2Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onClearDevice2(evt);
            }
        });
        page3Panel.add(clearDevice2Button, new AbsoluteConstraints(850, 69, 30, 23));

        chemLabel.setFont(new Font("Tahoma", 0, 12));
        chemLabel.setText("<html>Результаты химико-токсикологических исследований биологических объектов (название лаборатории, методы исследований, результаты исследований, номер справки о результатах химико-токсикологических исследований)</html>");
        page3Panel.add(chemLabel, new AbsoluteConstraints(10, 210, 690, 30));

        // Not made read-only, so this date can also be typed in.
        collectDateField.setBackground(new Color(250, 250, 250));
        collectDateField.setFont(new Font("Tahoma", 0, 12));
        collectDateField.setMinimumSize(new Dimension(110, 21));
        collectDateField.setName("DATE_COLLECT"); // NOI18N
        collectDateField.setPreferredSize(new Dimension(110, 21));
        page3Panel.add(collectDateField, new AbsoluteConstraints(260, 170, 80, -1));

        collectDateCalendarButton.setIcon(new ImageIcon(getClass().getResource("/image/calendar.png")));
        collectDateCalendarButton.setMinimumSize(new Dimension(25, 25));
        collectDateCalendarButton.setName("BTN_DATE_COLLECT"); // NOI18N
        collectDateCalendarButton.setPreferredSize(new Dimension(25, 25));
        collectDateCalendarButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCollectDate(evt);
            }
        });
        page3Panel.add(collectDateCalendarButton, new AbsoluteConstraints(340, 169, 30, 23));

        collectTimeField.setFont(new Font("Tahoma", 0, 12));
        collectTimeField.setName("TIME_COLLECT"); // NOI18N
        page3Panel.add(collectTimeField, new AbsoluteConstraints(390, 170, 50, 21));

        collectTimeButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        // The shift starts from the first exam's date and time, using timeRules.getThirdInterval.
        collectTimeButton.setToolTipText("+ 20 мин от первичного исследования");
        collectTimeButton.setMinimumSize(new Dimension(25, 25));
        collectTimeButton.setName("BTN_TIME_COLLECT"); // NOI18N
        collectTimeButton.setPreferredSize(new Dimension(20, 40));
        collectTimeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCollectTimeShift(evt);
            }
        });
        page3Panel.add(collectTimeButton, new AbsoluteConstraints(450, 169, 30, 23));

        anotherArea.setColumns(20);
        anotherArea.setFont(new Font("Tahoma", 0, 12));
        anotherArea.setLineWrap(true);
        anotherArea.setRows(5);
        anotherArea.setName("ANOTHER"); // NOI18N
        anotherScroll.setViewportView(anotherArea);

        page3Panel.add(anotherScroll, new AbsoluteConstraints(10, 330, 680, 34));

        bioObjectTimeLabel.setFont(new Font("Tahoma", 0, 12));
        bioObjectTimeLabel.setText("Время отбора биологического объекта");
        page3Panel.add(bioObjectTimeLabel, new AbsoluteConstraints(10, 170, 250, 20));

        laboratoryArea.setColumns(20);
        laboratoryArea.setFont(new Font("Tahoma", 0, 12));
        laboratoryArea.setLineWrap(true);
        laboratoryArea.setRows(5);
        // LABORATORY_TEXT is read on save and cut to 700 characters there.
        laboratoryArea.setName("LABORATORY_TEXT"); // NOI18N
        laboratoryScroll.setViewportView(laboratoryArea);

        page3Panel.add(laboratoryScroll, new AbsoluteConstraints(10, 240, 680, 50));

        verdictDateLabel.setFont(new Font("Tahoma", 0, 12));
        verdictDateLabel.setText("Дата вынесения заключения");
        page3Panel.add(verdictDateLabel, new AbsoluteConstraints(10, 470, 200, 20));

        // Not made read-only, so the verdict date can also be typed in.
        verdictDateField.setBackground(new Color(250, 250, 250));
        verdictDateField.setFont(new Font("Tahoma", 0, 12));
        verdictDateField.setMinimumSize(new Dimension(110, 21));
        verdictDateField.setName("DATE_VERDICT"); // NOI18N
        verdictDateField.setPreferredSize(new Dimension(110, 21));
        page3Panel.add(verdictDateField, new AbsoluteConstraints(190, 470, 80, 21));

        verdictDateCalendarButton.setIcon(new ImageIcon(getClass().getResource("/image/calendar.png")));
        verdictDateCalendarButton.setMinimumSize(new Dimension(25, 25));
        verdictDateCalendarButton.setName("BTN_DATE_VERDICT"); // NOI18N
        verdictDateCalendarButton.setPreferredSize(new Dimension(25, 25));
        verdictDateCalendarButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onVerdictDate(evt);
            }
        });
        page3Panel.add(verdictDateCalendarButton, new AbsoluteConstraints(270, 469, 30, 23));

        exam2Hint.setFont(new Font("Tahoma", 0, 12));
        exam2Hint.setForeground(new Color(102, 102, 102));
        exam2Hint.setText("(+ 20 мин от первого)");
        page3Panel.add(exam2Hint, new AbsoluteConstraints(710, 100, 150, 20));

        firstNegativeCheckBox.setFont(new Font("Tahoma", 0, 12));
        firstNegativeCheckBox.setText("не проводилось в связи с отрицательным результатом первого исследования");
        firstNegativeCheckBox.setName("FIRST_NEGATIVE"); // NOI18N
        // As an ItemListener it also runs when the box's state changes from code, not only on a
        // click.
        firstNegativeCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                onNegativeToggled(evt);
            }
        });
        page3Panel.add(firstNegativeCheckBox, new AbsoluteConstraints(10, 40, -1, -1));

        objectCollectComboBox.setFont(new Font("Tahoma", 0, 12));
        // Three fixed sample types; onClearObjectType can leave the combo with no selection.
        objectCollectComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "моча", "кровь", "моча и кровь" }));
        objectCollectComboBox.setName("OBJECT_COLLECT"); // NOI18N
        page3Panel.add(objectCollectComboBox, new AbsoluteConstraints(280, 140, 110, -1));

        bioObjectLabel.setFont(new Font("Tahoma", 0, 12));
        bioObjectLabel.setText("Биологический объект отобранный на ХТИ");
        page3Panel.add(bioObjectLabel, new AbsoluteConstraints(10, 140, 250, 20));

        clearObjectTypeButton.setIcon(new ImageIcon(getClass().getResource("/image/clear.png")));
        clearObjectTypeButton.setToolTipText("очистить");
        clearObjectTypeButton.setMinimumSize(new Dimension(25, 25));
        // This name is not matched by clearDevice here because the button's action goes to
        // onClearObjectType.
        clearObjectTypeButton.setName("BTN_CLEAR_2"); // NOI18N
        clearObjectTypeButton.setPreferredSize(new Dimension(20, 40));
        clearObjectTypeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onClearObjectType(evt);
            }
        });
        page3Panel.add(clearObjectTypeButton, new AbsoluteConstraints(400, 139, 30, 23));

        laboratoryButton.setIcon(new ImageIcon(getClass().getResource("/image/pencil.png")));
        laboratoryButton.setText(" Лаборатория");
        laboratoryButton.setMinimumSize(new Dimension(25, 25));
        // The button's action goes straight to onLaboratoryPick; the name is not read in this
        // class.
        laboratoryButton.setName("BTN_DOCTOR"); // NOI18N
        laboratoryButton.setPreferredSize(new Dimension(20, 34));
        laboratoryButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onLaboratoryPick(evt);
            }
        });
        page3Panel.add(laboratoryButton, new AbsoluteConstraints(690, 239, 140, 23));

        page3Scroll.setViewportView(page3Panel);

        // Page 3 is tab index 2.
        tabbedPane.addTab("Страница 3", page3Scroll);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // Weights of 1.0 in both directions with fill BOTH give the tabs all spare space when the
        // panel grows.
        gridBagConstraints.weighty = 1.0;
        add(tabbedPane, gridBagConstraints);

        personPanel.setMinimumSize(new Dimension(450, 60));
        personPanel.setPreferredSize(new Dimension(450, 60));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // The person card takes a share of extra width and fills horizontally beside its edit
        // button.
        gridBagConstraints.weightx = 0.7;
        gridBagConstraints.insets = new Insets(1, 0, 10, 0);
        add(personPanel, gridBagConstraints);

        editPersonButton.setIcon(new ImageIcon(getClass().getResource("/image/edit_22.png")));
        editPersonButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onEditPerson(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // A negative ipadx of -25 shrinks the edit button to 25 pixels less than its preferred
        // width.
        gridBagConstraints.ipadx = -25;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 1, 0, 0);
        add(editPersonButton, gridBagConstraints);

        // Holds the three print buttons stacked in one column, each 140 by 25 pixels.
        rightButtonsPanel.setLayout(new GridBagLayout());

        actPrintButton.setFont(new Font("Tahoma", 0, 12));
        actPrintButton.setIcon(new ImageIcon(getClass().getResource("/image/small_print.png")));
        actPrintButton.setText("Акт...");
        actPrintButton.setMinimumSize(new Dimension(140, 25));
        actPrintButton.setName(""); // NOI18N
        actPrintButton.setPreferredSize(new Dimension(140, 25));
        actPrintButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPrintAct(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 3, 0);
        rightButtonsPanel.add(actPrintButton, gridBagConstraints);

        referencePrintButton.setFont(new Font("Tahoma", 0, 12));
        referencePrintButton.setIcon(new ImageIcon(getClass().getResource("/image/small_print.png")));
        referencePrintButton.setText("Справка...");
        referencePrintButton.setMinimumSize(new Dimension(140, 25));
        referencePrintButton.setName(""); // NOI18N
        referencePrintButton.setPreferredSize(new Dimension(140, 25));
        referencePrintButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPrintReference(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 0, 3, 0);
        rightButtonsPanel.add(referencePrintButton, gridBagConstraints);

        directionPrintButton.setFont(new Font("Tahoma", 0, 12));
        directionPrintButton.setIcon(new ImageIcon(getClass().getResource("/image/small_print.png")));
        directionPrintButton.setText("Направление...");
        directionPrintButton.setMinimumSize(new Dimension(140, 25));
        directionPrintButton.setName(""); // NOI18N
        directionPrintButton.setPreferredSize(new Dimension(140, 25));
        directionPrintButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPrintDirection(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        rightButtonsPanel.add(directionPrintButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        add(rightButtonsPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The empty spacer has weightx 1.0 and fills horizontally, so it takes the spare width of
        // row 0 and pushes the print buttons to the right edge.
        gridBagConstraints.weightx = 1.0;
        add(spacerPanel, gridBagConstraints);

        statusLabel.setFont(new Font("Tahoma", 0, 10));
        statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 6;
        // Internal padding of 400 by 23 pixels keeps room for the status text even while it is
        // empty.
        gridBagConstraints.ipadx = 400;
        gridBagConstraints.ipady = 23;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(6, 5, 0, 0);
        add(statusLabel, gridBagConstraints);
    }

    /**
     * The page-2 editors share one pattern: the dialog writes into its text area and may store
     * data in altPanelData, and only a true return marks the form changed.
     */
    private void onExteriorEdit(ActionEvent evt) {
        if (AppearanceDialog.collectAppearance(parentFrame, exteriorArea, altPanelData)) {
            markChanged();
        }
    }

    private void onSpeechEdit(ActionEvent evt) {
        if (SpeechAbilityDialog.showDialog(parentFrame, speechArea, altPanelData)) {
            markChanged();
        }
    }

    private void onVegetativeEdit(ActionEvent evt) {
        if (VegetativeReactionsDialog.showDialog(parentFrame, vegetativeArea, altPanelData)) {
            markChanged();
        }
    }

    private void onNystagmEdit(ActionEvent evt) {
        if (NystagmusDialog.showDialog(parentFrame, nystagmArea, altPanelData)) {
            markChanged();
        }
    }

    private void onWalkEdit(ActionEvent evt) {
        if (GaitDialog.showAndFill(parentFrame, walkArea, altPanelData)) {
            markChanged();
        }
    }

    /**
     * Takes the current date and time from the system clock in the default locale's formats; a
     * time shorter than five characters, such as 9:05, gets a leading zero.
     */
    private void onBeginTimeNow(ActionEvent evt) {
        DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT);
        DateFormat df = DateFormat.getDateInstance();
        String time = tf.format(new Date());
        if (time.length() < 5) {
            time = "0" + time;
        }
        beginTimeField.setValue(time);
        dateBeginField.setValue(df.format(new Date()));
        markChanged();
    }

    private void onEndTimeShift(ActionEvent evt) {
        // The end time is derived from the first exam, not the second, using the fourth interval.
        shiftExamTime(exam1TimeField, exam1DateField, endTimeField, endDateField, timeRules.getFourthInterval());
    }

    private void onExam1TimeShift(ActionEvent evt) {
        // The first exam time is derived from the begin date and time using the first interval.
        shiftExamTime(beginTimeField, dateBeginField, exam1TimeField, exam1DateField, timeRules.getFirstInterval());            
    }

    private void onExam2TimeShift(ActionEvent evt) {
        // The second exam time is derived from the first exam using the second interval.
        shiftExamTime(exam1TimeField, exam1DateField, exam2TimeField, exam2DateField, timeRules.getSecondInterval()); 
    }

    /**
     * Passes its own button so clearDevice can match the name BTN_CLEAR_1.
     */
    private void onClearDevice1(ActionEvent evt) {
        clearDevice(clearDevice1Button);
    }

    private void onClearDevice2(ActionEvent evt) {
        clearDevice(clearDevice2Button);
    }

    /**
     * Passes its own button so chooseDevice can match the name BTN_DEVICE_1.
     */
    private void onDevice1(ActionEvent evt) {
        chooseDevice(device1Button);
    }

    private void onCollectTimeShift(ActionEvent evt) {
        // The sample collection time is derived from the first exam using the third interval.
        shiftExamTime(exam1TimeField, exam1DateField, collectTimeField, collectDateField, timeRules.getThirdInterval());
    }

    private void onComplaintsEdit(ActionEvent evt) {
        if (ComplaintDialog.collectComplaints(parentFrame, complaintsArea, altPanelData)) {
            markChanged();
        }
    }

    private void onPsychikEdit(ActionEvent evt) {
        if (MentalStateDialog.collectMentalChanges(parentFrame, psychikArea, altPanelData)) {
            markChanged();
        }
    }

    private void onShulteEdit(ActionEvent evt) {
        if (ShulteTestDialog.showDialog(parentFrame, shulteArea, altPanelData)) {
            markChanged();
        }
    }

    private void onMotorEdit(ActionEvent evt) {
        if (MotorSphereDialog.showDialog(parentFrame, motorArea, altPanelData)) {
            markChanged();
        }
    }

    /**
     * Opens the basis dialog that matches the protocol's order flag, preselects the current
     * number, and takes the dialog's result as the new number. Only a non-null result updates the
     * basis text, the short reason and the change flag.
     */
    private void onBasisEdit(ActionEvent evt) {
        if (ProtocolFormatter.hasOrder262(protocol)) {
            ExamReasonDialog dialog = new ExamReasonDialog(parentFrame);
            dialog.selectItem(basisNumber); 
            basisNumber = dialog.getSelectedIndex();
            if (basisNumber != null) {
                ExaminationTypes basisExam = new ExaminationTypes();                                
                basisPanel.setText(basisExam.describe(basisNumber));
                // The short type name overwrites the REASON field, which onReasonPick also writes.
                reasonField.setText(basisExam.getTypeShort(basisNumber));
                markChanged();
            }
        } else {
            IntoxicationExamReasonDialog dialog = new IntoxicationExamReasonDialog(parentFrame, true);
            dialog.showForItem(basisNumber); 
            basisNumber = dialog.getSelectedItem();
            if (basisNumber != null) {
                IntoxicationExamDirectory basisExam = new IntoxicationExamDirectory();  // справочник оснований мед освид                        
                // Same steps for the non-262 directory.
                basisPanel.setText(basisExam.buildMessage(basisNumber));
                reasonField.setText(basisExam.getTypeShort(basisNumber));
                markChanged();
            }
        }        
    }

    private void onDoctorEdit(ActionEvent evt) {
        EmployeeSelectDialog dialog = new EmployeeSelectDialog(parentFrame);
        dialog.setSingleSelection();
        dialog.showDialog();
        // A cancelled dialog returns null and keeps the doctor chosen or assigned before.
        if (dialog.getSelectedUser() != null) {
            // The picked user becomes the doctor that copyDoctorToProtocol writes on the next
            // save.
            doctor = dialog.getSelectedUser();
            doctorField.setText(doctor.getSurname() + " " + doctor.getName() + " " + doctor.getPatronymic());
            // The med group, when present, is used directly as an index into the two-entry doctor
            // type combo.
            if (doctor.getMedGroup() != null) {
                doctorTypeComboBox.setSelectedIndex(doctor.getMedGroup()); 
            }
            markChanged();
        }   
    }

    /**
     * The dialog edits the Person held by this panel; on acceptance the card is rebuilt and the
     * observer gets code 4. markChanged is not called, so editing the person alone does not make
     * the protocol pending.
     */
    private void onEditPerson(ActionEvent evt) {
        PatientEditDialog dialog = new PatientEditDialog(parentFrame);
        dialog.showFor(person);   
        if (dialog.isAccepted()) {
            personPanel.setText(ProtocolFormatter.buildPersonCard(person));
            observer.action(4);
        }   
    }

    /**
     * Each calendar handler writes the chosen date into its field through SOptionPane and marks a
     * change only when that helper returns true.
     */
    private void onGiveDate(ActionEvent evt) {
        if (SOptionPane.setDateFromCalendar2InField(parentFrame, giveDateField)) {
            markChanged();
        }
    }

    private void onBeginDate(ActionEvent evt) {
        if (SOptionPane.setDateFromCalendar2InField(parentFrame, dateBeginField)) {
            markChanged();
        }
    }

    private void onExam1Date(ActionEvent evt) {
        if (SOptionPane.setDateFromCalendar2InField(parentFrame, exam1DateField)) {
            markChanged();
        }
    }

    private void onExam2Date(ActionEvent evt) {
        if (SOptionPane.setDateFromCalendar2InField(parentFrame, exam2DateField)) {
            markChanged();
        }
    }

    private void onCollectDate(ActionEvent evt) {
        if (SOptionPane.setDateFromCalendar2InField(parentFrame, collectDateField)) {
            markChanged();
        }
    }

    private void onEndDate(ActionEvent evt) {
        if (SOptionPane.setDateFromCalendar2InField(parentFrame, endDateField)) {
            markChanged();
        }
    }

    private void onVerdictDate(ActionEvent evt) {
        if (SOptionPane.setDateFromCalendar2InField(parentFrame, verdictDateField)) {
            markChanged();
        }
    }

    /**
     * Passes its own button so chooseDevice can match the name BTN_DEVICE_2.
     */
    private void onDevice2(ActionEvent evt) {
        chooseDevice(device2Button);
    }

    /**
     * Each print handler delegates to the public method of the same purpose, which validates and
     * saves first.
     */
    private void onPrintAct(ActionEvent evt) {
        printAct();
    }

    private void onPrintReference(ActionEvent evt) {
        printCertificate();
    }

    private void onPrintDirection(ActionEvent evt) {
        printReferral();
    }

    /**
     * Sets the selection to none; this handler does not call markChanged.
     */
    private void onClearObjectType(ActionEvent evt) {
        objectCollectComboBox.setSelectedItem(null);
    }

    /**
     * Single-selection dialog; on confirmation the subject's name replaces the DIRECTION_SUBJECT
     * text.
     */
    private void onDirectionSubjectPick(ActionEvent evt) {
        SubjectSelectDialog dialog = new SubjectSelectDialog(parentFrame);
        dialog.setSingleSelection();
        dialog.showDialog();
        if (dialog.isConfirmed()) {
            directionSubjectField.setText(dialog.getSelectedSubject().getSubjectName());
            markChanged();
        }  
    }

    /**
     * Single-selection dialog; on confirmation the reason's name replaces the REASON text,
     * including one set by onBasisEdit.
     */
    private void onReasonPick(ActionEvent evt) {
        ReasonSelectDialog dialog = new ReasonSelectDialog(parentFrame);
        dialog.setSingleSelection();
        dialog.showDialog();
        if (dialog.isConfirmed()) {
            reasonField.setText(dialog.getSelectedReason().getReasonName());
            markChanged();
        }  
    }

    /**
     * The dialog works on page 2's components and altPanelData; a confirmed run marks the form
     * changed.
     */
    private void onAutofill(ActionEvent evt) {
        AutoFillDialog dialog = new AutoFillDialog(parentFrame);
        dialog.open(page2Panel, altPanelData);
        if (dialog.isConfirmed()) {
            markChanged();
        }  
    }

    /**
     * Writes the page-2 field serialization and the Base64 form of altPanelData to standard
     * output; nothing in the protocol changes.
     */
    private void onCreate(ActionEvent evt) {
        System.out.println("Начали!");
        
        String st = AutoFillDialog.serializeFields(page2Panel);
        System.out.println(st);
        System.out.println("----------------------");
        System.out.println(altPanelData.encodeToBase64());
    }

    /**
     * The chosen name is inserted at the caret, so repeated picks add more names to the text;
     * collectFormValues cuts the whole text to 700 characters. This handler does not call
     * markChanged.
     */
    private void onLaboratoryPick(ActionEvent evt) {
        LaboratorySelectDialog dialog = new LaboratorySelectDialog(parentFrame);
        dialog.setSingleSelection();
        dialog.showDialog();
        if (dialog.isConfirmed()) {
            laboratoryArea.insert(dialog.getSelectedLaboratory().getLaboratoryName(), laboratoryArea.getCaretPosition());
        }  
    }

    /**
     * Enables or disables the twelve second-study controls on page 3 together; the values in those
     * fields stay and are still saved.
     */
    private void onNegativeToggled(ItemEvent evt) {
        if (firstNegativeCheckBox.isSelected()) {
            device2Button.setEnabled(false);
            clearDevice2Button.setEnabled(false);
            exam2TimeButton.setEnabled(false);
            exam2TimeField.setEnabled(false);
            exam2DateField.setEnabled(false);
            result2Field.setEnabled(false);
            exam2DateCalendarButton.setEnabled(false);
            device2NameField.setEnabled(false);
            device2UnitField.setEnabled(false);
            exam2DateLabel.setEnabled(false);
            device2Label.setEnabled(false);
            resultLabel2.setEnabled(false);
        } else {
            device2Button.setEnabled(true);
            clearDevice2Button.setEnabled(true);
            exam2TimeButton.setEnabled(true);
            exam2TimeField.setEnabled(true);
            exam2DateField.setEnabled(true);
            result2Field.setEnabled(true);
            exam2DateCalendarButton.setEnabled(true);
            device2NameField.setEnabled(true);
            device2UnitField.setEnabled(true);
            exam2DateLabel.setEnabled(true);
            device2Label.setEnabled(true);
            resultLabel2.setEnabled(true);
        }
    }
    


}
