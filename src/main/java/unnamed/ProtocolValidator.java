/*
 * Checks an examination protocol for missing data and records messages keyed by form component
 * names, using addError and addWarning inherited from FormValidator. There are two paths.
 * validateFields reads the live form through isFieldEmpty and the components manager.
 * validateProtocol reads the getters of a stored Protocol. In both, a missing number or issue date
 * is an error and every other gap is a warning. The constructor used decides which path works,
 * because validateProtocol dereferences the protocol field.
 */
package unnamed;

import alcohol.entity.Protocol;

import ru.medsoftpro.util.ComponentsManager;

public class ProtocolValidator extends FormValidator {
    /**
     * Set only by the Protocol constructor; after the ComponentsManager constructor it stays null,
     * so validateProtocol would throw NullPointerException.
     */
    private Protocol protocol;

    /**
     * Builds a validator over form components only, for use with validateFields.
     */
    public ProtocolValidator(ComponentsManager comps){
        super(comps);

    }

    /**
     * The protocol goes both to the superclass and to the field that validateProtocol reads.
     */
    public ProtocolValidator(Protocol protocol ){
        super(protocol);
        this.protocol=protocol;
    }

    /**
     * Basis number and the order-262 flag come from the caller, not from the form. Each key passed
     * to isFieldEmpty and addWarning must match a component name.
     */
    public void validateFields( Integer basisNumber, boolean isOrder262 ){
        if(isFieldEmpty("NUMBER"))addError("NUMBER", "не введен номер протокола");
        if(isFieldEmpty("DATE_GIVE"))addError("DATE_GIVE", "не введена дата освидетельствования");
        if(basisNumber==null)addWarning("LBL_BASIS", "не отмечено в отношении кого проводится освидетельствование");
            else if((basisNumber >= 1 && basisNumber <= 6 )|| (isOrder262 && basisNumber==11)) {
                if(isFieldEmpty("DIRECTION_SUBJECT")) {
                    addWarning("DIRECTION_SUBJECT", "не введено кем направлен");
                }
            }
        if(isFieldEmpty("REASON"))addWarning("REASON", "не введена причина освидетельствования");
        if(isFieldEmpty("DIVISION"))addWarning("DIVISION", "не отмечено место проведения освидетельствования");
        if(isFieldEmpty("DOCTOR"))addWarning("DOCTOR", "не выбран врач");
        if(isFieldEmpty("DATE_BEGIN"))addWarning("DATE_BEGIN", "не введена дата начала освидетельствования");
        if(isFieldEmpty("TIME_BEGIN"))addWarning("TIME_BEGIN", "не введено время начала освидетельствования");
        if(isFieldEmpty("VERDICT"))addWarning("VERDICT", "не выбрано заключение");
        // The exam and end-time checks are skipped only when a verdict is selected and equals the
        // refusal text. Because || short-circuits, getSelectedItem is read only when VERDICT is
        // not empty. An empty verdict therefore gets both its own warning and these checks.
        if(isFieldEmpty("VERDICT") || !components.getComboBox("VERDICT").getSelectedItem().equals("от медицинского освидетельствования освидетельствуемый отказался")) {
            if(isFieldEmpty("DEVICE_NAME1"))addWarning("DEVICE_NAME1", "не выбрано первое техническое средство для первичного исследования");
            if(isFieldEmpty("DATE_EXAM_1"))addWarning("DATE_EXAM_1", "не введена дата первичного исследования");
            if(isFieldEmpty("TIME_EXAM_1"))addWarning("TIME_EXAM_1", "не отмечено время первичного исследования");
            if(isFieldEmpty("RESULT_1"))addWarning("RESULT_1", "не отмечен результат первичного исследования");
            if(isFieldEmpty("DATE_END"))addWarning("DATE_END", "не введена дата окончания освидетельствования");
            if(isFieldEmpty("TIME_END"))addWarning("TIME_END", "не введено время окончания освидетельствования");
        }
        if(isFieldEmpty("EXTERIOR"))addWarning("EXTERIOR", "не описан внешний вид");
        if(isFieldEmpty("COMPLAINTS"))addWarning("COMPLAINTS", "не описаны жалобы");
        if(isFieldEmpty("PSYCHIK"))addWarning("PSYCHIK", "не описаны изменения психической деятельности");
        if(isFieldEmpty("VEGETATIVE"))addWarning("VEGETATIVE", "не описаны вегето-сосудистые реакции");
        if(isFieldEmpty("SHULTE"))addWarning("SHULTE", "не описан результат пробы Шульте");
        if(isFieldEmpty("NISTAGM"))addWarning("NISTAGM", "не описан нистагм");
        if(isFieldEmpty("PUPIL"))addWarning("PUPIL", "не отмечено состояние зрачков");
        if(isFieldEmpty("LIGHT_REACTION"))addWarning("LIGHT_REACTION", "не отмечена реакция зрачков на свет");
        if(isFieldEmpty("SCLERA"))addWarning("SCLERA", "не отмечено состояние склер");
        if(isFieldEmpty("MOTOR_AREA"))addWarning("MOTOR_AREA", "не описано состояние двигательной сферы");
        if(isFieldEmpty("WALK"))addWarning("WALK", "не описана походка");
        if(isFieldEmpty("SPEECH"))addWarning("SPEECH", "не описана речевая способность");
        if(isFieldEmpty("PRECISION_MOVE"))addWarning("PRECISION_MOVE", "не отмечен пункт 'Точные движения'");
        if(isFieldEmpty("ROMBERG1"))addWarning("ROMBERG1", "не отмечена устойчивость в простой позе Ромберга");
        if(isFieldEmpty("ROMBERG2"))addWarning("ROMBERG2", "не отмечена устойчивость в сенсибилизированной позе Ромберга");
        if(isFieldEmpty("TASHEN"))addWarning("TASHEN", "не отмечен результат выполнения пробы Ташена");
        if(isFieldEmpty("DISEASE"))addWarning("DISEASE", "не отмечено имеются ли признаки нервно-психических заболеваний");
        if(isFieldEmpty("ALCOHOL"))addWarning("ALCOHOL", "не отмечены сведения о последнем употреблении алкоголя");
    }

    // проверка заполненности полей самого протокола

    public void validateProtocol(){
        // Same rules as validateFields, but emptiness comes from isBlank and isDateEmpty on the
        // protocol's getters instead of the form.
        if(isBlank(protocol.getNumber()))addError("NUMBER", "не введен номер протокола");
        if(isDateEmpty(protocol.getDateGive()))addError("DATE_GIVE", "не введена дата освидетельствования");
        // Unlike validateFields, a refusal verdict here skips almost every warning, including
        // basis, reason, doctor and the clinical descriptions. A null verdict enters the block,
        // since the literal's equals returns false for null.
        if(!"от медицинского освидетельствования освидетельствуемый отказался".equals(protocol.getVerdict())) {
            // The order-262 condition is derived from the protocol through
            // ProtocolFormatter.hasOrder262 rather than passed in. The comparison with 11 unboxes
            // the non-null Integer.
            if (protocol.getBasisNumber() == null) {
                addWarning("LBL_BASIS", "не отмечено в отношении кого проводится освидетельствование");
            }else if((protocol.getBasisNumber() >= 1 && protocol.getBasisNumber() <= 6 ) || (ProtocolFormatter.hasOrder262(protocol) && protocol.getBasisNumber()==11))
                if(isBlank(protocol.getDirectionSubject()))addWarning("DIRECTION_SUBJECT", "не введено кем направлен");
            if(isBlank(protocol.getReason()))addWarning("REASON", "не введена причина освидетельствования");
            if(isBlank(protocol.getDivision()))addWarning("DIVISION", "не отмечено место проведения освидетельствования");
            // A single date check covers both date and time. The empty-text warning on TIME_BEGIN
            // only marks that component alongside the date.
            if(isDateEmpty(protocol.getDateBegin())){
                addWarning("DATE_BEGIN", "не введена дата начала освидетельствования");
                addWarning("TIME_BEGIN", "");
            }
            if(isBlank(protocol.getDoctorSurname()))addWarning("DOCTOR", "не выбран врач");
            if(isBlank(protocol.getDeviceName1()))addWarning("DEVICE_NAME1", "не выбрано первое техническое средство для первичного исследования");
            // Same pattern as the start date: one empty date flags both the date and the time
            // component of the first exam.
            if(isDateEmpty(protocol.getDateExam1())){
                addWarning("DATE_EXAM_1", "не отмечено время первичного исследования");
                addWarning("TIME_EXAM_1", "");
            }
            if(isBlank(protocol.getResult1()))addWarning("RESULT_1", "не отмечен результат первичного исследования");
            // For descriptive text the warning key carries a _SCROLL suffix, while validateFields
            // uses the bare names. The key picks which component the warning attaches to.
            if(isBlank(protocol.getExterior()))addWarning("EXTERIOR_SCROLL", "не описан внешний вид");
            if(isBlank(protocol.getComplaints()))addWarning("COMPLAINTS_SCROLL", "не описаны жалобы");
            if(isBlank(protocol.getPsychik()))addWarning("PSYCHIK_SCROLL", "не описаны изменения психической деятельности");
            if(isBlank(protocol.getVegetative()))addWarning("VEGETATIVE_SCROLL", "не описаны вегето-сосудистые реакции");
            if(isBlank(protocol.getShulte()))addWarning("SHULTE_SCROLL", "не описан результат пробы Шульте");
            if(isBlank(protocol.getNistagm()))addWarning("NISTAGM_SCROLL", "не описан нистагм");
            if(isBlank(protocol.getPupil()))addWarning("PUPIL", "не отмечено состояние зрачков");
            if(isBlank(protocol.getLightReaction()))addWarning("LIGHT_REACTION", "не отмечена реакция зрачков на свет");
            if(isBlank(protocol.getSclera()))addWarning("SCLERA", "не отмечено состояние склер");
            if(isBlank(protocol.getMotorArea()))addWarning("MOTOR_AREA_SCROLL", "не описано состояние двигательной сферы");
            if(isBlank(protocol.getWalk()))addWarning("WALK_SCROLL", "не описана походка");
            if(isBlank(protocol.getSpeech()))addWarning("SPEECH_SCROLL", "не описана речевая способность");
            if(isBlank(protocol.getPrecisionMove()))addWarning("PRECISION_MOVE", "не отмечен пункт 'Точные движения'");
            if(isBlank(protocol.getRomberg1()))addWarning("ROMBERG1", "не отмечена устойчивость в простой позе Ромберга");
            if(isBlank(protocol.getRomberg2()))addWarning("ROMBERG2", "не отмечена устойчивость в сенсибилизированной позе Ромберга");
            if(isBlank(protocol.getTashen()))addWarning("TASHEN", "не отмечен результат выполнения пробы Ташена");
            if(isBlank(protocol.getDisease()))addWarning("DISEASE_SCROLL", "не отмечено имеются ли признаки нервно-психических заболеваний");
            if(isBlank(protocol.getAlcohol()))addWarning("ALCOHOL_SCROLL", "не отмечены сведения о последнем употреблении алкоголя");
            // End date and time are flagged together from one date value, as with the start.
            if(isDateEmpty(protocol.getDateEnd())){
                addWarning("DATE_END", "не введена дата и время окончания освидетельствования");
                addWarning("TIME_END", "");
            }
        }
        // Outside the refusal block, so a blank verdict is warned about whatever else was checked.
        if(isBlank(protocol.getVerdict()))addWarning("VERDICT", "не выбрано заключение");
    }

}
