/*
 * Version data with a final year, passed in front of the number, fix number and type.
 */
package de.mn77.base.version;

public class VersionData_Year extends A_VersionDataExt {

	private final int year;


	public VersionData_Year(final int year, final int nr, final int fixnr, final VERSIONTYPE type) {
		super(nr, fixnr, type);
		this.year = year;
	}


	public int getYear() {
		return this.year;
	}

}
