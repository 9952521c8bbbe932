package unnamed;

import alcohol.entity.Person;
import alcohol.entity.Protocol;
import alcohol.entity.forTable.ProtocolForTable;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JPanel;

import report.main.StartReport;
import report.utilities.RepListener;

import ru.medsoftpro.updateProgs.ServerManager;
import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.ToupleTwo;

/**
 * Builds the main frame, runs login, then switches between the journal, protocol and report panels
 * according to ViewStatus.
 */
public class MainController {
	
	// Главный фрейм
    private final MainFrame frame;
    // массив представлений
    private final ProtocolJournalPanel journalPanel;
    private final ExamView driverPanel;
    private final ReportPanel totalPanel;
    // флаг текущего выбранного представления
    private ViewStatus currentStatus;
    //для менжеров обновлений
    private ServerManager serverManager;
    
    
    // кнопки возврата к журналу и сохранения
    private final JButton journalButton;
    private final JButton saveButton;

    public MainController() {
        frame = new MainFrame(new MenuActionListener());
        // авторизация приложения
        
        runLoginFlow();
        // Panels are built only after login. Cancelling the login dialog exits the process in
        // performLogin.
        journalPanel = new ProtocolJournalPanel(frame, new DataChangeListener());
        totalPanel = new ReportPanel(frame);
        // STANDART_PAGE defaults to TRUE, which selects ProtocolEditorPanel. Any value other than
        // "true" (case-insensitive) selects ProtocolPanel.
        if(Boolean.parseBoolean(KeyValueStore.getValueOrDefault("STANDART_PAGE", "TRUE"))){
        	driverPanel = new ProtocolEditorPanel(frame, new ProtocolActionListener());
        }else {
        	driverPanel = new ProtocolPanel(frame, new ProtocolActionListener());
        }
        // NOTHING maps to no panel, so the first switchStatus has nothing to hide.
        currentStatus = ViewStatus.NOTHING;
        // добавляем панели
        addPanels();
        journalButton = frame.getBackButton();
        saveButton = frame.getSaveButton();
        
        backupOnStartup();
    }

    private void backupOnStartup() {
    Properties prop = OptionsStore.getInstance().getUserProperties();
    ClientConnectionConfig connectionConfig = new ClientConnectionConfig();
    // Backups run only when no server is used and BACKUP_SAVE is "true". It defaults to false.
    if (connectionConfig.isServerUsed() || !Boolean.parseBoolean(prop.getProperty("BACKUP_SAVE", "false"))) {
        return; // backup disabled or not using a local server
    }

    // Determine backup target directory
    String defaultDir = System.getProperty("user.dir") + java.io.File.separator + "Backup_databases";
    String backupDir = prop.getProperty("BACKUP_DBS_FOLDER", defaultDir);

    // Ensure backup directory exists
    BackupSettingsPanel.createFolder(backupDir);
    // Initialize backup manager
    BackupManager backupManager = BackupManager.getInstance(backupDir);
    // Run backup if due
    backupManager.runBackupIfDue();

    // Start scheduled backups
    backupManager.startScheduler();
}

    
    
    
    /**
	 * Авторизация пользователя.
	 */
    private void runLoginFlow() {
        LoginSession current = LoginSession.getInstance();
        ClientConnectionConfig connectionConfig = new ClientConnectionConfig();
        
        // With a server, an admin is prompted when ADMIN_ALWAYS_PASS is set; otherwise
        // ENTER_ALWAYS_PASS prompts everyone. Both prompts prefill the current user.
        if(connectionConfig.isServerUsed()) {
        	// проверка администратора БД
        	if(current.isAdmin() && Boolean.parseBoolean(KeyValueStore.getValueOrDefault("ADMIN_ALWAYS_PASS", "FALSE"))) {       		
        		LoginDialog loginForm = new LoginDialog(frame, current.getCurrentUser());
        		performLogin(loginForm, current);  
        		return;
        	}else if(Boolean.parseBoolean(KeyValueStore.getValueOrDefault("ENTER_ALWAYS_PASS", "FALSE"))) {
        		LoginDialog loginForm = new LoginDialog(frame, current.getCurrentUser());
        		performLogin(loginForm, current);
        		return;
        	}
        }
        
        // STATUS_ASK_PASSWORD shows an empty login dialog and STATUS_ASK_PASSWORD_LAST_USER prefills the last user. Any
        // other status skips login.
        if (current.getLoginStatus().equals(LoginSession.STATUS_ASK_PASSWORD)) {
            LoginDialog loginForm = new LoginDialog(frame);
            performLogin(loginForm, current);
        } else if (current.getLoginStatus().equals(LoginSession.STATUS_ASK_PASSWORD_LAST_USER)) {
            LoginDialog loginForm = new LoginDialog(frame, current.getCurrentUser());
            performLogin(loginForm, current);
        }
    }

    /**
     * Логин экрана.
     * @param loginForm
     * @param current
     */
    private void performLogin(LoginDialog loginForm, LoginSession current) {
        loginForm.setVisible(true);
        // isConfirmed is read after setVisible returns. A cancelled login ends the process with
        // exit code 0.
        if (loginForm.isConfirmed()) {
            current.setCurrentUser(loginForm.getSelectedUser());
            // сохраняем текущую сессию в настройках
            LoginSession.saveSession();
        } else {
            System.exit(0);
        }
    }
    
    
    /**
     * Waits one second, then builds and shows ExpiryDialog on this background thread. If
     * interrupted, it only logs and shows nothing.
     */
    class OverviewDialogTask implements Runnable{
    	
    	public void run() {

			try {
				Thread.sleep(1000);
				ExpiryDialog form = new ExpiryDialog(frame);
		    	form.refreshAndShow();
				
			} catch (InterruptedException ex) {
				Logger.getLogger(MainController.class.getName()).log(Level.SEVERE, null, ex);
			}
    	}
    }
    
    /**
     * Order matters: the splash is hidden, the frame is shown, then the journal opens with the
     * back button disabled.
     */
    public void openMainWindow(SplashDialog splash) {

    	splash.setVisible(false);
		frame.setVisible(true);
		// показываем журнал актов
	    showJournal();
	    // блокируем кнопку возврата
	    journalButton.setEnabled(false);
	    // скрываем данные версии
	    frame.setVisibleVersion(false, "");
	    
	    // TESTER_CHECK defaults to true. The deadline indicator appears only when items are
	    // expiring, and the delayed reminder dialog starts only when PANEL_REMINDER is true.
	    if(Boolean.parseBoolean(KeyValueStore.getValueOrDefault("TESTER_CHECK", "true"))) {
	    	if(ExpiryDialog.hasExpiringItems()) {
		    	frame.setDeadlinesVisible(true);
	    		if(Boolean.parseBoolean(KeyValueStore.getValueOrDefault("PANEL_REMINDER", "false"))) {
	    			Thread thread = new Thread(new OverviewDialogTask());
			    	thread.start();
	    		}
		    }else {
		    	frame.setDeadlinesVisible(false);
		    }
	    }else {
	    	frame.setDeadlinesVisible(false);
	    }
	    
		// настройки отчетов
        StartReport.setRefAllSoftLicension("https://allsoft.ru/software/independent-vendors/1930653/osvidetelstvovanie-na-sostoyanie-opyanenie/");
        StartReport.setRefRegistration("|aHR0cHM6Ly9tZWRzb2Z0cHJvLnJ1L3Rlc3QtYWxjb2hvbC9yZWdpc3RyYXRpb24uaHRtbA==");
        StartReport.setUserDirectory(OptionsStore.getInstance().getUserFolder());
        StartReport.setProgrammName("Alcohol");
        StartReport.setKey("|c3lzMl9rZXk=");
        StartReport.setData("|d2o1NGRyNDM4NmFsY2g=");
        StartReport.setKeyStorePath("/alcohol/res/report/");
        
        // Закрытие сессии
        ProtocolDataAccess.closeSession();
        
        // StartReport is created only after all its static settings are assigned and the session
        // is closed.
        StartReport  startReport = new StartReport();
        startReport.start(frame, new ReportListener());
 	    
    }
    /**
     * Отправка отчета на сервер.
     */
    class ReportListener implements RepListener{
        /**
         * A new ServerManager is created on every call and kept in the field, which menu command
         * 20 reuses.
         */
        public void action(Object o) {
        	serverManager = new ServerManager(frame, OptionsStore.getInstance());
    		//Адрес предприятия
        	String adress = (getUserProperty("CORPORATE_NAME"))+(", ")+(getUserProperty("REGION"))+(",")+
        	(getUserProperty("DISTRICT"))+(",")+(getUserProperty("VILLAGE"));  		
	        // The address joins four user properties. A missing property appears as the text
	        // "null".
	        serverManager.putData(1206, adress);
	        // внешний код организации
	        serverManager.putData(1201, getUserProperty("CODE"));
	    	// название программы
	        serverManager.putData(1204, getProgramProperty("PROGRAMM_NAME"));
	    	// ключ
	        serverManager.putData(1200, getProgramProperty("UPDATE_KEY"));
	    	// передаем формат отчета
		    	if(StartReport.isReportAccording()) {
		    		serverManager.putData(1210, "1");
		    		// передаем отчет
			     	serverManager.putData(1212, StartReport.getRawReport());
		    	}else {
		    		serverManager.putData(1210, "0");
		    		// передаем отчет
			     	serverManager.putData(1212, StartReport.getRawReport());
		    	}
	    	
	     	// запускаем отправку данных на сервер
	        serverManager.start();
	        // закрываем открытые сессии
	        ProtocolDataAccess.closeSession();
        	
		}
		
	}
    /**
     * Получение значения свойства по ключу.
     * @param property
     * @return
     */
    private String getUserProperty(String property) {
		// Returns null for a missing key. Other values are converted with toString.
		Object res = OptionsStore.getInstance().getUserProperties().get(property);
		if (res == null) return null;
		else return res.toString();
	}
	/**
     * Получение значения свойства по ключу.
     * @param property
     * @return
     */
    private String getProgramProperty(String property) {
		Object res = OptionsStore.getInstance().getProgrammProperties().get(property);
		if (res == null) {
			return null;
		}
		else return res.toString();
	}

	/**
     * Добавление панелей на форму.
     */
    private void addPanels() {
        // Each panel is added once and hidden. Switching views afterwards only toggles visibility.
        frame.addToContent(journalPanel);
        journalPanel.setVisible(false);
        frame.addToContent(driverPanel.getPanel());
        driverPanel.setVisible(false);
        frame.addToContent(totalPanel);
        totalPanel.setVisible(false);
    }

    /**
     * Выбор представления.
     *
     * @param newStatus
     */
    private void switchStatus(ViewStatus newStatus) {
        // The old panel is hidden before the new one is shown. DRIVER_PANEL leaves the buttons as
        // its caller set them.
        hidePanel(currentStatus);
        switch (newStatus) {
            // кнопки блокируются, если открыта панель журнал актов
            case DRIVER_JOURNAL:
                journalPanel.setVisible(true);
                setSaveEnabled(false);
                journalButton.setEnabled(false);
                break;
            case DRIVER_PANEL:
    	    	// показываем панель актов
                driverPanel.setVisible(true);
                break;
            // кнопки блокируются, если открыта панель итоговая ведомость
            case TOTAL_FORM:
                totalPanel.setVisible(true);
                setSaveEnabled(false);
                journalButton.setEnabled(false);
                break;
        }
        // currentStatus must be assigned before updateMenuState, which reads it.
        currentStatus = newStatus;
        updateMenuState();
        frame.updateMenuState(currentStatus);
        frame.updateServiceAccess();
    }

    /**
     * Меню панели.
     */
    private void updateMenuState() {
        // Print items are enabled in the journal only while a row is selected, always in the
        // protocol panel, and never in the total form.
        if (currentStatus == ViewStatus.DRIVER_JOURNAL) {
            if (journalPanel.hasSelectedRow()) {
                frame.setPrintItemsEnabled(true);
            } else {
                frame.setPrintItemsEnabled(false);
            }
        } else if (currentStatus == ViewStatus.DRIVER_PANEL) {
            frame.setPrintItemsEnabled(true);
        } else if (currentStatus == ViewStatus.TOTAL_FORM) {
            frame.setPrintItemsEnabled(false);
        }
    }

    /**
     * Скрытие панели.
     *
     * @param status
     */
    private void hidePanel(ViewStatus status) {
        JPanel panel = getPanel(status);
        if (panel != null) {
            panel.setVisible(false);
        }
    }

    /**
     * Получение панели для состояния.
     *
     * @param status
     */
    private JPanel getPanel(ViewStatus status) {
        switch (status) {
            case DRIVER_JOURNAL:
                return journalPanel;
            case DRIVER_PANEL:
                return driverPanel.getPanel();
            case TOTAL_FORM:
                return totalPanel;
            default:
                return null;
        }
    }

    /**
     * Возврат с панели актов к журналу актов.
     */
    private void returnToJournal() {
        // The protocol panel is left only if isComplete allows it. The session is closed after
        // switching back to the journal.
        if (canLeaveDriverPanel()) {
        	 if(currentStatus == ViewStatus.DRIVER_PANEL) {
                 switchStatus(ViewStatus.DRIVER_JOURNAL);
                 // закрываем текущую сессию
                 ProtocolDataAccess.closeSession();
             }
        }
    }

    /**
     * Разрешение на выход с панели актов.
     *
     * @return
     */
    private boolean canLeaveDriverPanel() {
        // Only the protocol panel can block leaving. Every other view returns true.
        if (currentStatus == ViewStatus.DRIVER_PANEL) {
            return driverPanel.isComplete();
        }
        return true;
    }

    /**
     * Отображение журнала актов.
     */
    private void showJournal() {
        switchStatus(ViewStatus.DRIVER_JOURNAL);
    }

    /**
     * Отображение формы итоговой ведомости.
     */
    private void showTotalForm() {
        switchStatus(ViewStatus.TOTAL_FORM);
    }

    /**
     * Отображение панели актов.
     */
    private void showDriverPanel() {
        // The buttons are set here because the DRIVER_PANEL case in switchStatus leaves them
        // unchanged.
        setSaveEnabled(false);
        journalButton.setEnabled(true);
        switchStatus(ViewStatus.DRIVER_PANEL);
       
    }

    /**
     * Сохранение изменений панели актов.
     */
    private void commitDriverPanel() {
        if (currentStatus == ViewStatus.DRIVER_PANEL) {
            driverPanel.saveChanges();
        }
    }

    /**
     * Перекючение состояния кнопки сохранения.
     *
     * @param val
     */
    private void setSaveEnabled(Boolean val){
        saveButton.setEnabled(val);
        
    }

    //////////////////////////////////////////////////////////////////////////
    // Listeners
    //////////////////////////////////////////////////////////////////////////
    /**
     * Обработчик событий от панели актов.
     */
    class ProtocolActionListener implements InterformListener{
        public void action(Object arg) {
            // Codes: 1 enables saving, 2 disables saving and replaces the journal row, 4
            // replaces the row, 5 inserts a row. Other codes are ignored. A non-Integer argument
            // throws ClassCastException.
            int val = (int)arg;
            //Обработчик событий от панели актов
            if (val==1) setSaveEnabled(true);
            else if (val==2) {
            	
                setSaveEnabled(false);
                journalPanel.replaceRow(new ProtocolForTable(driverPanel.getProtocol()));   
            	
            }
            else if (val==4) {
                journalPanel.replaceRow(new ProtocolForTable(driverPanel.getProtocol()));
                
            }else if(val==5) {
            	
                journalPanel.insertRow(new ProtocolForTable(driverPanel.getProtocol()));

            }
                
        }
    }

    /**
     * Обработчик событий смены данных
     */
    class DataChangeListener implements InterformListener{
        public void action(Object arg) {
    	
            // first selects the action: 1 carries a Protocol, 2 a Person, 27 refreshes service
            // access, 33 refreshes the print menu state.
            ToupleTwo<Integer, Object> val = (ToupleTwo<Integer, Object>)arg;
            switch (val.first) { // включает режим пациента
            
                case 2:
                	driverPanel.setPerson((Person) val.second); 
                    showDriverPanel();
                    break;
                case 1:
                	driverPanel.setProtocol((Protocol) val.second); 
                    showDriverPanel();
                    break;
                case 27:
    		    	frame.updateServiceAccess();
    				break;
    			case 33:
    				updateMenuState();
            }
        }
    }

    /**
     * Обработчик событий главного меню.
     */
    class MenuActionListener implements InterformListener {
        public void action(Object arg) {
            int val = (int)arg;
            // Codes 2 and 8 act only when canLeaveDriverPanel allows it, so 8 exits only from a
            // leavable view.
            switch (val) {
                case 2:
                    if (canLeaveDriverPanel()) {
                        showJournal();
                    }
                    break;
                case 3:
                    returnToJournal();
                    break;
                case 7: {	
			            SettingsDialog form = new SettingsDialog(frame);
			            form.setVisible(true);
			            ProtocolDataAccess.closeSession();
			            break;
                	}
                case 17: {
			            PreferencesDialog formPref = new PreferencesDialog(frame);
			            formPref.setVisible(true);
			            ProtocolDataAccess.closeSession();
			            break;
                	}
                case 22:
                    showTotalForm();
                    break;
                case 8:
                    if (canLeaveDriverPanel()) {
                        System.exit(0);
                    }
                    break;
                case 9: {
			            AboutDialog about = new AboutDialog(frame);
			            about.refreshStatus();
			            break;
                	}
                case 13:
                    MainController.this.commitDriverPanel();
                    break;
                case 19: {	
			            // предпросмотр печати
			            ProtocolPrinter printManager = new ProtocolPrinter(frame, null);
	                    printManager.showPreview();
	                    break;
	                    } 
                
                // In the journal this prints the selected protocol and closes the session. In any
                // other view it prints the act of the protocol panel.
                case 31:
                	// если текущий статус журнал актов
                	if(currentStatus == ViewStatus.DRIVER_JOURNAL) {
                		ProtocolPrinter printAct = new ProtocolPrinter(frame, null);
	            		printAct.printProtocol(journalPanel.getSelectedProtocol());
	            		ProtocolDataAccess.closeSession();
			            break;    	    	
                	}
                    driverPanel.printAct();
                    break;
                    
                // In the journal this opens the referral dialog for the selected protocol. In any
                // other view it opens the referral of the protocol panel.
                case 39:
                	// если текущий статус журнал актов
                	if(currentStatus == ViewStatus.DRIVER_JOURNAL) {
                		ChemicalToxicologyReferralDialog dialogDirection = new ChemicalToxicologyReferralDialog(frame);
			            dialogDirection.open(journalPanel.getSelectedProtocol());
		            	ProtocolDataAccess.closeSession();
		            	break;
                	}
                	driverPanel.printReferral();
                    break;
                    
                case 41: {	
			            AuthDialog dialog = new AuthDialog(frame);
				        dialog.setVisible(true);
				        frame.updateServiceAccess();
				        journalPanel.refreshUser();
				        ProtocolDataAccess.closeSession();
				        break;
                	}
                // In the journal this opens the certificate dialog for the selected protocol. In
                // any other view it opens the certificate of the protocol panel.
                case 35:
                	// если текущий статус журнал актов
                	if(currentStatus == ViewStatus.DRIVER_JOURNAL) {
	            		UncompleteCertificateDialog dialogForm = new UncompleteCertificateDialog(frame);
		            	dialogForm.showProtocol(journalPanel.getSelectedProtocol());
		            	ProtocolDataAccess.closeSession();
		            	break;
                	}
                	driverPanel.printCertificate();
                    break;
                case 53: {
                	ExpiryDialog ovDialog = new ExpiryDialog(frame);
                    
                    ovDialog.refreshAndShow();
                    // The session is closed only while the journal is the current view.
                    if (currentStatus == ViewStatus.DRIVER_JOURNAL)
            	    	// закрываем текущую сессию
            		    ProtocolDataAccess.closeSession();
                    break;
                }case 20: {	
			            
                	// Uses the ServerManager assigned in ReportListener.action.
                	serverManager.startServerUpdate();
                }
            }
        }
    }
}
