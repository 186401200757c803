/*
 * Console output helpers that indent each line by two spaces and pair a numeric key with an item
 * title, split by KEY_TITLE_DELIMITER. showResult groups up to maxAmount items by store ID into an
 * IdMap. It prints each entry with one metadata column chosen by ITEM_META_TYPE and returns the
 * map, so the keys can be resolved later. showMapping renders such a map as a table of key, store,
 * internal ID and title.
 */
package de.mn77.tagterminal.util;

import de.mn77.base.data.constant.ALIGN;
import de.mn77.base.data.form.FormNumber;
import de.mn77.base.data.form.FormString;
import de.mn77.base.data.group.Group2;
import de.mn77.base.data.struct.I_Iterable;
import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.base.data.tablestyle.TableStyler;
import de.mn77.base.sys.MOut;
import de.mn77.tagterminal.data.ITEM_META_TYPE;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.ItemMetaData;
import de.mn77.tagterminal.data.container.SearchResultItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lib_TTOut {

	public static final String KEY_TITLE_DELIMITER = " | ";


	/**
	 * Returns the line styles cut or filled with spaces to one char per line.
	 */
	public static String checkLines(final List<String> lines, String lineStyles) {
		// Equal lengths return the input unchanged; only a mismatch is resized to lines.size()
		// chars.
		if(lines.size() != lineStyles.length())
			lineStyles = FormString.length(lines.size(), lineStyles, true);
		return lineStyles;
	}

	public static void echoIndent() {
		MOut.echo("  ");
	}

	public static void printRaw(final Object o) {
		MOut.print(o);
	}

	public static void print() {
		MOut.print();
	}

	public static void print(final Object o) {
		MOut.print("  " + o);
	}

	public static void showMapping(final IdMap idMap) {
		// The capacity is one row per mapping plus the header row.
		final ArrayTable<Object> tab = new ArrayTable<>(4, idMap.size() + 1);
		tab.addRow("Key", "Store", "ID", "Title");

		for(final Group2<Integer, SearchResultItem> s : idMap)
			tab.addRow(s.o1, s.o2.getID().storeID, s.o2.getID().internalID, s.o2.getTitle());

		final TableStyler styler = new TableStyler();
		styler.colLineStyleDefault('|');
		styler.alignColumn(0, ALIGN.LEFT);
		styler.alignColumn(1, ALIGN.CENTER);
		styler.alignColumn(2, ALIGN.RIGHT);
		styler.rowLineStyles("=");
		styler.setIndent(2);

		final String s = styler.compute(tab);
		MOut.print(s);
	}

	public static IdMap showResult(final I_Iterable<ItemMetaData> data, final int maxAmount, final ITEM_META_TYPE type) {
		final HashMap<Integer, ArrayList<SearchResultItem>> byStore = new HashMap<>();

		// Stops at whichever limit comes first, so 50 items with maxAmount 20 keep only the first
		// 20.
		for(int line = 0; line < data.size() && line < maxAmount; line++) {
			final ItemMetaData s = data.get(line);
			final int storeID = s.getID().storeID;
			if(!byStore.containsKey(storeID))
				byStore.put(storeID, new ArrayList<SearchResultItem>());

			// ItemMetaData is stored as a SearchResultItem here, and iOutputMeta casts it back.
			byStore.get(storeID).add(s);
		}

		final int c2max = 10;

		final IdMap map = new IdMap();
		// Store groups reach the IdMap in HashMap iteration order, not in the order of the input
		// data.
		for(final Map.Entry<Integer, ArrayList<SearchResultItem>> e : byStore.entrySet())
			map.put(e.getKey(), e.getValue());

		Lib_TTOut.iOutputMeta(map, c2max, type);
		return map;
	}

	public static void showSearchResult(final IdMap data) {
		for(final Group2<Integer, SearchResultItem> s : data)
			MOut.print("  " + s.o1 + Lib_TTOut.KEY_TITLE_DELIMITER + s.o2.getTitle());
	}

	private static void iOutputMeta(final IdMap data, final int col2max, final ITEM_META_TYPE type) {
		for(final Group2<Integer, SearchResultItem> g : data) {
			// The cast relies on the entries being ItemMetaData, as showResult puts them; an IdMap
			// holding other SearchResultItem types would throw ClassCastException here.
			final ItemMetaData meta = (ItemMetaData)g.o2;
			final StringBuilder sb = new StringBuilder();
			sb.append("  ");
			sb.append(g.o1);
			sb.append(Lib_TTOut.KEY_TITLE_DELIMITER);
			// Any type other than CHANGED, CREATED or HITS adds no column, which leaves the two
			// delimiters back to back.
			switch(type) {
				case CHANGED:
					sb.append(meta.getChanged().getDate().toString());
					break;
				case CREATED:
					sb.append(meta.getCreated().getDate().toString());
					break;
				case HITS:
					// Hit counts are right-aligned to col2max chars, which showResult sets to 10.
					sb.append(FormNumber.right(col2max, meta.getHits()));
					break;
				default:
					break;
			}
			sb.append(Lib_TTOut.KEY_TITLE_DELIMITER);
			sb.append(meta.getTitle());
			MOut.print(sb.toString());
		}
	}

}
