/*
 * Tests the output writer. Standard output and error are swapped for buffers before each test. The
 * static MOut settings (log file, dev mode and line break) are reset after each test, so later
 * tests see the defaults. The first test goes through MOut and checks which channels reach stdout,
 * stderr and the log, with and without dev mode; the second drives an MOutWriter of its own with a
 * rerouted OUT channel.
 */
package de.mn77.base.sys.out;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;
import de.mn77.base.sys.MOut;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Messages, warnings and errors reach stdout, stderr and a log file. */
class MOutWriterTest {

	/**
	 * Saved at construction so restore can put the real streams back.
	 */
	private final PrintStream           oldOut = System.out, oldErr = System.err;
	private final ByteArrayOutputStream out    = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
	@TempDir
	Path                                dir;

	@BeforeEach
	void capture() {
		// Autoflush makes each println appear in the buffer at once.
		System.setOut(new PrintStream(this.out, true));
		System.setErr(new PrintStream(this.err, true));
	}

	@AfterEach
	void restore() {
		System.setOut(this.oldOut);
		System.setErr(this.oldErr);
		// MOut is static, so its log file, dev flag and line break would otherwise carry into
		// other tests.
		MOut.getWriter().setLogFile(null);
		MOut.setDev(false);
		MOut.setLineBreak(System.lineSeparator());
	}

	@Test
	void channelsReachStreamsAndLog() throws IOException {
		final File log = this.dir.resolve("out.log").toFile();
		MOut.getWriter().setLogFile(log);
		// A fixed "\n" makes the expected text independent of the platform separator.
		MOut.setLineBreak("\n");

		MOut.print("alpha", 7);
		MOut.echo("be", "ta");
		MOut.print();
		MOut.print();
		MOut.dev("hidden");
		MOut.warning("careful");
		MOut.error("broken");
		// Each print argument takes its own line. echo joins "be" and "ta" without a break, the
		// first empty print ends that line and the second adds an empty one; dev and warning print
		// nothing here.
		assertEquals("alpha\n7\nbeta\n\n", this.out.toString());
		// Without dev mode, only the error reaches stderr.
		assertEquals("broken\n", this.err.toString());

		MOut.setDev(true);
		MOut.dev("shown");
		MOut.warning("loud");
		assertTrue(this.out.toString().endsWith("beta\n\nshown\n"));
		// In dev mode a warning is followed by a "  @ " line naming the calling method.
		assertTrue(this.err.toString().contains("loud\n  @ de.mn77.base.sys.out.MOutWriterTest.channelsReachStreamsAndLog"));

		// show prints the text, the exception class and message and the caller, and returns a
		// runtime error with the exception as its cause.
		final Err_Runtime shown = Err.show(new IllegalStateException("cause"), "while testing");
		assertTrue(shown.getCause() instanceof IllegalStateException);
		assertTrue(this.err.toString().contains("while testing\nIllegalStateException: cause\n  @ de.mn77.base.sys.out.MOutWriterTest"));

		final String text = Files.readString(log.toPath());
		// The log gets warnings and errors with a tab-separated WRN or ERR tag, but neither plain
		// output nor dev messages; an error adds a "  > " line after its location.
		assertFalse(text.contains("alpha") || text.contains("hidden"));
		assertTrue(text.matches("(?s).*\tWRN\tcareful\n  @ de\\.mn77\\.base\\.sys\\.out\\.MOutWriterTest.*"));
		assertTrue(text.matches("(?s).*\tERR\tbroken\n  @ de\\.mn77\\.base\\.sys\\.out\\.MOutWriterTest.*\n  > .*"));
		assertTrue(text.contains("\tERR\twhile testing\nIllegalStateException: cause\n"));
	}

	@Test
	void routesAndDetails() throws IOException {
		final File log = this.dir.resolve("route.log").toFile();
		final MOutWriter w = new MOutWriter();
		w.setLineBreak("\n");
		w.setLogFile(log);
		// OUT goes to stderr and the log, so stdout stays empty.
		w.routeOut(new CHANNEL_OUT[]{ CHANNEL_OUT.STDERR, CHANNEL_OUT.LOG });
		w.setJavaErrors(false);
		w.writeError(new Err_Runtime("Bad key", "key1"), null, false);
		w.write(CHANNEL_IN.OUT, OUTPUT_DETAIL.RAW, TRACE.NO, false, true, null, new Object[]{ "routed" });
		assertEquals("", this.out.toString());
		// The error prints its class and message, then its detail on a line of its own.
		assertTrue(this.err.toString().endsWith("\nErr_Runtime: Bad key\nkey1\nrouted\n"));
		final String text = Files.readString(log.toPath());
		assertTrue(text.contains("\tERR\tErr_Runtime: Bad key\nkey1\n  @ "));
		assertTrue(text.endsWith("\tOUT\trouted\n"));
		final Err_Runtime bare = new Err_Runtime("Bare");
		bare.setStackTrace(new StackTraceElement[0]);
		// With an empty stack trace, no "  @ " line follows the message.
		w.writeError(bare, null, false);
		assertTrue(Files.readString(log.toPath()).endsWith("\tERR\tErr_Runtime: Bare\n"));
	}

}
