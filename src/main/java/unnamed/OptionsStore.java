/*
 * Holds two sets of key-value settings in one lazily created instance. Per-user settings live in a
 * file under the APPDATA folder, and program settings live in a file in the working directory;
 * both files are named options.dat. Each set is read from its UTF-8 file on first request and then
 * cached. Callers change the returned Properties in place and call the matching update method to
 * write them back. A missing user file is created with blank defaults, while a missing program
 * file makes the getter throw.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import ru.medsoftpro.updateProgs.ProgramProperties;

public class OptionsStore implements ProgramProperties {

    private Properties userProperties = null;
    private Properties programProperties = null;
    private String userOptionsPath;
    /**
     * Fixed when the instance is built, so a later change of user.dir does not move the file.
     */
    private String programOptionsPath = System.getProperty("user.dir") + File.separator + getOptionsFileName();
    private static OptionsStore instance = null;

    private OptionsStore() {
        // With APPDATA set to X, this gives X\JavaApplications\TestAlcohol\options.dat on Windows.
        userOptionsPath = getUserFolder() + getOptionsFileName();
    }

    public static OptionsStore getInstance() {
        // The first call creates the instance and later calls return it, so every caller shares
        // the same cached settings.
        if (instance == null) {
            instance = new OptionsStore();
        }
        return instance;
    }

    public static String getOptionsFileName() {
        return "options.dat";
    }

    public String getUserFolder() {
        return System.getenv("APPDATA") + File.separator + "JavaApplications" + File.separator + "TestAlcohol" + File.separator;
    }

    public Properties getUserProperties() {
        File f = new File(userOptionsPath);
        // On first use the file is created empty, and initDefaultUserProperties re-enters this
        // method. Because the file now exists, the inner call loads the empty file, fills in the
        // defaults and saves them; the outer call then finds userProperties set and returns it.
        if (!f.exists()) {
            createUserFileIfMissing();
            initDefaultUserProperties();
        }
        if (userProperties == null) {
            userProperties = new Properties();
            try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(userOptionsPath)), "UTF-8"))) {
                userProperties.load(br);
            } catch (FileNotFoundException ex) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                // Read failures are logged and rethrown unchecked. userProperties stays an empty
                // Properties, so a later call returns it without retrying the read.
                throw new RuntimeException(ex);
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            } catch (IOException ex) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            }
        }
        return userProperties;
    }

    public Properties getProgrammProperties() {
        if (programProperties == null) {
            // As with the user file, the empty Properties is assigned before loading, so later
            // calls after a failed read return it empty. No file is created here, so a missing
            // file throws.
            programProperties = new Properties();
            try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(programOptionsPath)), "UTF-8"))) {
                programProperties.load(br);
            } catch (FileNotFoundException ex) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            } catch (IOException ex) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            }
        }
        return programProperties;
    }

    /**
     * mkdirs creates every missing parent folder. A failure here is logged and rethrown unchecked.
     */
    public void createUserFileIfMissing() {
        File file = new File(userOptionsPath);
        if (!file.exists()) {
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException ex) {
                Logger.getLogger(OptionsStore.class.getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            }
        }
    }

    public void initDefaultUserProperties() {
        Properties prop = getUserProperties();

        // Each key gets an empty string, overwriting any value already loaded.
        prop.put("CODE", "");
        prop.put("DISTRICT", "");
        prop.put("STREET", "");
        prop.put("INDEX", "");
        prop.put("TELEPHON", "");
        prop.put("CORPORATE_NAME", "");
        prop.put("REGION", "");
        prop.put("LICENSION", "");
        prop.put("DATE_LICENSION", "");
        prop.put("VILLAGE", "");
        prop.put("KABINET", "");

        updateUserProperties();
    }

    public void updateUserProperties() {
        // Does nothing until getUserProperties has loaded the set. store rewrites the whole file
        // with an Options header and a timestamp comment.
        if (userProperties != null) {
            try (BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(userOptionsPath)), "UTF-8"))) {
                userProperties.store(wr, "Options");
            } catch (IOException ex) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            }
        }
    }

    public void updateProgrammProperties() {
        // Mirrors updateUserProperties for the program file.
        if (programProperties != null) {
            try (BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(programOptionsPath)), "UTF-8"))) {
                programProperties.store(wr, "Options");
            } catch (IOException ex) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            }
        }
    }
}
