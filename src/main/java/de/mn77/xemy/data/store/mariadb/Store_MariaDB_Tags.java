/*
 * Keeps page-tag links in MariaDB: tag_page holds one row per link and tags holds each name with a
 * uses counter. classify and declassify change the link and the counter together, and declassify
 * deletes a tag row once its counter reaches zero, so getAllTags() lists tags still in use. Names
 * are turned into ids by iFetchTagID, which creates a missing tag only when asked to.
 */
package de.mn77.xemy.data.store.mariadb;

import de.mn77.base.data.form.FormString;
import de.mn77.base.data.util.Lib_Array;
import de.mn77.ext.db.sql.MariaDB;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.store.I_Store_Tags;
import de.mn77.tagterminal.exception.TagTerminalException;

import java.util.Collection;

public class Store_MariaDB_Tags implements I_Store_Tags {

	private final MariaDB db;


	public Store_MariaDB_Tags(final MariaDB db) {
		this.db = db;
	}

	@Override
	public String[] getAllTags(final ItemID id) {
		return Lib_Store_MariaDB.tags(this.db, id);
	}

	@Override
	public void declassify(final ItemID id, final String tag) {
		// With add false an unknown tag throws TagTerminalException instead of being created.
		final String tagID = this.iFetchTagID(tag, false);

		String sql = "DELETE FROM tag_page WHERE tag_id=" + tagID + " AND page_id=" + id.internalID;
		// The counter drops only when a link row was deleted, so unlinking a tag twice changes nothing.
		if(this.db.update(sql) == 0) return;

		sql = "UPDATE tags SET uses=uses-1 WHERE id = " + tagID;
		this.db.update(sql);

		sql = "SELECT uses FROM tags WHERE id = " + tagID;
		// A tag on one page has uses 1; unlinking it brings the count to 0 and the tag row is
		// deleted.
		final int uses = this.db.query_int(sql);
		if(uses == 0) {
			sql = "DELETE FROM tags WHERE id=" + tagID;
			this.db.update(sql);
		}
	}

	@Override
	public void classify(final ItemID id, final String tag) {
		// A page already linked to the tag is left as it is, so uses rises only for a new link.
		if(Lib_Array.contains(this.getAllTags(id), tag)) return;
		// A missing tag is created with uses 0, which the increment below raises to 1.
		final String tagID = this.iFetchTagID(tag, true);

		String sql = "INSERT INTO tag_page (tag_id,page_id) VALUES (" + tagID + "," + id.internalID + ")";
		this.db.update(sql);

		sql = "UPDATE tags SET uses=uses+1 WHERE id = " + tagID;
		this.db.update(sql);
	}

	/**
	 * Returns the id as a string for direct use in SQL; with add true an unknown name is inserted
	 * with uses 0 and its id is read back by a second lookup by name.
	 */
	private String iFetchTagID(final String tag, final boolean add) {
		String sql = "SELECT id FROM tags WHERE name = " + FormString.quoteForSQL(tag);
		String tagID = this.db.queryString(sql);
		if(tagID == null) {
			if(!add) throw new TagTerminalException("Unknown tag: " + tag);
			sql = "INSERT INTO tags (name,uses) VALUES (" + FormString.quoteForSQL(tag) + ",0)";
			this.db.update(sql);
			sql = "SELECT id FROM tags WHERE name = " + FormString.quoteForSQL(tag);
			tagID = this.db.queryString(sql);
		}
		return tagID;
	}

	@Override
	public Collection<String> getAllTags() {
		final String sql = "SELECT name FROM tags WHERE uses > 0 ORDER BY name";
		return this.db.queryColumn(sql);
	}
}
