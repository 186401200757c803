package de.mn77.base.data.tablestyle;

import de.mn77.base.data.constant.ALIGN;
import de.mn77.base.data.convert.ConvertObject;
import de.mn77.base.data.struct.table.I_Table;
import de.mn77.base.data.util.Lib_String;

import java.util.HashMap;

/**
 * Lays out a table as aligned text lines. Columns and rows are counted from 0.
 */
public class TableStyler {

	private final HashMap<Integer, ALIGN> aligns       = new HashMap<>();
	private ALIGN                         alignDefault = ALIGN.LEFT;
	private String                        colLine      = " ";
	private String                        rowLines     = "";
	private int                           indent       = 0;


	public TableStyler() {}


	public void alignColumn(final int column, final ALIGN align) {
		this.aligns.put(column, align);
	}

	public void alignDefault(final ALIGN align) {
		this.alignDefault = align;
	}

	/**
	 * The char drawn between two columns.
	 */
	public void colLineStyleDefault(final char c) {
		this.colLine = " " + c + " ";
	}

	/**
	 * Char i draws a line of itself below row i, a space draws none. "=" underlines the first
	 * (header) row.
	 */
	public void rowLineStyles(final String styles) {
		this.rowLines = styles;
	}

	public void setIndent(final int indent) {
		this.indent = indent;
	}

	/**
	 * One line per row (plus the row lines), without a line break at the end.
	 */
	public String compute(final I_Table<?> table) {
		// All rows are measured first, since each column is padded to its widest cell.
		final int[] widths = new int[table.width()];
		for(int row = 0; row < table.size(); row++)
			for(int col = 0; col < widths.length; col++)
				widths[col] = Math.max(widths[col], ConvertObject.toText(table.get(col, row)).length());
		// Full line width for the row lines: the column widths plus one divider between each pair.
		// Example: widths 3 and 5 with " | " give 3 + 5 + 3 = 11.
		int total = this.colLine.length() * (widths.length - 1);
		for(final int w : widths)
			total += w;

		final String indentText = Lib_String.sequence(' ', this.indent);
		final StringBuilder sb = new StringBuilder();
		for(int row = 0; row < table.size(); row++) {
			if(row > 0) sb.append('\n');
			final StringBuilder line = new StringBuilder(indentText);
			for(int col = 0; col < widths.length; col++) {
				if(col > 0) line.append(this.colLine);
				line.append(this.iAlign(ConvertObject.toText(table.get(col, row)), widths[col], this.aligns.getOrDefault(col, this.alignDefault)));
			}
			// Padding after the last column is dropped, so a text line can be shorter than total.
			sb.append(line.toString().stripTrailing());
			// Rows beyond the end of rowLines, and rows whose style is ' ', get no line.
			if(row < this.rowLines.length() && this.rowLines.charAt(row) != ' ')
				sb.append('\n').append(indentText).append(Lib_String.sequence(this.rowLines.charAt(row), total));
		}
		return sb.toString();
	}

	private String iAlign(final String text, final int width, final ALIGN align) {
		final int free = width - text.length();
		// CENTER puts the odd spare space on the right: free 3 gives 1 left and 2 right.
		final int left = align == ALIGN.RIGHT ? free : align == ALIGN.CENTER ? free / 2 : 0;
		return Lib_String.sequence(' ', left) + text + Lib_String.sequence(' ', free - left);
	}
}
