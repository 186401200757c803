package de.mn77.base.data.type.datetime;

public interface I_HasTime {

	/** Always 0-23 for 24h clocktime */
	public int getHours();

	/**
	 * Range 0-999 within the current second.
	 */
	public int getMilliSeconds();

	public int getMinutes();

	public int getSeconds();

	public String toStringShort();

	/** Returns true, when the time is not exactly HH:MM:SS.000 */
	public boolean usesMilliSeconds();
}
