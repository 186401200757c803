package de.mn77.base.sys;

import de.mn77.base.sys.out.CHANNEL_IN;
import de.mn77.base.sys.out.MOutWriter;
import de.mn77.base.sys.out.OUTPUT_DETAIL;
import de.mn77.base.sys.out.TRACE;

/**
 * Static front of one shared MOutWriter. Each argument is written as one entry; print, temp, dev,
 * warning and error end each with a line break, echo does not.
 */
public class MOut {

	/**
	 * One writer for the whole program, so every setting applies to all later calls.
	 */
	private static final MOutWriter WRITER = new MOutWriter();


	/**
	 * Shown only after setDev(true).
	 */
	public static void dev(final Object... oa) {
		MOut.iWrite(CHANNEL_IN.DEV, TRACE.NO, true, oa);
	}

	public static void echo(final Object... oa) {
		// No line break, so several echo calls build one line.
		MOut.iWrite(CHANNEL_IN.OUT, TRACE.NO, false, oa);
	}

	/**
	 * The message goes plain to stderr; the log also gets where it came from.
	 */
	public static void error(final Object... oa) {
		MOut.iWrite(CHANNEL_IN.ERR, TRACE.NO, true, oa);
	}

	/**
	 * The shared writer, for log file, routes and style.
	 */
	public static MOutWriter getWriter() {
		return MOut.WRITER;
	}

	/**
	 * Without arguments an empty line.
	 */
	public static void print(final Object... oa) {
		// A call without arguments still writes one empty entry, so a line break is printed.
		MOut.iWrite(CHANNEL_IN.OUT, TRACE.NO, true, oa.length == 0 ? new Object[]{ "" } : oa);
	}

	public static void setDev(final boolean dev) {
		// true switches to dev mode, false back to raw mode.
		if(dev) MOut.WRITER.setModeDev();
		else
			MOut.WRITER.setModeRaw();
	}

	public static void setLineBreak(final String lineBreak) {
		// Applies to every later write through the shared writer.
		MOut.WRITER.setLineBreak(lineBreak);
	}

	/**
	 * Temporary output, followed by the line that called it, so it can be found and removed.
	 */
	public static void temp(final Object... oa) {
		// TRACE.ONE adds the calling line to the output.
		MOut.iWrite(CHANNEL_IN.OUT, TRACE.ONE, true, oa);
	}

	/**
	 * To the log, and in dev mode to stderr, with a short trace.
	 */
	public static void warning(final Object... oa) {
		// TRACE.MIN gives the short trace.
		MOut.iWrite(CHANNEL_IN.WRN, TRACE.MIN, true, oa);
	}


	// --- Helper ---

	private static void iWrite(final CHANNEL_IN channel, final TRACE trace, final boolean newLine, final Object[] oa) {
		// The trace is taken in this helper, so its first frames are iWrite and the public MOut
		// method, then the caller.
		MOut.WRITER.write(channel, OUTPUT_DETAIL.RAW, trace, false, newLine, new Throwable().getStackTrace(), oa);
	}

}
