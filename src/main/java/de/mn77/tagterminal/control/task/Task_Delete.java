/*
 * Carries out the delete command for each argument in turn, picking the path from what
 * Lib_Task.identify makes of it. A store argument wipes every page in that store, trash included,
 * after a typed confirmation. A page argument moves the page to the trash, or deletes it for good
 * if it is already there or the store has no trash. A tag argument moves every untrashed page with
 * that tag, in every store that supports tags, to the trash. A refused confirmation throws, which
 * stops the remaining arguments, but the ones before it have already been applied.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.base.sys.MInput;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.I_ItemData;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.ItemAccess;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.tagterminal.exception.TagTerminalException;
import de.mn77.tagterminal.util.ARG_TYPE;
import de.mn77.tagterminal.util.Lib_Comply;
import de.mn77.tagterminal.util.Lib_TTOut;
import de.mn77.tagterminal.util.Lib_Task;

import java.util.Collection;
import java.util.Map;

public class Task_Delete extends A_Task_Item {

	public Task_Delete(final I_DataStoreManager dsm, final IdMap map, final String[] input) {
		super(dsm, map, input, 1, null, false);
	}

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, IdMap idMap, final String[] args) {
		// Stays null unless the command names exactly one page, so only a single-page delete hands
		// a key on to the returned IdMap.
		String resultMId = null;

		for(String id : args) {
			id = id.trim();
			final ARG_TYPE type = Lib_Task.identify(id);

			if(type == ARG_TYPE.STORE) {
				final Integer storeID = Lib_Comply.checkStoreID(dsm, id);
				final I_Store store = dsm.getDataStoreMap().get(storeID);
				Lib_Task.checkWrite(store);
				Lib_TTOut.print("Do you really want to DELETE ALL PAGES from getStore() " + storeID + ", including trash?!");
				Lib_TTOut.print("If this is what you want, please type uppercase 'yes':");
				Lib_TTOut.echoIndent();
				// Only the exact text "YES" confirms, after trimming. For example, "yes" or plain
				// Enter (default "no") aborts.
				final String s = MInput.readStringDefault("no").trim();
				if(!s.equals("YES"))
					throw new TagTerminalException("Action aborted!");
				store.pages().deleteAll();
				Lib_TTOut.print("All pages from getStore() " + storeID + " deleted!");
				continue;
			}
			if(type == ARG_TYPE.ITEM) {
				final ItemAccess source = new ItemAccess(dsm, idMap, id, true);
				// With a single argument this key is returned, even though the page itself may be
				// gone afterwards.
				if(args.length == 1)
					resultMId = id;
				// Pages already in the trash get deleted for good
				boolean deleteIt = source.getStore().pages().isInTrash(source.getID());
				// This prompt is reached only for pages outside the trash in stores without a
				// trash; otherwise there would be no way to remove them.
				if(!deleteIt && !source.getStore().canTrash()) {
					Lib_TTOut.print("This getStore() has no trash! Delete " + source.getID().compute() + " directly? (y/N)");
					final String s = MInput.readStringDefault("n");
					// The input is not trimmed and is compared in lowercase, so "y" and "Y"
					// confirm, while " y" or the default "n" abort.
					if(!s.toLowerCase().equals("y"))
						throw new TagTerminalException("Action aborted!");
					deleteIt = true;
				}
				if(deleteIt) {
					source.getStore().pages().delete(source.getID());
					Lib_TTOut.print("Page deleted: " + source.getID().compute());
				}
				else {
					source.getStore().pages().moveToTrash(source.getID());
					Lib_TTOut.print("Page moved to trash: " + source.getID().compute());
				}
				continue;
			}

			if(type == ARG_TYPE.TAG) {
				// The tag is lowercased before the check and the search, so "Work" and "work"
				// select the same pages.
				final String tag = id.toLowerCase();
				Lib_Comply.checkTag(tag);

				final String[] search = new String[]{tag};
				Lib_TTOut.print("Do you really want to DELETE ALL PAGES with tag '" + tag + "'? (y/N)");
				Lib_TTOut.echoIndent();
				final String s = MInput.readStringDefault("no").trim();
				// Any trimmed answer starting with lowercase "y" confirms, for example "y" or
				// "yes". "Y" and the default "no" abort. Despite the prompt's wording, this path
				// only moves pages to the trash.
				if(!s.startsWith("y"))
					throw new TagTerminalException("Action aborted!");

				for(final Map.Entry<Integer, I_Store> store : dsm.getDataStoreMap().entrySet()) {
					if(!store.getValue().canTags()) continue;
					final Collection<SearchResultItem> searchResult = store.getValue().pages().searchTags(search, false); // exactMatch ist bei Tags sinnlos, weil sie vorher getrimmt und lowercase wurden

					for(final SearchResultItem page : searchResult) {
						final I_ItemData dataPage = store.getValue().pages().getItem(page.getID(), false);
						// Pages already in the trash are skipped, so running the command twice
						// leaves them there rather than deleting them.
						if(!dataPage.getTrash()) {
							store.getValue().pages().moveToTrash(page.getID());
							Lib_TTOut.print("Page " + page.getID().compute() + " moved to trash.");
						}
					}
				}
				continue;
			}
		}
		return new IdMap(idMap, resultMId);
	}

}
