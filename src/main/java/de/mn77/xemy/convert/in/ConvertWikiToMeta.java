/*
 * Builds search-result and metadata containers from wiki text. Both convert overloads take the
 * title from the first line beginning with '=', and fall back to alternateTitle only when no such
 * line exists.
 */
package de.mn77.xemy.convert.in;

import de.mn77.base.data.convert.ConvertString;
import de.mn77.base.data.filter.FilterString;
import de.mn77.base.data.type.datetime.I_DateTime;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.container.ItemMetaData;
import de.mn77.tagterminal.data.container.SearchResultItem;

public class ConvertWikiToMeta {

	public static SearchResultItem convert(final ItemID id, final String wiki, final String alternateTitle) {
		final String title = ConvertWikiToMeta.iTitle(wiki, alternateTitle);
		return new SearchResultItem(id, title);
	}


	public static ItemMetaData convert(final ItemID id, final String wiki, final String alternateTitle, final int hits, final I_DateTime created, final I_DateTime changed, final boolean trash) {
		final String title = ConvertWikiToMeta.iTitle(wiki, alternateTitle);
		return new ItemMetaData(id, title, hits, created, changed, trash, null);
	}


	/**
	 * "== Notes ==" is trimmed on both ends of '=', spaces and tabs to "Notes". A bare "===" line
	 * yields an empty title, not the fallback.
	 */
	private static String iTitle(final String wiki, final String alternateTitle) {
		for(final String line : ConvertString.toLines(wiki))
			if(line.startsWith("="))
				return FilterString.trim(line, new char[] { '=', ' ', '\t' }, true, true);
		return alternateTitle;
	}

}
