/*
 * Maps one Person row and ties it to its address, work and document records, which it owns through
 * foreign-key columns, and to the protocols that point back at it. Those three one-to-one links
 * cascade every operation and remove orphans, so saving or deleting a person saves or deletes them
 * too. The protocol list is only the inverse view and is not cascaded. The remaining fields are
 * plain columns with matching getters and setters.
 */
package alcohol.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;

@Entity
@Table(name = "Person")
public class Person {

    /**
     * The id is null until the person is persisted, when the provider takes it from its
     * table-based generator.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ID")
    private Integer id;

    /**
     * Person owns this link through ADRESS_ID. Because of orphanRemoval, replacing or nulling the
     * address through setAdress deletes the previous Adress row at flush, and the same holds for
     * workTable and document below. Lazy fetch loads the row on first access, which needs an open
     * persistence context.
     */
    @OneToOne(targetEntity = Adress.class, fetch = FetchType.LAZY, cascade = CascadeType.ALL,orphanRemoval=true)
    @JoinColumn(name = "ADRESS_ID")
    private Adress adress;

    @OneToOne(targetEntity = WorkTable.class, fetch = FetchType.LAZY, cascade = CascadeType.ALL,orphanRemoval=true)
    @JoinColumn(name = "WORK_ID")
    private WorkTable workTable;

    @OneToOne(targetEntity = Document.class, fetch = FetchType.LAZY, cascade = CascadeType.ALL,orphanRemoval=true)
    @JoinColumn(name = "DOCUMENT_ID")
    private Document document;
    
    /**
     * This is the inverse side, because Protocol's person field holds the key. Adding a Protocol
     * here without setting its person stores no link. There is no cascade, so protocols must be
     * persisted on their own. The list starts empty, so a new Person returns a list, not null,
     * until setListProtocol replaces it, possibly with null.
     */
    @OneToMany(mappedBy = "person", fetch = javax.persistence.FetchType.LAZY)
    private List<Protocol> listProtocol = new ArrayList<>();

    @Column(name = "SURNAME", length = 70)
    private String surname;

    @Column(name = "NAME", length = 70)
    private String name;

    @Column(name = "PATRONYMIC", length = 70)
    private String patronymic;

    @Column(name = "DATE_BIRTH")
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date dateBirth;

    /**
     * Stored as a bare integer code, like socStatus. This class does not check its range.
     */
    @Column(name = "SEX")
    private Integer sex;

    @Column(name = "SOC_STATUS")
    private Integer socStatus;

    @Column(name = "DATE_ENTRY")
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date dateEntry;

    @Column(name = "REGISTRATION")
    private Boolean registration; 

    @Column(name = "INVALID_STATUS", length = 20)
    private String invalidStatus;
    
    /**
     * The deleted flag is a nullable Boolean, so checks must handle null as well as true and
     * false.
     */
    @Column(name = "DELETED")
    private Boolean deleted;
    
     /**
      * TIMESTAMP keeps both date and time, unlike the DATE-only birth and entry dates above.
      */
     @Column(name = "DATE_LAST_CHANGE")
    @Temporal(javax.persistence.TemporalType.TIMESTAMP)
    private Date dateLastChange;
    
    @Column(name = "USER_CHANGER_ID")
    private Integer userChangerId;

    public List<Protocol> getListProtocol() {
        return listProtocol;
    }

    public void setListProtocol(List<Protocol> listProtocol) {
        this.listProtocol = listProtocol;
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

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Adress getAdress() {
        return adress;
    }

    public Date getDateBirth() {
        return dateBirth;
    }

    public Date getDateEntry() {
        return dateEntry;
    }

    public Document getDocument() {
        return document;
    }

    public Integer getId() {
        return id;
    }

    public String getInvalidStatus() {
        return invalidStatus;
    }

    public String getName() {
        return name;
    }

    public String getPatronymic() {
        return patronymic;
    }

    public Boolean getRegistration() {
        return registration;
    }

    public Integer getSex() {
        return sex;
    }

    public Integer getSocStatus() {
        return socStatus;
    }

    public String getSurname() {
        return surname;
    }

    public WorkTable getWorkTable() {
        return workTable;
    }

    public void setAdress(Adress adress) {
        this.adress = adress;
    }

    public void setDateBirth(Date dateBirth) {
        this.dateBirth = dateBirth;
    }

    public void setDateEntry(Date dateEntry) {
        this.dateEntry = dateEntry;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInvalidStatus(String invalidStatus) {
        this.invalidStatus = invalidStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatronymic(String patronymic) {
        this.patronymic = patronymic;
    }

    public void setRegistration(Boolean registration) {
        this.registration = registration;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setSocStatus(Integer socStatus) {
        this.socStatus = socStatus;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setWorkTable(WorkTable workTable) {
        this.workTable = workTable;
    }
}
