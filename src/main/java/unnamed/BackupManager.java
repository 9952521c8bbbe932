/*
 * Keeps one shared manager that zips the AlcoholDB folder under the working directory into a
 * backup folder and then prunes old archives. Each call rereads the user properties from
 * OptionsStore: BACKUP_SAVE turns the work on, BACKUP_DBS_INTERVAL sets the period and
 * BACKUP_FILES_COUNT sets how many archives are kept. A backup is started either by the
 * scheduler's timer, through the inner listener, or by runBackupIfDue, which compares the date in
 * the newest archive's name with the current time. Both paths create the archive before pruning,
 * so the new file counts toward the kept number.
 */
package unnamed;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import ru.medsoftpro.util.InterformListener;

/**
 * Менеджер резервного копирования
 */
public class BackupManager {
    
    public String folder; //Папка для хранения резервных копий
    private BackupScheduler scheduler; //таймер для резервного копирования
    
    /**
     * Set by the first getInstance call; later calls return the same object, and the folder they
     * pass is ignored.
     */
    public static BackupManager instance = null; //singleton instance
    
    /** Конструктор */
    private BackupManager(String zipFolder) {
        this.folder = zipFolder;
        scheduler = new BackupScheduler(new BackupListener());
    }
    
    private BackupManager() {
        
    }
    
    public static BackupManager getInstance(String backupFolder) {
        if (instance == null) {
            instance = new BackupManager(backupFolder);
        }
        return instance;
    }
    
    public void startScheduler() {

        OptionsStore options = OptionsStore.getInstance();
        Properties prop = options.getUserProperties();        
        
        if (!Boolean.parseBoolean(prop.getProperty("BACKUP_SAVE", "false")))
            return;
        
        // Integer.parseInt throws NumberFormatException on a non-numeric value; the settings panel
        // only stores whole numbers from 1 to 600 here.
        Integer interval = Integer.parseInt(prop.getProperty("BACKUP_DBS_INTERVAL", "24"));
        
        scheduler.start(interval);
    }
    
    public void stopScheduler() {
        scheduler.stop();
    }
    
    /** зарезервировать БД, если настало его время */
    public void runBackupIfDue() {

        OptionsStore options = OptionsStore.getInstance();
        Properties prop = options.getUserProperties();
        if (!Boolean.parseBoolean(prop.getProperty("BACKUP_SAVE", "false")))
            return;
        
        Integer interval = Integer.parseInt(prop.getProperty("BACKUP_DBS_INTERVAL", "24"));
        // Null means the folder is missing or holds no archive, and then a backup is made at once.
        File lastFile = BackupFiles.findLatestBackup(folder);
        
        if (lastFile == null) {
            createBackup();
        } else {
            Date lastDate = BackupFiles.parseBackupDate(lastFile);
            
            Calendar cLastDate = Calendar.getInstance();
            cLastDate.setTime(lastDate);
            // With the latest archive stamped 10:00 and an interval of 24, a backup is due after
            // 10:00 the next day; when timeUnit is 111, it is due 24 seconds after 10:00.
            if (BackupScheduler.timeUnit == 111)
                cLastDate.add(Calendar.SECOND, interval);
            else
                cLastDate.add(Calendar.HOUR, interval);
            if (cLastDate.getTime().before(new Date())) {
                createBackup();
            }
        }
        // Pruning runs whether or not a backup was made on this call.
        deleteOldBackups();
    }
    
    /**
     * Called by the scheduler on its timer thread, so the zip and the pruning both run on that
     * thread.
     */
    class BackupListener implements InterformListener {
        @Override
        public void action(Object o) {
            createBackup();
            BackupManager.this.deleteOldBackups();
        }
    }
    
    private void deleteOldBackups() {   
        OptionsStore options = OptionsStore.getInstance();
        Properties prop = options.getUserProperties();        
        Integer count = Integer.parseInt(prop.getProperty("BACKUP_FILES_COUNT", "5"));
        
        List<File> listFiles = BackupFiles.listBackupFiles(folder);
        
        if (listFiles == null)
            return;
        
        // The list is sorted oldest first, so the oldest size minus count files are removed; with
        // 7 archives and count 5, i takes the values 0 and 1. When count is equal to or larger
        // than the size, nothing is deleted.
        for (int i = 0; i <= listFiles.size() - count - 1; i++) {
            File file = listFiles.get(i);
            if (file.exists())
                file.delete();
        }
    }
    
    private void createBackup() {
        ZipArchiver zipUtil = new ZipArchiver();
        
        if ("AlcoholDB" == null) {
            Logger.getLogger(this.getClass().getName()).log(Level.INFO, "horse init()",
                    "Невозможно получить имя базы данных для резервного копирования");
            return;
        }
        
        String dbsFolder = System.getProperty("user.dir") + File.separator + "AlcoholDB";
        // join blocks the caller until the zip is written, so on the timer thread the next sleep
        // begins only after the archive is done.
        Thread thread = zipUtil.zipDbsFolderAsync(dbsFolder, folder, BackupFiles.newBackupFileName());
        // архив должен появиться до удаления старых копий, иначе он не будет учтен
        try {
            if (thread != null)
                thread.join();
        } catch (InterruptedException ex) {
            // After an interrupt the method logs and returns, and the caller still prunes.
            Logger.getLogger(BackupManager.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
}
