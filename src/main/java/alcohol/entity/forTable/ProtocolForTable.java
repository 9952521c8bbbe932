/*
 * Builds one display row of the protocol table from a Protocol, copying seven column values and
 * the blocked and deleted flags at construction. The columns come from the protocol, its person
 * and its user, formatted through ProtocolFormatter and the examination directories.
 */
package alcohol.entity.forTable;

import alcohol.entity.Person;
import alcohol.entity.Protocol;

import java.text.DateFormat;

import ru.medsoftpro.util.table.TableRow;

import unnamed.ExaminationTypes;
import unnamed.IntoxicationExamDirectory;
import unnamed.ProtocolFormatter;

public class ProtocolForTable extends TableRow {

    private final Integer id;

    private boolean deleted;

    private boolean blocked = false;

    /**
     * The id is taken before fill runs; each flag becomes true only for Boolean.TRUE, so null
     * counts as false.
     */
    public ProtocolForTable(Protocol protocol) {
        id = protocol.getId();
        fill(protocol);
        if (protocol.getBlocked() != null) {
            if (protocol.getBlocked()) {
                blocked = true;
            }
        }
        if (protocol.getDeleted() != null) {
            if (protocol.getDeleted()) {
                deleted = true;
            }
        }
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * Adds seven columns in a fixed order: number, date of issue, name, birth date, address, basis
     * and user name. With no person, the name, address, birth date and also the issue date stay
     * null, since the issue date is formatted only inside the person branch.
     */
    private void fill(Protocol protocol) {
        String surname = null;
        String adress = null;
        String dateBirth = null;
        String dateGive = null;
        String numberProtocol = null;

        Person person = protocol.getPerson();
        DateFormat df = DateFormat.getDateInstance();
        if (person != null) {
            surname = ProtocolFormatter.formatNonEmptyName(person.getSurname(),
                    person.getName(), person.getPatronymic());
            if (person.getAdress() != null) {
                String vill = person.getAdress().getVillage();
                // A street never filled in counts as an empty one.
                String street = person.getAdress().getStreet() == null ? "" : person.getAdress().getStreet();
                // Adds the street prefix only when it is missing: village "Ivanovka" and street
                // "Lesnaya" give "Ivanovka, ул.Lesnaya", a street already starting with "ул" is
                // kept, and an empty street gives "Ivanovka, ул.".
                if (!street.startsWith("ул")){
                    street = "ул." + street;
                }
                adress = vill + ", " + street;
            }

            if (person.getDateBirth() != null) {
                dateBirth = df.format(person.getDateBirth());
            } else {
                dateBirth = "";
            }
            if (protocol.getDateGive() != null) {
                dateGive = df.format(protocol.getDateGive());
            } else {
                dateGive = "";
            }

        }
        numberProtocol = protocol.getNumber();

        list.add(numberProtocol);
        list.add(dateGive);
        list.add(surname);
        list.add(dateBirth);
        list.add(adress);
        list.add(getBasisText(protocol));
        list.add(ProtocolFormatter.formatUserName(protocol.getUser()));

    }

    /**
     * Picks the directory by protocol type: with order 262 the short text comes from
     * ExaminationTypes, otherwise from IntoxicationExamDirectory. Basis number 2 gives "2) "
     * followed by that short text, and a null basis gives an empty cell.
     */
    private String getBasisText(Protocol protocol) {
        if (protocol.getBasisNumber() != null) {
            if (ProtocolFormatter.hasOrder262(protocol)) {
                ExaminationTypes basisExam = new ExaminationTypes();
                return Integer.toString(protocol.getBasisNumber()) +
                        ") " + basisExam.getPersonTypeShort(protocol.getBasisNumber());
            } 
                IntoxicationExamDirectory basisExam = new IntoxicationExamDirectory();
                return Integer.toString(protocol.getBasisNumber()) +
                        ") " + basisExam.getPersonShort(protocol.getBasisNumber());
            
        } else {
            return "";
        }
    }

    public boolean isDeleted() {
        return deleted;
    }

    @Override
    public Integer getId() {
        return id;
    }

    /**
     * Equality compares ids only, with an unchecked cast of the argument.
     */
    @Override
    public boolean equals(Object object) {
        ProtocolForTable protocolFT = (ProtocolForTable) object;
        if (protocolFT.getId().equals(getId())) {
            return true;
        }
        return false;
    }


    /**
     * Factory that does the same as the constructor.
     */
    public static ProtocolForTable createProtocolForTable(Protocol protocol) {
        return new ProtocolForTable(protocol);
    }

}
