package de.mn77.base.sys.out;

/**
 * Channel a message is written to.
 */
public enum CHANNEL_IN {
	OUT,
	ERR,
	WRN,
	DEV,
	/**
	 * LOG is also the fallback route in MOutWriter.write() for any channel not matched earlier.
	 */
	LOG
}
