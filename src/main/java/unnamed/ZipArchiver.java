/*
 * Packs a folder into a ZIP archive on a background thread. zipDbsFolderAsync checks that the
 * source folder exists, then starts a thread that runs createZip; createZip opens the archive
 * inside the target folder, and addFileToZip walks the tree, adding each regular file through
 * copyStream. Entry names are paths relative to the source folder's parent, so the folder's own
 * name is the first path segment. I/O errors are logged rather than thrown, so the caller only
 * learns of completion by joining the returned thread.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipArchiver {

    private void addFileToZip(String parent, File file, ZipOutputStream out) throws IOException {
        if (file.isFile()) {
            // Entry names are relative to the parent of the top-level item, so a zipped folder
            // keeps its own name as the first path segment.
            String fileName = file.getAbsolutePath().replace(parent, ""); //Убираем ненужную часть пути
            if (fileName.startsWith(File.separator)) {
                fileName = fileName.substring(1, fileName.length());
            }
            out.putNextEntry(new ZipEntry(fileName));
            copyStream(new FileInputStream(file), out);
            return;
        }
        // Directories get no entries of their own, so empty subfolders do not appear in the
        // archive.
        File[] listFiles = file.listFiles();
        for (File f : listFiles) {
            if (f.isDirectory()) {
                addFileToZip(parent, f, out);
            } else {
                String fileName = f.getAbsolutePath().replace(parent, ""); //Убираем ненужную часть пути
                if (fileName.startsWith(File.separator)) {
                    fileName = fileName.substring(1, fileName.length());
                }
                out.putNextEntry(new ZipEntry(fileName));
                copyStream(new FileInputStream(f), out);
            }
        }
    }

    /**
     * Copies until read returns -1 and closes only the input, leaving the zip stream open for the
     * next entry.
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = in.read(buffer)) >= 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
    }

    /**
     * A missing target folder returns before any archive is created, and failures are only logged,
     * so the caller is not told either way.
     */
    private void createZip(String folder, List<File> files, String zipFileName) {
        try {
            File dir=new File(folder);
            if(!dir.exists() || !dir.isDirectory()) return;
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(folder+File.separator+zipFileName));
            try {
                for (File file : files) {
                    // The parent path is the prefix removed from every entry name in this file's
                    // tree.
                    addFileToZip(file.getParent(), file, out);
                }
            } finally {
                // Closing the zip stream writes the archive's central directory, so it runs even
                // when adding an entry fails.
                out.close();
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(ZipArchiver.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ZipArchiver.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns at once with the started thread. A missing source folder means no thread is started
     * (null is returned) and nothing is reported.
     */
    public Thread zipDbsFolderAsync(String dbsFolderName, final String zipFolderName, final String zipName) {
        File dir=new File(dbsFolderName);
        if(!dir.exists() || !dir.isDirectory()) return null;
        final List<File> listDbsDir=new ArrayList<File>();
        listDbsDir.add(dir);
        Thread thread=new Thread(new Runnable(){
            @Override
            public void run(){
                createZip(zipFolderName, listDbsDir, zipName);
            }
        });
        thread.start();
        return thread;
    }

}
