/*
 * Shows a searchable, paged table of patients for one step of a dialog, and lets the user add,
 * edit, soft-delete or pick a patient. Typing in the search field or pressing search calls
 * refreshTable. refreshTable asks UserRepository for an HQL query and a row count, then hands
 * both, with a session provider, to the PanelNavigateTable2, which loads the rows. The back,
 * finish, add and edit buttons only pass a numeric code to the InterformListener set by attach, so
 * attach must be called before those buttons are used. Table selection changes call
 * updateButtonState, which enables edit and delete only while a row is selected.
 */
package unnamed;

import alcohol.entity.Person;
import alcohol.entity.forTable.PersonForTable;
import alcohol.utilities.HibernateUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.hibernate.Session;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.HibernateSession;
import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.table.PanelNavigateTable2;
import ru.medsoftpro.util.table.TableRow;

public class PatientSelectPanel extends JPanel {

	/**
	 * Receives the codes sent by the back, finish, add and edit handlers; it stays null until
	 * attach is called, and those handlers throw NullPointerException before then.
	 */
	private InterformListener interformListener;
	
	
	/**
	 * Parent dialog for the delete confirmation box; also set by attach.
	 */
	private JDialog dialog;
	/**
	 * Tooltip shared by the search field and the search button, explaining that a query is typed
	 * as leading letters of surname, name and patronymic plus a birth date without separators.
	 */
	private final String hintText = "<html>Введите первые буквы фамилии, имени, отчества<br/> и дату рождения без разделителей. Например если вы<br/> ищете Иванова Андрея Михайловича, 21.03.1989 г.р.,<br/> то вы можете ввести такие варианты: 'иам21031989',<br/> 'и', 'иа', 'иам', 'и а', 'иванов андрей', 'ива андр'</html>";
    // Variables declaration - do not modify
    private JButton addButton;
    private JButton backButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton finishButton;
    private JButton refreshButton;
    private JButton searchButton;
    private JSeparator bottomSeparator;
    private JSeparator topSeparator;
    private JLabel stepLabel;
    private JLabel titleLabel;
    private PanelNavigateTable2 patientTable;
    private JTextField searchField;

    // End of variables declaration
    /**
     * Creates new form PatientSelectPanel
     */
    public PatientSelectPanel() {
        // The components must exist before the lines below configure the table and the tooltips.
        initComponents();
        
        // Three columns whose widths follow the caption order: name, birth date, address.
        patientTable.createTableModel(new String[]{"ФИО", "Дата рождения", "Адрес"}, new Integer[]{280, 130, 450});
        // Single selection keeps getSelectedTableRow, edit and delete pointing at one patient.
        patientTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        patientTable.getTable().getSelectionModel().addListSelectionListener(new TableSelectionListener());
        searchField.setToolTipText(hintText);
        searchButton.setToolTipText(hintText);
        patientTable.setNumberOfLines(100);
    }
    
    /**
     * Must run before any button that uses interformListener; calling it again replaces both the
     * dialog and the listener.
     */
    public void attach(JDialog dialog, InterformListener observer) {
    	this.interformListener = observer;
        this.dialog = dialog;
    }
    
    /**
     * Fires on every selection change, including deselection, so the edit and delete buttons
     * follow the table.
     */
    class TableSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            updateButtonState();
        }
    }
    
    /**
     * Resets to the unfiltered list; the refresh button uses it, and outside callers can too.
     */
    public void clearSearch() {
    	searchField.setText("");
    	refreshTable();
    }
    
    /**
     * Blank text (after trim) lists active persons; otherwise the same trimmed text feeds both the
     * count and the query, so the total matches the rows queried. For example, "  иам " becomes
     * "иам" for both calls. The table receives the query, the total and a session provider, and
     * loads the rows itself.
     */
    private void refreshTable() {
    	int count = 0;
    	String hql;
        if (searchField.getText().trim().isEmpty()) {
            hql = UserRepository.buildActivePersonListHql();
            count = UserRepository.countActivePersons();
        } else {
        	count = UserRepository.countPersons(searchField.getText().trim());
        	hql = UserRepository.buildPersonListHql(searchField.getText().trim());
        }
        patientTable.updateNavigateTable(new HibernateSessionProvider(), hql, count);
    }
    
    /**
     * Lets the table open and close Hibernate sessions through HibernateUtil; a new instance is
     * created on each refresh.
     */
    class HibernateSessionProvider implements HibernateSession {
        public Session openSession() {
            return HibernateUtil.openSession();
        }
        
        public void closeSession() {
            HibernateUtil.closeSession();
        }       
    }
    
    /**
     * Replaces a row already in the table, such as one for a patient whose data has changed.
     */
    public void updateRow(TableRow tableRow) {
    	patientTable.changeRowInTable(tableRow);
    }
    
    /**
     * Adds a row and selects it, so the new patient becomes the current selection.
     */
    public void insertRow(TableRow tableRow) {
    	patientTable.insertToTableAndSelectNewRec(tableRow);
    }
    
    /**
     * A null person is ignored and the current selection stays; otherwise the person is wrapped in
     * PersonForTable so the table can locate its row.
     */
    public void selectPerson(Person person) {
    	if (person == null) return;
    	patientTable.setSelectedRow(new PersonForTable(person));
    }
    
    /**
     * Returns null when nothing is selected; otherwise it reloads the Person by the row's id from
     * UserRepository instead of using the row's own data.
     */
    public Person getSelectedPerson() {
    	if (patientTable.getSelectedTableRow() == null) return null;
    	return UserRepository.getPerson(patientTable.getSelectedTableRow().getId());
    }
    
    /**
     * getSelectedRow returns -1 when no row is selected, and in that case both row actions are
     * disabled.
     */
    public void updateButtonState() {
        if (patientTable.getSelectedRow() == -1) {
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
        } else {
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
        }
    }

    public JButton getBackButton() {
        return backButton;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        titleLabel = new JLabel();
        stepLabel = new JLabel();
        bottomSeparator = new JSeparator();
        topSeparator = new JSeparator();
        backButton = new JButton();
        finishButton = new JButton();
        searchField = new JTextField();
        deleteButton = new JButton();
        editButton = new JButton();
        addButton = new JButton();
        searchButton = new JButton();
        refreshButton = new JButton();
        patientTable = new PanelNavigateTable2();

        // Each component is placed at a fixed x, y, width and height; a height of -1 keeps the
        // component's preferred height.
        setLayout(new AbsoluteLayout());

        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        titleLabel.setForeground(new java.awt.Color(0, 0, 102));
        titleLabel.setText("Создание акта освидетельствования");
        titleLabel.setName("LBL_TITLE"); // NOI18N
        add(titleLabel, new AbsoluteConstraints(10, 10, 460, 30));

        stepLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        stepLabel.setForeground(new java.awt.Color(0, 102, 153));
        stepLabel.setText("Выберите пациента, при отсутствии в списке введите данные");
        stepLabel.setName("LBL_STEP"); // NOI18N
        add(stepLabel, new AbsoluteConstraints(10, 50, 700, 20));
        add(topSeparator, new AbsoluteConstraints(10, 78, 760, 10));
        add(bottomSeparator, new AbsoluteConstraints(10, 600, 760, 10));

        backButton.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        backButton.setText("<< Назад");
        backButton.setName("BTN_NEXT"); // NOI18N
        backButton.setPreferredSize(new java.awt.Dimension(150, 25));
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onBack(evt);
            }
        });
        add(backButton, new AbsoluteConstraints(360, 610, 200, -1));

        finishButton.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        finishButton.setText("Готово");
        finishButton.setName("BTN_PREVIOUS"); // NOI18N
        finishButton.setPreferredSize(new java.awt.Dimension(150, 25));
        finishButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onFinish(evt);
            }
        });
        add(finishButton, new AbsoluteConstraints(570, 610, 200, -1));

        searchField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        searchField.setToolTipText("");
        searchField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSearchField(evt);
            }
        });
        add(searchField, new AbsoluteConstraints(399, 109, 270, -1));

        // getResource returns null if the image is not on the classpath, and constructing the
        // ImageIcon then throws, so every icon path must exist.
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/image/patient_delete.png"))); // NOI18N
        deleteButton.setToolTipText("Удалить");
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDelete(evt);
            }
        });
        add(deleteButton, new AbsoluteConstraints(110, 90, 50, -1));

        editButton.setIcon(new ImageIcon(getClass().getResource("/image/patient_edit.png"))); // NOI18N
        editButton.setToolTipText("Редактировать");
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onEdit(evt);
            }
        });
        add(editButton, new AbsoluteConstraints(60, 90, 50, -1));

        addButton.setIcon(new ImageIcon(getClass().getResource("/image/patient_add.png"))); // NOI18N
        addButton.setToolTipText("Добавить");
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onAdd(evt);
            }
        });
        add(addButton, new AbsoluteConstraints(10, 90, 50, -1));

        searchButton.setIcon(new ImageIcon(getClass().getResource("/image/small_binoculars.png"))); // NOI18N
        searchButton.setToolTipText("Найти");
        searchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSearch(evt);
            }
        });
        add(searchButton, new AbsoluteConstraints(670, 108, 50, 23));

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/image/refresh.png"))); // NOI18N
        refreshButton.setToolTipText("Найти");
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onRefresh(evt);
            }
        });
        add(refreshButton, new AbsoluteConstraints(720, 108, 50, 23));
        add(patientTable, new AbsoluteConstraints(10, 133, 760, 460));
    }// </editor-fold>                        

    /**
     * Each navigation handler only forwards a fixed code to interformListener; the owner decides
     * what happens next.
     */
    private void onBack(ActionEvent evt) {                                        
        interformListener.action(47);
    }                                       

    private void onFinish(ActionEvent evt) {                                          
        interformListener.action(49);
    }                                         

    /**
     * Pressing Enter in the search field runs the same reload as the search button.
     */
    private void onSearchField(ActionEvent evt) {                                               
        refreshTable();
    }                                              

    /**
     * Does nothing without a selection. After confirmation it marks the stored person as deleted
     * and saves it, so the record stays in storage with its flag set, and then removes the
     * matching row from the table.
     */
    private void onDelete(ActionEvent evt) {                                          
        if (patientTable.getSelectedRow() != -1) {
            int ans = SUtil.MsgboxQuestion(dialog, "Запись будет удалена без возможности восстановления. Продолжать?", new String[]{"Да", "Отмена"});
            if (ans == 1) {
                // Reloads the person by id so the flag is set on the stored state rather than on
                // table data.
                Person person = UserRepository.getPerson(patientTable.getSelectedTableRow().getId());
                person.setDeleted(true);
                UserRepository.savePerson(person);
                patientTable.deleteFromTable(new PersonForTable(person));
            }
        }
    }                                         

    private void onEdit(ActionEvent evt) {                                        
        interformListener.action(22);
    }                                       

    private void onAdd(ActionEvent evt) {                                       
        interformListener.action(21);
    }                                      

    private void onSearch(ActionEvent evt) {                                          
        refreshTable();
    }                                         

    /**
     * Clears the search text before reloading, so refresh always returns to the full active list.
     */
    private void onRefresh(ActionEvent evt) {                                           
        clearSearch();
    }                                          

}
