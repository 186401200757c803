package de.mn77.base.version;

/**
 * Types other than RELEASE show their token lower-cased after the version.
 */
public enum VERSIONTYPE {
	ALPHA('A'),
	BETA('B'),
	RELEASE('R');

	/**
	 * Stored in upper case; the shown version uses it lower-cased, so BETA appears as 'b'.
	 */
	public final char token;


	VERSIONTYPE(final char token) {this.token = token;}
}
