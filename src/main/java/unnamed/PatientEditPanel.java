/*
 * Swing panel for entering and editing one patient: name parts, sex, birth date, address, identity
 * document and work or social status. Either createNewPerson or loadPerson must run first. Each
 * binds a Person with its Document, Adress and WorkTable parts and copies them into the fields
 * through ComponentsManager. Three flags carry state between calls: saved is cleared by
 * DirtyFlagListener and set again by loading or saving, newRecord picks the observer notification
 * after a save, and modified reports whether a save happened since loading. Saving and leaving
 * both first validate a throwaway copy of the field contents, and only then write into the bound
 * Person and store it through ProtocolDataAccess.
 */
package unnamed;

import alcohol.entity.Adress;
import alcohol.entity.Document;
import alcohol.entity.Person;
import alcohol.entity.WorkTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.FirstUcaseFilter;
import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.SDataTextField;
import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.UniversalFocusPolicy;

/**
 * Панель редактирования данных пациента
 */
public class PatientEditPanel extends JPanel {

	/**
	 * Receives numeric notifications from the panel: 31 or 32 after a store, 33 on a possible
	 * duplicate, 43 when leaving is confirmed, 45 after a successful save button press. It is null
	 * until setOwnerAndListener runs, and every call site uses it without a null check.
	 */
	private InterformListener observer;
	/**
	 * True while the fields match what was last loaded or stored. It is set by createNewPerson,
	 * loadPerson and savePerson and cleared only by DirtyFlagListener; trySave and confirmExit
	 * skip storing while it is true.
	 */
	private Boolean saved = false;
	/**
	 * True only between createNewPerson and the first store. It enables the duplicate lookup in
	 * checkExistingPerson and selects notification 31 instead of 32.
	 */
	private Boolean newRecord = false;
	/**
	 * Reset to false on each load or new record and set to true by every savePerson, so it tells
	 * the caller whether anything was stored since the panel was filled, not whether the fields
	 * are currently edited.
	 */
	private Boolean modified = false;
	/**
	 * Entity bound to the fields; null until createNewPerson or loadPerson, and savePerson
	 * dereferences it, so one of them must be called before saving.
	 */
	private Person person;
	/**
	 * Built over this panel once its components exist, and used for every copy between fields and
	 * entities.
	 */
	private final ComponentsManager componentsManager;
	private final boolean readOnly = false;
	/**
	 * Parent for the message boxes; null until setOwnerAndListener.
	 */
	private Dialog owner;

	/**
	 * Конструктор основных панелей и менеджера списков для заполнения полей
	 * ввода
	 */
	public PatientEditPanel() {
		// Components must exist before the focus order array and ComponentsManager read them, so
		// this call goes first.
		initComponents();
		setupFocusOrder();
		this.componentsManager = new ComponentsManager(this);
		// DirtyFlagListener is the only code here that clears saved, so without it trySave would
		// never store and confirmExit would always exit without asking.
		this.componentsManager.fillListeners(new DirtyFlagListener());
		// After the models are filled, the three name fields get FirstUcaseFilter as their
		// document filter; address, document and work fields are left unfiltered.
		this.componentsManager.fillComboBoxModel(new DictionaryListModel());
		((AbstractDocument) this.surnameField.getDocument()).setDocumentFilter(new FirstUcaseFilter());
		((AbstractDocument) this.nameField.getDocument()).setDocumentFilter(new FirstUcaseFilter());
		((AbstractDocument) this.patronymicField.getDocument()).setDocumentFilter(new FirstUcaseFilter());
	}

	public JLabel getTitleLabel() {
		return titleLabel;
	}

	/**
	 * Must be called before the buttons are used or a new record's name and date fields lose
	 * focus, because those paths call observer.action and show dialogs over owner.
	 */
	public void setOwnerAndListener(Dialog parent, InterformListener observer) {
		this.observer = observer;
		this.owner = parent;
	}

	/**
	 * @return the person
	 */
	public Person getPerson() {
		return person;
	}

	/**
	 * Порядок перехода между полями ввода клавишей Tab
	 */
	private void setupFocusOrder() {
		UniversalFocusPolicy focus = new UniversalFocusPolicy();
		// Tab visits these components in array order, from surname to the work speciality field;
		// buttons, labels and messageLabel are not listed. Reordering here changes keyboard
		// navigation only, not the visual layout.
		focus.setComponents(new Component[] { surnameField, nameField, patronymicField, sexCombo, birthDateField,
				regionField, districtField, villageField, streetField, houseField, flatField, docTypeCombo,
				docSeriesField, docNumberField,  socStatusCombo, workAddressField, workSpecField });
		this.setFocusTraversalPolicy(focus);
		this.setFocusTraversalPolicyProvider(true);
	}

	/**
	 * Сброс раскраски полей при скрытии панели
	 * 
	 * @param aFlag
	 */
	@Override
	public void setVisible(boolean aFlag) {
		// Borders are reset only on hiding, so highlights set by highlightErrors stay visible
		// while the panel is shown and are gone when it is shown again.
		super.setVisible(aFlag);
		if (aFlag == false) {
			PersonFieldsVerifier.resetBorders(this); // обнулить раскраску полей
		}
	}

	/**
	 * Подготовка панели к вводу нового пациента.
	 * Проставляется признак неизмененности данных
	 */
	public void createNewPerson() {
		// Fresh parts are attached so that the fill calls below and the later fillEntityFromFields
		// calls in savePerson have non-null targets.
		this.person = new Person();
		this.person.setDocument(new Document());
		this.person.setAdress(new Adress());
		this.person.setWorkTable(new WorkTable());
		
		// Passing the empty person and its parts blanks the fields. Region and district are then
		// prefilled from stored defaults, or left empty when none is stored.
		componentsManager.fillFieldsFromEntity(person); // зачистка полей
		componentsManager.fillFieldsFromEntity(person.getDocument());
		componentsManager.fillFieldsFromEntity(person.getAdress());
		componentsManager.fillFieldsFromEntity(person.getWorkTable());
		// The key "REGION", like "DISTRICT" below, must match the setName value given to the field
		// in initComponents.
		componentsManager.setTextToComponent("REGION", KeyValueStore.getValueOrDefault("REGION", ""));
		componentsManager.setTextToComponent("DISTRICT", KeyValueStore.getValueOrDefault("DISTRICT", ""));
		
		// saved starts true, so leaving an untouched new form asks nothing and stores nothing;
		// only a change reported to DirtyFlagListener makes trySave or confirmExit store.
		this.newRecord = true;
		this.saved = true;
		this.modified = false;
	}

	/**
	 * Заполнить поля данными уже созданного экземпляра сущности из БД
	 * 
	 * @param pers
	 *            запись
	 */
	public void loadPerson(Person pers) {
		// Missing parts are created with back references to this person before any field copy,
		// because the fill calls below and savePerson call methods on each part.
		this.person = pers;
		// создать недостающие связанные записи
		if (person.getDocument() == null) {
			Document doc = new Document();
			doc.setPerson(person);
			person.setDocument(doc);
		}
		if (person.getAdress() == null) {
			Adress adr = new Adress();
			adr.setPerson(person);
			person.setAdress(adr);
		}
		if (person.getWorkTable() == null) {
			WorkTable worktable = new WorkTable();
			worktable.setPerson(person);
			person.setWorkTable(worktable);
		}
		// Shows the last-change description from ProtocolFormatter; createNewPerson does not touch
		// this label.
		messageLabel.setText(ProtocolFormatter.describePersonLastChange(person));
		componentsManager.fillFieldsFromEntity(person); // заполнить поля компонентов

		componentsManager.fillFieldsFromEntity(person.getDocument());
		componentsManager.fillFieldsFromEntity(person.getAdress());
		componentsManager.fillFieldsFromEntity(person.getWorkTable());
		
		// Same flag state as a new record except newRecord, so a later store sends notification 32
		// and no duplicate lookup runs.
		this.newRecord = false;
		this.saved = true;
		this.modified = false;
	}

	/**
	 * Попытка явного сохранения данных (если они еще не сохранены).
	 * Проверка корректности ввода выполняется всегда.
	 * @return true, если данные прошли проверку
	 */
	public boolean trySave() {
		// Validation reads the current field contents into a throwaway Person, so a failed check
		// leaves the bound person untouched.
		PersonFieldsVerifier ver = createVerifier();
		if (ver.hasErrors()) {
			ver.highlightErrors(this);
			SUtil.Msgbox(owner,
					"Запись сохранить невозможно, не введен минимальный набор данных: <strong>" + ver.joinErrors() + "</strong>", "Внимание", 5, new String[] { "OK" });
			// The panel stays open with the offending fields highlighted, and nothing is stored.
			return false;
		}
		// A valid but unchanged form is not stored again, yet true is still returned, so the save
		// button's notification 45 fires either way.
		if (!saved)
			savePerson();
		return true;
	}

	/**
	 * Средство передачи панели данных в сущность и сохранения
	 */
	private void savePerson() {
		// Данные проверены и утверждены, осуществляем сохранение
		componentsManager.fillEntityFromFields(person);
		// Each part receives its own fields, so a null part would fail here; loadPerson and
		// createNewPerson make sure all three exist.
		componentsManager.fillEntityFromFields(person.getDocument());
		componentsManager.fillEntityFromFields(person.getAdress());
		componentsManager.fillEntityFromFields(person.getWorkTable());
		// The current user's id and the current time are stamped on the person before storing;
		// getCurrentUser() is dereferenced without a check.
		LoginSession current = LoginSession.getInstance();
		person.setUserChangerId(current.getCurrentUser().getId());
		person.setDateLastChange(new Date());
		ProtocolDataAccess.savePerson(person);
		saved = true;
		// newRecord is read before it is reset below, giving 31 for the first store of a new
		// record and 32 for every later one.
		if (newRecord)
			observer.action(31);
		else
			observer.action(32);
		newRecord = false;
		// isModified reports this until the next load or new record.
		modified = true;
	}

	/**
	 * @return true, если данные были сохранены после загрузки в панель
	 */
	public Boolean isModified() {
		return modified;
	}

	/**
	 * Подтверждение выхода при наличии несохраненных изменений
	 * 
	 * @return true, если выходим (продолжаем закрытие), иначе отменяем выход
	 */
	public Boolean confirmExit() {
		// если уже сохранено, выходим
		if (saved)
			return true;
		// иначе, пробуем понять, можем ли сохранить
		PersonFieldsVerifier ver = createVerifier();
		// проверка корректности данных
		if (ver.hasErrors()) {
			// With errors the user can only leave without saving or stay; a return of 1 is treated
			// as leaving and any other value as staying.
			ver.highlightErrors(this);
			int ask = SUtil.Msgbox(owner, 
				"Сохранение данных невозможно: <string>" + ver.joinErrors()
					+ "</string>. Выйти без сохранения или продолжить редактирование?", "Внимание", 1, new String[] {
						"выйти", "отмена" });
			if (ask == 1)
				return true;
		} else {
			// проверка ответа на вопрос о сохранении
			int ask = SUtil.Msgbox(owner, 
				"Сохранить произведенные изменения?", "Внимание", 4, new String[] {
						"\u041e\u041a", "не сохранять", "отмена" });
			// A return of 1 stores and leaves, 2 leaves without storing, and any other value keeps
			// the panel open; savePerson is called directly since this branch already passed
			// validation.
			if (ask == 1) {
				savePerson();
				return true;
			}
			if (ask == 2)
				return true;
		}
		// Reached when the user chose to stay, so the back button sends no notification.
		return false;
	}

	/**
	 * Вспомогательный метод создания нового объекта проверки корректности ввода
	 * данных в поля анкеты
	 */
	private PersonFieldsVerifier createVerifier() {
		// A new temporary person per call means values from an earlier check cannot carry over
		// into this one.
		Person tPerson = createTempPerson();
		componentsManager.fillEntityFromFields(tPerson);
		componentsManager.fillEntityFromFields(tPerson.getDocument());
		componentsManager.fillEntityFromFields(tPerson.getAdress());
		componentsManager.fillEntityFromFields(tPerson.getWorkTable());
		return new PersonFieldsVerifier(tPerson);
	}

	/**
	 * Создание "промежуточных" объектов данных для проверки корректности
	 * введенных данных
	 */
	private Person createTempPerson() {
		// Gives the fill calls the structure they need: a Person with non-null Document, Adress
		// and WorkTable.
		Person tperson = new Person();
		tperson.setDocument(new Document());
		tperson.setAdress(new Adress());
		tperson.setWorkTable(new WorkTable());
		return tperson;
	}

	private void checkExistingPerson() {
		// The lookup runs only for new records and only when surname, name and birth date are all
		// non-blank; patronymic is not part of the match. For example, with surname and name
		// filled but the birth date empty, the method returns before calling ProtocolDataAccess.
		if (!newRecord)
			return;
		if (ProtocolFormatter.isBlankText(surnameField.getText()))
			return;
		if (ProtocolFormatter.isBlankText(nameField.getText()))
			return;
		if (ProtocolFormatter.isBlankText((String)birthDateField.getValue()))
			return;
		// The birth date text is converted with SUtil.stringToDate before the lookup; a match only
		// notifies the observer with 33 and does not block editing or saving.
		if (ProtocolDataAccess.personExists(
				surnameField.getText(), nameField.getText(),	SUtil.stringToDate((String)birthDateField.getValue())))
			observer.action(33);
	}

	/**
	 * @return the birthDateField
	 */
	public SDataTextField getBirthDateField() {
		return birthDateField;
	}

	/**
	 * @return the nameField
	 */
	public JTextField getNameField() {
		return nameField;
	}

	/**
	 * @return the surnameField
	 */
	public JTextField getSurnameField() {
		return surnameField;
	}

	/**
	 * @return the backButton
	 */
	public JButton getBackButton() {
		return backButton;
	}

	/**
	 * Слушатель событий, возникающих при измененнии данных в панелях и
	 * являющихся признаком неутвержденности их значений
	 */
	class DirtyFlagListener implements InterformListener {
		@Override
		public void action(Object arg) {
			// Any call, whatever its argument, marks the form as unsaved.
			saved = false;
		}
	}

	private JButton backButton;
	private JButton saveButton;
	private JLabel statusLabel;
	private JLabel surnameLabel;
	private JLabel nameLabel;
	private JLabel docNumberLabel;
	private JLabel docTypeLabel;
	private JLabel birthDateLabel;
	private JLabel districtLabel;
	private JLabel workPlaceLabel;
	private JLabel villageLabel;
	private JLabel streetLabel;
	private JLabel patronymicLabel;
	private JLabel docSeriesLabel;
	private JLabel sexLabel;
	private JLabel regionLabel;
	private JLabel workSpecLabel;
	private JLabel houseLabel;
	private JLabel flatLabel;
	private JSeparator topSeparator;
	private JSeparator bottomSeparator;
	private JLabel messageLabel;
	private JLabel stepLabel;
	private JLabel titleLabel;
	private SDataTextField birthDateField;
	private JTextField districtField;
	private JTextField docNumberField;
	private JTextField docSeriesField;
	private JTextField flatField;
	private JTextField houseField;
	private JTextField nameField;
	private JTextField patronymicField;
	private JTextField regionField;
	private JComboBox sexCombo;
	private JComboBox socStatusCombo;
	private JTextField streetField;
	private JTextField surnameField;
	private JComboBox docTypeCombo;
	private JTextField villageField;
	private JTextField workSpecField;
	private JTextField workAddressField;


	private void initComponents() {

		topSeparator = new JSeparator();
		bottomSeparator = new JSeparator();
		stepLabel = new JLabel();
		titleLabel = new JLabel();
		backButton = new JButton();
		saveButton = new JButton();
		flatField = new JTextField();
		flatLabel = new JLabel();
		houseField = new JTextField();
		houseLabel = new JLabel();
		streetLabel = new JLabel();
		villageLabel = new JLabel();
		villageField = new JTextField();
		streetField = new JTextField();
		workSpecField = new JTextField();
		workSpecLabel = new JLabel();
		workPlaceLabel = new JLabel();
		statusLabel = new JLabel();
		socStatusCombo = new JComboBox();
		workAddressField = new JTextField();
		districtField = new JTextField();
		regionField = new JTextField();
		regionLabel = new JLabel();
		districtLabel = new JLabel();
		birthDateField = new SDataTextField();
		birthDateLabel = new JLabel();
		sexLabel = new JLabel();
		sexCombo = new JComboBox();
		patronymicField = new JTextField();
		patronymicLabel = new JLabel();
		docNumberLabel = new JLabel();
		docNumberField = new JTextField();
		docTypeCombo = new JComboBox();
		docTypeLabel = new JLabel();
		surnameField = new JTextField();
		surnameLabel = new JLabel();
		nameLabel = new JLabel();
		nameField = new JTextField();
		docSeriesLabel = new JLabel();
		docSeriesField = new JTextField();
		messageLabel = new JLabel();

		// AbsoluteLayout places each component at the x, y, width and height given in
		// AbsoluteConstraints; -1 for width or height keeps the component's preferred size.
		setLayout(new AbsoluteLayout());

		// This separator at y 600 sits just above the button row at y 610; the one added next, at
		// y 78, sits under the header labels.
		add(topSeparator, new AbsoluteConstraints(10, 600, 760, 10));

		add(bottomSeparator, new AbsoluteConstraints(10, 78, 760, 10));

		stepLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		stepLabel.setForeground(new Color(0, 102, 153));
		stepLabel.setText("Редактирование данных пациента");
		stepLabel.setName("LBL_STEP"); // NOI18N
		add(stepLabel, new AbsoluteConstraints(10, 50, 700, 20));

		// Font style 1 is bold; the other labels use 0, plain. getTitleLabel exposes this label,
		// so its text here is only the initial value.
		titleLabel.setFont(new Font("Tahoma", 1, 18)); // NOI18N
		titleLabel.setForeground(new Color(0, 0, 102));
		titleLabel.setText("Создание акта освидетельствования");
		titleLabel.setName("LBL_TITLE"); // NOI18N
		add(titleLabel, new AbsoluteConstraints(10, 0, 460, 30));

		backButton.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		backButton.setText("<< Назад");
		backButton.setName("BTN_NEXT"); // NOI18N
		backButton.setPreferredSize(new Dimension(150, 25));
		backButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onBackClicked(evt);
			}
		});
		add(backButton, new AbsoluteConstraints(360, 610, 200, -1));

		saveButton.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		saveButton.setText("Сохранить");
		saveButton.setName("BTN_PREVIOUS"); // NOI18N
		saveButton.setPreferredSize(new Dimension(150, 25));
		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onSaveClicked(evt);
			}
		});
		add(saveButton, new AbsoluteConstraints(570, 610, 200, -1));

		flatField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		flatField.setMinimumSize(new Dimension(200, 21));
		flatField.setName("FLAT"); // NOI18N
		flatField.setPreferredSize(new Dimension(200, 21));
		// The explicit width 90 here replaces the 200-pixel preferred width set above, while
		// height -1 keeps the preferred 21.
		add(flatField, new AbsoluteConstraints(300, 420, 90, -1));

		flatLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		flatLabel.setText("Квартира");
		add(flatLabel, new AbsoluteConstraints(220, 420, 70, 20));

		houseField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		houseField.setMinimumSize(new Dimension(200, 21));
		houseField.setName("HOUSE"); // NOI18N
		houseField.setPreferredSize(new Dimension(200, 21));
		add(houseField, new AbsoluteConstraints(60, 420, 90, -1));

		houseLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		houseLabel.setText("Дом");
		add(houseLabel, new AbsoluteConstraints(20, 420, -1, 20));

		streetLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		streetLabel.setText("Улица");
		add(streetLabel, new AbsoluteConstraints(20, 390, -1, 20));

		villageLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		villageLabel.setText("Населенный пункт");
		add(villageLabel, new AbsoluteConstraints(20, 360, -1, 20));

		villageField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		villageField.setMinimumSize(new Dimension(200, 21));
		villageField.setName("VILLAGE"); // NOI18N
		villageField.setPreferredSize(new Dimension(200, 21));
		add(villageField, new AbsoluteConstraints(140, 360, 250, -1));

		streetField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		streetField.setMinimumSize(new Dimension(200, 21));
		streetField.setName("STREET"); // NOI18N
		streetField.setPreferredSize(new Dimension(200, 21));
		add(streetField, new AbsoluteConstraints(140, 390, 250, -1));

		workSpecField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		workSpecField.setMinimumSize(new Dimension(170, 21));
		workSpecField.setName("WORK_SPEC"); // NOI18N
		workSpecField.setPreferredSize(new Dimension(170, 21));
		add(workSpecField, new AbsoluteConstraints(580, 290, 190, -1));

		workSpecLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		workSpecLabel.setText("Кем работает");
		add(workSpecLabel, new AbsoluteConstraints(440, 290, -1, 20));

		workPlaceLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		workPlaceLabel.setText("Место работы/ учебы");
		add(workPlaceLabel, new AbsoluteConstraints(440, 260, -1, 20));

		statusLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		statusLabel.setText("Статус");
		add(statusLabel, new AbsoluteConstraints(440, 230, -1, 20));

		socStatusCombo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		// Fixed list of social status choices, built here; sexCombo and docTypeCombo get no model
		// in this method.
		socStatusCombo.setModel(new DefaultComboBoxModel(new String[] {"работающий","в т.ч. работник бюджетной организации","в т.ч. работник учреждения здравоохранения",
			"из них работник данного ЛПУ","военнослужащий","член семьи военнослужащего","в т.ч. пострадавшего при исполнении воинского долга",
			"неработающий","пенсионер","учащийся","студент","неорганизованнный до 17 лет включительно","посещает ДДУ","прочие","БОМЖ","неизвестный"}));
		socStatusCombo.setMinimumSize(new Dimension(144, 21));
		socStatusCombo.setName("SOC_STATUS"); // NOI18N
		socStatusCombo.setPreferredSize(new Dimension(149, 21));
		add(socStatusCombo, new AbsoluteConstraints(580, 230, 190, -1));

		workAddressField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		workAddressField.setMinimumSize(new Dimension(170, 21));
		workAddressField.setName("WORK_ADRESS"); // NOI18N
		workAddressField.setPreferredSize(new Dimension(170, 21));
		add(workAddressField, new AbsoluteConstraints(580, 260, 190, -1));

		districtField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		districtField.setMinimumSize(new Dimension(200, 21));
		districtField.setName("DISTRICT"); // NOI18N
		districtField.setPreferredSize(new Dimension(200, 21));
		add(districtField, new AbsoluteConstraints(140, 330, 250, -1));

		regionField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		regionField.setMinimumSize(new Dimension(200, 21));
		// ComponentsManager finds this field by the name "REGION", so setTextToComponent in
		// createNewPerson depends on it keeping that name.
		regionField.setName("REGION"); // NOI18N
		regionField.setPreferredSize(new Dimension(200, 21));
		add(regionField, new AbsoluteConstraints(140, 300, 250, -1));

		regionLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		regionLabel.setText("Регион, область");
		add(regionLabel, new AbsoluteConstraints(20, 300, -1, 20));

		districtLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		districtLabel.setText("Район");
		add(districtLabel, new AbsoluteConstraints(20, 330, -1, 20));

		birthDateField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		birthDateField.setMinimumSize(new Dimension(120, 21));
		birthDateField.setName("DATE_BIRTH"); // NOI18N
		birthDateField.setPreferredSize(new Dimension(120, 21));
		// Losing focus normalizes the date text and then runs the duplicate lookup.
		birthDateField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				onBirthDateFocusLost(evt);
			}
		});
		add(birthDateField, new AbsoluteConstraints(120, 220, 80, -1));

		birthDateLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		birthDateLabel.setText("Дата рождения");
		add(birthDateLabel, new AbsoluteConstraints(20, 220, -1, 20));

		sexLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		sexLabel.setText("Пол");
		add(sexLabel, new AbsoluteConstraints(20, 190, -1, 20));

		sexCombo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		sexCombo.setMinimumSize(new Dimension(120, 24));
		sexCombo.setName("SEX"); // NOI18N
		sexCombo.setPreferredSize(new Dimension(120, 21));
		add(sexCombo, new AbsoluteConstraints(120, 190, -1, -1));

		patronymicField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		patronymicField.setMinimumSize(new Dimension(170, 21));
		patronymicField.setName("PATRONYMIC"); // NOI18N
		patronymicField.setPreferredSize(new Dimension(170, 21));
		patronymicField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				onPatronymicKeyTyped(evt);
			}
		});
		add(patronymicField, new AbsoluteConstraints(120, 160, 250, -1));

		patronymicLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		patronymicLabel.setText("Отчество");
		add(patronymicLabel, new AbsoluteConstraints(20, 160, -1, 20));

		docNumberLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		docNumberLabel.setText("номер");
		add(docNumberLabel, new AbsoluteConstraints(440, 160, 40, 20));

		docNumberField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		docNumberField.setMinimumSize(new Dimension(170, 21));
		docNumberField.setName("DOC_NOM"); // NOI18N
		docNumberField.setPreferredSize(new Dimension(170, 21));
		add(docNumberField, new AbsoluteConstraints(490, 160, -1, -1));

		docTypeCombo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		docTypeCombo.setMinimumSize(new Dimension(120, 24));
		docTypeCombo.setName("DOCUMENT_TYPE"); // NOI18N
		docTypeCombo.setPreferredSize(new Dimension(200, 21));
		add(docTypeCombo, new AbsoluteConstraints(540, 100, 220, -1));

		docTypeLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		docTypeLabel.setText("Вид документа");
		add(docTypeLabel, new AbsoluteConstraints(440, 100, -1, 20));

		surnameField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		surnameField.setMinimumSize(new Dimension(170, 21));
		surnameField.setName("SURNAME"); // NOI18N
		surnameField.setPreferredSize(new Dimension(170, 21));
		// Surname, name and birth date each run the same lookup on focus loss, so it fires as soon
		// as the last of the three is filled and left, in any order.
		surnameField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				onSurnameFocusLost(evt);
			}
		});
		surnameField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				onSurnameKeyTyped(evt);
			}
		});
		add(surnameField, new AbsoluteConstraints(120, 100, 250, -1));

		surnameLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		surnameLabel.setText("Фамилия");
		add(surnameLabel, new AbsoluteConstraints(20, 100, -1, 20));

		nameLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		nameLabel.setText("Имя");
		add(nameLabel, new AbsoluteConstraints(20, 130, -1, 20));

		nameField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		nameField.setMinimumSize(new Dimension(170, 21));
		nameField.setName("NAME"); // NOI18N
		nameField.setPreferredSize(new Dimension(170, 21));
		nameField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				onNameFocusLost(evt);
			}
		});
		nameField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent evt) {
				onNameKeyTyped(evt);
			}
		});
		add(nameField, new AbsoluteConstraints(120, 130, 250, -1));

		docSeriesLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		docSeriesLabel.setText("серия");
		add(docSeriesLabel, new AbsoluteConstraints(440, 130, -1, 20));

		docSeriesField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		docSeriesField.setMinimumSize(new Dimension(170, 21));
		docSeriesField.setName("DOC_SER"); // NOI18N
		docSeriesField.setPreferredSize(new Dimension(170, 21));
		add(docSeriesField, new AbsoluteConstraints(490, 130, -1, -1));

		messageLabel.setFont(new Font("Tahoma", 0, 10)); // NOI18N
		messageLabel.setHorizontalAlignment(SwingConstants.LEFT);
		// Small left-aligned text in the bottom row, beside the buttons, filled by loadPerson.
		add(messageLabel, new AbsoluteConstraints(10, 610, 320, 20));

	}

	private void onSurnameFocusLost(FocusEvent evt) {// GEN-FIRST:event_surnameFieldFocusLost
		checkExistingPerson();
	}// GEN-LAST:event_surnameFieldFocusLost

	private void onSurnameKeyTyped(KeyEvent evt) {// GEN-FIRST:event_surnameFieldKeyTyped
	} // GEN-LAST:event_surnameFieldKeyTyped

	private void onNameFocusLost(FocusEvent evt) {// GEN-FIRST:event_nameFieldFocusLost
		checkExistingPerson();
	}// GEN-LAST:event_nameFieldFocusLost

	private void onNameKeyTyped(KeyEvent evt) {// GEN-FIRST:event_nameFieldKeyTyped
	}// GEN-LAST:event_nameFieldKeyTyped

	private void onPatronymicKeyTyped(KeyEvent evt) {// GEN-FIRST:event_patronymicFieldKeyTyped
		
	}// GEN-LAST:event_patronymicFieldKeyTyped

	private void onBirthDateFocusLost(FocusEvent evt) {// GEN-FIRST:event_birthDateFieldFocusLost
		// Normalization comes first so that isBlankText and stringToDate in checkExistingPerson
		// read the normalized text.
		ProtocolFormatter.normalizeDateField(birthDateField);
		checkExistingPerson();
	}// GEN-LAST:event_birthDateFieldFocusLost

	// Действие на кнопку "назад"
	private void onBackClicked(ActionEvent evt) {// GEN-FIRST:event_backButtonActionPerformed
		// Notification 43 goes out only when confirmExit allows leaving; a cancelled dialog leaves
		// the panel and its flags as they were.
		if (confirmExit())
			observer.action(43);
	}// GEN-LAST:event_backButtonActionPerformed

	// Действие на кнопку "сохранить"
	private void onSaveClicked(ActionEvent evt) {// GEN-FIRST:event_previousButtonActionPerformed
		// Invalid input keeps the panel open with highlighted fields and sends no notification.
		if (trySave())
			observer.action(45);
	}// GEN-LAST:event_previousButtonActionPerformed

}
