/*
 * Date type whose add and set methods return an I_Date and whose diff methods measure the distance
 * to another date.
 */
package de.mn77.base.data.type.datetime;

public interface I_Date extends I_DT_Common<I_Date>, I_HasDate {

	public int diffDays(I_Date dnext);

	public int diffMonths(I_Date dnext);

	public int diffYears(I_Date dnext);

	public I_Date getAddDays(int tage);

	public I_Date getAddMonths(int monate);

	public I_Date getAddYears(int jahre);

	public I_Date getSetDay(int neu);

	public I_Date getSetMonth(int neu);

	public I_Date getSetYear(int neu);

}
