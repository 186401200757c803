/*
 * Tests console input read through System.in, which is swapped for a fixed UTF-8 text and restored
 * afterwards. The read methods share one buffer, so each call continues where the last one
 * stopped.
 */
package de.mn77.base.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class MInputTest {

	@Test
	void defaultsAndSharedOrder() {
		final InputStream old = System.in;
		try {
			System.setIn(new ByteArrayInputStream("\nyes\nxy\nöl\n\nlast".getBytes(StandardCharsets.UTF_8)));
			// An empty line yields the default.
			assertEquals("n", MInput.readStringDefault("n"));
			assertEquals("yes", MInput.readStringDefault("n"));
			// Only the first character of "xy" is returned, yet the whole line is consumed, as the
			// next read starts at "öl".
			assertEquals('x', MInput.readCharDefault('N'));
			// "ö" is decoded from its two UTF-8 bytes as one character, and readLine then returns
			// the rest of that line.
			assertEquals('ö', MInput.read());
			assertEquals("l", MInput.readLine());
			assertEquals('N', MInput.readCharDefault('N'));
			// The last line has no line break and is still returned; after it, the end of input
			// gives null, -1 and the default.
			assertEquals("last", MInput.readLine());
			assertNull(MInput.readLine());
			assertEquals(-1, MInput.read());
			assertEquals("no", MInput.readStringDefault("no"));
		}
		finally {
			System.setIn(old);
		}
	}

}
