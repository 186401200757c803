/*
 * Stores pages in a MariaDB pages table by building SQL strings and turning result rows into
 * PageData, SearchResultItem and ItemMetaData objects. Tag links go through the I_Store_Tags given
 * to the constructor: add and delete call it, so the tag store's counters follow page changes.
 * Timestamps are kept as whole seconds and turned back into milliseconds when rows are read. The
 * column order of the field lists decides which array index each converter reads. The trash flag
 * hides pages from searches and metadata listings without removing their rows.
 */
package de.mn77.xemy.data.store.mariadb;

import de.mn77.base.data.convert.ConvertSequence;
import de.mn77.base.data.form.FormString;
import de.mn77.base.data.struct.table.ArrayTable;
import de.mn77.base.data.type.datetime.MDateTime;
import de.mn77.base.error.Err_Runtime;
import de.mn77.ext.db.sql.MariaDB;
import de.mn77.ext.db.util.Lib_Sql;
import de.mn77.tagterminal.data.ITEM_META_TYPE;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.container.ItemMetaData;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.data.store.I_Store_Item;
import de.mn77.tagterminal.data.store.I_Store_Tags;
import de.mn77.xemy.data.container.PageData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Store_MariaDB_Pages implements I_Store_Item<PageData> {

	/**
	 * The column order fixes the indexes iConvert reads: 0 id, 1 created, 2 changed, 3 crypt, 4
	 * trash, 5 hits, 6 title, 7 text, 8 linestyles, 9 textstyles.
	 */
	private static final String		fields				= "id,created,changed,crypt,trash,hits,title,text,linestyles,textstyles";
	/**
	 * The same columns as fields but without id, which the database assigns on insert.
	 */
	private static final String		fields_add			= "created,changed,crypt,trash,hits,title,text,linestyles,textstyles";
	/**
	 * iConvertSearch reads index 0 as the id and index 1 as the title; search, isIdValid and
	 * getSize also take column names from positions 0 and 1 of this list.
	 */
	private static final String		fields_search		= "id,title,hits";
	/**
	 * A prefix of fields, so iConvertMeta can use the same indexes as iConvert for these columns.
	 */
	private static final String		fields_meta			= "id,created,changed,crypt,trash,hits,title";

	/**
	 * Orders titles without regard to case; it is appended to search and trash queries.
	 */
	private static final String		db_table_order		= " ORDER BY UPPER(title)";

	private final MariaDB			db;
	/**
	 * Combined with each row id into the ItemID values this store returns.
	 */
	private final int				storeID;
	private final I_Store_Tags	tags;


	public Store_MariaDB_Pages(final int storeID, final MariaDB db, final I_Store_Tags tags) {
		this.storeID = storeID;
		this.db = db;
		this.tags = tags;
	}

	@Override
	public ItemID add(final PageData page) {
		final StringBuilder sb = new StringBuilder();
		sb.append("INSERT INTO pages (");
		sb.append(Store_MariaDB_Pages.fields_add);
		sb.append(") VALUES (");
		// Milliseconds are divided by 1000, so a created time of 1500 ms is stored as 1 and
		// sub-second precision is lost.
		sb.append(page.getCreated().getValueMilliSeconds() / 1000);
		sb.append(",");
		sb.append(page.getChanged().getValueMilliSeconds() / 1000);
		sb.append(",");
		sb.append(page.crypt);
		sb.append(",");
		sb.append(page.getTrash());
		sb.append(",");
		sb.append(page.getHits());
		sb.append(",");
		sb.append(FormString.quoteForSQL(page.getTitle()));
		sb.append(",");
		sb.append(FormString.quoteForSQL(page.text));
		sb.append(",");
		sb.append(FormString.quoteForSQL(page.lineStyles));
		sb.append(",");
		sb.append(FormString.quoteForSQL(page.textStyles));
		sb.append(")");
		// Exactly one inserted row is required; any other count throws before tags are touched.
		final int changed = this.db.update(sb.toString());
		if(changed != 1) throw new Err_Runtime("Page could not be saved!");

		// The new id is read back with the DBMS-specific last-id expression from Lib_Sql, because
		// linking tags needs the page's ItemID.
		final int id = this.db.query_int("SELECT " + Lib_Sql.fieldLastID(this.db.getDBMS()) + " FROM pages");
		final ItemID pid = new ItemID(this.storeID, id);
		// A null tag array adds no tags.
		if(page.getTags() != null) for(final String tag : page.getTags())
			this.tags.classify(pid, tag);
		return pid;
	}

	@Override
	public List<PageData> getAllItems() {
		final List<PageData> result = new ArrayList<>();
		final ArrayTable<String> tab = this.db.queryTable("SELECT " + Store_MariaDB_Pages.fields + " FROM pages");
		for(final String[] row : tab)
			result.add(this.iConvert(row));
		return result;
	}

	@Override
	public PageData getItem(final ItemID id, final boolean count) {
		// When count is true the hit counter is raised before the read, so the returned page
		// already includes this visit.
		if(count) this.iClick(id);
		final List<String> row = this.db.queryRow("SELECT " + Store_MariaDB_Pages.fields + " FROM pages WHERE id=" + id.internalID);
		return this.iConvert(row.toArray(new String[row.size()]));
	}

	@Override
	public boolean isIdValid(final ItemID id) {
		// Existence is checked by selecting only the id column and testing for an empty result.
		return !this.db.queryEmpty("SELECT " + Store_MariaDB_Pages.fields_search.split(",")[0] + " FROM pages WHERE " + Store_MariaDB_Pages.fields_search.split(",")[0] + "=" + id.internalID);
	}

	@Override
	public int getSize(final boolean trash) {
		// With trash true it counts trashed pages, with false all others.
		return this.db.query_int("SELECT COUNT(" + fields_search.split(",")[0] + ") FROM pages WHERE trash=" + trash);
	}

	@Override
	public List<SearchResultItem> search(final String[] search, final boolean or, final boolean onlyTitle) {
		final List<SearchResultItem> result = new ArrayList<>();
		String sql = "SELECT " + Store_MariaDB_Pages.fields_search + " FROM pages WHERE trash=FALSE";

		// With a null or empty array only the trash filter applies, so every non-trashed page is
		// returned in title order.
		if(search != null && search.length > 0) if(or) {
			// OR mode puts all terms in one bracketed group so the ORs don't escape the trash
			// condition; for ["a","b"] with onlyTitle this gives trash=FALSE AND ( LOWER(title)
			// LIKE '%a%' OR LOWER(title) LIKE '%b%' ).
			sql += " AND (";
			for(int i = 0; i < search.length; i++) {
				String term = search[i];
				if(i > 0) sql += " OR";
				// The term is lower-cased and wrapped in % so LIKE matches it anywhere in the
				// lower-cased column.
				term = FormString.quoteForSQL('%' + term.toLowerCase() + '%');
				// Text is searched only where crypt=FALSE, so encrypted pages can match by title
				// alone.
				if(onlyTitle)
					sql += " LOWER(" + fields_search.split(",")[1] + ") LIKE " + term;
				else
					sql += " LOWER(" + fields_search.split(",")[1] + ") LIKE " + term + " OR (crypt=FALSE AND LOWER(text) LIKE " + term + " )";
			}
			sql += " )";
		}
		else
			for(String term : search) {
				// AND mode adds one condition per term; the title-or-text alternative is bracketed
				// so every term must match in the title or the text.
				sql += " AND";
				term = FormString.quoteForSQL('%' + term.toLowerCase() + '%');
				if(onlyTitle)
					sql += " LOWER(" + Store_MariaDB_Pages.fields_search.split(",")[1] + ") LIKE " + term;
				else
					sql += " (LOWER(" + Store_MariaDB_Pages.fields_search.split(",")[1] + ") LIKE " + term + " OR (crypt=FALSE AND LOWER(text) LIKE " + term + " ))";
			}

		sql += db_table_order;
		final ArrayTable<String> tab = this.db.queryTable(sql);
		for(final String[] row : tab)
			result.add(this.iConvertSearch(row));

		return result;
	}

	@Override
	public List<SearchResultItem> searchAll() {
		final List<SearchResultItem> result = new ArrayList<>();
		// Unlike search, no ordering is applied.
		final ArrayTable<String> tab = this.db.queryTable("SELECT " + Store_MariaDB_Pages.fields_search + " FROM pages WHERE trash=FALSE");
		for(final String[] row : tab)
			result.add(this.iConvertSearch(row));
		return result;
	}

	@Override
	public List<ItemMetaData> getAllMetaData() {
		final List<ItemMetaData> result = new ArrayList<>();
		final ArrayTable<String> tab = this.db.queryTable("SELECT " + Store_MariaDB_Pages.fields_meta + " FROM pages WHERE trash=FALSE");
		for(final String[] row : tab)
			result.add(this.iConvertMeta(row));
		return result;
	}

	@Override
	public Collection<ItemMetaData> requestMetaData(final ITEM_META_TYPE sort, final boolean asc, final int requestedAmount) {
		final List<ItemMetaData> result = new ArrayList<>();
		final StringBuilder sql = new StringBuilder();
		sql.append("SELECT ");
		sql.append(Store_MariaDB_Pages.fields_meta);
		sql.append(" FROM pages");
		sql.append(" WHERE trash=FALSE");
		sql.append(" ORDER BY ");
		// Any sort type other than CHANGED or CREATED orders by hits.
		switch (sort) {
			case CHANGED:
				sql.append("changed");
				break;
			case CREATED:
				sql.append("created");
				break;
			default:
				sql.append("hits");
		}
		sql.append(asc ? " ASC" : " DESC");
		sql.append(" LIMIT ");
		sql.append(requestedAmount);
		final ArrayTable<String> tab = this.db.queryTable(sql.toString());
		for(final String[] row : tab)
			result.add(this.iConvertMeta(row));
		return result;
	}

	/**
	 * AND search: only pages that carry every requested tag are returned.
	 */
	@Override
	public List<SearchResultItem> searchTags(final String[] searchTags, final boolean or) {
		final List<SearchResultItem> result = new ArrayList<>();
		final List<Integer> tagIDs = new ArrayList<>();

		// Each name is turned into a tag id and duplicates are kept once; in AND mode an unknown
		// tag ends the search with an empty list, since no page can carry it, while in OR mode it
		// is skipped.
		for(final String tagName : searchTags) {
			final String sql = "SELECT id FROM tags WHERE name =" + FormString.quoteForSQL(tagName);
			final Integer res = this.db.queryInteger(sql);
			if(res != null) {
				if(!tagIDs.contains(res)) tagIDs.add(res);
			}
			else if(!or) return result;
		}
		// If no name was known there is nothing to join against.
		if(tagIDs.size() == 0) return result;

		final String in = ConvertSequence.toString(",", tagIDs);
		// Joining through tag_page gives one row per page and matching tag, and GROUP BY folds
		// them into one row per page; with tags x and y, a page carrying both counts 2 and one
		// carrying only x counts 1.
		String sql = "SELECT p.id,p.title,p.hits FROM pages AS p JOIN tag_page AS tp ON tp.page_id=p.id WHERE p.trash=FALSE AND tp.tag_id IN (" + in + ") GROUP BY p.id";
		// Each page is counted once per matching tag, so a count equal to the number of tag ids
		// means the page has all of them.
		if(!or) sql += " HAVING count(*) = " + tagIDs.size();
		final ArrayTable<String> tab = this.db.queryTable(sql);
		for(final String[] row : tab)
			result.add(this.iConvertSearch(row));
		return result;
	}

	@Override
	public List<SearchResultItem> trash() {
		String sql = "SELECT " + Store_MariaDB_Pages.fields_search + " FROM pages WHERE trash=TRUE";
		sql += Store_MariaDB_Pages.db_table_order;
		final ArrayTable<String> dbResult = this.db.queryTable(sql);

		final List<SearchResultItem> result = new ArrayList<>();
		for(final String[] row : dbResult)
			result.add(this.iConvertSearch(row));
		return result;
	}

	@Override
	public void update(final PageData page) {
		final StringBuilder sb = new StringBuilder();
		sb.append("UPDATE pages ");
		sb.append("SET ");
		sb.append("changed=");
		// changed is set to the current time in seconds, not the page's own value; created, trash,
		// hits and tags are left as they are.
		sb.append(new MDateTime().getValueMilliSeconds() / 1000);
		sb.append(",");
		sb.append("crypt=");
		sb.append(page.crypt);
		sb.append(",");
		sb.append("title=");
		sb.append(FormString.quoteForSQL(page.getTitle()));
		sb.append(",");
		sb.append("text=");
		sb.append(FormString.quoteForSQL(page.text));
		sb.append(",");
		sb.append("linestyles=");
		sb.append(FormString.quoteForSQL(page.lineStyles));
		sb.append(",");
		sb.append("textstyles=");
		sb.append(FormString.quoteForSQL(page.textStyles));
		sb.append(" WHERE id=");
		sb.append(page.getID().internalID);
		// Exactly one row must change, else the update throws.
		final int changed = this.db.update(sb.toString());
		if(changed != 1) throw new Err_Runtime("Page could not be updated!");
	}

	/**
	 * Click: Erhöhe die Anzahl der Hits
	 */
	private void iClick(final ItemID id) {
		// The increment happens in SQL, so the count is not read into Java first.
		final String sql = "UPDATE pages SET hits=hits+1 WHERE id=" + id.internalID;
		this.db.exec(sql);
	}

	/**
	 * Wandel das DB-Ergebnis in ein ItemData-Objekt um.
	 */
	private PageData iConvert(final String[] row) {
		final ItemID id = new ItemID(this.storeID, Integer.parseInt(row[0]));
		// Arguments are taken by the index order of fields; tags are loaded with a separate query
		// per page.
		return new PageData(id, row[6], row[7], row[8], row[9], new MDateTime(Long.parseLong(row[1]) * 1000), new MDateTime(Long.parseLong(row[2]) * 1000), Integer.parseInt(row[5]), this.iResultToBool(row[4]), this.iResultToBool(row[3]), Lib_Store_MariaDB.tags(this.db, id));
	}

	/**
	 * A one-character value is true only if it is '1', so "0" gives false; longer values go
	 * through Boolean.parseBoolean, so "true" in any case gives true and anything else false.
	 */
	private boolean iResultToBool(final String value) {
		if(value.length() == 1) {
			if(value.charAt(0) == '1')
				return true;
			else
				return false;
		}
		else
			return Boolean.parseBoolean(value);
	}

	private ItemMetaData iConvertMeta(final String[] row) {
		// Reads the same indexes as iConvert, but no tag lookup is done.
		return new ItemMetaData(new ItemID(this.storeID, Integer.parseInt(row[0])), row[6], Integer.parseInt(row[5]), new MDateTime(Long.parseLong(row[1]) * 1000), new MDateTime(Long.parseLong(row[2]) * 1000), this.iResultToBool(row[4]), null);
	}

	private SearchResultItem iConvertSearch(final String[] row) {
		return new SearchResultItem(new ItemID(this.storeID, Integer.parseInt(row[0])), row[1]);
	}

	@Override
	public boolean isInTrash(final ItemID id) {
		final String sqlSearch = "SELECT trash FROM pages WHERE id=" + id.internalID;
		return this.db.query_boolean(sqlSearch);
	}

	@Override
	public void moveToTrash(final ItemID id) {
		final String sql = "UPDATE pages SET trash=TRUE WHERE id=" + id.internalID;
		// Exactly one row must change, else the call throws.
		final int changed = this.db.update(sql);
		if(changed != 1) throw new Err_Runtime("Page could not be deleted!");
	}

	@Override
	public void unTrash(final ItemID id) {
		final String sql = "UPDATE pages SET trash=FALSE WHERE id=" + id.internalID;
		final int changed = this.db.update(sql);
		if(changed != 1) throw new Err_Runtime("Page could not be deleted!");
	}

	@Override
	public void delete(final ItemID id) {
		// Tag links are removed first through the tag store, which keeps tags.uses right and drops
		// tags no page uses.
		for(final String tag : this.tags.getAllTags(id))
			this.tags.declassify(id, tag);
		// The page row goes only after its tag links; exactly one row must be deleted.
		final String sql = "DELETE FROM pages WHERE id=" + id.internalID;
		final int changed = this.db.update(sql);
		if(changed != 1) throw new Err_Runtime("Page could not be deleted!");
	}

	@Override
	public void deleteAll() {
		// Link rows go first, then pages, then all tags, without going through the counters.
		this.db.update("DELETE FROM tag_page");
		this.db.update("DELETE FROM pages");
		this.db.update("DELETE FROM tags");
	}

}
