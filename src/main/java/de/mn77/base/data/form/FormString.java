package de.mn77.base.data.form;

import de.mn77.base.error.Err;

public class FormString {

	/**
	 * Fills s with spaces at the end up to the given length.
	 *
	 * @param cut true = a longer s is cut to the length, false = it stays as it is
	 */
	public static String length(final int length, final String s, final boolean cut) {
		// A null s throws a NullPointerException here.
		if(s.length() > length)
			return cut ? s.substring(0, length) : s;
		return s + " ".repeat(length - s.length());
	}

	/**
	 * Puts s between two quote chars; each quote or escape char in s gets the escape char in front.
	 * Example: quote("a\"b", '"', '\\', false) = "\"a\\\"b\""
	 *
	 * @param always true = null gives an empty quoted text, false = null stays null
	 */
	public static String quote(final String s, final char quote, final char escape, final boolean always) {
		if(s == null)
			return always ? "" + quote + quote : null;
		final StringBuilder sb = new StringBuilder(s.length() + 2);
		sb.append(quote);
		for(final char c : s.toCharArray()) {
			// The escape char itself is escaped too, so every escape in the result can be undone
			// unambiguously.
			if(c == quote || c == escape)
				sb.append(escape);
			sb.append(c);
		}
		sb.append(quote);
		return sb.toString();
	}

	/**
	 * Returns the complete SQL text literal with its single quotes: "it's" gives 'it''s'.
	 * A backslash is doubled, because MariaDB and MySQL read it as an escape char; null gives NULL.
	 */
	public static String quoteForSQL(final String s) {
		if(s == null)
			return "NULL";
		return '\'' + s.replace("\\", "\\\\").replace("'", "''") + '\'';
	}

	/**
	 * Returns the name of a table or column for SQL. Only letters, digits and '_' are accepted (in
	 * every database), anything else is rejected.
	 */
	public static String toSQL_Identifier(final String s) {
		Err.ifNull(s);
		// The first char must not be a digit, so "1a" is rejected; an empty string fails too.
		if(!s.matches("[A-Za-z_][A-Za-z0-9_]*"))
			throw Err.invalid("Invalid SQL identifier", s);
		return s;
	}

	/**
	 * Like length(): fills s with spaces at the end up to the width.
	 */
	public static String width(final int width, final String s, final boolean cut) {
		return FormString.length(width, s, cut);
	}

}
