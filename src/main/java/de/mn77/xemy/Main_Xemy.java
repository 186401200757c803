/*
 * Program entry point that parses command-line switches and properties. It then runs an
 * interactive CLI when no plain arguments remain, or hands those arguments to a one-shot command
 * runner. Err_Xemy failures are shown as they are, and any other Throwable is wrapped in a generic
 * internal error.
 */
package de.mn77.xemy;

import de.mn77.base.sys.ArgumentParser;
import de.mn77.base.sys.MOut;
import de.mn77.base.version.Lib_Version;
import de.mn77.base.version.VersionData_ABC;
import de.mn77.xemy.cli.Main_CLI;
import de.mn77.xemy.cmd.Main_Cmd;
import de.mn77.xemy.error.Err_Xemy;

import java.util.Map;

public class Main_Xemy {

	public static final boolean		DEBUG			= false;
	public static final String		NAME_LONG		= "Xtended Memory";
	public static final String		NAME_SHORT		= "Xemy";
	public static final VersionData_ABC			VERSION			= new VersionData_ABC( 0, 25, 0 );


	public static void main( final String[] args ) {
		try {
			Lib_Version.init(VERSION, false);

			final ArgumentParser arguments = new ArgumentParser(true, true, true);
			arguments.parse(args);

			final Main_Xemy main = new Main_Xemy();
			main.start(arguments);
		}
		catch(final Err_Xemy ex) {
			ex.show();
		}
		catch(final Throwable t) {
			new Err_Xemy("Internal Xemy error!").show(t);
		}
	}


	public void start(final ArgumentParser arguments) throws Exception {
		String config = "default.conf";

		// Switches are handled before properties, so -help runs the manual with "default.conf"
		// even when --config is given. The help, license and version switches return at once and
		// skip the switches that follow.
		for(final String sw : arguments.getSwitches())
			switch(sw) {
				case "d":
				case "debug":
					MOut.setDev(true);
					break;
				case "help":
					final Main_Cmd cmd = new Main_Cmd();
					cmd.start(config, new String[]{ "manual" });
					return;
				case "license":
					MOut.print(Main_Xemy.licenseString());
					return;
				case "version":
					MOut.print(Main_Xemy.versionString());
					return;
				// An unknown switch aborts start before any property or command is processed.
				default:
					throw new Err_Xemy("Unknown switch: -" + sw);
			}

		for(final Map.Entry<String, String> e : arguments.getPropertys().entrySet())
			switch(e.getKey()) {
				case "config":
					config = e.getValue();
					break;
				default:
					// Only the config property is accepted; any other key aborts before the CLI or
					// a command starts.
					throw new Err_Xemy("Unknown property: --" + e.getKey());
			}

		// Without plain arguments the interactive CLI starts; otherwise all of them run as one
		// command, so ["list"] goes straight to Main_Cmd.
		if(arguments.getOthers().length == 0) {
			final Main_CLI cli = new Main_CLI();
			cli.start(config);
		}
		else {
			final Main_Cmd cmd = new Main_Cmd();
			cmd.start(config, arguments.getOthers());
		}
	}


	/**
	 * Returns the license notice, which the license switch prints directly.
	 */
	private static Object licenseString() {
		return
			"Copyright (C): 2022 Jane Example <dev@xemy.example>\n"
				+ "\n"
				+ "This file is part of Xemy <https://code.example/xemy>\n"
				+ "\n"
				+ "Xemy is free software: you can redistribute it and/or modify\n"
				+ "it under the terms of the GNU General Public License as published\n"
				+ "by the Free Software Foundation, either version 3 of the License,\n"
				+ "or (at your option) any later version.\n"
				+ "\n"
				+ "Xemy is distributed in the hope that it will be useful,\n"
				+ "but WITHOUT ANY WARRANTY; without even the implied warranty\n"
				+ "of MERCHANTABILITY or FITNESS FOR A PARTICULAR PURPOSE.\n"
				+ "See the GNU General Public License for more details.\n"
				+ "\n"
				+ "You should have received a copy of the GNU General Public License\n"
				+ "along with Xemy. If not, see <http://www.gnu.org/licenses/>.";
	}

	/**
	 * Combines the short name with VERSION.toStringWithBuild(); the version switch prints it.
	 */
	public static String versionString() {
		return NAME_SHORT + " " + Main_Xemy.VERSION.toStringWithBuild();
	}

}
