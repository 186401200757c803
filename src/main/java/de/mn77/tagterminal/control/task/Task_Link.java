/*
 * Links a base tag to a target tag and tags existing pages to match. After the link is recorded,
 * each tag-capable store is searched for pages carrying the base tag. Each such page is classified
 * with the target tag and with every tag the manager reports as linked to the target. The number
 * of pages touched is printed, and the incoming IdMap is returned as it was.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.base.data.convert.ConvertSequence;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.tagterminal.util.Lib_Comply;
import de.mn77.tagterminal.util.Lib_TTOut;

import java.util.Collection;
import java.util.Map;

public class Task_Link extends A_Task {

	public Task_Link(final I_DataStoreManager dsm, final IdMap map, final String[] input) {
		super(dsm, map, input, 2, 2);
	}

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) {
		final String tagBase = args[0];
		final String tagTarget = args[1];
		Lib_Comply.checkTag(tagBase);
		Lib_Comply.checkTag(tagTarget);

		dsm.linkTags(tagBase, tagTarget);
		// The linked tags are read after linkTags runs, so they reflect the link just made.
		final Collection<String> tagsToLink = dsm.getTagLinks(tagTarget); // Tags, die relevant sind, um Seiten mit ZielTag zu verschneiden
		final String[] search = new String[]{tagBase};
		int counter = 0;
		for(final Map.Entry<Integer, I_Store> store : dsm.getDataStoreMap().entrySet()) {
			if(!store.getValue().canTags()) continue;
			final Collection<SearchResultItem> result = store.getValue().pages().searchTags(search, true); // Nur Seiten, die den Argument-Tag haben

			// The null check allows for stores whose search returns no collection at all.
			if(result != null) for(final SearchResultItem item : result) {
				// The counter counts matches per store, so a page found in two stores is counted
				// twice.
				counter++;
				store.getValue().tags().classify(item.getID(), tagTarget);
				for(final String tag : tagsToLink)
					store.getValue().tags().classify(item.getID(), tag); // Gefundene Seiten werden auf Tags geprueft und klassifiziert
			}
		}
		Lib_TTOut.print("Linked: " + tagBase + " --> " + tagTarget + ", " + ConvertSequence.toString(", ", tagsToLink));
		Lib_TTOut.print("Pages updated: " + counter);
		return idMap;
	}

}
