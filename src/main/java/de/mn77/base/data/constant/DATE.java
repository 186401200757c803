/*
 * Fixed calendar tables: month lengths and German and English names for days and months.
 */
package de.mn77.base.data.constant;

public class DATE {

	/** Days of each month, January first; February without leap day. */
	public static final int[] DAYS_OF_MONTH_MIN = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

	/** Monday first, Sunday last */
	public static final String[] NAME_DAYOFWEEK_DE = {"Montag", "Dienstag", "Mittwoch", "Donnerstag", "Freitag", "Samstag", "Sonntag"};
	/**
	 * Same order as the German list, so one index serves both languages.
	 */
	public static final String[] NAME_DAYOFWEEK_EN = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

	/**
	 * Index 0 is January, so a 1-based month number needs one subtracted before lookup.
	 */
	public static final String[] NAME_MONTH_DE = {"Januar", "Februar", "März", "April", "Mai", "Juni", "Juli", "August", "September", "Oktober", "November", "Dezember"};
	public static final String[] NAME_MONTH_EN = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

}
