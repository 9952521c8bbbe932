/*
 * Checks a Person for missing fields as soon as it is constructed. The FormValidator base is given
 * the person, and the person's document columns are also read in when a document exists. Each
 * empty field is then recorded as an error or a warning under its column name.
 */
package unnamed;

import alcohol.entity.Person;


public class PersonFieldsVerifier extends FormValidator {
	
	/**
	 * Kept for the document and social status checks, which read the entity directly rather than
	 * by column name.
	 */
	private final Person person;
	
	public PersonFieldsVerifier(Person person) {
		super(person);
		this.person = person;
		// Reading the document columns before checkRequiredFields lets isFieldEmpty see
		// DOCUMENT_TYPE, DOC_NOM and DOC_SER.
		if (person.getDocument() != null) readEntityColumns(person.getDocument());
		checkRequiredFields();
	}
	
	private void checkRequiredFields() {
		// Surname, name and birth date go through addError; every other missing field
		// goes through addWarning.
		if (isFieldEmpty("SURNAME")) addError  ("SURNAME",  	"не введена фамилия");
		if (isFieldEmpty("NAME")) addError 	 ("NAME", 		"не введено имя");
		if (isFieldEmpty("DATE_BIRTH")) addError ("DATE_BIRTH", "не введена дата рожденияя");
		if (isFieldEmpty("SEX")) addWarning	 ("SEX",   		"не введен пол больного");
		// Without a document, a single warning under key "d1" replaces the three document field
		// warnings.
		if (person.getDocument() == null) addWarning("d1", "не введены данные о документах");
		else {
			if (isFieldEmpty("DOCUMENT_TYPE")) addWarning("DOCUMENT_TYPE", "не введены данные о документах");
			if (isFieldEmpty("DOC_NOM")) addWarning("DOC_NOM", "не введен номер документа");
			if (isFieldEmpty("DOC_SER")) addWarning("DOC_SER", "не введена серия документа");
		}
		if (isFieldEmpty("REGION")) addWarning ("REGION",   	"не введена область");
		if (isFieldEmpty("DISTRICT")) addWarning ("DISTRICT",   "не введен район");
		if (isFieldEmpty("VILLAGE")) addWarning ("VILLAGE",   "не введен населенный пункт");
		if (isFieldEmpty("STREET")) addWarning ("STREET",   "не введены улица и номер дома");
		
		// The null check comes first because comparing a null boxed value with 0 would throw on
		// unboxing; work place and position are checked only when the status is 0.
		if (person.getSocStatus() != null && person.getSocStatus() == 0) {
			if (isFieldEmpty("WORK_ADRESS")) addWarning("WORK_ADRESS", "не введено место работы");
			if (isFieldEmpty("WORK_SPEC")) addWarning("WORK_SPEC", "не введено кем работает");
		}
	}

}
