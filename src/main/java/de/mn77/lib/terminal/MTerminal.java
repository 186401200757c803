package de.mn77.lib.terminal;

import de.mn77.base.error.Err;
import de.mn77.base.sys.MInput;

import java.io.IOException;

/**
 * Terminal in raw mode (no echo, no line buffer) when standard input and output are a terminal,
 * else in cooked mode. Input is read through MInput, so both share one reader.
 */
public class MTerminal {

	private static final String RAW = "raw -echo";

	private String  cooked = null;
	private boolean raw    = false;


	public MTerminal() throws IOException {
		// Without a console, cooked stays null and raw mode is never switched on.
		if(System.console() != null) {
			// Saves the current settings in stty's -g form so temporaryCooked can restore them
			// exactly.
			this.cooked = this.iStty("-g");
			this.temporaryReset(true);
		}
	}


	public boolean isInRawMode() {
		return this.raw;
	}

	/**
	 * Can run more than once.
	 */
	public void closeTerminal() {
		// Once raw is false, further calls do nothing.
		this.temporaryCooked();
	}

	public void print(final Object... objects) {
		final StringBuilder sb = new StringBuilder();
		for(final Object o : objects)
			sb.append(o);
		System.out.print(sb);
		// Flushed at once because in raw mode each typed char is echoed through here.
		System.out.flush();
	}

	/**
	 * @return null at end of input, or for Ctrl-D and Ctrl-C on an empty line
	 */
	public String readLine() throws IOException {
		if(!this.raw) return MInput.readLine();

		final StringBuilder sb = new StringBuilder();
		while(true) {
			final int c = MInput.read();
			switch(c) {
				case -1:
					// At end of input a partly typed line is still returned.
					return sb.length() == 0 ? null : sb.toString();
				case 3:
				case 4:
					// On a non-empty line Ctrl-C and Ctrl-D are ignored.
					if(sb.length() == 0) return null;
					break;
				case '\r':
				case '\n':
					return sb.toString();
				case 8:
				case 127:
					if(sb.length() > 0) {
						sb.setLength(sb.length() - 1);
						// Backspace, space, backspace erases the last char on screen.
						this.print("\b \b");
					}
					break;
				case 27: // Skip escape sequences, e.g. of the arrow keys
					// After ESC [, everything up to the final byte of the sequence (between '@'
					// and '~') is dropped.
					if(MInput.read() == '[') {
						int e;
						do e = MInput.read();
						while(e != -1 && (e < '@' || e > '~'));
					}
					break;
				default:
					// Other control chars are dropped without echo.
					if(c < ' ') break;
					sb.append((char)c);
					this.print((char)c);
			}
		}
	}

	/**
	 * @return true, if the terminal was in raw mode before
	 */
	public boolean temporaryCooked() {
		final boolean before = this.raw;
		if(before) {
			// Restores the settings saved in the constructor.
			this.iStty(this.cooked);
			this.raw = false;
		}
		return before;
	}

	public void temporaryReset(final boolean raw) {
		// If cooked is null there is no terminal, so raw mode is never entered.
		if(raw && !this.raw && this.cooked != null) {
			this.iStty(MTerminal.RAW);
			this.raw = true;
		}
	}


	private String iStty(final String args) {
		try {
			// stty acts on the terminal at its standard input, so /dev/tty is redirected in;
			// stty's errors go to this program's error stream.
			final Process p = new ProcessBuilder("/bin/sh", "-c", "stty " + args + " < /dev/tty").redirectError(ProcessBuilder.Redirect.INHERIT).start();
			// The output is read before waitFor, so a full pipe cannot block the process.
			final String result = new String(p.getInputStream().readAllBytes()).trim();
			p.waitFor();
			return result;
		}
		catch(final IOException | InterruptedException e) {
			throw Err.wrap(e, "Can't set the terminal mode", args);
		}
	}

}
