/*
 * Converts between hex text and byte arrays, with small helpers for unsigned bytes and Integer
 * text.
 */
package de.mn77.base.data.convert;

import de.mn77.base.error.Err;

public class ConvertNumber {

	private static final String chars_hex       = "0123456789ABCDEF";
	private static final char[] chars_hex_array = ConvertNumber.chars_hex.toCharArray();


	/**
		Bytes are signed - use toInt(byte) to make it unsigned
	*/
	public static byte[] fromHex( String s ) {
		// Two hex digits make one byte, so an odd length is rejected before any parsing.
		if( s.length() % 2 != 0 ) throw Err.invalid( s );
		byte[] result = new byte[s.length() / 2];

		Integer buffer = null;
		int pos = 0;

		// Digits are taken in pairs: the first is scaled by 16 and held in buffer, then the second
		// is added. For "A7", 160+7=167, which is stored as the signed byte -89.
		for( byte b : s.toUpperCase().getBytes() ) {
			if( buffer == null )
				buffer = 16 * ConvertNumber.chars_hex.indexOf( b );
			else {
				result[pos] = (byte)(buffer + ConvertNumber.chars_hex.indexOf( b ));
				buffer = null;
				pos++;
			}
		}
		return result;
	}

	public static String toHex( byte[] bytes ) {
		StringBuilder sb = new StringBuilder();
		for( byte b : bytes ) {
			// Masking removes sign extension, so byte -1 becomes 255 and maps to "FF".
			int unsigned = b & 0xFF;
			sb.append( ConvertNumber.chars_hex_array[unsigned / 16] );
			sb.append( ConvertNumber.chars_hex_array[unsigned % 16] );
		}
		return sb.toString();
	}

	public static int toInt( byte b ) {
		return b & 0xFF;
	}

	public static String toString( Integer integer ) {
		if( integer == null ) return null;
		return new StringBuilder().append( integer ).toString();
	}
}
