/*
 * Thin wrappers over the JVM's working directory property and the platform's path separator.
 */
package de.mn77.base.sys;

import java.io.File;

public class Sys {

	public static String getCurrentDir() {
		return System.getProperty("user.dir");
	}

	public static String getSeperatorDir() {
		return File.separator;
	}

}
