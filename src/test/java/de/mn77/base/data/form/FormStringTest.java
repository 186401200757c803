/*
 * Tests quoting for SQL and for a chosen quote and escape char, the SQL identifier check, and
 * padding and cutting of strings and numbers to a width.
 */
package de.mn77.base.data.form;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.error.Err_Runtime;

import org.junit.jupiter.api.Test;

class FormStringTest {

	@Test
	void quoteAndPad() {
		// The single quote is doubled and the backslash is doubled as well.
		assertEquals("'it''s a \\\\ b'", FormString.quoteForSQL("it's a \\ b"));
		assertEquals("NULL", FormString.quoteForSQL(null));
		assertEquals("\"a\\\"b\\\\c\"", FormString.quote("a\"b\\c", '"', '\\', false));
		assertEquals("pages", FormString.toSQL_Identifier("pages"));
		assertThrows(Err_Runtime.class, () -> FormString.toSQL_Identifier("x; DROP TABLE y"));
		assertEquals("ab   ", FormString.width(5, "ab", false));
		assertEquals("abc", FormString.length(2, "abc", false));
		assertEquals("ab", FormString.length(2, "abc", true));
		assertEquals("007", FormNumber.width(3, 7, false));
		// With true, 2021 in width 2 keeps the rightmost digits, "21".
		assertEquals("21", FormNumber.width(2, 2021, true));
		assertEquals("  42", FormNumber.right(4, 42));
	}

}
