package alcohol.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Класс, описывающий таблицу протоколов.
 */
@Entity
@Table(name = "PROTOCOL_933")
public class Protocol implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable after compatible edits to the class.
	 * Changing it makes previously serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** ИД */
	@Id
	@GeneratedValue(strategy = GenerationType.TABLE)
	@Column(name = "ID")
	private Integer id;
	/** Освидетельствуемый */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PERSON_ID")
	private Person person;

	/**
	 * Unidirectional one-to-many with no mappedBy. The CASE_ID foreign key sits in BlankPanel's
	 * table and is written from this list, so adding or removing elements here changes those rows'
	 * CASE_ID. The list starts empty, so a new Protocol never returns null until setListBlankPanel
	 * is given null. Lazy, so elements load on first access, which needs an open persistence
	 * context.
	 */
	@OneToMany(targetEntity = BlankPanel.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "CASE_ID")
	private List<BlankPanel> listBlankPanel = new ArrayList<BlankPanel>();
	/** Протокол */
	/**
	 * Номер протокола
	 */
	@Column(name = "NUMBER", length = 10)
	private String number;
	/**
	 * Дата выдачи
	 */
	@Column(name = "DATE_GIVE")
	@Temporal(TemporalType.DATE)
	private Date dateGive;
	/**
	 * Данные о лице
	 */
	@Column(name = "CAUSE_DATA_PERSON", length = 250)
	private String causeDataPerson;
	/**
	 * Направил
	 */
	@Column(name = "DIRECTION_SUBJECT", length = 150)
	private String directionSubject;
	/**
	 * Основание
	 */
	@Column(name = "REASON", length = 250)
	private String reason;
	/**
	 * Номер структурного подразделения
	 */
	@Column(name = "DIVISION", length = 250)
	private String division;
	/**
	 * Начало освидетельствования
	 */
	@Column(name = "DATE_BEGIN")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dateBegin;
	/**
	 * Должность врача-специалиста
	 */
	@Column(name = "DOCTOR_POST", length = 50)
	private String doctorPost;
	/**
	 * Наименование медицинской организации, отправившей бланк результатов медицинского освидетельствования
	 */
	@Column(name = "DOCTOR_BLANK_HOSPITAL", length = 250)
	private String doctorBlankHospital;
	/**
	 * Дата выдачи бланка результатов медицинского освидетельствования
	 */
	@Column(name = "DOCTOR_BLANK_DATE")
	@Temporal(TemporalType.DATE)
	private Date doctorBlankDate;
	/**
	 * Номер бланка результатов медицинского освидетельствования
	 */
	@Column(name = "DOCTOR_BLANK_NUMBER", length = 50)
	private String doctorBlankNumber;
	/**
	 * Фамилия Врача
	 */
	@Column(name = "DOCTOR_SURNAME", length = 20)
	private String doctorSurname;
	/**
	 * Имя Врача
	 */
	@Column(name = "DOCTOR_NAME", length = 20)
	private String doctorName;
	/**
	 * Отчество Врача
	 */
	@Column(name = "DOCTOR_PATRONYMIC", length = 20)
	private String doctorPatronymic;
	/**
	 * Тип доктора. 1 - узкий специалист, 2 - психиатр-нарколог
	 */
	@Column(name = "DOCTOR_TYPE")
	private Integer doctorType;
	/**
	 * внешний вид
	 */
	@Column(name = "EXTERIOR", length = 250)
	private String exterior;
	/**
	 * Жалобы
	 */
	@Column(name = "COMPLAINTS", length = 250)
	private String complaints;
	/**
	 * Психическое состояние
	 */
	@Column(name = "PSYCHIK", length = 250)
	private String psychik;
	/**
	 * Таблицы Шульте
	 */
	@Column(name = "SHULTE", length = 250)
	private String shulte;
	/**
	 * Вегетативные реакции
	 */
	@Column(name = "VEGETATIVE", length = 250)
	private String vegetative;
	/**
	 * Реакция зрачков
	 */
	@Column(name = "PUPIL", length = 30)
	private String pupil;
	/**
	 * Установление аккомадации при проверке реакции зрачков на свет:
	 */
	@Column(name = "LIGHT_REACTION", length = 250)
	private String lightReaction;
	/**
	 * Склера
	 */
	@Column(name = "SCLERA", length = 250)
	private String sclera;
	/**
	 * Нистагм
	 */
	@Column(name = "NISTAGM", length = 250)
	private String nistagm;
	/**
	 * Зона моторной речи
	 */
	@Column(name = "MOTOR_AREA", length = 250)
	private String motorArea;
	/**
	 * Речь и динамическая афферентность
	 */
	@Column(name = "SPEECH", length = 250)
	private String speech;
	/**
	 * Походка
	 */
	@Column(name = "WALK", length = 250)
	private String walk;
	/**
	 * Открытые глаза
	 */
	@Column(name = "ROMBERG1", length = 35)
	private String romberg1;
	/**
	 * Закрытые глаза
	 */
	@Column(name = "ROMBERG2", length = 35)
	private String romberg2;
	/**
	 * Точность движений:
	 */
	@Column(name = "PRECISION_MOVE", length = 20)
	private String precisionMove;
	/**
	 * Пальценосовая проба:
	 */
	@Column(name = "TASHEN", length = 20)
	private String tashen;
	/**
	 * Заболевание, при котором запрещено употребление алкоголя:
	 */
	@Column(name = "DISEASE", length = 250)
	private String disease;
	/**
	 * Употребление алкоголя:
	 */
	@Column(name = "ALCOHOL", length = 250)
	private String alcohol;
	/**
	 * Дата начала первого исследования, дд.мм.гггг и время
	 */
	@Column(name = "DATE_EXAM_1")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dateExam1;
	/**
	 * Отбор пробы пара производился последовательно два раза с интервалом 20 мин.
	 */
	@Column(name = "COUNT_METHODIC_1")
	private Boolean countMethodic1;
	/**
	 * Наименование прибора
	 */
	@Column(name = "DEVICE_NAME_1", length = 300)
	private String deviceName1;
	/**
	 * Номер прибора
	 */
	@Column(name = "DEVICE_NUMBER_1", length = 20)
	private String deviceNumber1;
	/**
	 * Дата поверки
	 */
	@Column(name = "CHECK_DATE_1")
	@Temporal(TemporalType.DATE)
	private Date checkDate1;
	/**
	 * Дата поверки сдвоенной
	 */
	@Column(name = "DATE_VERIFICATION_1")
	@Temporal(TemporalType.DATE)
	private Date dateVerification1;
	/**
	 * Результат
	 */
	@Column(name = "RESULT_1", length = 50)
	private String result1;
	/**
	 * Единицы измерения
	 */
	@Column(name = "DEVICE_UNIT_1", length = 15)
	private String deviceUnit1;
	/**
	 * Погрешность измерения
	 */
	@Column(name = "DEVICE_ERROR_1", length = 200)
	private String deviceError1;
	/**
	 * Дата начала второго исследования, дд.мм.гггг и время
	 */
	@Column(name = "DATE_EXAM_2")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dateExam2;
	/**
	 * Отбор пробы пара производился последовательно два раза с интервалом 20 мин.
	 */
	@Column(name = "COUNT_METHODIC_2")
	private Boolean countMethodic2;
	/**
	 * Наименование прибора
	 */
	@Column(name = "DEVICE_NAME_2", length = 300)
	private String deviceName2;
	/**
	 * Номер прибора
	 */
	@Column(name = "DEVICE_NUMBER_2", length = 20)
	private String deviceNumber2;
	/**
	 * Дата поверки
	 */
	@Column(name = "CHECK_DATE_2")
	@Temporal(TemporalType.DATE)
	private Date checkDate2;
	/**
	 * Дата поверки сдвоенной
	 */
	@Column(name = "DATE_VERIFICATION_2")
	@Temporal(TemporalType.DATE)
	private Date dateVerification2;
	/**
	 * Результат
	 */
	@Column(name = "RESULT_2", length = 50)
	private String result2;
	/**
	 * Единицы измерения
	 */
	@Column(name = "DEVICE_UNIT_2", length = 15)
	private String deviceUnit2;
	/**
	 * Погрешность измерения
	 */
	@Column(name = "DEVICE_ERROR_2", length = 200)
	private String deviceError2;
	/**
	 * Исследуемый объект
	 */
	@Column(name = "OBJECT_COLLECT", length = 30)
	private String objectCollect;
	/**
	 * Дата отбора образца
	 */
	@Column(name = "DATE_COLLECT")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dateCollect;
	/**
	 * Лабораторное исследование биологических сред и тканей
	 */
	@Column(name = "LABORATORY", length = 700)
	private String laboratory;
	/**
	 * Другие методы обследования:
	 */
	@Column(name = "ANOTHER", length = 250)
	private String another;
	/**
	 * Дата окончания освидетельствования
	 */
	@Column(name = "DATE_END")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dateEnd;
	/**
	 * Заключение
	 */
	@Column(name = "VERDICT", length = 250)
	private String verdict;
	/**
	 * Код заключения
	 */
	@Column(name = "INT_VERDICT")
	private Integer intVerdict;
	/**
	 * Дата заключения
	 */
	@Column(name = "DATE_VERDICT")
	@Temporal(TemporalType.DATE)
	private Date dateVerdict;
	/**
	 * Код клиента
	 */
	@Column(name = "CLIENT_CODE")
	private Integer clientCode;
	/**
	 * Признак первого отрицательного освидетельствования
	 */
	@Column(name = "FIRST_NEGATIVE")
	private Boolean firstNegative;
	/**
	 * Номер основания
	 */
	@Column(name = "BASIS_NUMBER")
	private Integer basisNumber;

	/**
	 * Nothing in this class fills it on create, so it stays null unless a caller sets it.
	 */
	@Column(name = "DATE_CREATE")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dateCreate;

	/**
	 * Nullable like deleted. Null is distinct from false.
	 */
	@Column(name = "BLOCKED")
	private Boolean blocked;

	/**
	 * Lazy, so this may hold a provider proxy. The User row is read only when a member other than
	 * its id is first used.
	 */
	@ManyToOne(targetEntity = User.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "USER_ID")
	private User user;

	@Column(name = "DATE_LAST_CHANGE")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dateLastChange;
	/**
	 * Kept as a raw key rather than an association, so reading it never loads a User. The mapping
	 * declares no foreign key for it.
	 */
	@Column(name = "USER_CHANGER_ID")
	private Integer userChangerId;
	/**
	 * Wrapper Boolean has three states: null, true and false. Unboxing a null value in a condition
	 * throws NullPointerException.
	 */
	@Column(name = "DELETED")
	private Boolean deleted;
	
	/**
	 * columnDefinition goes into generated DDL verbatim: LONG VARCHAR, the type DatabaseUpdater
	 * adds this column with; unlike the other string columns this mapping sets no length.
	 */
	@Column(name = "ALT_PANEL_DATA", columnDefinition="LONG VARCHAR")
	private String altPanelData;
	
	/**
	 * признак что протокол пишут по заказу 262
	 */
	@Column(name = "ORDER_262")
	private Boolean order262;

	/**
	 * @return the order262
	 */
	public Boolean getOrder262() {
		return order262;
	}

	/**
	 * @param order262 the order262 to set
	 */
	public void setOrder262(Boolean order262) {
		this.order262 = order262;
	}

	/**
	 * @return the dateVerification1
	 */
	public Date getDateVerification1() {
		return dateVerification1;
	}

	/**
	 * @param dateVerification1 the dateVerification1 to set
	 */
	public void setDateVerification1(Date dateVerification1) {
		this.dateVerification1 = dateVerification1;
	}

	/**
	 * @return the dateVerification2
	 */
	public Date getDateVerification2() {
		return dateVerification2;
	}

	/**
	 * @param dateVerification2 the dateVerification2 to set
	 */
	public void setDateVerification2(Date dateVerification2) {
		this.dateVerification2 = dateVerification2;
	}

	public String getAltPanelData() {
		return altPanelData;
	}

	public void setAltPanelData(String altPanelData) {
		// No size limit applies on the Java side. The whole string is written to the LONG VARCHAR column.
		this.altPanelData = altPanelData;
	}

	/**
	 * @return the blocked
	 */
	public Boolean getBlocked() {
		return blocked;
	}

	/**
	 * @param blocked
	 *            the blocked to set
	 */
	public void setBlocked(Boolean blocked) {
		this.blocked = blocked;
	}

	/**
	 * JPA needs a no-argument constructor to build instances when loading rows. It must stay
	 * public or protected.
	 */
	public Protocol() {
	}

	/**
	 * @return the dateCreate
	 */
	public Date getDateCreate() {
		return dateCreate;
	}

	/**
	 * @param dateCreate
	 *            the dateCreate to set
	 */
	public void setDateCreate(Date dateCreate) {
		this.dateCreate = dateCreate;
	}

	/**
	 * @return the user
	 */
	public User getUser() {
		return user;
	}

	/**
	 * @param user
	 *            the user to set
	 */
	public void setUser(User user) {
		// Sets USER_ID on flush. userChangerId is a separate field and is not updated by this
		// call.
		this.user = user;
	}

	/**
	 * @return the dateLastChange
	 */
	public Date getDateLastChange() {
		return dateLastChange;
	}

	/**
	 * @param dateLastChange
	 *            the dateLastChange to set
	 */
	public void setDateLastChange(Date dateLastChange) {
		this.dateLastChange = dateLastChange;
	}

	/**
	 * @return the userChangerId
	 */
	public Integer getUserChangerId() {
		return userChangerId;
	}

	/**
	 * @param userChangerId
	 *            the userChangerId to set
	 */
	public void setUserChangerId(Integer userChangerId) {
		this.userChangerId = userChangerId;
	}

	/**
	 * @return the deleted
	 */
	public Boolean getDeleted() {
		return deleted;
	}

	/**
	 * @param deleted
	 *            the deleted to set
	 */
	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * @return the objectCollect
	 */
	public String getObjectCollect() {
		return objectCollect;
	}

	/**
	 * @param objectCollect
	 *            the objectCollect to set
	 */
	public void setObjectCollect(String objectCollect) {
		this.objectCollect = objectCollect;
	}

	public void setBasisNumber(Integer basisNumber) {
		this.basisNumber = basisNumber;
	}

	public void setDeviceError1(String deviceError1) {
		this.deviceError1 = deviceError1;
	}

	public void setDeviceError2(String deviceError2) {
		this.deviceError2 = deviceError2;
	}

	public String getDeviceError1() {
		return deviceError1;
	}

	public String getDeviceError2() {
		return deviceError2;
	}

	/**
	 * @param intVerdict
	 *            the intVerdict to set
	 */
	public void setIntVerdict(Integer intVerdict) {
		// Stored separately from verdict. Nothing here keeps the code and the text consistent with
		// each other.
		this.intVerdict = intVerdict;
	}

	/**
	 * @return the intVerdict
	 */
	public Integer getIntVerdict() {
		return intVerdict;
	}

	public Integer getBasisNumber() {
		return basisNumber;
	}

	/**
	 * @param listBlankPanel
	 *            the listBlankPanel to set
	 */
	public void setListBlankPanel(List<BlankPanel> listBlankPanel) {
		// Replaces the whole collection reference. A null argument is stored as is, and the getter
		// then returns null.
		this.listBlankPanel = listBlankPanel;
	}

	/**
	 * @return the listBlankPanel
	 */
	public List<BlankPanel> getListBlankPanel() {
		// Returns the live list, not a copy. Changes made through it are what the provider writes
		// to CASE_ID.
		return listBlankPanel;
	}

	/**
	 * @param firstNegative
	 *            the firstNegative to set
	 */
	public void setFirstNegative(Boolean firstNegative) {
		// Null, true and false are all stored as given.
		this.firstNegative = firstNegative;
	}

	/**
	 * @return the firstNegative
	 */
	public Boolean isFirstNegative() {
		// Wrapper Boolean, so it returns null when the flag was never set. Using the result
		// directly in an if unboxes it and throws NullPointerException in that case.
		return firstNegative;
	}

	/**
	 * @param causeDataPerson
	 *            the causeDataPerson to set
	 */
	public void setCauseDataPerson(String causeDataPerson) {
		this.causeDataPerson = causeDataPerson;
	}

	/**
	 * @return the causeDataPerson
	 */
	public String getCauseDataPerson() {
		return causeDataPerson;
	}

	/**
	 * @return the doctorType
	 */
	public Integer getDoctorType() {
		// No range check here. Any Integer, including null or values outside the two documented
		// codes, is stored.
		return doctorType;
	}

	/**
	 * @return the romberg1
	 */
	public String getRomberg1() {
		return romberg1;
	}

	/**
	 * @return the romberg2
	 */
	public String getRomberg2() {
		return romberg2;
	}

	/**
	 * @return the countMethodic1
	 */
	public Boolean isCountMethodic1() {
		// Reads the same field as getCountMethodic1. JavaBeans introspection accepts an
		// is-prefixed read method only for primitive boolean, so property-based tools resolve this
		// property through getCountMethodic1.
		return countMethodic1;
	}

	/**
	 * @return the countMethodic2
	 */
	public Boolean isCountMethodic2() {
		// Same field as getCountMethodic2. The get form is the one bean introspection finds.
		return countMethodic2;
	}

	/**
	 * @return the dateCollect
	 */
	public Date getDateCollect() {
		return dateCollect;
	}

	/**
	 * @return the dateVerdict
	 */
	public Date getDateVerdict() {
		return dateVerdict;
	}

	/**
	 * @param doctorType
	 *            the doctorType to set
	 */
	public void setDoctorType(Integer doctorType) {
		this.doctorType = doctorType;
	}

	/**
	 * @param romberg1
	 *            the romberg1 to set
	 */
	public void setRomberg1(String romberg1) {
		this.romberg1 = romberg1;
	}

	/**
	 * @param romberg2
	 *            the romberg2 to set
	 */
	public void setRomberg2(String romberg2) {
		this.romberg2 = romberg2;
	}

	/**
	 * @param dateCollect
	 *            the dateCollect to set
	 */
	public void setDateCollect(Date dateCollect) {
		this.dateCollect = dateCollect;
	}

	/**
	 * @param dateVerdict
	 *            the dateVerdict to set
	 */
	public void setDateVerdict(Date dateVerdict) {
		this.dateVerdict = dateVerdict;
	}

	/**
	 * Устанавливает направившего.
	 * 
	 * @param directionSubject
	 *            направивший.
	 */
	public void setDirectionSubject(String directionSubject) {
		this.directionSubject = directionSubject;
	}

	/**
	 * Возвращает направвившего.
	 * 
	 * @return направивший.
	 */
	public String getDirectionSubject() {
		return directionSubject;
	}

	/**
	 * Возвращает код клиента.
	 * 
	 * @return код клиента.
	 */
	public Integer getClientCode() {
		return clientCode;
	}

	/**
	 * Устанавливает код клиента.
	 * 
	 * @param clientCode
	 *            код клиента.
	 */
	public void setClientCode(Integer clientCode) {
		this.clientCode = clientCode;
	}

	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		// Sets the PERSON_ID link when the entity is flushed. The Person passed in must be managed
		// or already persisted for the key to be written.
		this.person = person;
	}

	/**
	 * конструктор
	 * 
	 * @param id
	 */
	public Protocol(Integer id) {
		// Sets only the key. Every other field stays null and listBlankPanel stays empty.
		this.id = id;
	}

	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Integer id) {
		// Annotations sit on fields, so the provider uses field access and fills id directly on
		// load without calling this setter. The same holds for every setter here, so logic added
		// to them does not run when rows are loaded.
		this.id = id;
	}

	/**
	 * @return the number
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * @param number
	 *            the number to set
	 */
	public void setNumber(String number) {
		// The column is 10 characters and no length check is made here. A longer value reaches the
		// database, which decides whether it is truncated or rejected.
		this.number = number;
	}

	/**
	 * @return the dateGive
	 */
	public Date getDateGive() {
		// Returns the stored Date object itself. Mutating the result changes this entity's state.
		return dateGive;
	}

	/**
	 * @param dateGive
	 *            the dateGive to set
	 */
	public void setDateGive(Date dateGive) {
		// The column is DATE, so the time of day set here does not survive a round trip through
		// the database. The same holds for doctorBlankDate, checkDate1, checkDate2,
		// dateVerification1, dateVerification2 and dateVerdict.
		this.dateGive = dateGive;
	}

	/**
	 * @return the reason
	 */
	public String getReason() {
		return reason;
	}

	/**
	 * @param reason
	 *            the reason to set
	 */
	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * @return the division
	 */
	public String getDivision() {
		return division;
	}

	/**
	 * @param division
	 *            the division to set
	 */
	public void setDivision(String division) {
		this.division = division;
	}

	/**
	 * @return the dateBegin
	 */
	public Date getDateBegin() {
		return dateBegin;
	}

	/**
	 * @param dateBegin
	 *            the dateBegin to set
	 */
	public void setDateBegin(Date dateBegin) {
		this.dateBegin = dateBegin;
	}

	/**
	 * @return the doctorPost
	 */
	public String getDoctorPost() {
		return doctorPost;
	}

	/**
	 * @param doctorPost
	 *            the doctorPost to set
	 */
	public void setDoctorPost(String doctorPost) {
		this.doctorPost = doctorPost;
	}

	/**
	 * @return the doctorBlankHospital
	 */
	public String getDoctorBlankHospital() {
		return doctorBlankHospital;
	}

	/**
	 * @param doctorBlankHospital
	 *            the doctorBlankHospital to set
	 */
	public void setDoctorBlankHospital(String doctorBlankHospital) {
		this.doctorBlankHospital = doctorBlankHospital;
	}

	/**
	 * @return the doctorBlankDate
	 */
	public Date getDoctorBlankDate() {
		return doctorBlankDate;
	}

	/**
	 * @param doctorBlankDate
	 *            the doctorBlankDate to set
	 */
	public void setDoctorBlankDate(Date doctorBlankDate) {
		this.doctorBlankDate = doctorBlankDate;
	}

	/**
	 * @return the doctorBlankNumber
	 */
	public String getDoctorBlankNumber() {
		return doctorBlankNumber;
	}

	/**
	 * @param doctorBlankNumber
	 *            the doctorBlankNumber to set
	 */
	public void setDoctorBlankNumber(String doctorBlankNumber) {
		this.doctorBlankNumber = doctorBlankNumber;
	}

	/**
	 * @return the doctorSurname
	 */
	public String getDoctorSurname() {
		return doctorSurname;
	}

	/**
	 * @param doctorSurname
	 *            the doctorSurname to set
	 */
	public void setDoctorSurname(String doctorSurname) {
		// Column length 20 with no check here. The same limit applies to doctorName and
		// doctorPatronymic.
		this.doctorSurname = doctorSurname;
	}

	/**
	 * @return the doctorName
	 */
	public String getDoctorName() {
		return doctorName;
	}

	/**
	 * @param doctorName
	 *            the doctorName to set
	 */
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	/**
	 * @return the doctorPatronymic
	 */
	public String getDoctorPatronymic() {
		return doctorPatronymic;
	}

	/**
	 * @param doctorPatronymic
	 *            the doctorPatronymic to set
	 */
	public void setDoctorPatronymic(String doctorPatronymic) {
		this.doctorPatronymic = doctorPatronymic;
	}

	/**
	 * @return the exterior
	 */
	public String getExterior() {
		return exterior;
	}

	/**
	 * @param exterior
	 *            the exterior to set
	 */
	public void setExterior(String exterior) {
		this.exterior = exterior;
	}

	/**
	 * @return the complaints
	 */
	public String getComplaints() {
		return complaints;
	}

	/**
	 * @param complaints
	 *            the complaints to set
	 */
	public void setComplaints(String complaints) {
		this.complaints = complaints;
	}

	/**
	 * @return the psychik
	 */
	public String getPsychik() {
		return psychik;
	}

	/**
	 * @param psychik
	 *            the psychik to set
	 */
	public void setPsychik(String psychik) {
		this.psychik = psychik;
	}

	/**
	 * @return the shulte
	 */
	public String getShulte() {
		return shulte;
	}

	/**
	 * @param shulte
	 *            the shulte to set
	 */
	public void setShulte(String shulte) {
		this.shulte = shulte;
	}

	/**
	 * @return the vegetative
	 */
	public String getVegetative() {
		return vegetative;
	}

	/**
	 * @param vegetative
	 *            the vegetative to set
	 */
	public void setVegetative(String vegetative) {
		this.vegetative = vegetative;
	}

	/**
	 * @return the pupil
	 */
	public String getPupil() {
		return pupil;
	}

	/**
	 * @param pupil
	 *            the pupil to set
	 */
	public void setPupil(String pupil) {
		// Column length 30, shorter than most text columns in this table, which are 250.
		this.pupil = pupil;
	}

	/**
	 * @return the lightReaction
	 */
	public String getLightReaction() {
		return lightReaction;
	}

	/**
	 * @param lightReaction
	 *            the lightReaction to set
	 */
	public void setLightReaction(String lightReaction) {
		this.lightReaction = lightReaction;
	}

	/**
	 * @return the sclera
	 */
	public String getSclera() {
		return sclera;
	}

	/**
	 * @param sclera
	 *            the sclera to set
	 */
	public void setSclera(String sclera) {
		this.sclera = sclera;
	}

	/**
	 * @return the nistagm
	 */
	public String getNistagm() {
		return nistagm;
	}

	/**
	 * @param nistagm
	 *            the nistagm to set
	 */
	public void setNistagm(String nistagm) {
		this.nistagm = nistagm;
	}

	/**
	 * @return the motorArea
	 */
	public String getMotorArea() {
		return motorArea;
	}

	/**
	 * @param motorArea
	 *            the motorArea to set
	 */
	public void setMotorArea(String motorArea) {
		this.motorArea = motorArea;
	}

	/**
	 * @return the speech
	 */
	public String getSpeech() {
		return speech;
	}

	/**
	 * @param speech
	 *            the speech to set
	 */
	public void setSpeech(String speech) {
		this.speech = speech;
	}

	/**
	 * @return the walk
	 */
	public String getWalk() {
		return walk;
	}

	/**
	 * @param walk
	 *            the walk to set
	 */
	public void setWalk(String walk) {
		this.walk = walk;
	}

	/**
	 * @return the precisionMove
	 */
	public String getPrecisionMove() {
		return precisionMove;
	}

	/**
	 * @param precisionMove
	 *            the precisionMove to set
	 */
	public void setPrecisionMove(String precisionMove) {
		this.precisionMove = precisionMove;
	}

	/**
	 * @return the tashen
	 */
	public String getTashen() {
		return tashen;
	}

	/**
	 * @param tashen
	 *            the tashen to set
	 */
	public void setTashen(String tashen) {
		this.tashen = tashen;
	}

	/**
	 * @return the disease
	 */
	public String getDisease() {
		return disease;
	}

	/**
	 * @param disease
	 *            the disease to set
	 */
	public void setDisease(String disease) {
		this.disease = disease;
	}

	/**
	 * @return the alcohol
	 */
	public String getAlcohol() {
		return alcohol;
	}

	/**
	 * @param alcohol
	 *            the alcohol to set
	 */
	public void setAlcohol(String alcohol) {
		this.alcohol = alcohol;
	}

	/**
	 * @return the dateExam1
	 */
	public Date getDateExam1() {
		return dateExam1;
	}

	/**
	 * @param dateExam1
	 *            the dateExam1 to set
	 */
	public void setDateExam1(Date dateExam1) {
		// TIMESTAMP keeps both date and time, matching the date-and-time wording of the field.
		// dateExam2, dateBegin, dateEnd, dateCollect and dateCreate are mapped the same way.
		this.dateExam1 = dateExam1;
	}

	/**
	 * @return the countMethodic1
	 */
	public Boolean getCountMethodic1() {
		return countMethodic1;
	}

	/**
	 * @param countMethodic1
	 *            the countMethodic1 to set
	 */
	public void setCountMethodic1(Boolean countMethodic1) {
		// Null here is kept distinct from false in the COUNT_METHODIC_1 column.
		this.countMethodic1 = countMethodic1;
	}

	/**
	 * @return the deviceName1
	 */
	public String getDeviceName1() {
		return deviceName1;
	}

	/**
	 * @param deviceName1
	 *            the deviceName1 to set
	 */
	public void setDeviceName1(String deviceName1) {
		this.deviceName1 = deviceName1;
	}

	/**
	 * @return the deviceNumber1
	 */
	public String getDeviceNumber1() {
		return deviceNumber1;
	}

	/**
	 * @param deviceNumber1
	 *            the deviceNumber1 to set
	 */
	public void setDeviceNumber1(String deviceNumber1) {
		this.deviceNumber1 = deviceNumber1;
	}

	/**
	 * @return the checkDate1
	 */
	public Date getCheckDate1() {
		return checkDate1;
	}

	/**
	 * @param checkDate1
	 *            the checkDate1 to set
	 */
	public void setCheckDate1(Date checkDate1) {
		this.checkDate1 = checkDate1;
	}

	/**
	 * @return the result1
	 */
	public String getResult1() {
		return result1;
	}

	/**
	 * @param result1
	 *            the result1 to set
	 */
	public void setResult1(String result1) {
		this.result1 = result1;
	}

	/**
	 * @return the deviceUnit1
	 */
	public String getDeviceUnit1() {
		return deviceUnit1;
	}

	/**
	 * @param deviceUnit1
	 *            the deviceUnit1 to set
	 */
	public void setDeviceUnit1(String deviceUnit1) {
		this.deviceUnit1 = deviceUnit1;
	}

	/**
	 * @return the dateExam2
	 */
	public Date getDateExam2() {
		return dateExam2;
	}

	/**
	 * @param dateExam2
	 *            the dateExam2 to set
	 */
	public void setDateExam2(Date dateExam2) {
		this.dateExam2 = dateExam2;
	}

	/**
	 * @return the countMethodic2
	 */
	public Boolean getCountMethodic2() {
		return countMethodic2;
	}

	/**
	 * @param countMethodic2
	 *            the countMethodic2 to set
	 */
	public void setCountMethodic2(Boolean countMethodic2) {
		this.countMethodic2 = countMethodic2;
	}

	/**
	 * @return the deviceName2
	 */
	public String getDeviceName2() {
		return deviceName2;
	}

	/**
	 * @param deviceName2
	 *            the deviceName2 to set
	 */
	public void setDeviceName2(String deviceName2) {
		this.deviceName2 = deviceName2;
	}

	/**
	 * @return the deviceNumber2
	 */
	public String getDeviceNumber2() {
		return deviceNumber2;
	}

	/**
	 * @param deviceNumber2
	 *            the deviceNumber2 to set
	 */
	public void setDeviceNumber2(String deviceNumber2) {
		this.deviceNumber2 = deviceNumber2;
	}

	/**
	 * @return the checkDate2
	 */
	public Date getCheckDate2() {
		return checkDate2;
	}

	/**
	 * @param checkDate2
	 *            the checkDate2 to set
	 */
	public void setCheckDate2(Date checkDate2) {
		this.checkDate2 = checkDate2;
	}

	/**
	 * @return the result2
	 */
	public String getResult2() {
		return result2;
	}

	/**
	 * @param result2
	 *            the result2 to set
	 */
	public void setResult2(String result2) {
		this.result2 = result2;
	}

	/**
	 * @return the deviceUnit2
	 */
	public String getDeviceUnit2() {
		return deviceUnit2;
	}

	/**
	 * @param deviceUnit2
	 *            the deviceUnit2 to set
	 */
	public void setDeviceUnit2(String deviceUnit2) {
		this.deviceUnit2 = deviceUnit2;
	}

	/**
	 * @return the laboratory
	 */
	public String getLaboratory() {
		return laboratory;
	}

	/**
	 * @param laboratory
	 *            the laboratory to set
	 */
	public void setLaboratory(String laboratory) {
		this.laboratory = laboratory;
	}

	/**
	 * @return the another
	 */
	public String getAnother() {
		return another;
	}

	/**
	 * @param another
	 *            the another to set
	 */
	public void setAnother(String another) {
		this.another = another;
	}

	/**
	 * @return the dateEnd
	 */
	public Date getDateEnd() {
		return dateEnd;
	}

	/**
	 * @param dateEnd
	 *            the dateEnd to set
	 */
	public void setDateEnd(Date dateEnd) {
		this.dateEnd = dateEnd;
	}

	/**
	 * @return the verdict
	 */
	public String getVerdict() {
		return verdict;
	}

	/**
	 * @param verdict
	 *            the verdict to set
	 */
	public void setVerdict(String verdict) {
		this.verdict = verdict;
	}

	/**
	 * Hash comes from id alone, so it agrees with equals. A null id gives 0, and id 42 gives 42,
	 * since an Integer hashes to its own value.
	 */
	@Override
	public int hashCode() {
		int hash = 0;
		// Changing id through setId after the instance is in a HashSet or used as a HashMap key
		// moves it to a different bucket, so it is no longer found there.
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	/**
	 * Identity is the primary key only. Two instances with different field values but the same id
	 * are equal, as are two instances whose ids are both still null.
	 */
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof Protocol)) {
			// instanceof is false for null, so equals(null) returns false. Subclass instances pass
			// this check.
			return false;
		}
		Protocol other = (Protocol) object;
		// Ids are compared with Integer.equals, by value. Two separate Integer objects holding
		// 1000 count as equal.
		if ((this.id == null && other.id != null)
				|| (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		// Reaching this line means the ids match by value, or both are null.
		return true;
	}

	@Override
	public String toString() {
		// Only the id is printed, so logging an entity never touches the lazy person, user or
		// listBlankPanel associations.
		return "alcohol.entities.protocol.Protocol[ id=" + id + " ]";
	}

}
