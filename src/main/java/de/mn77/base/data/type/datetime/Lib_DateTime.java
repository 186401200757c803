package de.mn77.base.data.type.datetime;

import de.mn77.base.data.constant.DATE;
import de.mn77.base.data.constant.LANGUAGE;
import de.mn77.base.data.form.FormNumber;
import de.mn77.base.data.type.datetime.format.FORM_DATE;
import de.mn77.base.error.Err;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Lib_DateTime {

	/**
	 * With the current year 2024 the limit is 24 + 20 = 44, so "43" becomes 2043 and "44" becomes
	 * 1944.
	 */
	private final static int YEAR_CENTURY_CHANGE_FELT_DIFF = 20;

	/**
	 * Adds "to_add" days to the given date
	 *
	 * @return The new date in milliseconds
	 */
	public static long addDays(final int year, final int month, final int day, final int to_add) {
		// Calendar months are 0-based, so the month is reduced by one; the calendar uses the
		// default time zone.
		final GregorianCalendar gc = new GregorianCalendar(year, month - 1, day);
		gc.add(Calendar.DAY_OF_MONTH, to_add);
		return gc.getTimeInMillis();
	}

	public static long addDays(final int year, final int month, final int day, final int hour, final int min, final int sec,
			final int msec, final int add_days) {
		// Days are added to midnight first and the time of day is added after, so a DST change
		// during those days does not shift the hour.
		final GregorianCalendar gc = new GregorianCalendar(year, month - 1, day);
		gc.add(Calendar.DAY_OF_MONTH, add_days);
		return gc.getTimeInMillis()
				+ Lib_DateTime.toMilliSec(hour, min, sec, msec);
	}

	/**
	 * Adds "add_months" months to the given date
	 *
	 * @param add_months
	 * @return The new date in milliseconds
	 */
	public static long addMonths(final int year, final int month, final int day, final int hour, final int min, final int sec,
			final int msec, final int add_months) {
		// Calendar.add clamps to the month end: Jan 31 plus 1 month gives Feb 28 or 29.
		final GregorianCalendar gc = new GregorianCalendar(year, month - 1, day);
		gc.add(Calendar.MONTH, add_months);
		return gc.getTimeInMillis()
				+ Lib_DateTime.toMilliSec(hour, min, sec, msec);
	}

	/**
	 * Adds "add_years" years to the given date
	 *
	 * @param add_years
	 * @return The new date in milliseconds
	 */
	public static long addYears(final int year, final int month, final int day, final int hour, final int min, final int sec,
			final int msec, final int add_years) {
		final GregorianCalendar gc = new GregorianCalendar(year, month - 1, day);
		gc.add(Calendar.YEAR, add_years);
		return gc.getTimeInMillis()
				+ Lib_DateTime.toMilliSec(hour, min, sec, msec);
	}

	/**
	 * Returns the number of days in the given month (the year is needed for February, because of leap years)
	 * 
	 * @param year
	 * @param month Can be 1 to 12
	 * @return
	 */
	public static final int daysOfMonth(final int year, final int month) {
		Err.ifOutOfBounds(1, 12, month);
		// The table holds non-leap lengths, so only February in a leap year needs the override.
		return month == 2 && Lib_DateTime.isLeapYear(year) ? 29 : DATE.DAYS_OF_MONTH_MIN[month - 1];
	}

	/**
	 * Returns 365 or 366
	 * @param year
	 * @return
	 */
	public static final int daysOfYear(final int year) {
		return Lib_DateTime.isLeapYear(year) ? 366 : 365;
	}

	/**
	 * Returns true if the given year is a leap year
	 *
	 * @param year
	 * @return Leap year?
	 */
	public static final boolean isLeapYear(final int year) {
		// Gregorian rule: 2000 is a leap year, 1900 is not, 2024 is.
		return year % 400 == 0 || (year % 4 == 0 && (year % 100 != 0));
	}

	/**
	 * Returns the name of the week day (language dependend)
	 *
	 * @param day   The day of the week (1 to 6 Mo; 7 or 0 Su)
	 * @param lang Language (for example LANGUAGE.DE)
	 * @return
	 */
	public static final String nameDayOfWeek(final int day, final LANGUAGE lang) {
		Err.ifOutOfBounds(0, 7, day);
		switch(lang) {
			case DE:
				// Tables are Monday-first; both 0 and 7 map to Sunday at index 6.
				return day == 0 ? DATE.NAME_DAYOFWEEK_DE[6] : DATE.NAME_DAYOFWEEK_DE[day - 1];
			case EN:
				return day == 0 ? DATE.NAME_DAYOFWEEK_EN[6] : DATE.NAME_DAYOFWEEK_EN[day - 1];
			default:
				throw Err.invalid(lang);
		}
	}

	/**
	 * Returns the number of the month (1-12) or null, if the name is unknown.
	 *
	 * @param month
	 * @return
	 */
	public static Integer parseMonth(String month) {
		// Matches the full German or English name or its first three letters, ignoring case; "Mär"
		// and "Mar" both give 3.
		month = month.toLowerCase();
		for(int n = 1; n <= 12; n++) {
			final String de = DATE.NAME_MONTH_DE[n - 1].toLowerCase();
			final String en = DATE.NAME_MONTH_EN[n - 1].toLowerCase();
			if(month.equals(de) || month.equals(de.substring(0, 3)) ||
					month.equals(en) || month.equals(en.substring(0, 3)))
				return n;
		}
		return null;
	}

	/**
	 * @return The rounded amount of milliseconds
	 */
	public static long toMilliSec(final double duration) {
		// The duration is in days: 0.5 gives 43200000.
		return Math.round(duration * 24 * 60 * 60 * 1000);
	}

	/**
	 * @return The amount of milliseconds between this day and the first day of the unix timestamp (01-01-1970 00:00:00)
	 */
	public static long toMilliSec(final int year, final int month, final int day) {
		return new GregorianCalendar(year, month - 1, day).getTimeInMillis();
	}

	/**
	 * @return The number of milliseconds to this point of time in this day (Attn: No days are considered)
	 */
	public static long toMilliSec(final int hour, final int min, final int sec, final int msec) {
		// Each term is multiplied as a long so large hours do not overflow int; no range check is
		// made.
		long result = msec;
		result += sec * 1000L;
		result += min * 1000L * 60;
		result += hour * 1000L * 60 * 60;
		return result;
	}

	/**
	 * @return The number of milliseconds to this point of time since the 1st of January 1970 (0:0:0)
	 */
	public static long toMilliSec(final int vj, final int vmonat, final int vtag, final int vstd, final int vmin, final int vsek, final int vmsek) {
		long result = new GregorianCalendar(vj, vmonat - 1, vtag).getTimeInMillis();
		result += Lib_DateTime.toMilliSec(vstd, vmin, vsek, vmsek);
		return result;
	}

	public static String toText(long sec) {
		// Hours are not wrapped at 24, so 90061 gives "25:01:01".
		final int h = (int)(sec / 3600);
		sec = sec - h * 3600;
		final int m = (int)(sec / 60);
		sec = sec - m * 60;
		final int s = (int)(sec);
		return "" + FormNumber.width(2, h, false) + ":" + FormNumber.width(2, m, false) + ":" + FormNumber.width(2, s, false);
	}

	public static boolean usesMilliSeconds(final long ms) {
		if(ms % 1000 != 0) return true;
		return false;
	}

	/**
	 * Converts a two-digit year to a four-digit year.
	 * Years below the current two-digit year plus YEAR_CENTURY_CHANGE_FELT_DIFF
	 * belong to the current century, all others to the previous one.
	 *
	 * @param yy = a number in the range of 00-99
	 * @return The four-digit year according to the rule described above
	 */
	@SuppressWarnings("boxing")
	public static final int yearShortToLong(final String yy) {
		Err.ifNull(yy);
		Err.ifNot(2, yy.length(), "Only 2 chars allowed for year");
		final int result = Integer.parseInt(yy);
		// The current year is read twice; a call that crosses New Year can mix two years.
		int current = Integer.parseInt(new MDate().toString(FORM_DATE.YEAR_2));
		current += Lib_DateTime.YEAR_CENTURY_CHANGE_FELT_DIFF;
		final String curCentStr = new MDate().toString(FORM_DATE.YEAR_4);
		final int curCent = Integer.parseInt(curCentStr.substring(0, 2)) * 100;
		return result + (result < current
				? curCent
				: curCent - 100);
	}

}
