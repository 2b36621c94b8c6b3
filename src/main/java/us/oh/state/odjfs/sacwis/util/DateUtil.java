/*
 * Returns the current date in the default time zone with every time field set to zero, so that two
 * values compare by day alone.
 */
package us.oh.state.odjfs.sacwis.util;

import java.util.Calendar;

/**
 * Date helpers.
 */
public class DateUtil {

	/**
	 * Today's date, at midnight.
	 */
	public static Calendar getCurrentDate() {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		return today;
	}
}
