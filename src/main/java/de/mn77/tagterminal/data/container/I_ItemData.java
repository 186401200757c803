/*
 * Read view of an item's ID, title, timestamps, hit count, trash flag and tags, plus isNewItem and
 * describe.
 */
package de.mn77.tagterminal.data.container;

import de.mn77.base.data.type.datetime.I_DateTime;

public interface I_ItemData {
	public boolean isNewItem();
	public void describe();


	public ItemID getID();
	public String getTitle();
	public I_DateTime getChanged();
	public I_DateTime getCreated();
	public int getHits();
	public boolean getTrash();
	public String[] getTags();
}
