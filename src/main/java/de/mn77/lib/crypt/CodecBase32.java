/*
 * Converts bytes to Base32 text and back with either alphabet, walking the data bit by bit; the
 * public methods only choose the alphabet and turn strings into bytes with the platform default
 * charset. Output is padded with '=' to a multiple of 8 characters, and decode demands that
 * length.
 */
package de.mn77.lib.crypt;

import de.mn77.base.data.struct.atomic.ByteList;
import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;

public class CodecBase32 {
	public final static char[] charsBase32hex = "0123456789ABCDEFGHIJKLMNOPQRSTUV".toCharArray();
	public final static char[] charsBase32    = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".toCharArray();


	public static byte[] decodeToBytes( final String s ) {
		return CodecBase32.decode( CodecBase32.charsBase32, s );
	}

	public static byte[] decodeToBytesHex( final String s ) {
		return CodecBase32.decode( CodecBase32.charsBase32hex, s );
	}

	public static String decodeToString( final String s ) {
		final byte[] ba = CodecBase32.decode( CodecBase32.charsBase32, s );
		return new String( ba );
	}

	public static String decodeToStringHex( final String s ) {
		final byte[] ba = CodecBase32.decode( CodecBase32.charsBase32hex, s );
		return new String( ba );
	}


	public static String encode( final byte[] ba ) {
		return CodecBase32.encode( CodecBase32.charsBase32, ba );
	}

	public static String encode( final String s ) {
		return CodecBase32.encode( CodecBase32.charsBase32, s.getBytes() );
	}

	public static String encodeHex( final byte[] ba ) {
		return CodecBase32.encode( CodecBase32.charsBase32hex, ba );
	}

	public static String encodeHex( final String s ) {
		return CodecBase32.encode( CodecBase32.charsBase32hex, s.getBytes() );
	}


	public static void main( final String[] args ) {
		CodecBase32.test( "" );
		CodecBase32.test( "f" );
		CodecBase32.test( "fo" );
		CodecBase32.test( "foo" );
		CodecBase32.test( "foob" );
		CodecBase32.test( "fooba" );
		CodecBase32.test( "foobar" );
		CodecBase32.test( "Bitte beachten Sie auch die Hinweise unter: Encoding / Codepage / Charset." );
	}


	// --- Privates ---

	private static byte[] decode( final char[] chars, final String s ) {
		if( s.length() == 0 ) return new byte[0];
		if( s.length() % 8 != 0 ) throw Err.invalid( "Invalid source to decode. The length must be divisible by 8!" );

		final ByteList bl = new ByteList();
		final char[] ca = s.toCharArray();
		int pCa = 0, left = 5;
		char c = (char)0;
		byte b = 0, needed = 8;

		// left is the number of unused bits in the current character, and needed is the number of
		// bits still missing from the byte being built.
		while( pCa < ca.length - 1 || pCa == ca.length - 1 && left > 0 ) {
			c = ca[pCa];
			if( c == '=' ) break;

			needed = 8;
			if( left == 0 ) left = 5;
			b = CodecBase32.indexOf( chars, c );
			b <<= 8 - left;
			needed -= left;

			while( needed > 0 ) {
				pCa++;
				c = ca[pCa];
				if( c == '=' ) break;
				left = 5;
				byte b2 = CodecBase32.indexOf( chars, c );
				// Aligns this character's bits to the needed positions; a byte is stored only when
				// needed reaches zero, so trailing bits before '=' that form no full byte are
				// dropped.
				if( needed > 5 ) b2 <<= needed - 5;
				else if( needed < 5 ) b2 >>= 5 - needed;
				b += b2;
				left -= needed;
				needed -= 5;
				if( needed <= 0 ) bl.add( b );
			}

			if( left == 0 ) pCa++;
		}
		return bl.toArray();
	}

	private static String encode( final char[] chars, final byte[] ba ) {
		if( ba.length == 0 ) return "";
		final StringBuilder sb = new StringBuilder();
		int pBa = 0, pBit = 0;
		byte b = 0;

		// pBit is the bit offset from the top of the current byte; the loop runs while a whole
		// 5-bit group can still be cut.
		while( pBa < ba.length - 1 || pBa == ba.length - 1 && pBit <= 3 ) {
			b = ba[pBa];
			// The group lies inside this byte: shift it to the low bits and clear bits 5 to 7,
			// which also removes sign extension.
			if( pBit <= 3 ) {
				b >>= 3 - pBit;
				b -= b & 0b11100000;
			}
			else {
				// The group spans two bytes: with pBit 6, this byte's last 2 bits move to bits 4
				// and 3, and the next byte's top 3 bits fill bits 2 to 0.
				b <<= pBit - 3;
				b -= b & 0b11100000;
				final byte b2 = (byte)((ba[pBa + 1] & 0xFF) >> 11 - pBit); // unsigned, so the high bit is not smeared
				b += b2;
			}
			sb.append( chars[b] );

			pBit += 5;
			if( pBit >= 8 ) {
				pBit -= 8;
				pBa++;
			}
		}

		// Remaining bits are zero-filled to a whole group; one input byte thus yields 2 characters
		// followed by 6 '='.
		if( pBa == ba.length - 1 && pBit <= 7 ) {
			b = ba[pBa];
			b <<= pBit - 3;
			b -= b & 0b11100000;
			sb.append( chars[b] );
		}

		while( sb.length() % 8 > 0 )
			sb.append( '=' );
		return sb.toString();
	}

	private static byte indexOf( final char[] chars, final char c ) {
		if( c == '=' ) return 0;
		for( byte i = 0; i < chars.length; i++ )
			if( chars[i] == c ) return i;
		throw Err.invalid( "Invalid char: " + c );
	}

	private static void test( final String s ) {
		final String fe = CodecBase32.encode( s );
		final String fd = CodecBase32.decodeToString( fe );
		MOut.print( "-----", s, fe, fd );
	}
}
