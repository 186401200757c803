/*
 * Picks the given store, or the manager's write store when none is given, and checks it with
 * Lib_Task.checkWrite. It then has dsm.tool() create a new item and adds it to that store.
 * Afterwards it asks on the console for tags and classifies the new page under each tag and under
 * each tag linked from it. The result is an IdMap holding only the new ID. If the store returns no
 * ID, a message is printed and null is returned.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.base.data.convert.ConvertString;
import de.mn77.base.error.Err;
import de.mn77.base.sys.MInput;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.I_ItemData;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.ItemAccess;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.tagterminal.exception.TagTerminalException;
import de.mn77.tagterminal.util.Lib_TTOut;
import de.mn77.tagterminal.util.Lib_Task;

import java.util.Collection;
import java.util.HashSet;

public class Task_New extends A_Task_Store {

	/**
	 * Handed unchanged to newItem.
	 */
	private final boolean gui;

	public Task_New(final I_DataStoreManager dsm, final String[] input, final boolean gui) {
		super(dsm, input);
		this.gui = gui;
	}

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final String[] args, final Integer storeID) {
		final I_Store store = storeID == null ? dsm.getWriteStore() : dsm.getDataStoreMap().get(storeID);
		Lib_Task.checkWrite(store);
		try {
			final I_ItemData newPage = dsm.tool().newItem(this.gui);
			final ItemID newID = store.pages().add(newPage);
			if(newID == null) {
				Lib_TTOut.print("The new page could not be created!");
				// Returns null here instead of an IdMap.
				return null;
			}

			Lib_TTOut.print("Which tags to use for the new page?");
			Lib_TTOut.echoIndent();

			// The input is split at spaces and commas into a HashSet, so a tag typed twice is
			// applied once. If the set is empty, no tag is applied.
			final String s = MInput.readStringDefault("");
			final HashSet<String> tags = ConvertString.toItemSet(new char[]{' ', ','}, s);
			if(tags.size() > 0) {
				final ItemAccess source = new ItemAccess(dsm, newID, newID.compute(), true);
				for(final String tag : tags) {
					source.getStore().tags().classify(source.getID(), tag);
					// Links are followed one level deep only: the links of a linked tag are not
					// fetched.
					final Collection<String> subTags = dsm.getTagLinks(tag);
					for(final String sub : subTags)
						source.getStore().tags().classify(source.getID(), sub);
				}
			}
			Lib_TTOut.print("New page saved with ID: " + newID.compute());
			return new IdMap(newID);
		}
		catch(final TagTerminalException e) {
			// TagTerminalException passes through unchanged, while every other exception goes to
			// Err.exit.
			throw e;
		}
		catch(final Exception e) {
			throw Err.exit(e);
		}
	}
}
