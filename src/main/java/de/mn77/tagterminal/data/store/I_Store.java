package de.mn77.tagterminal.data.store;

/**
 * One data store: its abilities, its pages and its tags.
 */
public interface I_Store {
	public void connect() throws Exception;
	public void close();
	public int getStoreID();

	/**
	 * These flags tell what the store supports; XemyConfig.getWriteStore only hands out a store
	 * that cannot write when orDefault is true.
	 */
	public boolean canWrite();
	public boolean canTrash();
	public boolean canTags();
	public boolean canHits();

	public String getType();
	public String getInfo();

	/**
	 * Raw type, so that every store's pages take any I_ItemData. Its search(words, or, onlyTitle)
	 * finds the pages that hold all words, or any word when 'or' is true.
	 */
	public I_Store_Item pages();
	public I_Store_Tags tags();
}
