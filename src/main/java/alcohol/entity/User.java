/*
 * Maps one row of the DOCTOR table to a user, holding name parts, post, certificate blank data
 * (hospital, number, issue and end dates), password, access level, inclusion flags and audit
 * fields. The accessors only read and write fields, and nothing here fills the audit fields, so
 * callers set them. As a TableRow the object can be shown directly in a table: getColumnValue
 * turns column indexes 0 to 3 into display text, and toString gives the same full name as column
 * 0.
 */
package alcohol.entity;

import java.text.DateFormat;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import ru.medsoftpro.util.table.TableRow;

import unnamed.AccessLevel;
import unnamed.ProtocolFormatter;

/**
 * The table row id is the database id from getId, so rows built from this entity line up with
 * stored records.
 */
@Entity
@Table(name = "DOCTOR")
public class User extends TableRow {

    /**
     * Уникальный идентификатор пользователя
     */
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column (name="ID")
    private Integer id;

    /**
     * Фамилия доктора
     */
    @Column (name="SURNAME",length=20)
    private String surname;

    /**
     * Имя доктора
     */
    @Column (name="NAME",length=20)
    private String name;
    /**
     * Отчество доктора
     */
    @Column (name="PATRONYMIC",length=20)
    private String patronymic;
    /**
     * Специальность или занимаемая должность.
     */
    @Column (name="POST",length=50)
    private String post;

    /**
     * Medical group number, stored as given; no code here reads it apart from its accessors.
     */
    @Column(name = "MEDGROUP")
    private Integer medGroup;

    /**
     * Название учреждения, в котором выдан бланк.
     */
    @Column (name="BLANK_HOSPITAL",length=250)
    private String blankHospital;

    /**
     * Дата выдачи бланка удостоверения.
     */
    @Column(name="BLANK_DATE")
    @Temporal( TemporalType.DATE )
    private Date blankDate;

    /**
     * Номер свидетельства.
     */
    @Column (name="BLANK_NUMBER",length=50)
    private String blankNumber;

    /**
     * True если в базе пользователь удален, false - в противном.
     */
    @Column(name="DELETED")
    private Boolean deleted;

    /**
     * Пароль пользователя для входа в систему.
     */
    @Column(name="PASSWORD",length=30)
    private String password;

    /**
     * Numeric access level; getColumnValue shows it through AccessLevel.getLevelName, and null
     * shows as an empty cell.
     */
    @Column(name="LEVEL")
    private Integer level;

    /**
     * Stored flag that no code here reads apart from its accessors; it is separate from
     * includedInExamination, which alone controls column 2.
     */
    @Column(name = "INCLUDED_IN_PROGRAMM")
    private Boolean includedInProgramm;

    /**
     * Дата окончания действия бланка удостоверения.
     */
    @Column(name="BLANK_END_DATE")
    @Temporal( TemporalType.DATE )
    private Date blankEndDate;

    /**
     * True, если включена в программу выдачи справок
     * о медицинском освидетельствовании, false - в противном.
     */
    @Column (name="INCLUDED_IN_EXAMINATION")
    private Boolean includedInExamination;

    /**
     * Роли пользователя.
     */
    @Column (name="ROLES",length=300)
    private String roles;

    /**
     * Идентификатор пользователя, создавшего запись.
     */
    @Column(name = "USER_CREATOR_ID")
    private Integer userCreaterId;

    /**
     * Stored as TIMESTAMP so the time of day is kept, unlike the blank dates, which are mapped as
     * DATE only.
     */
    @Column( name = "DATE_LAST_CHANGE")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateLastChange;

    /**
     * Идентификатор пользователя, последним изменившего запись.
     */
    @Column(name = "USER_CHANGER_ID")
    private Integer userChangerId;

    public Integer getUserCreaterId() {
        return userCreaterId;
    }

    public Integer getMedGroup() {
        return medGroup;
    }

    public void setMedGroup(Integer medGroup) {
        this.medGroup = medGroup;
    }
    public void setUserCreaterId(Integer userCreaterId) {
        this.userCreaterId = userCreaterId;
    }
    public Date getDateLastChange() {
        return dateLastChange;
    }

    public void setDateLastChange(Date dateLastChange) {
        this.dateLastChange = dateLastChange;
    }

    public Integer getUserChangerId() {
        return userChangerId;
    }

    public void setUserChangerId(Integer userChangerId) {
        this.userChangerId = userChangerId;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }
    public Date getBlankEndDate() {
        return blankEndDate;
    }

    public void setBlankEndDate(Date blankEndDate) {
        this.blankEndDate = blankEndDate;
    }

    public Boolean getIncludedInExamination() {
        return includedInExamination;
    }

    public void setIncludedInExamination(Boolean includedInExamination) {
        this.includedInExamination = includedInExamination;
    }


    public Date getBlankDate() {
        return blankDate;
    }

    public String getBlankHospital() {
        return blankHospital;
    }

    public String getBlankNumber() {
        return blankNumber;
    }

    /**
     * Null until the entity is persisted, when the table-based generator assigns it.
     */
    @Override
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPatronymic() {
        return patronymic;
    }

    public String getPost() {
        return post;
    }

    public String getSurname() {
        return surname;
    }

    public void setBlankDate(Date blankDate) {
        this.blankDate = blankDate;
    }

    public void setBlankHospital(String blankHospital) {
        this.blankHospital = blankHospital;
    }

    public void setBlankNumber(String blankNumber) {
        this.blankNumber = blankNumber;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatronymic(String patronymic) {
        this.patronymic = patronymic;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public String getPassword() {
        return password;
    }

    public Integer getLevel() {
        return level;
    }

    public Boolean getIncludedInProgramm() {
        return includedInProgramm;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setIncludedInProgramm(Boolean includedInProgramm) {
        this.includedInProgramm = includedInProgramm;
    }
    
    /**
     * Gives the same text as column 0, so wherever the object is printed it shows as the person's
     * full name.
     */
    @Override
    public String toString() {
        return ProtocolFormatter.formatFullName(surname, name, patronymic);
    }

    /**
     * Any index other than 0 to 3 returns an empty string, so extra columns render blank rather
     * than failing.
     */
    public Object getColumnValue(int column) {
	if ( column == 0 )
	    return ProtocolFormatter.formatFullName(surname, name, patronymic);
	if ( column == 1 )
	    return post;
	// The else belongs to the inner if and both branches return, so column 2 never falls through
	// to later checks; blank data shows only when the examination flag is TRUE, and null or false
	// gives "".
	if ( column == 2 )
	    if ( includedInExamination!=null && includedInExamination ) {
		// For example, number "15" with an end date gives "№15 до " plus the formatted date, and
		// without an end date just "№15".
		String res = "№"+blankNumber;
		if ( blankEndDate != null ) {
		    // Uses the default date style of the default locale, so the text can differ between
		    // machines.
		    DateFormat df = DateFormat.getDateInstance();
		    res += " до "+df.format(blankEndDate);
		}
		return res;

	    }
	    else
		return "";
	// A null level gives an empty cell instead of a lookup.
	if ( column == 3 ) {
	    if ( level != null )
		return AccessLevel.getLevelName(level);
	    return "";
	}
	return "";
    }

}
