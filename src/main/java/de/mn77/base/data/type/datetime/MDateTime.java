package de.mn77.base.data.type.datetime;

import de.mn77.base.data.A_Comparable;
import de.mn77.base.data.constant.LANGUAGE;
import de.mn77.base.data.form.FormDateTime;
import de.mn77.base.error.Err;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A local date and time in the default time zone, with milliseconds.
 * Days, months and years are added and counted on the calendar (the time of day stays, month ends
 * are clamped: Jan 31 plus 1 month gives Feb 28 or 29); hours and smaller units as elapsed time.
 */
public class MDateTime extends A_Comparable<I_DateTime> implements I_DateTime {

	/**
	 * Group 1 is the date text, ending at the first space or 'T' that starts a time. Groups 2 to 5
	 * are hour, minute, second and milliseconds, each optional from the right.
	 */
	private static final Pattern PARSE = Pattern.compile("^(\\S+?)(?:[ T](\\d{1,2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d{1,3}))?)?)?$");

	private final LocalDateTime value;

	public MDateTime() { this(System.currentTimeMillis()); }

	/**
	 * @param milliseconds Since 1970-01-01 00:00 UTC
	 */
	public MDateTime(final long milliseconds) {
		// The instant becomes wall time in the current default zone; a later change of the default
		// zone does not move it.
		this(LocalDateTime.ofInstant(Instant.ofEpochMilli(milliseconds), ZoneId.systemDefault()));
	}

	/**
	 * @param month 1 to 12
	 */
	public MDateTime(final int year, final int month, final int day, final int hour, final int minute, final int second) {
		// Milliseconds are 0; out-of-range fields throw a DateTimeException from LocalDateTime.of.
		this(LocalDateTime.of(year, month, day, hour, minute, second));
	}

	/**
	 * A date as MDate(String) reads it, then optionally, after a space or 'T', the time as "HH:MM",
	 * "HH:MM:SS" or "HH:MM:SS.mmm". Example: "2021-02-13 09:12:15", "13.02.2021 9:12"
	 */
	public MDateTime(final String dateTime) {
		this(MDateTime.iParse(dateTime));
	}

	/**
	 * Every constructor ends here, so each value is a wall time that exists in the default zone.
	 */
	private MDateTime(final LocalDateTime value) {
		// A time that the clock skips when summer time begins moves on by the skipped hour.
		this.value = value.atZone(ZoneId.systemDefault()).toLocalDateTime();
	}

	/** Given value minus this one, in whole days by the local calendar and clock */
	@Override
	public int diffDays(final I_DateTime dnext) { return (int)ChronoUnit.DAYS.between(this.value, MDateTime.iLocal(dnext)); }

	/**
	 * Integer division truncates toward zero: -90 minutes give -1 hour.
	 */
	@Override
	public long diffHours(final I_DateTime dnext) { return this.diffMilliSeconds(dnext) / 3_600_000; }

	/**
	 * Elapsed time: across a summer time change a calendar day can be 23 or 25 hours.
	 */
	@Override
	public long diffMilliSeconds(final I_DateTime dnext) { return dnext.getValueMilliSeconds() - this.getValueMilliSeconds(); }

	@Override
	public long diffMinutes(final I_DateTime dnext) { return this.diffMilliSeconds(dnext) / 60_000; }

	/**
	 * Counts complete months only: Jan 31 to Feb 28 gives 0.
	 */
	@Override
	public int diffMonths(final I_DateTime dnext) { return (int)ChronoUnit.MONTHS.between(this.value, MDateTime.iLocal(dnext)); }

	@Override
	public long diffSeconds(final I_DateTime dnext) { return this.diffMilliSeconds(dnext) / 1000; }

	@Override
	public int diffYears(final I_DateTime dnext) { return (int)ChronoUnit.YEARS.between(this.value, MDateTime.iLocal(dnext)); }

	/**
	 * Calendar days: the wall time stays the same even across a summer time change.
	 */
	@Override
	public I_DateTime getAddDays(final int tage) { return new MDateTime(this.value.plusDays(tage)); }

	/**
	 * Elapsed time: adding 24 hours across a summer time change moves the wall time by one hour.
	 */
	@Override
	public I_DateTime getAddHours(final long hours) { return this.getAddMilliSeconds(hours * 3_600_000); }

	/**
	 * Goes through epoch milliseconds and back, so the zone offsets in between are applied.
	 */
	@Override
	public I_DateTime getAddMilliSeconds(final long ms) { return new MDateTime(this.getValueMilliSeconds() + ms); }

	@Override
	public I_DateTime getAddMinutes(final long minutes) { return this.getAddMilliSeconds(minutes * 60_000); }

	@Override
	public I_DateTime getAddMonths(final int monate) { return new MDateTime(this.value.plusMonths(monate)); }

	@Override
	public I_DateTime getAddSeconds(final long sec) { return this.getAddMilliSeconds(sec * 1000); }

	/**
	 * Feb 29 plus 1 year gives Feb 28.
	 */
	@Override
	public I_DateTime getAddYears(final int jahre) { return new MDateTime(this.value.plusYears(jahre)); }

	@Override
	public I_Date getDate() { return new MDate(this.getValueMilliSeconds()); }

	@Override
	public int getDay() { return this.value.getDayOfMonth(); }

	/** 0 = Sunday */
	@Override
	public int getDayOfWeek() { return this.value.getDayOfWeek().getValue() % 7; }

	@Override
	public int getHours() { return this.value.getHour(); }

	/**
	 * Every constructor sets nanoseconds in whole milliseconds, so this division is exact.
	 */
	@Override
	public int getMilliSeconds() { return this.value.getNano() / 1_000_000; }

	@Override
	public int getMinutes() { return this.value.getMinute(); }

	@Override
	public int getMonth() { return this.value.getMonthValue(); }

	@Override
	public int getSeconds() { return this.value.getSecond(); }

	/** The getSet methods throw a DateTimeException for a value out of range, e.g. day 30 in February. */
	@Override
	public I_DateTime getSetDay(final int day) { return new MDateTime(this.value.withDayOfMonth(day)); }

	@Override
	public I_DateTime getSetHour(final int newHour) { return new MDateTime(this.value.withHour(newHour)); }

	/**
	 * Accepts 0 to 999; 1000 gives 1,000,000,000 ns and a DateTimeException.
	 */
	@Override
	public I_DateTime getSetMilliSecond(final int newMilliSecond) { return new MDateTime(this.value.withNano(newMilliSecond * 1_000_000)); }

	@Override
	public I_DateTime getSetMinute(final int newMinute) { return new MDateTime(this.value.withMinute(newMinute)); }

	@Override
	public I_DateTime getSetMonth(final int month) { return new MDateTime(this.value.withMonth(month)); }

	@Override
	public I_DateTime getSetSecond(final int newSecond) { return new MDateTime(this.value.withSecond(newSecond)); }

	@Override
	public I_DateTime getSetYear(final int year) { return new MDateTime(this.value.withYear(year)); }

	@Override
	public I_Time getTime() { return new MTime(this.getValueMilliSeconds()); }

	/**
	 * Inverse of the constructor; in the autumn overlap the earlier offset is used.
	 */
	@Override
	public long getValueMilliSeconds() { return this.value.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(); }

	@Override
	public int getYear() { return this.value.getYear(); }

	/**
	 * Compares points in time by epoch milliseconds, not by their fields.
	 */
	@Override
	public boolean isEqual(final I_DateTime dt) { return this.getValueMilliSeconds() == dt.getValueMilliSeconds(); }

	/** True, if this point of time is later than the given one */
	@Override
	public boolean isGreater(final I_DateTime dt) { return this.getValueMilliSeconds() > dt.getValueMilliSeconds(); }

	/** yyyy-mm-dd HH:MM:SS, with .mmm when the milliseconds are not 0 */
	@Override
	public String toString() { return FormDateTime.composeISO(this) + ' ' + this.getTime().toString(); }

	/** The FORM_DATE parts form the date, as in MDate. */
	@Override
	public String toString(final Object... format) {
		// Without parts the default text is used, since compose would return an empty text.
		return format.length == 0
			? this.toString()
			: FormDateTime.compose(this, LANGUAGE.EN, format);
	}

	/** dd.mm.yyyy HH:MM:SS */
	@Override
	public String toStringDE() { return FormDateTime.composeDE(this) + ' ' + this.getTime().toStringDE(); }

	/** yyyymmdd_HHMMSS */
	@Override
	public String toStringFileSysSlim() { return FormDateTime.composeSlim(this) + '_' + this.getTime().toStringFileSysSlim(); }

	/** yyyy-mm-dd_HH-MM-SS */
	@Override
	public String toStringFileSysWide() { return FormDateTime.composeISO(this) + '_' + this.getTime().toStringFileSysWide(); }

	/** yyyy-mm-dd HH:MM */
	@Override
	public String toStringShort() { return FormDateTime.composeISO(this) + ' ' + this.getTime().toStringShort(); }

	@Override
	public boolean usesMilliSeconds() { return this.getMilliSeconds() != 0; }

	private static int iInt(final String digits) {
		// A missing optional part counts as 0: "9:12" has second 0.
		return digits == null ? 0 : Integer.parseInt(digits);
	}

	private static LocalDateTime iLocal(final I_DateTime dt) {
		// Rebuilds the value from its fields, so any I_DateTime is read as local wall time.
		return LocalDateTime.of(dt.getYear(), dt.getMonth(), dt.getDay(), dt.getHours(), dt.getMinutes(), dt.getSeconds(), dt.getMilliSeconds() * 1_000_000);
	}

	private static LocalDateTime iParse(final String s) {
		Err.ifNull(s);
		final Matcher m = MDateTime.PARSE.matcher(s);
		if(!m.matches())
			throw Err.invalid("Invalid date and time", s);
		final I_Date date = new MDate(m.group(1));
		// Digits are read as a fraction: ".5" is padded to "500" = 500 ms, ".05" to "050" = 50 ms.
		final String ms = m.group(5) == null ? "0" : (m.group(5) + "00").substring(0, 3);
		try {
			// LocalDateTime.of checks the ranges: hour 24 or minute 60 throws a DateTimeException,
			// which is wrapped below.
			return LocalDateTime.of(date.getYear(), date.getMonth(), date.getDay(), MDateTime.iInt(m.group(2)), MDateTime.iInt(m.group(3)), MDateTime.iInt(m.group(4)), Integer.parseInt(ms) * 1_000_000);
		}
		catch(final DateTimeException e) {
			throw Err.wrap(e, "Invalid date and time", s);
		}
	}

}
