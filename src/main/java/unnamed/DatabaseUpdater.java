/*
 * Brings the application's stored settings and its database schema up to the version held in
 * appVersion. The constructor opens one JDBC connection, to embedded Derby by default or to the
 * URL and driver from the client's Hibernate properties when a server is used. runUpdates runs
 * steps keyed to the program version stored under UPDATE_KEY, then migrate runs more program-keyed
 * steps and database-keyed steps compared with the version kept by ClientConnectionConfig, closes
 * the connection and finally saves appVersion as UPDATE_KEY. Table creation and column additions
 * usually check tableExists or columnExists first, so such a step can run again without error.
 * isUpdateNeeded compares the same stored versions with appVersion.
 */
package unnamed;

import alcohol.entity.Marker;
import alcohol.entity.User;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

import report.main.StartReport;

import ru.medsoftpro.util.SUtil;

/**
 * One instance serves one run: the connection opened by the constructor is closed inside migrate,
 * so later calls through the same instance would use a closed connection.
 */
public class DatabaseUpdater {

    //Измени константу на текущую версию
    private final String appVersion = "1.1.97";
    /**
     * The default driver and URL select embedded Derby with the database AlcoholDB; both are
     * replaced in the constructor when the client config says a server is used.
     */
    private String driverClass = "org.apache.derby.jdbc.EmbeddedDriver";
    private String jdbcUrl = "jdbc:derby:AlcoholDB";
    /**
     * Used as the schema in the metadata lookups of tableExists and columnExists and as the {0}
     * part of statements built by addColumn and addVarcharColumn; the literal SQL strings
     * elsewhere write SERG directly.
     */
    private final String schema = "SERG";
    /**
     * These credentials go to DriverManager.getConnection in both embedded and server mode; the
     * server branch replaces only the URL and the driver class.
     */
    private final String userName = "serg";
    private final String password = "<DB_PASSWORD>";
    /**
     * Opened once by the constructor and closed by migrate; it stays null when opening failed, and
     * closeConnection allows for that.
     */
    private Connection connection = null;

    //Получаем соединение
    public DatabaseUpdater() {
        try {
            ClientConnectionConfig config = new ClientConnectionConfig();
            // In server mode the URL and driver class are read from the Hibernate properties of
            // the client config, while user name and password still come from the fields above.
            if (config.isServerUsed()) {
                //если используется сервер, то берём параметры подключения из его настроек
                this.jdbcUrl = config.getProperties().getProperty("hibernate.connection.url");
                driverClass = config.getProperties().getProperty("hibernate.connection.driver_class");
            }
            // Loading the class lets DriverManager find the driver before getConnection; a wrong
            // class name ends in ClassNotFoundException, which is logged the same way as an SQL
            // failure.
            Class.forName(driverClass);
            connection = DriverManager.getConnection(jdbcUrl, userName, password);

        } catch (SQLException ex) {
            Logger.getLogger(DatabaseUpdater.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(DatabaseUpdater.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Steps are ordered by the version that introduced them, and each runs when the stored
     * UPDATE_KEY is missing or older than its key. versProg is read once, so every step here
     * compares against the version stored before this run. Example: a stored "1.1.40" gives 1140,
     * so the 1.1.40 step is skipped because 1140 < 1140 is false, while 1.1.42 (1142) and every
     * later step run. migrate is called last and does the remaining work, including saving the new
     * version.
     */
    public void runUpdates() {
        OptionsStore options = OptionsStore.getInstance();
        Properties programmProp = options.getProgrammProperties();
        String versProg = programmProp.getProperty("UPDATE_KEY");
        // When this runs, the 1.1.31 step below also runs, and it overwrites the empty CODE set
        // here with the CODE value from the program properties.
        if (versProg == null || isVersionOlder(versProg, "1.0.6")) {
            programmProp.put("PROGRAMM_NAME", "Alcohol");
            Properties userProp = options.getUserProperties();
            userProp.put("CODE", "");
            options.updateUserProperties();
            options.updateProgrammProperties();
        }
        if (versProg == null || isVersionOlder(versProg, "1.1.31")) {
            //Переносим данные организации из настроек программы в настройки пользователя
            options.getUserProperties();
            options.getProgrammProperties();
            // The organisation keys are copied with an empty-string default and the user
            // properties are saved before the same keys are removed from the program properties,
            // so each value is written to its new place before it leaves the old one.
            Properties userProp = options.getUserProperties();
            userProp.put("CODE", programmProp.getProperty("CODE", ""));
            userProp.put("DISTRICT", programmProp.getProperty("DISTRICT", ""));
            userProp.put("STREET", programmProp.getProperty("STREET", ""));
            userProp.put("INDEX", programmProp.getProperty("INDEX", ""));
            userProp.put("TELEPHON", programmProp.getProperty("TELEPHON", ""));
            userProp.put("CORPORATE_NAME", programmProp.getProperty("CORPORATE_NAME", ""));
            userProp.put("REGION", programmProp.getProperty("REGION", ""));
            userProp.put("LICENSION", programmProp.getProperty("LICENSION", ""));
            userProp.put("DATE_LICENSION", programmProp.getProperty("DATE_LICENSION", ""));
            userProp.put("VILLAGE", programmProp.getProperty("VILLAGE", ""));
            userProp.put("KABINET", programmProp.getProperty("KABINET", ""));
            options.updateUserProperties();
            programmProp.remove("CODE");
            programmProp.remove("DISTRICT");
            programmProp.remove("STREET");
            programmProp.remove("INDEX");
            programmProp.remove("TELEPHON");
            programmProp.remove("CORPORATE_NAME");
            programmProp.remove("REGION");
            programmProp.remove("LICENSION");
            programmProp.remove("DATE_LICENSION");
            programmProp.remove("VILLAGE");
            programmProp.remove("KABINET");
            options.updateProgrammProperties();
        }
        if (versProg == null || isVersionOlder(versProg, "1.1.32")) {
            addDoctorType();
        }
        if (versProg == null || isVersionOlder(versProg, "1.1.33")) {
            addDoctorFullName();
        }
        if (versProg == null || isVersionOlder(versProg, "1.1.34")) {
            addProtocolDeviceColumns();
        }
        if (versProg == null || isVersionOlder(versProg, "1.1.36")) {
            addProtocolSimpleColumns();
        }
        if (versProg != null && isVersionOlder(versProg, "1.1.39")) {}
        if (versProg == null || isVersionOlder(versProg, "1.1.40")) {
            alterLaboratoryColumns();
        }
        if (versProg == null || isVersionOlder(versProg, "1.1.42")) {
            // Sets ORDER_933 to true in the user properties and creates BLANK_PANEL, ITEM_DATA and
            // PROTOCOL_933 when they are absent; later steps here and in applyDbUpdates widen and
            // extend PROTOCOL_933.
            Properties prop = options.getUserProperties();
            prop.setProperty("ORDER_933", "true");
            options.updateUserProperties();
            createBlankPanelTable();
            createItemDataTable();
            createProtocolTable();
        }
        if (versProg == null || isVersionOlder(versProg, "1.1.44")) {
            addDeviceErrors();
        }
        // LABORATORY in PROTOCOL_933 is widened twice, to 500 here and to 700 in the 1.1.49 step;
        // because the steps run in ascending order, a full run ends at 700.
        if (versProg == null || isVersionOlder(versProg, "1.1.46")) {
            alterLaboratory();
        }
        if (versProg == null || isVersionOlder(versProg, "1.1.49")) {
            alterBlankHospital();
        }
        if (versProg == null || isVersionOlder(versProg, "1.1.54")) {
            // The user folder from OptionsStore goes to StartReport first through setUserDirectory
            // and then through transferDataFromOldVersion, in that order.
            StartReport.setUserDirectory(OptionsStore.getInstance().getUserFolder());
            StartReport.transferDataFromOldVersion(OptionsStore.getInstance().getUserFolder());
        }
        if (versProg == null || isVersionOlder(versProg, "1.1.56")) {
            createMarkerTable();
        }
        // Called on every run whatever the stored version; the version checks happen inside the
        // steps it calls.
        migrate();
    }

    /**
     * Program-keyed steps run first, then database-keyed steps that still need the open
     * connection, then the connection is closed, and only then is appVersion stored as UPDATE_KEY.
     * Because the version is saved last, an unchecked exception in an earlier step leaves the old
     * UPDATE_KEY in place and the steps are tried again next time; SQL errors, by contrast, are
     * logged and do not stop the run.
     */
    private void migrate() {
        applyProgrammUpdates();
        applyDbUpdates();
        closeConnection();
        saveVersion();

    }

    //Сохраняет новую версию приложения
    private void saveVersion() {
        // Writes appVersion under UPDATE_KEY and persists the program properties; from then on
        // isUpdateNeeded compares the program side against the new value.
        OptionsStore options = OptionsStore.getInstance();
        java.util.Properties prop = options.getProgrammProperties();
        prop.put("UPDATE_KEY", appVersion);
        options.updateProgrammProperties();
    }

    /**
     * A null connection, left by a failed constructor, is skipped; a failure while closing is only
     * logged.
     */
    public void closeConnection() {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger("alcohol.updater").log(Level.SEVERE, null, ex);
        }
    }

    //Обновления для Properties
    private void applyProgrammUpdates() {
        // UPDATE_KEY still holds the value from before this run here, because saveVersion is
        // called only after these steps.
        OptionsStore options = OptionsStore.getInstance();
        java.util.Properties programmProp = options.getProgrammProperties();
        String versProg = programmProp.getProperty("UPDATE_KEY");

        // ANY_DATA may also be created by the 1.1.65 database step; createAnyDataTable checks
        // tableExists first, so the second call does nothing.
        if (versProg == null || isVersionOlder(versProg, "1.1.65")) {
            //Данные для базы сервера, простые (наименование ключ и значение)
            createAnyDataTable();
        }

        if (versProg == null || isVersionOlder(versProg, "1.1.66")) {
            //Увеличиваем длину столбцов с Фамилией,Именем и Отчеством до 70
            alterPersonColumns();
        }
    }

    private void alterPersonColumns() {
        // The three ALTER statements have no existence check; a failing statement is logged by
        // executeSql and the next one still runs.
        String sql = "ALTER TABLE SERG.Person ALTER COLUMN SURNAME set data type VARCHAR(70)";
        executeSql(sql);
        sql = "ALTER TABLE SERG.Person ALTER COLUMN NAME set data type VARCHAR(70)";
        executeSql(sql);
        sql = "ALTER TABLE SERG.Person ALTER COLUMN PATRONYMIC set data type VARCHAR(70)";
        executeSql(sql);
    }

    //Пошаговые обновления
    private void applyDbUpdates() {
        // These steps are keyed to the database version held by ClientConnectionConfig rather than
        // to UPDATE_KEY, so once the database has been brought to appVersion they are skipped even
        // for a client whose program version is old. A missing database version runs every step,
        // and the version is set to appVersion at the end whether or not the statements succeeded.
        ClientConnectionConfig config = new ClientConnectionConfig();
        String versDb = config.getDatabaseVersion();
        if (versDb == null || isVersionOlder(versDb, "1.1.57")) {
            //Добавляем к Person колонку DELETED, и к ADRESS две колонки, HOUSE и FLAT
            addPersonDeleted();
        }

        if (versDb == null || isVersionOlder(versDb, "1.1.60")) {
            //Добавляем к протоколу обстоятельства сбора объектов исследования
            addObjectCollect();
        }

        if (versDb == null || isVersionOlder(versDb, "1.1.64")) {
            //Изменяем размер полей врачей (Бланк номер)
            alterDoctorBlankNumber();
        }

        // Besides schema changes this step writes data: fillPrintSettings hands settings to
        // KeyValueStore, and addUserColumns rewrites users and starts a batch save.
        if (versDb == null || isVersionOlder(versDb, "1.1.65")) {
            //Создаем таблицу для хранения разных данных
            createAnyDataTable();
            //Заносим настройки печати и данные организации в таблицу для сервера
            fillPrintSettings();
            //Добавляем к Doctor разные колонки
            addUserColumns();
        }

        if (versDb == null || isVersionOlder(versDb, "1.1.68")) {
            //Изменяем размер поля с Номером Бланка врача
            alterDoctorNumberColumn();
        }

        // createTablesAndColumns also assigns roles to every user after adding the ROLES column.
        if (versDb == null || isVersionOlder(versDb, "1.1.75")) {
            //Добавляем только что созданные таблицы (хранящие данные изменяемых справочников)
            createTablesAndColumns();
        }
        if (versDb == null || isVersionOlder(versDb, "1.1.79")) {
            //Добавляем такой столбец в таблицу протокола
            addProtocolOrderColumn();
        }

        if (versDb == null || isVersionOlder(versDb, "1.1.91")) {
            //Изменяем поля, содержащие наименование устройств
            alterDeviceColumns();
        }

        //Сохраняем версию базы, чтобы потом сравнить с версией программы
        config.setDatabaseVersion(appVersion);

    }

    /**
     * Widens ANY_DATA.VALUE_TEXT from the 100 characters set by createAnyDataTable to 600 and the
     * device name columns to 300, up from 50 for those in PROTOCOL_933 as created, then adds
     * verification-date columns through addColumn, which skips any that already exist.
     */
    private void alterDeviceColumns() {
        String sql = "ALTER TABLE SERG.ANY_DATA ALTER COLUMN VALUE_TEXT set data type VARCHAR(600)";
        executeSql(sql);
        sql = "ALTER TABLE SERG.DEVICE ALTER COLUMN DEVICE_NAME set data type VARCHAR(300)";
        executeSql(sql);
        sql = "ALTER TABLE SERG.PROTOCOL_933 ALTER COLUMN DEVICE_NAME_1 set data type VARCHAR(300)";
        executeSql(sql);
        sql = "ALTER TABLE SERG.PROTOCOL_933 ALTER COLUMN DEVICE_NAME_2 set data type VARCHAR(300)";
        executeSql(sql);

        //Добавляем поля даты поверки в DEVICE и в PROTOCOL_933 (1 и 2)
        addColumn("DEVICE", "DATE_VERIFICATION", "DATE");
        addColumn("PROTOCOL_933", "DATE_VERIFICATION_1", "DATE");
        addColumn("PROTOCOL_933", "DATE_VERIFICATION_2", "DATE");

    }

    /**
     * Guarded by tableExists, so a database without PROTOCOL_933 is left unchanged.
     */
    private void addProtocolOrderColumn() {
        String table = "PROTOCOL_933";
        if (tableExists(table)) {
            addColumn(table, "ORDER_262", "SMALLINT");
        }
    }

    /**
     * Widens DOCTOR_BLANK_NUMBER from the VARCHAR(10) given by createProtocolTable to 50, the same
     * size alterDoctorBlankNumber gives DOCTOR.BLANK_NUMBER.
     */
    private void alterDoctorNumberColumn() {
        //изменяем размер поля с Номером бланка врача в Протоколе
        String sql = "ALTER TABLE SERG.PROTOCOL_933 ALTER COLUMN DOCTOR_BLANK_NUMBER set data type VARCHAR(50)";
        executeSql(sql);

    }

    /**
     * Creates three lookup tables with an integer ID and a 200-character name, adds five DOCTOR
     * columns and one PROTOCOL_933 column, and only then calls updateUserRoles, so the ROLES
     * column is added before any user is saved with roles.
     */
    private void createTablesAndColumns() {
        if (!tableExists("DICRECT_SUBJECT")) {
            String sql = "CREATE TABLE SERG.DICRECT_SUBJECT (ID INTEGER NOT NULL,SUBJECT_NAME VARCHAR(200),PRIMARY KEY (ID))";
            executeSql(sql);
        }
        if (!tableExists("REASON")) {
            String sql = "CREATE TABLE SERG.REASON (ID INTEGER NOT NULL,REASON_NAME VARCHAR(200),PRIMARY KEY (ID))";
            executeSql(sql);
        }
        if (!tableExists("LABORATORY")) {
            String sql = "CREATE TABLE SERG.LABORATORY (ID INTEGER NOT NULL,LABORATORY_NAME VARCHAR(200),PRIMARY KEY (ID))";
            executeSql(sql);
        }

        //Добавляем to Doctor пять колонок
        String table = "DOCTOR";
        if (tableExists(table)) {
            addColumn(table, "ROLES", "VARCHAR(300)");
            addColumn(table, "USER_CREATOR_ID", "INTEGER");
            addColumn(table, "DATE_LAST_CHANGE", "TIMESTAMP");
            addColumn(table, "USER_CHANGER_ID", "INTEGER");
            addColumn(table, "MEDGROUP", "INTEGER");
        }

        //Добавляем к Protocol_933 колонку ALT_PANEL_DATA типа LONG VARCHAR
        table = "PROTOCOL_933";
        if (tableExists(table)) {
            addColumn(table, "ALT_PANEL_DATA", "LONG VARCHAR");
        }
        updateUserRoles();
    }

    private void updateUserRoles() {
        //заполняем столбец с ролями всем пользователем
        List<User> list = ProtocolDataAccess.getProgrammUsers();
        for (User user : list) {
            if (user != null) {
                if (user.getLevel() != null) {
                    //установим роли согласно полю уровень
                    String roles = AccessLevel.getLevelRights(user.getLevel());
                    user.setRoles(roles);
                    ProtocolDataAccess.saveEntity(user);
                }
            }
        }
        //Администратору назначаем все роли

        User admin = LoginSession.getInstance().getOrCreateAdmin();
        RoleStore.assignAllRoles(admin);
        ProtocolDataAccess.saveEntity(admin);

    }

    /**
     * Adds six DOCTOR columns, six PROTOCOL_933 columns and two PERSON columns, each skipped when
     * present, before any user is changed below.
     */
    private void addUserColumns() {
        //Добавляем to Doctor шесть колонок
        String table = "DOCTOR";
        if (tableExists(table)) {
            addColumn(table, "DELETED", "SMALLINT");
            addColumn(table, "PASSWORD", "VARCHAR(30)");
            addColumn(table, "LEVEL", "INTEGER");
            addColumn(table, "INCLUDED_IN_PROGRAMM", "SMALLINT");
            addColumn(table, "INCLUDED_IN_EXAMINATION", "SMALLINT");
            addColumn(table, "BLANK_END_DATE", "DATE");
        }
        //Добавляем к протоколу шесть
        table = "PROTOCOL_933";
        if (tableExists(table)) {
            addColumn(table, "DATE_CREATE", "TIMESTAMP");
            addColumn(table, "USER_ID", "INTEGER");
            addColumn(table, "DATE_LAST_CHANGE", "TIMESTAMP");
            addColumn(table, "USER_CHANGER_ID", "INTEGER");
            addColumn(table, "DELETED", "SMALLINT");
            addColumn(table, "BLOCKED", "SMALLINT");
        }

        //Добавим две колонки для отметки об изменении записи
        table = "PERSON";
        if (tableExists(table)) {
            addColumn(table, "DATE_LAST_CHANGE", "TIMESTAMP");
            addColumn(table, "USER_CHANGER_ID", "INTEGER");
        }

        //Те пользователи, у которых есть номер бланка, сделаем включенными в обсдедование
        for (User user : ProtocolDataAccess.getAllUsers()) {
            // Only users with both a blank number and a blank date are changed. The end date is
            // the blank date plus three calendar years, so a blank date in year N gives the same
            // day and month in year N+3, except that Calendar.add moves a leap-day start to the
            // last day of February. Each such user is marked as included in examination and saved.
            if (user.getBlankNumber() != null && user.getBlankDate() != null) {
                //Сделаем конец действия в три года
                Calendar cDate = Calendar.getInstance();
                cDate.setTime(user.getBlankDate());
                cDate.add(Calendar.YEAR, 3);
                user.setBlankEndDate(cDate.getTime());
                user.setIncludedInExamination(true);
                ProtocolDataAccess.saveEntity(user);
            }
        }

        //запускаем пакетное сохранение
        BatchSaveRunner update = new BatchSaveRunner(new JFrame());
        update.runSaveBatch();
    }

    //Таблица хранения разных данных для сервера, хранимых в виде строки, ее название и значение
    private void createAnyDataTable() {
        // ANY_DATA holds key and value strings: KEY_VALUE up to 50 characters and VALUE_TEXT up to
        // 100 until alterDeviceColumns widens it to 600.
        if (!tableExists("ANY_DATA")) {
            String sql = "CREATE TABLE SERG.ANY_DATA (ID INTEGER NOT NULL,KEY_VALUE VARCHAR(50),VALUE_TEXT VARCHAR(100),PRIMARY KEY (ID))";
            executeSql(sql);
        }
    }

    private void fillPrintSettings() {
        // Print options come from the program properties, each with a fixed default when the key
        // is absent, and go to KeyValueStore under the same key names.
        Properties prop = OptionsStore.getInstance().getProgrammProperties();
        KeyValueStore.save("FILL_PRINT", prop.getProperty("FILL_PRINT", "true"));
        KeyValueStore.save("TESTER_CHECK", prop.getProperty("TESTER_CHECK", "true"));
        KeyValueStore.save("EDIT_NUMBER", prop.getProperty("EDIT_NUMBER", "false"));
        KeyValueStore.save("SIGN_FIRST_PAGE", prop.getProperty("SIGN_FIRST_PAGE", "false"));
        KeyValueStore.save("STANDART_PAGE", prop.getProperty("STANDART_PAGE", "TRUE"));
        KeyValueStore.save("STANDART_PAGE", prop.getProperty("STANDART_PAGE", "TRUE"));
        KeyValueStore.save("", prop.getProperty("STANDART_PAGE", "TRUE"));

        // Step 1.1.31 moved the organisation keys to the user properties.
        // When a key is absent, getProperty without a default gives null, and null is passed on.
        prop = OptionsStore.getInstance().getUserProperties();
        KeyValueStore.save("CORPORATE_NAME", prop.getProperty("CORPORATE_NAME"));
        KeyValueStore.save("DISTRICT", prop.getProperty("DISTRICT"));
        KeyValueStore.save("INDEX", prop.getProperty("INDEX"));
        KeyValueStore.save("KABINET", prop.getProperty("KABINET"));
        KeyValueStore.save("TELEPHON", prop.getProperty("TELEPHON"));
        KeyValueStore.save("REGION", prop.getProperty("REGION"));
        KeyValueStore.save("STREET", prop.getProperty("STREET"));
        KeyValueStore.save("VILLAGE", prop.getProperty("VILLAGE"));
        KeyValueStore.save("LICENSION", prop.getProperty("LICENSION"));
        KeyValueStore.save("DATE_LICENSION", prop.getProperty("DATE_LICENSION"));
    }

    /**
     * There is no existence check here, so an error from the ALTER is only logged.
     */
    private void alterDoctorBlankNumber() {
        //изменяем размер поля с Номером бланка в Доктор
        String sql = "ALTER TABLE SERG.DOCTOR ALTER COLUMN BLANK_NUMBER set data type VARCHAR(50)";
        executeSql(sql);
    }

    private void createMarkerTable() {
        // The seed Marker with client code -1 and name ADMIN is saved only when the table is
        // created in this call, so an existing MARKER table gets no second seed row.
        if (!tableExists("MARKER")) {
            String sql = "CREATE TABLE SERG.MARKER (ID INTEGER NOT NULL,CLIENT_CODE INTEGER,CLIENT_NAME VARCHAR(50),DATE_ENTER DATE,PRIMARY KEY (ID))";
            executeSql(sql);
            Marker marker = new Marker();
            marker.setClientCode(-1);
            marker.setClientName("ADMIN");
            marker.setDateEnter(null);
            MarkerDataAccess.saveMarker(marker);
        }
    }

    /**
     * OBJECT_COLLECT is added as VARCHAR(30) only when PROTOCOL_933 exists and the column is
     * absent.
     */
    private void addObjectCollect() {
        String table = "PROTOCOL_933";
        if (tableExists(table)) {
            addVarcharColumn(table, "OBJECT_COLLECT", 30);
        }
    }

    /**
     * PERSON and ADRESS are checked separately, so a missing PERSON table does not stop the ADRESS
     * columns from being added.
     */
    private void addPersonDeleted() {
        String table = "PERSON";
        if (tableExists(table)) {
            addColumn(table, "DELETED", "SMALLINT");
        }
        //and add to ADRESS
        table = "ADRESS";
        if (tableExists(table)) {
            addColumn(table, "HOUSE", "VARCHAR(10)");
            addColumn(table, "FLAT", "VARCHAR(10)");
        }
    }

    public boolean isUpdateNeeded() {
        Properties prop = OptionsStore.getInstance().getProgrammProperties();
        String vers = prop.getProperty("UPDATE_KEY");
        // A missing UPDATE_KEY means no migration has been saved yet, so the answer is true
        // without reading the database version.
        if (vers == null) {
            return true;
        } else {
            // The database version is read only when UPDATE_KEY exists, and it comes from
            // ClientConnectionConfig rather than the program properties.
            ClientConnectionConfig config = new ClientConnectionConfig();
            String versDb = config.getDatabaseVersion();
            // Returns false only when both the program version and the database version are
            // present, parse, and are not older than appVersion. A missing or older version on
            // either side gives true.
            if (versDb == null || isVersionOlder(versDb, appVersion)) {
                return true;
            }
            if (isVersionOlder(vers, appVersion)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * The hospital columns become VARCHAR(250), up from 100 for the PROTOCOL_933 column as
     * created, and PROTOCOL_933.LABORATORY goes from the 500 set in the 1.1.46 step to 700.
     */
    private void alterBlankHospital() {
        String sql = "ALTER TABLE SERG.DOCTOR ALTER COLUMN BLANK_HOSPITAL set data type VARCHAR(250)";
        executeSql(sql);

        sql = "ALTER TABLE SERG.PROTOCOL_933 ALTER COLUMN DOCTOR_BLANK_HOSPITAL set data type VARCHAR(250)";
        executeSql(sql);
        sql = "ALTER TABLE SERG.PROTOCOL_933 ALTER COLUMN LABORATORY set data type VARCHAR(700)";
        executeSql(sql);

    }

    private void alterLaboratory() {
        String sql = "ALTER TABLE SERG.PROTOCOL_933 ALTER COLUMN LABORATORY set data type VARCHAR(500)";
        executeSql(sql);
    }

    //add two fields to PROTOCOL_933, such as errors, and add one field to DEVICE, device_error
    private void addDeviceErrors() {
        // PROTOCOL_933 and DEVICE are checked separately; each new column is VARCHAR(200) and is
        // added only when absent.
        String table = "PROTOCOL_933";
        if (tableExists(table)) {
            addVarcharColumn(table, "DEVICE_ERROR_1", 200);
            addVarcharColumn(table, "DEVICE_ERROR_2", 200);
        }
        table = "DEVICE";
        if (tableExists(table)) {
            addVarcharColumn(table, "DEVICE_ERROR", 200);
        }

    }

    /**
     * Nothing happens when PROTOCOL_SIMPLE is missing or already has DOCTOR_FULL_NAME.
     */
    private void addDoctorFullName() {
        String table = "PROTOCOL_SIMPLE";
        if (tableExists(table)) {
            addVarcharColumn(table, "DOCTOR_FULL_NAME", 200);
        }
    }

    /**
     * Adds a second set of measurement columns to PROTOCOL_SIMPLE, namely time, methodic count,
     * device name, number, unit, check date and result, plus DATE_EXAM.
     */
    private void addProtocolSimpleColumns() {
        String table = "PROTOCOL_SIMPLE";
        if (tableExists(table)) {
            addColumn(table, "DATE_EXAM", "TIMESTAMP");
            addColumn(table, "COUNT_METHODIC_2", "SMALLINT");
            addVarcharColumn(table, "DEVICE_NAME_2", 50);
            addVarcharColumn(table, "DEVICE_NUMBER_2", 20);
            addColumn(table, "CHECK_DATE_2", "DATE");
            addColumn(table, "DATE_EXAM_2", "TIMESTAMP");
            addVarcharColumn(table, "RESULT_EXAM_2", 50);
            addVarcharColumn(table, "DEVICE_UNIT_2", 15);
        }

    }

    /**
     * Adds a third device's name, number, unit and check date to PROTOCOL, each only when absent.
     */
    private void addProtocolDeviceColumns() {
        String table = "PROTOCOL";
        if (tableExists(table)) {
            addVarcharColumn(table, "DEVICE_NAME_3", 50);
            addVarcharColumn(table, "DEVICE_NUMBER_3", 20);
            addVarcharColumn(table, "DEVICE_UNIT_3", 15);
            addColumn(table, "CHECK_DATE_3", "DATE");

        }
    }

    /**
     * The same INTEGER DOCTOR_TYPE column is added to PROTOCOL and to PROTOCOL_SIMPLE, each only
     * when that table exists.
     */
    private void addDoctorType() {
        String table = "PROTOCOL";
        if (tableExists(table)) {
            addColumn(table, "DOCTOR_TYPE", "INTEGER");
        }

        table = "PROTOCOL_SIMPLE";
        if (tableExists(table)) {
            addColumn(table, "DOCTOR_TYPE", "INTEGER");
        }
    }

    /**
     * Widens three text columns to 250 characters with plain ALTER statements; if a table is
     * absent the error is logged and the remaining statements still run.
     */
    private void alterLaboratoryColumns() {
        String sql = "ALTER TABLE SERG.PROTOCOL ALTER COLUMN LABORATORY set data type VARCHAR(250)";
        executeSql(sql);
        sql = "ALTER TABLE SERG.PROTOCOL ALTER COLUMN ANOTHER set data type VARCHAR(250)";
        executeSql(sql);
        sql = "ALTER TABLE SERG.PROTOCOL_SIMPLE ALTER COLUMN ANOTHER set data type VARCHAR(250)";
        executeSql(sql);
    }

    /**
     * ITEM_DATA has the same shape as ANY_DATA but with 30-character keys and 150-character
     * values.
     */
    private void createItemDataTable() {
        if (!tableExists("ITEM_DATA")) {
            String sql = "CREATE TABLE SERG.ITEM_DATA (ID INTEGER NOT NULL,KEY_VALUE VARCHAR(30),VALUE_TEXT VARCHAR(150),PRIMARY KEY (ID))";
            executeSql(sql);
        }
    }

    /**
     * PANEL is LONG VARCHAR, the panel name is limited to 30 characters, and CASE_ID is an
     * integer.
     */
    private void createBlankPanelTable() {
        if (!tableExists("BLANK_PANEL")) {
            String sql = "CREATE TABLE SERG.BLANK_PANEL (ID INTEGER NOT NULL,PANEL_NAME VARCHAR(30),PANEL LONG VARCHAR,CASE_ID INTEGER,PRIMARY KEY (ID))";
            executeSql(sql);
        }
    }

    /**
     * Creates PROTOCOL_933 with its base columns only; columns added later through addColumn and
     * addVarcharColumn are not listed, so a freshly created table still receives them from the
     * later steps.
     */
    private void createProtocolTable() {
        if (!tableExists("PROTOCOL_933")) {
            String sql = "CREATE TABLE SERG.PROTOCOL_933 (ID INTEGER NOT NULL,NUMBER VARCHAR(10),REASON VARCHAR(250),DIVISION VARCHAR(250),DATE_BEGIN TIMESTAMP,DOCTOR_POST VARCHAR(50),DOCTOR_BLANK_HOSPITAL VARCHAR(100),DOCTOR_BLANK_DATE DATE,DOCTOR_BLANK_NUMBER VARCHAR(10),DOCTOR_SURNAME VARCHAR(20),DOCTOR_NAME VARCHAR(20),DOCTOR_PATRONYMIC VARCHAR(20),EXTERIOR VARCHAR(250),COMPLAINTS VARCHAR(250),PSYCHIK VARCHAR(250),SHULTE VARCHAR(250),VEGETATIVE VARCHAR(250),PUPIL VARCHAR(30),LIGHT_REACTION VARCHAR(250),SCLERA VARCHAR(250),NISTAGM VARCHAR(250),MOTOR_AREA VARCHAR(250),SPEECH VARCHAR(250),WALK VARCHAR(250),PRECISION_MOVE VARCHAR(20),TASHEN VARCHAR(20),DISEASE VARCHAR(250),ALCOHOL VARCHAR(250),DATE_EXAM_1 TIMESTAMP,COUNT_METHODIC_1 SMALLINT,DEVICE_NAME_1 VARCHAR(50),DEVICE_NUMBER_1 VARCHAR(20),CHECK_DATE_1 DATE,RESULT_1 VARCHAR(50),DEVICE_UNIT_1 VARCHAR(15),DATE_EXAM_2 TIMESTAMP,COUNT_METHODIC_2 SMALLINT,DEVICE_NAME_2 VARCHAR(50),DEVICE_NUMBER_2 VARCHAR(20),CHECK_DATE_2 DATE,RESULT_2 VARCHAR(50),DEVICE_UNIT_2 VARCHAR(15),LABORATORY VARCHAR(250),ANOTHER VARCHAR(250),DATE_END TIMESTAMP,VERDICT VARCHAR(250),CLIENT_CODE INTEGER,DIRECTION_SUBJECT VARCHAR(150),ROMBERG1 VARCHAR(35),ROMBERG2 VARCHAR(35),DATE_COLLECT TIMESTAMP,DOCTOR_TYPE INTEGER,PERSON_ID INTEGER,DATE_GIVE DATE,DATE_VERDICT DATE,CAUSE_DATA_PERSON VARCHAR(250),FIRST_NEGATIVE SMALLINT,BASIS_NUMBER INTEGER,INT_VERDICT INTEGER,PRIMARY KEY (ID))";
            executeSql(sql);
        }
    }

    /**
     * Builds the statement from the schema field: addColumn("DEVICE", "DATE_VERIFICATION", "DATE")
     * gives "ALTER TABLE SERG.DEVICE ADD DATE_VERIFICATION DATE", with the type inserted as given.
     * The columnExists check makes the call repeatable; if that lookup fails with an SQL error it
     * answers false and the ALTER is attempted anyway.
     */
    private void addColumn(String tableName, String newField, String type) {
        if (!columnExists(tableName, newField)) {
            String sql = MessageFormat.format("ALTER TABLE {0}.{1} ADD {2} {3}", schema, tableName, newField, type);
            executeSql(sql);
        }
    }

    /**
     * The Statement is closed by try-with-resources; an SQLException is logged and not rethrown,
     * so callers cannot tell a failure from success and later steps continue.
     */
    public void executeSql(String sql) {
        try (Statement statement = connection.createStatement()) {
            statement.execute(sql);
        } catch (SQLException ex) {
            Logger.getLogger(DatabaseUpdater.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Looks up objects of type TABLE in the SERG schema through JDBC metadata, and any row means
     * the table exists. Callers pass names in upper case, the form Derby stores for unquoted
     * identifiers. An SQLException is logged and reported as false, which makes the create steps
     * attempt CREATE TABLE.
     */
    public boolean tableExists(String tableName) {
        try (ResultSet rs = connection.getMetaData().getTables(null, this.schema, tableName, new String[]{"TABLE"})) {
            if (!rs.next()) {
                return false;
            }
            return true;
        } catch (SQLException ex) {
            Logger.getLogger(DatabaseUpdater.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Same as addColumn with the type fixed to VARCHAR of the given size: ("PROTOCOL_933",
     * "OBJECT_COLLECT", 30) gives "ALTER TABLE SERG.PROTOCOL_933 ADD OBJECT_COLLECT VARCHAR(30)".
     */
    private void addVarcharColumn(String tableName, String newField, Integer size) {
        if (!columnExists(tableName, newField)) {
            String sql = MessageFormat.format("ALTER TABLE {0}.{1} ADD {2} VARCHAR({3})", schema, tableName, newField, size);
            executeSql(sql);
        }
    }

    /**
     * Asks the metadata for a column named field in tableName within SERG; any row counts as
     * present, and an SQLException is logged and reported as false.
     */
    public boolean columnExists(String tableName, String field) {
        try (ResultSet rs = connection.getMetaData().getColumns(null, this.schema, tableName, field)) {
            if (!rs.next()) {
                return false;
            }
            return true;
        } catch (SQLException ex) {
            Logger.getLogger(DatabaseUpdater.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    //true, если version младше requiredVersion или номер версии не удалось разобрать
    private boolean isVersionOlder(String version, String requiredVersion) {
        // Both versions pass through splitVersion, so each needs at least three dot-separated
        // parts.
        String versionNum = "";
        String requiredNum = "";
        String[] versionParts = splitVersion(version);
        String[] requiredParts = splitVersion(requiredVersion);
        // The three parts are joined as text, not as numbers. For example, "1.0.6" becomes "1" +
        // "0" + "06" = 1006 and "1.1.31" becomes 1131, so 1006 < 1131 and the step keyed to
        // "1.1.31" runs.
        versionNum = versionParts[0] + versionParts[1] + versionParts[2];
        requiredNum = requiredParts[0] + requiredParts[1] + requiredParts[2];

        // When either joined string is rejected by SUtil.isPositiveInteger the answer is true, so
        // every step keyed against such a version runs.
        if (!SUtil.isPositiveInteger(requiredNum) || !SUtil.isPositiveInteger(versionNum)) {
            return true;
        }

        // Example: a stored "1.1.56" against "1.1.65" compares 1156 with 1165 and gives true;
        // against "1.1.56" itself it gives false, so a step does not rerun once the stored version
        // equals its key.
        return Integer.parseInt(versionNum) < Integer.parseInt(requiredNum);
    }

    /**
     * Splits on "." with StringTokenizer and keeps the first three tokens: "1.1.97" gives {"1",
     * "1", "97"}, and any fourth token is ignored. With fewer than three parts nextToken throws
     * NoSuchElementException, which neither this method nor isVersionOlder catches.
     */
    private String[] splitVersion(String vers) {
        String[] res = new String[3];
        StringTokenizer tok = new StringTokenizer(vers);
        res[0] = tok.nextToken(".");
        res[1] = tok.nextToken(".");
        res[2] = tok.nextToken(".");
        // A one-digit third part gets a leading "0" so it has the same width as two-digit ones:
        // "6" becomes "06" and "1.1.5" compares as 1105.
        if (res[2].length() == 1) {
            res[2] = "0" + res[2];
        }

        return res;
    }
}
