/*
 * Maps one row of the ADRESS table: a generated key, a link back to the person and six text parts
 * of the address, each limited by its column length. The parts are exposed through getters only,
 * and setPerson only sets the in-memory back-reference.
 */
package alcohol.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * Адрес пациента. Inverse side of the one-to-one with Person: the ADRESS_ID foreign key is in the
 * Person table. Forms fill the fields by their column names.
 */
@Entity
@Table(name = "ADRESS")
public class Adress {

    /**
     * The TABLE strategy takes new ids from a JPA key table rather than from an identity column or
     * a sequence.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ADRESS_ID")
    private Integer id;

    /**
     * Because this is the mappedBy side, assigning this field alone does not change the stored
     * link; JPA saves the link from the owning side.
     */
    @OneToOne(mappedBy = "adress")
    private Person person;

    @Column(name = "REGION", length = 100)
    private String region;

    @Column(name = "DISTRICT", length = 100)
    private String district;

    @Column(name = "VILLAGE", length = 100)
    private String village;

    @Column(name = "STREET", length = 100)
    private String street;

    /**
     * House and flat allow 10 characters, while the other parts allow 100.
     */
    @Column(name = "HOUSE", length = 10)
    private String house;

    @Column(name = "FLAT", length = 10)
    private String flat;

    public void setPerson(Person person) {
        this.person = person;
    }

    public String getRegion() {
        return region;
    }

    public String getDistrict() {
        return district;
    }

    public String getVillage() {
        return village;
    }

    public String getStreet() {
        return street;
    }

    public String getHouse() {
        return house;
    }

    public String getFlat() {
        return flat;
    }
}
