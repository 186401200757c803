/*
 * Renders a page as wiki markup: a "= title" line, then the text with two-character inline
 * markers, then each line with a prefix chosen by its line style. Inline styles use the same
 * "position plus style character" list as the HTML converter. Every marker is the same when
 * opening and closing, so no open/closed state is tracked; markers are inserted from the last
 * position back to the first. The title and text are not escaped.
 */
package de.mn77.xemy.convert.out;

import de.mn77.base.data.convert.ConvertString;
import de.mn77.base.data.group.Group2;
import de.mn77.base.error.Err;
import de.mn77.tagterminal.util.Lib_TTOut;
import de.mn77.xemy.data.container.PageData;

import java.util.ArrayList;
import java.util.List;

public class ConvertObjToWiki implements I_OutputConverter {


	@Override
	public String convert(final PageData page) {
		Err.ifNull(page);
		final StringBuilder sb = new StringBuilder();
		sb.append("= ");
		sb.append(page.getTitle());
		sb.append("\n");

		final String text = this.iFormat(page.text, page.textStyles);
		// Inline markers go in before the line split, because their positions count across the
		// whole text.
		this.iFormatLines(sb, text, page.lineStyles);
		return sb.toString();
	}


	private void iFormatLines(final StringBuilder sb, final String text, String lineStyles) {
		final List<String> lines = ConvertString.toLines(text);
		lineStyles = Lib_TTOut.checkLines(lines, lineStyles);

		// Every line, including the last, is followed by '\n'; the setLength call after the loop
		// then takes off that final break.
		for(int lineIdx = 0; lineIdx < lines.size(); lineIdx++) {
			final String line = lines.get(lineIdx);
			final char style = lineStyles.charAt(lineIdx);
			switch(style) {
				// A plain line gets no prefix but is still appended below.
				case ' ':
					break;
				case '1':
					sb.append("= ");
					break;
				case '2':
					sb.append("== ");
					break;
				case '3':
					sb.append("=== ");
					break;
				case '4':
					sb.append("==== ");
					break;
				case '5':
					sb.append("===== ");
					break;
				case '6':
					sb.append("====== ");
					break;
				case '-':
					// Unlike headings, the rule marker is followed directly by the line text, with
					// no space.
					sb.append("----");
					break;
				case 'c':
					// Code lines are shown by a two-space indent.
					sb.append("  ");
					break;
				default:
					throw Err.invalid(lineStyles, style);
			}
			sb.append(line);
			sb.append('\n');
		}
		// Remove the trailing line break
		sb.setLength(sb.length() - 1);
	}

	private String iFormat(final String text, final String textStyles) {
		final StringBuilder sb = new StringBuilder(text);
		final ArrayList<Group2<Integer, Character>> styles = this.iSplitTextStyles(textStyles);

		// Worked example: "ab cd" with "0b,2b" gets "**" inserted at 2, then at 0, giving "**ab**
		// cd".
		for(int i = styles.size() - 1; i >= 0; i--) {
			final Group2<Integer, Character> style = styles.get(i); // Reverse, bacause of shifts
			String fs = "";
			// An unknown style character inserts an empty string, so the text is left unchanged.
			switch(style.o2) {
				case 'b':
					fs = "**";
					break;
				case 'i':
					fs = "//";
					break;
				case 's':
					fs = "--";
					break;
				case 'u':
					fs = "__";
					break;
			}
			sb.insert(style.o1, fs);
		}
		return sb.toString();
	}

	/**
	 * Each comma separated item is a text position followed by a single style character.
	 */
	private ArrayList<Group2<Integer, Character>> iSplitTextStyles(final String textStyles) {
		final ArrayList<Group2<Integer, Character>> result = new ArrayList<>();
		// The guard is needed because "".split(",") gives one empty item, on which charAt(len - 1)
		// would throw.
		if(textStyles.length() == 0) return result;
		final String[] items = textStyles.split(",");
		for(final String item : items) {
			final int len = item.length();
			// In "40i" the last character 'i' is the style and "40" is parsed as the position.
			final char c = item.charAt(len - 1);
			final int index = Integer.parseInt(item.substring(0, len - 1));
			final Group2<Integer, Character> g2 = new Group2<>(index, c);
			result.add(g2);
		}
		return result;
	}
}
