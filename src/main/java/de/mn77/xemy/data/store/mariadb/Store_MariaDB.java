/*
 * Page store backed by a MariaDB database. connect opens the connection, then either builds the
 * schema when no pages table exists or checks the stored identifier and runs the update step, and
 * only after that creates the tag and page tables over the shared connection. Until connect has
 * run, pages() and tags() return null, and close drops the connection reference.
 */
package de.mn77.xemy.data.store.mariadb;

import de.mn77.base.error.Err_DataBase;
import de.mn77.base.sys.MOut;
import de.mn77.ext.db.login.Login_MariaDB;
import de.mn77.ext.db.sql.MariaDB;
import de.mn77.ext.db.util.Lib_DBInfoTable;
import de.mn77.ext.db.util.Lib_SqlDB;
import de.mn77.tagterminal.data.store.A_Store;
import de.mn77.tagterminal.data.store.I_Store_Item;
import de.mn77.tagterminal.data.store.I_Store_Tags;
import de.mn77.xemy.data.store.Lib_Store;

public class Store_MariaDB extends A_Store {

	private I_Store_Item tablePages;
	private I_Store_Tags tableTags;

	/**
	 * Set by connect and cleared by close; both table objects work through this connection.
	 */
	private MariaDB      db = null;


	public Store_MariaDB(final int storeID, final String[] loginData) {
		super(storeID, loginData);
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
		return "MariaDB";
	}

	@Override
	public String getInfo() {
		// Joins entries 0 and 3 of the login data with a colon.
		return new StringBuilder().append(this.loginData[0]).append(':').append(this.loginData[3]).toString();
	}


	@Override
	protected void connect(final String[] login) throws Exception {
		this.db = new MariaDB();

		final Login_MariaDB dbLogin = Login_MariaDB.from(login);
		this.db.connect(dbLogin, false);

		// A missing pages table is taken to mean an empty database that needs the full schema.
		final boolean exist = Lib_SqlDB.existTable(this.db, "pages");
		if(!exist) {
			MOut.print("Initializing database: "+dbLogin, "Please wait ...");
			try {
				this.iCreate();
			}
			catch(final Exception e) {
				throw new Err_DataBase(e, "Database could not be created", dbLogin);
			}
			MOut.print("Database initialized");
		}
		else {
			// An existing database must carry the current identifier or an older one from
			// Lib_Store, otherwise connecting fails.
			if(!this.iCheckCorrectDB())
				throw new Err_DataBase("Invalid database for this programm: "+dbLogin);
			// iUpdate returns null, so no update message is printed.
			final Integer newVersion = this.iUpdate();
			if(newVersion != null)
				MOut.print("Database updated to version "+newVersion+": "+dbLogin);
		}

		// TABELLEN AUS DER DATENBANK WÄHLEN
		this.tableTags = new Store_MariaDB_Tags(this.db);
		// Tags are built first because the page table receives the tag table.
		this.tablePages = new Store_MariaDB_Pages(this.getStoreID(), this.db, this.tableTags);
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
		return Lib_DBInfoTable.checkIdent(this.db, Lib_Store.DB_IDENT, Lib_Store.DB_IDENT_OLD);
	}

	private void iCreate() {
		// The info table with the identifier is written first, so later connects pass the
		// identifier check.
		Lib_DBInfoTable.create(this.db, Lib_Store.DB_IDENT);

		// PAGES-TABELLE
		String sql = "";
		sql += "CREATE TABLE ";
		sql += "pages";
		sql += '(';
		sql += "id INTEGER NOT NULL AUTO_INCREMENT,";
		sql += "created BIGINT NOT NULL,";
		sql += "changed BIGINT NOT NULL,";
		sql += "crypt INTEGER NOT NULL,";
		sql += "trash INTEGER NOT NULL,";
		sql += "hits INTEGER NOT NULL,";
		sql += "title VARCHAR(255) NOT NULL,";
		sql += "text MEDIUMTEXT NOT NULL,";
		sql += "linestyles MEDIUMTEXT NOT NULL,";
		sql += "textstyles MEDIUMTEXT NOT NULL,";
		sql += "PRIMARY KEY(id)";
		sql += ')';
		this.db.exec(sql);

		sql = "";
		sql += "CREATE INDEX ";
		sql += "i_title";
		sql += " ON ";
		sql += "pages";
		sql += " (";
		sql += "title";
		sql += ')';
		this.db.exec(sql);

		// TAGS-TABELLE
		sql = "";
		sql += "CREATE TABLE ";
		sql += "tags";
		sql += '(';
		sql += "id INTEGER NOT NULL AUTO_INCREMENT,";
		sql += "name VARCHAR(32) NOT NULL,";
		sql += "uses INTEGER NOT NULL,";
		sql += "PRIMARY KEY(id)";
		sql += ')';
		this.db.exec(sql);

		sql = "";
		sql += "CREATE INDEX ";
		sql += "i_name";
		sql += " ON ";
		sql += "tags";
		sql += " (";
		sql += "name";
		sql += ')';
		this.db.exec(sql);

		// PAGE_TAG-VERKNÜPFUNGS TABELLE
		sql = "";
		// tag_page is created last because its foreign keys reference pages and tags; RESTRICT
		// blocks deleting a page or tag that still has links, and UNIQUE stops one tag from being
		// attached twice to the same page.
		sql += "CREATE TABLE ";
		sql += "tag_page";
		sql += '(';
		sql += "tag_id INTEGER NOT NULL,";
		sql += "page_id INTEGER NOT NULL,";
		sql += "FOREIGN KEY (tag_id) REFERENCES tags(id) ON DELETE RESTRICT,";
		sql += "FOREIGN KEY (page_id) REFERENCES pages(id) ON DELETE RESTRICT,";
		sql += "UNIQUE(tag_id,page_id)";
		sql += ')';
		this.db.exec(sql);
	}

	private Integer iUpdate() {
		return null;
	}

}
