/*
 * Imports files as new pages into one store. That store is the one named by an optional leading
 * digit, or else the default write store. Each remaining argument is a file pattern, searched for
 * in the directory it names or in the current directory. Each match is converted by the data store
 * manager's import tool and added to the store. Only an import that adds exactly one page returns
 * its new ID.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.base.data.filter.FilterString;
import de.mn77.base.data.util.Lib_Array;
import de.mn77.base.error.Err;
import de.mn77.base.sys.Sys;
import de.mn77.base.sys.file.Lib_FileSys;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.I_ItemData;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.tagterminal.util.Lib_Comply;
import de.mn77.tagterminal.util.Lib_TTOut;
import de.mn77.tagterminal.util.Lib_Task;

import java.io.File;
import java.nio.file.DirectoryStream;
import java.nio.file.Path;

public class Task_Import extends A_Task {

	public Task_Import(final I_DataStoreManager dsm, final IdMap map, final String[] input) {
		super(dsm, map, input, 1, null);
	}

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) {
		Integer storeID = null;
		String[] files = null;

		// A single leading digit selects the target store
		if(args.length >= 2 && args[0].length() == 1 && args[0].matches("[1-9]")) {
			storeID = Lib_Comply.checkStoreID(dsm, args[0]);
			files = Lib_Array.cutFrom(args, 1);
		}
		else
			files = args;

		// The write check runs on whichever store is chosen. For example, "3 a.txt" targets store
		// 3, and "a.txt" alone targets the write store.
		final I_Store store = storeID == null ? dsm.getWriteStore() : dsm.getDataStoreMap().get(storeID);

		Lib_Task.checkWrite(store);

		//	Import all files
		ItemID resultID = null;
		int index = 0;
		try {
			for(String filePattern : files) {
				File base = null;
				// For an absolute pattern, the leading part returned by FilterString.till becomes
				// the search directory. What is left after that part's length becomes the pattern
				// searched within it.
				if(filePattern.startsWith("/")) {
					final String path = FilterString.till("/", true, filePattern);
					base = new File(path);
					filePattern = FilterString.cut(filePattern, path.length(), false);
				}
				else
					base = new File(Sys.getCurrentDir());

				try(final DirectoryStream<Path> paths = Lib_FileSys.searchFiles(base, filePattern)) {
					for(final Path path : paths) {
						final File curFile = path.toFile();
						final I_ItemData sNew = dsm.tool().importItem(curFile);
						final ItemID newID = store.pages().add(sNew);
						// A null ID from add means the page was not created. That is reported, but
						// the loop goes on with the next file.
						if(newID != null)
							Lib_TTOut.print("New page saved with ID: " + newID.compute());
						else
							Lib_TTOut.print("The new page could not be created!");
						// The first match sets the ID and every later match resets it to null. For
						// example, one file gives its ID, and three files give null.
						resultID = index == 0 ? newID : null;

						index++;
					}
				}
			}
		}
		catch(final Exception e) {throw Err.exit(e);}
		return new IdMap(resultID);
	}

}
