/*
 * Creates and checks a small key-value table named dbinfo that stores a database's identifier
 * under the key 'name' and a version under 'version'. create builds the table with MariaDB or
 * SQLite3 SQL and seeds both rows. checkIdent first renames older identifier columns to keyid. It
 * then compares the stored name with the expected identifier, and accepts and rewrites a listed
 * old identifier.
 */
package de.mn77.ext.db.util;

import de.mn77.base.error.Err;
import de.mn77.base.error.Err_DataBase;
import de.mn77.base.sys.MOut;
import de.mn77.ext.db.sql.A_SqlDB;
import de.mn77.ext.db.sql.MariaDB;
import de.mn77.ext.db.sql.SQLite3;

/**
 * Functions for the "dbinfo" - table (db internal usage)
 */
public class Lib_DBInfoTable {

	/**
	 * Newly create a "dbinfo" - table:
	 */
	public static void create(final A_SqlDB sqldb, final String dbIdent) {
		String createTable = null;
		if( sqldb instanceof MariaDB )
			createTable = "CREATE TABLE dbinfo(id INTEGER NOT NULL AUTO_INCREMENT,keyid VARCHAR(16) NOT NULL,value VARCHAR(256) NOT NULL,PRIMARY KEY(id))";
		else if( sqldb instanceof SQLite3 )
			createTable = "CREATE TABLE dbinfo(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,keyid VARCHAR(16) NOT NULL UNIQUE,value VARCHAR(256) NOT NULL)";
		else
			Err.invalid(sqldb.getClass().getSimpleName());
		sqldb.exec(createTable);
		sqldb.exec("INSERT INTO dbinfo (keyid,value) VALUES ('name','" + dbIdent + "')");
		sqldb.exec("INSERT INTO dbinfo (keyid,value) VALUES ('version', 1)");
	}

	/**
	 * Check whether the "dbinfo" - table exists and that it contains the correct database identifier. If possible, update an old identifier.
	 */
	public static boolean checkIdent(final A_SqlDB sqldb, final String dbIdent, final String[] dbIdentOld) throws Err_DataBase {

		// Try to update the column name:
		try {
			// The SELECT is a probe: it throws when there is no column named key, so the rename
			// only runs on tables that still use that name, and every failure is swallowed.
			sqldb.queryString("SELECT key FROM dbinfo");
			sqldb.exec("ALTER TABLE dbinfo RENAME COLUMN key TO keyid");
			MOut.dev("dbinfo updated");
		}catch(final Throwable t) {}
		try {
			// Second probe, for tables whose key column is still called ident.
			sqldb.queryString("SELECT ident FROM dbinfo");
			sqldb.exec("ALTER TABLE dbinfo RENAME COLUMN ident TO keyid");
			MOut.dev("dbinfo updated");
		}catch(final Throwable t) {}

		try {
			final String curIdent = sqldb.queryString("SELECT value FROM dbinfo WHERE keyid='name'");

			if(curIdent.equals(dbIdent))
				return true;

			// An identifier listed in dbIdentOld counts as a match, while a null array means no
			// old identifier is accepted.
			boolean isOld = false;
			if(dbIdentOld != null)
				for(final String s : dbIdentOld)
					if(curIdent.equals(s)) {
						isOld = true;
						break;
					}
			if(!isOld)
				return false;

			// Stores the current identifier so later checks match directly, e.g. stored 'a' with
			// dbIdentOld {"a"} and dbIdent 'b' leaves 'b' stored and returns true.
			sqldb.update("UPDATE dbinfo SET value='" + dbIdent + "' WHERE keyid='name'");
			return true;
		}catch(final Err_DataBase e) {
			throw e;
		}catch(final Exception e) {
			throw new Err_DataBase(e);
		}
	}

}
