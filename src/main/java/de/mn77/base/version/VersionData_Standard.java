/*
 * Version data with a final minor number, passed between the main number and the fix number.
 */
package de.mn77.base.version;

public class VersionData_Standard extends A_VersionDataExt {

	private final int minor;


	public VersionData_Standard(final int nr, final int minor, final int fixnr, final VERSIONTYPE type) {
		super(nr, fixnr, type);
		this.minor = minor;
	}


	public int getMinor() {
		return this.minor;
	}

}
