/*
 * Store backed by a directory of text files, one page per file. It allows writing but reports no
 * trash, tags or hits, and hands out a tags object that keeps none. connect builds both table
 * objects, so pages() and tags() give null until it has run; close has nothing to release.
 */
package de.mn77.xemy.data.store.wikidir;

import de.mn77.base.error.Err;
import de.mn77.base.sys.file.MDir;
import de.mn77.tagterminal.data.store.A_Store;
import de.mn77.tagterminal.data.store.I_Store_Item;
import de.mn77.tagterminal.data.store.I_Store_Tags;

public class Store_WikiDir extends A_Store {

	private Store_WikiDir_Pages tablePages;
	private Store_WikiDir_Tags  tableTags;


	/**
	 * @param loginData
	 *             0: Path to NoteDir
	 */
	public Store_WikiDir(final int storeID, final String[] loginData) {
		super(storeID, loginData);
	}


	@Override
	public boolean canWrite() {
		return true;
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
	protected void connect(final String[] login) throws Exception {
		// Exactly one login entry, the directory path, is accepted.
		Err.ifOutOfBounds(1, 1, login.length);
		final MDir directory = new MDir(login[0]);
		this.tablePages = new Store_WikiDir_Pages(this.getStoreID(), directory);
		this.tableTags = new Store_WikiDir_Tags();
	}

	@Override
	public void close() {}


	@Override
	public I_Store_Item pages() {
		return this.tablePages;
	}

	@Override
	public I_Store_Tags tags() {
		return this.tableTags;
	}


	@Override
	public String getType() {
		return "WikiDir";
	}

	@Override
	public String getInfo() {
		return this.loginData[0];
	}

}
