/*
 * In-memory demo store that reports every capability as unavailable and serves a fixed page table
 * and a tag table that rejects use. connect only sets a flag, close clears it, and pages() and
 * tags() check that flag, so connect must run before either accessor.
 */
package de.mn77.xemy.data.store.demo;

import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;
import de.mn77.tagterminal.data.store.A_Store;
import de.mn77.tagterminal.data.store.I_Store_Item;
import de.mn77.tagterminal.data.store.I_Store_Tags;

public class Store_Demo extends A_Store {

	private final I_Store_Item tablePages;
	private final I_Store_Tags tableTags;

	private boolean connected = false;


	public Store_Demo(final int storeID) {
		// No login data is passed, since connect ignores it.
		super(storeID, null);
		this.tablePages = new Store_Demo_Pages(storeID);
		this.tableTags = new Store_Demo_Tags();
	}

	@Override
	public boolean canWrite() {
		return false;
	}

	@Override
	public boolean canTrash() {
		return false;
	}

	@Override
	public boolean canTags() {
		return false;
	}

	@Override
	public boolean canHits() {
		return false;
	}

	@Override
	public String getType() {
		return "Demo";
	}

	@Override
	public String getInfo() {
		return "";
	}

	@Override
	protected void connect(final String[] login) throws Exception {
		// A second connect without a close in between throws Err_Runtime.
		if(this.connected)
			throw new Err_Runtime("Already connected!");
		this.connected = true;
	}

	@Override
	public void close() {
		this.connected = false;
	}

	@Override
	public I_Store_Item pages() {
		// Access before connect is rejected.
		if(!this.connected)
			Err.invalid();
		return this.tablePages;
	}

	@Override
	public I_Store_Tags tags() {
		if(!this.connected)
			Err.invalid();
		return this.tableTags;
	}

}
