package de.mn77.base.data.type.datetime;

public interface I_WorldTime extends I_DT_Common<I_WorldTime>, I_HasDate, I_HasTime {

	public I_DateTime getDateTime();

	/** @return The UTC offset in milliseconds */
	public int getUTC_Offset_MSek();

	public String toStringDefault();

	public String toStringRFC822();

}
