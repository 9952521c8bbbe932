/*
 * Maps one laboratory entry and presents it as a single-column table row, with getId as the row
 * key.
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
 * Химико-токсикологическая лаборатория. Строка таблицы с одной колонкой - наименованием.
 */
@Entity
@Table(name = "LABORATORY")
public class Laboratory extends TableRow {

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ID")
    private Integer id;

    @Column(name = "LABORATORY_NAME", length = 200)
    private String laboratoryName;

    @Override
    public Integer getId() {
        return id;
    }

    public String getLaboratoryName() {
        return laboratoryName;
    }

    /**
     * Every column index returns the name, since the row holds only that one value.
     */
    public Object getColumnValue(int column) {
        return laboratoryName;
    }
}
