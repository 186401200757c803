/*
 * Tests string helpers: splitting text into fields, lines and words, converting numbers, chars and
 * sequences, cutting with FilterString, and a round trip through the whole HTML entity table.
 */
package de.mn77.base.data.convert;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.data.filter.FilterString;
import de.mn77.base.data.util.Lib_HtmlEntities;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ConvertStringTest {

	/** Text split into fields, lines, words and parts. */
	@Test
	void convertString() {
		// A doubled quote inside a quoted field stands for one quote, and a trailing separator
		// adds an empty last field.
		assertArrayEquals(new String[]{"a", "b,c", "d\"e", ""}, ConvertString.csvLineToString("a,\"b,c\",\"d\"\"e\",", '"', ','));
		// toList keeps empty pieces, even the trailing one, while toLines below drops the empty
		// line after the final line break.
		assertEquals(List.of("a", "", "b", ""), ConvertString.toList(',', "a,,b,"));
		// "----" is two separators in a row, so an empty element lies between them.
		assertEquals(List.of("a", "b", "", "c", ""), ConvertString.toList("--", "a--b----c--"));
		assertEquals(List.of("a", "", "b"), ConvertString.toLines("a\n\nb\n"));
		assertEquals(List.of("Hallo", "Welt", "äöü", "x"), ConvertString.toWords("Hallo, Welt! äöü x"));
		assertEquals(List.of("a", "b", "c"), ConvertString.toSearchWords("  a  b c "));
		assertEquals(Set.of("a", "b"), ConvertString.toItemSet(new char[]{','}, "a, ,a,b"));
		// Each row pairs a piece with whether it is one of the separators.
		assertEquals("one,false\n+,true\ntwo,false\n-,true\nthree,false\n", ConvertString.splitToTable("one+two-three", "+", "-").toString());
		assertEquals(Integer.valueOf(12), ConvertString.toObject("12", Integer.class));
		assertNull(ConvertString.toInteger("x"));
	}

	@Test
	void otherConverters() {
		assertEquals("00FF7F80", ConvertNumber.toHex(ConvertNumber.fromHex("00ff7F80")));
		// The byte FF reads back as the signed value -1.
		assertEquals(-1, ConvertNumber.fromHex("FF")[0]);
		// A hex string of odd length is rejected.
		assertThrows(RuntimeException.class, () -> ConvertNumber.fromHex("F"));
		assertEquals("\\u00E4", ConvertChar.getUnicode('ä'));
		assertEquals('ä', ConvertChar.parseUnicode("\\u00E4"));
		// In this form a long gets an 'l' suffix, a char the prefix "(char)", and an array its
		// type name before the brackets.
		assertEquals("Object[\"a\",5l,(char)x,int[1,2],null]", ConvertObject.toStringIdent(new Object[]{"a", 5L, 'x', new int[]{1, 2}, null}));
		assertEquals("\"a\", 2l", ConvertSequence.toIdent(", ", List.of("a", 2L)));
		assertEquals("\na\nb\n", ConvertSequence.linesToString(List.of("a", "b"), true, true));
		assertArrayEquals(new int[]{3, 4}, ConvertSequence.toIntArray((Iterable<Integer>)List.of(3, 4)));
		assertArrayEquals(new Number[]{1, 2.5}, ConvertSequence.toArray(List.<Number>of(1, 2.5)));
		assertEquals("a, 1, true", ConvertArray.toString(", ", "a", 1, true));
	}

	@Test
	void filterString() {
		assertEquals("32", FilterString.between("|b=", "|", "|a=29|b=32|c=29|"));
		// The number 3 selects the segment after the third '|'.
		assertEquals("c=29", FilterString.between("|", "|", 3, "|a=29|b=32|c=29|"));
		assertEquals("", FilterString.between("|x=", "|", "|a=29|b=32|c=29|"));
		assertEquals("bcd", FilterString.relCut("abcde", 2, 3));
		assertEquals("cd", FilterString.relCut("abcde", 4, -2));
		assertEquals("de", FilterString.relCut("abcde", -2, false));
		assertEquals("abz", FilterString.from("ab", true, "xabyabz"));
		assertEquals("me@", FilterString.till("@", false, "me@host.de"));
		assertEquals("a.b.", FilterString.until(new char[]{'.'}, true, "a.b.c"));
		assertEquals("a", FilterString.before(new char[]{'.'}, false, "a.b.c"));
		assertEquals("a", FilterString.trim("xxaxx", new char[]{'x'}, true, true));
		assertEquals("a bb", FilterString.uniteDoubles(' ', "a  bb"));
		assertEquals("123", FilterString.matchingLeft("0123456789", "123abc"));
		assertEquals('c', FilterString.relCharAt("abc", -1));
		// "a.b" and "$1" are taken literally, not as a pattern and a group reference.
		assertEquals("x$1y", FilterString.replace("a.b", "$1", "xa.by"));
		assertEquals("a\nb", FilterString.removeEmptyLines(" a \n\n  b\n"));
		assertEquals("ab-ab", FilterString.only(new char[]{'a', 'b'}, "abcab", '-'));
	}

	@Test
	void htmlEntitiesRoundTrip() {
		int count = 0;
		// Every char from 0 to FFFF that has an entity must map back to the same char.
		for(int c = 0; c <= 0xFFFF; c++) {
			final String entity = Lib_HtmlEntities.charToHtml((char)c);
			if(entity == null) continue;
			count++;
			assertEquals(Character.valueOf((char)c), Lib_HtmlEntities.htmlToChar(entity), entity);
		}
		assertTrue(count > 200);
		assertNull(Lib_HtmlEntities.charToHtml('a'));
		// An entity without its closing semicolon is not recognized.
		assertNull(Lib_HtmlEntities.htmlToChar("&amp"));
		assertEquals("&auml;", Lib_HtmlEntities.charToHtml('ä'));
		assertEquals("&aacute;", Lib_HtmlEntities.charToHtml('á'));
		assertEquals('Á', Lib_HtmlEntities.htmlToChar("&Aacute;"));
	}
}
