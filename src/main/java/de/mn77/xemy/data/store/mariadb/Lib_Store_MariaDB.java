/*
 * Loads one page's tag names by joining tags with tag_page on the page's internal ID, most used
 * tags first, and returns them as an array.
 */
package de.mn77.xemy.data.store.mariadb;

import de.mn77.ext.db.sql.MariaDB;
import de.mn77.tagterminal.data.container.ItemID;

import java.util.List;

public class Lib_Store_MariaDB {

	public static String[] tags(final MariaDB db, final ItemID id) {
		String sql = "SELECT t.name FROM tags AS t JOIN tag_page AS tp ON tp.tag_id=t.id WHERE tp.page_id=";
		sql += id.internalID;
		sql += " ORDER BY uses DESC";
		final List<String> result = db.queryColumn(sql);
		return result.toArray(new String[result.size()]);
	}

}
