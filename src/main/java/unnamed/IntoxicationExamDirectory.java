/*
 * Maps an integer exam index to a fixed set of exam categories and turns one category into display
 * text. The constructor fills the map once through populate, and after that it is only read.
 * buildMessage builds an HTML fragment from a category's number, person and basis text, while
 * getTypeShort and getPersonShort return the short fields. Each lookup returns an empty string for
 * a null index.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class IntoxicationExamDirectory {

    /**
     * Keyed by index and written only by populate during construction. The keys are 1 to 10 plus
     * 31, and key 31 holds the entry whose number text is 3-1, so the key and the shown number
     * differ for that entry.
     */
    private final Map<Integer, ExamType> examTypes = new HashMap<>();

    public IntoxicationExamDirectory() {
        populate();
    }

    /**
     * Joins a bold label, the entry number followed by ") ", the person text, a line break, a
     * second bold label and the basis text. For index 5 this gives the prefix, then "5) ", then
     * the worker description. A non-null index must be one of the keys in examTypes.
     */
    public String buildMessage(Integer index) {
        if (index == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        final ExamType examType = examTypes.get(index);
        text.append("<html><strong>Освидетельствование проводится в отношении: </strong> ");
        // The shown number comes from the entry rather than the key, so index 31 prints 3-1.
        text.append(examType.getNumber()).append(") ");
        text.append(examType.getPerson()).append("<br/>").append("<strong>Основание: </strong> ");
        text.append(examType.getType());
        text.append("<html>");
        return text.toString();
    }

    /**
     * Returns the short basis text, and several of these end with a number sign. Null handling and
     * the key precondition are the same as in buildMessage.
     */
    public String getTypeShort(Integer index) {
        if (index == null) {
            return "";
        }
        return examTypes.get(index).getTypeShort();
    }

    /**
     * Returns the short person category. Several entries share a value, for example keys 2 and 3
     * or keys 8 and 9, so this text alone does not identify an entry.
     */
    public String getPersonShort(Integer index) {
        if (index == null) {
            return "";
        }
        return examTypes.get(index).getPersonShort();
    }

    /**
     * Runs once from the constructor. Each entry passes the number, full person, short person,
     * full basis and short basis in that order. Putting the same key twice would replace the
     * earlier entry.
     */
    private void populate() {
        examTypes.put(1, new ExamType("1", "лица, которое управляет транспортным средством",
                "водитель", "протокол о направлении на медицинское освидетельствование",
                "протокол о направлении на медицинское освидетельствование №"));
        examTypes.put(2, new ExamType("2", "лица, совершившего административное правонарушение",
                "правонарушение", "протокол о направлении на медицинское освидетельствование",
                "протокол о направлении на медицинское освидетельствование №"));
        examTypes.put(3, new ExamType("3", "лица, результат медицинского освидетельствования которого необходим для подтверждения " +
                "либо опровержения факта совершения преступления или административного правонарушения, для расследования по уголовному делу, " +
                "для объективного рассмотрения дела об административном правонарушении", "правонарушение", "направление должностных лиц",
                "направление №"));
        // This entry's short basis has no number sign, unlike the entries whose basis is a
        // protocol or referral.
        examTypes.put(31, new ExamType("3-1", "лица, в отношении которого имеются достаточные основания полагать, что оно " +
                "находится в состоянии наркотического опьянения либо потребило наркотическое средство или психотропное вещество без назначения врача " +
                "либо новое потенциально опасное психоактивное вещество", "лицо в наркотическом опьянении",
                "постановление о направление на медицинское освидетельствование", "постановление"));
        examTypes.put(4, new ExamType("4", "военнослужащего или гражданина, призванного на военные сборы, в целях выявления состояния опьянения",
                "военнослужащий", "протокол о применении мер обеспечения производства по материалам дисциплинарном проступке", "протокол №"));
        examTypes.put(5, new ExamType("5", "работника, появившегося на работе с признаками опьянения", "работник",
                "направление работодателя", "направление №"));
        examTypes.put(6, new ExamType("6", "безработного, явившегося на перерегистрацию с признаками опьянения", "безработные",
                "направление органа службы занятости", "направление №"));
        examTypes.put(7, new ExamType("7", "самостоятельно обратившегося совершеннолетнего гражданина, несовершеннолетнего " +
                "старше возраста пятнадцати лет (в целях установления состояния алкогольного опьянения) или несовершеннолетнего, " +
                "приобретшего в соответствии с законодательством Российской Федерации полную дееспособность до достижения им восемнадцатилетнего возраста",
                "самостоятельно", "письменное заявление", "письменное заявление"));
        examTypes.put(8, new ExamType("8", "несовершеннолетнего, не достигшего возраста пятнадцати лет",
                "несовершеннолетний", "письменное заявление одного из его родителей или иного законного представителя", "письменное заявление"));
        examTypes.put(9, new ExamType("9", "несовершеннолетнего в целях установления состояния наркотического либо иного токсического опьянения",
                "несовершеннолетний", "письменное заявление одного из его родителей или иного законного представителя", "письменное заявление"));
        examTypes.put(10, new ExamType("10", "гражданина, признанного в установленном законом порядке недееспособным, " +
                "если такое лицо по своему состоянию не способно дать согласие на проведение в отношении него медицинского освидетельствования",
                "недееспособный", "письменное заявление одного из его родителей или иного законного представителя", "письменное заявление"));
    }

    /**
     * Immutable holder of one category's five text fields. As a non-static inner class, each
     * instance keeps a reference to the directory that created it.
     */
    class ExamType {

        private final String number;
        private final String person;
        private final String personShort;
        private final String type;
        private final String typeShort;

        /**
         * The argument order is number, person, short person, basis, short basis.
         */
        public ExamType(String number, String person, String personShort, String type, String typeShort) {
            this.number = number;
            this.person = person;
            this.personShort = personShort;
            this.type = type;
            this.typeShort = typeShort;
        }

        public String getPerson() {
            return person;
        }

        public String getPersonShort() {
            return personShort;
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
