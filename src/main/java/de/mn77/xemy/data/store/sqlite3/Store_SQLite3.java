/*
 * Opens an SQLite3 database, either from a file or in memory, and exposes its pages and tags
 * through two table objects that share the one connection. connect creates the schema on first use
 * and otherwise checks the database ident. Only after that does it build the table objects, so
 * pages() and tags() give null until connect has run.
 */
package de.mn77.xemy.data.store.sqlite3;

import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;
import de.mn77.ext.db.login.Login_SQLite3;
import de.mn77.ext.db.sql.SQLite3;
import de.mn77.ext.db.util.Lib_DBInfoTable;
import de.mn77.ext.db.util.Lib_SqlDB;
import de.mn77.tagterminal.data.store.A_Store;
import de.mn77.tagterminal.data.store.I_Store_Item;
import de.mn77.tagterminal.data.store.I_Store_Tags;
import de.mn77.xemy.data.store.Lib_Store;

public class Store_SQLite3 extends A_Store {

	private I_Store_Item tablePages;
	private I_Store_Tags tableTags;

	private SQLite3      db     = null;
	/**
	 * Set at construction, this decides both how connect reads the login array and what getInfo
	 * reports.
	 */
	private final boolean inMemory;

	private final static String MEMORY_IDENT = "Memory";


	/**
	 * @param loginData
	 *             0: filePath
	 */
	public Store_SQLite3(final int storeID, final String[] loginData, final boolean inMemory) {
		super(storeID, loginData);
		this.inMemory = inMemory;
	}

	@Override
	public boolean canWrite() {
		return true;
	}

	@Override
	public boolean canTrash() {
		return true;
	}

	@Override
	public boolean canTags() {
		return true;
	}

	@Override
	public boolean canHits() {
		return true;
	}


	@Override
	public String getType() {
		return "SQLite3";
	}

	@Override
	public String getInfo() {
		return this.inMemory
			? "Memory"
			: this.loginData[0];
	}


	@Override
	protected void connect(final String[] login) throws Exception {
		Login_SQLite3 dbLogin = null;
		String dbPath = null;

		// An in-memory store takes no login entries and a file store takes exactly one, the path.
		// Any other count is rejected by the Err checks before a connection is made.
		if(this.inMemory) {
			Err.ifNot(login.length, 0);
			dbPath = Store_SQLite3.MEMORY_IDENT;
			dbLogin = new Login_SQLite3();
		}
		else {
			Err.ifOutOfBounds(1, 1, login.length);
			dbPath = login[0];
			dbLogin = new Login_SQLite3(dbPath);
		}

		this.db = new SQLite3();
		this.db.connect(dbLogin, false);

		// The pages table serves as the marker: if it is missing, the database is treated as new
		// and the full schema is created.
		final boolean exist = Lib_SqlDB.existTable(this.db, "pages");

		if(!exist) {
			MOut.print("Initializing database: " + dbPath, "Please wait ...");
			// Any failure during creation is replaced by one message naming the path, so the cause
			// thrown by iCreate is not passed on.
			try { this.iCreate(); }
			catch(final Exception e) { throw new Exception("SQLite3-Database could not be created: " + dbPath); }
			MOut.print("SQLite3-Database initialized");
		}
		else {
			// An existing database must carry one of the accepted idents before it is updated. A
			// null from iUpdate means no update ran, and nothing is printed.
			if(!this.iCheckCorrectDB()) throw new Exception("Invalid database for this programm: " + dbPath);
			final Integer newVersion = this.iUpdate();
			if(newVersion != null)
				MOut.print("SQLite3-Database updated to version " + newVersion + ": " + dbPath);
		}

		// Tags are built first because the pages object receives the tags object along with the
		// shared connection.
		this.tableTags = new Store_SQLite3_Tags(this.db);
		this.tablePages = new Store_SQLite3_Pages(this.getStoreID(), this.db, this.tableTags);
	}

	@Override
	public void close() {
		this.db.close();
		this.db = null;
	}


	@Override
	public I_Store_Item pages() {
		return this.tablePages;
	}

	@Override
	public I_Store_Tags tags() {
		return this.tableTags;
	}

	private boolean iCheckCorrectDB() {
		// The old ident values are accepted too, so databases made under them stay usable.
		return Lib_DBInfoTable.checkIdent(this.db, Lib_Store.DB_IDENT, Lib_Store.DB_IDENT_OLD);
	}

	/**
	 * Writes the info table with the current ident, then the pages, tags and tag_page tables.
	 * tag_page holds one row per tag and page pair and its UNIQUE constraint forbids duplicates.
	 * ON DELETE RESTRICT refuses to delete a tag or page while a link row still points at it.
	 */
	private void iCreate() {
		Lib_DBInfoTable.create(this.db, Lib_Store.DB_IDENT);

		/* This will create a new SQLite3-Database: initial */
		String sql;

		/* Create Pages: */
		sql = "CREATE TABLE pages(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,created INTEGER NOT NULL,changed INTEGER NOT NULL,crypt INTEGER NOT NULL,trash INTEGER NOT NULL,hits INTEGER NOT NULL,title VARCHAR(255) NOT NULL,text TEXT NOT NULL,linestyles TEXT NOT NULL,textstyles TEXT NOT NULL)";
		this.db.exec(sql);

		/* Create Tags: */
		sql = "CREATE TABLE tags(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,name VARCHAR(32) NOT NULL,uses INTEGER NOT NULL)";
		this.db.exec(sql);
		this.db.exec("CREATE INDEX i_name ON tags (name)");

		/* Create intermediate-Table: */
		sql = "CREATE TABLE tag_page(tag_id INTEGER NOT NULL REFERENCES tags(id) ON DELETE RESTRICT,page_id INTEGER NOT NULL REFERENCES pages(id) ON DELETE RESTRICT,UNIQUE(tag_id,page_id))";
		this.db.exec(sql);
	}

	/**
	 * @return the new database version, or null if nothing was updated
	 */
	private Integer iUpdate() {
		return null;
	}

}
