/*
 * Tag table for the demo store that supports no tag work: the per-page tag read and classify or
 * declassify calls go to Err.invalid, and the list of all tags is null.
 */
package de.mn77.xemy.data.store.demo;

import de.mn77.base.error.Err;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.store.I_Store_Tags;

import java.util.Collection;

public class Store_Demo_Tags implements I_Store_Tags {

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

	@Override
	public Collection<String> getAllTags() {
		return null;
	}

}
