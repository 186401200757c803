package de.mn77.base.data.type.datetime;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

import de.mn77.base.data.A_Comparable;
import de.mn77.base.data.constant.LANGUAGE;
import de.mn77.base.data.form.FormDateTime;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class MDate extends A_Comparable<I_Date> implements I_Date {

	private final int year;
	private final int month;
	private final int day;

	public MDate() {
		this(new GregorianCalendar());
	}

	public MDate(final Calendar gc) {
		Err.ifNull(gc);
		this.year = gc.get(YEAR);
		this.month = gc.get(MONTH) + 1;
		this.day = gc.get(DAY_OF_MONTH);
	}

	public MDate(final Date date) {
		Err.ifNull(date);
		final GregorianCalendar gc = new GregorianCalendar();
		gc.setTimeInMillis(date.getTime());
		this.year = gc.get(YEAR);
		this.month = gc.get(MONTH) + 1;
		this.day = gc.get(DAY_OF_MONTH);
	}

	public MDate(final int year, final int month, final int day) {
		this.iCheck(year, month, day);
		this.day = day;
		this.month = month;
		this.year = year;
	}

	public MDate(final long ms) {
		final GregorianCalendar gc = new GregorianCalendar();
		gc.setTimeInMillis(ms);
		this.year = gc.get(YEAR);
		this.month = gc.get(MONTH) + 1;
		this.day = gc.get(DAY_OF_MONTH);
	}

	@SuppressWarnings("boxing")
	public MDate(String date) {
		Err.ifNull(date);
		final int laenge = date.length();
		try {
			// An ISO date-time such as "2020-05-01T10:00" is reduced to its date part.
			if(date.length() >= 11 && date.charAt(10) == 'T')
				date = date.substring(0, 10); // Cut off the time part
			if(date.matches("[1-2][0-9][0-9][0-9]-[0-1][0-9]-[0-3][0-9]")) { // ISO
				this.year = this.iParse(4, date.substring(0, 4));
				this.month = this.iParse(2, date.substring(5, 7));
				this.day = this.iParse(2, date.substring(8, 10));
			}
			else if(date.matches("[0-3][0-9].[0-1][0-9].[1-2][0-9][0-9][0-9]")) { // DE
				this.year = this.iParse(4, date.substring(6, 10));
				this.month = this.iParse(2, date.substring(3, 5));
				this.day = this.iParse(2, date.substring(0, 2));
			}
			else if(date.matches("[0-3][0-9].[0-1][0-9].[0-9][0-9]")) { // DE short
				this.year = Lib_DateTime.yearShortToLong(date.substring(6, 8));
				this.month = this.iParse(2, date.substring(3, 5));
				this.day = this.iParse(2, date.substring(0, 2));
			}
			else if(laenge >= 6 && laenge <= 10 && date.matches("^[0-3]?[0-9]\\.[01]?[0-9]\\.[12]?[0-9]{1,3}$")) { // German
				final String regex = "^([0-9]+)\\.([0-9]+)\\.([0-9]+)$";
				final String tjahr = date.replaceFirst(regex, "$3");
				if(tjahr.length() == 1 || tjahr.length() == 3)
					throw Err.invalid(date);
				this.day = Integer.parseInt(date.replaceFirst(regex, "$1"));
				this.month = Integer.parseInt(date.replaceFirst(regex, "$2"));
				this.year = tjahr.length() == 2 ? Lib_DateTime.yearShortToLong(tjahr) : Integer.parseInt(tjahr);
			}
			else if(laenge >= 8 && laenge <= 10 && date.matches("^[12]?[0-9]{1,3}-[01]?[0-9]-[0-3]?[0-9]$")) { // ISO
				final String regex = "^([0-9]+)-([0-9]+)-([0-9]+)$";
				this.day = Integer.parseInt(date.replaceFirst(regex, "$3"));
				this.month = Integer.parseInt(date.replaceFirst(regex, "$2"));
				this.year = Integer.parseInt(date.replaceFirst(regex, "$1"));
			}
			else throw Err.invalid(date);
			this.iCheck(this.year, this.month, this.day);
		}
		catch(final Err_Runtime f) {
			throw Err.wrap(f, "Invalid String!", date);
		}
	}

	/**
	 * Given date minus this date
	 */
	@Override
	public int diffDays(final I_Date d) {
		// Both values are local midnights, so a DST change between them leaves a 23h or 25h day;
		// rounding at 0.9 days absorbs this.
		final long current = Lib_DateTime.toMilliSec(this.year, this.month, this.day);
		final long target = Lib_DateTime.toMilliSec(d.getYear(), d.getMonth(), d.getDay());
		final double diff_ms = target - current;
		final double diffdays = diff_ms / 1000. / 60 / 60 / 24;
		int days = (int)diffdays;
		if(Math.abs(diffdays - (int)diffdays) > 0.9)
			days = days + (diffdays > 0 ? 1 : -1);
		return days;
	}

	@Override
	public int diffMonths(final I_Date d) {

		// Counts from the earlier date; the sign is restored at the end.
		final boolean dig = d.isGreater(this);
		final I_Date small = dig ? this : d;
		final I_Date big = dig ? d : this;
		int result = small.diffYears(big) * 12;

		// Restmonate zählen
		int k1 = big.getMonth() - small.getMonth(); // 11-3 = 8
		// The same month with an earlier day counts as a full cycle here, and the year count
		// already lowers it by one, so the decrement below evens it out. Example: 2020-03-15 to
		// 2021-03-10 gives 0*12 + 12 - 1 = 11.
		if(k1 < 0 || (k1 == 0 && big.getDay() < small.getDay()))
			k1 += 12;
		result += k1;

		// Day of month decrement?
		if(big.getDay() < small.getDay())
			result--;

		// Negative number when the date is earlier
		if(dig == false)
			result = -result;
		return result;
	}

	/**
	 * Given date minus this date
	 */
	@Override
	public int diffYears(final I_Date d) {
		final boolean dig = d.isGreater(this);
		final I_Date small = dig ? this : d;
		final I_Date big = dig ? d : this;
		int result = big.getYear() - small.getYear();
		// A year counts only once the month and day are reached: 2020-05-10 to 2021-05-09 is 0.
		if(big.getMonth() < small.getMonth() || (big.getMonth() == small.getMonth() && big.getDay() < small.getDay()))
			result--;
		if(dig == false)
			result = -result;
		return result;
	}

	/**
	 * Returns a new date +/- the given number of days
	 */
	@Override
	public I_Date getAddDays(final int amount) {
		final long added = Lib_DateTime.addDays(this.getYear(), this.getMonth(), this.getDay(), amount);
		return new MDate(added);
	}

	/**
	 * Returns a new date with added months. Use (-n) for minus or (+n) for plus months
	 * Handling the end of a month:
	 * 30-11-2007 plus 3 months = 29-02-2008
	 *
	 * @param amount   Number of months (negative number to reduce)
	 * @return The new date
	 */
	@Override
	public I_Date getAddMonths(final int amount) {
		// Month-end clamping comes from GregorianCalendar: Jan 31 plus 1 gives the last day of
		// February.
		final GregorianCalendar gc = this.iGetGregorian();
		gc.add(MONTH, amount);
		return new MDate(gc);
	}

	/**
	 * Returns a new date +/- the given number of years
	 *
	 * @param amount
	 * @return The new date
	 */
	@Override
	public I_Date getAddYears(final int amount) {
		final GregorianCalendar gc = this.iGetGregorian();
		gc.add(YEAR, amount);
		return new MDate(gc);
	}

	@Override
	public int getDay() { return this.day; }

	@Override
	public int getDayOfWeek() {
		final GregorianCalendar gc = this.iGetGregorian();
		// Calendar gives Sunday = 1, so subtracting one gives Sunday = 0.
		return gc.get(Calendar.DAY_OF_WEEK) - 1;
	}

	@Override
	public int getMonth() { return this.month; }

	/**
	 * Goes through the checking constructor, so an invalid day throws instead of rolling over.
	 */
	@Override
	public I_Date getSetDay(final int newDay) { return new MDate(this.year, this.month, newDay); }

	@Override
	public I_Date getSetMonth(final int newMonth) { return new MDate(this.year, newMonth, this.day); }

	@Override
	public I_Date getSetYear(final int newYear) { return new MDate(newYear, this.month, this.day); }

	/**
	 * @return The number of milliseconds since the 1. January 1970 (GMT format)
	 */
	@Override
	public long getValueMilliSeconds() { return Lib_DateTime.toMilliSec(this.getYear(), this.getMonth(), this.getDay()); }

	@Override
	public int getYear() { return this.year; }

	@Override
	public boolean isEqual(final I_Date date) {
		Err.ifNull(date);
		return date.getYear() == this.getYear() && date.getMonth() == this.getMonth() && date.getDay() == this.getDay();
	}

	/**
	 * True, if this date is later than the given one
	 */
	@Override
	public boolean isGreater(final I_Date date) {
		// Compares local midnights, so the order matches the calendar date in the default time
		// zone.
		final long target = Lib_DateTime.toMilliSec(date.getYear(), date.getMonth(), date.getDay());
		final long current = Lib_DateTime.toMilliSec(this.getYear(), this.getMonth(), this.getDay());
		if(current > target)
			return true;
		return false;
	}

	/**
	 * Returns the date in the ISO form
	 * Ex: 5.04.09 -> 2009-04-05
	 */
	@Override
	public String toString() {
		return FormDateTime.composeISO(this);
	}

	@Override
	public String toString(final Object... format) {
		return format.length == 0
				? this.toString()
				: FormDateTime.compose(this, LANGUAGE.EN, format);
	}

	@Override
	public String toStringDE() {
		return FormDateTime.composeDE(this);
	}

	@Override
	public String toStringFileSysSlim() {
		return FormDateTime.composeSlim(this);
	}

	@Override
	public String toStringFileSysWide() {
		return FormDateTime.composeISO(this);
	}

	/**
	 * Checks the correctness of the date
	 *
	 * @param year
	 * @param month
	 * @param day
	 */
	private void iCheck(final int year, final int month, final int day) {
		// Only the int and String constructors and the getSet methods are limited to 1600-2999;
		// dates built from calendars or milliseconds skip this.
		Err.ifOutOfBounds(1600, 2999, year);
		Err.ifOutOfBounds(1, 12, month); // 1 - 12 instead of 0 - 11
		Err.ifOutOfBounds(1, Lib_DateTime.daysOfMonth(year, month), day);
	}

	private GregorianCalendar iGetGregorian() {
		// Rebuilds from milliseconds so the calendar is lenient and set to midnight in the default
		// time zone.
		final long current = Lib_DateTime.toMilliSec(this.getYear(), this.getMonth(), this.getDay());
		final GregorianCalendar gc = new GregorianCalendar();
		gc.setTimeInMillis(current);
		return gc;
	}

	private int iParse(final int length, final String s) {
		Err.ifNot(length, s.length(), "Length of string not as expected");
		// Err.invalid throws, so an empty or space-padded part is rejected here.
		if(s.length() == 0)
			Err.invalid(s);
		if(!s.equals(s.trim()))
			Err.invalid(s);
		try { return Integer.valueOf(s); }
		catch(final Exception e) { throw Err.invalid(s); }
	}

}
