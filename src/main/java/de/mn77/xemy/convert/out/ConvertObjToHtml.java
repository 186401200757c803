/*
 * Renders a page as a minimal HTML document: the title is escaped into an h1, then the text gets
 * its inline style tags and each line is wrapped according to its line style character. Inline
 * styles arrive as a comma-separated list of "position plus style character" items, which
 * iSplitTextStyles parses. iFormat applies them from last to first, so each stored position still
 * points into unchanged text. Escaping is done piece by piece inside iFormat, so the tags it
 * inserts are never escaped themselves.
 */
package de.mn77.xemy.convert.out;

import de.mn77.base.data.convert.ConvertString;
import de.mn77.base.data.group.Group2;
import de.mn77.base.error.Err;
import de.mn77.tagterminal.util.Lib_TTOut;
import de.mn77.xemy.data.container.PageData;

import java.util.ArrayList;
import java.util.List;

public class ConvertObjToHtml implements I_OutputConverter {


	@Override
	public String convert(final PageData page) {
		Err.ifNull(page);
		final StringBuilder sb = new StringBuilder();
		sb.append("<html>\n");
		sb.append("<head>\n");
		sb.append("</head>\n");
		sb.append("<body>\n");
		sb.append("<h1>");
		// Only the title is escaped here; the body text is escaped inside iFormat.
		sb.append(this.iEscape(page.getTitle()));
		sb.append("</h1>\n");

		// Inline styles have to be applied before the text is split into lines, because their
		// positions count characters across the whole text, line breaks included.
		final String text = this.iFormat(page.text, page.textStyles);
		this.iFormatLines(sb, text, page.lineStyles);

		sb.append("</body>\n");
		sb.append("</html>\n");
		return sb.toString();
	}


	private void iFormatLines(final StringBuilder sb, final String text, String lineStyles) {
		final List<String> lines = ConvertString.toLines(text);
		// The style string is replaced by the result of Lib_TTOut.checkLines; charAt below needs
		// one character for every line index, or it throws.
		lineStyles = Lib_TTOut.checkLines(lines, lineStyles);

		for(int lineIdx = 0; lineIdx < lines.size(); lineIdx++) {
			final String line = lines.get(lineIdx);
			final char style = lineStyles.charAt(lineIdx);
			switch(style) {
				case ' ':
					sb.append(line);
					sb.append("<br>\n");
					break;
				case '1':
					sb.append("<h1>");
					sb.append(line);
					sb.append("</h1>\n");
					break;
				case '2':
					sb.append("<h2>");
					sb.append(line);
					sb.append("</h2>\n");
					break;
				case '3':
					sb.append("<h3>");
					sb.append(line);
					sb.append("</h3>\n");
					break;
				case '4':
					sb.append("<h4>");
					sb.append(line);
					sb.append("</h4>\n");
					break;
				case '5':
					sb.append("<h5>");
					sb.append(line);
					sb.append("</h5>\n");
					break;
				case '6':
					sb.append("<h6>");
					sb.append(line);
					sb.append("</h6>\n");
					break;
				case '-':
					// A '-' line becomes a rule only; the text of that line is dropped.
					sb.append("<hr>\n");
					break;
				case 'c':
					sb.append("<pre><code>");
					sb.append(line);
					sb.append("</code></pre>\n");
					break;
				default:
					// Any style character not handled above aborts the whole conversion.
					throw Err.invalid(lineStyles, style);
			}
		}
	}

	/**
	 * Inserts the inline style tags into the text at stored character positions. Each 'b', 'i',
	 * 's' or 'u' marker toggles its tag; the walk runs backwards, so the first marker met closes
	 * the tag and the next one of the same kind opens it. The text between the markers is escaped
	 * before each tag is inserted.
	 */
	private String iFormat(final String text, final String textStyles) {
		final StringBuilder sb = new StringBuilder(text);
		final ArrayList<Group2<Integer, Character>> styles = this.iSplitTextStyles(textStyles);
		boolean openBold, openItalic, openUnderline, openStroke;
		openBold = openItalic = openUnderline = openStroke = false;
		int end = text.length();

		// Worked example: text "ab cd" with styles "0b,2b". The pass at 2 inserts "</strong>",
		// then the pass at 0 inserts "<strong>", giving "<strong>ab</strong> cd".
		for(int i = styles.size() - 1; i >= 0; i--) {
			final Group2<Integer, Character> style = styles.get(i); // Reverse, bacause of shifts
			String fs = "";
			// An unknown style character leaves fs empty, so at that position the text is only
			// escaped.
			switch(style.o2) {
				case 'b':
					fs = openBold ? "<strong>" : "</strong>";
					openBold = !openBold;
					break;
				case 'i':
					fs = openItalic ? "<i>" : "</i>";
					openItalic = !openItalic;
					break;
				case 's':
					fs = openStroke ? "<stroke>" : "</stroke>";
					openStroke = !openStroke;
					break;
				case 'u':
					fs = openUnderline ? "<u>" : "</u>";
					openUnderline = !openUnderline;
					break;
			}
			// Only the stretch from this position up to the previously handled position is
			// escaped. Tags already inserted further right are not touched, and the length change
			// from escaping never moves positions further left.
			sb.replace(style.o1, end, this.iEscape(sb.substring(style.o1, end)));
			sb.insert(style.o1, fs);
			// The next, earlier segment ends where this tag begins.
			end = style.o1;
		}
		// Escapes whatever precedes the first style position; with no styles, this is the whole
		// text.
		sb.replace(0, end, this.iEscape(sb.substring(0, end)));
		return sb.toString();
	}

	private String iEscape(final String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Each comma separated item is a text position followed by a single style character.
	 */
	private ArrayList<Group2<Integer, Character>> iSplitTextStyles(final String textStyles) {
		final ArrayList<Group2<Integer, Character>> result = new ArrayList<>();
		// The guard is needed because "".split(",") yields one empty item, and charAt(-1) would
		// then throw.
		if(textStyles.length() == 0) return result;
		final String[] items = textStyles.split(",");
		for(final String item : items) {
			final int len = item.length();
			// The last character is the style and the rest is the position, e.g. "12b" gives (12,
			// 'b'); a non-numeric prefix throws NumberFormatException.
			final char c = item.charAt(len - 1);
			final int index = Integer.parseInt(item.substring(0, len - 1));
			final Group2<Integer, Character> g2 = new Group2<>(index, c);
			result.add(g2);
		}
		return result;
	}
}
