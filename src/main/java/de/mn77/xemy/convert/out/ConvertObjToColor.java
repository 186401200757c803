package de.mn77.xemy.convert.out;

import de.mn77.base.data.convert.ConvertString;
import de.mn77.base.data.group.Group2;
import de.mn77.base.data.util.Lib_String;
import de.mn77.base.error.Err;
import de.mn77.lib.terminal.CSI_COLOR_FG;
import de.mn77.tagterminal.util.Lib_TTOut;
import de.mn77.xemy.data.container.PageData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Page for a color terminal: like ConvertObjToWiki, but with ANSI escape sequences instead of wiki
 * markers.
 */
public class ConvertObjToColor implements I_OutputConverter {

	private static final String RESET  = "\u001b[0m";
	private static final String BOLD   = "\u001b[1m";
	private static final String STYLES = "bius";
	/**
	 * These arrays are indexed like STYLES. b, i, u and s switch on with SGR codes 1, 3, 4 and 9
	 * and off with 22, 23, 24 and 29.
	 */
	private static final int[]  ON     = { 1, 3, 4, 9 };
	private static final int[]  OFF    = { 22, 23, 24, 29 };


	@Override
	public String convert(final PageData page) {
		Err.ifNull(page);
		final StringBuilder sb = new StringBuilder();
		sb.append(ConvertObjToColor.BOLD + CSI_COLOR_FG.LIGHTYELLOW + page.getTitle() + ConvertObjToColor.RESET);
		sb.append("\n");

		final String text = this.iFormat(page.text, page.textStyles);
		this.iFormatLines(sb, text, page.lineStyles);
		return sb.toString();
	}


	private void iFormatLines(final StringBuilder sb, final String text, String lineStyles) {
		final List<String> lines = ConvertString.toLines(text);
		lineStyles = Lib_TTOut.checkLines(lines, lineStyles);

		for(int lineIdx = 0; lineIdx < lines.size(); lineIdx++) {
			final String line = lines.get(lineIdx);
			final char style = lineStyles.charAt(lineIdx);
			switch(style) {
				case ' ' -> sb.append(line);
				case '1', '2', '3', '4', '5', '6' -> sb.append(ConvertObjToColor.BOLD + CSI_COLOR_FG.LIGHTBLUE + line + ConvertObjToColor.RESET);
				// A separator line ignores its text and always draws 40 dashes.
				case '-' -> sb.append(CSI_COLOR_FG.DARKGRAY + Lib_String.sequence('-', 40) + CSI_COLOR_FG.DEFAULT);
				// Code lines are indented by two spaces.
				case 'c' -> sb.append("  " + CSI_COLOR_FG.GREEN + line + CSI_COLOR_FG.DEFAULT);
				default -> throw Err.invalid(lineStyles, style);
			}
			sb.append('\n');
		}
		// Remove the trailing line break
		sb.setLength(sb.length() - 1);
	}

	/**
	 * Each marker toggles its style, so the first one of a kind switches it on and the next one
	 * off. The sequences are inserted from the last marker to the first, because of shifts.
	 */
	private String iFormat(final String text, final String textStyles) {
		final StringBuilder sb = new StringBuilder(text);
		final ArrayList<Group2<Integer, Character>> styles = this.iSplitTextStyles(textStyles);
		final String[] sequences = new String[styles.size()];
		final HashSet<Character> open = new HashSet<>();

		for(int i = 0; i < styles.size(); i++) {
			final Character c = styles.get(i).o2;
			final int idx = ConvertObjToColor.STYLES.indexOf(c);
			// remove returns true when the style was open, so this marker closes it. For example,
			// "3b,7b" puts ESC[1m at position 3 and ESC[22m at position 7.
			final boolean on = !open.remove(c);
			if(on) open.add(c);
			// An unknown style character still toggles its open state but inserts nothing.
			sequences[i] = idx < 0 ? "" : "\u001b[" + (on ? ConvertObjToColor.ON : ConvertObjToColor.OFF)[idx] + "m";
		}
		// Going backwards only works if the items are in ascending position order and every
		// position is within the text length.
		for(int i = styles.size() - 1; i >= 0; i--)
			sb.insert(styles.get(i).o1, sequences[i]);
		return sb.toString();
	}

	/**
	 * Each comma separated item is a text position followed by a single style character.
	 */
	private ArrayList<Group2<Integer, Character>> iSplitTextStyles(final String textStyles) {
		final ArrayList<Group2<Integer, Character>> result = new ArrayList<>();
		// An empty string would split into one empty item, and parsing that would fail.
		if(textStyles.length() == 0) return result;
		for(final String item : textStyles.split(",")) {
			final int len = item.length();
			// For example, "12b" gives (12, 'b'). An item of only one character has no number and
			// throws NumberFormatException.
			result.add(new Group2<>(Integer.parseInt(item.substring(0, len - 1)), item.charAt(len - 1)));
		}
		return result;
	}

}
