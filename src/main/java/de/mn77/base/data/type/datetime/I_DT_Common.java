package de.mn77.base.data.type.datetime;

import de.mn77.base.data.I_Comparable;

/**
 * DateTime, Date or Time
 *
 */
public interface I_DT_Common<TA extends I_DT_Common<TA>> extends I_Comparable<TA> {

	/**
	 * @return The number of milliseconds since the 1. January 1970 (GMT format)
	 */
	public long getValueMilliSeconds();

	/**
	 * Subtypes give the default form here; toString(Object...) with no arguments falls back to it.
	 */
	@Override
	public String toString();

	public String toString(Object...format);

	public String toStringDE();

	/** Contains not decimal dots */
	public String toStringFileSysSlim();

	/** Contains not decimal dots */
	public String toStringFileSysWide();

}
