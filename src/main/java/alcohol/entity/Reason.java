/*
 * Maps one examination-basis entry and presents it as a single-column table row keyed by getId.
 */
package alcohol.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import ru.medsoftpro.util.table.TableRow;

/**
 * Основание для освидетельствования. Строка таблицы с одной колонкой - наименованием.
 */
@Entity
@Table(name = "REASON")
public class Reason extends TableRow {

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ID")
    private Integer id;

    @Column(name = "REASON_NAME", length = 200)
    private String reasonName;

    @Override
    public Integer getId() {
        return id;
    }

    public String getReasonName() {
        return reasonName;
    }

    /**
     * The column argument is ignored; every index returns the name.
     */
    public Object getColumnValue(int column) {
        return reasonName;
    }
}
