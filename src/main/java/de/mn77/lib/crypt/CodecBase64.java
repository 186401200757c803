/*
 * Thin wrapper over java.util.Base64's MIME encoder and decoder; it turns text into UTF-8 bytes
 * before encoding and decoded bytes back into UTF-8 text, and main prints a round trip.
 */
package de.mn77.lib.crypt;

import de.mn77.base.sys.MOut;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class CodecBase64 {

	public static byte[] decode( final byte[] ba ) {
		// The MIME decoder skips characters outside the Base64 alphabet, such as the line breaks
		// the MIME encoder inserts.
		final Base64.Decoder base64 = Base64.getMimeDecoder();
		return base64.decode( ba );
	}

	public static byte[] decode( final String s ) {
		return CodecBase64.decode( s.getBytes( StandardCharsets.UTF_8 ) );
	}

	public static String decodeToString( final byte[] ba ) {
		final byte[] dec = CodecBase64.decode( ba );
		return new String( dec, StandardCharsets.UTF_8 );
	}

	public static String decodeToString( final String s ) {
		final byte[] ba = CodecBase64.decode( s );
		return new String( ba, StandardCharsets.UTF_8 );
	}

	public static byte[] encode( final byte[] ba ) {
		// The MIME encoder breaks its output into lines of at most 76 characters separated by
		// CRLF, with no line break at the end.
		final Base64.Encoder base64 = Base64.getMimeEncoder();
		return base64.encode( ba );
	}

	public static byte[] encode( final String text ) {
		return CodecBase64.encode( text.getBytes( StandardCharsets.UTF_8 ) );
	}

	public static String encodeToString( final byte[] ba ) {
		final byte[] output = CodecBase64.encode( ba );
		return new String( output, StandardCharsets.UTF_8 );
	}

	public static String encodeToString( final String text ) {
		final byte[] output = CodecBase64.encode( text );
		return new String( output, StandardCharsets.UTF_8 );
	}

	public static void main( final String[] args ) {
		final String text = "Hallo";
		byte[] ba = text.getBytes();
		ba = CodecBase64.encode( ba );
		MOut.print( ba, new String( ba ) );
		ba = CodecBase64.decode( ba );
		MOut.print( new String( ba ) );

		String s = CodecBase64.encodeToString( "Hallo" );
		MOut.print( s );
		s = CodecBase64.decodeToString( s );
		MOut.print( s );
	}
}
