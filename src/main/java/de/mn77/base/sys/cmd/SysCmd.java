package de.mn77.base.sys.cmd;

import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;

public class SysCmd {

	/**
	 * Joins the parts with spaces and runs them with "/bin/sh -c", so redirects work.
	 *
	 * @param io
	 *            true: the process uses this terminal (editors, pagers); false: its output is dropped
	 * @param wait
	 *            true: returns when the process has ended
	 */
	public static void start(final boolean io, final boolean wait, final String... parts) throws IOException, InterruptedException {
		// Parts are joined unquoted, so spaces and shell characters inside a part are read by the
		// shell.
		final ProcessBuilder pb = new ProcessBuilder("/bin/sh", "-c", String.join(" ", parts));
		if(io) pb.inheritIO();
		else
			pb.redirectOutput(Redirect.DISCARD).redirectError(Redirect.DISCARD);
		final Process p = pb.start();
		// Without wait, the process runs on by itself and its exit code is never read.
		if(wait) p.waitFor();
	}

}
