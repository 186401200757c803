/*
 * Date-and-time type whose day, month and year methods mirror I_Date, while getDate and getTime
 * return the two halves as separate values.
 */
package de.mn77.base.data.type.datetime;

public interface I_DateTime extends I_DT_Common<I_DateTime>, I_HasDate, I_HasTime {

	public int diffDays(I_DateTime dnext);

	/**
	 * Differences and additions from hours down to milliseconds use long, unlike the int day,
	 * month and year variants.
	 */
	public long diffHours(I_DateTime dnext);

	public long diffMilliSeconds(I_DateTime dnext);

	public long diffMinutes(I_DateTime dnext);

	public int diffMonths(I_DateTime dnext);

	public long diffSeconds(I_DateTime dnext);

	public int diffYears(I_DateTime dnext);

	public I_DateTime getAddDays(int tage);

	public I_DateTime getAddHours(long hours);

	public I_DateTime getAddMilliSeconds(long ms);

	public I_DateTime getAddMinutes(long minutes);

	public I_DateTime getAddMonths(int monate);

	public I_DateTime getAddSeconds(long sec);

	public I_DateTime getAddYears(int jahre);

	I_Date getDate();

	public I_DateTime getSetDay(int day);

	public I_DateTime getSetHour(int newHour);

	public I_DateTime getSetMilliSecond(int newMilliSecond);

	public I_DateTime getSetMinute(int newMinute);

	public I_DateTime getSetMonth(int month);

	public I_DateTime getSetSecond(int newSecond);

	public I_DateTime getSetYear(int year);

	I_Time getTime();
}
