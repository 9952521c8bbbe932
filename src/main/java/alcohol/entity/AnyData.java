/*
 * Holds one shared setting as a key of up to 50 characters and a text value of up to 600. Callers
 * set both before saving; only the value can be read back from the object.
 */
package alcohol.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Строковое значение по ключу (настройки, общие для всех рабочих мест).
 */
@Entity
@Table(name = "ANY_DATA")
public class AnyData {

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ID")
    private Integer id;

    @Column(name = "KEY_VALUE", length = 50)
    private String keyValue;

    /**
     * A value longer than 600 characters does not fit this column.
     */
    @Column(name = "VALUE_TEXT", length = 600)
    private String valueText;

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getValueText() {
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }
}
