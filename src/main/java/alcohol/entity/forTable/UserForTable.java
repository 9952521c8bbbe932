/*
 * Builds one display row of the user table and marks whether the user's certificate blank has
 * already expired or expires within a month. Both flags are set once in the constructor from the
 * blank end date.
 */
package alcohol.entity.forTable;

import alcohol.entity.User;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import ru.medsoftpro.util.table.TableRow;

import unnamed.Expirable;
import unnamed.ProtocolFormatter;

public class UserForTable extends TableRow implements Expirable {

    private final Integer id;

    private boolean expires=false;

    private boolean expired=false;

    public UserForTable(User user) {
        id = user.getId();
        list.add(ProtocolFormatter.formatFullName(user.getSurname(), user.getName(), user.getPatronymic()));
        list.add(user.getPost());
        DateFormat df = DateFormat.getDateInstance();
        // The end date is used here and in check without a null test, so it must be set.
        list.add(df.format(user.getBlankEndDate()));
        check(user.getBlankEndDate());
    }


    /**
     * Определяет, истёк ли срок действия бланка или истекает ли он в течение месяца
     */
    private void check(Date d){
	Calendar current = Calendar.getInstance();
	current.setTime(new Date());
	Calendar date = Calendar.getInstance();
	date.setTime(d);
	// The comparison includes the current time of day, so an end date at midnight today already
	// counts as expired. Returning here leaves expires false, so at most one flag is set.
	if ( date.before(current) ) {
	    expired=true;
	    return;
	}
	// For example, on 10 March an end date of 25 March sets expires, while 20 April sets neither
	// flag.
	current.add(Calendar.MONTH,1);
	if (date.before(current))
	    expires=true;
    }

    public boolean isExpires() {
	return expires;
    }

    @Override
    public boolean isExpired() {
	return expired;
    }



    @Override
    public Integer getId() {
	return id;
    }
}
