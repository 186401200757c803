/*
 * Tag store that holds no tags: listing all tags gives null, asking for one page's tags throws,
 * and classify and declassify only call Err.invalid.
 */
package de.mn77.xemy.data.store.wikidir;

import de.mn77.base.error.Err;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.store.I_Store_Tags;

import java.util.Collection;

public class Store_WikiDir_Tags implements I_Store_Tags {

	@Override
	public Collection<String> getAllTags() {
		return null;
	}

	@Override
	public String[] getAllTags(final ItemID pageID) {
		throw Err.invalid();
	}

	@Override
	public void declassify(final ItemID pageID, final String tag) {
		Err.invalid();
	}

	@Override
	public void classify(final ItemID pageID, final String tag) {
		Err.invalid();
	}

}
