package de.mn77.base.version;

/**
 * Version "nr.medium.fixnr" of a release without a dev number.
 */
public class VersionData_ABC extends A_VersionDataExt {

	private final int medium;


	public VersionData_ABC(final int nr, final int medium, final int fixnr) {
		// The type is always RELEASE; this kind cannot represent an alpha or beta.
		super(nr, fixnr, VERSIONTYPE.RELEASE);
		this.medium = medium;
	}


	/**
	 * This kind has no dev number, so it is always 0.
	 */
	public int getDev() {
		return 0;
	}

	public int getMedium() {
		return this.medium;
	}

	/**
	 * For example "0.25.0"
	 */
	public String toStringShort() {
		return new VersionFormatter().format(this, "%1.%2.%3%?t%D");
	}

	/**
	 * For example "0.25.0 (build 2405171230, 17.05.2024)"
	 */
	public String toStringWithBuild() {
		return new VersionFormatter().format(this, "%1.%2.%3%?t%D (build %b, %dd.mm.yyyy)");
	}

}
