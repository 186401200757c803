package de.mn77.base.sys.out;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** What a piece of code prints on standard output. */
public final class Printed {

	/**
	 * System.out is restored in finally even when code throws; autoflush puts the text into buf
	 * before it is read.
	 */
	public static String by(final Runnable code) {
		final PrintStream old = System.out;
		final ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			code.run();
		}
		finally {
			System.setOut(old);
		}
		return buf.toString();
	}

}
