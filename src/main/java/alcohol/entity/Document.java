/*
 * Maps one DOCUMENTS row that holds a person's identification numbers as strings of up to 20
 * characters, plus a document type of up to 50. It is the inverse side of a one-to-one with
 * Person, since the DOCUMENT_ID foreign key sits in Person's table. The accessors only get and set
 * fields.
 */
package alcohol.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "DOCUMENTS")
public class Document {
    /**
     * The DOCUMENT_ID key column is null until the document is persisted, when it is filled from
     * the table-based generator.
     */
    @Id
    @GeneratedValue(strategy=GenerationType.TABLE)
    @Column(name="DOCUMENT_ID")
    private Integer id; 
    
    /**
     * mappedBy makes this side read-only for the link, so setPerson alone changes nothing in the
     * database. Person.setDocument must be called for the association to be stored.
     */
    @OneToOne(mappedBy="document")
    private Person person;
    
    @Column(name="IDENTITY_CARD",length=20)
    private String identityCard;
    
    @Column(name="POLIS",length=20)
    private String polis;
    
    @Column(name="SNILS",length=20)
    private String snils;
    
    @Column(name="PERSON_KOD",length=20)
    private String personKod;
    
    @Column(name="KARTA_NUMBER",length=20)
    private String kartaNumber;
    
    @Column(name="DOCUMENT_TYPE",length=50)
    private String documentType;

    // Series and number, from the DOC_SER/DOC_NOM fields of the patient card.
    @Column(name="DOC_SER",length=20)
    private String docSer;

    @Column(name="DOC_NOM",length=20)
    private String docNom;

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getDocumentType() {
        return documentType;
    }

    public Integer getId() {
        return id;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getKartaNumber() {
        return kartaNumber;
    }

    public String getPersonKod() {
        return personKod;
    }

    public String getPolis() {
        return polis;
    }

    public String getSnils() {
        return snils;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setKartaNumber(String kartaNumber) {
        this.kartaNumber = kartaNumber;
    }

    public void setPersonKod(String personKod) {
        this.personKod = personKod;
    }

    public void setPolis(String polis) {
        this.polis = polis;
    }

    public void setSnils(String snils) {
        this.snils = snils;
    }
    
    
}
