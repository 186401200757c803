/*
 * Runs an interactive command loop over the data stores named in "default.conf". main sets up
 * version info and calls start. start prepares the terminal, registers a shutdown hook that closes
 * it, prints a headline and connects the store manager. It then calls runTerminal until that
 * returns false, and closes the stores in every case. Each round shows a prompt built from the
 * task control's ID map and reads a line. It stops on an exit word or end of input; otherwise exec
 * splits the line and runs it while the terminal is temporarily cooked.
 */
package de.mn77.xemy.cli;

import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.MOut;
import de.mn77.base.version.Lib_Version;
import de.mn77.lib.terminal.CSI_COLOR_BG;
import de.mn77.lib.terminal.CSI_COLOR_FG;
import de.mn77.lib.terminal.MTerminal;
import de.mn77.tagterminal.control.TaskControl;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.xemy.Main_Xemy;
import de.mn77.xemy.data.DataStoreManager;
import de.mn77.xemy.error.Err_Xemy;

import java.io.IOException;

public class Main_CLI {

	private static final boolean DEBUG        = false;
	private static final String  PROMPT_START = "";
	private static final String  PROMPT_END   = "> ";

	private static final Object EXIT_MESSAGE = "Have a wonderful day!";


	public static void main(final String[] args) {
		try {
			Lib_Version.init(Main_Xemy.VERSION, Main_CLI.DEBUG);
			final Main_CLI cli = new Main_CLI();
			cli.start("default.conf");
		}
		catch(final Err_Xemy u) {
			// An Err_Xemy shows its own message; any other throwable is wrapped in a generic
			// internal error and shown with it.
			u.show();
		}
		catch(final Throwable t) {
			new Err_Xemy("Internal Xemy error!").show(t);
		}
	}


	public void start(final String conf) throws Err_FileSys, IOException {
		final MTerminal terminal = new MTerminal();
		// Raw mode does not translate a bare line feed, so MOut also ends its lines with "\r\n".
		if(terminal.isInRawMode()) MOut.setLineBreak("\r\n");

		// The hook closes the terminal when the JVM shuts down, which also covers exits that
		// bypass the normal loop end.
		Runtime.getRuntime().addShutdownHook(new Thread() {

			@Override
			public void run() {
				terminal.closeTerminal();
			}

		});

		this.headline(terminal);

		final I_DataStoreManager dsm = new DataStoreManager(conf);
		try {
			dsm.connect();
		}
		catch(final Exception e) {
			// Wrapping the connect failure lets main report it through Err_Xemy.show.
			throw new Err_Xemy(e);
		}

		final TaskControl tc = new TaskControl();

		boolean cont = true;
		// The stores are closed after an exit command or end of input, when runTerminal has
		// already closed the terminal, and also when a command throws out of the loop.
		try {
			while(cont) cont = this.runTerminal(terminal, null, dsm, tc);
		}
		finally {
			dsm.close();
		}
	}


	/**
	 * A non-null str runs that command instead of reading one. The return value tells the caller
	 * whether to keep looping.
	 */
	public boolean runTerminal(final MTerminal terminal, final String str, final I_DataStoreManager dsm, final TaskControl tc) throws IOException, Err_FileSys {
		String in = str;
		if(in == null) in = this.iReadLine(terminal, tc);

		// readLine returning null means input has ended, which is handled like an exit command.
		if(in == null ||
			in.equals("exit") ||
			in.equals("quit") ||
			in.equals("q")) {
			final String newLine = terminal.isInRawMode() ? "\r\n" : "\n";
			terminal.print(newLine);
			terminal.print(Main_CLI.EXIT_MESSAGE + newLine);
			terminal.print(newLine);
			terminal.closeTerminal();
			return false;
		}

		// temporaryCooked returns the previous raw state, and temporaryReset uses it to restore
		// the terminal after the command.
		final boolean rawBefore = terminal.temporaryCooked();
		this.exec(in, dsm, tc);
		terminal.temporaryReset(rawBefore);

		return true;
	}


	private void exec(String s, final I_DataStoreManager dsm, final TaskControl tc) throws Err_FileSys {
		s = s.trim();
		// The line is split on single spaces, so "tag a b" gives ["tag","a","b"] but "a  b" gives
		// ["a","","b"].
		final String[] args = s.split(" ");
		try {
			tc.exec(dsm, args);
		}
		catch(final RuntimeException re) {
			// Runtime errors are only reported so the loop keeps running, while Err_FileSys still
			// propagates to start.
			MOut.error(re.getMessage());
		}
	}


	private void headline(final MTerminal terminal) {
		final String delimiter = "  /  ";
		final String version_cli = Main_Xemy.VERSION.toStringShort();
		final String version_date = Main_Xemy.VERSION.getDateTime().getDate().toString();

		// Colors are only sent in raw mode; the plain branch prints the same text without them.
		if(terminal.isInRawMode()) {
			terminal.print(CSI_COLOR_BG.BLUE, CSI_COLOR_FG.WHITE, "Xtended Memory", CSI_COLOR_BG.DEFAULT);
			terminal.print("  ", CSI_COLOR_FG.GREEN, version_cli);
			terminal.print(CSI_COLOR_FG.DARKGRAY, delimiter);
			terminal.print(CSI_COLOR_FG.LIGHTMAGENTA, version_date);
			terminal.print(CSI_COLOR_FG.DEFAULT);
			terminal.print("\r\n\n");
		}
		else {
			terminal.print("Xtended Memory");
			terminal.print("  ");
			terminal.print(version_cli);
			terminal.print(delimiter);
			terminal.print(version_date);
			terminal.print("\n\n");
		}
	}


	private String iReadLine(final MTerminal terminal, final TaskControl tc) throws IOException {
		final IdMap map = tc.getIDMap();
		// The prompt is rebuilt every round, so it reflects the current state of the ID map.
		final String prompt = this.iPrompt(map);

		if(terminal.isInRawMode()) {
			terminal.print(CSI_COLOR_BG.DEFAULT, CSI_COLOR_FG.LIGHTBLUE, prompt, CSI_COLOR_FG.DEFAULT);
			final String input = terminal.readLine();
			// In raw mode the line break after the input must be printed explicitly.
			terminal.print("\r\n");
			return input;
		}

		terminal.print(prompt);
		return terminal.readLine();
	}


	/**
	 * With an empty PROMPT_START, the prompt is the map's text followed by "> ".
	 */
	private String iPrompt(final IdMap map) {
		final StringBuilder sb = new StringBuilder();
		sb.append(Main_CLI.PROMPT_START);
		sb.append(map.prompt("- ", "? "));
		sb.append(Main_CLI.PROMPT_END);
		return sb.toString();
	}

}
