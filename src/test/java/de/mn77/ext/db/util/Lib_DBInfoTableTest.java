/*
 * Tests the info table that records a version and a name in a database. It runs on SQLite, on a
 * MariaDB database made for the test, and on HSQLDB, where creating the table must fail. The first
 * two run the same sequence: create the table, then check the stored name against a current name
 * and a list of older ones.
 */
package de.mn77.ext.db.util;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.error.Err_Runtime;
import de.mn77.ext.db.TestDB;
import de.mn77.ext.db.login.Login_MariaDB;
import de.mn77.ext.db.login.Login_SQLite3;
import de.mn77.ext.db.sql.A_SqlDB;
import de.mn77.ext.db.sql.HSQLDB;
import de.mn77.ext.db.sql.MariaDB;
import de.mn77.ext.db.sql.SQLite3;

import org.junit.jupiter.api.Test;

class Lib_DBInfoTableTest {

	@Test
	void sqlite3() throws Exception {
		final SQLite3 db = new SQLite3();
		db.connect(new Login_SQLite3());
		try {
			this.iCreateAndCheck(db);
		}
		finally {
			db.close();
		}
	}

	@Test
	void mariadb() throws Exception {
		final MariaDB db = new MariaDB();
		// A fresh database with the suffix "dbinfo" is made for the test and dropped in finally.
		db.connect(Login_MariaDB.from(TestDB.create("dbinfo")));
		try {
			this.iCreateAndCheck(db);
		}
		finally {
			db.close();
			TestDB.drop("dbinfo");
		}
	}

	@Test
	void otherKindHasNoTable() throws Exception {
		final HSQLDB db = new HSQLDB();
		// HSQLDB gets a SQLite login; creating the table fails and leaves none behind.
		db.connect(new Login_SQLite3());
		try {
			assertThrows(Err_Runtime.class, () -> Lib_DBInfoTable.create(db, "x"));
			assertFalse(Lib_SqlDB.existTable(db, "dbinfo"));
		}
		finally {
			db.close();
		}
	}

	private void iCreateAndCheck(final A_SqlDB db) {
		assertFalse(Lib_SqlDB.existTable(db, "dbinfo"));
		Lib_DBInfoTable.create(db, "old");
		assertTrue(Lib_SqlDB.existTable(db, "dbinfo"));
		// Creating the table stores version "1" and the given name under keyid.
		assertEquals("1", db.queryString("SELECT value FROM dbinfo WHERE keyid='version'"));

		// The stored name "old" matches neither "new" nor any alternative, so the check fails and
		// keeps the name.
		assertFalse(Lib_DBInfoTable.checkIdent(db, "new", null));
		assertFalse(Lib_DBInfoTable.checkIdent(db, "new", new String[]{ "other" }));
		assertEquals("old", db.queryString("SELECT value FROM dbinfo WHERE keyid='name'"));
		// An old ident is renamed to the current one.
		assertTrue(Lib_DBInfoTable.checkIdent(db, "new", new String[]{ "other", "old" }));
		assertEquals("new", db.queryString("SELECT value FROM dbinfo WHERE keyid='name'"));
		// A table of an old version names the column 'ident'.
		db.exec("ALTER TABLE dbinfo RENAME COLUMN keyid TO ident");
		// The check still passes with the renamed column, and counting keyid afterwards shows the
		// column is named keyid again.
		assertTrue(Lib_DBInfoTable.checkIdent(db, "new", null));
		assertEquals(1, db.query_int("SELECT COUNT(keyid) FROM dbinfo WHERE value='new'"));
	}

}
