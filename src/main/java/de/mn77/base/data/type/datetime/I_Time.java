/*
 * Time-of-day type whose differences and additions all use int; getValueSeconds gives the time as
 * a count of seconds, and toRoundedHHMM gives an I_Time rounded to hours and minutes.
 */
package de.mn77.base.data.type.datetime;

public interface I_Time extends I_DT_Common<I_Time>, I_HasTime {

	public int diffHours(I_Time ti);

	public int diffMilliSeconds(I_Time ti);

	public int diffMinutes(I_Time ti);

	public int diffSeconds(I_Time ti);

	public I_Time getAddHours(int std);

	public I_Time getAddMilliSeconds(int ms);

	public I_Time getAddMinutes(int min);

	public I_Time getAddSeconds(int sec);

	public I_Time getSetHour(int newHour);

	public I_Time getSetMilliSecond(int newMilliSecond);

	public I_Time getSetMinute(int newMinute);

	public I_Time getSetSecond(int newSecond);

	public int getValueSeconds();

	public I_Time toRoundedHHMM();
}
