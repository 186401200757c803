package de.mn77.base.data.convert;

import de.mn77.base.data.filter.FilterString;
import de.mn77.base.data.search.SearchText;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.data.struct.table.type.TypeTable2;
import de.mn77.base.data.type.datetime.I_Date;
import de.mn77.base.data.type.datetime.I_DateTime;
import de.mn77.base.data.type.datetime.MDate;
import de.mn77.base.data.type.datetime.MDateTime;
import de.mn77.base.error.Err;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * @see FilterString
 */
public class ConvertString {


	/**
	 * Convert a line of a CSV-file into it's fields.
	 * Supports Delimiters in values.
	 */
	public static String[] csvLineToString(final String line, final char delimiter_field, final char delimiter_col) {
		final ArrayList<String> result = new ArrayList<>();
		// In field possibilities: Nothing, Text, Tr, Tr-Tr
		boolean open = false;
		boolean double_tf = false;
		String field = "";
		for(int p = 0; p < line.length(); p++) {
			final char c = line.charAt(p);
			final boolean last = p == line.length() - 1;
			if(c == delimiter_field) {
				if(double_tf) {// Tr-Tr
					double_tf = false;
					field += c;
				}
				else if(open)
					if(last || line.charAt(p + 1) != delimiter_field)
						open = false;
					else
						double_tf = true;
				else
					open = true;
			}
			else if(!open && c == delimiter_col) {
				result.add(field);
				field = "";
				// The check after the loop drops an empty last field, so a trailing separator adds
				// it here: "a," gives ["a", ""].
				if(last) result.add("");
			}
			else
				field += c;
		}
		// An empty last field is not added, so a,"" gives only ["a"] and an empty line gives an
		// empty array.
		if(field.length() > 0) result.add(field);
		return result.toArray(new String[result.size()]);
	}


	/**
	 * Splits the source at the search terms.
	 * First column contains the part, second column contains a Boolean about whether the part is a found term or a normal text
	 */
	public static TypeTable2<String, Boolean> splitToTable(final String source, final String... search) {
		final TypeTable2<String, Boolean> result = new TypeTable2<>(String.class, Boolean.class);
		final TypeTable2<Integer, String> tab = SearchText.indexesMulti(source, search);
		int start = 0;
		for(int p = 0; p < tab.size(); p++) {
			final int end = tab.getColumn0().get(p);
			final String found = tab.getColumn1().get(p);
			// A match right at start adds an empty text row, and a match starting inside the
			// previous one adds none.
			if(start <= end)
				result.add(source.substring(start, end), false);
			result.add(found, true);
			start = end + found.length();
		}
		if(start < source.length())
			result.add(source.substring(start), false);
		return result;
	}

	public static Boolean toBoolean(final String s) {
		if(s == null) return null;
		try {
			// Any text other than "true", in any case, gives false and never null.
			return Boolean.parseBoolean(s);
		}
		catch(final Exception e) {
			return null;
		}
	}

	public static Integer toInteger(final String s) {
		if(s == null) return null;
		try {
			// Unparsable text or a value outside the int range gives null.
			return Integer.parseInt(s);
		}
		catch(final NumberFormatException e) {
			return null;
		}
	}

	public static HashSet<String> toItemSet(final char[] trenner, String s) {
		Err.ifNull(s);
		s = s.trim();
		if(s.length() == 0) return new HashSet<>();

		int start = 0;
		int pos = 0;
		final HashSet<String> ausgabe = new HashSet<>();

		for(final char c : s.toCharArray()) {

			for(final char t : trenner)
				if(t == c) {
					final String part = s.substring(start, pos).trim();
					// Parts are trimmed, empty ones are dropped and the set merges duplicates, so
					// "a, ,a" with ',' gives {"a"}.
					if(part.length() > 0) ausgabe.add(part);
					start = pos + 1;
					break;
				}

			pos++;
		}

		if(start < pos) {
			final String part = s.substring(start, pos).trim();
			if(part.length() > 0) ausgabe.add(part);
		}

		return ausgabe;
	}

	/**
	 * Alle Beispiele von leeren Zeilen werden wieder erkannt ausser die allerlezte Zeile: "Zeile1\n\nZeile2\n\n"
	 */
	public static List<String> toLines(final String text) {
		Err.ifNull(text);
		final SimpleList<String> ausgabe = new SimpleList<>();

		int start = 0;
		for(int pos = 0; pos < text.length(); pos++) {
			final char c = text.charAt(pos);
			if(c == '\n') {
				ausgabe.add(text.substring(start, pos));
				start = pos + 1;
			}
		}

		// A final '\n' adds no empty line: "a\n" gives ["a"] and "a\n\n" gives ["a", ""]. '\r'
		// stays in the lines.
		if(start < text.length()) ausgabe.add(text.substring(start));

		return ausgabe;
	}

	// singlechar-trenner
	public static List<String> toList(final char trenner, final String s) {
		Err.ifNull(s);
		final List<String> ausgabe = new ArrayList<>();
		if(s.length() == 0) return ausgabe;

		int start = 0;
		int pos = 0;

		for(final char c : s.toCharArray()) {

			if(c == trenner) {
				ausgabe.add(s.substring(start, pos));
				start = pos + 1;
			}

			pos++;
		}

		if(start < pos) ausgabe.add(s.substring(start, pos));

		// A trailing separator gives a final empty entry, so "a,b," gives ["a", "b", ""]. Inner
		// empty fields are kept as well.
		if(start == pos && s.charAt(pos - 1) == trenner) ausgabe.add("");

		return ausgabe;
	}

	// Muss wirklich ein string sein, da " lange Zeichen" erlaubt ist!!
	public static List<String> toList(final String trenner, final String s) {
		// An empty separator is rejected because the loop would never advance with it.
		Err.ifEmpty(trenner);
		Err.ifNull(s);
		final SimpleList<String> ausgabe = new SimpleList<>();
		if(s.length() == 0) return ausgabe;

		// With a leading separator, start sits on it at 1 and a first empty entry is added.
		// Otherwise start is moved back so that the first += lands on position 1.
		int start = 1;
		if(s.indexOf(trenner) == 0)
			ausgabe.add("");
		else start -= trenner.length();

		while(start <= s.length()) {
			start += trenner.length();
			// start and nt are 1-based positions. Adding one to indexOf from start-1 turns a miss
			// into 0. For "a--b" with "--" this reads "a" at 1 and "b" at 4.
			int nt = s.indexOf(trenner, start - 1) + 1;
			if(nt < 1) nt = s.length() + 1; // -1+1
			// Start past the end means the text ended with a separator, so an empty last entry is
			// added: "a--" gives ["a", ""].
			if(start > s.length())
				ausgabe.add("");
			else ausgabe.add(FilterString.relCut(s, start, nt - start));
			start += nt - start;
		}

		return ausgabe;
	}

	/**
	 * Wandelt den String in ein Objekt der angegebenen Klasse um. Unterstützt:
	 * STRING, INTEGER, I_DATE, BOOLEAN, I_DATETIME
	 */
	@SuppressWarnings("unchecked")
	public static <T> T toObject(final String s, final Class<T> c) {
		if(s == null) return null;
		Err.ifNull(c);
		// Classes are compared by identity, so MDate.class or any other subtype reaches the throw.
		// Unlike toInteger, bad numbers throw NumberFormatException here.
		if(c == String.class) return (T)s;
		if(c == Integer.class) return (T)Integer.valueOf(Integer.parseInt(s));
		if(c == I_Date.class) return (T)new MDate(s);
		if(c == Boolean.class) return (T)Boolean.valueOf(Boolean.parseBoolean(s));
		if(c == I_DateTime.class) return (T)new MDateTime(s);
		throw Err.todo("Unknown Class to convert", s, c);
	}

	/**
	 * Nutzt Leerzeichen als Trenner Leerzeichen am Anfang oder am Ende oder doppelte Leerzeichen werden nicht als Suchbegriffe erkannt
	 */
	public static ArrayList<String> toSearchWords(String s) {
		Err.ifNull(s);
		s = s.trim();
		final ArrayList<String> ausgabe = new ArrayList<>();
		if(s.length() == 0) return ausgabe;

		int start = 0;
		int pos = 0;

		for(final char c : s.toCharArray()) {

			if(c == ' ') {
				final String part = s.substring(start, pos).trim();
				// Only the plain space splits. trim() strips other whitespace at part edges, and
				// repeated spaces leave no empty words.
				if(part.length() > 0) ausgabe.add(part);
				start = pos + 1;
			}

			pos++;
		}

		if(start < pos) {
			final String part = s.substring(start, pos).trim();
			if(part.length() > 0) ausgabe.add(part);
		}

		return ausgabe;
	}

	public static String[] toStringArray(final char trenner, final String s) {
		final Collection<String> c = ConvertString.toList(trenner, s);
		return c.toArray(new String[c.size()]);
	}

	public static String[] toStringArray(final String trenner, final String s) {
		final Collection<String> c = ConvertString.toList(trenner, s);
		return c.toArray(new String[c.size()]);
	}

	/**
	 * Zerlege einen String in einzelne Wörter. Trennzeichen sind alle Zeichen, die kein A-Za-z0-9 und kein Zeichen von U+00C0 bis U+00FF sind.
	 */
	public static Iterable<String> toWords(final String s) {
		final SimpleList<String> result = new SimpleList<>();
		int start = 0;
		final int len = s.length();
		for(int i = 0; i < len; i++) {
			final char c = s.charAt(i);
			// Separators are all chars outside 0-9 (48-57), A-Z (65-90), a-z (97-122) and 192-255.
			// Runs of separators yield no empty words.
			if(c < 48 || c > 57 && c < 65 || c > 90 && c < 97 || c > 122 && c < 192 || c > 255) {
				if(i != start) {
					final String word = s.substring(start, i);
					result.add(word);
				}
				start = i + 1;
			}
		}
		if(start < len) {
			final String word = s.substring(start);
			result.add(word);
		}
		return result;
	}

	/**
	 * Zerlege einen String an beliebigen Trennzeichen. ACHTUNG: Aufeinanderfolgende Trennzeichen werden zu einem.
	 */
	public static Iterable<String> toWords(final String string, final char[] trenner) {
		final SimpleList<String> result = new SimpleList<>();
		int start = 0;
		final int len = string.length();
		for(int i = 0; i < len; i++) {
			final char c = string.charAt(i);
			for(final char tr : trenner)
				if(tr == c) {
					// Adjacent separators leave no empty word, because i then equals start.
					if(i != start) {
						final String word = string.substring(start, i);
						result.add(word);
					}
					start = i + 1;
					break; // Die inner loop, aber das spart nur rechenzeit bei Mulit-Trennern
				}
		}
		if(start < len) {
			final String word = string.substring(start);
			result.add(word);
		}
		return result;
	}
}
