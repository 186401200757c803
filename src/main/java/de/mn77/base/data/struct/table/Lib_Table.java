package de.mn77.base.data.struct.table;

import de.mn77.base.data.tablestyle.TableStyler;

public class Lib_Table {

  /**
   * The table as aligned text, columns divided by '|'. Titles (may be null) form a first row,
   * underlined with '-'.
   */
  public static String toString(final I_Table<?> table, final String[] titles) {
    final ArrayTable<Object> text = new ArrayTable<>(table.width());
    if(titles != null) text.addRow((Object[])titles);
    for(final Object[] row : table)
      text.addRow(row);

    final TableStyler styler = new TableStyler();
    // Columns are divided by " | ", one space on each side of the bar.
    styler.colLineStyleDefault('|');
    // Only the first row, the titles, gets a line of '-' below it.
    if(titles != null) styler.rowLineStyles("-");
    return styler.compute(text);
  }
}
