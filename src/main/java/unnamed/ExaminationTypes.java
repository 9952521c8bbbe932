/*
 * Holds a fixed catalogue of eleven categories of people who may be sent for a medical examination
 * for intoxication, keyed by the integers 1 to 11. Each entry has a long and a short wording of
 * the person category and of the document that serves as grounds. The constructor fills the map
 * once, and the three lookup methods only read from it afterwards. describe builds an HTML
 * fragment with the full wording, while the two short getters return the abbreviated labels.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ExaminationTypes {

    /**
     * Keys run from 1 through 11 and are set only by populate; nothing in this class changes the
     * map after construction.
     */
    private final Map<Integer, ExaminationType> types = new HashMap<>();

    public ExaminationTypes() {
        // Must run in the constructor because every lookup assumes the map is already filled.
        populate();
    }

    /**
     * A null index gives an empty string, but any key outside 1 to 11 makes get return null, and
     * the first getter call then throws NullPointerException.
     */
    public String describe(Integer index) {
        if (index == null) return "";
        StringBuilder text = new StringBuilder();
        ExaminationType typeExam = types.get(index);
        // Example: index 6 yields the bold heading, then "6) " and the worker category, a line
        // break, then the bold grounds heading and the employer's referral.
        text.append("<html><strong>Освидетельствование проводится в отношении: </strong> ");
        // The printed number comes from the stored string, not from index, so it matches only
        // because populate keeps each number equal to its key.
        text.append(typeExam.getNumber()).append(") ");
        text.append(typeExam.getPersonType()).append("<br/>")
            .append("<strong>Основание: </strong> ");
        text.append(typeExam.getType());
        text.append("</html>");
        return text.toString();
    }

    /**
     * Same null and missing-key behaviour as describe; for example, index 3 returns the short
     * referral-number label.
     */
    public String getTypeShort(Integer index) {
        if (index == null) return "";
        return types.get(index).getTypeShort();
    }

    /**
     * Several keys share a short label, so the result cannot be mapped back to one key: 2 and 3
     * both give the offence label, and 8 and 9 both give the minor label.
     */
    public String getPersonTypeShort(Integer index) {
        if (index == null) return "";
        return types.get(index).getPersonTypeShort();
    }

    /**
     * Each entry's first argument repeats its map key as a string; changing one without the other
     * makes describe print a number that differs from the key used for lookup.
     */
    private void populate() {
        types.put(1, new ExaminationType(
                "1",
                "лица, которое управляет транспортным средством",
                "водитель",
                "протокол о направлении на медицинское освидетельствование",
                "протокол о направлении на медицинское освидетельствование №"
        ));

        types.put(2, new ExaminationType(
                "2",
                "лица, совершившего административное правонарушение",
                "правонарушение",
                "протокол о направлении на медицинское освидетельствование",
                "протокол о направлении на медицинское освидетельствование №"
        ));

        types.put(3, new ExaminationType(
                "3",
                "лица, результат медицинского освидетельствования которого необходим для подтверждения либо опровержения факта совершения преступления или административного правонарушения, для расследования по уголовному делу, для объективного рассмотрения дела об административном правонарушении",
                "правонарушение",
                "направление должностных лиц",
                "направление №"
        ));

        types.put(4, new ExaminationType(
                "4",
                "лица, в отношении которого имеются достаточные основания полагать, что оно находится в состоянии наркотического опьянения либо потребило наркотическое средство или психотропное вещество без назначения врача либо новое потенциально опасное психоактивное вещество",
                "лицо в наркотическом опьянении",
                "постановление о направление на медицинское освидетельствование",
                "постановление"
        ));

        types.put(5, new ExaminationType(
                "5",
                "военнослужащего или гражданина Российской Федерации, призванного на военные сборы, в целях выявления состояния опьянения ",
                "военнослужащий",
                "протокол о применении мер обеспечения производства по материалам о дисциплинарном проступке",
                "протокол №"
        ));

        types.put(6, new ExaminationType(
                "6",
                "работника, появившегося на работе с признаками опьянения",
                "работник",
                "направление работодателя",
                "направление №"
        ));

        types.put(7, new ExaminationType(
                "7",
                "самостоятельно обратившегося совершеннолетнего гражданина, несовершеннолетнего старше возраста 15 лет (в целях установления состояния алкогольного опьянения) или несовершеннолетнего, приобретшего в соответствии с законодательством Российской Федерации полную дееспособность до достижения им восемнадцатилетнего возраста",
                "самостоятельно",
                "письменное заявление",
                "письменное заявление"
        ));

        // Entries 7 to 10 share the same short grounds label, a written application, while the
        // full wording for 8 to 10 names who submits it.
        types.put(8, new ExaminationType(
                "8",
                "несовершеннолетнего, не достигшего возраста 15 лет (за исключением случая, установленного подпунктом 9 настоящего пункта, а также установленных законодательством Российской Федерации случаев приобретения несовершеннолетними полной дееспособности до достижения ими восемнадцатилетнего возраста)",
                "несовершеннолетний",
                "письменное заявление одного из его родителей или иного законного представителя ",
                "письменное заявление"
        ));

        types.put(9, new ExaminationType(
                "9",
                "несовершеннолетнего в целях установления состояния наркотического либо иного токсического опьянения (за исключением установленных законодательством Российской Федерации случаев приобретения несовершеннолетними полной дееспособности до достижения ими восемнадцатилетнего возраста) ",
                "несовершеннолетний",
                "письменное заявление одного из его родителей или иного законного представителя",
                "письменное заявление"
        ));
        types.put(10, new ExaminationType(
                "10",
                "лица, признанного в установленном законом порядке недееспособным, если такое лицо по своему состоянию не способно дать согласие на проведение в отношении него медицинского освидетельствования",
                "недееспособный",
                "письменное заявление законного представителя",
                "письменное заявление"
        ));
        types.put(11, new ExaminationType(
                "11",
                "безработного, явившегося на перерегистрацию с признаками опьянения",
                "безработный",
                "направление органа службы занятости",
                "направление №"
        ));
    }

    /**
     * Immutable record of one category. It is a non-static inner class, so each instance also
     * holds a reference to its enclosing ExaminationTypes.
     */
    class ExaminationType {
        private final String number;
        private final String personType;
        private final String personTypeShort;
        private final String type;
        private final String typeShort;

        /**
         * The argument order is number, full person category, short person label, full grounds,
         * short grounds. populate passes them by position, so swapping two strings silently
         * mislabels an entry.
         */
        public ExaminationType(String number, String personType, String personTypeShort, String type, String typeShort) {
            this.number = number;
            this.personType = personType;
            this.personTypeShort = personTypeShort;
            this.type = type;
            this.typeShort = typeShort;
        }

        public String getPersonType() {
            return personType;
        }

        public String getPersonTypeShort() {
            return personTypeShort;
        }

        public String getType() {
            return type;
        }

        public String getTypeShort() {
            return typeShort;
        }

        public String getNumber() {
            return number;
        }
    }

}
