/*
 * Resolves the single argument to a page through ItemAccess and reads it without counting a hit.
 * The page's metadata is printed as indented "Name: value" lines. A null filter prints every field
 * including the ID; otherwise only the field matching the META_TYPE is printed. Rows are gathered
 * in a two-column ArrayTable first and then joined into one string, which is printed in one call.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.base.data.convert.ConvertArray;
import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.base.data.util.Lib_String;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.I_ItemData;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.ItemAccess;
import de.mn77.tagterminal.util.Lib_TTOut;

public class Task_MetaInfo extends A_Task_Item {

	/**
	 * Null selects every field. Any other value picks the single matching row.
	 */
	private final META_TYPE filter;

	public Task_MetaInfo(final I_DataStoreManager dsm, final IdMap map, final String[] args, final META_TYPE filter) {
		// exec reads only args[0], matching the single argument this passes.
		super(dsm, map, args, 1, 1, false);
		this.filter = filter;
	}

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) {
		final ItemAccess source = new ItemAccess(dsm, idMap, args[0], false);
		final I_ItemData page = source.getStore().pages().getItem(source.getID(), false);
		final ArrayTable<String> tab = new ArrayTable<>(2);

		// The ID row appears only when no filter is set.
		if(this.filter == null) tab.addRow("ID", page.getID().compute());
		if(this.filter == null || this.filter == META_TYPE.TITLE) tab.addRow("Title", page.getTitle());
		if(this.filter == null || this.filter == META_TYPE.HITS) tab.addRow("Hits", page.getHits() + "");
		if(this.filter == null || this.filter == META_TYPE.CREATED) tab.addRow("Created", page.getCreated().toString());
		if(this.filter == null || this.filter == META_TYPE.CHANGED) tab.addRow("Changed", page.getChanged().toString());
		if(this.filter == null || this.filter == META_TYPE.TAGS) tab.addRow("Tags", ConvertArray.toString(", ", page.getTags()));
		if(this.filter == null || this.filter == META_TYPE.TRASH) tab.addRow("Trash", ConvertArray.toString(", ", page.getTrash()));

		final StringBuilder sb = new StringBuilder();
		for(final String[] row : tab) {
			// A newline goes only between rows, so the output has no trailing newline.
			if(sb.length() > 0) sb.append('\n');
			sb.append("  ");
			sb.append(row[0]);
			sb.append(":");
			// Pads after the colon so that all values start in the same column: each label plus
			// its colon and spaces takes 9 characters. For example, "Tags" gets 4 spaces and
			// "Created" or "Changed" gets 1. Since "Created" and "Changed" are the longest labels
			// at 7 characters, the count is never negative.
			sb.append(Lib_String.sequence(' ', 8 - row[0].length()));
			sb.append(row[1]);
		}
		Lib_TTOut.printRaw(sb.toString());
		// Keeps the current mapping and passes the used ID on, so the page becomes the
		// current selection.
		return new IdMap(idMap, args[0]);
	}
}
