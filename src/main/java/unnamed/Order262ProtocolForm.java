/*
 * Copies one Protocol and its Person into named fields of a printable template through the
 * inherited preview. fillForm is the single entry point: it clears the dynamic fields, then writes
 * every field. Private helpers build the combined texts (reason, Romberg test, verdict, doctor
 * line, date parts), and valueOrDash supplies the placeholder for empty results. Two stored
 * options change the output: LABORATORY_TO_ACT adds a laboratory name kept under form452_dialog,
 * and SIGN_FIRST_PAGE repeats the signature block on page one.
 */
package unnamed;

import alcohol.entity.Person;
import alcohol.entity.Protocol;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFrame;

/**
 * Fills the order-262 driver protocol template from one Protocol. Every text field that is null or
 * blank prints as a dash line rather than being left empty.
 */
public class Order262ProtocolForm extends ReportFormBase {

    /**
     * Fixed for the life of the form and only read.
     */
    private final Protocol protocol;

    public Order262ProtocolForm(JFrame parent, Protocol protocol) {
        // preview, used throughout, is inherited from ReportFormBase, which receives this template
        // path.
        super(parent, "/alcohol/res/protokol_262_2.udx");
        this.protocol = protocol;
        
        preview.showBtnExportPdf("driver_protocol");
    }

    @Override
    public void fillForm(){
        // This reset comes first because several fields below are written only on some paths: the
        // date parts, the signature lines and the first-page signature.
        preview.clearDynamicFields();
        // MEDIUM dates follow the default locale and the provider order that Main sets at startup.
        // Times always use the 24-hour HH:mm form, for example 09:05.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        SimpleDateFormat tf = new SimpleDateFormat("HH:mm");
        // The person and the birth date are used without checks, so both must be non-null;
        // DateFormat.format throws on a null date.
        Person person = protocol.getPerson();

        preview.setText("HOSPITAL", ProtocolFormatter.buildCorporateHeader());
        // NUMBER, HOSPITAL, SURNAME and ADRESS bypass valueOrDash, so an empty value here is never
        // replaced by the dash.
        preview.setText("NUMBER", protocol.getNumber());
        // When dateGive is null nothing is written, so DAY, MONTH and YEAR stay empty instead of
        // getting the dash.
        setDateParts(protocol.getDateGive());

        preview.setText("SURNAME", ProtocolFormatter.formatFullName(
                person.getSurname(), person.getName(), person.getPatronymic()));
        preview.setText("DATE_BIRTH", df.format(person.getDateBirth()));
        preview.setText("ADRESS", ProtocolFormatter.formatAddress(person.getAdress()));

        preview.setText("CAUSE_DATA_PERSON", valueOrDash(protocol.getCauseDataPerson()));
        // повод + «направлен: ...» одной строкой
        preview.setText("REASON", valueOrDash(reasonText()));

        preview.setText("DIVISION", valueOrDash(protocol.getDivision()));

        // Written as the MEDIUM date, two spaces, then the time. A start at 09:05 ends in "
        // 09:05".
        if (protocol.getDateBegin() != null) {
            preview.setText("DATE_BEGIN", df.format(protocol.getDateBegin())
                    + "  " + tf.format(protocol.getDateBegin()));
        } else {
            preview.setText("DATE_BEGIN", "———————————————————");
        }
        // Only the surname decides the branch; the other doctor fields do not.
        if (protocol.getDoctorSurname() != null) {
            preview.setText("DOCTOR", doctorDescription());
        } else {
            preview.setText("DOCTOR", "———————————————————");
        }
        preview.setText("EXTERIOR", valueOrDash(protocol.getExterior()));

        preview.setText("COMPLAINTS", valueOrDash(protocol.getComplaints()));

        preview.setText("PSYCHIK", valueOrDash(protocol.getPsychik()));
        preview.setText("SHULTE", valueOrDash(protocol.getShulte()));
        preview.setText("VEGETATIVE", valueOrDash(protocol.getVegetative()));
        preview.setText("PUPIL", valueOrDash(protocol.getPupil()));
        preview.setText("LIGHT_REACTION", valueOrDash(protocol.getLightReaction()));

        preview.setText("SCLERA", valueOrDash(protocol.getSclera()));
        preview.setText("NISTAGM", valueOrDash(protocol.getNistagm()));
        preview.setText("MOTOR_AREA", valueOrDash(protocol.getMotorArea()));
        preview.setText("SPEECH", valueOrDash(protocol.getSpeech()));
        preview.setText("WALK", valueOrDash(protocol.getWalk()));

        // romberg1/romberg2 — на печать идёт как текст вида
        // «простая - ..., сенсибилизированная - ...»
        preview.setText("ROMBERG", valueOrDash(rombergText()));

        preview.setText("PRECISION_MOVE", valueOrDash(protocol.getPrecisionMove()));
        preview.setText("TASHEN", valueOrDash(protocol.getTashen()));

        preview.setText("DISEASE", valueOrDash(protocol.getDisease()));
        preview.setText("ALCOHOL", valueOrDash(protocol.getAlcohol()));

        // The eight device values are passed in this fixed order, and the formatted entry still
        // goes through valueOrDash, so an empty entry prints the dash.
        preview.setText("DEVICE1",
                valueOrDash(ProtocolFormatter.formatCheckupEntry(
                        protocol.getDeviceName1(), protocol.getDeviceNumber1(),
                        protocol.getDeviceUnit1(), protocol.getCheckDate1(),
                        protocol.getDateVerification1(), protocol.getResult1(),
                        protocol.getDateExam1(), protocol.getDeviceError1())));
        // isFirstNegative is a Boolean, and the null check avoids unboxing it. Null counts as not
        // negative, so the second device entry is printed.
        if (protocol.isFirstNegative() != null && protocol.isFirstNegative()) {
            // This fixed text is printed without valueOrDash.
            preview.setText("DEVICE2", "не проводилось в связи с отрицательным результатом первого исследования");
        } else {
            preview.setText("DEVICE2",
                    valueOrDash(ProtocolFormatter.formatCheckupEntry(
                            protocol.getDeviceName2(), protocol.getDeviceNumber2(),
                            protocol.getDeviceUnit2(), protocol.getCheckDate2(),
                            protocol.getDateVerification2(), protocol.getResult2(),
                            protocol.getDateExam2(), protocol.getDeviceError2())));
        }
        // COLLECT becomes "date  time, object" when both are set. It shows only one part when only
        // one is set, and the dash when neither is.
        if (protocol.getDateCollect() != null) {
            String txt = df.format(protocol.getDateCollect()) + "  " + tf.format(protocol.getDateCollect());
            if (protocol.getObjectCollect() != null) {
                txt += ", " + protocol.getObjectCollect();
            }
            preview.setText("COLLECT", txt);
        } else {
            if (protocol.getObjectCollect() != null) {
                preview.setText("COLLECT", protocol.getObjectCollect());
            } else {
                preview.setText("COLLECT", "———————————————————");
            }
        }
        // LABORATORY_TO_ACT: название лаборатории из form452_dialog + Protocol.laboratory
        // иначе — только Protocol.laboratory
        if (Boolean.parseBoolean(KeyValueStore.getValueOrDefault("LABORATORY_TO_ACT", "false"))) {
            // The laboratory name comes first, then Protocol.laboratory on a new line. Either one
            // alone is printed as is, and the dash appears only when both are null.
            ProtocolPanelStore panelStore = new ProtocolPanelStore();
            // A new ProtocolPanelStore is made on each fill. The value read is the NAME_LABORATORY
            // field of the form452_dialog panel for this protocol.
            String laboratory = panelStore.getFieldValue(protocol, "form452_dialog", "NAME_LABORATORY");
            String labData = protocol.getLaboratory();
            // Only null is tested. An empty name leaves txt empty and so acts like null, but a
            // blank name such as " " is kept and prevents the dash.
            String txt = "";
            if (laboratory != null) {
                txt += laboratory;
            }
            if (labData != null) {
                if (txt.isEmpty()) {
                    txt = labData;
                } else {
                    txt += ("\n" + labData);
                }
            }
            if (txt.isEmpty()) {
                preview.setText("LABORATORY", "———————————————————");
            } else {
                preview.setText("LABORATORY", txt);
            }
        } else {
            // When the option is off or missing, only Protocol.laboratory is printed, as the dash
            // when it is blank.
            preview.setText("LABORATORY", valueOrDash(protocol.getLaboratory()));
        }

        preview.setText("ANOTHER", valueOrDash(protocol.getAnother()));

        // Same two-space date and time form as DATE_BEGIN.
        if (protocol.getDateEnd() != null) {
            preview.setText("DATE_END", df.format(protocol.getDateEnd())
                    + "  " + tf.format(protocol.getDateEnd()));
        } else {
            preview.setText("DATE_END", "———————————————————");
        }
        // The text goes through valueOrDash, so a verdict of only spaces with no date also becomes
        // the dash.
        preview.setText("VERDICT", valueOrDash(verdictText()));

        preview.setText("DOCTOR_NAME", formatDoctorName());

        // линия под подписью: врач или фельдшер
        if (protocol.getDoctorType() == null || protocol.getDoctorType() == 0) {
            // A null or 0 doctor type means a doctor and 1 means a feldsher. Any other value
            // leaves both lines hidden.
            preview.setLineVisible("LINE_DOCTOR", true);
        } else {
            if (protocol.getDoctorType() == 1) {
                preview.setLineVisible("LINE_MEDIC", true);
            }
        }
        // если включено SIGN_FIRST_PAGE - дублируем подпись на первой странице
        OptionsStore.getInstance().getUserProperties();
        // SIGN_FIRST_PAGE is off unless configured. When on, the first page repeats the signature
        // caption, the matching line and the bracketed name.
        if (Boolean.parseBoolean(KeyValueStore.getValueOrDefault("SIGN_FIRST_PAGE", "false"))) {
            // The caption is fixed text; only whether it appears depends on the option.
            preview.setText("SIGN_DOCTOR_P1", "Подпись врача-специалиста (фельдшера) ____________________");

            // The same doctor-type rule as the main signature lines, applied to the page-one
            // copies.
            if (protocol.getDoctorType() == null || protocol.getDoctorType() == 0) {
                preview.setLineVisible("LINE_DOCTOR_P1", true);
            } else {
                if (protocol.getDoctorType() == 1) {
                    preview.setLineVisible("LINE_MEDIC_P1", true);
                }
            }
            // Repeats DOCTOR_NAME, including the empty case.
            preview.setText("DOCTOR_NAME_P1", formatDoctorName());
        }
    }

    /**
     * A blank full name gives "" rather than "()". The caller prints it as is, with no dash.
     */
    private String formatDoctorName() {
        String doctor = ProtocolFormatter.formatFullName(
                protocol.getDoctorSurname(), protocol.getDoctorName(), protocol.getDoctorPatronymic());
        if (doctor.trim().isEmpty()) {
            return "";
        }
        // Example: a formatted name N comes back as "(N)". Its own spacing is kept, because only
        // the test trims.
        return "(" + doctor + ")";
    }

    /**
     * Whitespace-only input counts as empty. Other input is returned untrimmed.
     */
    private String valueOrDash(String st) {
        // Example: "  " gives the dash, while " a " comes back with its spaces.
        if (st == null || st.trim().isEmpty()) {
            return "———————————————————";
        }
        return st;
    }

    /**
     * Повод для печати: поле reason и, если задан, «направлен: ...» через запятую,
     * например "тошнота, направлен: командир отделения".
     * @return текст повода
     */
    private String reasonText() {
        // Both parts are tested with isNotEmpty, so a reason of " " still leads the text: " " with
        // subject X gives " , направлен: X".
        String result = "";
        if (isNotEmpty(protocol.getReason())) {
            result = protocol.getReason();
        }
        if (isNotEmpty(protocol.getDirectionSubject())) {
            if (result.isEmpty()) {
                result = "направлен: " + protocol.getDirectionSubject();
            } else {
                result = result + ", направлен: " + protocol.getDirectionSubject();
            }
        }
        // Returns "" when neither part is set, and the caller turns that into the dash.
        return result;
    }

    /**
     * The result is the verdict, its MEDIUM-format date, or both as "verdict, date". When both are
     * null it returns "", which the caller turns into the dash.
     */
    private String verdictText() {
        // Only null is tested, but an empty verdict leaves result empty, so a verdict of "" with a
        // date returns just the formatted date.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        String result = "";
        String stVerdict = "";
        if (protocol.getVerdict() != null) {
            stVerdict = protocol.getVerdict();
            result = stVerdict;
        }
        String stDateVerdict = "";
        if (protocol.getDateVerdict() != null) {
            stDateVerdict = df.format(protocol.getDateVerdict());
            if (!result.isEmpty()) {
                result = result + ", " + stDateVerdict;
            } else {
                result = stDateVerdict;
            }
        }

        return result;
    }

    /**
     * Проба Ромберга - выводится текстом. Если обе пробы с результатом,
     * то "простая - ..., сенсибилизированная - ...",
     * если одна с результатом - то только она.
     * @return текст пробы
     */
    private String rombergText() {
        // Example: a null romberg1 and a romberg2 of X give "сенсибилизированная - X".
        String result = "";
        if (isNotEmpty(protocol.getRomberg1())) {
            result = "простая - " + protocol.getRomberg1();
        }
        if (isNotEmpty(protocol.getRomberg2())) {
            if (result.isEmpty()) {
                result = "сенсибилизированная - " + protocol.getRomberg2();
            } else {
                result = result + ", сенсибилизированная - " + protocol.getRomberg2();
            }
        }
        // Returns "" when neither test is set, and the caller then prints the dash.
        return result;
    }

    /**
     * Unlike valueOrDash, whitespace counts as content here. A romberg1 of " " still yields
     * "простая -  ".
     */
    private boolean isNotEmpty(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * The caller calls this only when doctorSurname is non-null. Name, patronymic and post are
     * appended without checks.
     */
    private String doctorDescription() {
        // Example: a null type gives "врач " with a trailing space, so exactly one space separates
        // it from the surname.
        String doctorType = "";
        // For a type other than 0 or 1 there is no "врач" or "фельдшер" prefix.
        if (protocol.getDoctorType() == null || protocol.getDoctorType() == 0) {
            doctorType = "врач ";
        } else {
            if (protocol.getDoctorType() == 1) {
                doctorType = "фельдшер ";
            }
        }

        DateFormat df = DateFormat.getDateInstance();
        StringBuilder builder = new StringBuilder();
        builder.append(doctorType);

        // Text order: type prefix, surname, name, patronymic, a comma, post, then the optional
        // certificate number and issuer.
        builder.append(protocol.getDoctorSurname());
        builder.append(" ");
        builder.append(protocol.getDoctorName());
        builder.append(" ");
        builder.append(protocol.getDoctorPatronymic());
        builder.append(", ");
        builder.append(protocol.getDoctorPost());
        // Number and issuer are trimmed before the emptiness test, so blank values add nothing.
        if (protocol.getDoctorBlankNumber() != null && !protocol.getDoctorBlankNumber().trim().isEmpty()) {
            builder.append(", удостоверение N ");
            builder.append(protocol.getDoctorBlankNumber());
        }
        if (protocol.getDoctorBlankHospital() != null && !protocol.getDoctorBlankHospital().trim().isEmpty()) {
            builder.append(", выдано ");
            builder.append(protocol.getDoctorBlankHospital());
            // The issue date is printed only when the issuing hospital is non-blank, and it ends
            // with "г.".
            if (protocol.getDoctorBlankDate() != null) {
                builder.append(" ");
                builder.append(df.format(protocol.getDoctorBlankDate()));
                builder.append("г.");
            }
        }
        return builder.toString();
    }

    private void setDateParts(Date date) {
        if (date == null) {
            return;
        }
        // Calendar.getInstance uses the default time zone, the same zone the date formats in
        // fillForm use, so DAY matches the printed dates.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The day is not zero-padded, so the 5th gives "5".
        String day = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH is zero-based, so January is passed as 0.
        String month = ProtocolFormatter.getMonthNameGenitive(cal.get(Calendar.MONTH));
        // в шаблон идут только две последние цифры года
        String year = Integer.toString(cal.get(Calendar.YEAR));
        preview.setText("DAY", day);
        preview.setText("MONTH", month);
        // This keeps the third and fourth digits, so 2031 gives "31". It needs a year of at least
        // four digits.
        preview.setText("YEAR", year.substring(2, 4));
    }
}
