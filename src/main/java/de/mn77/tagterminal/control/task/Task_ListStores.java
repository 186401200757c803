/*
 * Lists every store in the manager's data store map as one table row and prints the table through
 * a TableStyler. Each row holds the store's ID, type and info, then X or - for write, trash, tag
 * and hit support and for being the default store. The ID map passed in is returned as it is, so
 * the current mapping survives the listing.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.base.data.constant.ALIGN;
import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.base.data.tablestyle.TableStyler;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.tagterminal.util.Lib_TTOut;

import java.util.Map;

public class Task_ListStores extends A_Task {

	public Task_ListStores(final I_DataStoreManager dsm, final IdMap map, final String[] input) { super(dsm, map, input, 0, 0); }

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) {
		final ArrayTable<String> table = new ArrayTable<>(8);
		table.addRow("ID", "Type", "Info", "Write", "Trash", "Tag", "Hit", "Default");
		// -1 stays when the manager has no default store, so no row gets an X under Default,
		// unless a store itself reports -1 as its ID.
		int defaultStoreID = -1;
		final I_Store defaultStore = dsm.getDefaultStore();
		if(defaultStore != null) defaultStoreID = defaultStore.getStoreID();
		for(final Map.Entry<Integer, I_Store> store : dsm.getDataStoreMap().entrySet()) {
			// The values must keep the order of the eight header cells above, since each row is
			// matched to the header by position.
			final String[] row = new String[]{
				store.getKey() + "",
				store.getValue().getType(),
				store.getValue().getInfo(),
				store.getValue().canWrite() ? "X" : "-",
				store.getValue().canTrash() ? "X" : "-",
				store.getValue().canTags() ? "X" : "-",
				store.getValue().canHits() ? "X" : "-",
				store.getValue().getStoreID() == defaultStoreID ? "X" : "-"};
			table.add(row);
		}
		final TableStyler styler = new TableStyler();
		styler.colLineStyleDefault('|');
		styler.setIndent(2);
		styler.rowLineStyles("=");
		styler.alignDefault(ALIGN.LEFT);
		// Only these five columns are centered; every other column keeps the left alignment set
		// just above.
		styler.alignColumn(3, ALIGN.CENTER);
		styler.alignColumn(4, ALIGN.CENTER);
		styler.alignColumn(5, ALIGN.CENTER);
		styler.alignColumn(6, ALIGN.CENTER);
		styler.alignColumn(7, ALIGN.CENTER);
		Lib_TTOut.printRaw(styler.compute(table));
		return idMap;
	}
}
