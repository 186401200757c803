/*
 * Read access to a date's calendar fields.
 */
package de.mn77.base.data.type.datetime;

public interface I_HasDate {

	public int getDay();

	/** 0 = Sunday */
	public int getDayOfWeek();

	public int getMonth();

	public int getYear();

}
