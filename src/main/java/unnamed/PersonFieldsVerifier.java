package unnamed;

import alcohol.entity.Person;

import ru.medsoftpro.util.Verifyer;

public class PersonFieldsVerifier extends Verifyer {
	
	private final Person person;
	
	/**
	 * The document is added before the checks run, and those checks include the document fields.
	 */
	public PersonFieldsVerifier(Person person) {
		super(person);
		this.person = person;
		addEntity(person.getDocument());
		checkRequiredFields();
	}
	
	private void checkRequiredFields() {
		// Surname, name and birth date go through addWrongBasicField; every other missing field
		// goes through addWrongAltField.
		if (isEmptyField("SURNAME")) addWrongBasicField  ("SURNAME",  	"не введена фамилия");
		if (isEmptyField("NAME")) addWrongBasicField 	 ("NAME", 		"не введено имя");
		if (isEmptyField("DATE_BIRTH")) addWrongBasicField ("DATE_BIRTH", "не введена дата рожденияя");
		if (isEmptyField("SEX")) addWrongAltField	 ("SEX",   		"не введен пол больного");
		// Without a document, one "d1" entry stands in for all three document field checks.
		if (person.getDocument() == null) addWrongAltField("d1", "не введены данные о документах");
		else {
			if (isEmptyField("DOCUMENT_TYPE")) addWrongAltField("DOCUMENT_TYPE", "не введены данные о документах");
			if (isEmptyField("DOC_NOM")) addWrongAltField("DOC_NOM", "не введен номер документа");
			if (isEmptyField("DOC_SER")) addWrongAltField("DOC_SER", "не введена серия документа");
		}
		if (isEmptyField("REGION")) addWrongAltField ("REGION",   	"не введена область");
		if (isEmptyField("DISTRICT")) addWrongAltField ("DISTRICT",   "не введен район");
		if (isEmptyField("VILLAGE")) addWrongAltField ("VILLAGE",   "не введен населенный пункт");
		if (isEmptyField("STREET")) addWrongAltField ("STREET",   "не введены улица и номер дома");
		
		// The null test comes before the comparison with 0, so an unset status skips the work
		// fields.
		if (person.getSocStatus() != null && person.getSocStatus() == 0) {
			if (isEmptyField("WORK_ADRESS")) addWrongAltField("WORK_ADRESS", "не введено место работы");
			if (isEmptyField("WORK_SPEC")) addWrongAltField("WORK_SPEC", "не введено кем работает");
		}
	}

}
