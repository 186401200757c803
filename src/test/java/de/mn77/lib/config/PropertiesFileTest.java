/*
 * Writes a properties file through one PropertiesFile, reads it back through a second, removes a
 * key, writes again and reads through a third. The test checks that the file starts with a comment
 * header taken from the constructor's first argument, that keys are matched without regard to
 * case, and that missing keys yield null or the given default. It also checks that a closed
 * instance refuses reads and that reading a missing file fails.
 */
package de.mn77.lib.config;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.error.Err_FileSys;
import de.mn77.base.error.Err_Runtime;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesFileTest {

	@Test
	void writeReadListRemove(@TempDir final Path dir) throws Exception {
		final File file = dir.resolve("p.properties").toFile();
		final PropertiesFile out = new PropertiesFile("Test", file);
		// The colon, the equals sign and the non-ASCII letters must all survive escaping on write
		// and unescaping on read.
		out.setString("Name", "Grüße: a=b");
		out.setInteger("size", 42);
		out.setBoolean("on", true);
		out.close();
		// The header line is "#" followed by the constructor's first argument, with a plain LF
		// line end.
		assertTrue(Files.readString(file.toPath()).startsWith("#Test\n"));

		final PropertiesFile in = new PropertiesFile("Test", file);
		in.read(true);
		final TreeSet<String> keys = new TreeSet<>();
		for(final String key : in.getAllKeys())
			keys.add(key);
		// Keys come back lower-cased, so "Name" is listed as "name"; the TreeSet sorts them so the
		// string has a fixed order.
		assertEquals("[name, on, size]", keys.toString());
		// The lookup is made with "NAME" against the stored "name", so reads ignore case as well.
		assertEquals("Grüße: a=b", in.getString("NAME"));
		assertEquals(42, in.getInteger("size"));
		assertTrue(in.getBoolean("on"));
		assertEquals("x", in.getStringOrDefault("missing", "x"));
		assertEquals(7, in.getIntegerOrDefault("missing", 7));
		assertNull(in.getString("missing"));

		in.removeKey("size");
		in.write();
		final PropertiesFile again = new PropertiesFile("Test", file);
		again.read();
		assertEquals(2, again.getAllKeys().size());
		assertNull(again.getInteger("size"));

		again.close();
		// Once closed, the instance throws on any read instead of returning stale values.
		assertThrows(Err_Runtime.class, () -> again.getString("name"));
		// read(true) on a file that does not exist must throw Err_FileSys.
		assertThrows(Err_FileSys.class, () -> new PropertiesFile("Test", dir.resolve("none").toFile()).read(true));
	}

}
