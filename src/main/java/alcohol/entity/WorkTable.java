/*
 * Maps a person's place of work, meaning the job and the workplace address, to the WORKTABLE
 * table. It is the inverse side of a one-to-one link with Person.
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
@Table(name = "WORKTABLE")
public class WorkTable {

    /**
     * Assigned by the table-based generator when the row is persisted; setId is available for code
     * that sets it by hand.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "WORK_ID")
    private Integer id;

    /**
     * Because of mappedBy, Person's workTable field owns the link, so setting only this field does
     * not change what is stored; the Person side must be set as well.
     */
    @OneToOne(mappedBy = "workTable")
    private Person person;
    
    @Column(name = "WORK_SPEC", length = 50)
    private String workSpec;

    @Column(name = "WORK_ADRESS", length = 100)
    private String workAdress;

    public Integer getId() {
        return id;
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    
    public String getWorkAdress() {
        return workAdress;
    }

    public String getWorkSpec() {
        return workSpec;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setWorkAdress(final String workAdress) {
        this.workAdress = workAdress;
    }

    public void setWorkSpec(final String workSpec) {
        this.workSpec = workSpec;
    }
}
