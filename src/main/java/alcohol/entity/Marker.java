/*
 * Stores one marker row: a client code, a client name of up to 50 characters and an entry date.
 * Callers fill all three through the setters; only the name can be read back from the object.
 */
package alcohol.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;

/**
 * Метка по коду клиента: -1 - ADMIN, -2 - версия структуры базы данных.
 */
@Entity
@Table(name = "MARKER")
public class Marker {

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ID")
    private Integer id;

    /**
     * The code is an Integer, so a row may have no code at all.
     */
    @Column(name = "CLIENT_CODE")
    private Integer clientCode;

    @Column(name = "CLIENT_NAME", length = 50)
    private String clientName;

    /**
     * TemporalType.DATE keeps just the calendar day, so any time of day set here is lost when the
     * row is stored.
     */
    @Column(name = "DATE_ENTER")
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date dateEnter;

    public void setClientCode(Integer clientCode) {
        this.clientCode = clientCode;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setDateEnter(Date dateEnter) {
        this.dateEnter = dateEnter;
    }
}
