package de.mn77.base.version;

import de.mn77.base.data.type.datetime.MDateTime;
import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;

import java.io.File;
import java.net.URISyntaxException;

public class Lib_Version {

	/**
	 * Date and time of the build are the modification time of the jar or class folder that holds
	 * the class of data; the build number is that time as yyMMddHHmm.
	 */
	public static void init(final A_VersionData data, final boolean debug) {
		final File source;
		try {
			// The code source location is a URL; toURI turns it into a file path, so escapes such
			// as %20 in folder names are decoded.
			source = new File(data.getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
		}
		catch(final URISyntaxException e) {
			throw Err.wrap(e);
		}
		final MDateTime dt = new MDateTime(source.lastModified());
		// The long factor is needed because ten digits exceed int. Example: 17.05.2024 12:30 gives
		// 2405171230.
		final long build = (((dt.getYear() % 100 * 100L + dt.getMonth()) * 100 + dt.getDay()) * 100 + dt.getHours()) * 100 + dt.getMinutes();
		data.setBuild(dt, build);
		if(debug) MOut.print("Build " + build + " from " + source);
	}

}
