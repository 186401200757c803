/*
 * Fills the placeholder codes in a version pattern with values from a version data object. Each
 * public overload first replaces the codes for its own data type, then passes the partly filled
 * pattern to iFormat for the shared number, type and fix codes, and finally to iFormat2 for date
 * and build. Codes are replaced with String.replaceAll, so they act as regular expressions and the
 * order of replacement decides what later codes can still match.
 */
package de.mn77.base.version;

import de.mn77.base.data.type.datetime.format.FORM_DATE;

public class VersionFormatter {

	public String format( final VersionData_ABC data, String format ) {
		format = format.replaceAll( "%1", "" + data.getNr() );
		format = format.replaceAll( "%2", "" + data.getMedium() );
		format = format.replaceAll( "%3", "" + data.getFixnr() );
		final int dev = data.getDev();
		// The dev suffix appears only for a positive dev count: dev 2 gives "-dev2", while 0 or
		// less removes %D entirely.
		format = format.replaceAll( "%D", dev > 0 ? "-dev" + dev : "" );
		return this.iFormat( data, format );
	}

	public String format( final VersionData_Single data, final String format ) {
		return this.iFormat( data, format );
	}

	public String format( final VersionData_Standard data, String format ) {
		format = format.replaceAll( "%1", "" + data.getNr() );
		format = format.replaceAll( "%2", "" + data.getMinor() );
		return this.iFormat( data, format );
	}

	public String format( final VersionData_Year data, String format ) {
		format = format.replaceAll( "%y", "" + data.getYear() );
		return this.iFormat( data, format );
	}

	/**
	 * %n or %1
	 * %?tf
	 * %t
	 * %?t
	 * %f
	 * %-f
	 */
	private String iFormat( final A_VersionDataExt data, String format ) {
		format = format.replaceAll( "%1", "" + data.getNr() );
		format = format.replaceAll( "%n", "" + data.getNr() );

		final boolean rel = data.getType() == VERSIONTYPE.RELEASE;
		final boolean noFix = data.getFixnr() <= 0;
		final String tz = rel ? "" : ("" + data.getType().token).toLowerCase();
		// %?tf has to be replaced before %?t, because %?t would match its first three characters
		// and leave a stray "f". A release shows only the fix with a dash, so fix 3 gives "-3".
		// Other types show the lowercased token followed directly by the fix number. A fix of 0 or
		// less adds nothing.
		format = format.replaceAll( "%\\?tf", tz + (noFix ? "" : (rel ? "-" : "") + data.getFixnr()) );
		format = format.replaceAll( "%t", "" + data.getType().token );
		format = format.replaceAll( "%\\?t", tz );
		format = format.replaceAll( "%f", noFix ? "" : "" + data.getFixnr() );
		format = format.replaceAll( "%-f", noFix ? "" : "-" + data.getFixnr() );

		return this.iFormat2( data, format );
	}

	private String iFormat2( final A_VersionData data, String format ) {
		// Until the data is loaded, the date and build codes are replaced with empty text so that
		// no raw code stays in the output.
		if(data.isLoaded()) {
			format = format.replaceAll( "%dd.mm.yyyy", "" + data.getDateTime().getDate().toString( FORM_DATE.GROUP_DE ) );
			format = format.replaceAll( "%b", "" + data.getBuild() );
		}
		else {
			format = format.replaceAll( "%dd.mm.yyyy", "" );
			format = format.replaceAll( "%b", "" );
		}
		return format;
	}

}
