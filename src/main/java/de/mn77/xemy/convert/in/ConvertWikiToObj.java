package de.mn77.xemy.convert.in;

import de.mn77.base.data.convert.ConvertString;
import de.mn77.base.data.filter.FilterString;
import de.mn77.base.data.group.Group2;
import de.mn77.base.data.group.Group3;
import de.mn77.base.data.group.Group4;
import de.mn77.base.data.type.datetime.I_DateTime;
import de.mn77.base.error.Err;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.xemy.data.container.PageData;

import java.util.List;

public class ConvertWikiToObj {

	public static PageData convert(final ItemID pid, final String wiki, final String alternateTitle, final I_DateTime created, final I_DateTime changed, final int clicks, final boolean trash) {
		final Group4<String, String, String, String> g = ConvertWikiToObj.iSplit(wiki, alternateTitle);
		final boolean crypt = false;
		final String[] tags = null;

		// Argument order matters: g.o2 is the title, g.o1 the plain text, g.o3 the line styles,
		// g.o4 the inline styles.
		return new PageData(pid, g.o2, g.o1, g.o3, g.o4, created, changed, clicks, trash, crypt, tags);
	}


	private static Group4<String, String, String, String> iSplit(final String wiki, final String alternateTitle) {
		final Group3<String, String, String> text_title_linestyles = ConvertWikiToObj.iLineStyles(wiki, alternateTitle);
		final Group2<String, String> text_styles = ConvertWikiToObj.iTextStyles(text_title_linestyles.o1, text_title_linestyles.o3);
		return new Group4<>(text_styles.o1, text_title_linestyles.o2, text_title_linestyles.o3, text_styles.o2);
	}


	// Uses a leading single-level headline as title.
	// Creates one style char per line:
	// 1-6 = headline depth ('=' ... '======')
	// c = verbatim, starting with '  '
	// - = horizontal line '----'
	// ' ' = default text, no special formatting
	private static Group3<String, String, String> iLineStyles(final String wiki, final String alternateTitle) {
		// Search and use first headline as title
		String title = null;
		// The trailing-blank loop below removes entries in place, so this list has to be mutable.
		final List<String> lines = ConvertString.toLines(wiki);
		final StringBuilder sb = new StringBuilder();
		final StringBuilder styles = new StringBuilder(lines.size());
		boolean leadingLineBreaks = true;
		// Eliminate empty lines at the end to avoid an empty line at the end of an edit text box
		for(int i = lines.size() - 1; i >= 0; i--)
			if(lines.get(i).trim().length() == 0) lines.remove(i);
			else break;

		for(final String line : lines)
			if(line.startsWith("=")) {
				// A depth-1 headline becomes the title only if nothing but blank lines precede it.
				// Example: "= Home =" gives "Home" and produces no output line.
				if(title == null && leadingLineBreaks && line.length() >= 2 && line.charAt(1) != '=') {
					final String trimmed = ConvertWikiToObj.iTrimHeadline(line);
					if(trimmed.length() > 0) {
						title = trimmed;
						continue;
					}
				}
				leadingLineBreaks = false;
				final Group2<Integer, String> headLine = ConvertWikiToObj.iHeadLine(line);
				if(headLine != null) {
					// The depth is 1 to 6 here, so its single digit is the style char.
					styles.append(("" + headLine.o1).charAt(0));
					sb.append(headLine.o2);
				}
				else {
					styles.append(' ');
					sb.append(line);
				}
				sb.append('\n');
			}
			else if(line.startsWith("  ")) {
				leadingLineBreaks = false;
				styles.append('c');
				// Verbatim text loses the two-space marker; the 'c' style marks the line instead.
				sb.append(line.substring(2));
				sb.append('\n');
			}
			else if(line.startsWith("----") && ConvertWikiToObj.iIsLineStyle(line)) {
				leadingLineBreaks = false;
				styles.append('-');
				// A rule produces an empty text line, so text lines and style chars stay aligned
				// one to one.
				sb.append('\n');
			}
			else {
				// Blank lines before the first content are dropped and get no style char.
				if(leadingLineBreaks && line.length() == 0) continue; // Remove the newline!
				leadingLineBreaks = false;
				styles.append(' ');
				sb.append(line);
				sb.append('\n');
			}

		if(title == null) title = alternateTitle;
		return new Group3<>(sb.toString(), title, styles.toString());
	}


	private static boolean iIsLineStyle(String line) {
		line = line.trim();
		for(final char c : line.toCharArray())
			if(c != '-') return false;
		return true;
	}


	/**
	 * @return null if there is no text for the headline (i.e. it is simply "===...") or the depth is greater than 6
	 */
	private static Group2<Integer, String> iHeadLine(final String line) {
		int i = 0;
		while(true) {
			// A line made only of '=' has no headline text.
			if(i >= line.length()) return null;
			if(line.charAt(i) != '=') break;
			i++;
		}
		final int depth = i;

		final String text = ConvertWikiToObj.iTrimHeadline(line.substring(i));
		if(depth > 6 || text.length() == 0) return null;
		return new Group2<>(depth, text);
	}


	private static String iTrimHeadline(final String s) {
		return FilterString.trim(s, new char[] { '=', ' ', '\t' }, true, true);
	}


	// To Bold, Italic etc.
	// **BOLD**
	// //ITALIC//
	// __UNDERLINE__
	// --STRIKETHROUGH--
	private static Group2<String, String> iTextStyles(final String wiki, final String lineStyles) {
		final StringBuilder text = new StringBuilder(wiki.length());
		final StringBuilder styles = new StringBuilder();
		int pointer = 0;

		int lineIndex = 0;
		// Inline markup applies only to lines styled ' '; headlines, verbatim and rules keep their
		// chars literally.
		boolean lineFormat = lineStyles.length() > 0 && lineStyles.charAt(0) != ' ';

		// The last char, always the final '\n', is skipped, so the text has no trailing newline.
		// That keeps lineIndex inside lineStyles.
		for(int i = 0; i < wiki.length() - 1; i++) {
			final char c = wiki.charAt(i);
			if(c == '\n') {
				lineIndex++;
				lineFormat = lineStyles.charAt(lineIndex) != ' ';
			}

			boolean isStyle = false;
			if(!lineFormat && (c == '*' || c == '/' || c == '-' || c == '_'))
				if(ConvertWikiToObj.iIsTextStyle(c, wiki, i)) {
					ConvertWikiToObj.iTextStyle(styles, pointer, ConvertWikiToObj.iMapTextStyle(c));
					isStyle = true;
				}
			// The second marker char is skipped too; each pair toggles the style at the current
			// text position.
			if(isStyle) i++;
			else {
				text.append(c);
				pointer++;
			}
		}

		return new Group2<>(text.toString(), styles.toString());
	}


	private static char iMapTextStyle(final char c) {
		switch (c) {
			case '*':
				return 'b';
			case '/':
				return 'i';
			case '_':
				return 'u';
			case '-':
				return 's';
			default:
				throw Err.invalid(c);
		}
	}


	private static boolean iIsTextStyle(final char c, final String wiki, final int i) {
		// Starting character?
		if(i != 0) if(wiki.charAt(i - 1) == c) return false;
		// Ending character?
		if(i == wiki.length() - 1) return false;
		// Is there a follow-up character?
		if(wiki.charAt(i + 1) != c) return false;
		// More than two in a row?
		if(i < wiki.length() - 2) if(wiki.charAt(i + 2) == c) return false;
		// Not after ':', e.g. "://"
		if(c == '/' && i != 0) if(wiki.charAt(i - 1) == ':') return false;
		return true;
	}


	private static void iTextStyle(final StringBuilder styles, final int index, final char type) {
		// Styles are encoded as comma-separated "<offset><type>" pairs, e.g. "0b,4b" for
		// "**ab**cd" read as text "abcd".
		if(styles.length() > 0) styles.append(',');
		styles.append(index);
		styles.append(type);
	}

}
