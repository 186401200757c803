package de.mn77.lib.ntp;

import de.mn77.base.data.type.datetime.I_Date;
import de.mn77.base.data.type.datetime.I_DateTime;
import de.mn77.base.data.type.datetime.I_Time;
import de.mn77.base.error.Err_Network;

/**
 * A client that reads the time offset from NTP servers and applies it to the system clock.
 */
public interface I_NTP_Client_Base {

	public I_Date getDate();

	public I_DateTime getDateTime();

	/**
	 * Difference to the system time in milliseconds.
	 */
	public long getDifferenceMSek();

	public I_Time getTime();

	/**
	 * Network failures come as the checked Err_Network, so callers must handle them.
	 */
	public void update() throws Err_Network;

}
