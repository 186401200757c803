/*
 * SQLite access that opens the login's database name as a file, or an in-memory database when the
 * name is null or empty; column titles are not read.
 */
package de.mn77.ext.db.sql;

import de.mn77.ext.db.constant.DBMS;
import de.mn77.ext.db.login.I_JDBC_Login;

public class SQLite3 extends A_SqlDB {

	@Override
	public DBMS getDBMS() { return DBMS.SQLITE3; }

	@Override
	protected boolean canTitles() { return false; }

	@Override
	protected String jdbc( final I_JDBC_Login login ) {
		final String fileName = login.getDatabase();
		if(fileName == null || fileName.length() == 0)
			return "jdbc:sqlite::memory:";
		return "jdbc:sqlite:" + fileName;
	}

}
