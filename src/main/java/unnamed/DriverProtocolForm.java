/*
 * Fills a driver examination protocol print form from one Protocol and its Person, writing text
 * into named template fields of the inherited preview and switching signature lines on or off.
 * fillForm drives everything: it clears the fields, then sets each field in template order, using
 * the private helpers to join optional parts into one string and orDash to put a long dash line in
 * place of null or blank values. Two stored settings, LABORATORY_TO_ACT and SIGN_FIRST_PAGE,
 * change the laboratory text and whether signature fields repeat on the first page. The doctor
 * type code picks both the doctor wording and which signature line is shown.
 */
package unnamed;

import alcohol.entity.Person;
import alcohol.entity.Protocol;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFrame;

public class DriverProtocolForm extends ReportFormBase {
    private final Protocol protocol;

    /**
     * Форма протокола, заполняемая данными из
     * <code>protocol</code>
     **/
    public DriverProtocolForm(JFrame parent, Protocol protocol) {
        super(parent, "/alcohol/res/protokol_2.udx");
        this.protocol = protocol;
        // Enables the preview's PDF export button, passing the fixed name "driver_protocol".
        preview.showBtnExportPdf("driver_protocol");
    }

    @Override
    public void fillForm() {
        // Clears earlier values first, so that fields this pass may leave unset (DAY, MONTH and
        // YEAR when the issue date is null, or the P1 signature fields when SIGN_FIRST_PAGE is
        // off) do not keep text from a previous fill.
        preview.clearDynamicFields();
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT);
        final Person person = protocol.getPerson();

        preview.setText("HOSPITAL", ProtocolFormatter.buildCorporateHeader());
        preview.setText("NUMBER", protocol.getNumber());
        // Splits the issue date into separate DAY, MONTH and YEAR fields; a null date sets none of
        // them.
        setDateFields(protocol.getDateGive());
        preview.setText("SURNAME", ProtocolFormatter.formatNonEmptyName(person.getSurname(), person.getName(), person.getPatronymic()));
        preview.setText("DATE_BIRTH", df.format(person.getDateBirth()));
        preview.setText("ADRESS", ProtocolFormatter.formatAddress(person.getAdress()));
        preview.setText("CAUSE_DATA_PERSON", orDash(protocol.getCauseDataPerson()));
        preview.setText("REASON", orDash(getReasonText()));
        preview.setText("DIVISION", orDash(protocol.getDivision()));
        // Begin and end times print as date and short time joined by two spaces, or the dash line
        // when the date is null.
        if (protocol.getDateBegin() != null) {
            preview.setText("DATE_BEGIN", df.format(protocol.getDateBegin()) + "  " + tf.format(protocol.getDateBegin()));
        } else {
            preview.setText("DATE_BEGIN", "———————————————————");
        }
        // The description is built only when a doctor surname exists, since getDoctorDescription
        // appends the surname unconditionally.
        if (protocol.getDoctorSurname() != null) {
            preview.setText("DOCTOR", getDoctorDescription());
        } else {
            preview.setText("DOCTOR", "———————————————————");
        }
        preview.setText("EXTERIOR", orDash(protocol.getExterior()));
        preview.setText("COMPLAINTS", orDash(protocol.getComplaints()));
        preview.setText("PSYCHIK", orDash(protocol.getPsychik()));
        preview.setText("SHULTE", orDash(protocol.getShulte()));
        preview.setText("VEGETATIVE", orDash(protocol.getVegetative()));
        preview.setText("PUPIL", orDash(protocol.getPupil()));
        preview.setText("LIGHT_REACTION", orDash(protocol.getLightReaction()));
        preview.setText("SCLERA", orDash(protocol.getSclera()));
        preview.setText("NISTAGM", orDash(protocol.getNistagm()));
        preview.setText("MOTOR_AREA", orDash(protocol.getMotorArea()));
        preview.setText("SPEECH", orDash(protocol.getSpeech()));
        preview.setText("WALK", orDash(protocol.getWalk()));
        preview.setText("ROMBERG", orDash(getRombergText()));
        preview.setText("PRECISION_MOVE", orDash(protocol.getPrecisionMove()));
        preview.setText("TASHEN", orDash(protocol.getTashen()));
        preview.setText("DISEASE", orDash(protocol.getDisease()));
        preview.setText("ALCOHOL", orDash(protocol.getAlcohol()));
        preview.setText("DEVICE1", orDash(formatDeviceRecord(protocol.getDeviceName1(), protocol.getDeviceNumber1(), protocol.getDeviceUnit1(),
                protocol.getCheckDate1(), protocol.getResult1(), protocol.getDateExam1(), protocol.getDeviceError1())));
        // A null flag counts as "not negative": the second device reading is printed unless
        // isFirstNegative is exactly true, in which case a fixed note replaces it.
        if (protocol.isFirstNegative() == null || !protocol.isFirstNegative()) {
            preview.setText("DEVICE2", orDash(formatDeviceRecord(protocol.getDeviceName2(), protocol.getDeviceNumber2(), protocol.getDeviceUnit2(),
                    protocol.getCheckDate2(), protocol.getResult2(), protocol.getDateExam2(), protocol.getDeviceError2())));
        } else {
            preview.setText("DEVICE2", "не проводилось в связи с отрицательным результатом первого исследования");
        }
        // Collection text combines date, time and object, e.g. date D and object "blood" give "D
        // hh:mm, blood"; object alone is printed as is, and neither gives the dash line.
        if (protocol.getDateCollect() != null) {
            String txt = df.format(protocol.getDateCollect()) + "  " + tf.format(protocol.getDateCollect());
            if (protocol.getObjectCollect() != null) {
                txt = txt + ", " + protocol.getObjectCollect();
            }
            preview.setText("COLLECT", txt);
        } else {
            if (protocol.getObjectCollect() != null) {
                preview.setText("COLLECT", protocol.getObjectCollect());
            } else {
                preview.setText("COLLECT", "———————————————————");
            }
        }
        // parseBoolean is true only for the text "true" in any case, so a missing key (default
        // "false") or any other value falls back to the plain laboratory field.
        if (Boolean.parseBoolean(KeyValueStore.getValueOrDefault("LABORATORY_TO_ACT", "false"))) {
            ProtocolPanelStore panelStore = new ProtocolPanelStore();
            String laboratory = panelStore.getFieldValue(protocol, "form452_dialog", "NAME_LABORATORY");
            String labData = protocol.getLaboratory();
            String txt = "";
            // Joins the laboratory name from the stored dialog panel and the protocol's laboratory
            // data with a newline, e.g. "Lab A" and "result B" give "Lab A\nresult B"; either part
            // alone is used by itself.
            if (laboratory != null) {
                txt = txt + laboratory;
            }
            if (labData != null) {
                if (txt.isEmpty()) {
                    txt = labData;
                } else {
                    txt = txt + '\n' + labData;
                }
            }
            if (txt.isEmpty()) {
                preview.setText("LABORATORY", "———————————————————");
            } else {
                preview.setText("LABORATORY", txt);
            }
        } else {
            preview.setText("LABORATORY", orDash(protocol.getLaboratory()));
        }
        preview.setText("ANOTHER", orDash(protocol.getAnother()));
        if (protocol.getDateEnd() != null) {
            preview.setText("DATE_END", df.format(protocol.getDateEnd()) + "  " + tf.format(protocol.getDateEnd()));
        } else {
            preview.setText("DATE_END", "———————————————————");
        }
        preview.setText("VERDICT", orDash(getVerdictText()));
        preview.setText("DOCTOR_NAME", getDoctorNameText());
        // Type null or 0 means doctor and 1 means medic; any other code makes neither signature
        // line visible.
        if (protocol.getDoctorType() == null || protocol.getDoctorType() == 0) {
            preview.setLineVisible("LINE_DOCTOR", true);
        } else if (protocol.getDoctorType() == 1) {
            preview.setLineVisible("LINE_MEDIC", true);
        }
        OptionsStore.getInstance().getUserProperties();
        // When SIGN_FIRST_PAGE is on, the signature prompt, the matching line and the bracketed
        // doctor name are repeated in the first-page fields.
        if (Boolean.parseBoolean(KeyValueStore.getValueOrDefault("SIGN_FIRST_PAGE", "false"))) {
            preview.setText("SIGN_DOCTOR_P1", "Подпись врача (фельдшера) ____________________");
            if (protocol.getDoctorType() == null || protocol.getDoctorType() == 0) {
                preview.setLineVisible("LINE_DOCTOR_P1", true);
            } else if (protocol.getDoctorType() == 1) {
                preview.setLineVisible("LINE_MEDIC_P1", true);
            }
            preview.setText("DOCTOR_NAME_P1", getDoctorNameText());
        }
    }

    /**
     * Returns the doctor's name wrapped in parentheses, or an empty string when the formatted name
     * is blank, so no bare "()" is printed.
     */
    private String getDoctorNameText() {
        String doctor = ProtocolFormatter.formatNonEmptyName(protocol.getDoctorSurname(), protocol.getDoctorName(), protocol.getDoctorPatronymic());
        if (doctor.trim().isEmpty()) {
            return "";
        }
        return "(" + doctor + ")";
    }

    /**
     * Treats null and whitespace-only text alike as missing and returns the dash line that fills
     * empty protocol fields.
     */
    private String orDash(String st) {
        if (st == null || st.trim().isEmpty()) {
            return "———————————————————";
        }
        return st;
    }

    /**
     * Joins reason and direction subject with a "направлен:" label, e.g. reason "X" and subject
     * "Y" give "X, направлен: Y"; with no reason the label starts the text, and with neither the
     * result is empty, so orDash turns it into the dash line.
     */
    private String getReasonText() {
        String result = "";
        if (hasText(protocol.getReason())) {
            result = protocol.getReason();
        }
        if (hasText(protocol.getDirectionSubject())) {
            if (result.isEmpty()) {
                result = "направлен: " + protocol.getDirectionSubject();
            } else {
                result = result + ", направлен: " + protocol.getDirectionSubject();
            }
        }
        return result;
    }

    /**
     * Joins the verdict text and its MEDIUM-format date with ", ", e.g. "V, D"; either part alone
     * is returned by itself, and both missing give "".
     */
    private String getVerdictText() {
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
     * Labels the simple and the sensitised Romberg results and joins them with ", "; each one is
     * skipped when it is null or empty.
     */
    private String getRombergText() {
        String result = "";
        if (hasText(protocol.getRomberg1())) {
            result = "простая - " + protocol.getRomberg1();
        }
        if (hasText(protocol.getRomberg2())) {
            if (result.isEmpty()) {
                result = "сенсибилизированная - " + protocol.getRomberg2();
            } else {
                result = result + ", сенсибилизированная - " + protocol.getRomberg2();
            }
        }
        return result;
    }

    /**
     * Unlike orDash, this check does not trim, so text of only spaces counts as present here.
     */
    private boolean hasText(String text) {
        if (text != null && !text.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Builds "type surname name patronymic, post", then appends the certificate number and the
     * issuing hospital with its date only when those are non-blank.
     */
    private String getDoctorDescription() {
        String doctorType = "";
        if (protocol.getDoctorType() == null || protocol.getDoctorType() == 0) {
            doctorType = "врач ";
        } else if (protocol.getDoctorType() == 1) {
            doctorType = "фельдшер ";
        }
        DateFormat df = DateFormat.getDateInstance();
        StringBuilder builder = new StringBuilder();
        builder.append(doctorType);
        builder.append(protocol.getDoctorSurname());
        builder.append(" ");
        builder.append(protocol.getDoctorName());
        builder.append(" ");
        builder.append(protocol.getDoctorPatronymic());
        builder.append(", ");
        builder.append(protocol.getDoctorPost());
        if (protocol.getDoctorBlankNumber() != null && !protocol.getDoctorBlankNumber().trim().isEmpty()) {
            builder.append(", ");
            builder.append("удостоверение N ");
            builder.append(protocol.getDoctorBlankNumber());
        }
        if (protocol.getDoctorBlankHospital() != null && !protocol.getDoctorBlankHospital().trim().isEmpty()) {
            builder.append(", ");
            builder.append("выдано ");
            builder.append(protocol.getDoctorBlankHospital());
            if (protocol.getDoctorBlankDate() != null) {
                builder.append(" ");
                builder.append(df.format(protocol.getDoctorBlankDate()));
                builder.append("г.");
            }
        }
        return builder.toString();
    }

    /**
     * Returns "" when the device name is null, which orDash then shows as the dash line; otherwise
     * the text has the form "time; name number поверен до date[, погрешность: e]; результат -
     * result[ unit]".
     */
    private String formatDeviceRecord(String name, String number, String unit,
                                      Date checkDate, String result, Date time, String error) {
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT);
        StringBuilder builder = new StringBuilder();
        if(name==null) return "";
        String stCheckDate="";
        if(checkDate!=null)
           stCheckDate=df.format(checkDate);
        String stTime = "";
        if(time!=null)
            stTime=tf.format(time);
        String errorText="";
        if(error != null && !error.isEmpty())
            errorText = ", погрешность: "+error;
        if(unit.isEmpty())
            builder.append(stTime + "; "+name+" "+number+" поверен до "+stCheckDate+
                    errorText+"; результат - " + result);
        else
            builder.append(stTime + "; "+name+" "+number+" поверен до "+stCheckDate+
                    errorText+"; результат - " + result + " "+unit);
        return builder.toString();
    }

    /**
     * Calendar.MONTH is zero-based, so January is passed to the month name lookup as 0.
     */
    private void setDateFields(Date date) {
        if(date==null) return;
        Calendar cal=Calendar.getInstance();
        cal.setTime(date);
        String day=Integer.toString(cal.get(Calendar.DATE));
        String month= ProtocolFormatter.getMonthNameGenitive(cal.get(Calendar.MONTH));
        String year=Integer.toString(cal.get(Calendar.YEAR));
        preview.setText("DAY", day);
        preview.setText("MONTH", month);
        // Keeps only the last two digits of a four-digit year, e.g. 2023 gives "23".
        preview.setText("YEAR", year.substring(2, 4));
    }
}
