/*
 * Keeps pages in SQLite through prepared statements made by iPrepare. Reads go through iQuery,
 * which turns a result set into a table of strings, and writes go through iUpdate, which returns
 * the number of affected rows. iConvert, iMeta and iSearchResult read those rows by position, so
 * the column lists in the constants must keep their order. Tags are linked and unlinked through
 * the tag store passed to the constructor, except in deleteAll, which empties the tag tables
 * directly. Dates are stored as whole seconds, so milliseconds are lost on the way in and come
 * back as zero.
 */
package de.mn77.xemy.data.store.sqlite3;

import de.mn77.base.data.struct.table.I_Table;
import de.mn77.base.data.type.datetime.MDateTime;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;
import de.mn77.ext.db.sql.SQLite3;
import de.mn77.ext.db.util.Lib_Sql;
import de.mn77.tagterminal.data.ITEM_META_TYPE;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.container.ItemMetaData;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.data.store.I_Store_Item;
import de.mn77.tagterminal.data.store.I_Store_Tags;
import de.mn77.xemy.data.container.PageData;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stores pages in the SQLite3 table "pages": dates in whole seconds, trash and crypt as 0/1. Tags go
 * through the given tag store and the tables "tags" and "tag_page". Every value is passed as a
 * parameter.
 */
public class Store_SQLite3_Pages implements I_Store_Item<PageData> {

	/**
	 * Column order is the index order iConvert reads: 0 id, 1 created, 2 changed, 3 crypt, 4 trash,
	 * 5 hits, 6 title, 7 text, 8 linestyles, 9 textstyles. fields_meta shares the first seven.
	 */
	private static final String	fields			= "id,created,changed,crypt,trash,hits,title,text,linestyles,textstyles";
	/**
	 * iMeta reads these by the same positions as fields: row[5] is hits and row[6] is title.
	 */
	private static final String	fields_meta		= "id,created,changed,crypt,trash,hits,title";
	/**
	 * iSearchResult reads only the first two of these columns, id and title.
	 */
	private static final String	fields_search	= "id,title,hits";
	/**
	 * UPPER makes the order by title ignore ASCII case.
	 */
	private static final String	order			= " ORDER BY UPPER(title)";

	private final SQLite3		db;
	private final int			storeID;
	private final I_Store_Tags	tags;


	public Store_SQLite3_Pages(final int storeID, final SQLite3 db, final I_Store_Tags tags) {
		this.storeID = storeID;
		this.db = db;
		this.tags = tags;
	}


	@Override
	public ItemID add(final PageData page) {
		// The id column is left out, so SQLite assigns the id. Milliseconds are divided by 1000,
		// so 1500 ms is stored as 1.
		final int changed = this.iUpdate("INSERT INTO pages (created,changed,crypt,trash,hits,title,text,linestyles,textstyles) VALUES (?,?,?,?,?,?,?,?,?)",
			page.getCreated().getValueMilliSeconds() / 1000, page.getChanged().getValueMilliSeconds() / 1000, page.crypt ? 1 : 0, page.getTrash() ? 1 : 0,
			page.getHits(), page.getTitle(), page.text, page.lineStyles, page.textStyles);
		if(changed != 1) throw new Err_Runtime("Page could not be saved!");

		// The new id comes from the DBMS's last-insert-id function. It has to be read right after
		// the insert on this connection and before any tag is linked to it.
		final ItemID pid = new ItemID(this.storeID, this.db.query_int("SELECT " + Lib_Sql.fieldLastID(this.db.getDBMS())));
		// A null tag collection means the page gets no tags.
		if(page.getTags() != null) for(final String tag : page.getTags())
			this.tags.classify(pid, tag);
		return pid;
	}

	@Override
	public void delete(final ItemID id) {
		// Unlinking through the tag store keeps tags.uses right and drops tags no page uses.
		for(final String tag : this.tags.getAllTags(id))
			this.tags.declassify(id, tag);
		// The tags are unlinked before the row is deleted, and a row count other than 1, for
		// example for an unknown id, throws.
		if(this.iUpdate("DELETE FROM pages WHERE id=?", id.internalID) != 1) throw new Err_Runtime("Page could not be deleted!");
	}

	@Override
	public void deleteAll() {
		// The link table is emptied first, then pages, then tags. The tag store is not used here.
		this.db.update("DELETE FROM tag_page");
		this.db.update("DELETE FROM pages");
		this.db.update("DELETE FROM tags");
	}

	@Override
	public List<PageData> getAllItems() {
		final List<PageData> result = new ArrayList<>();
		for(final String[] row : this.iQuery("SELECT " + Store_SQLite3_Pages.fields + " FROM pages"))
			result.add(this.iConvert(row));
		return result;
	}

	@Override
	public Collection<ItemMetaData> getAllMetaData() {
		// Trashed pages are left out.
		return this.iMeta("SELECT " + Store_SQLite3_Pages.fields_meta + " FROM pages WHERE trash=0");
	}

	@Override
	public PageData getItem(final ItemID id, final boolean count) {
		// The hit is counted first, so the returned page includes this view.
		if(count) this.iUpdate("UPDATE pages SET hits=hits+1 WHERE id=?", id.internalID);
		// For an unknown id the result is empty and get(0) throws; isIdValid can check the id
		// first.
		return this.iConvert(this.iQuery("SELECT " + Store_SQLite3_Pages.fields + " FROM pages WHERE id=?", id.internalID).get(0));
	}

	@Override
	public int getSize(final boolean trash) {
		// SQLite returns the count as a string cell, which is then parsed.
		return Integer.parseInt(this.iQuery("SELECT COUNT(id) FROM pages WHERE trash=?", trash ? 1 : 0).get(0)[0]);
	}

	@Override
	public boolean isIdValid(final ItemID id) {
		return !this.iQuery("SELECT id FROM pages WHERE id=?", id.internalID).isEmpty();
	}

	@Override
	public boolean isInTrash(final ItemID id) {
		// The flag is compared as the string "1"; an unknown id throws at get(0).
		return "1".equals(this.iQuery("SELECT trash FROM pages WHERE id=?", id.internalID).get(0)[0]);
	}

	@Override
	public void moveToTrash(final ItemID id) {
		this.iSetTrash(id, 1);
	}

	@Override
	public Collection<ItemMetaData> requestMetaData(final ITEM_META_TYPE sort, final boolean asc, final int requestedAmount) {
		// Every sort type other than CHANGED or CREATED sorts by hits.
		final String column = sort == ITEM_META_TYPE.CHANGED ? "changed" : sort == ITEM_META_TYPE.CREATED ? "created" : "hits";
		// The limit is bound as a parameter like every other value.
		return this.iMeta("SELECT " + Store_SQLite3_Pages.fields_meta + " FROM pages WHERE trash=0 ORDER BY " + column + (asc ? " ASC" : " DESC") + " LIMIT ?", requestedAmount);
	}

	/**
	 * The words must match as substrings of the title or, unless onlyTitle or crypt, of the text:
	 * all of them, or with 'or' any of them.
	 */
	@Override
	public List<SearchResultItem> search(final String[] search, final boolean or, final boolean onlyTitle) {
		final StringBuilder sql = new StringBuilder("SELECT " + Store_SQLite3_Pages.fields_search + " FROM pages WHERE trash=0");
		final List<Object> values = new ArrayList<>();
		// A null or empty word list adds no condition, so every page not in the trash is returned,
		// ordered by title.
		if(search != null && search.length > 0) {
			sql.append(" AND (");
			for(int i = 0; i < search.length; i++) {
				if(i > 0) sql.append(or ? " OR " : " AND ");
				// Both sides are lowercased with LIKE, and the words are not escaped, so a '%' or
				// '_' in a word acts as a wildcard.
				final String term = '%' + search[i].toLowerCase() + '%';
				values.add(term);
				// With ["foo","bar"], or false and onlyTitle false, the query ends in "AND
				// ((LOWER(title) LIKE ? OR (crypt=0 AND LOWER(text) LIKE ?)) AND (...))" and the
				// values are "%foo%", "%foo%", "%bar%", "%bar%".
				if(onlyTitle)
					sql.append("LOWER(title) LIKE ?");
				else {
					sql.append("(LOWER(title) LIKE ? OR (crypt=0 AND LOWER(text) LIKE ?))");
					// The text placeholder needs the same term a second time, so the values list
					// stays in step with the placeholders.
					values.add(term);
				}
			}
			sql.append(')');
		}
		sql.append(Store_SQLite3_Pages.order);
		return this.iSearchResult(sql.toString(), values.toArray());
	}

	@Override
	public List<SearchResultItem> searchAll() {
		// There is no ORDER BY here, unlike in search and trash, so rows come in the order SQLite
		// returns them.
		return this.iSearchResult("SELECT " + Store_SQLite3_Pages.fields_search + " FROM pages WHERE trash=0");
	}

	/**
	 * Pages that carry every tag, or with 'or' any of them. An unknown tag ends an AND search
	 * empty.
	 */
	@Override
	public List<SearchResultItem> searchTags(final String[] searchTags, final boolean or) {
		final List<Object> tagIDs = new ArrayList<>();
		for(final String tagName : searchTags) {
			// Each tag name costs one lookup; a name with no row is skipped in an OR search.
			final I_Table<String> res = this.iQuery("SELECT id FROM tags WHERE name=?", tagName);
			if(res.isEmpty()) {
				if(!or) return new ArrayList<>();
			}
			else if(!tagIDs.contains(Integer.valueOf(res.get(0)[0]))) tagIDs.add(Integer.valueOf(res.get(0)[0]));
		}
		// Covers an empty tag list and an OR search where none of the tags exists.
		if(tagIDs.size() == 0) return new ArrayList<>();

		// One placeholder per tag id: three ids give "IN (?,?,?)".
		String sql = "SELECT p.id,p.title,p.hits FROM pages AS p JOIN tag_page AS tp ON tp.page_id=p.id WHERE p.trash=0 AND tp.tag_id IN (" + "?,".repeat(tagIDs.size() - 1) + "?) GROUP BY p.id";
		// A page counts once per matching tag, so all tags match when the count is the number of tags.
		if(!or) {
			sql += " HAVING COUNT(*)=?";
			// The count is appended after the ids, so it binds to the last placeholder: ids [4,9]
			// give the values 4, 9, 2.
			tagIDs.add(tagIDs.size());
		}
		return this.iSearchResult(sql, tagIDs.toArray());
	}

	@Override
	public List<SearchResultItem> trash() {
		return this.iSearchResult("SELECT " + Store_SQLite3_Pages.fields_search + " FROM pages WHERE trash=1" + Store_SQLite3_Pages.order);
	}

	@Override
	public void unTrash(final ItemID id) {
		this.iSetTrash(id, 0);
	}

	/**
	 * Needs getID() to be set. Only changed, crypt, title, text and the two style strings are
	 * written; created, hits and trash keep their stored values.
	 */
	@Override
	public void update(final PageData page) {
		// The change time is always now; the changed value of the page is ignored.
		final int changed = this.iUpdate("UPDATE pages SET changed=?,crypt=?,title=?,text=?,linestyles=?,textstyles=? WHERE id=?",
			new MDateTime().getValueMilliSeconds() / 1000, page.crypt ? 1 : 0, page.getTitle(), page.text, page.lineStyles, page.textStyles, page.getID().internalID);
		if(changed != 1) throw new Err_Runtime("Page could not be updated!");
	}


	private PageData iConvert(final String[] row) {
		final ItemID id = new ItemID(this.storeID, Integer.parseInt(row[0]));
		// Seconds are multiplied back to milliseconds. Trash is row[4] and crypt is row[3], and
		// each page costs one extra query for its tags.
		return new PageData(id, row[6], row[7], row[8], row[9], new MDateTime(Long.parseLong(row[1]) * 1000), new MDateTime(Long.parseLong(row[2]) * 1000), Integer.parseInt(row[5]), "1".equals(row[4]), "1".equals(row[3]), Lib_Store_SQLite3.tags(this.db, id));
	}

	private List<ItemMetaData> iMeta(final String sql, final Object... values) {
		final List<ItemMetaData> result = new ArrayList<>();
		// The trash flag comes from row[4], and the tags are passed as null.
		for(final String[] row : this.iQuery(sql, values))
			result.add(new ItemMetaData(new ItemID(this.storeID, Integer.parseInt(row[0])), row[6], Integer.parseInt(row[5]), new MDateTime(Long.parseLong(row[1]) * 1000), new MDateTime(Long.parseLong(row[2]) * 1000), "1".equals(row[4]), null));
		return result;
	}

	private PreparedStatement iPrepare(final String sql, final Object... values) throws SQLException {
		// The statement is closed by the try-with-resources in iQuery and iUpdate.
		final PreparedStatement ps = this.db.getConnection().prepareStatement(sql);
		// JDBC parameter indexes start at 1, so values[0] binds to the first '?'.
		for(int i = 0; i < values.length; i++)
			ps.setObject(i + 1, values[i]);
		return ps;
	}

	private I_Table<String> iQuery(final String sql, final Object... values) {
		try(PreparedStatement ps = this.iPrepare(sql, values)) {
			// The table is built before the statement closes, because closing a statement also
			// closes its result set.
			return this.db.convertRSetToTable(ps.executeQuery(), false);
		}
		catch(final SQLException e) {
			throw Err.wrap(e, sql);
		}
	}

	private List<SearchResultItem> iSearchResult(final String sql, final Object... values) {
		final List<SearchResultItem> result = new ArrayList<>();
		for(final String[] row : this.iQuery(sql, values))
			result.add(new SearchResultItem(new ItemID(this.storeID, Integer.parseInt(row[0])), row[1]));
		return result;
	}

	private void iSetTrash(final ItemID id, final int trash) {
		// Throws unless exactly one row changes, which is also the case for an unknown id.
		if(this.iUpdate("UPDATE pages SET trash=? WHERE id=?", trash, id.internalID) != 1) throw new Err_Runtime("Page could not be changed!");
	}

	private int iUpdate(final String sql, final Object... values) {
		try(PreparedStatement ps = this.iPrepare(sql, values)) {
			return ps.executeUpdate();
		}
		catch(final SQLException e) {
			throw Err.wrap(e, sql);
		}
	}

}
