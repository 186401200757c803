/*
 * Lists the pages most recently changed, across all stores or within one. Each store is asked for
 * up to max entries ordered by change time. The entries are merged into one table with their
 * change dates, sorted newest first, and passed to the output library, which returns the IdMap
 * that becomes the new selection.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.base.data.struct.table.type.TypeTable2;
import de.mn77.base.data.type.datetime.I_DateTime;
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

public class Task_ListLast extends A_Task {

	public Task_ListLast(final I_DataStoreManager dsm, final IdMap map, final String[] input) {
		super(dsm, map, input, 0, 2);
	}

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) {
		Integer storeID = null;
		// With two arguments the first names the store and the second the count. For example, "2
		// 5" means store 2, five pages. A single argument is only the count.
		if(args.length == 2) storeID = Lib_Comply.checkStoreID(dsm, args[0]);

		int max = 10;
		// The count is always the last argument. Text that is not a number aborts the command
		// instead of falling back to 10.
		if(args.length >= 1) try {max = Integer.parseInt(args[args.length - 1]);}
		catch(final NumberFormatException nfe) {throw new TagTerminalException("Given argument is not a number: " + args[args.length - 1]);}

		final TypeTable2<ItemMetaData, I_DateTime> sum = new TypeTable2<>(ItemMetaData.class, I_DateTime.class);
		for(final Map.Entry<Integer, I_Store> store : dsm.getDataStoreMap().entrySet()) {
			if(storeID != null && !store.getKey().equals(storeID)) continue;
			// Each store returns up to max entries, so with three stores and max 10 the table can
			// hold 30 rows before output.
			final Collection<ItemMetaData> result = store.getValue().pages().requestMetaData(ITEM_META_TYPE.CHANGED, false, max);
			for(final ItemMetaData meta : result)
				sum.add(meta, meta.getChanged());
		}
		// Sorts by the second column, the date, newest first: the minus sign means descending.
		sum.sort(-2);

		// Only the metadata column is passed on, already in sorted order, together with max and
		// the CHANGED type.
		return Lib_TTOut.showResult(sum.getColumn0(), max, ITEM_META_TYPE.CHANGED);
	}

}
