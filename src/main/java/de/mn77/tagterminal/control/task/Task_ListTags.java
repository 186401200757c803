/*
 * Collects the tag names of all stores into a set so that each name appears once, sorts them, and
 * prints one line per tag. A tag that has links from dsm.getTagLinks is formatted to the longest
 * tag's width and followed by " --> " and its comma-separated links. The result is a new empty
 * IdMap, which drops the current mapping.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.base.data.form.FormString;
import de.mn77.base.data.struct.I_List;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.tagterminal.util.Lib_TTOut;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

public class Task_ListTags extends A_Task {

	public Task_ListTags(final I_DataStoreManager dsm, final IdMap map, final String[] input) { super(dsm, map, input, 0, 0); }

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) {
		final HashSet<String> found = new HashSet<>();
		for(final Map.Entry<Integer, I_Store> store : dsm.getDataStoreMap().entrySet()) {
			final Collection<String> result = store.getValue().tags().getAllTags();
			// A store whose getAllTags returns null adds nothing.
			if(result != null) found.addAll(result);
		}

		final String[] tags = found.toArray(new String[found.size()]);
		final I_List<String> list = new SimpleList<>();
		list.addMore(tags);
		list.sort();

		// The longest tag's length is the width that linked tags are formatted to with
		// FormString.length. For example, with tags "a" and "music" the width is 5.
		int width = 0;
		for(final String l : list)
			if(l.length() > width) width = l.length();

		for(final String tag : list) {
			final Collection<String> l = dsm.getTagLinks(tag);
			final StringBuilder sb = new StringBuilder();
			sb.append("  ");
			// A tag without links is printed bare, without the width formatting.
			if(l.size() > 0) {
				final String tagW = FormString.length(width, tag, false);
				sb.append(tagW);
				sb.append(" --> ");
				boolean comma = false;
				for(final String s : l) {
					if(comma) sb.append(", ");
					sb.append(s);
					comma = true;
				}
			}
			else sb.append(tag);
			Lib_TTOut.printRaw(sb.toString());
		}
		return new IdMap();
	}
}
