/*
 * Reads a Java properties file into up to nine numbered stores and a few display, editor and flag
 * settings, and hands them out through getters. The constructor only works out where the file
 * lives, and read() must run before any getter returns configured values, because read() fills the
 * store map and sets defaultID. read() writes a starter file when none exists, sends store keys to
 * iStore and checks other values with iCheck. It rejects unknown keys, bad values and a config
 * without stores with Err_Xemy. getWriteStore relies on defaultID being a key of the store map,
 * which read() makes sure of.
 */
package de.mn77.xemy.config;

import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.MOut;
import de.mn77.base.sys.file.SysDir;
import de.mn77.lib.config.PropertiesFile;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.xemy.data.PageOutput;
import de.mn77.xemy.data.store.demo.Store_Demo;
import de.mn77.xemy.data.store.mariadb.Store_MariaDB;
import de.mn77.xemy.data.store.sqlite3.Store_SQLite3;
import de.mn77.xemy.data.store.wikidir.Store_WikiDir;
import de.mn77.xemy.error.Err_Xemy;
import de.mn77.xemy.util.Lib_External;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * The config file of Xemy, a Java properties file. Keys: store.1 to store.9 (TYPE or
 * TYPE:ARG,ARG,...), default, show.format, show.viewer, edit.editor, edit.editorx, experimental.
 */
public class XemyConfig {

	private static final String CONFIG_DIR = "xemy";

	private final File                     file;
	/**
	 * A TreeMap keeps the IDs sorted, so firstKey() is the lowest ID and getStores() returns the
	 * stores in ID order.
	 */
	private final TreeMap<Integer, I_Store> stores       = new TreeMap<>();
	/**
	 * Stays 0 until read() runs; no store can have ID 0, because the key pattern only allows the
	 * digits 1 to 9.
	 */
	private int                            defaultID    = 0;
	private String                         showFormat   = "default";
	private String                         showViewer   = "default";
	private String                         editEditor   = "default";
	private String                         editEditorX  = "default";
	private boolean                        experimental = false;


	/**
	 * @param configName
	 *            A file in the config folder of Xemy, or an absolute path
	 */
	public XemyConfig(final String configName) throws Err_FileSys {
		final File f = new File(configName);
		// A relative name is placed in the user config folder "xemy", so "work.conf" becomes a
		// file in that folder, while "/tmp/x.conf" is used as it is.
		this.file = f.isAbsolute()
			? f
			: SysDir.userConfig(XemyConfig.CONFIG_DIR).fileMay(configName).getFile();
	}


	/**
	 * A missing file is written first, with one SQLite3 store in the config folder.
	 */
	public void read() throws Err_FileSys {
		final PropertiesFile props = new PropertiesFile("Xemy configuration", this.file);
		if(!this.file.exists()) {
			// The starter database file sits in the same folder as the config file and is named
			// xemy.db.
			props.setString("store.1", "sqlite3:" + new File(this.file.getParentFile(), "xemy.db").getAbsolutePath());
			props.setString("default", "1");
			props.write();
			MOut.print("New config file written: " + this.file.getAbsolutePath());
		}
		props.read(true);

		String defaultStore = null;
		for(final String key : props.getAllKeys()) {
			final String value = props.getString(key);
			// Exactly one digit from 1 to 9 is allowed, so "store.0" or "store.10" fall through to
			// the switch and fail there as unknown keys.
			if(key.matches("store\\.[1-9]")) {
				// charAt(6) is the digit after "store.", so "store.3" gives '3' - '0' = 3.
				final int id = key.charAt(6) - '0';
				this.stores.put(id, this.iStore(id, key, value));
			}
			else
				switch(key) {
					// The default is only kept here and checked after the loop, because it can
					// only be checked once every store ID is known.
					case "default" -> defaultStore = value;
					case "show.format" -> this.showFormat = this.iCheck(key, value, PageOutput.FORMATS);
					case "show.viewer" -> this.showViewer = this.iCheck(key, value, PageOutput.VIEWERS);
					case "edit.editor" -> this.editEditor = this.iCheck(key, value, Lib_External.EDITORS);
					case "edit.editorx" -> this.editEditorX = this.iCheck(key, value, Lib_External.XEDITORS);
					// Only the exact strings "true" and "false" pass; "TRUE" is rejected.
					case "experimental" -> this.experimental = this.iCheck(key, value, "true", "false").equals("true");
					default -> throw new Err_Xemy("Unknown key in config file " + this.file + ": " + key);
				}
		}

		if(this.stores.isEmpty())
			throw new Err_Xemy("No store in config file: " + this.file);
		// Without a default key the lowest ID wins: with store.2 and store.5, the default is 2.
		if(defaultStore == null)
			this.defaultID = this.stores.firstKey();
		else {
			// The allowed values are the configured IDs as strings, so default=4 with only stores
			// 1 and 2 fails with "allowed: 1, 2".
			final String[] ids = new String[this.stores.size()];
			int i = 0;
			for(final Integer id : this.stores.keySet())
				ids[i++] = "" + id;
			// parseInt cannot fail here, because iCheck only lets through one of the ID strings
			// built above.
			this.defaultID = Integer.parseInt(this.iCheck("default", defaultStore, ids));
		}
	}

	public I_Store[] getStores() {
		return this.stores.values().toArray(new I_Store[0]);
	}

	public Map<Integer, I_Store> getStoreMap() {
		// The live map is returned, so changes made through it also change what getStores and
		// getWriteStore see.
		return this.stores;
	}

	/**
	 * @param orDefault
	 *            false: the default store, only if it can write, else null; true: the default
	 *            store
	 */
	public I_Store getWriteStore(final boolean orDefault) {
		final I_Store store = this.stores.get(this.defaultID);
		// With orDefault true the default store is returned even when it cannot write.
		return orDefault || store.canWrite() ? store : null;
	}

	public String getShowFormat() {
		return this.showFormat;
	}

	public String getShowViewer() {
		return this.showViewer;
	}

	public String getEditEditor() {
		return this.editEditor;
	}

	public String getEditEditorX() {
		return this.editEditorX;
	}

	public boolean getExperimental() {
		return this.experimental;
	}


	// --- Intern ---

	private String iCheck(final String key, final String value, final String... allowed) {
		// The match is exact and case sensitive.
		if(Arrays.asList(allowed).contains(value)) return value;
		throw this.iInvalid(key, value, "allowed: " + String.join(", ", allowed));
	}

	private Err_Xemy iInvalid(final String key, final String value, final String hint) {
		return new Err_Xemy("Invalid value in config file " + this.file + ": " + key + "=" + value + " (" + hint + ")");
	}

	/**
	 * TYPE is matched without case: sqlite3:FILE, sqlite3 (in memory), wikidir:DIR, demo,
	 * mariadb:HOST,USER,PASSWORD,DATABASE[,PORT]
	 */
	private I_Store iStore(final int id, final String key, final String value) {
		final int colon = value.indexOf(':');
		// Only the type is lowercased and the arguments keep their case: "SQLite3:/tmp/A.db" gives
		// the type sqlite3 and the argument "/tmp/A.db".
		final String type = (colon < 0 ? value : value.substring(0, colon)).toLowerCase();
		// split drops trailing empty strings, so "mariadb:h,u,p,d," yields four arguments, while
		// "sqlite3:" yields one empty argument.
		final String[] args = colon < 0 ? new String[0] : value.substring(colon + 1).split(",");

		switch(type) {
			case "sqlite3":
				// The third argument is true only when no file is given, which the javadoc
				// describes as an in-memory store.
				if(args.length <= 1) return new Store_SQLite3(id, args, args.length == 0);
				break;
			case "wikidir":
				if(args.length == 1) return new Store_WikiDir(id, args);
				break;
			case "demo":
				if(args.length == 0) return new Store_Demo(id);
				break;
			case "mariadb":
				if(args.length == 4 || args.length == 5) return new Store_MariaDB(id, args);
				break;
		}
		// Reached for an unknown type and for any type with the wrong number of arguments.
		throw this.iInvalid(key, value, "sqlite3:FILE, sqlite3, wikidir:DIR, demo or mariadb:HOST,USER,PASSWORD,DATABASE[,PORT]");
	}

}
