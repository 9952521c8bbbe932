/*
 * Reads two property files from the working directory and handles them in different ways when they
 * fail. A failed read of the options file throws. The connection file is instead created with
 * defaults when absent, and read failures leave it empty. Connection settings are loaded lazily
 * into one cached Properties object. That object can be edited through getProperties, replaced
 * from disk by reloadProperties, or written back by saveProperties. testConnection and the
 * database-version methods do not use the cache.
 */
package unnamed;

import alcohol.entity.Marker;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Settings come from the options file and client_connection.dat in the working directory; the
 * database version is kept as the client name of the Marker with code -2.
 */
public class ClientConnectionConfig {

    /**
     * Stays null until getProperties or reloadProperties runs. While it is null, saveProperties
     * writes nothing.
     */
    private Properties properties = null;

    /**
     * Читает флаг USE_SERVER из файла настроек
     */
    public boolean isServerUsed() {
        Properties prop = loadSettings();
        // The file is read again on every call. A missing key counts as "FALSE". parseBoolean
        // accepts only "true", in any case, so any other text also gives false.
        String useServer = prop.getProperty("USE_SERVER", "FALSE");
        return Boolean.parseBoolean(useServer);
    }

    public Properties loadSettings() {
        String fileName = System.getProperty("user.dir") + File.separator + OptionsStore.getOptionsFileName();
        Properties prop = new Properties();
        // Reading through a UTF-8 reader lets values hold non-Latin text, which Properties would
        // not decode from a raw byte stream.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(fileName)), "UTF-8"))) {
            prop.load(br);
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
        return prop;
    }

    public String getDatabaseVersion() {
        Marker marker = MarkerDataAccess.getMarkerByCode(Integer.valueOf(-2));
        if (marker != null) {
            // The stored name is trimmed. Null means no marker with code -2 exists yet.
            return marker.getClientName().trim();
        }
        return null;
    }

    public void setDatabaseVersion(String version) {
        // The version must be non-null because it is trimmed. If no marker exists, one is created
        // with client code -2. The marker is saved in both cases.
        Marker marker = MarkerDataAccess.getMarkerByCode(Integer.valueOf(-2));
        if (marker != null) {
            marker.setClientName(version.trim());
        } else {
            marker = new Marker();
            marker.setClientCode(-2);
            marker.setClientName(version.trim());
        }
        MarkerDataAccess.saveMarker(marker);
    }

    public boolean testConnection(String url) {
        // Driver, user and password come freshly from the file, not from the cached properties, so
        // unsaved edits made through getProperties are ignored here. Only the URL comes from the
        // caller.
        Properties prop = loadConnectionProperties();
        Connection connection = null;
        boolean result = true;
        try {
            String driver = prop.getProperty("hibernate.connection.driver_class");
            String user = prop.getProperty("hibernate.connection.username");
            String pass = prop.getProperty("hibernate.connection.password");
            // Loading the driver class registers it with DriverManager before the connect attempt.
            // A null or unknown class name ends the attempt.
            Class.forName(driver);
            connection = DriverManager.getConnection(url, user, pass);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
            result = false;
        } catch (SQLException ex) {
            // A missing driver or a failed connect makes the result false.
            result = false;
        } finally {
            // The connection serves only as a probe and is closed right away. A failure to close
            // is logged but does not change the result.
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(ClientConnectionConfig.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return result;
    }

    public Properties getProperties() {
        // The first call reads the file, creating it with defaults if it is absent. Later calls
        // return the same object, so changes made to it are shared until reload or save.
        if (properties == null) {
            properties = loadConnectionProperties();
        }
        return properties;
    }

    private Properties loadConnectionProperties() {
        File file = new File(System.getProperty("user.dir"), "client_connection.dat");
        // The default file is created before the read, so a first run gets usable settings rather
        // than an empty set.
        if (!file.exists()) {
            createDefaultFile(file);
        }

        Properties result = new Properties();
        // Unlike loadSettings, read failures here are only logged, and an empty Properties is
        // returned.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream("client_connection.dat"), "UTF-8"))) {
            result.load(br);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }
        return result;
    }

    private void createDefaultFile(File file) {
        if (!file.exists()) {
            try {
                file.createNewFile();

                // Default connection contents in properties format. Colons and backslashes in the
                // URL value are escaped as that format needs, and the Java literal doubles each
                // backslash again.
                String txt = "#Options\n"
                        + "#Thu Jul 21 09:20:00 YEKT 2022\n"
                        + "hibernate.c3p0.timeout=300\n"
                        + "hibernate.connection.driver_class=org.apache.derby.jdbc.ClientDriver\n"
                        + "hibernate.current_session_context_class=org.hibernate.context.ThreadLocalSessionContext\n"
                        + "hibernate.c3p0.max_statements=50\n"
                        + "hibernate.c3p0.max_size=20\n"
                        + "hibernate.dialect=org.hibernate.dialect.DerbyDialect\n"
                        + "hibernate.default_schema=SERG\n"
                        + "hibernate.c3p0.idle_test_period=3000\n"
                        + "hibernate.c3p0.min_size=5\n"
                        + "show_sql=true\n"
                        + "hibernate.connection.username=dbuser\n"
                        + "hibernate.connection.url=jdbc\\:derby\\://localhost\\:1527/D\\:\\\\JavaApplications\\\\ServerDB\\\\Databases\\\\AlcoholDB\n"
                        + "hibernate.connection.password=CHANGE_ME\n"
                        + "cache.provider_class=org.hibernate.cache.NoCacheProvider";

                // Passing false overwrites any existing content instead of appending to it.
                FileWriter writer = new FileWriter(file.getName(), false);
                writer.write(txt);
                //запись всей строки
                writer.flush();
                writer.close();
            } catch (IOException ex) {
                // If writing fails, the file may be left empty, and loading it then yields empty
                // properties.
                Logger.getLogger(OptionsStore.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public void reloadProperties() {
        // Replaces the cache with the file's contents, dropping any in-memory edits that were not
        // saved.
        properties = loadConnectionProperties();
    }

    public void saveProperties() {
        if (properties != null) {
            // Overwrites the whole file with the cached properties under an "Options" header.
            // Properties.store also writes a timestamp line, and entry order is not kept.
            try (BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("client_connection.dat"), "UTF-8"))) {
                properties.store(wr, "Options");
            } catch (IOException ex) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
