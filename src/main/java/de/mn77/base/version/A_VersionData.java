/*
 * Holds the build date and number of a program version; both stay unset until the package-private
 * setBuild fills them.
 */
package de.mn77.base.version;

import de.mn77.base.data.type.datetime.I_DateTime;

/**
 * Date, time and build number are set by Lib_Version.init.
 */
public abstract class A_VersionData {

	private I_DateTime dateTime = null;
	private long       build    = 0;


	public long getBuild() {
		return this.build;
	}

	public I_DateTime getDateTime() {
		return this.dateTime;
	}

	public boolean isLoaded() {
		// Tests only dateTime, because build may still be 0 once set.
		return this.dateTime != null;
	}

	void setBuild(final I_DateTime dateTime, final long build) {
		this.dateTime = dateTime;
		this.build = build;
	}

}
