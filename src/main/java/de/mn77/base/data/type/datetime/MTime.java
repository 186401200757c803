package de.mn77.base.data.type.datetime;

import de.mn77.base.data.A_Comparable;
import de.mn77.base.data.form.FormNumber;
import de.mn77.base.error.Err;

import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;

/**
 * A local time of day with milliseconds. Adding wraps around midnight: 23:30 plus 1 hour is 00:30.
 */
public class MTime extends A_Comparable<I_Time> implements I_Time {

	/**
	 * 86,400,000 ms: the modulus that wraps every value into one day.
	 */
	private static final long DAY_MS = 24 * 60 * 60 * 1000L;

	/** Milliseconds since midnight: 0 to 86399999 */
	private final int value;

	public MTime() { this(System.currentTimeMillis()); }

	/**
	 * @param milliseconds Since 1970-01-01 00:00 UTC; the time of day in the default time zone is kept
	 */
	public MTime(final long milliseconds) {
		// Nanoseconds of the day become milliseconds, at most 86,399,999, so the int cast is
		// exact.
		this.value = (int)(LocalTime.ofInstant(Instant.ofEpochMilli(milliseconds), ZoneId.systemDefault()).toNanoOfDay() / 1_000_000);
	}

	private MTime(final int hour, final int minute, final int second, final long ms) {
		// floorMod keeps the result in 0 to DAY_MS-1 for negative values too: 00:30 minus 1 hour
		// gives 23:30 (84,600,000 ms).
		this.value = (int)Math.floorMod(Lib_DateTime.toMilliSec(hour, minute, second, 0) + ms, MTime.DAY_MS);
	}

	/** Given time minus this time, in whole hours */
	@Override
	public int diffHours(final I_Time ti) { return this.diffMilliSeconds(ti) / 3_600_000; }

	/**
	 * No wrap: from 23:00 to 01:00 gives -22 hours in ms, not +2.
	 */
	@Override
	public int diffMilliSeconds(final I_Time ti) { return (int)(MTime.iDayMs(ti) - this.value); }

	@Override
	public int diffMinutes(final I_Time ti) { return this.diffMilliSeconds(ti) / 60_000; }

	@Override
	public int diffSeconds(final I_Time ti) { return this.diffMilliSeconds(ti) / 1000; }

	/**
	 * The long multiplication avoids int overflow before the wrap.
	 */
	@Override
	public I_Time getAddHours(final int std) { return new MTime(0, 0, 0, this.value + std * 3_600_000L); }

	@Override
	public I_Time getAddMilliSeconds(final int ms) { return new MTime(0, 0, 0, this.value + (long)ms); }

	@Override
	public I_Time getAddMinutes(final int min) { return new MTime(0, 0, 0, this.value + min * 60_000L); }

	@Override
	public I_Time getAddSeconds(final int sec) { return new MTime(0, 0, 0, this.value + sec * 1000L); }

	@Override
	public int getHours() { return this.value / 3_600_000; }

	@Override
	public int getMilliSeconds() { return this.value % 1000; }

	@Override
	public int getMinutes() { return this.value / 60_000 % 60; }

	@Override
	public int getSeconds() { return this.value / 1000 % 60; }

	@Override
	public I_Time getSetHour(final int newHour) {
		// The range is checked here, because the constructor would silently wrap hour 24 to 0.
		Err.ifOutOfBounds(0, 23, newHour);
		return new MTime(newHour, this.getMinutes(), this.getSeconds(), this.getMilliSeconds());
	}

	@Override
	public I_Time getSetMilliSecond(final int newMilliSecond) {
		Err.ifOutOfBounds(0, 999, newMilliSecond);
		return new MTime(this.getHours(), this.getMinutes(), this.getSeconds(), newMilliSecond);
	}

	@Override
	public I_Time getSetMinute(final int newMinute) {
		Err.ifOutOfBounds(0, 59, newMinute);
		return new MTime(this.getHours(), newMinute, this.getSeconds(), this.getMilliSeconds());
	}

	@Override
	public I_Time getSetSecond(final int newSecond) {
		Err.ifOutOfBounds(0, 59, newSecond);
		return new MTime(this.getHours(), this.getMinutes(), newSecond, this.getMilliSeconds());
	}

	/**
	 * This time of day on 1970-01-01 in the default time zone, so MTime(long) gives it back.
	 */
	@Override
	public long getValueMilliSeconds() { return Lib_DateTime.toMilliSec(1970, 1, 1, 0, 0, 0, this.value); }

	/**
	 * Whole seconds since midnight; milliseconds are dropped.
	 */
	@Override
	public int getValueSeconds() { return this.value / 1000; }

	@Override
	public boolean isEqual(final I_Time t) { return MTime.iDayMs(t) == this.value; }

	/** True, if this time of day is later than the given one */
	@Override
	public boolean isGreater(final I_Time t) { return this.value > MTime.iDayMs(t); }

	/** To the nearest full minute: 10:14:30 gives 10:15:00 */
	@Override
	public I_Time toRoundedHHMM() { return new MTime(0, 0, 0, (this.value + 30_000) / 60_000 * 60_000L); }

	/** HH:MM:SS, with .mmm when the milliseconds are not 0 */
	@Override
	public String toString() {
		// Milliseconds are padded to three digits: 5 ms gives ".005".
		return this.toStringSlim() + (this.usesMilliSeconds() ? "." + FormNumber.width(3, this.getMilliSeconds(), false) : "");
	}

	/** No time forms exist, so only an empty form is accepted. */
	@Override
	public String toString(final Object... format) {
		if(format.length > 0)
			throw Err.invalid("Unknown time format", format);
		return this.toString();
	}

	@Override
	public String toStringDE() { return this.toString(); }

	/** HHMMSS */
	@Override
	public String toStringFileSysSlim() { return this.toStringSlim().replace(":", ""); }

	/** HH-MM-SS */
	@Override
	public String toStringFileSysWide() { return this.toStringSlim().replace(':', '-'); }

	/** HH:MM */
	@Override
	public String toStringShort() { return this.toStringSlim().substring(0, 5); }

	/** HH:MM:SS */
	public String toStringSlim() { return Lib_DateTime.toText(this.value / 1000); }

	@Override
	public boolean usesMilliSeconds() { return Lib_DateTime.usesMilliSeconds(this.value); }

	/**
	 * Built from the fields, so any I_Time is compared by its time of day.
	 */
	private static long iDayMs(final I_Time t) {
		return Lib_DateTime.toMilliSec(t.getHours(), t.getMinutes(), t.getSeconds(), t.getMilliSeconds());
	}

}
