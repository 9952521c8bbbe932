/*
 * Maps one referring-body entry and presents it as a single-column table row. getId gives the
 * table its row key, and the stored name is what the row shows.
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
 * Кем направлен на освидетельствование. Строка таблицы с одной колонкой - наименованием.
 * Имя таблицы DICRECT_SUBJECT написано так, как его создаёт DatabaseUpdater.
 */
@Entity
@Table(name = "DICRECT_SUBJECT")
public class DirectSubject extends TableRow {

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ID")
    private Integer id;

    @Column(name = "SUBJECT_NAME", length = 200)
    private String subjectName;

    @Override
    public Integer getId() {
        return id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    /**
     * The column index is ignored, so index 0 and every other index return the name.
     */
    public Object getColumnValue(int column) {
        return subjectName;
    }
}
