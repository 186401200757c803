/*
 * Holds the program's connection state. connect reads the named XemyConfig, connects every store
 * it lists, and then loads the tag links; until then config is null, and the store getters throw
 * "Not connected!". close closes all stores and writes the tag links back. The remaining getters
 * pass configuration settings through, or forward tag-link calls to TagLinks, and the manager owns
 * one PageTaskTool that keeps a reference back to it.
 */
package de.mn77.xemy.data;

import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.error.Err_Runtime;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.I_TaskTool;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.xemy.config.TagLinks;
import de.mn77.xemy.config.XemyConfig;

import java.util.Collection;
import java.util.Map;

public class DataStoreManager implements I_DataStoreManager {

	private final I_TaskTool tool;
	private XemyConfig        config   = null;
	private final String      configName;
	private TagLinks          tagLinks = null;


	public DataStoreManager(final String configName) {
		this.configName = configName;
		// The tool is handed this manager so it can later read viewer, format and editor settings,
		// which are only available after connect.
		this.tool = new PageTaskTool(this);
	}

	@Override
	public void connect() throws Exception {
		// A non-null config is the "connected" marker, so a second connect is refused.
		if(this.config != null) throw new Err_Runtime("Allready connected!");
		this.config = new XemyConfig(this.configName);
		this.config.read();
		for(final I_Store store : this.config.getStores())
			store.connect();

		this.tagLinks = new TagLinks();
		this.tagLinks.read();
	}

	@Override
	public I_Store[] getDataStores() {
		if(this.config == null) throw new Err_Runtime("Not connected!");
		return this.config.getStores();
	}

	@Override
	public Map<Integer, I_Store> getDataStoreMap() {
		if(this.config == null) throw new Err_Runtime("Not connected!");
		return this.config.getStoreMap();
	}

	@Override
	public I_Store getWriteStore() {
		if(this.config == null) throw new Err_Runtime("Not connected!");
		return this.config.getWriteStore(false);
	}

	@Override
	public I_Store getDefaultStore() {
		// Unlike the other store getters, this one returns null instead of throwing when not
		// connected.
		if(this.config == null) return null;
		return this.config.getWriteStore(true);
	}

	@Override
	public void close() {
		// Goes through getDataStores, so calling close before connect throws "Not connected!".
		for(final I_Store store : this.getDataStores())
			store.close();
		try {
			// A file error while saving tag links is only shown, so close still returns normally.
			this.tagLinks.write();
		} catch(final Err_FileSys e) {
			Err.show(e);
		}
	}

	@Override
	public boolean isSingleStore() {
		// True only for exactly one store; zero or several stores give false.
		if(this.getDataStoreMap().size() == 1) return true;
		return false;
	}

	public String getShowFormat() {
		// This getter and the settings getters below do not check the connection; they need
		// connect to have run first.
		return this.config.getShowFormat();
	}

	public String getShowViewer() {
		return this.config.getShowViewer();
	}

	public String getEditEditor() {
		return this.config.getEditEditor();
	}

	public String getEditEditorX() {
		return this.config.getEditEditorX();
	}

	@Override
	public boolean getExperimental() {
		return this.config.getExperimental();
	}

	// TAGLINKS

	@Override
	public Collection<String> getTagLinks(final String tag) {
		return this.tagLinks.linkedWith(tag);
	}

	@Override
	public void linkTags(final String base, final String target) {
		try {
			this.tagLinks.link(base, target);
		} catch(final Err_FileSys e) {
			Err.show(e);
		}
	}

	@Override
	public boolean unlinkTags(final String base, final String target) {
		try {
			// A file error is shown and reported as false, the same result as a failed unlink.
			return this.tagLinks.unlink(base, target);
		} catch(final Err_FileSys e) {
			Err.show(e);
			return false;
		}
	}


	@Override
	public I_TaskTool tool() {
		return this.tool;
	}
}
