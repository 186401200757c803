/*
 * Tests version data. init loads the build number from the last-modified time of the code source
 * of VersionData_ABC, formatted as yyMMddHHmm, and the version then prints with that number and
 * the date. VersionFormatter patterns are checked for beta, release and year-based versions.
 */
package de.mn77.base.version;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;

/** Version data formatted with the build date. */
class Lib_VersionTest {

	@Test
	void buildDateFromCodeSource() throws Exception {
		final VersionData_ABC v = new VersionData_ABC(0, 25, 0);
		// Nothing is loaded until init.
		assertFalse(v.isLoaded());

		Lib_Version.init(v, false);
		// The expected values are built the same way, from the same location.
		final File src = new File(VersionData_ABC.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		final LocalDateTime dt = LocalDateTime.ofInstant(Instant.ofEpochMilli(src.lastModified()), ZoneId.systemDefault());
		final String build = dt.format(DateTimeFormatter.ofPattern("yyMMddHHmm"));
		final String date = dt.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
		assertTrue(v.isLoaded());
		// The build number is the formatted time read as a number: ten digits, two each for year,
		// month, day, hour and minute.
		assertEquals(Long.parseLong(build), v.getBuild());
		assertEquals("0.25.0", v.toStringShort());
		assertEquals("0.25.0 (build " + build + ", " + date + ")", v.toStringWithBuild());
		assertEquals(dt.toLocalDate().toString(), v.getDateTime().getDate().toString());
	}

	@Test
	void typesAndFixNumbers() {
		final VersionFormatter f = new VersionFormatter();
		// In "%1.%2%?tf" a beta puts "b" before the fix number and a release puts "-".
		assertEquals("2.3b1", f.format(new VersionData_Standard(2, 3, 1, VERSIONTYPE.BETA), "%1.%2%?tf"));
		assertEquals("2.3-1", f.format(new VersionData_Standard(2, 3, 1, VERSIONTYPE.RELEASE), "%1.%2%?tf"));
		// With "%-f" a fix number of 0 is left out, giving "2024.4".
		assertEquals("2024.4", f.format(new VersionData_Year(2024, 4, 0, VERSIONTYPE.RELEASE), "%y.%n%-f"));
	}

}
