package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import ru.medsoftpro.util.SUtil;

/**
 * Single instance check using a file lock.
 * 
 */
public class SingleInstanceLock {

    // Holds the lock (and the open file) until the program exits.
    private static FileLock lock;
	
    private static File lockFile() {
        // The lock file sits in the working directory, so instances started from different
        // directories do not see each other.
        return new File(System.getProperty("user.dir"), "anuran.lock");
    }

    /**
     * Checks if another instance of the application is already running by trying 
     * to acquire an exclusive lock on a file in the user directory.
     *
     * @return true if another instance of the application is already running; false otherwise
     * @throws IOException in case anuran.lock file cannot be created
     */
    public static boolean isAlreadyRunning() throws IOException {
        File lockFile = lockFile();
        if (!lockFile.exists()) {
                lockFile.createNewFile();
        }
        RandomAccessFile lockAccess = new RandomAccessFile(lockFile, "rw");

        FileChannel channel = lockAccess.getChannel();
        // tryLock returns null when another process holds the lock. This instance keeps its lock
        // while the channel stays open.
        lock = channel.tryLock();
        if (lock == null) {
        	SUtil.Msgbox("Приложение уже запущено!");
            lockAccess.close();
            return true;
        } else {
            // The file is deleted on normal JVM exit, and only by the instance that holds the
            // lock.
            lockFile.deleteOnExit();
        }

        return false;
    }
    
}
