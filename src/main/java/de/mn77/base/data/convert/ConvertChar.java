/*
 * Converts a char to and from a backslash-u escape with four hex digits.
 */
package de.mn77.base.data.convert;

import de.mn77.base.error.Err_Runtime;

public class ConvertChar {

	public final static String getUnicode( char c ) {
		// ORing with 0x10000 forces five hex digits, so dropping the first leaves four zero-padded
		// ones: 'A' (0x41) gives 10041, then 0041.
		return new StringBuilder( "\\u" ).append( Integer.toHexString( c | 0x10000 ).substring( 1 ).toUpperCase() ).toString();
	}

	public final static char parseUnicode( String s ) {
		if( s.length() < 6 ) throw new Err_Runtime( "Invalid unicode sentence", s );
		// Only characters 2 to 5 are parsed, and the two-character prefix is skipped unchecked.
		int i = Integer.parseInt( s.substring( 2, 6 ), 16 );
		return (char)i;
	}
}
