/*
 * Owns the set of data stores, keyed by store ID as ItemAccess looks them up. It also provides the
 * default and write stores, the item task tool and links between pairs of tags.
 */
package de.mn77.tagterminal.data;

import de.mn77.tagterminal.data.store.I_Store;

import java.util.Collection;
import java.util.Map;

public interface I_DataStoreManager {
	public void connect() throws Exception;
	public void close();
	public I_Store getDefaultStore();
	public Map<Integer,I_Store> getDataStoreMap();
	public I_Store[] getDataStores();
	public boolean isSingleStore();
	public I_Store getWriteStore();
	public I_TaskTool tool();
	public void linkTags( String tagA, String tagB );
	public boolean unlinkTags( String tagA, String tagB );
	public Collection<String> getTagLinks( String tag );
	public boolean getExperimental();
}
