package unnamed;

import java.io.File;

/**
 * Utility for migrating and restoring database files.
 * 
 */
public class DatabaseFileMigrator {

    /**
     * Prepares the database file for use.
     * @return true if the database file exists or was restored
     */
    private boolean prepareDatabase() {
        // "AlcoholDB" in the working directory is the live file. "_AlcoholDB" is the fallback
        // copy.
        File db = new File(System.getProperty("user.dir"), "AlcoholDB");
        // When the live file exists, any leftover underscore copy is deleted. The result of delete
        // is not checked.
        if (db.exists()) {
            File oldDb = new File(System.getProperty("user.dir"),"_AlcoholDB");
            if(oldDb.exists())
            {
                oldDb.delete();
            }
            return true;
        }

        File oldDb = new File(System.getProperty("user.dir"), "_AlcoholDB");
        if (oldDb.exists()) {
            // When only the copy exists, it is renamed into the live name.
            return oldDb.renameTo(new File(System.getProperty("user.dir"),"AlcoholDB"));
        }

        return false;
    }

    /**
     * Migrates options file if needed.
     */
    public void migrateOptions() {
        // Same scheme as prepareDatabase, applied to options.dat and _options.dat.
        File optionsFile = new File(System.getProperty("user.dir"), "options.dat");
        if (optionsFile.exists()) {
            File oldOptionsFile = new File(System.getProperty("user.dir"),"_options.dat");
            if(oldOptionsFile.exists())
            {
                oldOptionsFile.delete();
            }
            return;
        }

        File oldOptionsFile = new File(System.getProperty("user.dir"), "_options.dat");
        if (oldOptionsFile.exists()) {
            oldOptionsFile.renameTo(new File(System.getProperty("user.dir"),"options.dat"));
        }
    }

    /**
     * True when the live database file is missing and the fallback copy cannot take its place.
     */
    public boolean needsDatabaseSetup() {
        return !prepareDatabase();
    }
}
