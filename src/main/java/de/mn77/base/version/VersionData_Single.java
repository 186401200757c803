/*
 * Version data with no parts beyond the number, fix number and type of its base.
 */
package de.mn77.base.version;

public class VersionData_Single extends A_VersionDataExt {

	public VersionData_Single(final int nr, final int fixnr, final VERSIONTYPE type) {
		super(nr, fixnr, type);
	}

}
