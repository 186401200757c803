/*
 * Static helpers for the wiki markup, used by both the parser and the word indexer. They split
 * text into lines and read a line's leading marker run. They also extract headline text and escape
 * characters as HTML entities. Text can be split at line-break and table-cell markers while
 * anything between {{{ and }}} stays intact.
 */
package de.mn77.lib.wiki77;

import de.mn77.base.data.convert.ConvertString;
import de.mn77.base.data.group.Group3;
import de.mn77.base.data.struct.I_List;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.error.Err;

import java.util.List;

public class Lib_Wiki77 {

	public static String convertIgnore( final String text ) {
		final StringBuffer sb = new StringBuffer();
		boolean open = false;

		// Drops each {{{ and }}} marker and keeps the text between them, so "a{{{b}}}c" gives
		// "abc".
		for(int i = 0; i < text.length(); i++)
			if(open)
				if(text.startsWith( "}}}", i )) {
					open = false;
					i += 2;
				}
				else sb.append( text.charAt( i ) );
			else if(text.startsWith( "{{{", i )) {
				open = true;
				i += 2;
			}
			else sb.append( text.charAt( i ) );

		return sb.toString();
	}

	public static String parseHeadline( final String wiki ) {
		// First level-1 headline, otherwise the text of the highest-level headline
		final List<String> lines = Lib_Wiki77.parseLines( wiki );
		// 10 means no headline was found, so only levels below it are taken; on equal levels the
		// first one seen wins because the test is strict.
		int lowNr = 10;
		String lowStr = null;

		for(final String line : lines) {
			final Group3<Character, Integer, String> leading = Lib_Wiki77.parseLeading( line );
			if(leading == null) continue;
			if(leading.o1 != '=') continue;
			// A level-1 headline ends the search at once, and start 2 skips its "= " marker.
			if(leading.o2 == 1) return Lib_Wiki77.removeTrailing( Lib_Wiki77.specialChars( line ), leading.o2 + 1, '=' );
			if(leading.o2 < lowNr) {
				lowNr = leading.o2;
				// o3 already holds the escaped text after the marker, so only the trailing '=' and
				// spaces are cut; "== Sub ==" gives "Sub".
				lowStr = Lib_Wiki77.removeTrailing( leading.o3, 0, '=' );
			}
		}

		return lowNr < 10 ? lowStr : null;
	}

	public static Group3<Character, Integer, String> parseLeading( final String line ) {
		// Every Leading Character .... or NULL
		if(line.length() == 0) return null;
		final char c0 = line.charAt( 0 );
		int amount = 0;

		// Counts repeats of the first character until a space. "## item" gives ('#', 2, "item"),
		// and "----" gives ('-', 4, ""). Any other character before the space gives null. A line
		// that starts with a space gives (' ', 0, rest).
		for(final char cp : line.toCharArray())
			if(cp == ' ') return new Group3<>( c0, amount, Lib_Wiki77.specialChars( line.substring( amount + 1 ) ) );
			else if(c0 == cp) amount++;
			else return null;

		if(amount > 0) return new Group3<>( c0, amount, "" );
		return null;
	}

	public static List<String> parseLines( final String wiki ) {
		return ConvertString.toList( '\n', wiki );
	}

	/**
	 * start skips the leading marker. For example "= Foo =" with start 2 gives "Foo" once trailing
	 * '=' and spaces are cut. A line with nothing but '=' and spaces after the marker gives "".
	 */
	public static String removeTrailing( final String line, final int start, final char c ) {
		int end = line.length() - 1;
		while(end >= 0 && (line.charAt( end ) == c || line.charAt( end ) == ' '))
			end--;
		return end < start ? "" : line.substring( start, end + 1 );
	}

	public static String specialChars( final char c ) {
		switch(c) {
			case '\u00c4':
				return "&Auml;";
			case '\u00d6':
				return "&Ouml;";
			case '\u00dc':
				return "&Uuml;";
			case '\u00df':
				return "&szlig;";
			case '\u00e4':
				return "&auml;";
			case '\u00f6':
				return "&ouml;";
			case '\u00fc':
				return "&uuml;";
			case '<':
				return "&lt;";
			case '>':
				return "&gt;";
			default:
				// Any other character comes back unchanged as a one-character string.
				return new StringBuilder().append( c ).toString();
		}
	}

	public static String specialChars( final String s ) {
		// SPECIAL CHARS
		final StringBuilder sb = new StringBuilder();
		for(int i = 0; i < s.length(); i++)
			sb.append( Lib_Wiki77.specialChars( s.charAt( i ) ) );
		return sb.toString();
	}

	public static I_List<String> splitLines( final String text ) {
		Err.ifNull( text );
		final I_List<String> result = new SimpleList<>();

		int start = 0;
		boolean nowiki = false;
		// Breaks on each double backslash outside {{{ }}}. Text a, two backslashes, b gives ["a",
		// "b"]. A break at the very end yields a trailing empty element, and empty text gives
		// [""].
		for(int i = 0; i < text.length(); i++) {
			if(!nowiki && text.startsWith( "{{{", i )) {
				nowiki = true;
				i += 2;
				continue;
			}
			if(nowiki && text.startsWith( "}}}", i )) {
				nowiki = false;
				i += 2;
			}

			if(!nowiki && text.startsWith( "\\\\", i )) {
				result.add( text.substring( start, i ) );
				i++;
				start = i + 1;
			}
		}
		if(text.length() >= start) result.add( text.substring( start ) );
		return result;
	}

	public static I_List<String> splitTable( final String line ) {
		Err.ifNull( line );
		final I_List<String> result = new SimpleList<>();

		int start = 0;
		boolean nowiki = false;
		boolean ignore = false;
		for(int i = 0; i < line.length(); i++)
			if(!nowiki && line.startsWith( "{{{", i )) {
				nowiki = true;
				i += 2;
			}
			else if(nowiki && line.startsWith( "}}}", i )) {
				nowiki = false;
				i += 2;
			}
			else if(ignore && line.startsWith( "*/", i )) {
				ignore = false;
				i++;
			}
			else if(!nowiki && line.startsWith( "/*", i )) {
				ignore = true;
				i++;
			}
			else if(i < line.length() && !nowiki && !ignore && line.charAt( i ) == '|') {
				result.add( line.substring( start, i ) );
				start = i + 1;
			}
		if(line.length() >= start) result.add( line.substring( start ) );
		return result;
	}

}
