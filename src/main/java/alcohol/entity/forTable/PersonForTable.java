/*
 * Builds one display row of the patient table from a Person, copying the id and three formatted
 * column values at construction, so later changes to the Person do not reach the row.
 */
package alcohol.entity.forTable;

import alcohol.entity.Person;

import ru.medsoftpro.util.table.TableRow;

import unnamed.ProtocolFormatter;

/**
 * Строка таблицы пациентов
 */
public class PersonForTable extends TableRow {

    /**
     * ID строки - совпадает с id пациента из базы данных
     */
    private final Integer id;

    /**
     * The order of addToList calls fixes the column order: name, birth date (added as a Date
     * object, not text), then the address without its region.
     */
    public PersonForTable(Person person) {
        id = person.getId();
        addToList(ProtocolFormatter.formatNonEmptyName(person.getSurname(), person.getName(), person.getPatronymic()));
        addToList(person.getDateBirth());
        addToList(ProtocolFormatter.formatAddressWithoutRegion(person.getAdress()));
    }

    @Override
    public Integer getId() {
        return id;
    }

    /**
     * Two rows are equal when their ids match; the argument is cast unchecked, so passing an
     * object of another type throws ClassCastException.
     */
    @Override
    public boolean equals(Object object) {
        PersonForTable personFT = (PersonForTable) object;
        if ( personFT.getId().equals(getId())) {
            return true;
        }
        return false;
    }

}
