/*
 * Gathers the items with the most hits from every store, or from one given store, and skips stores
 * that cannot record hits. The rows from all stores go into one table, which is sorted by hits.
 * The item column and the count are then passed to Lib_TTOut.showResult, whose IdMap becomes the
 * result.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.base.data.struct.table.type.TypeTable2;
import de.mn77.tagterminal.data.ITEM_META_TYPE;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.ItemMetaData;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.tagterminal.exception.TagTerminalException;
import de.mn77.tagterminal.util.Lib_Comply;
import de.mn77.tagterminal.util.Lib_TTOut;

import java.util.Collection;
import java.util.Map;

/**
 * Lists the most popular hits
 */
public class Task_ListTop extends A_Task {

	/**
	 * exec handles zero, one or two arguments: nothing, a count, or a store ID followed by a
	 * count.
	 */
	public Task_ListTop(final I_DataStoreManager dsm, final IdMap map, final String[] input) { super(dsm, map, input, 0, 2); }

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) {
		Integer storeID = null;
		// Only with two arguments is the first one read as a store ID and checked by Lib_Comply.
		// For example, "3 20" limits the listing to store 3 with a count of 20, while "20" covers
		// all stores.
		if(args.length == 2) storeID = Lib_Comply.checkStoreID(dsm, args[0]);

		int top = 10;
		// The count is always the last argument and defaults to 10 when no argument is given.
		if(args.length >= 1) try {
			top = Integer.parseInt(args[args.length - 1]);
		}
		catch(final NumberFormatException nfe) {
			throw new TagTerminalException("Given argument is not a number: " + args[args.length - 1]);
		}

		final TypeTable2<ItemMetaData, Integer> sum = new TypeTable2<>(ItemMetaData.class, Integer.class);
		for(final Map.Entry<Integer, I_Store> store : dsm.getDataStoreMap().entrySet()) {
			if(storeID != null && !store.getKey().equals(storeID)) continue;
			// Each store supplies up to top items, so the merged table can hold top times the
			// number of stores rows, and top is passed on to showResult along with them.
			final Collection<ItemMetaData> result = store.getValue().pages().requestMetaData(ITEM_META_TYPE.HITS, false, top);
			if(!store.getValue().canHits()) continue;
			for(final ItemMetaData meta : result)
				sum.add(meta, meta.getHits());
		}
		// -2 sorts by the second column, the hit count. The minus sign means descending
		// order, highest hits first.
		sum.sort(-2);
		return Lib_TTOut.showResult(sum.getColumn0(), top, ITEM_META_TYPE.HITS);
	}
}
