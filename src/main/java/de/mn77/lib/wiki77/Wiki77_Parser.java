/*
 * Converts wiki markup to an HTML string in one pass over its lines, keeping open blocks, inline
 * styles, nowiki and comment state in fields. parse() picks a block form for each line from its
 * leading marker or prefix and ends other blocks through closeAll. It hands the inline text to
 * parseText, which splits at line-break markers. parseTextLine then converts styles, links, images
 * and emoticons. output is never reset, so an instance converts only one document.
 */
package de.mn77.lib.wiki77;

import de.mn77.base.data.convert.ConvertString;
import de.mn77.base.data.group.Group3;
import de.mn77.base.data.struct.I_Iterable;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;

import java.util.HashMap;
import java.util.List;

public class Wiki77_Parser {

	private enum CALLER {
		OTHER, LIST, TABLE, CODE, PARAGRAPH
	}


	StringBuilder           output = new StringBuilder();
	/**
	 * ul and ol hold the current nesting depth of open lists, not just a flag.
	 */
	private int             ul     = 0;                              // unordered list
	private int             ol     = 0;                              // ordered list
	private boolean         table  = false;
	private boolean         code   = false;
	private boolean         paragraph = false;
	boolean                 bold   = false;
	boolean                 italic = false;
	boolean                 underline = false;
	boolean                 stroke = false;
	private boolean         nowiki = false;
	private boolean         ignore = false;
	/**
	 * Maps page names to headline titles. When it is present, internal links without their own
	 * text are checked against it and labelled with the title.
	 */
	private final HashMap<String, String> headlines;


	public Wiki77_Parser() {
		this( null );
	}

	public Wiki77_Parser( final HashMap<String, String> headlines ) {
		this.headlines = headlines;
	}

	public String parse( final String raw ) {
		if(this.output.length() > 0) Err.invalid( "Currently only one wiki can converted." );
		final List<String> lines = Lib_Wiki77.parseLines( raw );

		for(final String line : lines) {
			if(this.ignore) {
				this.parseText( line );
				continue;
			}
			final Group3<Character, Integer, String> leading = Lib_Wiki77.parseLeading( line );

			if(leading != null) switch(leading.o1) {
				case '#': // Ordered list
					// listOpen returns the new depth, so "## x" after depth 1 opens one more <ol>.
					this.ol = this.listOpen( true, this.ol, leading.o2 );
					this.output.append( "<li>" );
					this.parseText( leading.o3 );
					this.output.append( "</li>\n" );
					continue;

				case '*': // Unordered list
					this.ul = this.listOpen( false, this.ul, leading.o2 );
					this.output.append( "<li>" );
					this.parseText( leading.o3 );
					this.output.append( "</li>\n" );
					continue;

				case '-': // Horizontal-Line
					// Fewer than three dashes is not a rule; break leaves the switch and the line
					// falls through to normal text.
					if(leading.o2 < 3) break;
					this.closeAll();
					this.output.append( "<hr>\n" );
					continue;

				case '=': // Headline
					this.closeAll();
					// The level equals the marker count, so "== Title ==" becomes <h2>Title</h2>;
					// start o2+1 skips the marker and its space.
					this.output.append( "<h" + leading.o2 + ">" + Lib_Wiki77.removeTrailing( Lib_Wiki77.specialChars( line ), leading.o2 + 1, '=' ) + "</h" + leading.o2 + ">\n" );
					continue;
			}

			// ### NORMAL TEXT

			// End of Lists
			this.closeAllLists();

			////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			// CODE ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

			// Start or Stay in CODE?
			if(line.startsWith( "  " )) {
				// Two leading spaces mark code. closeAll(CODE) ends lists, paragraphs and tables
				// but keeps an open code block. A line of exactly two spaces never opens one.
				this.closeAll( CALLER.CODE );
				// Open code
				if(!this.code) {
					if(line.equals( "  " )) continue;
					this.output.append( "<pre><code>" );
					this.code = true;
				}

				String text = Lib_Wiki77.specialChars( line.substring( 2 ) );
				this.output.append( text + "\n" );
				continue;
			}
			// Stop a running CODE block
			if(this.code) {
				this.code = false;
				// Trailing newlines are stripped so the closing tag follows the last code line
				// directly.
				while(this.output.charAt( this.output.length() - 1 ) == '\n')
					this.output.setLength( this.output.length() - 1 );
				this.output.append( "</code></pre>\n" );
			}

			////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			// TABLE //////////////////////////////////////////////////////////////////////////////////////////////////////////////

			if(line.startsWith( "|" )) {
				// Table rows keep the table open while any other open block is closed first.
				this.closeAll( CALLER.TABLE );
				if(!this.table) {
					this.table = true;
					this.output.append( "<table border=0 cellspacing=0 cellpadding=0>\n" );
				}

				this.parseTable( line );
				continue;
			}
			// The first non-table line ends the table.
			if(this.table) { // Table is over
				this.table = false;
				this.output.append( "</table>\n" );
			}
			// BOX
			if(line.startsWith( "!!" )) {
				this.closeAll();
				this.box( this.output, line );
				continue;
			}

			// LINEBREAK ?
			if(line.trim().length() == 0) {
				// A blank line ends every open block, which is how paragraphs are separated.
				this.closeAll();
				continue;
			}

			////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			// NOMRAL TEXT ////////////////////////////////////////////////////////////////////////////////////////////////////////

			if(this.paragraph) this.output.append( '\n' );
			else {
				// Consecutive text lines share one <p>; later lines only add a newline before
				// their text.
				this.output.append( "<p>\n" );
				this.paragraph = true;
			}
			this.parseText( line );
		}
		this.closeAll();

		return this.output.toString();
	}

	private void box( final StringBuilder sb, String line ) {
		line = line.substring( 2 ).trim();
		// "!! Note | Body" yields a headline span "Note" followed by the body. Without exactly two
		// parts, only the first part is rendered. parseText writes to this.output, which is what
		// the only caller passes as sb.
		final String[] sa = ConvertString.toStringArray( "|", line );

		sb.append( "<p class='mwiki-box'>\n" );
		if(sa.length == 2) {
			sb.append( "<span class='headline'>" );
			this.parseText( sa[0].trim() );
			sb.append( "</span><br>\n" );
			this.parseText( sa[1].trim() );
		}
		else this.parseText( sa[0].trim() );

		sb.append( "\n" );
		sb.append( "</p>\n" );
	}

	private void closeAll() {
		this.closeAll( CALLER.OTHER );
	}

	/**
	 * Closes inline styles, then every open block except the one named by caller. This lets a
	 * list, code block or table continue while other blocks end. nowiki is reset in every case.
	 */
	private void closeAll( final CALLER caller ) {
		this.closeText();
		if(caller != CALLER.LIST) this.closeAllLists();
		if(caller != CALLER.PARAGRAPH && this.paragraph) {
			this.output.append( "\n</p>\n" );
			this.paragraph = false;
		}
		if(caller != CALLER.CODE && this.code) {
			this.output.append( "</code></pre>\n" );
			this.code = false;
		}
		if(caller != CALLER.TABLE && this.table) {
			this.output.append( "</table>\n" );
			this.table = false;
		}
		this.nowiki = false;
	}

	private void closeAllLists() {
		// All unordered levels close before all ordered ones, whatever order they were opened in.
		while(this.ul > 0) {
			this.output.append( "</ul>\n" );
			this.ul--;
		}
		while(this.ol > 0) {
			this.output.append( "</ol>\n" );
			this.ol--;
		}
	}

	private void closeText() {
		if(this.bold) {
			this.output.append( "</strong>" );
			this.bold = false;
		}
		if(this.italic) {
			this.output.append( "</em>" );
			this.italic = false;
		}
		if(this.underline) {
			this.output.append( "</u>" );
			this.underline = false;
		}
		if(this.stroke) {
			this.output.append( "</stroke>" );
			this.stroke = false;
		}
	}

	private boolean isInternalLink( final String link ) {
		// Only ASCII letters, digits, '_' and '-' make an internal page name; an empty name also
		// passes because the loop does not run.
		for(final char c : link.toLowerCase().toCharArray())
			if(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '-') continue;
			else return false;
		return true;
	}

	private int listOpen( final boolean orderedList, int current, final int dest ) {
		// Shrinking only appends closing tags. Growing first calls closeAll(LIST) to end other
		// blocks, then opens one tag per level. With current 1 and dest 3 it appends two opening
		// tags and returns 3.
		while(current > dest) {
			this.output.append( orderedList ? "</ol>\n" : "</ul>\n" );
			current--;
		}
		if(current < dest) {
			this.closeAll( CALLER.LIST );
			while(current < dest) {
				this.output.append( orderedList ? "<ol>\n" : "<ul>\n" );
				current++;
			}
			return current;
		}
		return current;
	}

	private int parseImage( final String line, final int i ) {
		// Without a closing "}}", the link ends one character before the end of the line, and is
		// empty when the marker itself ends the line.
		int end = line.indexOf( "}}", i );
		if(end == -1) end = Math.max( i + 2, line.length() - 1 );

		final String s = line.substring( i + 2, end );
		final List<String> l = ConvertString.toList( "|", s );
		if(l.size() == 1) this.output.append( "<img src=\"" + this.url( l.get( 0 ) ) + "\" />" );
		if(l.size() >= 2) this.output.append( "<img src=\"" + this.url( l.get( 0 ) ) + "\" title=\"" + this.attribute( l.get( 1 ) ) + "\" />" );

		// Returns the index of the second '}' so the caller's i++ moves past the image.
		// "{{a.png|Sun}}" gives an img titled "Sun", and extra parts are ignored.
		return end + 1;
	}

	private int parseLink( final String line, final int i ) {
		int end = line.indexOf( "]]", i );
		if(end == -1) end = Math.max( i + 2, line.length() - 1 );

		final String s = line.substring( i + 2, end );
		final List<String> l = ConvertString.toList( "|", s );
		final int parts = l.size();
		// Only "[[target]]" and "[[target|text]]" are accepted; with one part the target doubles
		// as the text.
		if(parts < 1 || parts > 2) throw new Err_Runtime( "Invalid Link-Definition: " + line );
		String link = l.get( 0 );
		String text = Lib_Wiki77.specialChars( l.get( l.size() - 1 ) );

		String target = "_blank";
		String script = "";
		// Wiki-Link?
		if(this.isInternalLink( link )) {
			target = "_self";
			script = " onClick=\"loadArticle(this,'" + link + "'); return false;\"";
			// A bare internal link is checked against the headline map and throws if the page is
			// unknown. It is then shown as the quoted headline title. Internal links point to
			// "?page=name" and load through the loadArticle handler.
			if(this.headlines != null && link.equals( text )) {
				if(!this.headlines.keySet().contains( link )) throw new Err_Runtime( "Dead Wiki-Link: " + link );
				text = '"' + this.headlines.getOrDefault( link, link ) + '"';
			}
			link = "?page=" + link;
		}

		this.output.append( "<a href='" + this.url( link ) + "' target='" + target + "'" + script + ">" + text + "</a>" );
		return end + 1;
	}

	/**
	 * A bare URL runs to the first space or tab. The returned index points at the URL's last
	 * character, so the caller's i++ goes on at the separator and copies it as text.
	 */
	private int parseLinkDirect( final String line, final int i ) {
		int end = line.length();
		final int endSpace = line.indexOf( ' ', i );
		final int endTab = line.indexOf( 9, i );
		if(endSpace > -1 && endSpace < end) end = endSpace;
		if(endTab > -1 && endTab < end) end = endTab;
		final String link = line.substring( i, end );

		final String target = "_blank";
		this.output.append( "<a href='" + this.url( link ) + "' target='" + target + "'" + ">" + this.attribute( link ) + "</a>" );
		return end - 1;
	}

	private String attribute( final String s ) {
		// Escapes &, both quote kinds and angle brackets so the value fits inside a quoted HTML
		// attribute.
		final StringBuilder sb = new StringBuilder();
		for(final char c : s.toCharArray())
			switch(c) {
				case '&':
					sb.append( "&amp;" );
					break;
				case '"':
					sb.append( "&quot;" );
					break;
				case '\'':
					sb.append( "&#39;" );
					break;
				case '<':
					sb.append( "&lt;" );
					break;
				case '>':
					sb.append( "&gt;" );
					break;
				default:
					sb.append( c );
			}
		return sb.toString();
	}

	private String url( final String s ) {
		// The scheme is the text before the first colon, with characters up to space dropped and
		// the rest lowercased. So " JavaScript:x" still becomes "#", and other values are only
		// attribute-escaped.
		final int colon = s.indexOf( ':' );
		if(colon > 0) {
			final StringBuilder scheme = new StringBuilder();
			for(final char c : s.substring( 0, colon ).toCharArray())
				if(c > ' ') scheme.append( Character.toLowerCase( c ) );
			final String sc = scheme.toString();
			if(sc.equals( "javascript" ) || sc.equals( "vbscript" )) return "#";
		}
		return this.attribute( s );
	}

	private void parseTable( String line ) {
		// The leading and trailing '|' are removed first, so "|a|b|" splits into the cells "a" and
		// "b".
		line = line.trim().substring( 1 );
		if(line.endsWith( "|" )) line = line.substring( 0, line.length() - 1 );
		final Iterable<String> row = Lib_Wiki77.splitTable( line );

		this.output.append( "<tr>\n" );
		for(String cell : row) {
			if(cell.trim().length() == 0) {
				this.output.append( "<td>&nbsp;</td>\n" );
				continue;
			}

			boolean header = false;
			if(cell.charAt( 0 ) == '=') {
				header = true;
				cell = cell.substring( 1 );
			}

			String align = null;
			// Padding sets alignment: one leading space aligns right, while two leading spaces
			// give no left padding. A trailing space aligns left, and both together center. So " a
			// " becomes a centered "a".
			final boolean intendLeft = cell.startsWith( " " ) && !cell.startsWith( "  " );
			final boolean intendRight = cell.endsWith( " " );
			if(intendLeft && intendRight) align = "text-align:center";
			else if(intendLeft) align = "text-align:right";
			else if(intendRight) align = "text-align:left";

			this.output.append( header ? "<th" : "<td" );
			if(align != null) this.output.append( " style=\"" + align + "\"" );
			this.output.append( ">" );
			if(intendLeft) cell = cell.substring( 1 );
			if(intendRight && cell.length() > 0) cell = cell.substring( 0, cell.length() - 1 );

			this.parseText( cell );
			// A cell left empty after unpadding, such as a bare "=" header, gets &nbsp; as
			// content.
			if(cell.trim().length() == 0) this.output.append( "&nbsp;" );
			this.output.append( header ? "</th>\n" : "</td>\n" );
		}
		this.output.append( "</tr>\n" );
	}

	private boolean parseText( final String text ) {
		boolean result = false;
		final I_Iterable<String> lines = Lib_Wiki77.splitLines( text );

		for(int lineIndex = 0; lineIndex < lines.size(); lineIndex++) {
			final String line = lines.get( lineIndex );
			// Each part after the first follows a line-break marker and gets <br /> unless it
			// opens or continues a code block.
			if(lineIndex >= 1) {
				result = true;
				if(!this.code && !line.startsWith( "  " )) this.output.append( "<br />\n" );
			}

			// result becomes true when the text had a break or any part wrote a character.
			final boolean result2 = this.parseTextLine( line );
			if(!result) result = result2;
		}

		// A code block opened by these parts is closed here, so it does not span past this text;
		// nowiki is likewise reset.
		if(this.code) {
			this.code = false;
			while(this.output.charAt( this.output.length() - 1 ) == '\n')
				this.output.setLength( this.output.length() - 1 );
			this.output.append( "</code></pre>\n" );
		}

		if(this.nowiki) this.nowiki = false;
		return result;
	}

	private boolean parseTextLine( final String line ) {
		boolean result = false;

		if(!this.ignore) {
			// Could be CODE ?
			if(line.startsWith( "  " )) {
				if(!this.code) {
					this.output.append( "<pre><code>" );
					this.code = true;
				}
				String text = Lib_Wiki77.specialChars( line.substring( 2 ) );
				// Nowiki markers are dropped inside code while their content stays.
				text = Lib_Wiki77.convertIgnore( text );
				this.output.append( text + "\n" );
				return true;
			}
			if(this.code) { // Finish code
				this.code = false;
				while(this.output.charAt( this.output.length() - 1 ) == '\n')
					this.output.setLength( this.output.length() - 1 );
				this.output.append( "</code></pre>\n" );
			}
		}

		for(int i = 0; i < line.length(); i++) {
			// NOWIKI
			if(this.nowiki && line.startsWith( "}}}", i )) {
				this.nowiki = false;
				i += 2;
				continue;
			}
			// {{{ is tested before {{, so nowiki is never read as an image.
			if(line.startsWith( "{{{", i )) {
				this.nowiki = true;
				i += 2;
				continue;
			}

			// COMMENT
			if(this.ignore && line.startsWith( "*/", i )) {
				this.ignore = false;
				i++;
				continue;
			}
			if(!this.nowiki && !this.code && line.startsWith( "/*", i )) {
				this.ignore = true;
				i++;
				continue;
			}

			if(!this.nowiki && !this.ignore) {
				// BOLD
				if(line.startsWith( "**", i )) {
					// Doubled markers toggle their style: the first ** opens <strong> and the next
					// closes it. Styles left open are closed by closeText when a block ends.
					this.output.append( this.bold ? "</strong>" : "<strong>" );
					this.bold = !this.bold;
					i++;
					continue;
				}
				// ITALIC
				if(line.startsWith( "//", i )) {
					this.output.append( this.italic ? "</em>" : "<em>" );
					this.italic = !this.italic;
					i++;
					continue;
				}
				// UNDERLINE
				if(line.startsWith( "__", i )) {
					this.output.append( this.underline ? "</u>" : "<u>" );
					this.underline = !this.underline;
					i++;
					continue;
				}
				// STROKE
				if(line.startsWith( "--", i )) {
					this.output.append( this.stroke ? "</stroke>" : "<stroke>" );
					this.stroke = !this.stroke;
					i++;
					continue;
				}
				// DIRECT LINKS
				if(line.startsWith( "http://", i ) || line.startsWith( "https://", i ) || line.startsWith( "ftp://", i ) || line.startsWith( "file://", i )) {
					i = this.parseLinkDirect( line, i );
					continue;
				}
				// LINKS
				if(line.startsWith( "[[", i )) {
					i = this.parseLink( line, i );
					continue;
				}
				// IMAGE
				if(line.startsWith( "{{", i )) {
					i = this.parseImage( line, i );
					continue;
				}

				// EMOJI
				if(line.startsWith( ":-)", i )) {
					this.output.append( "\uD83D\uDE42" );
					i += 2;
					continue;
				}
				if(line.startsWith( ";-)", i )) {
					this.output.append( "\uD83D\uDE09" );
					i += 2;
					continue;
				}
				if(line.startsWith( ":-(", i )) {
					this.output.append( "\uD83D\uDE41" );
					i += 2;
					continue;
				}
				if(line.startsWith( ":-/", i )) {
					this.output.append( "\uD83E\uDD14" );
					i += 2;
					continue;
				}
				if(line.startsWith( ":-|", i )) {
					this.output.append( "\uD83D\uDE10" );
					i += 2;
					continue;
				}
				if(line.startsWith( ":-D", i )) {
					this.output.append( "\uD83D\uDE02" );
					i += 2;
					continue;
				}
				if(line.startsWith( "O:-)", i )) {
					this.output.append( "\uD83D\uDE07" );
					i += 3;
					continue;
				}
			}

			// NORMAL CHAR
			if(this.ignore) continue;
			final String text = Lib_Wiki77.specialChars( line.charAt( i ) );
			if(text.length() > 0) result = true;
			this.output.append( text );
		}
		return result;
	}

}
