/*
 * Checks Base32 in both the standard and the "hex" alphabet against fixed vectors, checks the
 * output of the codec main methods, and round-trips random bytes of every length from 0 to 21.
 * Base64 is checked the same way. Malformed Base32 input must raise Err_Runtime.
 */
package de.mn77.lib.crypt;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.error.Err_Runtime;
import de.mn77.base.sys.out.Printed;

import java.util.Random;

import org.junit.jupiter.api.Test;

class CodecBase32Test {

	@Test
	void encodesAndDecodesText() {
		// RFC 4648 test vectors, lengths 0 to 6
		final String[] plain = {"", "f", "fo", "foo", "foob", "fooba", "foobar"};
		// Standard-alphabet results, with '=' padding to a multiple of 8 characters.
		final String[] base32 = {"", "MY======", "MZXQ====", "MZXW6===", "MZXW6YQ=", "MZXW6YTB", "MZXW6YTBOI======"};
		// The same inputs in the extended-hex alphabet; only these are checked directly, the
		// standard ones through main's output.
		final String[] base32hex = {"", "CO======", "CPNG====", "CPNMU===", "CPNMUOG=", "CPNMUOJ1", "CPNMUOJ1E8======"};
		final StringBuilder lines = new StringBuilder();
		for(int i = 0; i < plain.length; i++) {
			assertEquals(base32hex[i], CodecBase32.encodeHex(plain[i]));
			assertEquals(plain[i], CodecBase32.decodeToStringHex(base32hex[i]));
			// CodecBase32.main is expected to print one block per vector: a dashed separator, the
			// plain text, its encoding and the decoded text again.
			lines.append("-----\n" + plain[i] + "\n" + base32[i] + "\n" + plain[i] + "\n");
		}
		final String text = "Bitte beachten Sie auch die Hinweise unter: Encoding / Codepage / Charset.";
		lines.append("-----\n" + text + "\nIJUXI5DFEBRGKYLDNB2GK3RAKNUWKIDBOVRWQIDENFSSASDJNZ3WK2LTMUQHK3TUMVZDUICFNZRW6ZDJNZTSALZAINXWIZLQMFTWKIBPEBBWQYLSONSXILQ=\n" + text + "\n");
		assertEquals(lines.toString(), Printed.by(() -> CodecBase32.main(new String[0])));
		assertEquals("Grüße", CodecBase64.decodeToString(CodecBase64.encodeToString("Grüße")));
		// CodecBase64.main is expected to print the encoded bytes as a byte array, then the
		// encoded text and the decoded text twice.
		assertEquals("byte[83,71,70,115,98,71,56,61]\nSGFsbG8=\nHallo\nSGFsbG8=\nHallo\n", Printed.by(() -> CodecBase64.main(new String[0])));
	}

	@Test
	void roundTripsAllByteValuesAtEveryLength() {
		// A fixed seed keeps the data the same on every run, so a failing length can be
		// reproduced.
		final Random random = new Random(77);
		for(int len = 0; len <= 21; len++) {
			final byte[] data = new byte[len];
			random.nextBytes(data);
			// Forcing the first byte to 0xFF exercises the top bits, where a sign-extension slip
			// in the bit shifting would show up.
			if(len > 0)
				data[0] = (byte)0xFF;
			final String enc = CodecBase32.encode(data);
			// Base32 encodes 5 bytes into 8 characters and pads the last group with '=', so every
			// length gives a multiple of 8. For example, 1 byte gives 8 characters.
			assertEquals(0, enc.length() % 8);
			assertArrayEquals(data, CodecBase32.decodeToBytes(enc), "length " + len);
			assertArrayEquals(data, CodecBase32.decodeToBytesHex(CodecBase32.encodeHex(data)), "length " + len);
			assertArrayEquals(data, CodecBase64.decode(CodecBase64.encode(data)), "length " + len);
		}
	}

	@Test
	void rejectsBrokenInput() {
		// Five characters are not a whole 8-character group.
		assertThrows(Err_Runtime.class, () -> CodecBase32.decodeToBytes("MZXW6"));
		// '1' is outside the standard Base32 alphabet, which uses A-Z and 2-7.
		assertThrows(Err_Runtime.class, () -> CodecBase32.decodeToBytes("MZXW6YT1"));
	}

}
