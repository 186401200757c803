package de.mn77.ext.db.util;

import de.mn77.base.error.Err;
import de.mn77.ext.db.constant.DBMS;

public class Lib_Sql {

	/**
	 * Get the Sql-Function or Expression, to get the last inserted Row ID:
	 */
	@SuppressWarnings("incomplete-switch")
	public static String fieldLastID(final DBMS dbms) {
		switch(dbms) {
			case HSQLDB: return "IDENTITY()";
			case MYSQL:
			case MARIADB: return "LAST_INSERT_ID()";
			case SQLITE3: return "LAST_INSERT_ROWID()";
			default: throw Err.todo();
		}
	}
}
