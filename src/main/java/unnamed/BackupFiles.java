package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Класс с методами для работы с архивными файлами
 */
public class BackupFiles {
    
    /** Возвращает имя нового файла с архивом, по шаблону dbs_*.zip */
    public static String newBackupFileName() {
        Date date = new Date();
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyyMMdd_HHmm");
        return "dbs_" + sdf.format(date) + ".zip";
    }
    
    /** Получает дату из названия архивного файла по шаблону dbs_*.zip. В случае ошибки парсинга возвращает null. */ 
    public static Date parseBackupDate(File file) {
        if (!isBackupFileName(file.getName()))
            return null;

        // The name filter guarantees a digits-only middle part, so only the prefix and suffix are
        // removed.
        String txt = file.getName().replace("dbs_", "").replace(".zip", "");
        Date date = null;

        try {
            // SimpleDateFormat is lenient by default, and the filter checks only digits, so month
            // 13 rolls into January of the next year instead of failing.
            date = new SimpleDateFormat("yyyyMMdd_HHmm").parse(txt);
            return date;
        } catch (ParseException ex) {
            Logger.getLogger(BackupFiles.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
    
    /** Сортировщик для файлов по дате
     */
    static class FileDateComparator implements Comparator {
        
        /** Сравнивает два файла с архивами по дате из их имен
         */
        public int compareByDate(File file1, File file2) {
            Date date1 = parseBackupDate(file1);
            Date date2 = parseBackupDate(file2);
            
            // Соответствуют формату
            return date1.compareTo(date2);
        }

        @Override
        public int compare(Object arg0, Object arg1) {
            // Разбираем параметры
            return compareByDate((File) arg0, (File) arg1);
        } 
    }
    
    /**
     * Ищет последний архивный файл с резервными копиями по дате в указанной папке
     * @return найденный файл, либо null в случае неудачи
     */
    public static File findLatestBackup(String folderName) {
        List<File> listFile = BackupFiles.listBackupFiles(folderName);
        if (listFile == null || listFile.isEmpty())
            return null;
        return listFile.get(listFile.size() - 1);
    }
    
    /**
     * Возвращает список архивных файлов в заданной папке. Список сортированный по дате от старых к новым
     * @return список файлов контейнеров
     */
    public static List<File> listBackupFiles(String folderName) {
        // находим файлы с архивами
        File dir = new File(folderName);
        if (!dir.exists() || !dir.isDirectory()) {
            return null;
        }

        // формируем список файлов
        List<String> list = Arrays.asList(dir.list(new BackupFileFilter()));
        List<File> listFile = new ArrayList<File>();
        for (String fileName : list) {
            listFile.add(new File(folderName, fileName));
        }
        // сортировка по дате
        Collections.sort(listFile, new FileDateComparator());
        return listFile;
    }
    
    /**
     * Класс, проверяющий имя файла на принадлежность формату имени файла с резервной копией
     */
    static class BackupFileFilter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String name) {
            if (BackupFiles.isBackupFileName(name))
                return true;
            else
                return false;
        }
        
    }

    /**
     * Проверяет, что имя файла соответствует шаблону имени файла резервной копии
     * @return true, если имя файла соответствует шаблону
     */
    private static boolean isBackupFileName(String txt) {
        // файл не соотвествует формату
        if (! (txt.startsWith("dbs_") && txt.endsWith(".zip")))
            return false;

        txt = txt.replace("dbs_", "").replace(".zip", "");
        // txt - формат yyyyMMdd_HHmm

        String regex = "^[0-9]{8}_[0-9]{4}$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(txt).matches();
    }
    
}
