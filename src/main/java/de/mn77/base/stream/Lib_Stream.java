package de.mn77.base.stream;

import de.mn77.base.error.Err;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Lib_Stream {

	/**
	 * Copies everything from in to out, then closes both.
	 *
	 * @param background
	 *            true: copies in a new thread and returns at once, errors are shown
	 */
	public static void connect(final InputStream in, final OutputStream out, final boolean background) throws IOException {
		if(!background) {
			Lib_Stream.iCopy(in, out);
			return;
		}
		// Errors in the thread go to Err.show, because no caller is left to catch them. The caller
		// is never told.
		new Thread(() -> {
			try {
				Lib_Stream.iCopy(in, out);
			}
			catch(final IOException e) {
				Err.show(e);
			}
		}).start();
	}


	// --- Helper ---

	private static void iCopy(final InputStream in, final OutputStream out) throws IOException {
		// Both streams close even when the copy fails, out first and then in.
		try(in; out) {
			in.transferTo(out);
		}
	}

}
