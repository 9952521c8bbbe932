/*
 * Declares the ITEM_DATA columns: a generated id, a key of up to 30 characters and a text value of
 * up to 150. With no accessors, these fields are reached only through JPA itself.
 */
package alcohol.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Mapping of the ITEM_DATA table that DatabaseUpdater creates; no code reads or writes it.
 */
@Entity
@Table(name = "ITEM_DATA")
public class ItemData {

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ID")
    private Integer id;

    @Column(name = "KEY_VALUE", length = 30)
    private String keyValue;

    @Column(name = "VALUE_TEXT", length = 150)
    private String valueText;
}
