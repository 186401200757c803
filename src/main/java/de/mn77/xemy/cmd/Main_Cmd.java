/*
 * Runs one command without interaction. It connects the stores from "default.conf" and passes the
 * program arguments unchanged to TaskControl.exec, then closes the stores in finally. A connection
 * failure becomes an Err_Xemy carrying only its message; a runtime error from the command is shown
 * rather than rethrown.
 */
package de.mn77.xemy.cmd;

import de.mn77.base.error.Err;
import de.mn77.base.version.Lib_Version;
import de.mn77.tagterminal.control.TaskControl;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.xemy.Main_Xemy;
import de.mn77.xemy.data.DataStoreManager;
import de.mn77.xemy.error.Err_Xemy;

public class Main_Cmd {

	public static void main(final String[] args) {
		try {
			Lib_Version.init(Main_Xemy.VERSION, false);
			final Main_Cmd cmd = new Main_Cmd();
			cmd.start("default.conf", args);
		}
		catch(final Err_Xemy u) {
			u.show();
		}
		catch(final Throwable t) {
			new Err_Xemy("Internal Xemy error!").show(t);
		}
	}


	public void start(final String conf, final String[] args) throws Err_Xemy {
		final I_DataStoreManager dsm = new DataStoreManager(conf);
		try {
			dsm.connect();
		}
		catch(final Exception e) {
			throw new Err_Xemy(e.getMessage());
		}

		final TaskControl cc = new TaskControl();
		try {
			cc.exec(dsm, args);
		}
		catch(final RuntimeException re) {
			Err.show(re);
		}
		finally {
			dsm.close();
		}
	}

}
