package de.mn77.tagterminal.control.task;

import de.mn77.base.data.util.Lib_Array;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.Sys;
import de.mn77.base.sys.file.MDir;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.I_ItemData;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.ItemAccess;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.tagterminal.exception.TagTerminalException;
import de.mn77.tagterminal.util.ARG_TYPE;
import de.mn77.tagterminal.util.Lib_Comply;
import de.mn77.tagterminal.util.Lib_Task;

import java.util.Collection;
import java.util.Map;

public class Task_Export extends A_Task_Item {

	public Task_Export(final I_DataStoreManager dsm, final IdMap map, final String[] input) {
		super(dsm, map, input, 1, null, false);
	}

	//Check the Arguments:
	//	- First: Tag or Nr or none
	//	- Last:  Destination-Dir or none

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) {
		String destDir = null;
		String[] ids = args;
		// A last key or absolute ID is a page, while a single argument is never a directory.
		if(ids.length>=2 && !Lib_Task.isItemID(ids[ids.length - 1])) { // Last argument not a number, means, not a page, so its a directory
			destDir = ids[ids.length - 1];
			ids = Lib_Array.cutLeft(ids, ids.length - 1);
		}

		//	Total usable directory
		final MDir dir;
		// Without a destination the current working directory is used; an invalid destination
		// aborts before anything is exported.
		try {dir = destDir != null ? new MDir(destDir, true) : new MDir(Sys.getCurrentDir());}
		catch(final Err_FileSys e) {throw new TagTerminalException(e.getMessage());} // destDir is invalid

		String lastMId = null;
		//	Export pages
		for(String id : ids) {
			id = id.trim();
			final ARG_TYPE type = Lib_Task.identify(id);

			if(type == ARG_TYPE.STORE) {
				final Integer storeID = Lib_Comply.checkStoreID(dsm, id);
				final I_Store store = dsm.getDataStoreMap().get(storeID);
				// Exports every page of the store, with no check for the trash.
				final Collection<I_ItemData> allPages = store.pages().getAllItems();
				for(final I_ItemData page : allPages)
					dsm.tool().export(dir, page);
				continue;
			}
			if(type == ARG_TYPE.ITEM) {
				final ItemAccess source = new ItemAccess(dsm, idMap, id, false);
				final I_ItemData page = source.getStore().pages().getItem(source.getID(), true);
				dsm.tool().export(dir, page);
				// As in delete, only a single page argument becomes the current item.
				if(ids.length == 1) lastMId = id;
				continue;
			}

			if(type == ARG_TYPE.TAG) {
				final String tag = id.toLowerCase();
				Lib_Comply.checkTag(tag);

				final String[] search = new String[]{tag};

				for(final Map.Entry<Integer, I_Store> store : dsm.getDataStoreMap().entrySet()) {
					if(!store.getValue().canTags()) continue;
					final Collection<SearchResultItem> searchResult = store.getValue().pages().searchTags(search, false); // exactMatch ist bei Tags sinnlos, weil sie vorher getrimmt und lowercase wurden

					for(final SearchResultItem page : searchResult) {
						final I_ItemData dataPage = store.getValue().pages().getItem(page.getID(), false);
						// Pages with the tag are exported from all stores that support tags,
						// trashed ones included.
						dsm.tool().export(dir, dataPage);
					}
				}
				continue;
			}
		}
		return new IdMap(idMap, lastMId);
	}

}
