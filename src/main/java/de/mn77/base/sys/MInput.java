package de.mn77.base.sys;

import de.mn77.base.error.Err;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads standard input through one shared reader, so that lines and chars read here and by the
 * terminal keep their order. A new reader is made only when System.in was replaced.
 */
public class MInput {

	/**
	 * The System.in that the reader was made for, compared by identity.
	 */
	private static InputStream    source = null;
	private static BufferedReader reader = null;


	/**
	 * @return One char, -1 at the end of input
	 */
	public static synchronized int read() {
		// Synchronized together with readLine, so chars and lines never interleave on the shared
		// buffer.
		try {
			return MInput.iReader().read();
		}
		catch(final IOException e) {
			// The IOException becomes an unchecked Err_Runtime.
			throw Err.wrap(e);
		}
	}

	/**
	 * @return The first char of the line, the default on an empty line or at the end of input
	 */
	public static char readCharDefault(final char defaultValue) {
		// Reads a whole line and keeps only its first char. The rest of the line is dropped.
		final String s = MInput.readLine();
		return s == null || s.isEmpty() ? defaultValue : s.charAt(0);
	}

	/**
	 * @return One line, null at the end of input
	 */
	public static synchronized String readLine() {
		try {
			return MInput.iReader().readLine();
		}
		catch(final IOException e) {
			throw Err.wrap(e);
		}
	}

	/**
	 * @return The line, the default on an empty line or at the end of input
	 */
	public static String readStringDefault(final String defaultValue) {
		final String s = MInput.readLine();
		return s == null || s.isEmpty() ? defaultValue : s;
	}


	// --- Helper ---

	private static BufferedReader iReader() {
		// After System.setIn, a new reader is made, and any chars still buffered from the old
		// stream are lost.
		if(MInput.source != System.in) {
			MInput.source = System.in;
			// UTF-8, whatever the platform charset.
			MInput.reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		}
		return MInput.reader;
	}

}
