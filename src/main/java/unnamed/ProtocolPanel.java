/*
 * A Swing form for filling in an act of medical examination for intoxication, spread over three
 * tabs, that edits one Protocol for one Person. setPerson starts a fresh protocol and setProtocol
 * loads a stored one; both go through fillForm, which pushes the entity into the named components
 * through ComponentsManager and rebuilds the doctor and device working copies. Edits set the
 * modified flag through markModified, which also notifies the observer. saveChanges,
 * validateForPrint and isComplete check the form with ProtocolValidator, then saveFromForm copies
 * everything back and writes it through ProtocolDataAccess. One of setPerson or setProtocol must
 * run before any save, print or time shift, since protocol, altPanelData and timeOffsets stay null
 * until fillForm runs.
 */
package unnamed;

import alcohol.entity.Device;
import alcohol.entity.Person;
import alcohol.entity.Protocol;
import alcohol.entity.User;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.LblScrollPanel;
import ru.medsoftpro.util.SDataTextField;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.STimeTextField;
import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.UniversalFocusPolicy;

/**
 * The panel serves as an ExamView. Its owner calls setPerson or setProtocol to load data,
 * saveChanges or isComplete to commit or leave, and the print methods for output. The observer
 * passed in receives bare numeric codes: 1 on every change, 2 after saveChanges or a print-path
 * save, 4 after the person is edited and 5 after a new protocol's first save. The names of many
 * components double as lookup keys, so those strings tie the layout code to the read and write
 * code.
 */
public class ProtocolPanel extends JPanel implements ExamView {

    /** Creates new form ProtocolPanel */
    public ProtocolPanel(JFrame parent, InterformListener observer) {
        // parentFrame becomes the owner of every dialog opened from this panel. observer is the
        // only channel through which the owner learns about edits, saves and person changes.
        this.parentFrame = parent;
        this.observer = observer;
        // initComponents must run first, because setupFocusPolicy and the ComponentsManager below
        // both work on the component fields it creates. Before this call those fields are null, so
        // reordering these lines would hand null components to the focus policy.
        initComponents();
        setupFocusPolicy();
        // ComponentsManager is built over this panel after the components exist. The combo models
        // set in initComponents are in place when fillComboBoxModel receives the
        // ExaminationOptions.
        componentsManager = new ComponentsManager(this);
        componentsManager.fillComboBoxModel(new ExaminationOptions());
        // Every change that ComponentsManager reports through FormChangeListener ends in
        // markModified. That call sets the flag and passes 1 to the observer, so ordinary typing
        // marks the form dirty without per-field code.
        componentsManager.fillListeners(new FormChangeListener());
    }
    
    @Override 
    public void setPerson(Person newPerson) {
        // Error borders from a previous validation would otherwise stay on the fields after
        // switching to a different person.
        ProtocolValidator.resetBorders(this);
        // The first tab is shown again even if the user left the previous act on page 2 or 3.
        tabbedPane.setSelectedIndex(0);
        person = newPerson;
        // A brand-new Protocol is not stored until saveFromForm runs. isNew, set a few lines
        // below, makes that first save pass 5 to the observer.
        protocol = new Protocol();
        // The setting defaults to "true". Boolean.parseBoolean returns true only for "true" in any
        // letter case, so a stored value such as "yes" or "1" leaves order262 unset. That flag
        // later decides which basis directory and dialog are used.
        if (Boolean.parseBoolean(KeyValueStore.getValueOrDefault("WORK_ORDER_262", "true")))
            protocol.setOrder262(true);
        LoginSession current = LoginSession.getInstance();
        // The logged-in user is recorded on the protocol here, separately from the user id that
        // saveFromForm stamps as the last changer on every save.
        protocol.setUser(current.getCurrentUser());
        protocol.setDateCreate(new Date());
        protocol.setPerson(newPerson);
        isNew = true;
        // fillForm runs before the lines below because it clears doctor and writes the division
        // field from the protocol. The KABINET default and the DOCTOR_IS_USER doctor must be
        // applied afterwards, or fillForm would wipe them.
        fillForm(newPerson, protocol);
        // New acts take the place of examination from the KABINET setting, with an empty string as
        // the default. This overwrites whatever fillForm copied from the empty protocol.
        divisionField.setText(KeyValueStore.getValueOrDefault("KABINET", ""));
        statusLabel.setText("");
        // A new act always gets an editable number and an active issue-date button. An existing
        // act gets them only when EDIT_NUMBER is on, as setProtocol shows.
        dateGiveButton.setEnabled(true);
        numberField.setEditable(true);
        doctorButton.setEnabled(true);
        // When DOCTOR_IS_USER is "true", the logged-in user becomes the examining doctor. Users
        // without access lose the doctor button and cannot pick anyone else. Because doctor is
        // non-null, the first save copies this user's name, post and blank data into the protocol.
        if (Boolean.parseBoolean(KeyValueStore.getValueOrDefault("DOCTOR_IS_USER", "false"))) {
            if (!current.hasAccess()) {
                doctorButton.setEnabled(false);
            }
            doctor = current.getCurrentUser();
            // formatNonEmptyName builds the display name from the three name parts. The same
            // helper is used by fillDoctor for stored protocols.
            doctorField.setText(ProtocolFormatter.formatNonEmptyName(doctor.getSurname(), doctor.getName(), doctor.getPatronymic()));
        }
    }

    @Override 
    public void setProtocol(Protocol newProtocol) {
        ProtocolValidator.resetBorders(this);
        tabbedPane.setSelectedIndex(0);
        // The person comes from the stored protocol rather than from the caller, so editPerson
        // later edits the protocol's own Person object.
        person = newProtocol.getPerson();
        protocol = newProtocol;
        // isNew false means saving an existing act never passes 5 to the observer.
        isNew = false;
        fillForm(person, protocol);
        OptionsStore.getInstance().getUserProperties();
        // Only the EDIT_NUMBER setting, defaulting to "false", lets a stored act's number and
        // issue date be changed. Otherwise both are locked, unlike in setPerson, where they are
        // always open.
        if (Boolean.parseBoolean(KeyValueStore.getValueOrDefault("EDIT_NUMBER", "false"))) {
            dateGiveButton.setEnabled(true);
            numberField.setEditable(true);
        } else {
            dateGiveButton.setEnabled(false);
            numberField.setEditable(false);
        }
        // Only an existing protocol shows its last-change line. setPerson clears this label.
        statusLabel.setText(ProtocolFormatter.describeLastChange(newProtocol));
        // The button is re-enabled first because a previous setPerson call may have disabled it.
        // doctor stays null after fillForm, so unless chooseDoctor is used, saving keeps the
        // doctor fields already stored in the protocol.
        doctorButton.setEnabled(true);
        if (Boolean.parseBoolean(KeyValueStore.getValueOrDefault("DOCTOR_IS_USER", "false"))) {
            LoginSession current = LoginSession.getInstance();
            if (!current.hasAccess()) {
                doctorButton.setEnabled(false);
            }
        }
    }
    
    //Основное заполнение полей формы данными
    private void fillForm(Person person, Protocol protocol) {
        //Справочник подстановок
        altPanelData = new ComponentTextStore(protocol.getAltPanelData());
        //Справочник интервалов времени
        timeOffsets = new IntervalSettings();
        // The order matches the first to fourth intervals used by shiftExam1Time, shiftExam2Time,
        // shiftCollectTime and shiftEndTime. If the order changes, each hint will describe the
        // wrong button.
        timeOffsets.updateLabels(exam1HintLabel, exam2HintLabel, collectHintLabel, endHintLabel);
        //Текст ФИО
        personPanel.setText(ProtocolFormatter.buildPersonCard(person));
        //Заполнение компонентов формы из полей протокола
        componentsManager.fillFieldsFromEntity(protocol);

        //Описание основания для медицинского освидетельствования
        basisNumber = protocol.getBasisNumber();
        // basisNumber is an index into one of two directories, and the protocol's order262 flag
        // picks which one. editBasis makes the same split, so a number is always shown through the
        // directory it was chosen from. Null clears the description.
        if (basisNumber != null) {
            if (ProtocolFormatter.hasOrder262(protocol)) {
                ExaminationTypes basisExam = new ExaminationTypes();
                basisPanel.setText(basisExam.describe(basisNumber));
            } else {
                IntoxicationExamDirectory basisExam = new IntoxicationExamDirectory();
                basisPanel.setText(basisExam.buildMessage(basisNumber));
            }
        } else {
            basisPanel.setText("");
        }
        //Тип медработника
        if (protocol.getDoctorType() == null) {
            // A protocol without a doctor type shows the first entry of the two-item model set in
            // initComponents, not a blank choice.
            doctorTypeCombo.setSelectedIndex(0);
        }
        //Лаборатория
        laboratoryArea.setText(protocol.getLaboratory());
        //Дата и время
        ProtocolFormatter.writeDateTime(componentsManager, protocol.getDateBegin(), "DATE_BEGIN", "TIME_BEGIN");
        // Each pair of keys names a date component and a time component, and the strings match the
        // setName values given in initComponents. saveFromForm reads the same five pairs back, so
        // renaming a component means changing both places.
        ProtocolFormatter.writeDateTime(componentsManager, protocol.getDateEnd(), "DATE_END", "TIME_END");
        ProtocolFormatter.writeDateTime(componentsManager, protocol.getDateCollect(), "DATE_COLLECT", "TIME_COLLECT");
        ProtocolFormatter.writeDateTime(componentsManager, protocol.getDateExam1(), "DATE_EXAM_1", "TIME_EXAM_1");
        ProtocolFormatter.writeDateTime(componentsManager, protocol.getDateExam2(), "DATE_EXAM_2", "TIME_EXAM_2");

        //Составная часть - ФИО доктора
        fillDoctor(protocol);

        //Составные части - данные медицинских приборов
        fillDevices(protocol);

        // The panel is made visible only after all fields hold the new protocol's values.
        this.setVisible(true);
        // This line must stay last. Filling the components can trigger the change listeners, which
        // set modified and notify the observer. Clearing the flag here makes a freshly loaded form
        // count as unchanged, so isComplete does not prompt for it.
        modified = false;
    }

    //Заполнение строки ФИО доктора
    private void fillDoctor(Protocol protocol) {
        // The name is shown from the doctor fields stored in the protocol. A doctor chosen for an
        // earlier protocol is dropped, so it is not saved into this one.
        doctor = null;
        doctorField.setText(ProtocolFormatter.formatNonEmptyName(protocol.getDoctorSurname(), protocol.getDoctorName(), protocol.getDoctorPatronymic()));
    }
    
    //Заполнение панелей данными о приборах
    private void fillDevices(Protocol protocol) {
        //Рабочие копии приборов сбрасываются и создаются заново
        //по данным протокола, если название прибора заполнено
        device1 = null;
        // Both working copies are dropped first, so a device from the previously shown protocol
        // cannot leak into this one when a slot is empty.
        device2 = null;
        //Первый прибор
        if (hasText(protocol.getDeviceName1())) {
            // The name field shows one combined string made from name, number, check date and
            // verification date, while the unit goes to its own field unchanged.
            String deviceName1 = ProtocolFormatter.formatInstrumentInfo(protocol.getDeviceName1(),
                    protocol.getDeviceNumber1(),
                    protocol.getCheckDate1(),
                    protocol.getDateVerification1());
            String deviceUnit1 = protocol.getDeviceUnit1();
            device1NameField.setText(deviceName1);
            device1UnitField.setText(deviceUnit1);
            // The working copy is rebuilt from the stored values so that saving without touching
            // the devices writes the same name, number, dates and error back.
            // copyDevicesToProtocol does not write the unit back to the protocol.
            device1 = new Device();
            device1.setCheckDate(protocol.getCheckDate1());
            device1.setDateVerification(protocol.getDateVerification1());
            device1.setDeviceName(protocol.getDeviceName1());
            device1.setDeviceUnit(deviceUnit1);
            device1.setDeviceNumber(protocol.getDeviceNumber1());
            device1.setDeviceError(protocol.getDeviceError1());
        } else {
            device1NameField.setText("");
            device1UnitField.setText("");
        }
        //Второй прибор
        if (hasText(protocol.getDeviceName2())) {
            String deviceName2 = ProtocolFormatter.formatInstrumentInfo(protocol.getDeviceName2(),
                    protocol.getDeviceNumber2(),
                    protocol.getCheckDate2(),
                    protocol.getDateVerification2());
            String deviceUnit2 = protocol.getDeviceUnit2();
            device2NameField.setText(deviceName2);
            device2UnitField.setText(deviceUnit2);
            device2 = new Device();
            device2.setCheckDate(protocol.getCheckDate2());
            device2.setDateVerification(protocol.getDateVerification2());
            device2.setDeviceName(protocol.getDeviceName2());
            device2.setDeviceUnit(deviceUnit2);
            device2.setDeviceNumber(protocol.getDeviceNumber2());
            device2.setDeviceError(protocol.getDeviceError2());
        } else {
            device2NameField.setText("");
            device2UnitField.setText("");
        }
    }

    //Проверка заполнения строки текста (не пустая)
    private boolean hasText(String deviceName) {
        // A string of spaces counts as text here. Only null and "" are treated as absent.
        return deviceName != null && !deviceName.isEmpty();
    }

    //Сохранение данных формы в БД
    private void saveFromForm() {
        //Заполнение полей объекта Protocol из компонентов формы
        componentsManager.fillEntityFromFields(protocol);
        
        //Чтение из формы даты и времени
        protocol.setDateBegin(ProtocolFormatter.readDateTime(componentsManager, "DATE_BEGIN", "TIME_BEGIN"));
        // fillEntityFromFields has already copied the plain fields. The dates, laboratory, doctor,
        // devices, verdict code and service fields are then set one by one, so these later
        // assignments take precedence over anything the bulk copy wrote to the same properties.
        protocol.setDateEnd(ProtocolFormatter.readDateTime(componentsManager, "DATE_END", "TIME_END"));
        protocol.setDateExam1(ProtocolFormatter.readDateTime(componentsManager, "DATE_EXAM_1", "TIME_EXAM_1"));
        protocol.setDateExam2(ProtocolFormatter.readDateTime(componentsManager, "DATE_EXAM_2", "TIME_EXAM_2"));
        protocol.setDateCollect(ProtocolFormatter.readDateTime(componentsManager, "DATE_COLLECT", "TIME_COLLECT"));

        //Заполнение поля "Лаборатория"
        final int LABORATORY_TEXT_LIMIT = 700;
        // The laboratory text is read by the component name "LABORATORY_TEXT" and capped at 700
        // characters. A 750-character entry is stored as its first 700 characters, and exactly 700
        // is kept whole. A null result leaves the protocol's previous laboratory value unchanged.
        String laboratory = componentsManager.getTextFromComponent("LABORATORY_TEXT");
        if (laboratory != null) {
            if (laboratory.length() > LABORATORY_TEXT_LIMIT)
                protocol.setLaboratory(laboratory.substring(0, LABORATORY_TEXT_LIMIT));
            else
                protocol.setLaboratory(laboratory);
        }

        //Доктор
        copyDoctorToProtocol();

        //Копирование данных медицинских приборов
        copyDevicesToProtocol();

        //Подведение итога по результатам медицинского освидетельствования
        setVerdictFromText();

        //Служебная информация о пользователе, вносящем данные (автор записи)
        LoginSession current = LoginSession.getInstance();
        // The last-changer id and the change date below are stamped on every save, whoever created
        // the act.
        protocol.setUserChangerId(current.getCurrentUser().getId());

        //Служебная дата записи
        protocol.setDateLastChange(new Date());
        
        //Основание для медицинского освидетельствования
        protocol.setBasisNumber(basisNumber);
        //Сохранение справочника подстановок в виде строки текста
        protocol.setAltPanelData(altPanelData.serializeToString());

        //Запись в БД
        ProtocolDataAccess.saveEntity(protocol);
        // isNew is true only for an act started by setPerson and not yet saved, so the observer
        // receives 5 once per new act. Clearing isNew below stops later saves of the same act from
        // repeating it.
        if (isNew) {
            observer.action(5);
        }
        // These flags are cleared only after saveEntity returns. If the write throws, the form
        // stays modified and new, and the next save is treated as a first save again.
        modified = false;
        isNew = false;
    }

    //Числовой код заключения по тексту заключения
    private void setVerdictFromText() {
        // The text comes from the editable verdict combo, so wording typed by hand is classified
        // the same way as a list choice. String.contains is case-sensitive: "Состояние опьянения
        // не установлено" with a capital first letter matches none of the three phrases and gets
        // code 11.
        String verdict = componentsManager.getTextFromComponent("VERDICT");
        // The verdict code is derived from the verdict text, and the first phrase found wins. Text
        // containing "состояние опьянения не установлено" gives 3, text containing "установлено
        // состояние опьянения" gives 1, text containing "освидетельствуемый отказался" gives 9,
        // and any other text gives 11. Changing the wording of the verdict options can therefore
        // silently change the stored code.
        if (verdict.contains("состояние опьянения не установлено")) {
            protocol.setIntVerdict(3);
        }
        else if (verdict.contains("установлено состояние опьянения")) {
            protocol.setIntVerdict(1);
        }
        else if (verdict.contains("освидетельствуемый отказался")) {
            protocol.setIntVerdict(9);
        }
        else 
            protocol.setIntVerdict(11);
    }

    //Копирование данных доктора в протокол
    private void copyDoctorToProtocol() {
        // With no doctor chosen in this session, the protocol keeps its stored doctor fields. A
        // chosen doctor overwrites all seven, including post and blank data that the form never
        // displays.
        if (doctor != null) {
            protocol.setDoctorName(doctor.getName());
            protocol.setDoctorSurname(doctor.getSurname());
            protocol.setDoctorPatronymic(doctor.getPatronymic());
            protocol.setDoctorPost(doctor.getPost());
            protocol.setDoctorBlankDate(doctor.getBlankDate());
            protocol.setDoctorBlankHospital(doctor.getBlankHospital());
            protocol.setDoctorBlankNumber(doctor.getBlankNumber());
        }
    }

    //Копирование приборов в протокол
    private void copyDevicesToProtocol() {
        // A null slot is written as five nulls, so clearing a device and saving erases it from the
        // protocol. A slot that was never filled in fillDevices is erased the same way.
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
        // The second device follows the same copy-or-null rule as the first.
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
    
    //Сохранение измененной формы, если заполнены обязательные поля
    @Override 
    public void saveChanges() {
        //Сброс выделения незаполненных полей
        ProtocolValidator.resetBorders(this);
        //Проверка заполнения полей
        ProtocolValidator verifier = new ProtocolValidator(componentsManager);
        // Validation always runs before the modified check, and the flag passed in comes from the
        // protocol's order262 setting. Its result is acted on only for a modified form, so
        // saveChanges on an unchanged form does nothing visible.
        verifier.validateFields(basisNumber, ProtocolFormatter.hasOrder262(protocol));
        if (modified) {
            // A valid modified form is saved and the observer receives 2. An invalid one gets red
            // borders on the failing fields and a message box, and nothing is written.
            if (!verifier.hasErrors()) {
                saveFromForm();
                isNew = false;
                //Уведомление владельца формы о сохранении
                observer.action(2);
            } else {
                verifier.highlightErrors(this);
                SUtil.Msgbox(parentFrame, "Сохранение невозможно - не заполнен минимально необходимый набор полей (номер протокола, дата заполнения)", "Внимание", 5, new String[]{"OK"});
            }
        }
    }
    
    //Проверка заполнения формы перед печатью, представлением, направлением
    private boolean validateForPrint() {
        //Сброс выделения незаполненных полей
        ProtocolValidator.resetBorders(this);
        //Проверка заполнения полей
        ProtocolValidator verifier = new ProtocolValidator(componentsManager);
        verifier.validateFields(basisNumber, ProtocolFormatter.hasOrder262(protocol));
        // A valid form is saved first if modified, then true is returned either way. An invalid
        // form shows the message and returns false even when unmodified, so a loaded act that
        // fails the current checks cannot be printed.
        if (!verifier.hasErrors()) {
            // Saving before printing means the act, certificate or referral always works from
            // values that have also been written to the database.
            if (modified) {
                saveFromForm();
                isNew = false;
                //Уведомление владельца формы о сохранении
                observer.action(2);
                return true;
            } 
            return true;
        } 
        
        SUtil.Msgbox(parentFrame, "Сохранение и печать невозможны - не заполнен минимально необходимый набор полей (номер протокола, дата заполнения)", "Внимание", 5, new String[]{"OK"});
        return false;
    }
    
    //Проверка формы при переходе на другой шаблон.
    //Возвращает true, если уход с формы разрешен.
    @Override 
    public boolean isComplete() {
        // An unchanged form may always be left without any validation.
        if (!modified) {
            return true;
        } else {
            //Сброс выделения незаполненных полей
            ProtocolValidator.resetBorders(this);
            //Проверка заполнения полей
            ProtocolValidator verifier = new ProtocolValidator(componentsManager);
            verifier.validateFields(basisNumber, ProtocolFormatter.hasOrder262(protocol));
            // The prompt appears only when the modified form passes validation. A Msgbox return of
            // 1 saves and allows leaving, 2 allows leaving with the edits discarded, and any other
            // value keeps the user on the form.
            if (!verifier.hasErrors()) {
                //Спрашиваем, сохранять ли несохраненные изменения
                int ask = SUtil.Msgbox(parentFrame, "На форме есть несохраненные изменения. Сохранить?", "Внимание", 4, new String[]{"Да", "Нет", "Отмена"});
                if (ask == 1) {
                    // This save path does not pass 2 to the observer, unlike saveChanges and
                    // validateForPrint.
                    saveFromForm();
                    return true;
                } else if (ask == 2) {
                    return true;
                } else
                    return false;
            }
            return true; 
        }
    }

    @Override
    public Protocol getProtocol() {
        // The field itself is returned, so the caller sees and shares the entity this form edits.
        // Before setPerson or setProtocol it is null.
        return protocol;
    }
    
    //Порядок перехода по полям формы клавишей Tab
    private void setupFocusPolicy() {
        // Tab order is exactly the array order below. It runs through page 1, then page 2, then
        // page 3, including the read-only date and device fields. A newly added input must be
        // placed in this list to take a chosen position in the sequence.
        UniversalFocusPolicy focus = new UniversalFocusPolicy(); 
        focus.setComponents(new Component[]{
            numberField, dateGiveField, reasonField, 
            personDataField, directionSubjectField, divisionField, doctorField,
            dateBeginField, timeBeginField, device1NameField, 
            result1Field, dateExam1Field, timeExam1Field,
            complaintsArea, exteriorArea, vegetativeArea, walkArea,
            motorArea, speechArea, pupilCombo, lightReactionCombo, nistagmArea,
            scleraCombo, diseaseArea, psychikArea, precisionMoveCombo,
            romberg1Combo, romberg2Combo, tashenCombo, shulteArea, alcoholArea,
            device2NameField, result2Field, dateExam2Field, timeExam2Field,
            dateCollectField, timeCollectField, laboratoryArea, anotherArea,
            dateEndField, timeEndField, verdictCombo, dateVerdictField
        });
        setFocusTraversalPolicy(focus);
        // As a focus traversal policy provider, this panel's policy governs its subtree even
        // though the panel is not a focus cycle root.
        setFocusTraversalPolicyProvider(true);
    }

    //Обработчик нажатия на соответствующую кнопку в группе
    public void chooseDevice(JButton btn) {
        // The list dialog is modal in effect here: the selection is read only after showDialog
        // returns. A null result, such as a cancelled dialog, leaves both slots and the modified
        // flag untouched.
        DeviceListDialog dialog = new DeviceListDialog(parentFrame);
        dialog.setSingleSelectionMode();
        dialog.showDialog();
        Device device = dialog.getSelectedDevice();
        if (device != null) {
            String deviceName = ProtocolFormatter.formatInstrumentInfo(device.getDeviceName(), 
                                                         device.getDeviceNumber(), 
                                                         device.getCheckDate(), 
                                                         device.getDateVerification());
            String deviceUnit = device.getDeviceUnit();
            // The slot is chosen by the button's component name, so "BTN_DEVICE_1" and
            // "BTN_DEVICE_2" in initComponents must match these strings. A button with any other
            // name changes no slot but still marks the form modified.
            if (btn.getName().equals("BTN_DEVICE_1")) {
                // The slot keeps the result of Device.getClone rather than the object returned by
                // the dialog. The clone is what copyDevicesToProtocol later writes into the
                // protocol.
                device1 = Device.getClone(device);
                device1NameField.setText(deviceName);
                device1UnitField.setText(deviceUnit);
            } else if (btn.getName().equals("BTN_DEVICE_2")) {
                device2 = Device.getClone (device);
                device2NameField.setText(deviceName);
                device2UnitField.setText(deviceUnit);
            }
            markModified();
        }
    }
    
    //Обработчик нажатия на соответствующую кнопку в группе
    public void clearDevice(JButton btn) {
        // As in chooseDevice, the button name picks the slot: "BTN_CLEAR_1" or "BTN_CLEAR_2".
        // markModified runs whichever branch is taken, even when the slot was already empty.
        if (btn.getName().equals("BTN_CLEAR_1")) {
            device1 = null;
            device1NameField.setText("");
            device1UnitField.setText("");
        } else if (btn.getName().equals("BTN_CLEAR_2")) {
            device2 = null;
            device2NameField.setText("");
            device2UnitField.setText("");
        }
        markModified();
    }

    //Перебрасывает дату и время на заданный интервал (в минутах), рассчитанный от указанного времени
    private void shiftTime(STimeTextField fromTimeField, SDataTextField fromDateField, STimeTextField toTimeField, SDataTextField toDateField, int interval) {
        // Both source values must be present and non-empty. Otherwise the method returns before
        // touching the target fields or the modified flag, so pressing a shift button with an
        // empty start time does nothing.
        Object lastTime = fromTimeField.getValue();
        Object lastDate = fromDateField.getValue();
        if (lastTime == null || lastDate == null || lastTime.toString().isEmpty() || lastDate.toString().isEmpty())
            return;

        // combineDateTime turns the two field strings into one Date, which the Calendar then
        // shifts.
        Date newDate = ProtocolFormatter.combineDateTime(lastDate.toString(), lastTime.toString());

        //Новое время и дата в виде строк
        Calendar cal = Calendar.getInstance();
        cal.setTime(newDate);
        // Adding minutes through Calendar rolls over the date. For example, a source of 23:50 with
        // a 20-minute interval gives 00:10, and the target date becomes the next day. A negative
        // interval would move the time backwards.
        cal.add(Calendar.MINUTE, interval);
        DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT);
        DateFormat df = DateFormat.getDateInstance();
        String newTime = tf.format(cal.getTime());
        // The short time format can yield a single-digit hour. "9:05" has length 4 and becomes
        // "09:05", the five-character form the time fields take, while "10:05" is left as it is.
        if (newTime.length() == 4)
            newTime = "0" + newTime;
        toTimeField.setValue(newTime);
        // The date uses the default-style date format, while the time uses the short style
        // formatted above.
        toDateField.setValue(df.format(cal.getTime()));

        markModified();
    }
    
    //Установка признака изменения формы и уведомление владельца формы
    public void markModified() {
        // Each call notifies the observer with 1, even when the form was already modified, so the
        // owner is told once for every change, not only for the first one.
        modified = true;
        observer.action(1);
    }
    
    //Прослушиватель изменения формы
    class FormChangeListener implements InterformListener {
        @Override
        public void action(Object arg) {
            // The argument from ComponentsManager is ignored. Any reported change simply marks the
            // form modified.
            markModified();
        }
    }

    @Override
    public JPanel getPanel() {
        // The owner embeds the panel itself. No wrapper is created.
        return this;
    }

    @Override
    public void printAct() {
        // This prints the act, just like the print button: the form is validated and
        // saved if needed, then printed.
        if (validateForPrint()) {
            // The protocol handed over is the form's own entity. validateForPrint has just
            // synchronized it if the form was modified, and an unmodified form prints the values
            // from the last load or save. The printer also receives this panel.
            ProtocolPrinter printManager = new ProtocolPrinter(parentFrame, this);
            printManager.printProtocol(protocol);
        }
    }

    @Override
    public void printCertificate() {
        // This opens the certificate dialog, just like showReference, after
        // the same validation and save.
        if (validateForPrint()) {
            // After a successful check the certificate dialog receives the current protocol object
            // itself.
            UncompleteCertificateDialog dialog = new UncompleteCertificateDialog(parentFrame);
            dialog.showProtocol(protocol);
        }
    }

    @Override
    public void printReferral() {
        // This opens the chemical-toxicology referral, just like
        // showDirection, after the same validation and save.
        if (validateForPrint()) {
            // The referral dialog is opened on the same protocol object, which has been saved
            // already if the form was modified.
            ChemicalToxicologyReferralDialog dialog = new ChemicalToxicologyReferralDialog(parentFrame);
            dialog.open(protocol);
        }
    }
    
    /** Called from within the constructor to initialize the form. */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds every component, sets its name, and places it either with GridBagLayout on the
        // panel or with absolute pixel positions inside the three tab pages. Component names set
        // here are the keys used by ComponentsManager and by the button-name checks, and the
        // listeners registered here route each button to one handler below.
        java.awt.GridBagConstraints gridBagConstraints;

        titleLabel = new javax.swing.JLabel();
        tabbedPane = new javax.swing.JTabbedPane();
        page1Scroll = new javax.swing.JScrollPane();
        page1Panel = new javax.swing.JPanel();
        dateGiveField = new SDataTextField();
        dateGiveButton = new javax.swing.JButton();
        dateLabel = new javax.swing.JLabel();
        basisLabel = new javax.swing.JLabel();
        reasonField = new javax.swing.JTextField();
        locationLabel = new javax.swing.JLabel();
        divisionField = new javax.swing.JTextField();
        dateBeginField = new SDataTextField();
        dateBeginButton = new javax.swing.JButton();
        timeLabel = new javax.swing.JLabel();
        timeBeginField = new STimeTextField();
        examinerLabel = new javax.swing.JLabel();
        timeBeginButton = new javax.swing.JButton();
        doctorButton = new javax.swing.JButton();
        doctorField = new javax.swing.JTextField();
        hintLabel = new javax.swing.JLabel();
        doctorTypeCombo = new javax.swing.JComboBox();
        numberField = new javax.swing.JTextField();
        protocolNumberLabel = new javax.swing.JLabel();
        personLabel = new javax.swing.JLabel();
        personDataField = new javax.swing.JTextField();
        examStartLabel = new javax.swing.JLabel();
        firstStudyLabel = new javax.swing.JLabel();
        device1Label = new javax.swing.JLabel();
        result1Label = new javax.swing.JLabel();
        device1UnitField = new javax.swing.JTextField();
        result1Field = new javax.swing.JTextField();
        device1NameField = new javax.swing.JTextField();
        dateExam1Field = new SDataTextField();
        dateExam1Button = new javax.swing.JButton();
        examDateLabel = new javax.swing.JLabel();
        exam1HintLabel = new javax.swing.JLabel();
        timeExam1Field = new STimeTextField();
        timeExam1Button = new javax.swing.JButton();
        device1Button = new javax.swing.JButton();
        clearDevice1Button = new javax.swing.JButton();
        directionLabel = new javax.swing.JLabel();
        directionSubjectField = new javax.swing.JTextField();
        informationLabel = new javax.swing.JLabel();
        basisButton = new javax.swing.JButton();
        basisPanel = new LblScrollPanel();
        subjectButton = new javax.swing.JButton();
        reasonButton = new javax.swing.JButton();
        page2Scroll = new javax.swing.JScrollPane();
        page2Panel = new javax.swing.JPanel();
        speechLabel = new javax.swing.JLabel();
        alcoholScroll = new javax.swing.JScrollPane();
        alcoholArea = new javax.swing.JTextArea();
        speechButton = new javax.swing.JButton();
        walkLabel = new javax.swing.JLabel();
        walkScroll = new javax.swing.JScrollPane();
        walkArea = new javax.swing.JTextArea();
        walkButton = new javax.swing.JButton();
        preciseMovesLabel = new javax.swing.JLabel();
        precisionMoveCombo = new javax.swing.JComboBox();
        nervousSystemLabel = new javax.swing.JLabel();
        medicationLabel = new javax.swing.JLabel();
        rombergLabel = new javax.swing.JLabel();
        sensitizedLabel = new javax.swing.JLabel();
        romberg2Combo = new javax.swing.JComboBox();
        romberg1Combo = new javax.swing.JComboBox();
        simpleLabel = new javax.swing.JLabel();
        tashenLabel = new javax.swing.JLabel();
        tashenCombo = new javax.swing.JComboBox();
        speechScroll = new javax.swing.JScrollPane();
        speechArea = new javax.swing.JTextArea();
        diseaseScroll = new javax.swing.JScrollPane();
        diseaseArea = new javax.swing.JTextArea();
        psychicChangesLabel = new javax.swing.JLabel();
        psychikScroll = new javax.swing.JScrollPane();
        psychikArea = new javax.swing.JTextArea();
        shulteResultLabel = new javax.swing.JLabel();
        shulteScroll = new javax.swing.JScrollPane();
        shulteArea = new javax.swing.JTextArea();
        vegetativeScroll = new javax.swing.JScrollPane();
        vegetativeArea = new javax.swing.JTextArea();
        vegetativeLabel = new javax.swing.JLabel();
        vegetativeButton = new javax.swing.JButton();
        lightReactionCombo = new javax.swing.JComboBox();
        lightReactionLabel = new javax.swing.JLabel();
        pupilCombo = new javax.swing.JComboBox();
        pupilsLabel = new javax.swing.JLabel();
        scleraLabel = new javax.swing.JLabel();
        scleraCombo = new javax.swing.JComboBox();
        nistagmButton = new javax.swing.JButton();
        nistagmScroll = new javax.swing.JScrollPane();
        nistagmArea = new javax.swing.JTextArea();
        nistagmLabel = new javax.swing.JLabel();
        motorScroll = new javax.swing.JScrollPane();
        motorArea = new javax.swing.JTextArea();
        motorSphereLabel = new javax.swing.JLabel();
        psychikButton = new javax.swing.JButton();
        shulteButton = new javax.swing.JButton();
        motorButton = new javax.swing.JButton();
        exteriorButton = new javax.swing.JButton();
        exteriorScroll = new javax.swing.JScrollPane();
        exteriorArea = new javax.swing.JTextArea();
        appearanceLabel = new javax.swing.JLabel();
        complaintsLabel = new javax.swing.JLabel();
        complaintsScroll = new javax.swing.JScrollPane();
        complaintsArea = new javax.swing.JTextArea();
        complaintsButton = new javax.swing.JButton();
        autoFillButton = new javax.swing.JButton();
        page3Scroll = new javax.swing.JScrollPane();
        page3Panel = new javax.swing.JPanel();
        conclusionLabel = new javax.swing.JLabel();
        verdictCombo = new javax.swing.JComboBox();
        device2NameField = new javax.swing.JTextField();
        secondStudyLabel = new javax.swing.JLabel();
        result2Field = new javax.swing.JTextField();
        device2Label = new javax.swing.JLabel();
        result2Label = new javax.swing.JLabel();
        otherDataLabel = new javax.swing.JLabel();
        device2Button = new javax.swing.JButton();
        examEndLabel = new javax.swing.JLabel();
        dateEndField = new SDataTextField();
        dateEndButton = new javax.swing.JButton();
        examEndTimeLabel = new javax.swing.JLabel();
        timeEndField = new STimeTextField();
        timeEndButton = new javax.swing.JButton();
        device2UnitField = new javax.swing.JTextField();
        exam2DateLabel = new javax.swing.JLabel();
        endHintLabel = new javax.swing.JLabel();
        dateExam2Field = new SDataTextField();
        dateExam2Button = new javax.swing.JButton();
        timeExam2Field = new STimeTextField();
        timeExam2Button = new javax.swing.JButton();
        collectHintLabel = new javax.swing.JLabel();
        clearDevice2Button = new javax.swing.JButton();
        chemicalLabel = new javax.swing.JLabel();
        dateCollectField = new SDataTextField();
        dateCollectButton = new javax.swing.JButton();
        timeCollectField = new STimeTextField();
        timeCollectButton = new javax.swing.JButton();
        anotherScroll = new javax.swing.JScrollPane();
        anotherArea = new javax.swing.JTextArea();
        biologicalLabel = new javax.swing.JLabel();
        laboratoryScroll = new javax.swing.JScrollPane();
        laboratoryArea = new javax.swing.JTextArea();
        verdictDateLabel = new javax.swing.JLabel();
        dateVerdictField = new SDataTextField();
        dateVerdictButton = new javax.swing.JButton();
        exam2HintLabel = new javax.swing.JLabel();
        negativeCheckBox = new javax.swing.JCheckBox();
        objectTimeLabel = new javax.swing.JLabel();
        objectCollectCombo = new javax.swing.JComboBox();
        clearObjectButton = new javax.swing.JButton();
        laboratoryButton = new javax.swing.JButton();
        personPanel = new LblScrollPanel();
        personEditButton = new javax.swing.JButton();
        buttonsPanel = new javax.swing.JPanel();
        printActButton = new javax.swing.JButton();
        referenceButton = new javax.swing.JButton();
        directionButton = new javax.swing.JButton();
        spacerPanel = new javax.swing.JPanel();
        statusLabel = new javax.swing.JLabel();

        // The panel asks for a fixed 930 by 680 pixel area. The absolute coordinates inside the
        // tabs assume roughly this width.
        setMinimumSize(new java.awt.Dimension(930, 680));
        setPreferredSize(new java.awt.Dimension(930, 680));
        setLayout(new java.awt.GridBagLayout());

        titleLabel.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        titleLabel.setForeground(new java.awt.Color(0, 51, 51));
        titleLabel.setText("Акт медицинского освидетельствования на состояние опьянения");
        titleLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 0);
        add(titleLabel, gridBagConstraints);

        tabbedPane.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        tabbedPane.setMinimumSize(new java.awt.Dimension(905, 530));
        tabbedPane.setPreferredSize(new java.awt.Dimension(905, 530));

        page1Scroll.setBorder(null);
        page1Scroll.setName("0"); // NOI18N

        // Each tab page uses absolute positioning, so every component below carries explicit x, y,
        // width and height. A width or height of -1 means the component's preferred size.
        page1Panel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The issue date cannot be typed into. It changes only through the calendar button, which
        // setPerson always enables and setProtocol enables only under EDIT_NUMBER.
        dateGiveField.setEditable(false);
        dateGiveField.setBackground(new java.awt.Color(250, 250, 250));
        dateGiveField.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        dateGiveField.setMinimumSize(new java.awt.Dimension(110, 21));
        // "DATE_GIVE" is the name ComponentsManager uses to match this field to the protocol.
        dateGiveField.setName("DATE_GIVE"); // NOI18N
        page1Panel.add(dateGiveField, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 10, 90, 21));

        dateGiveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/calendar.png"))); // NOI18N
        dateGiveButton.setMinimumSize(new java.awt.Dimension(25, 25));
        dateGiveButton.setName("BTN_DATE_GIVE"); // NOI18N
        dateGiveButton.setPreferredSize(new java.awt.Dimension(25, 25));
        dateGiveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pickDateGive(evt);
            }
        });
        page1Panel.add(dateGiveButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 9, 30, 23));

        dateLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        dateLabel.setText("Дата");
        page1Panel.add(dateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 10, 50, 20));

        basisLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        basisLabel.setText("Основание для медицинского освидетельствования");
        page1Panel.add(basisLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 180, 310, 20));

        reasonField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        reasonField.setName("REASON"); // NOI18N
        page1Panel.add(reasonField, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 180, 500, -1));

        locationLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        locationLabel.setText("Место проведения");
        page1Panel.add(locationLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 240, 130, 20));

        divisionField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        divisionField.setName("DIVISION"); // NOI18N
        page1Panel.add(divisionField, new org.netbeans.lib.awtextra.AbsoluteConstraints(140, 240, 740, -1));

        // Like the other exam date fields, the start date is read-only. It is filled by the
        // calendar button or by setBeginTimeNow.
        dateBeginField.setEditable(false);
        dateBeginField.setBackground(new java.awt.Color(250, 250, 250));
        dateBeginField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        dateBeginField.setMinimumSize(new java.awt.Dimension(110, 21));
        // "DATE_BEGIN" must stay identical to the key passed to writeDateTime and readDateTime,
        // and the same holds for the other date and time names below.
        dateBeginField.setName("DATE_BEGIN"); // NOI18N
        dateBeginField.setPreferredSize(new java.awt.Dimension(110, 21));
        page1Panel.add(dateBeginField, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 330, 80, 21));

        dateBeginButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/calendar.png"))); // NOI18N
        dateBeginButton.setMinimumSize(new java.awt.Dimension(25, 25));
        dateBeginButton.setName("BTN_DATE_BEGIN"); // NOI18N
        dateBeginButton.setPreferredSize(new java.awt.Dimension(25, 25));
        dateBeginButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pickDateBegin(evt);
            }
        });
        page1Panel.add(dateBeginButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 329, 30, 23));

        timeLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        timeLabel.setText("Время");
        page1Panel.add(timeLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 330, 40, 20));

        timeBeginField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        timeBeginField.setName("TIME_BEGIN"); // NOI18N
        page1Panel.add(timeBeginField, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 330, 50, 21));

        examinerLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        examinerLabel.setText("Кем освидетельствован");
        page1Panel.add(examinerLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 270, 160, 20));

        timeBeginButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        timeBeginButton.setToolTipText("текущее время");
        timeBeginButton.setMinimumSize(new java.awt.Dimension(25, 25));
        timeBeginButton.setName("BTN_TIME_BEGIN"); // NOI18N
        timeBeginButton.setPreferredSize(new java.awt.Dimension(20, 40));
        timeBeginButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The pencil next to the start time fills both the start date and the start time
                // with the current moment.
                setBeginTimeNow(evt);
            }
        });
        page1Panel.add(timeBeginButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 329, 30, 23));

        doctorButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        doctorButton.setMinimumSize(new java.awt.Dimension(25, 25));
        doctorButton.setName("BTN_DOCTOR"); // NOI18N
        doctorButton.setPreferredSize(new java.awt.Dimension(20, 34));
        doctorButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // chooseDoctor sets the working doctor used on save. This button may be disabled
                // by the DOCTOR_IS_USER and access checks.
                chooseDoctor(evt);
            }
        });
        page1Panel.add(doctorButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(590, 269, 50, 23));

        // The doctor's name is display-only and changes only through chooseDoctor or on load, so
        // the text itself is never the source of the saved doctor fields.
        doctorField.setEditable(false);
        doctorField.setBackground(new java.awt.Color(250, 250, 250));
        doctorField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        doctorField.setName("DOCTOR"); // NOI18N
        page1Panel.add(doctorField, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 270, 310, 21));

        hintLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        hintLabel.setForeground(new java.awt.Color(102, 102, 102));
        hintLabel.setText("(текущее время и дата)");
        page1Panel.add(hintLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 330, -1, 20));

        doctorTypeCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // The model has two entries, at indices 0 and 1. chooseDoctor selects an index taken from
        // the employee's medGroup, and JComboBox.setSelectedIndex throws IllegalArgumentException
        // for an index outside this range.
        doctorTypeCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Врач", "Фельдшер" }));
        doctorTypeCombo.setName("DOCTOR_TYPE"); // NOI18N
        page1Panel.add(doctorTypeCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 270, 100, -1));

        numberField.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // "NUMBER" links the act number to the protocol. Its editability is switched in setPerson
        // and setProtocol.
        numberField.setName("NUMBER"); // NOI18N
        page1Panel.add(numberField, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 10, 140, -1));

        protocolNumberLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        protocolNumberLabel.setText("Акт №");
        page1Panel.add(protocolNumberLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 60, 20));

        personLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        personLabel.setText("<html>Освидетельствуемое лицо<html>");
        page1Panel.add(personLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 150, 40));

        personDataField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        personDataField.setName("CAUSE_DATA_PERSON"); // NOI18N
        page1Panel.add(personDataField, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 50, 610, -1));

        examStartLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        examStartLabel.setText("Дата начала освидетельствования");
        page1Panel.add(examStartLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 330, 210, 20));

        firstStudyLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        firstStudyLabel.setText("Первое исследование на наличие алкоголя в выдыхаемом воздухе");
        page1Panel.add(firstStudyLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 380, 580, 20));

        device1Label.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        device1Label.setText("Техническое средство");
        page1Panel.add(device1Label, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 410, 140, 20));

        result1Label.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        result1Label.setText("результат");
        page1Panel.add(result1Label, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 440, 60, 20));

        // The unit field is read-only and is set only by chooseDevice, clearDevice and
        // fillDevices.
        device1UnitField.setEditable(false);
        device1UnitField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        device1UnitField.setName("DEVICE_UNIT_1"); // NOI18N
        page1Panel.add(device1UnitField, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 440, 70, -1));

        result1Field.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        result1Field.setName("RESULT_1"); // NOI18N
        page1Panel.add(result1Field, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 440, 130, -1));

        // Shows the combined device description. The stored device data lives in device1, not in
        // this text.
        device1NameField.setEditable(false);
        device1NameField.setBackground(new java.awt.Color(250, 250, 250));
        device1NameField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        device1NameField.setName("DEVICE_NAME1"); // NOI18N
        page1Panel.add(device1NameField, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 410, 630, 21));

        dateExam1Field.setEditable(false);
        dateExam1Field.setBackground(new java.awt.Color(250, 250, 250));
        dateExam1Field.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        dateExam1Field.setMinimumSize(new java.awt.Dimension(110, 21));
        dateExam1Field.setName("DATE_EXAM_1"); // NOI18N
        dateExam1Field.setPreferredSize(new java.awt.Dimension(110, 21));
        page1Panel.add(dateExam1Field, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 440, 80, 21));

        dateExam1Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/calendar.png"))); // NOI18N
        dateExam1Button.setMinimumSize(new java.awt.Dimension(25, 25));
        dateExam1Button.setName("BTN_DATE_EXAM_1"); // NOI18N
        dateExam1Button.setPreferredSize(new java.awt.Dimension(25, 25));
        dateExam1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pickDateExam1(evt);
            }
        });
        page1Panel.add(dateExam1Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 439, 30, 23));

        examDateLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        examDateLabel.setText("Дата и время исследования");
        page1Panel.add(examDateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 440, 170, 20));

        exam1HintLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        exam1HintLabel.setForeground(new java.awt.Color(102, 102, 102));
        // fillForm passes this label to IntervalSettings.updateLabels on every load, so the text
        // set here is what shows only until then.
        exam1HintLabel.setText("(+ 2 мин от начала)");
        page1Panel.add(exam1HintLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 440, 140, 20));

        timeExam1Field.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        timeExam1Field.setName("TIME_EXAM_1"); // NOI18N
        page1Panel.add(timeExam1Field, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 440, 50, 21));

        timeExam1Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        // Tooltips are not passed to updateLabels, so this text stays as written whatever interval
        // IntervalSettings supplies.
        timeExam1Button.setToolTipText("+2 мин от начала освидетельствования");
        timeExam1Button.setMinimumSize(new java.awt.Dimension(25, 25));
        timeExam1Button.setName("BTN_TIME_EXAM_1"); // NOI18N
        timeExam1Button.setPreferredSize(new java.awt.Dimension(20, 40));
        timeExam1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shiftExam1Time(evt);
            }
        });
        page1Panel.add(timeExam1Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(670, 439, 30, 23));

        device1Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        device1Button.setMinimumSize(new java.awt.Dimension(25, 25));
        // This name is the string chooseDevice compares against to fill slot 1.
        device1Button.setName("BTN_DEVICE_1"); // NOI18N
        device1Button.setPreferredSize(new java.awt.Dimension(20, 40));
        device1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseDevice1(evt);
            }
        });
        page1Panel.add(device1Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(790, 409, 50, 23));

        clearDevice1Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/clear.png"))); // NOI18N
        clearDevice1Button.setToolTipText("очистить");
        clearDevice1Button.setMinimumSize(new java.awt.Dimension(25, 25));
        // This name is the string clearDevice compares against to empty slot 1.
        clearDevice1Button.setName("BTN_CLEAR_1"); // NOI18N
        clearDevice1Button.setPreferredSize(new java.awt.Dimension(20, 40));
        clearDevice1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearDevice1(evt);
            }
        });
        page1Panel.add(clearDevice1Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(850, 409, 30, 23));

        directionLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        directionLabel.setText("Кем направлен");
        page1Panel.add(directionLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 120, 20));

        directionSubjectField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        directionSubjectField.setName("DIRECTION_SUBJECT"); // NOI18N
        page1Panel.add(directionSubjectField, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 210, 720, -1));

        informationLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        informationLabel.setText("Сведения о лице заполнены на основании");
        page1Panel.add(informationLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 260, 20));

        basisButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        basisButton.setMinimumSize(new java.awt.Dimension(25, 25));
        basisButton.setName("BTN_BASIS"); // NOI18N
        basisButton.setPreferredSize(new java.awt.Dimension(20, 34));
        basisButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // editBasis picks the basis dialog and directory according to the protocol's
                // order262 flag.
                editBasis(evt);
            }
        });
        page1Panel.add(basisButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(850, 89, 30, 82));

        // The description panel beside the basis button shows the text built from basisNumber and
        // is not typed into directly.
        basisPanel.setName("LBL_BASIS"); // NOI18N
        page1Panel.add(basisPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 90, 680, 80));

        subjectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        subjectButton.setMinimumSize(new java.awt.Dimension(25, 25));
        subjectButton.setName("BTN_DOCTOR"); // NOI18N
        subjectButton.setPreferredSize(new java.awt.Dimension(20, 34));
        subjectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseSubject(evt);
            }
        });
        page1Panel.add(subjectButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(830, 209, 50, 23));

        reasonButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        reasonButton.setMinimumSize(new java.awt.Dimension(25, 25));
        reasonButton.setName("BTN_DOCTOR"); // NOI18N
        reasonButton.setPreferredSize(new java.awt.Dimension(20, 34));
        reasonButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseReason(evt);
            }
        });
        page1Panel.add(reasonButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(830, 179, 50, 23));

        page1Scroll.setViewportView(page1Panel);

        tabbedPane.addTab("Страница 1", page1Scroll);

        page2Scroll.setBorder(null);
        page2Scroll.setName("1"); // NOI18N

        page2Panel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        speechLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        speechLabel.setText("Речь");
        page2Panel.add(speechLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 140, 180, 20));

        alcoholArea.setColumns(20);
        alcoholArea.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        alcoholArea.setLineWrap(true);
        alcoholArea.setRows(5);
        // Free-text areas such as this one are bound to the protocol by name through
        // ComponentsManager and carry no listeners of their own here.
        alcoholArea.setName("ALCOHOL"); // NOI18N
        alcoholScroll.setViewportView(alcoholArea);

        page2Panel.add(alcoholScroll, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 460, 460, 34));

        speechButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        speechButton.setMinimumSize(new java.awt.Dimension(25, 25));
        speechButton.setName("BTN_SPEECH"); // NOI18N
        speechButton.setPreferredSize(new java.awt.Dimension(20, 40));
        speechButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editSpeech(evt);
            }
        });
        page2Panel.add(speechButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(890, 159, -1, 36));

        walkLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        walkLabel.setText("Походка");
        page2Panel.add(walkLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 80, 90, 20));

        walkArea.setColumns(20);
        walkArea.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        walkArea.setLineWrap(true);
        walkArea.setRows(5);
        walkArea.setWrapStyleWord(true);
        walkArea.setName("WALK"); // NOI18N
        walkScroll.setViewportView(walkArea);

        page2Panel.add(walkScroll, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 100, 420, 34));

        walkButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        walkButton.setMinimumSize(new java.awt.Dimension(25, 25));
        walkButton.setName("BTN_WALK"); // NOI18N
        walkButton.setPreferredSize(new java.awt.Dimension(20, 40));
        walkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editWalk(evt);
            }
        });
        page2Panel.add(walkButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(890, 99, -1, 36));

        preciseMovesLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        preciseMovesLabel.setText("Точные движения");
        page2Panel.add(preciseMovesLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 360, 120, 20));

        precisionMoveCombo.setEditable(true);
        precisionMoveCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // The model set here is the one in place when the constructor later calls
        // fillComboBoxModel with ExaminationOptions. Being editable, the combo also accepts typed
        // text.
        precisionMoveCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        precisionMoveCombo.setName("PRECISION_MOVE"); // NOI18N
        page2Panel.add(precisionMoveCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 360, 270, -1));

        nervousSystemLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        nervousSystemLabel.setText("<html>Наличие заболеваний нервной системы, психических расстройств, перенесенных травм</html>");
        page2Panel.add(nervousSystemLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 280, 420, 30));

        medicationLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        medicationLabel.setText("<html>Сведения о последнем употреблении алкоголя, лекарственных средств, наркотических средств и психотропных веществ</html>");
        page2Panel.add(medicationLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 460, 480, 30));

        rombergLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        rombergLabel.setText("Поза Ромберга");
        page2Panel.add(rombergLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 360, 120, 20));

        sensitizedLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        sensitizedLabel.setText("сенсибилизированная");
        page2Panel.add(sensitizedLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 390, 140, 20));

        romberg2Combo.setEditable(true);
        romberg2Combo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        romberg2Combo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        romberg2Combo.setName("ROMBERG2"); // NOI18N
        page2Panel.add(romberg2Combo, new org.netbeans.lib.awtextra.AbsoluteConstraints(630, 390, 250, -1));

        romberg1Combo.setEditable(true);
        romberg1Combo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        romberg1Combo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        romberg1Combo.setName("ROMBERG1"); // NOI18N
        page2Panel.add(romberg1Combo, new org.netbeans.lib.awtextra.AbsoluteConstraints(630, 360, 250, -1));

        simpleLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        simpleLabel.setText("простая");
        page2Panel.add(simpleLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 360, 60, 20));

        tashenLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        tashenLabel.setText("Проба Ташена");
        page2Panel.add(tashenLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(530, 420, 140, 20));

        tashenCombo.setEditable(true);
        tashenCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        tashenCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        tashenCombo.setName("TASHEN"); // NOI18N
        page2Panel.add(tashenCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(630, 420, 170, -1));

        speechArea.setColumns(20);
        speechArea.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        speechArea.setLineWrap(true);
        speechArea.setRows(5);
        speechArea.setName("SPEECH"); // NOI18N
        speechScroll.setViewportView(speechArea);

        page2Panel.add(speechScroll, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 160, 420, 34));

        diseaseArea.setColumns(20);
        diseaseArea.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        diseaseArea.setLineWrap(true);
        diseaseArea.setRows(5);
        diseaseArea.setName("DISEASE"); // NOI18N
        diseaseScroll.setViewportView(diseaseArea);

        page2Panel.add(diseaseScroll, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 310, 420, 34));

        psychicChangesLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        psychicChangesLabel.setText("Изменения психической деятельности освидетельствуемого");
        page2Panel.add(psychicChangesLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 290, 380, 20));

        psychikArea.setColumns(20);
        psychikArea.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        psychikArea.setLineWrap(true);
        psychikArea.setRows(5);
        psychikArea.setWrapStyleWord(true);
        psychikArea.setName("PSYCHIK"); // NOI18N
        psychikScroll.setViewportView(psychikArea);

        page2Panel.add(psychikScroll, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 310, 420, 34));

        shulteResultLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        shulteResultLabel.setText("Результат пробы Шульте");
        page2Panel.add(shulteResultLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 390, 380, 20));

        shulteArea.setColumns(20);
        shulteArea.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        shulteArea.setLineWrap(true);
        shulteArea.setRows(5);
        shulteArea.setWrapStyleWord(true);
        shulteArea.setName("SHULTE"); // NOI18N
        shulteScroll.setViewportView(shulteArea);

        page2Panel.add(shulteScroll, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 410, 420, 34));

        vegetativeArea.setColumns(20);
        vegetativeArea.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        vegetativeArea.setLineWrap(true);
        vegetativeArea.setRows(5);
        vegetativeArea.setWrapStyleWord(true);
        vegetativeArea.setName("VEGETATIVE"); // NOI18N
        vegetativeScroll.setViewportView(vegetativeArea);

        page2Panel.add(vegetativeScroll, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 420, 34));

        vegetativeLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        vegetativeLabel.setText("Вегето-сосудистые реакции");
        page2Panel.add(vegetativeLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 180, 20));

        vegetativeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        vegetativeButton.setMinimumSize(new java.awt.Dimension(25, 25));
        vegetativeButton.setName("BTN_VEGETATIVE"); // NOI18N
        vegetativeButton.setPreferredSize(new java.awt.Dimension(20, 40));
        vegetativeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editVegetative(evt);
            }
        });
        page2Panel.add(vegetativeButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 99, -1, 36));

        lightReactionCombo.setEditable(true);
        lightReactionCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lightReactionCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        lightReactionCombo.setName("LIGHT_REACTION"); // NOI18N
        page2Panel.add(lightReactionCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 220, 130, -1));

        lightReactionLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lightReactionLabel.setText("Реакция на свет");
        page2Panel.add(lightReactionLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 220, 100, 20));

        pupilCombo.setEditable(true);
        pupilCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        pupilCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        pupilCombo.setName("PUPIL"); // NOI18N
        page2Panel.add(pupilCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 220, 140, -1));

        pupilsLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        pupilsLabel.setText("Зрачки");
        page2Panel.add(pupilsLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 220, 50, 20));

        scleraLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        scleraLabel.setText("Склеры");
        page2Panel.add(scleraLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 250, 50, 20));

        scleraCombo.setEditable(true);
        scleraCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        scleraCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        scleraCombo.setName("SCLERA"); // NOI18N
        page2Panel.add(scleraCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 250, 210, -1));

        nistagmButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        nistagmButton.setMinimumSize(new java.awt.Dimension(25, 25));
        nistagmButton.setName("BTN_NISTAGM"); // NOI18N
        nistagmButton.setPreferredSize(new java.awt.Dimension(20, 40));
        nistagmButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editNistagm(evt);
            }
        });
        page2Panel.add(nistagmButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(890, 219, -1, 36));

        nistagmArea.setColumns(20);
        nistagmArea.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        nistagmArea.setLineWrap(true);
        nistagmArea.setRows(5);
        nistagmArea.setWrapStyleWord(true);
        nistagmArea.setName("NISTAGM"); // NOI18N
        nistagmScroll.setViewportView(nistagmArea);

        page2Panel.add(nistagmScroll, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 220, 420, 34));

        nistagmLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        nistagmLabel.setText("Нистагм");
        page2Panel.add(nistagmLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 200, 90, 20));

        motorArea.setColumns(20);
        motorArea.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        motorArea.setLineWrap(true);
        motorArea.setRows(5);
        motorArea.setWrapStyleWord(true);
        // The name is "MOTOR_AREA", unlike the plainer names of the neighbouring areas. Any
        // protocol binding keyed on it must use this exact string.
        motorArea.setName("MOTOR_AREA"); // NOI18N
        motorScroll.setViewportView(motorArea);

        page2Panel.add(motorScroll, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 420, 34));

        motorSphereLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        motorSphereLabel.setText("Двигательная сфера");
        page2Panel.add(motorSphereLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 180, 20));

        psychikButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        psychikButton.setMinimumSize(new java.awt.Dimension(25, 25));
        psychikButton.setName("BTN_PSICHIK"); // NOI18N
        psychikButton.setPreferredSize(new java.awt.Dimension(20, 40));
        psychikButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editPsychic(evt);
            }
        });
        page2Panel.add(psychikButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(890, 309, -1, 36));

        shulteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        shulteButton.setMinimumSize(new java.awt.Dimension(25, 25));
        shulteButton.setName("BTN_SHULTE"); // NOI18N
        shulteButton.setPreferredSize(new java.awt.Dimension(20, 40));
        shulteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editShulte(evt);
            }
        });
        page2Panel.add(shulteButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 409, -1, 36));

        motorButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        motorButton.setMinimumSize(new java.awt.Dimension(25, 25));
        motorButton.setName("BTN_MOTOR"); // NOI18N
        motorButton.setPreferredSize(new java.awt.Dimension(20, 40));
        motorButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editMotor(evt);
            }
        });
        page2Panel.add(motorButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 159, -1, 36));

        exteriorButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        exteriorButton.setMinimumSize(new java.awt.Dimension(25, 25));
        exteriorButton.setName("BTN_EXTERIOR"); // NOI18N
        exteriorButton.setPreferredSize(new java.awt.Dimension(20, 34));
        exteriorButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editExterior(evt);
            }
        });
        page2Panel.add(exteriorButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(890, 29, -1, 42));

        exteriorArea.setColumns(20);
        exteriorArea.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        exteriorArea.setLineWrap(true);
        exteriorArea.setRows(5);
        exteriorArea.setWrapStyleWord(true);
        exteriorArea.setName("EXTERIOR"); // NOI18N
        exteriorScroll.setViewportView(exteriorArea);

        page2Panel.add(exteriorScroll, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 30, 420, 40));

        appearanceLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        appearanceLabel.setText("Внешний вид");
        page2Panel.add(appearanceLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 10, 90, 20));

        complaintsLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        complaintsLabel.setText("Жалобы освидетельствуемого");
        page2Panel.add(complaintsLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 210, 20));

        complaintsArea.setColumns(20);
        complaintsArea.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        complaintsArea.setLineWrap(true);
        complaintsArea.setRows(5);
        complaintsArea.setWrapStyleWord(true);
        complaintsArea.setName("COMPLAINTS"); // NOI18N
        complaintsScroll.setViewportView(complaintsArea);

        page2Panel.add(complaintsScroll, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 420, 40));

        complaintsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        complaintsButton.setMinimumSize(new java.awt.Dimension(25, 25));
        complaintsButton.setName("BTN_COMPLAINTS"); // NOI18N
        complaintsButton.setPreferredSize(new java.awt.Dimension(20, 34));
        complaintsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editComplaints(evt);
            }
        });
        page2Panel.add(complaintsButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 29, -1, 42));

        autoFillButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        autoFillButton.setText("Автозаполнение");
        autoFillButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // autoFill opens a dialog over the whole of page 2, not over a single field.
                autoFill(evt);
            }
        });
        page2Panel.add(autoFillButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 2, 140, -1));

        page2Scroll.setViewportView(page2Panel);

        tabbedPane.addTab("Страница 2", page2Scroll);

        page3Scroll.setBorder(null);
        page3Scroll.setName("2"); // NOI18N

        page3Panel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        conclusionLabel.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        conclusionLabel.setText("Заключение");
        page3Panel.add(conclusionLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 430, 100, 20));

        // The verdict combo is editable, so setVerdictFromText may receive wording that is not in
        // the list. Such text gets code 11 unless it contains one of the three phrases it checks.
        verdictCombo.setEditable(true);
        verdictCombo.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        verdictCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // "VERDICT" is the name setVerdictFromText reads when deriving the numeric verdict code.
        verdictCombo.setName("VERDICT"); // NOI18N
        page3Panel.add(verdictCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 430, 570, 20));

        device2NameField.setEditable(false);
        device2NameField.setBackground(new java.awt.Color(250, 250, 250));
        device2NameField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        device2NameField.setName("DEVICE_NAME2"); // NOI18N
        page3Panel.add(device2NameField, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 70, 640, 21));

        secondStudyLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        secondStudyLabel.setText("Второе исследование  на наличие алкоголя в выдыхаемом воздухе");
        page3Panel.add(secondStudyLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 490, 20));

        result2Field.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        result2Field.setName("RESULT_2"); // NOI18N
        page3Panel.add(result2Field, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 100, 130, -1));

        device2Label.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        device2Label.setText("Техническое средство");
        page3Panel.add(device2Label, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 140, 20));

        result2Label.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        result2Label.setText("результат");
        page3Panel.add(result2Label, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, 60, 20));

        otherDataLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        otherDataLabel.setText("<html>Другие данные медицинского осмотра или представленных документов (указать какие, дату проведенных медицинских вмешательств)  </html>");
        page3Panel.add(otherDataLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 300, 670, 30));

        device2Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        device2Button.setMinimumSize(new java.awt.Dimension(25, 25));
        // chooseDevice matches this name to fill slot 2.
        device2Button.setName("BTN_DEVICE_2"); // NOI18N
        device2Button.setPreferredSize(new java.awt.Dimension(20, 40));
        device2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chooseDevice2(evt);
            }
        });
        page3Panel.add(device2Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(800, 70, 50, 23));

        examEndLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        examEndLabel.setText("Дата окончания освидетельствования");
        page3Panel.add(examEndLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 380, 230, 20));

        dateEndField.setEditable(false);
        dateEndField.setBackground(new java.awt.Color(250, 250, 250));
        dateEndField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        dateEndField.setMinimumSize(new java.awt.Dimension(110, 21));
        dateEndField.setName("DATE_END"); // NOI18N
        dateEndField.setPreferredSize(new java.awt.Dimension(110, 21));
        page3Panel.add(dateEndField, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 380, 80, 21));

        dateEndButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/calendar.png"))); // NOI18N
        dateEndButton.setMinimumSize(new java.awt.Dimension(25, 25));
        dateEndButton.setName("BTN_DATE_END"); // NOI18N
        dateEndButton.setPreferredSize(new java.awt.Dimension(25, 25));
        dateEndButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pickDateEnd(evt);
            }
        });
        page3Panel.add(dateEndButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 379, 30, 23));

        examEndTimeLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        examEndTimeLabel.setText("Время");
        page3Panel.add(examEndTimeLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 380, 40, 20));

        timeEndField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        timeEndField.setName("TIME_END"); // NOI18N
        page3Panel.add(timeEndField, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 380, 50, 21));

        timeEndButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        // The end time is shifted from the first exam by the fourth interval, as shiftEndTime
        // shows, while the tooltip stays fixed.
        timeEndButton.setToolTipText("+ 3 мин от повторного исследования");
        timeEndButton.setMinimumSize(new java.awt.Dimension(25, 25));
        timeEndButton.setName("BTN_TIME_END"); // NOI18N
        timeEndButton.setPreferredSize(new java.awt.Dimension(20, 40));
        timeEndButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shiftEndTime(evt);
            }
        });
        page3Panel.add(timeEndButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 379, 30, 23));

        device2UnitField.setEditable(false);
        device2UnitField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        device2UnitField.setName("DEVICE_UNIT_2"); // NOI18N
        page3Panel.add(device2UnitField, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 100, 70, -1));

        exam2DateLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        exam2DateLabel.setText("Дата и время исследования");
        page3Panel.add(exam2DateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(310, 100, 170, 20));

        endHintLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        endHintLabel.setForeground(new java.awt.Color(102, 102, 102));
        // endHintLabel is the fourth label passed to updateLabels, so its text is replaced on
        // every load.
        endHintLabel.setText("(+ 25 мин от первого исследования)");
        page3Panel.add(endHintLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 380, 250, 20));

        dateExam2Field.setEditable(false);
        dateExam2Field.setBackground(new java.awt.Color(250, 250, 250));
        dateExam2Field.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        dateExam2Field.setMinimumSize(new java.awt.Dimension(110, 21));
        dateExam2Field.setName("DATE_EXAM_2"); // NOI18N
        dateExam2Field.setPreferredSize(new java.awt.Dimension(110, 21));
        page3Panel.add(dateExam2Field, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 100, 80, -1));

        dateExam2Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/calendar.png"))); // NOI18N
        dateExam2Button.setMinimumSize(new java.awt.Dimension(25, 25));
        dateExam2Button.setName("BTN_DATE_EXAM_2"); // NOI18N
        dateExam2Button.setPreferredSize(new java.awt.Dimension(25, 25));
        dateExam2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pickDateExam2(evt);
            }
        });
        page3Panel.add(dateExam2Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 99, 30, 23));

        timeExam2Field.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        timeExam2Field.setName("TIME_EXAM_2"); // NOI18N
        page3Panel.add(timeExam2Field, new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 100, 50, 21));

        timeExam2Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        timeExam2Button.setToolTipText("+ 20 мин от первичного исследования");
        timeExam2Button.setMinimumSize(new java.awt.Dimension(25, 25));
        timeExam2Button.setName("BTN_TIME_EXAM_2"); // NOI18N
        timeExam2Button.setPreferredSize(new java.awt.Dimension(20, 40));
        timeExam2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shiftExam2Time(evt);
            }
        });
        page3Panel.add(timeExam2Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(670, 99, 30, 23));

        collectHintLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        collectHintLabel.setForeground(new java.awt.Color(102, 102, 102));
        collectHintLabel.setText("(+ 23 мин от первого исследования)");
        page3Panel.add(collectHintLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 170, 260, 20));

        clearDevice2Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/clear.png"))); // NOI18N
        clearDevice2Button.setToolTipText("очистить");
        clearDevice2Button.setMinimumSize(new java.awt.Dimension(25, 25));
        // clearDevice matches this name to empty slot 2.
        clearDevice2Button.setName("BTN_CLEAR_2"); // NOI18N
        clearDevice2Button.setPreferredSize(new java.awt.Dimension(20, 40));
        clearDevice2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearDevice2(evt);
            }
        });
        page3Panel.add(clearDevice2Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(860, 70, 30, 23));

        chemicalLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        chemicalLabel.setText("<html>Результаты химико-токсикологических исследований биологических объектов (название лаборатории, методы исследований, результаты исследований, номер справки о результатах химико-токсикологических исследований)</html>");
        page3Panel.add(chemicalLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 690, 30));

        // Unlike the begin, end and exam dates, this collection date is left editable, so it can
        // be typed as well as picked or shifted.
        dateCollectField.setBackground(new java.awt.Color(250, 250, 250));
        dateCollectField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        dateCollectField.setMinimumSize(new java.awt.Dimension(110, 21));
        dateCollectField.setName("DATE_COLLECT"); // NOI18N
        dateCollectField.setPreferredSize(new java.awt.Dimension(110, 21));
        page3Panel.add(dateCollectField, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 170, 80, -1));

        dateCollectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/calendar.png"))); // NOI18N
        dateCollectButton.setMinimumSize(new java.awt.Dimension(25, 25));
        dateCollectButton.setName("BTN_DATE_COLLECT"); // NOI18N
        dateCollectButton.setPreferredSize(new java.awt.Dimension(25, 25));
        dateCollectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pickDateCollect(evt);
            }
        });
        page3Panel.add(dateCollectButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(340, 169, 30, 23));

        timeCollectField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        timeCollectField.setName("TIME_COLLECT"); // NOI18N
        page3Panel.add(timeCollectField, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 170, 50, 21));

        timeCollectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        timeCollectButton.setToolTipText("+ 20 мин от первичного исследования");
        timeCollectButton.setMinimumSize(new java.awt.Dimension(25, 25));
        timeCollectButton.setName("BTN_TIME_COLLECT"); // NOI18N
        timeCollectButton.setPreferredSize(new java.awt.Dimension(20, 40));
        timeCollectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shiftCollectTime(evt);
            }
        });
        page3Panel.add(timeCollectButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 169, 30, 23));

        anotherArea.setColumns(20);
        anotherArea.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        anotherArea.setLineWrap(true);
        anotherArea.setRows(5);
        anotherArea.setName("ANOTHER"); // NOI18N
        anotherScroll.setViewportView(anotherArea);

        page3Panel.add(anotherScroll, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 330, 680, 34));

        biologicalLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        biologicalLabel.setText("Биологический объект отобранный на ХТИ");
        page3Panel.add(biologicalLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 250, 20));

        laboratoryArea.setColumns(20);
        laboratoryArea.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        laboratoryArea.setLineWrap(true);
        laboratoryArea.setRows(5);
        // "LABORATORY_TEXT" is the name saveFromForm reads before capping the text at 700
        // characters.
        laboratoryArea.setName("LABORATORY_TEXT"); // NOI18N
        laboratoryScroll.setViewportView(laboratoryArea);

        page3Panel.add(laboratoryScroll, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 240, 680, 50));

        verdictDateLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        verdictDateLabel.setText("Дата вынесения заключения");
        page3Panel.add(verdictDateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 470, 200, 20));

        dateVerdictField.setBackground(new java.awt.Color(250, 250, 250));
        dateVerdictField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        dateVerdictField.setMinimumSize(new java.awt.Dimension(110, 21));
        dateVerdictField.setName("DATE_VERDICT"); // NOI18N
        dateVerdictField.setPreferredSize(new java.awt.Dimension(110, 21));
        page3Panel.add(dateVerdictField, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 470, 80, 21));

        dateVerdictButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/calendar.png"))); // NOI18N
        dateVerdictButton.setMinimumSize(new java.awt.Dimension(25, 25));
        dateVerdictButton.setName("BTN_DATE_VERDICT"); // NOI18N
        dateVerdictButton.setPreferredSize(new java.awt.Dimension(25, 25));
        dateVerdictButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pickDateVerdict(evt);
            }
        });
        page3Panel.add(dateVerdictButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 469, 30, 23));

        exam2HintLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        exam2HintLabel.setForeground(new java.awt.Color(102, 102, 102));
        exam2HintLabel.setText("(+ 20 мин от первого)");
        page3Panel.add(exam2HintLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 100, 150, 20));

        negativeCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        negativeCheckBox.setText("не проводилось в связи с отрицательным результатом первого исследования");
        negativeCheckBox.setName("FIRST_NEGATIVE"); // NOI18N
        // An ItemListener fires on every change of the selected state, including changes made by
        // code. Loading a protocol that changes this box therefore also updates the second-exam
        // controls.
        negativeCheckBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                onNegativeChanged(evt);
            }
        });
        page3Panel.add(negativeCheckBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, -1, -1));

        objectTimeLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        objectTimeLabel.setText("Время отбора биологического объекта");
        page3Panel.add(objectTimeLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 170, 250, 20));

        objectCollectCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // The collection combo is not editable. clearObject empties it by setting the selection to
        // null.
        objectCollectCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "моча", "кровь", "моча и кровь" }));
        objectCollectCombo.setName("OBJECT_COLLECT"); // NOI18N
        page3Panel.add(objectCollectCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 140, 110, -1));

        clearObjectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/clear.png"))); // NOI18N
        clearObjectButton.setToolTipText("очистить");
        clearObjectButton.setMinimumSize(new java.awt.Dimension(25, 25));
        // This button shares the name "BTN_CLEAR_2" with clearDevice2Button, but its listener
        // calls clearObject, which never looks at the name, so the second device slot is
        // unaffected.
        clearObjectButton.setName("BTN_CLEAR_2"); // NOI18N
        clearObjectButton.setPreferredSize(new java.awt.Dimension(20, 40));
        clearObjectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearObject(evt);
            }
        });
        page3Panel.add(clearObjectButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 139, 30, 23));

        laboratoryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/pencil.png"))); // NOI18N
        laboratoryButton.setText(" Лаборатория");
        laboratoryButton.setMinimumSize(new java.awt.Dimension(25, 25));
        laboratoryButton.setName("BTN_DOCTOR"); // NOI18N
        laboratoryButton.setPreferredSize(new java.awt.Dimension(20, 34));
        laboratoryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // chooseLaboratory inserts a name into the laboratory text at the caret.
                chooseLaboratory(evt);
            }
        });
        page3Panel.add(laboratoryButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(690, 239, 140, 23));

        page3Scroll.setViewportView(page3Panel);

        tabbedPane.addTab("Страница 3", page3Scroll);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 6;
        // The tab pane spans the full grid width and takes all extra space, so resizing the window
        // grows the tabs rather than the header.
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(tabbedPane, gridBagConstraints);

        personPanel.setMinimumSize(new java.awt.Dimension(450, 60));
        personPanel.setPreferredSize(new java.awt.Dimension(450, 60));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.7;
        gridBagConstraints.insets = new java.awt.Insets(1, 0, 10, 0);
        add(personPanel, gridBagConstraints);

        personEditButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/edit_22.png"))); // NOI18N
        personEditButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editPerson(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = -25;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 1, 0, 0);
        add(personEditButton, gridBagConstraints);

        buttonsPanel.setLayout(new java.awt.GridBagLayout());

        printActButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        printActButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/small_print.png"))); // NOI18N
        printActButton.setText("Акт...");
        printActButton.setMinimumSize(new java.awt.Dimension(140, 25));
        // The print buttons get empty names. Their handlers do not look at component names.
        printActButton.setName("");
        printActButton.setPreferredSize(new java.awt.Dimension(140, 25));
        printActButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printAct(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 3, 0);
        buttonsPanel.add(printActButton, gridBagConstraints);

        referenceButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        referenceButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/small_print.png"))); // NOI18N
        referenceButton.setText("Справка...");
        referenceButton.setMinimumSize(new java.awt.Dimension(140, 25));
        referenceButton.setName("");
        referenceButton.setPreferredSize(new java.awt.Dimension(140, 25));
        referenceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showReference(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 3, 0);
        buttonsPanel.add(referenceButton, gridBagConstraints);

        directionButton.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        directionButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/image/small_print.png"))); // NOI18N
        directionButton.setText("Направление...");
        directionButton.setMinimumSize(new java.awt.Dimension(140, 25));
        directionButton.setName("");
        directionButton.setPreferredSize(new java.awt.Dimension(140, 25));
        directionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showDirection(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        buttonsPanel.add(directionButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        add(buttonsPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(spacerPanel, gridBagConstraints);

        statusLabel.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        statusLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 6;
        // Internal padding reserves room for the last-change line from describeLastChange, which
        // can be long.
        gridBagConstraints.ipadx = 400;
        gridBagConstraints.ipady = 23;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(6, 5, 0, 0);
        add(statusLabel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void editExterior(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editExterior
        // The dialog receives the text area and the shared substitution store altPanelData, which
        // saveFromForm serializes into the protocol. The form counts as changed only when the
        // dialog returns true.
        if (AppearanceDialog.collectAppearance(parentFrame, exteriorArea, altPanelData))    //собираем данные из экранного диалога
            markModified();
    }//GEN-LAST:event_editExterior

    private void editSpeech(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editSpeech
        // The same pattern as editExterior applies here: the dialog works on the speech area and
        // the substitution store, and only a true result marks the form modified.
        if (SpeechAbilityDialog.showDialog(parentFrame, speechArea, altPanelData))    //собираем данные из экранного диалога
            markModified();
    }//GEN-LAST:event_editSpeech

    private void editVegetative(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editVegetative
        // Vegetative reactions use the same dialog contract: text area plus altPanelData in, true
        // when something was accepted.
        if (VegetativeReactionsDialog.showDialog(parentFrame, vegetativeArea, altPanelData)) 
            markModified();
    }//GEN-LAST:event_editVegetative

    private void editNistagm(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editNistagm
        // The nystagmus dialog follows the same contract, and a false result leaves the modified
        // flag as it was.
        if (NystagmusDialog.showDialog(parentFrame, nistagmArea, altPanelData)) 
            markModified();
    }//GEN-LAST:event_editNistagm

    private void editWalk(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editWalk
        // Gait data is gathered the same way. The method name differs but the boolean result has
        // the same meaning.
        if (GaitDialog.showAndFill(parentFrame, walkArea, altPanelData))
                markModified();
    }//GEN-LAST:event_editWalk

    //Записывает в поля даты и времени начала освидетельствования текущую дату и время
    private void setBeginTimeNow(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_setBeginTimeNow
        // Unlike shiftTime, which pads only a length of exactly 4, this pads any time shorter than
        // five characters, so "9:05" becomes "09:05".
        DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT);
        DateFormat df = DateFormat.getDateInstance();
        String time = tf.format(new Date());
        if (time.length() < 5)
            time = "0" + time;
        timeBeginField.setValue(time);
        dateBeginField.setValue(df.format(new Date()));
        markModified();
    }//GEN-LAST:event_setBeginTimeNow

    //Перебрасывает окончание освидетельствования на заданный интервал (в минутах), рассчитанный от первого исследования
    private void shiftEndTime(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_shiftEndTime
        // The end of the examination is counted from the first exam, not from the second, using
        // the fourth interval. If getFourthInterval returned 25, a first exam at 10:02 would set
        // the end to 10:27.
        shiftTime(timeExam1Field, dateExam1Field, timeEndField, dateEndField, timeOffsets.getFourthInterval());
    }//GEN-LAST:event_shiftEndTime

    //Перебрасывает первое исследование на заданный интервал (в минутах), рассчитанный от начала осмотра
    private void shiftExam1Time(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_shiftExam1Time
        // The first exam is counted from the examination start using the first interval. With an
        // interval of 2, a start at 10:00 gives 10:02. An empty start date or time leaves both
        // target fields unchanged.
        shiftTime(timeBeginField, dateBeginField, timeExam1Field, dateExam1Field, timeOffsets.getFirstInterval());
    }//GEN-LAST:event_shiftExam1Time

    //Перебрасывает второе исследование на заданный интервал (в минутах), рассчитанный от первого исследования
    private void shiftExam2Time(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_shiftExam2Time
        // The second exam is counted from the first exam with the second interval. If that
        // interval were 20, a first exam at 10:02 would give 10:22.
        shiftTime(timeExam1Field, dateExam1Field, timeExam2Field, dateExam2Field, timeOffsets.getSecondInterval());
    }//GEN-LAST:event_shiftExam2Time

    //Очищает поля первого медицинского прибора
    private void clearDevice1(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearDevice1
        // The button is passed so that clearDevice can read its name "BTN_CLEAR_1" and pick slot
        // 1.
        clearDevice(clearDevice1Button);
    }//GEN-LAST:event_clearDevice1

    //Очищает поля второго медицинского прибора
    private void clearDevice2(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearDevice2
        clearDevice(clearDevice2Button);
    }//GEN-LAST:event_clearDevice2

    //Выбор первого медицинского прибора
    private void chooseDevice1(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chooseDevice1
        // chooseDevice reads the name "BTN_DEVICE_1" from this button to decide which slot
        // receives the selection.
        chooseDevice(device1Button);
    }//GEN-LAST:event_chooseDevice1

    //Перебрасывает отбор биологического объекта на заданный интервал (в минутах), рассчитанный от первого исследования
    private void shiftCollectTime(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_shiftCollectTime
        // Collection time is also counted from the first exam, using the third interval, so it
        // moves independently of the second exam and the end time.
        shiftTime(timeExam1Field, dateExam1Field, timeCollectField, dateCollectField, timeOffsets.getThirdInterval());
    }//GEN-LAST:event_shiftCollectTime

    private void editComplaints(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editComplaints
        // Complaints are collected through a dialog that receives the text area and the
        // substitution store, and a true result marks the form modified.
        if (ComplaintDialog.collectComplaints(parentFrame, complaintsArea, altPanelData))
            markModified();
    }//GEN-LAST:event_editComplaints

    //Вызываем форму для сбора сведений по эмоциональным и психическим реакциям
    private void editPsychic(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editPsychic
        // Mental state changes follow the same dialog contract as the other page-2 editors.
        if (MentalStateDialog.collectMentalChanges(parentFrame, psychikArea, altPanelData))
             markModified();
    }//GEN-LAST:event_editPsychic

    //Вызываем бланк таблицы Шульте
    private void editShulte(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editShulte
        // The Schulte table dialog fills the result area. Its boolean result decides whether the
        // form is marked modified.
        if (ShulteTestDialog.showDialog(parentFrame, shulteArea, altPanelData))
            markModified();
    }//GEN-LAST:event_editShulte

    private void editMotor(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editMotor
        // Motor sphere findings are collected through the same area-plus-store dialog pattern.
        if (MotorSphereDialog.showDialog(parentFrame, motorArea, altPanelData))
            markModified();
    }//GEN-LAST:event_editMotor

    //Управление доступностью элементов второго исследования при отрицательном результате первого
    private void onNegativeChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_onNegativeChanged
        // Checking the box only disables the second-exam controls and labels. It does not clear
        // their values or device2, so saving still writes whatever the second slot held, and
        // unchecking restores every control.
        if (negativeCheckBox.isSelected()) {
            device2Button.setEnabled(false);
            clearDevice2Button.setEnabled(false);
            timeExam2Button.setEnabled(false);
            timeExam2Field.setEnabled(false);
            dateExam2Field.setEnabled(false);
            result2Field.setEnabled(false);
            dateExam2Button.setEnabled(false);
            device2NameField.setEnabled(false);
            device2UnitField.setEnabled(false);
            exam2DateLabel.setEnabled(false);
            device2Label.setEnabled(false);
            result2Label.setEnabled(false);
        } else {
            device2Button.setEnabled(true);
            clearDevice2Button.setEnabled(true);
            timeExam2Button.setEnabled(true);
            timeExam2Field.setEnabled(true);
            dateExam2Field.setEnabled(true);
            result2Field.setEnabled(true);
            dateExam2Button.setEnabled(true);
            device2NameField.setEnabled(true);
            device2UnitField.setEnabled(true);
            exam2DateLabel.setEnabled(true);
            device2Label.setEnabled(true);
            result2Label.setEnabled(true);
        }
    }//GEN-LAST:event_onNegativeChanged

    //Кнопка выбора основания для медицинского освидетельствования
    private void editBasis(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editBasis
        // The protocol's order262 flag picks both the dialog and the directory used to describe
        // the choice. A non-null selection overwrites the basis description and also the reason
        // field, replacing any text from chooseReason or typing.
        if (ProtocolFormatter.hasOrder262(protocol)) {
            ExamReasonDialog dialog = new ExamReasonDialog(parentFrame);
            dialog.selectItem(basisNumber);
            basisNumber = dialog.getSelectedIndex();
            if (basisNumber != null) {
                ExaminationTypes basisExam = new ExaminationTypes();
                basisPanel.setText(basisExam.describe(basisNumber));
                reasonField.setText(basisExam.getTypeShort(basisNumber));
                markModified();
            }
        } else {
            IntoxicationExamReasonDialog dialog = new IntoxicationExamReasonDialog(parentFrame, true);
            dialog.showForItem(basisNumber);
            basisNumber = dialog.getSelectedItem();
            if (basisNumber != null) {
                IntoxicationExamDirectory basisExam = new IntoxicationExamDirectory();
                basisPanel.setText(basisExam.buildMessage(basisNumber));
                reasonField.setText(basisExam.getTypeShort(basisNumber));
                markModified();
            }
        }
    }//GEN-LAST:event_editBasis

    //Нажали кнопку выбора врача
    private void chooseDoctor(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chooseDoctor
        //Вызов списка сотрудников
        EmployeeSelectDialog dialog = new EmployeeSelectDialog(parentFrame);
        // Single selection mode limits the employee list to one result.
        dialog.setSingleSelection();
        dialog.showDialog();
        // A cancelled dialog returns null and keeps the doctor chosen or assigned before.
        if (dialog.getSelectedUser() != null) {
            doctor = dialog.getSelectedUser();
            // Here the name is joined with spaces directly, not through formatNonEmptyName as in
            // setPerson and fillDoctor.
            doctorField.setText(doctor.getSurname() + " " + doctor.getName() + " " + doctor.getPatronymic());
            // medGroup becomes the doctor type index without any conversion. With the two-entry
            // model, only 0 and 1 are accepted by setSelectedIndex.
            if (doctor.getMedGroup() != null) {
                doctorTypeCombo.setSelectedIndex(doctor.getMedGroup());
            }
            markModified();
        }
    }//GEN-LAST:event_chooseDoctor

    //Вызов формы редактирования освидетельствуемого лица
    private void editPerson(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editPerson
        // The dialog edits the protocol's own Person object, and the card is rebuilt from that
        // same object. Accepting passes 4 to the observer but does not mark the form modified.
        PatientEditDialog dialog = new PatientEditDialog(parentFrame);
        dialog.showFor(person);
        if (dialog.isAccepted()) {
            personPanel.setText(ProtocolFormatter.buildPersonCard(person));
            observer.action(4);
        }
    }//GEN-LAST:event_editPerson

    //Выбор даты создания акта медицинского освидетельствования (кнопка)
    private void pickDateGive(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pickDateGive
        // The calendar helper returns true only when it wrote a date into the field, so a
        // dismissed calendar leaves the modified flag alone. The other date buttons below follow
        // the same rule.
        if (SOptionPane.setDateFromCalendar2InField(parentFrame, dateGiveField)) 
            markModified();
    }//GEN-LAST:event_pickDateGive

    //Выбор даты начала обследования (кнопка)
    private void pickDateBegin(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pickDateBegin
        if (SOptionPane.setDateFromCalendar2InField(parentFrame, dateBeginField))
            markModified();
    }//GEN-LAST:event_pickDateBegin

    //Выбор даты первого исследования (кнопка)
    private void pickDateExam1(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pickDateExam1
        if (SOptionPane.setDateFromCalendar2InField(parentFrame, dateExam1Field)) 
            markModified();
    }//GEN-LAST:event_pickDateExam1

    //Выбор даты второго исследования (кнопка)
    private void pickDateExam2(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pickDateExam2
        if (SOptionPane.setDateFromCalendar2InField(parentFrame, dateExam2Field))
            markModified();
    }//GEN-LAST:event_pickDateExam2

    //Выбор даты взятия биологического объекта для ХТИ (кнопка)
    private void pickDateCollect(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pickDateCollect
        if (SOptionPane.setDateFromCalendar2InField(parentFrame, dateCollectField))
            markModified();
    }//GEN-LAST:event_pickDateCollect

    //Выбор даты окончания обследования (кнопка)
    private void pickDateEnd(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pickDateEnd
        if (SOptionPane.setDateFromCalendar2InField(parentFrame, dateEndField))
            markModified();
    }//GEN-LAST:event_pickDateEnd

    //Выбор даты вынесения заключения (кнопка)
    private void pickDateVerdict(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pickDateVerdict
        if (SOptionPane.setDateFromCalendar2InField(parentFrame, dateVerdictField))
            markModified();
    }//GEN-LAST:event_pickDateVerdict

    //Выбор второго медицинского прибора
    private void chooseDevice2(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chooseDevice2
        // chooseDevice reads "BTN_DEVICE_2" from this button to fill the second slot.
        chooseDevice(device2Button);      
    }//GEN-LAST:event_chooseDevice2

    private void printAct(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printAct
        // The print button runs the same sequence as printAct(): validate, save if modified, then
        // print.
        if (validateForPrint()) {
            ProtocolPrinter printManager = new ProtocolPrinter(parentFrame, this);
            printManager.printProtocol(protocol);
        }
    }//GEN-LAST:event_printAct

    private void showReference(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_showReference
        // The certificate button runs the same check and save as printCertificate before opening
        // the dialog.
        if (validateForPrint()) {
            UncompleteCertificateDialog dialog = new UncompleteCertificateDialog(parentFrame);
            dialog.showProtocol(protocol);
        }
    }//GEN-LAST:event_showReference

    private void showDirection(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_showDirection
        // The referral button runs the same check and save as printReferral before opening the
        // dialog.
        if (validateForPrint()) {
            ChemicalToxicologyReferralDialog dialog = new ChemicalToxicologyReferralDialog(parentFrame);
            dialog.open(protocol);
        }
    }//GEN-LAST:event_showDirection

    private void clearObject(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearObject
        // A null selection leaves the combo with no chosen item. This handler does not call
        // markModified itself.
        objectCollectCombo.setSelectedItem(null);
    }//GEN-LAST:event_clearObject

    //Автозаполнение полей страницы 2
    private void autoFill(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autoFill
        AutoFillDialog dialog = new AutoFillDialog(parentFrame);
        // The dialog receives the whole page 2 panel and the substitution store, so it can fill
        // any of that page's fields. Only a confirmed dialog marks the form modified.
        dialog.open(page2Panel, altPanelData);
        if (dialog.isConfirmed())
            markModified();
    }//GEN-LAST:event_autoFill

    private void chooseLaboratory(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chooseLaboratory
        LaboratorySelectDialog dialog = new LaboratorySelectDialog(parentFrame);
        dialog.setSingleSelection();
        dialog.showDialog();
        // The laboratory name is inserted at the caret instead of replacing the text, so repeated
        // choices add up inside the same area. saveFromForm later caps the total at 700
        // characters.
        if (dialog.isConfirmed())
            laboratoryArea.insert(dialog.getSelectedLaboratory().getLaboratoryName(),laboratoryArea.getCaretPosition());
    }//GEN-LAST:event_chooseLaboratory

    private void chooseSubject(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chooseSubject
        SubjectSelectDialog dialog = new SubjectSelectDialog(parentFrame);
        dialog.setSingleSelection();
        dialog.showDialog();
        if (dialog.isConfirmed()) {
            // A confirmed choice replaces the whole "who referred" text.
            directionSubjectField.setText(dialog.getSelectedSubject().getSubjectName());
            markModified();
        }
    }//GEN-LAST:event_chooseSubject

    private void chooseReason(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chooseReason
        ReasonSelectDialog dialog = new ReasonSelectDialog(parentFrame);
        dialog.setSingleSelection();
        dialog.showDialog();
        if (dialog.isConfirmed()) {
            // A confirmed reason replaces the reason text. editBasis can overwrite it again with
            // the basis's short type.
            reasonField.setText(dialog.getSelectedReason().getReasonName());
            markModified();
        }
    }//GEN-LAST:event_chooseReason
    
    /**
     * parentFrame is the owner for the message boxes and for every selection, editing and print
     * dialog opened by this form.
     */
    private final JFrame parentFrame;
    /**
     * observer is the owner's listener and receives the numeric codes 1, 2, 4 and 5 at the points
     * described above.
     */
    private final InterformListener observer;
    /**
     * isNew is set by setPerson, cleared by setProtocol and by every successful saveFromForm.
     */
    private boolean isNew;  	//Признак нового, еще не сохраненного протокола
    private Person person;  	//Текущий освидетельствуемый
    /**
     * protocol is the entity shown and edited, replaced on each setPerson or setProtocol.
     * getProtocol returns this same object.
     */
    private Protocol protocol; 	//Протокол, соответствующий форме
    /**
     * doctor is set by chooseDoctor, or in setPerson when DOCTOR_IS_USER is on, and cleared on
     * every fill. Only when it is non-null does saving overwrite the protocol's doctor fields.
     */
    private User doctor;        //Выбранный доктор
    /**
     * device1 is the working copy for the first device slot. Null means the slot is empty, and
     * saving then nulls the protocol's first-device fields.
     */
    private Device device1;
    /**
     * device2 is the working copy for the second slot, with the same null rule. The
     * negative-result checkbox does not reset it.
     */
    private Device device2;
    /**
     * modified is set by markModified and cleared at the end of fillForm and after a save. It
     * decides whether saveChanges, validateForPrint and isComplete write anything.
     */
    private boolean modified;   //Признак несохраненных изменений формы
    /**
     * componentsManager is created once in the constructor and shared by filling, saving,
     * validation and the date helpers.
     */
    private final ComponentsManager componentsManager; //Адаптер формы
    /**
     * basisNumber is null until a basis is stored or chosen. Its meaning depends on the order262
     * flag, which decides which directory decodes it.
     */
    private Integer basisNumber; //сохраняемое основание
    /**
     * altPanelData is rebuilt from the protocol's stored string on every fill. The page-2 dialogs
     * update it, and saveFromForm serializes it back.
     */
    private ComponentTextStore altPanelData; //Справочник подстановок
    /**
     * timeOffsets is created anew on each fill and supplies the minute offsets used by the four
     * shift buttons.
     */
    private IntervalSettings timeOffsets;    //Интервалы между обследованиями

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextArea alcoholArea;
    private javax.swing.JScrollPane alcoholScroll;
    private javax.swing.JTextArea anotherArea;
    private javax.swing.JScrollPane anotherScroll;
    private javax.swing.JLabel appearanceLabel;
    private javax.swing.JButton autoFillButton;
    private javax.swing.JButton basisButton;
    private javax.swing.JLabel basisLabel;
    private LblScrollPanel basisPanel;
    private javax.swing.JLabel biologicalLabel;
    private javax.swing.JPanel buttonsPanel;
    private javax.swing.JLabel chemicalLabel;
    private javax.swing.JButton clearDevice1Button;
    private javax.swing.JButton clearDevice2Button;
    private javax.swing.JButton clearObjectButton;
    private javax.swing.JTextArea complaintsArea;
    private javax.swing.JButton complaintsButton;
    private javax.swing.JLabel complaintsLabel;
    private javax.swing.JScrollPane complaintsScroll;
    private javax.swing.JLabel verdictDateLabel;
    private javax.swing.JButton dateBeginButton;
    private SDataTextField dateBeginField;
    private javax.swing.JButton dateCollectButton;
    private SDataTextField dateCollectField;
    private javax.swing.JButton dateEndButton;
    private SDataTextField dateEndField;
    private javax.swing.JButton dateExam1Button;
    private SDataTextField dateExam1Field;
    private javax.swing.JButton dateExam2Button;
    private SDataTextField dateExam2Field;
    private javax.swing.JButton dateGiveButton;
    private SDataTextField dateGiveField;
    private javax.swing.JLabel dateLabel;
    private javax.swing.JButton dateVerdictButton;
    private SDataTextField dateVerdictField;
    private javax.swing.JButton device1Button;
    private javax.swing.JLabel device1Label;
    private javax.swing.JTextField device1NameField;
    private javax.swing.JTextField device1UnitField;
    private javax.swing.JButton device2Button;
    private javax.swing.JLabel exam2DateLabel;
    private javax.swing.JLabel device2Label;
    private javax.swing.JTextField device2NameField;
    private javax.swing.JTextField device2UnitField;
    private javax.swing.JButton directionButton;
    private javax.swing.JLabel directionLabel;
    private javax.swing.JTextField directionSubjectField;
    private javax.swing.JTextArea diseaseArea;
    private javax.swing.JScrollPane diseaseScroll;
    private javax.swing.JTextField divisionField;
    private javax.swing.JButton doctorButton;
    private javax.swing.JTextField doctorField;
    private javax.swing.JComboBox doctorTypeCombo;
    private javax.swing.JLabel examDateLabel;
    private javax.swing.JLabel examEndLabel;
    private javax.swing.JLabel examEndTimeLabel;
    private javax.swing.JLabel examStartLabel;
    private javax.swing.JLabel examinerLabel;
    private javax.swing.JTextArea exteriorArea;
    private javax.swing.JButton exteriorButton;
    private javax.swing.JScrollPane exteriorScroll;
    private javax.swing.JLabel firstStudyLabel;
    private javax.swing.JLabel hintLabel;
    private javax.swing.JLabel informationLabel;
    private javax.swing.JTextArea laboratoryArea;
    private javax.swing.JButton laboratoryButton;
    private javax.swing.JScrollPane laboratoryScroll;
    private javax.swing.JComboBox lightReactionCombo;
    private javax.swing.JLabel lightReactionLabel;
    private javax.swing.JLabel locationLabel;
    private javax.swing.JLabel medicationLabel;
    private javax.swing.JTextArea motorArea;
    private javax.swing.JButton motorButton;
    private javax.swing.JScrollPane motorScroll;
    private javax.swing.JLabel motorSphereLabel;
    private javax.swing.JCheckBox negativeCheckBox;
    private javax.swing.JLabel nervousSystemLabel;
    private javax.swing.JTextArea nistagmArea;
    private javax.swing.JButton nistagmButton;
    private javax.swing.JLabel nistagmLabel;
    private javax.swing.JScrollPane nistagmScroll;
    private javax.swing.JTextField numberField;
    private javax.swing.JComboBox objectCollectCombo;
    private javax.swing.JLabel objectTimeLabel;
    private javax.swing.JLabel otherDataLabel;
    private javax.swing.JPanel page1Panel;
    private javax.swing.JScrollPane page1Scroll;
    private javax.swing.JPanel page2Panel;
    private javax.swing.JScrollPane page2Scroll;
    private javax.swing.JPanel page3Panel;
    private javax.swing.JScrollPane page3Scroll;
    private javax.swing.JTextField personDataField;
    private javax.swing.JButton personEditButton;
    private LblScrollPanel personPanel;
    private javax.swing.JLabel preciseMovesLabel;
    private javax.swing.JComboBox precisionMoveCombo;
    private javax.swing.JButton printActButton;
    private javax.swing.JLabel protocolNumberLabel;
    private javax.swing.JLabel psychicChangesLabel;
    private javax.swing.JTextArea psychikArea;
    private javax.swing.JButton psychikButton;
    private javax.swing.JScrollPane psychikScroll;
    private javax.swing.JComboBox pupilCombo;
    private javax.swing.JLabel pupilsLabel;
    private javax.swing.JButton reasonButton;
    private javax.swing.JTextField reasonField;
    private javax.swing.JButton referenceButton;
    private javax.swing.JTextField result1Field;
    private javax.swing.JLabel result1Label;
    private javax.swing.JTextField result2Field;
    private javax.swing.JLabel result2Label;
    private javax.swing.JLabel conclusionLabel;
    private javax.swing.JComboBox romberg1Combo;
    private javax.swing.JComboBox romberg2Combo;
    private javax.swing.JLabel rombergLabel;
    private javax.swing.JComboBox scleraCombo;
    private javax.swing.JLabel scleraLabel;
    private javax.swing.JLabel secondStudyLabel;
    private javax.swing.JLabel sensitizedLabel;
    private javax.swing.JLabel simpleLabel;
    private javax.swing.JTextArea shulteArea;
    private javax.swing.JButton shulteButton;
    private javax.swing.JLabel shulteResultLabel;
    private javax.swing.JScrollPane shulteScroll;
    private javax.swing.JPanel spacerPanel;
    private javax.swing.JTextArea speechArea;
    private javax.swing.JButton speechButton;
    private javax.swing.JLabel speechLabel;
    private javax.swing.JScrollPane speechScroll;
    private javax.swing.JLabel statusLabel;
    private javax.swing.JButton subjectButton;
    private javax.swing.JTabbedPane tabbedPane;
    private javax.swing.JComboBox tashenCombo;
    private javax.swing.JLabel tashenLabel;
    private javax.swing.JButton timeBeginButton;
    private STimeTextField timeBeginField;
    private javax.swing.JButton timeCollectButton;
    private STimeTextField timeCollectField;
    private javax.swing.JButton timeEndButton;
    private STimeTextField timeEndField;
    private javax.swing.JButton timeExam1Button;
    private STimeTextField timeExam1Field;
    private javax.swing.JButton timeExam2Button;
    private STimeTextField timeExam2Field;
    /**
     * These four hint labels are handed to updateLabels in the order first exam, second exam,
     * collection and end, matching the four intervals of the shift handlers.
     */
    private javax.swing.JLabel exam1HintLabel;
    private javax.swing.JLabel endHintLabel;
    private javax.swing.JLabel exam2HintLabel;
    private javax.swing.JLabel collectHintLabel;
    private javax.swing.JLabel timeLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JTextArea vegetativeArea;
    private javax.swing.JButton vegetativeButton;
    private javax.swing.JLabel vegetativeLabel;
    private javax.swing.JScrollPane vegetativeScroll;
    private javax.swing.JComboBox verdictCombo;
    private javax.swing.JTextArea walkArea;
    private javax.swing.JButton walkButton;
    private javax.swing.JLabel walkLabel;
    private javax.swing.JScrollPane walkScroll;
    private javax.swing.JLabel personLabel;
    // End of variables declaration//GEN-END:variables

}
