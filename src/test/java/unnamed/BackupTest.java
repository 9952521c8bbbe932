/*
 * Checks the database backup manager end to end against a scratch folder under the working
 * directory. prepare empties the folder, turns backups on through the user options with an
 * interval of one and a limit of two archives, and clears the shared BackupManager instance so the
 * next use builds a manager from these options. restore stops that manager's scheduler and turns
 * backups off again. One test starts the whole controller and watches the startup backup, pruning
 * and the timer; the other calls the file-name helpers and the due check directly.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Резервные копии базы: при запуске, когда подошел срок, и по таймеру; хранится заданное число архивов. */
public class BackupTest {

    private File folder;
    private Properties options;

    @Before
    public void prepare() throws Exception {
        TestSupport.startProgram();
        folder = new File(System.getProperty("user.dir"), "backup-test");
        folder.mkdirs();
        // Leftovers from an earlier run are deleted, so the name lists asserted below hold only
        // files made here.
        for (File f : folder.listFiles()) {
            f.delete();
        }
        options = OptionsStore.getInstance().getUserProperties();
        options.setProperty("BACKUP_SAVE", "true");
        options.setProperty("BACKUP_DBS_FOLDER", folder.getPath());
        options.setProperty("BACKUP_DBS_INTERVAL", "1");
        options.setProperty("BACKUP_FILES_COUNT", "2");
        BackupManager.instance = null;
    }

    @After
    public void restore() {
        // If the scheduler were not stopped, its timer would keep writing archives into the folder
        // during later tests.
        if (BackupManager.instance != null) {
            BackupManager.instance.stopScheduler();
        }
        BackupManager.instance = null;
        // Puts back the time unit that the first test changes, so other tests get the scheduler's
        // usual timing.
        BackupScheduler.timeUnit = 100;
        options.setProperty("BACKUP_SAVE", "false");
        ProtocolDataAccess.closeSession();
    }

    @Test
    public void startWritesDueBackupTimerWritesNextAndOnlyCountIsKept() throws Exception {
        // Three dated archives plus one non-archive. With a limit of two, the startup backup must
        // leave the newest old archive, the new one and notes.txt.
        for (String name : new String[]{"dbs_20200101_1000.zip", "dbs_20200102_1000.zip", "dbs_20200103_1000.zip", "notes.txt"}) {
            Files.writeString(new File(folder, name).toPath(), "x");
        }
        BackupScheduler.timeUnit = 111; // интервал в секундах
        options.setProperty("BACKUP_DBS_INTERVAL", "2");
        // Constructing the controller runs the startup backup. Any MainFrame it leaves not showing
        // is disposed here.
        new MainController();
        for (Frame f : Frame.getFrames()) {
            if (f instanceof MainFrame && !f.isShowing()) {
                f.dispose();
            }
        }
        List<String> names = names();
        assertEquals(names.toString(), 3, names.size());
        // The two older archives are gone and the non-archive file is untouched. Sorting puts the
        // kept old archive first, the new one second and notes.txt last, since 'n' sorts after
        // 'd'.
        assertEquals(Arrays.asList("dbs_20200103_1000.zip", "notes.txt"), Arrays.asList(names.get(0), names.get(2)));
        File made = new File(folder, names.get(1));
        assertNotNull(BackupFiles.parseBackupDate(made));
        try (ZipFile zip = new ZipFile(made)) {
            assertNotNull(zip.getEntry("AlcoholDB/service.properties"));
        }
        // Deleting the fresh archive lets the timer's next backup show up again as the third name.
        // The loop waits up to 50 × 100 ms for it.
        assertTrue(made.delete());
        for (int i = 0; i < 50 && names().size() < 3; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(500); // архив дописан и лишние удалены
        names = names();
        assertEquals(names.toString(), 3, names.size());
        // The middle name is again a dated archive, the one the timer wrote.
        assertNotNull(BackupFiles.parseBackupDate(new File(folder, names.get(1))));
    }

    /** Имя dbs_yyyyMMdd_HHmm.zip, другие (dbs_2024.zip, notes.txt) не архивы; копия моложе интервала (часы) не делается. */
    @Test
    public void backupNamesAndNotDueSkip() throws Exception {
        // The expected name is built from the current minute, so a minute boundary between the two
        // calls would change it.
        String now = new SimpleDateFormat("yyyyMMdd_HHmm").format(new Date());
        assertEquals("dbs_" + now + ".zip", BackupFiles.newBackupFileName());
        assertEquals(new SimpleDateFormat("yyyyMMdd_HHmm").parse("20261214_1548"),
                BackupFiles.parseBackupDate(new File("dbs_20261214_1548.zip")));
        // A folder that does not exist gives null rather than an empty list.
        assertNull(BackupFiles.listBackupFiles(new File(folder, "нет").getPath()));
        String recent = "dbs_" + new SimpleDateFormat("yyyyMMdd_HHmm").format(new Date(System.currentTimeMillis() - 1800000)) + ".zip";
        for (String name : new String[]{"dbs_20251231_2300.zip", recent, "dbs_20240601_0900.zip", "dbs_2024.zip"}) {
            Files.writeString(new File(folder, name).toPath(), "x");
        }
        assertEquals(new File(folder, recent), BackupFiles.findLatestBackup(folder.getPath()));
        // The recent archive is half an hour old and prepare set the interval to one, so no new
        // file is written. The assertion below still shows the oldest dated archive removed to
        // keep the limit of two, while the undated dbs_2024.zip stays.
        BackupManager.getInstance(folder.getPath()).runBackupIfDue(); // полчаса назад при интервале 1 час
        assertEquals(Arrays.asList("dbs_2024.zip", "dbs_20251231_2300.zip", recent), names());
    }

    private List<String> names() {
        List<String> names = new ArrayList<>(Arrays.asList(folder.list()));
        names.sort(null);
        return names;
    }
}
