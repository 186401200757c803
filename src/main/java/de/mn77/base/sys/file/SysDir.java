package de.mn77.base.sys.file;

import de.mn77.base.error.Err_FileSys;

import java.io.File;

public class SysDir {

	/**
	 * The configuration directory of the program for the current user: <user.home>/.config/NAME,
	 * made when missing.
	 */
	public static I_Directory userConfig(final String name) throws Err_FileSys {
		// e.g. with user.home "/home/u" and name "app", this gives "/home/u/.config/app".
		final File dir = new File(new File(System.getProperty("user.home"), ".config"), name);
		// user.home is read on every call.
		return new MDir(dir.getAbsolutePath(), true);
	}

}
