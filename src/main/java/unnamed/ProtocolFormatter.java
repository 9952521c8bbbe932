package unnamed;

import alcohol.entity.Adress;
import alcohol.entity.Person;
import alcohol.entity.Protocol;
import alcohol.entity.User;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.SDataTextField;
import ru.medsoftpro.util.STimeTextField;
import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.ToupleTwo;

/**
 * Форматирование данных для отображения в протоколах
 */
public class ProtocolFormatter {
    /**
     * Проверка, отмечен ли в протоколе признак приказа 262
     * @param protocol протокол
     * @return признак
     */
    public static boolean hasOrder262(Protocol protocol) {
        // Null-safe unboxing. A missing flag counts as false.
        return protocol.getOrder262() != null && protocol.getOrder262();
    }
    
    /**
     * Получить надпись об изменении текущего протокола
     * @param item запись
     * @return надпись
     */
    public static String describeLastChange(Protocol item) {
        // No text for a missing record or a record with no change date.
        if (item == null || item.getDateLastChange() == null)
            return "";
            
        DateFormat dtf = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        StringBuilder text = new StringBuilder();
        
        text.append("Изменено: ")
                .append(dtf.format(item.getDateLastChange()));
        
        // The name of the user who made the change is added only when that user's id is set.
        if (item.getUserChangerId() != null) {
            text.append(" - ");
            User user = UserRepository.getUser(item.getUserChangerId());
            text.append(formatUserName(user));
        }
        return text.toString();
    }
    
    /**
     * Получить надпись об изменении текущей записи
     * @param item запись
     * @return надпись
     */
    public static String describePersonLastChange(Person item) {
        // No text for a missing record or a record with no change date.
        if (item == null || item.getDateLastChange() == null)
            return "";
            
        DateFormat dtf = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        StringBuilder text = new StringBuilder();
        
        text.append("Изменено: ")
                .append(dtf.format(item.getDateLastChange()));
        
        if (item.getUserChangerId() != null) {
            text.append(" - ");
            User user = UserRepository.getUser(item.getUserChangerId());
            text.append(formatUserName(user));
        }
        return text.toString();
    }  
    
    /**
     * Получить ФИО в виде строки из объекта
     * @param user данные
     * @return ФИО
     */
    public static String formatUserName(User user) {
        if (user == null)
            return "";
        
        return formatShortName(user.getSurname(), user.getName(), user.getPatronymic());
    }
     
    /**
     * Получить ФИО из строк
     * @param surname фамилия
     * @param name имя
     * @param patronymic отчество
     * @return ФИО
     */
    public static String formatFullName(String surname, String name, String patronymic) {
        StringBuilder builder = new StringBuilder();
        
        // Null parts are skipped. An empty patronymic is skipped too. The trailing space is cut
        // off by the final trim.
        if (surname != null)
            builder.append(surname).append(" "); 
        
        if (name != null)
            builder.append(name).append(" "); 
        
        if (patronymic != null && !patronymic.trim().isEmpty())
            builder.append(patronymic);
        else
            builder.append("");
                
        return builder.toString().trim();
    }
    
     /**
     * Получить сокращенное ФИО из строк
     * @param surname фамилия
     * @param name имя
     * @param patronymic отчество
     * @return ФИО
     */
    public static String formatShortName(String surname, String name, String patronymic) {
        StringBuilder builder = new StringBuilder();
        
        // Surname is written trimmed. Name and patronymic become initials from their first
        // character, e.g. ("Ivanov", "Ivan", "Petrovich") gives "Ivanov I.P.". Blank parts are
        // skipped.
        if (surname != null && !surname.trim().isEmpty())
            builder.append(surname.trim()).append(" "); 
        
        if (name != null && !name.trim().isEmpty())
            builder.append(name.substring(0, 1)).append("."); 
        
        if (patronymic != null && !patronymic.trim().isEmpty())
            builder.append(patronymic.substring(0, 1)).append(".");
        else
            builder.append("");
                
        return builder.toString().trim();
    }
    
    /**
     * Получить текстовое представление адреса
     * @param adress адрес
     * @return адрес
     */
    public static String formatAddress(Adress adress) {    
        // Non-empty parts are joined with ", " and the trailing separator is removed. Only region
        // "R" and house "5" give "R, 5". An address with no parts gives "".
        if (adress == null)
            return "";
        
        StringBuilder builder = new StringBuilder();
        String comma = ", ";
        
        appendPart(builder, adress.getRegion(), comma);
        appendPart(builder, adress.getDistrict(), comma);
        appendPart(builder, adress.getVillage(), comma);
        appendPart(builder, adress.getStreet(), comma);
        appendPart(builder, adress.getHouse(), comma);
        appendPart(builder, adress.getFlat(), comma);

        String result = builder.toString();
        if (result.endsWith(comma))
            result = result.substring(0, result.length() - comma.length());
        
        return result;
    }
    
    /**
     * Получить текстовое представление адреса
     * @param adress адрес
     * @return адрес
     */
    public static String formatAddressWithoutRegion(Adress adress) {    
        if (adress == null)
            return "";
        
        StringBuilder builder = new StringBuilder();
        String comma = ", ";
        
        // Same as formatAddress, but starts from the village, leaving out region and district.
        appendPart(builder, adress.getVillage(), comma);
        appendPart(builder, adress.getStreet(), comma);
        appendPart(builder, adress.getHouse(), comma);
        appendPart(builder, adress.getFlat(), comma);

        String result = builder.toString();
        if (result.endsWith(comma))
            result = result.substring(0, result.length() - comma.length());
        
        return result;
    }
    
    /**
     * Добавление секции в текст
     * @param sb ссылка на текст
     * @param text данные
     * @param separator разделитель
     */
    public static void appendPart(StringBuilder sb, String text, String separator) {
        // Only null and "" are skipped. Whitespace-only text is appended with its separator.
        if (text == null || text.isEmpty())
            return;
            
        sb.append(text).append(separator);
    }
    
    /**
     * Преобразование неполных полей в строку
     */
    public static void normalizeDateField(java.awt.Component component) {
        if (component instanceof SDataTextField) {
            SDataTextField field = (SDataTextField) component;
            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
            // An untouched mask means nothing was entered. The value is cleared and no parse or
            // commit is tried.
            if (field.getText().equals("__.__.____")){
                field.setValue("");
                return;
            }
            // The parse result is not used. A parse failure is only logged, and commitEdit is
            // still attempted.
            try {
                df.parse(field.getText());
            } catch (ParseException ex) {
                Logger.getLogger(ProtocolFormatter.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                field.commitEdit();
            } catch (ParseException ex) {
                Logger.getLogger(ProtocolFormatter.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Преобразование неполных полей в строку
     */
    public static void normalizeTimeField(java.awt.Component component) {
        if (component instanceof STimeTextField) {
            STimeTextField field = (STimeTextField) component;
            DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT);
        
            // An untouched time mask means nothing was entered. The value is cleared and no parse
            // or commit is tried.
            if (field.getText().equals("__:__")){
                field.setValue("");
                return;
            }
            // A parse or commit failure is logged and not thrown to the caller.
            try {
                df.parse(field.getText());
            } catch (ParseException ex) {
                Logger.getLogger(ProtocolFormatter.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                field.commitEdit();
            } catch (ParseException ex) {
                Logger.getLogger(ProtocolFormatter.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Преобразование неполной даты в дату без текста
     */
    public static void normalizeAllFields(ru.medsoftpro.util.ComponentsManager comps) {
        // Only time and date fields are normalized. Components of other types are left as they
        // are.
        for (String name : comps.getMapComponents().keySet()) {
            java.awt.Component comp = comps.getMapComponents().get(name);
            if (comp instanceof STimeTextField) {
                normalizeTimeField(comps.getMapComponents().get(name));
            } else if(comp instanceof SDataTextField) {
                normalizeDateField(comps.getMapComponents().get(name));
            }
        }
    }
    
    public static String formatNonEmptyName(String surname, String name, String patronymic) {
        StringBuilder result = new StringBuilder("");
        
        // Unlike formatFullName, empty strings are skipped for every part. Parts are appended
        // untrimmed.
        if (!isBlankText(surname)) {
            result.append(surname);
            result.append(" ");
        }
        
        if (!isBlankText(name)) {
            result.append(name);
            result.append(" ");
        }
        
        if (!isBlankText(patronymic)) {
            result.append(patronymic);
        }
        
        return result.toString().trim();
    }
    
    /**
     * Сравнение дат, заданных строками; пустая строка считается меньше любой даты
     */
    public static int compareDates(String stDate1, String stDate2) {
        // Both arguments must be non-null. An empty string sorts before any date, and two empty
        // strings are equal.
        if (stDate1.equals("") && stDate2.equals(""))
            return 0;
        if (stDate1.equals("") && !stDate2.equals(""))
            return -1;
        if (!stDate1.equals("") && stDate2.equals(""))
            return 1;
        
        // Non-empty strings may carry a time after a space. Both are compared as full date-time
        // values.
        Date date1 = parseDateTime(stDate1);
        Date date2 = parseDateTime(stDate2);
        
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        
        return cal1.compareTo(cal2);
    }
    
    /**
     * Разбор строки вида "дата" или "дата время"
     */
    public static Date parseDateTime(String st) {
        // Only the first space splits date from time. Text without a space is read as a date
        // alone.
        int index = st.indexOf(" ");
        
        if (index == -1)
           return SUtil.stringToDate(st);
        
        String stDate = st.substring(0, index);
        String stTime = st.substring(index + 1, st.length());
        
        return combineDateTime(stDate, stTime);
    }
    
    /**
     * Проверка, что файл занят и не может быть открыт для записи
     * @param file проверяемый файл
     * @return true, если файл существует и недоступен для записи
     */
    public static boolean isFileLocked(File file) {
        // A file that does not exist is never reported as locked.
        if (!file.exists())
            return false;
        
        FileOutputStream fw = null;
       
        // A file that cannot be opened for writing counts as locked. It is opened for appending, so
        // its content stays; if it opens, the stream is closed at once and the file counts as free.
        try {
            fw = new FileOutputStream(file, true);
        } catch (FileNotFoundException ex) {
            return true;
        }

        if (fw != null) {
            try {
                fw.close();
            } catch (IOException ex) {
                Logger.getLogger("alcohol.utilities.AlcUtil").log(Level.SEVERE, null, ex);
            }
        }
            
        return false;
    }
    
    /**
     * Проверка, что строка пустая или отсутствует
     */
    public static Boolean isBlankText(String st) {
        // Whitespace-only text is not counted as blank.
        if (st == null || st.equals(""))
            return true;
        else
            return false;                    
    }
    
    /**
     * Получить представление результата поверки
     * @param name название инструмента
     * @param number номер
     * @param unit единица измерения результата
     * @param checkDate дата, до которой действует поверка
     * @param verificationDate дата последней поверки
     * @param result результат
     * @param time время получения результата
     * @param error погрешность
     * @return текст
     */
    public static String formatCheckupEntry(String name, String number, String unit, Date checkDate, Date verificationDate, 
            String result, Date time, String error) {
        // Time uses a fixed "HH:mm" pattern whatever the locale. A new formatter is made on each
        // call because SimpleDateFormat keeps state and is not thread-safe.
        SimpleDateFormat tf = new SimpleDateFormat("HH:mm");
        StringBuilder sb = new StringBuilder();
        
        // Order of parts: time, instrument description, result, unit. The unit is appended even
        // when there is no result.
        if (time != null)
            sb.append(tf.format(time)).append("; ");
        
        sb.append(formatInstrumentInfoWithError(name, number, checkDate, verificationDate, error));
        
        if (result != null && !result.isEmpty()) {
            sb.append("; результат - ").append(result);
        }
        
        if (unit != null && !unit.isEmpty()) 
            sb.append(" ").append(unit);
        
        return sb.toString().trim();
    }

    /**
     * Получить описание поверки
     * @param name имя
     * @param number номер
     * @param checkDate дата, до которой действует поверка
     * @param verificationDate дата последней поверки
     * @return описание
     */
    public static String formatInstrumentInfo(String name, String number, Date checkDate, Date verificationDate)  {
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        StringBuilder sb = new StringBuilder();
        
        if (name != null && !name.isEmpty())
            sb.append(name);
        
        if (number != null && !number.isEmpty())
            sb.append(" ").append(number);
        
        if (verificationDate != null)
            sb.append(", дата последней поверки: ").append(df.format(verificationDate));
        
        if (checkDate != null)
            sb.append(", поверен до: ").append(df.format(checkDate));
        
        return sb.toString().trim();
    }

    /**
     * Получить описание поверки
     * @param name имя
     * @param number номер
     * @param checkDate дата, до которой действует поверка
     * @param verificationDate дата последней поверки
     * @param error погрешность
     * @return описание
     */
    public static String formatInstrumentInfoWithError(String name, String number, Date checkDate, Date verificationDate, String error)  {
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        StringBuilder sb = new StringBuilder();
        
        if (name != null && !name.isEmpty())
            sb.append(name);
        
        if (number != null && !number.isEmpty())
            sb.append(" ").append(number);
        
        if (verificationDate != null)
            sb.append(", дата последней поверки: ").append(df.format(verificationDate));
        
        if (checkDate != null)
            sb.append(", поверен до: ").append(df.format(checkDate));
        
        if (error != null && !error.isEmpty())
            sb.append(", погрешность: ").append(error);        
        
        return sb.toString().trim();
    }    
    
    /**
     * Заголовок юридического лица
     * @return текст
     */
    public static String buildCorporateHeader() {
        // Lines of the header are separated by "\n\r". The address and licence lines are added
        // only when not empty.
        String lineBreak = "\n\r";
        StringBuilder builder = new StringBuilder();
        
        appendSetting(builder, "CORPORATE_NAME", "");
        
        String adress = buildAddressLine();
        if (!adress.isEmpty()) {
            builder.append(lineBreak);
            builder.append(adress);
        }
        String licension = KeyValueStore.getValueOrDefault("LICENSION", "").trim();
        if (!licension.isEmpty()) {
            builder.append(lineBreak);
            // The "Лицензия N: " prefix is added only when the configured value does not already
            // start with that word, compared case-insensitively.
            if (!licension.toLowerCase().startsWith("лицензия"))
                builder.append("Лицензия N: ");
            
            builder.append(KeyValueStore.getValue("LICENSION"));
            // The licence date is appended only when DATE_LICENSION is set to non-blank text.
            if (!KeyValueStore.getValueOrDefault("DATE_LICENSION", "").trim().isEmpty()) {
                builder.append(", от ");
                builder.append(KeyValueStore.getValue("DATE_LICENSION"));
                builder.append(" г.");
            }
        }
        
        String res = builder.toString().trim();
        if (res.endsWith(","))
            res = res.substring(0, res.length() - 1);
        return res;
    }
    
    /**
     * Заголовок адреса
     * @return адрес
     */
    public static String buildAddressLine() {
        StringBuilder builder = new StringBuilder();
        
        // INDEX through VILLAGE are each followed by ", " and STREET by nothing, so a full address
        // ends without a separator.
        appendSetting(builder, "INDEX", ", ");
        appendSetting(builder, "REGION", ", ");
        appendSetting(builder, "DISTRICT", ", ");
        appendSetting(builder, "VILLAGE", ", ");
        appendSetting(builder, "STREET", "");
        
        if (!KeyValueStore.getValueOrDefault("TELEPHON", "").trim().isEmpty()) {
            // Without a street the last part already ends with ", ".
            builder.append(builder.toString().endsWith(", ") ? "тел: " : ", тел: ");
            builder.append(KeyValueStore.getValue("TELEPHON"));
        }
        
        String res = builder.toString().trim();
        // Removes the comma left by the last part when the street is not set. With only INDEX
        // "123" the text "123, " trims to "123," and then becomes "123".
        if (res.endsWith(","))
            res = res.substring(0, res.length() - 1);
        return res;
    }
    
    /**
     * Добавление значения настройки в текст, если оно задано
     */
    public static void appendSetting(StringBuilder sb, String key, String separator) {
        // The setting is trimmed. A missing or blank setting adds nothing, not even the separator.
        String line = KeyValueStore.getValueOrDefault(key, "").trim();
        if (line.isEmpty())
            return;
        sb.append(line).append(separator);
    }
    
    /**
     * Чтение даты и времени
     * @param fieldDate код даты
     * @param fieldTime код времени
     * @return дата
     */
    public static Date readDateTime(ComponentsManager comps, String fieldDate, String fieldTime) {
        // Both fields must hold a value. The date text is read by SUtil.stringToDate and the time
        // as "HH:mm".
        String d = comps.getFormattedTextField(fieldDate).getValue().toString();
        String t = comps.getFormattedTextField(fieldTime).getValue().toString();
        
        return combineDateTime(d, t);
    }
    
    /**
     * Запись даты и времени в поля
     * @param date дата
     */
    public static void writeDateTime(ComponentsManager comps, Date date, String fieldDate, String fieldTime) {
        // A null date writes "" to both fields.
        ToupleTwo<String, String> dateTime = splitDateTime(date);
        comps.getFormattedTextField(fieldDate).setValue(dateTime.first);
        comps.getFormattedTextField(fieldTime).setValue(dateTime.second);           
    }
    
    /**
     * Объединение даты и времени из строк в одну дату
     * @param date дата
     * @param time время
     * @return дата
     */
    public static Date combineDateTime(String date, String time) {
        if (date == null || time == null || date.isEmpty() || time.isEmpty())
            return null;
            
        Date d = SUtil.stringToDate(date); 
        
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        
        Calendar result = Calendar.getInstance();
        result.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
                Integer.parseInt(time.substring(0, 2)), Integer.parseInt(time.substring(3, 5)), 0);

        return result.getTime();
    }
    
    /**
     * Получение из даты информации в читаемом формате
     * @param date дата
     * @return дата
     */
    public static ToupleTwo<String, String> splitDateTime(Date date) {
        // A null date gives two empty strings.
        if (date == null)
            return new ToupleTwo<>("", "");
        
        DateFormat df = DateFormat.getDateInstance();
        DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT);  
        
        String time = tf.format(date);
        // A short time of four characters gets a leading zero, e.g. "9:05" becomes "09:05", so
        // that combineDateTime can read hours and minutes at fixed positions.
        if (time.length() == 4)
            time = "0" + time;

        return new ToupleTwo<>(df.format(date), time);
    }

    /**
     * Описание пациента
     * @param p данные пациента
     * @return описание пациента
     */
    public static String buildPersonCard(Person p) {
        DateFormat df = DateFormat.getDateInstance();
        StringBuilder txt = new StringBuilder();
        txt.append("<html>");
        txt.append("<b>").append("Пациент: ").append("</b>");
        txt.append(formatNonEmptyName(p.getSurname(), p.getName(), p.getPatronymic()));
        txt.append(", ");
        txt.append(df.format(p.getDateBirth()));
        txt.append(" г.р.");
        txt.append("<br/>"); 
        
        txt.append("<b>").append("Адрес: ").append("</b>");
        txt.append(formatAddress(p.getAdress()));
        txt.append("<br/>");
        txt.append("<b>").append("Место работы: ").append("</b>");
        txt.append(describeWorkplace(p));           
        txt.append("</html>");
        return txt.toString();
    }

    /**
     * Описание места работы
     * @param person пациент
     * @return описание
     */
    public static String describeWorkplace(Person person) {
        StatusDictionary socStatus = new StatusDictionary();

        // A missing social status is treated the same as status 1 and described by the dictionary
        // text for 1.
        if (person.getSocStatus() == null || person.getSocStatus() == 1)
            return socStatus.getStatus(1);
        
        StringBuilder text = new StringBuilder();
        
        // Without a work table the description is empty. " - " is placed only when both address
        // and speciality are non-empty.
        if (person.getWorkTable() != null) {
            String workAdress = person.getWorkTable().getWorkAdress();
            String workSpec = person.getWorkTable().getWorkSpec();

            if (workAdress != null)
                text.append(workAdress);

            if (workSpec != null && !workSpec.isEmpty() &&
                    workAdress != null && !workAdress.isEmpty())
                text.append(" - ");

            if (workSpec != null)
                text.append(workSpec);
        }
        
        return text.toString();
    }

    /**
     * Текст выделенной кнопки в группе
     * @param bg группа кнопок
     * @return текст
     */
    public static String getSelectedButtonText(ButtonGroup bg) {
        // Every button in the group must be a JCheckBox. The text of the first selected one is
        // returned, or "" if none is selected.
        for (Enumeration elements = bg.getElements(); elements.hasMoreElements();) {
            JCheckBox cb = (JCheckBox) elements.nextElement();
            if (cb.isSelected())
                return cb.getText();
        }
        return "";
    }

    /**
     * Склейка набора строк
     * @param words массив слов
     * @return строка
     */
    public static String joinWords(String[] words) {
        StringBuilder builder = new StringBuilder();
        // Elements must be non-null. Empty words are skipped, so {"a", "", "b"} gives "a, b".
        for (String word : words) {
            if (!word.isEmpty()) {
                builder.append(word);
                builder.append(", ");
            }
        }
        String res = builder.toString().trim();
        if (res.endsWith(","))
            res = res.substring(0, res.length() - 1);
        return res;
    }

    /**
     * Склейка выделенных кнопок в строку с разделителями
     * @param cbs массив кнопок
     * @return строка
     */
    public static String joinSelectedCheckBoxes(JCheckBox[] cbs) {
        StringBuilder builder = new StringBuilder();
        // Texts of selected boxes are joined in array order with ", ", and the trailing comma is
        // removed.
        for (JCheckBox cb : cbs) {
            if (cb.isSelected()) {
                builder.append(cb.getText());
                builder.append(", ");
            }
        }
        String res = builder.toString().trim();
        if (res.endsWith(","))
            res = res.substring(0, res.length() - 1);
        return res;
    }

    /**
     * Получить название месяца
     * @param i номер месяца, 0 - январь
     * @return месяц
     */
    public static String getMonthName(int i) {
        String[] monthes = {"январь", "февраль", "март",
        "апрель", "май", "июнь",
        "июль", "август", "сентябрь",
        "октябрь", "ноябрь", "декабрь"};
        // Index is zero-based like Calendar.MONTH and must be 0 to 11.
        return monthes[i];
    }

    /**
     * Получить название месяца в родительном падеже
     * @param i номер месяца, 0 - январь
     * @return месяц
     */
    public static String getMonthNameGenitive(int i) {
        String[] monthes = {"января", "февраля", "марта",
        "апреля", "мая", "июня",
        "июля", "августа", "сентября",
        "октября", "ноября", "декабря"};
        // The genitive form is used after a day number, e.g. "5 мая". The index must be 0 to 11.
        return monthes[i];
    }
}
