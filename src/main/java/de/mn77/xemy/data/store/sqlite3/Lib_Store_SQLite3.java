/*
 * Reads the tag names linked to one page by joining tags with the tag_page link table, most-used
 * first by the uses counter, and returns them as an array.
 */
package de.mn77.xemy.data.store.sqlite3;

import de.mn77.ext.db.sql.SQLite3;
import de.mn77.tagterminal.data.container.ItemID;

import java.util.List;

public class Lib_Store_SQLite3 {

	public static String[] tags(final SQLite3 db, final ItemID id) {
		final String sql = new StringBuilder()
			.append("SELECT t.name FROM tags AS t JOIN tag_page AS tp ON tp.tag_id=t.id WHERE tp.page_id=")
			.append(id.internalID)
			.append(" ORDER BY uses DESC")
			.toString();

		final List<String> result = db.queryColumn(sql);
		return result.toArray(new String[result.size()]);
	}

}
