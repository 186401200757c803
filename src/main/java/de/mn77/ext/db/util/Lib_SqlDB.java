package de.mn77.ext.db.util;

import de.mn77.base.data.form.FormString;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;
import de.mn77.ext.db.sql.I_SqlDB;

public class Lib_SqlDB {

	/**
	 * Check if a table exists in a database.
	 * This method is database-independent but not very efficient.
	 * Does only SELECT queries, so does not change the database.
	 */
	public static boolean existTable(final I_SqlDB sqlDB, final String tableName) {
		Err.ifNull(tableName);
		// COUNT(*) is valid in every dialect, and the name goes through
		// FormString.toSQL_Identifier first.
		final String sql = "SELECT COUNT(*) FROM " + FormString.toSQL_Identifier(tableName);
		try {
			// Any Err_Runtime from this query counts as "table does not exist", so every failing
			// query yields false.
			sqlDB.query_int(sql);
			return true;
		}catch(final Err_Runtime e) {
			return false;
		}

	}

}
