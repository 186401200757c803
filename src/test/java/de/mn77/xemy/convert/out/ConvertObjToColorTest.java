/*
 * Converts wiki text into a page object and then into ANSI terminal text. The test checks the
 * exact escape codes for bold, italic, underline, strike, both heading levels, an indented code
 * line and the horizontal rule.
 */
package de.mn77.xemy.convert.out;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.data.type.datetime.MDateTime;
import de.mn77.xemy.convert.in.ConvertWikiToObj;
import de.mn77.xemy.data.container.PageData;

import org.junit.jupiter.api.Test;

class ConvertObjToColorTest {

	@Test
	void styles() {
		final String wiki = "= Title\n**a** b **c** //d// __e__ --f--\n=== Head\n  code **x**\n----\nend\n";
		final MDateTime now = new MDateTime();
		// Only the text matters here. The ID is null, and created and changed share one time.
		final String out = new ConvertObjToColor().convert(ConvertWikiToObj.convert(null, wiki, "alt", now, now, 0, false));
		final String e = "\u001b[";
		assertEquals(e + "1m" + e + "93mTitle" + e + "0m\n"
			+ e + "1ma" + e + "22m b " + e + "1mc" + e + "22m " + e + "3md" + e + "23m " + e + "4me" + e + "24m " + e + "9mf" + e + "29m\n"
			+ e + "1m" + e + "94mHead" + e + "0m\n"
			+ "  " + e + "32mcode **x**" + e + "39m\n"
			+ e + "90m" + "-".repeat(40) + e + "39m\n"
			+ "end", out);
		// Line styles shorter than the text are filled with plain lines.
		assertEquals(e + "1m" + e + "93mT" + e + "0m\na\nb", new ConvertObjToColor().convert(new PageData(null, "T", "a\nb", " ", "", now, now, 0, false, false, null)));
	}

}
