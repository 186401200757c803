package de.mn77.base.data.filter;

import de.mn77.base.data.convert.ConvertString;
import de.mn77.base.error.Err;

import java.util.regex.Matcher;

/**
 * Filters for Strings as static methods.
 *
 * @see de.mn77.base.data.convert.ConvertString
 */
public class FilterString {


	public static String afterFirst(final char stop, final String text) {
		Err.ifNull(text);
		for(int p = 0; p < text.length(); p++)
			if(text.charAt(p) == stop) return text.substring(p + 1);
		return text;
	}

	public static String before(final char[] stops, final boolean last, final String text) {
		return iUntil(stops, last, text, 0);
	}

	public static String beforeFirst(final char stop, final String text) {
		Err.ifNull(text);
		for(int p = 0; p < text.length(); p++)
			if(text.charAt(p) == stop) return text.substring(0, p);
		return text;
	}

	/**
	 * extrahiert den String zwischen dem index-ten start und dem folgenden ende.
	 * Enden ist dabei einfachheitshalber auch der String Ende.
	 * String |a=29|b=32|c=29| Search between {|b= and |} Result: 32
	 */
	public static String between(final String start, final String ende, final int index, final String text) {
		int s = -1;
		int nr_pos = 0;
		for(; nr_pos < index; nr_pos++) {
			s = text.indexOf(start, s + 1);
			if(s == -1) return "";
		}

		// index counts occurrences from 1; without the index-th start, "" is returned. In
		// "|a=29|b=32|c=29|" the first "|b=" is at 5, the value starts at 8 and the next "|" is
		// at 10, giving "32". Without an end, the rest of the text is returned.
		s += start.length();
		int e = text.indexOf(ende, s);
		if(e == -1) e = text.length();
		return text.substring(s, e);
	}

	/**
	 * Extract only the first string between start and end.
	 */
	public static String between(final String start, final String ende, final String text) {
		return between(start, ende, 1, text);
	}

	/**
	 * Cuts the string at the index. The char at the index is included on both sides.
	 */
	public static String cut(final String txt, final int index, final boolean beforeIfTrue) {
		Err.ifNull(txt);
		Err.ifOutOfBounds(0, txt.length() - 1, index);
		// "abc" at 1 gives "ab" or "bc".
		return beforeIfTrue ? txt.substring(0, index + 1) : txt.substring(index);
	}

	/**
	 * Returns only end of the string, after a certain search string.
	 */
	public static String from(final String search, final boolean last, final String text) {
		Err.ifNull(search, text);
		Err.ifTooSmall(1, search.length());
		if(last) {
			int index = -1, tmp = -1;
			boolean min1 = false;
			// start advances by one, so overlapping occurrences count too. The result begins with
			// the last occurrence, inclusive.
			for(int start = 0; (tmp = text.indexOf(search, start)) > -1; start = tmp + 1) {
				min1 = true;
				index = tmp;
			}
			return min1 ? cut(text, index, false) : text;
		}
		final int pos = text.indexOf(search);
		return pos < 0 ? text : cut(text, pos, false);
	}

	/**
	 * Returns the end of the string, starting at the first occurrence of the search char.
	 */
	public static String fromFirst(final char search, final String text) {
		Err.ifNull(text);
		for(int p = 0; p < text.length(); p++)
			if(text.charAt(p) == search) return text.substring(p);
		return text;
	}

	public static boolean isIn(final char c, final char[] search) {
		for(final char candidate : search)
			if(candidate == c) return true;
		return false;
	}

	/**
	 * Limits a string to a max number of chars.
	 */
	public static String limit(final int max, final String text) {
		// relCut with true keeps the first max chars.
		return text.length() > max ? relCut(text, max, true) : text;
	}

	/**
	 * Extracts the start string with an unknown length depending on it's matching characters
	 */
	public static String matchingLeft(final String chars, final String text) {
		int end = -1;
		for(final char c : text.toCharArray()) {
			// end is the count of matched chars minus one, so the result is the prefix made only
			// of chars. If every char matches, the whole text returns.
			if(chars.indexOf(c) <= -1) return text.substring(0, end + 1);
			end++;
		}
		return text;
	}

	/**
	 * Removes all chars from the string, except the allowed.
	 */
	public static String only(final char[] allowed, final String text) {
		Err.ifNull(allowed, text);
		final StringBuffer sb = new StringBuffer();
		final char[] chars = text.toCharArray();
		final String allowed_str = new String(allowed);
		for(final char c : chars)
			if(allowed_str.indexOf(c) >= 0) sb.append(c);
		return sb.toString();
	}

	/**
	 * Replaces all chars of the string, except the allowed, with the replacement char.
	 */
	public static String only(final char[] allowed, final String text, final char ersatz) {
		Err.ifNull(allowed, text);
		final StringBuffer sb = new StringBuffer();
		final char[] chars = text.toCharArray();
		final String allowed_str = new String(allowed);
		for(final char c : chars)
			sb.append(allowed_str.indexOf(c) >= 0 ? c : ersatz);
		return sb.toString();
	}

	/**
	 * Entfernt doppelte Zeichen
	 */
	public static String uniteDoubles(final String txt) {
		Err.ifNull(txt);
		final StringBuffer s = new StringBuffer(txt.length());
		// last starts as char 0, so a leading NUL char is dropped as a double. "aabba" gives
		// "aba".
		char last = 0;
		for(final char c : txt.toCharArray()) {
			if(c != last) s.append(c);
			last = c;
		}
		return s.toString();
	}

	/**
	 * Entfernt doppelte Vorkommen des angegebenen Zeichens
	 */
	public static String uniteDoubles(final char single, final String txt) {
		Err.ifNull(txt);
		final StringBuffer s = new StringBuffer(txt.length());
		char last = 0;
		for(final char c : txt.toCharArray()) {
			// Only runs of single collapse: with ' ', "a  bb" gives "a bb".
			if(c != last || last != single) s.append(c);
			last = c;
		}
		return s.toString();
	}

	/**
	 * Behaves different from String.charAt()
	 * <li>pos:
	 * <li>-1: last char til index 0
	 * <li>1: first char to length
	 */
	public static char relCharAt(final String text, final int pos) {
		Err.ifEmpty(text);
		Err.ifOutOfBounds(-text.length(), text.length(), pos);
		return pos < 0 ? text.charAt(text.length() + pos) : text.charAt(pos - 1);
	}

	public static String relCut(final String text, final int relativ_Read_Position, final boolean beforeIfTrue) {
		Err.ifNull(text);
		Err.ifTooSmall(Math.abs(relativ_Read_Position), text.length());
		// Position 1 is the first char and -1 the last, and the char at the position is kept on
		// both sides. For "abcde", 2 gives "ab" or "bcde", and -2 gives "abcd" or "de".
		final int from = relativ_Read_Position < 0 ? text.length() + relativ_Read_Position + 1 : relativ_Read_Position;
		if(beforeIfTrue)
			return text.substring(0, from);
		return text.substring(from - 1);
	}

	public static String relCut(final String text, final int relativ_Read_Position, final int length_right) {
		Err.ifNull(text, relativ_Read_Position);
		if(relativ_Read_Position < 0) Err.ifToBig(-relativ_Read_Position, length_right);
		if(relativ_Read_Position > 0) Err.ifTooSmall(-relativ_Read_Position, length_right);
		Err.ifTooSmall(Math.abs(relativ_Read_Position), text.length());
		// These checks require the far end to lie inside the text. From position 2 of "abcde",
		// lengths up to 4 pass.
		if(relativ_Read_Position < 0) Err.ifTooSmall(-relativ_Read_Position + -length_right - (length_right == 0 ? 0 : 1), text.length());
		if(relativ_Read_Position > 0) Err.ifTooSmall(relativ_Read_Position + length_right - (length_right == 0 ? 0 : 1), text.length());

		final int from = relativ_Read_Position < 0 ? text.length() + relativ_Read_Position + 1 : relativ_Read_Position;
		// Positions are 1-based. A positive length reads rightwards from the position, a negative
		// one reads leftwards and ends at it. For "abcde", (2, 3) gives "bcd", (4, -2) gives "cd",
		// and length 0 gives "".
		final int to = from + length_right + (length_right < 0 ? 1 : -1);

		if(length_right == 0) return "";

		return text.substring(to < from ? to - 1 : from - 1, to < from ? from : to);
	}

	/**
	 * Removes all occurrences of the char from the string.
	 */
	public static String removeChar(final char removeable, final String text) {
		Err.ifNull(text);
		final StringBuffer sb = new StringBuffer(text.length());
		for(final char c : text.toCharArray())
			if(removeable != c) sb.append(c);
		return sb.toString();
	}

	public static String removeChars(final char[] removeable, final String text) {
		Err.ifNull(removeable, text);
		final StringBuffer sb = new StringBuffer(text.length());
		final char[] chars = text.toCharArray();
		final String removeable_str = new String(removeable);
		for(final char c : chars)
			if(removeable_str.indexOf(c) < 0) sb.append(c);
		return sb.toString();
	}

	public static String removeEmptyLines(final String text) {
		final StringBuilder sb = new StringBuilder();
		final Iterable<String> lines = ConvertString.toLines(text);
		for(String line : lines) {
			line = line.trim();
			// Lines are trimmed on both sides, which drops indentation and '\r', then joined with
			// '\n' without a trailing one.
			if(line.length() > 0) sb.append(line + '\n');
		}
		if(sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	/**
	 * If the String ends with a newline, it is removed.
	 */
	public static String removeNewlineEnd(final String text) {
		if(text == null || text.length() < 1 || text.charAt(text.length() - 1) != '\n') return text;
		// Only one trailing '\n' is removed, and null and "" pass through unchanged.
		return text.substring(0, text.length() - 1);
	}

	/**
	 * Removes all null-chars.
	 */
	public static String removeNull(final String text) {
		return FilterString.removeChar((char)0, text);
	}

	public static String replace(final String search, final String ersatz, final String text) {
		Err.ifNull(search, ersatz, text);
		// \Q..\E makes search literal and quoteReplacement makes $ and \ in ersatz literal. Every
		// occurrence is replaced.
		return text.replaceAll("\\Q" + search + "\\E", Matcher.quoteReplacement(ersatz));
	}

	public static String right(final int length, final String text) {
		int start = text.length() - length;
		// A length beyond the text returns the whole text.
		if(start < 0) start = 0;
		return text.substring(start);
	}

	/**
	 * Gibt einen Teilstring ab dem letzten Vorkommen von start bis zum Ende des Strings zurück.
	 * 
	 * @param start
	 * @param text
	 */
	public static String right(final String start, final String text) {
		// The result includes start. Without it, "" is returned, unlike the other cuts here, which
		// return the whole text.
		if(!text.contains(start)) return "";
		final int from = text.lastIndexOf(start);
		if(from == -1) return "";
		return text.substring(from);
	}

	/**
	 * Cuts text to search-ende - for example EMail to @-Remaining
	 */
	public static String till(final String stop, final boolean last, final String text) {
		Err.ifNull(text);
		Err.ifEmpty(stop);
		if(last) {
			for(int p = text.length() - 1; p >= 0; p--)
				if(text.indexOf(stop, p) > -1) return relCut(text, p + stop.length(), true);
			return text;
		}
		else {
			final int i = text.indexOf(stop);
			return i < 0 ? text : relCut(text, i + stop.length(), true);
		}
	}

	/**
	 * Trims whitespace from the start and end
	 */
	public static String trim(final String text) {
		Err.ifNull(text);
		return text.trim();
	}

	public static String trim(final String text, final boolean start, final boolean end) {
		Err.ifNull(text);
		final int len = text.length();
		if(len == 0) return "";
		int s = 0, e = len - 1;
		// Every char up to ' ' counts as whitespace, as in String.trim(). An all-blank text gives
		// "" because e ends below s.
		if(start) while(s < len && text.charAt(s) <= ' ')
			s++;
		if(end) while(e >= s && text.charAt(e) <= ' ')
			e--;

		return text.substring(s, e + 1);
	}

	/**
	 * Trimmt alle im trim-Array definierten Zeichen vorne und hinten ab.
	 * 
	 * @param text
	 * @param trim
	 */
	public static String trim(final String text, final char[] trim, final boolean start, final boolean end) {
		int pos_a = 0, pos_o = text.length() - 1;
		// pos_a stops one short of pos_o. Trimming only the start therefore leaves the last char
		// of a text made only of trim chars, while the end loop can still remove it to give "".
		if(start) while(pos_a < pos_o && isIn(text.charAt(pos_a), trim))
			pos_a++;
		if(end) while(pos_o >= pos_a && isIn(text.charAt(pos_o), trim))
			pos_o--;
		return text.substring(pos_a, pos_o + 1);
	}

	public static String trimNewLines(final String text, final boolean start, final boolean end) {
		int pos_a = 0, pos_o = text.length() - 1;
		if(start) while(pos_a < pos_o && text.charAt(pos_a) == '\n')
			pos_a++;
		if(end) while(pos_o >= pos_a && text.charAt(pos_o) == '\n')
			pos_o--;
		return text.substring(pos_a, pos_o + 1);
	}

	/**
	 * Trimmt Space am Anfang und Ende weg.
	 * 
	 * @param text
	 */
	public static String trimSpace(final String text, final boolean start, final boolean end) {
		int pos_a = 0, pos_o = text.length() - 1;
		if(start) while(pos_a < pos_o && text.charAt(pos_a) == ' ')
			pos_a++;
		if(end) while(pos_o >= pos_a && text.charAt(pos_o) == ' ')
			pos_o--;
		return text.substring(pos_a, pos_o + 1);
	}

	/**
	 * Entfernt alle zeichen aus dem String, deren Unicode-Wert >255 ist
	 */
	public static String trimToASCII(final String text) {
		Err.ifNull(text);
		final StringBuilder sb = new StringBuilder();
		for(final char c : text.toCharArray())
			if(c < 256) sb.append(c);
		return sb.toString();
	}

	/**
	 * Cuts the String at a search value (Including).
	 * Checks the first or last occurrence in the String.
	 */
	public static String until(final char stops[], final boolean last, final String text) {
		return iUntil(stops, last, text, 1);
	}

	public static String untilFirst(final char stop, final String text) {
		Err.ifNull(text);
		for(int p = 0; p < text.length(); p++)
			if(text.charAt(p) == stop) return text.substring(0, p + 1);
		return text;
	}

	/**
	 * Schneidet den String am stop ab; erweitern bestimmt, ob der stop enthalten ist.
	 */
	private static String iUntil(final char[] stops, final boolean last, final String text, final int erweitern) {
		Err.ifNull(stops, text);
		Err.ifTooSmall(1, stops.length);
		final String stops_str = new String(stops);

		if(last) {
			for(int p = text.length() - 1; p >= 0; p--)
				if(stops_str.indexOf(text.charAt(p)) > -1) return relCut(text, p + erweitern, true);
			return text;
		}
		else {

			for(int p = 0; p <= text.length() - 1; p++)
				if(stops_str.indexOf(text.charAt(p)) > -1) return relCut(text, p + erweitern, true);

			return text;
		}
	}
}
