/*
 * Attaches and removes tags on single items, and lists the tags of one item or all tags.
 */
package de.mn77.tagterminal.data.store;

import de.mn77.tagterminal.data.container.ItemID;

import java.util.Collection;

public interface I_Store_Tags {

	public void classify( ItemID pageID, String tag );
	public void declassify( ItemID pageID, String tag );

	public String[] getAllTags( ItemID pageID );
	public Collection<String> getAllTags();

}
