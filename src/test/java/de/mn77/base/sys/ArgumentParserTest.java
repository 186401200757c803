/*
 * Tests how command-line arguments are split into switches, properties and the other, positional
 * arguments, and that a parser built to refuse them fails.
 */
package de.mn77.base.sys;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.mn77.base.error.Err_Runtime;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ArgumentParserTest {

	@Test
	void splitsSwitchesPropertiesAndPositionals() {
		final ArgumentParser ap = new ArgumentParser(true, true, true);
		// "-dv" gives two one-letter switches, "--help" a word switch, and the property splits at
		// its first '=', keeping "a=b.conf" as its value. From "classify" on, every argument
		// counts as positional, even "-old" and "--x=1".
		ap.parse(new String[]{ "-dv", "--help", "--config=a=b.conf", "classify", "10", "-old", "--x=1" });
		assertArrayEquals(new String[]{ "d", "v", "help" }, ap.getSwitches());
		assertEquals(Map.of("config", "a=b.conf"), ap.getPropertys());
		assertArrayEquals(new String[]{ "classify", "10", "-old", "--x=1" }, ap.getOthers());

		// With the third flag false, parsing "-a file" throws.
		final ArgumentParser none = new ArgumentParser(true, true, false);
		assertThrows(Err_Runtime.class, () -> none.parse(new String[]{ "-a", "file" }));
	}

}
