/*
 * Keeps tag assignments for pages in SQLite3. classify links a tag to a page and raises the tag's
 * uses counter; declassify removes the link, lowers the counter and deletes the tag once it
 * reaches zero. Both resolve the tag name to its row id through iFetchTagID, which escapes quotes
 * and creates unknown tags only when asked. The uses counter thus follows the number of link rows
 * per tag.
 */
package de.mn77.xemy.data.store.sqlite3;

import de.mn77.ext.db.sql.SQLite3;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.store.I_Store_Tags;
import de.mn77.tagterminal.exception.TagTerminalException;

import java.util.Collection;

public class Store_SQLite3_Tags implements I_Store_Tags {

	private final SQLite3 db;


	public Store_SQLite3_Tags(final SQLite3 db) {
		this.db = db;
	}


	@Override
	public String[] getAllTags(final ItemID id) {
		return Lib_Store_SQLite3.tags(this.db, id);
	}

	@Override
	public void declassify(final ItemID id, final String tag) {

		/* Check existing Tag-ID: */
		String tagID = this.iFetchTagID(tag, false);

		/* Remove page <-> Tag */
		String sql = new StringBuilder().append("DELETE FROM tag_page WHERE tag_id=").append(tagID).append(" AND page_id=").append(id.internalID).toString();
		// The counter drops only when a link row was deleted, so unlinking a tag twice changes nothing.
		if(this.db.update(sql) == 0) return;

		/* Reduce counter: */
		sql = new StringBuilder().append("UPDATE tags SET uses=uses-1 WHERE id = ").append(tagID).toString();
		this.db.update(sql);

		/* Fetch counter: */
		sql = new StringBuilder().append("SELECT uses FROM tags WHERE id = ").append(tagID).toString();
		// Example: a tag linked to one page drops from 1 to 0 here and its row is deleted below,
		// so the name listing no longer shows it.
		final int uses = this.db.query_int(sql);

		/* Remove empty Tag: */
		if(uses == 0) {
			sql = new StringBuilder().append("DELETE FROM tags WHERE id=").append(tagID).toString();
			this.db.update(sql);
		}
	}

	@Override
	public void classify(final ItemID id, final String tag) {

		/* Check existing-/get Tag-ID: */
		final String tagID = this.iFetchTagID(tag, true);

		String sqlSelect = new StringBuilder().append("SELECT COUNT(tag_id) FROM tag_page WHERE tag_id=").append(tagID).append(" AND page_id=").append(id.internalID).toString();
		// Classifying a page that already carries the tag changes nothing, so the counter rises
		// once per link.
		final boolean exists = this.db.query_int(sqlSelect) > 0;

		if(!exists) {
			/* Create page <-> Tag-Relation: */
			String sql = new StringBuilder().append("INSERT INTO tag_page (tag_id,page_id) VALUES (").append(tagID).append(",").append(id.internalID).append(")").toString();
			this.db.update(sql);

			/* Increase counter: */
			sql = new StringBuilder().append("UPDATE tags SET uses=uses+1 WHERE id = ").append(tagID).toString();
			this.db.update(sql);
		}

	}

	private String iFetchTagID(final String tag, final boolean add) {
		final String escaped = this.iEscape(tag);
		String sql = new StringBuilder().append("SELECT id FROM tags WHERE name = '").append(escaped).append("'").toString();
		String tagID = this.db.queryString(sql);

		// A new tag starts with uses 0 and the caller raises it when it adds the first link. The
		// id is read back by name after the insert.
		if(tagID == null) {
			if(!add) throw new TagTerminalException("Unknown tag: " + tag);
			/* Create new Tag-ID: */
			sql = new StringBuilder().append("INSERT INTO tags (name,uses) VALUES ('").append(escaped).append("',0)").toString();
			this.db.update(sql);
			/* Fetch ID: */
			sql = new StringBuilder().append("SELECT id FROM tags WHERE name = '").append(escaped).append("'").toString();
			tagID = this.db.queryString(sql);
		}

		return tagID;
	}

	/** Doubles single quotes so the value can be used inside an SQL string literal. */
	private String iEscape(final String s) {
		return s == null ? null : s.replace("'", "''");
	}


	@Override
	public Collection<String> getAllTags() {
		final String sql = "SELECT name FROM tags WHERE uses > 0 ORDER BY name";
		return this.db.queryColumn(sql);
	}

}
