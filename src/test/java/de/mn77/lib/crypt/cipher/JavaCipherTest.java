/*
 * Encrypts and decrypts with every JAVA_CIPHER type at its minimum and maximum key length, both on
 * byte arrays and on streams. The test then checks that a wrong key, and key lengths outside a
 * cipher's range, raise Err_Runtime.
 */
package de.mn77.lib.crypt.cipher;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.error.Err_Runtime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class JavaCipherTest {

	/**
	 * The text is longer than one cipher block, so block chaining and padding across blocks are
	 * exercised.
	 */
	private static final byte[] TEXT = "Secret text, longer than one block.".getBytes(StandardCharsets.UTF_8);


	@Test
	void encryptsAndDecryptsWithEachCipher() throws Exception {
		for(final JAVA_CIPHER type : JAVA_CIPHER.values()) {
			final JavaCipher cipher = new JavaCipher(type);
			// The bounds come from each enum constant, so a newly added cipher is tested without
			// changing the test.
			for(final int len : new int[]{type.keyLengthMin, type.keyLengthMax}) {
				final byte[] key = new byte[len];
				Arrays.fill(key, (byte)0x5A);
				final byte[] enc = cipher.encrypt(TEXT, key);
				// The ciphertext must differ from the plaintext, which catches an encryption that
				// passes data through unchanged.
				assertFalse(Arrays.equals(TEXT, enc));
				assertArrayEquals(TEXT, cipher.decrypt(enc, key), type.name());
			}
			// Streams
			final byte[] key = new byte[type.keyLengthMin];
			final ByteArrayOutputStream enc = new ByteArrayOutputStream();
			// The stream variant uses the minimum-length key and must produce output that the
			// stream decrypt turns back into the same bytes.
			cipher.encrypt(new ByteArrayInputStream(TEXT), enc, key, true);
			final ByteArrayOutputStream dec = new ByteArrayOutputStream();
			cipher.decrypt(new ByteArrayInputStream(enc.toByteArray()), dec, key, true);
			assertArrayEquals(TEXT, dec.toByteArray(), type.name());
		}
	}

	@Test
	void rejectsWrongKeys() {
		final JavaCipher aes = new JavaCipher(JAVA_CIPHER.AES);
		final byte[] key = new byte[16];
		final byte[] enc = aes.encrypt(TEXT, key);
		final byte[] wrong = key.clone();
		// The wrong key differs from the right one in a single byte.
		wrong[3] = 1;
		assertThrows(Err_Runtime.class, () -> aes.decrypt(enc, wrong));
		// A 15-byte key is outside AES's accepted lengths and must be rejected before encrypting.
		assertThrows(Err_Runtime.class, () -> aes.encrypt(TEXT, new byte[15]));
		// A 9-byte key is outside the range that JAVA_CIPHER.DES accepts.
		assertThrows(Err_Runtime.class, () -> new JavaCipher(JAVA_CIPHER.DES).encrypt(TEXT, new byte[9]));
	}

}
