/*
 * Extends A_VersionData with a main number, a fix number and a VERSIONTYPE, each set once by the
 * constructor and only read afterwards.
 */
package de.mn77.base.version;

public abstract class A_VersionDataExt extends A_VersionData {

	private final int         nr;
	private final int         fixnr;
	private final VERSIONTYPE type;


	public A_VersionDataExt(final int nr, final int fixnr, final VERSIONTYPE type) {
		this.nr = nr;
		this.fixnr = fixnr;
		this.type = type;
	}


	public int getFixnr() {
		return this.fixnr;
	}

	public int getNr() {
		return this.nr;
	}

	public VERSIONTYPE getType() {
		return this.type;
	}

}
