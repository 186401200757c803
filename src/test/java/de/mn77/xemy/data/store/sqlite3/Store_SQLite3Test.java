/*
 * Tests the SQLite3 page store, with a store of ID 3 and no file argument opened before each test
 * and closed after it. Tests cover adding, reading and updating a page, search over titles and
 * text, trash and hit counts, tag search, tag removal and deletion. The last test reopens a file
 * database and checks that connect refuses it once its dbinfo name has been changed.
 */
package de.mn77.xemy.data.store.sqlite3;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.data.type.datetime.MDateTime;
import de.mn77.ext.db.login.Login_SQLite3;
import de.mn77.ext.db.sql.SQLite3;
import de.mn77.tagterminal.data.ITEM_META_TYPE;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.container.ItemMetaData;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.data.store.I_Store_Item;
import de.mn77.xemy.data.container.PageData;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

@SuppressWarnings("unchecked")
class Store_SQLite3Test {

	private Store_SQLite3           store;
	private I_Store_Item<PageData>  pages;


	@BeforeEach
	void open() throws Exception {
		// No file is given and each test expects an empty store. Store ID 3 is carried by every
		// ItemID the store returns.
		this.store = new Store_SQLite3(3, new String[0], true);
		this.store.connect();
		this.pages = this.store.pages();
	}

	@AfterEach
	void close() {
		this.store.close();
	}

	private ItemID add(final String title, final String text, final boolean crypt, final String... tags) {
		// Created and changed are fixed one day apart, so addGetUpdate can check that update moves
		// changed past both.
		return this.pages.add(new PageData(null, title, text, "l", "t", new MDateTime(2021, 2, 13, 9, 12, 15), new MDateTime(2021, 2, 14, 9, 12, 15), 0, false, crypt, tags));
	}

	private static List<Integer> ids(final Collection<? extends SearchResultItem> result) {
		return result.stream().map(r -> r.getID().internalID).toList();
	}

	@Test
	void addGetUpdate() {
		// A quote and a semicolon in the title and text must come back unchanged. The tags b and a
		// are stored as two tags.
		final ItemID id = this.add("Title 'quoted'", "Text; DROP TABLE pages", false, "b", "a");
		assertEquals(3, id.storeID);
		PageData page = this.pages.getItem(id, false);
		assertEquals("Title 'quoted'", page.getTitle());
		assertEquals("Text; DROP TABLE pages", page.text);
		assertEquals("l", page.lineStyles);
		assertEquals("t", page.textStyles);
		assertEquals(new MDateTime(2021, 2, 13, 9, 12, 15).getValueMilliSeconds(), page.getCreated().getValueMilliSeconds());
		assertEquals(2, page.getTags().length);

		// Created and changed are null here. The assertions below show the store sets changed
		// itself, to more than a day after created and therefore past the old changed time.
		this.pages.update(new PageData(id, "New", "Changed", "l2", "t2", null, null, 0, false, true, null));
		page = this.pages.getItem(id, false);
		assertEquals("New", page.getTitle());
		assertEquals("Changed", page.text);
		assertTrue(page.crypt);
		assertTrue(page.getChanged().getValueMilliSeconds() > page.getCreated().getValueMilliSeconds() + 86400000L);
		assertTrue(this.pages.isIdValid(id));
		assertFalse(this.pages.isIdValid(new ItemID(3, 99)));
		assertEquals(1, this.pages.getAllItems().size());
	}

	@Test
	void search() {
		final int apple = this.add("Apple pie", "sweet cake", false).internalID;
		final int banana = this.add("banana", "Apple juice", false).internalID;
		// This crypt page has apple in its text but is missing from every search below, though
		// searchAll still counts it.
		this.add("Cherry", "apple secret", true);

		// Title and text of pages without crypt, sorted by title.
		assertEquals(List.of(apple, banana), ids(this.pages.search(new String[]{ "apple" }, false, false)));
		assertEquals(List.of(apple), ids(this.pages.search(new String[]{ "apple" }, false, true)));
		assertEquals(List.of(banana), ids(this.pages.search(new String[]{ "apple", "juice" }, false, false)));
		assertEquals(List.of(apple, banana), ids(this.pages.search(new String[]{ "pie", "juice" }, true, false)));
		// Title only and any word: only Apple pie has pie in its title, and juice appears only in
		// banana's text.
		assertEquals(List.of(apple), ids(this.pages.search(new String[]{ "pie", "juice" }, true, true)));
		assertEquals(3, this.pages.searchAll().size());
	}

	@Test
	void trashAndHits() {
		final ItemID a = this.add("A", "x", false);
		final ItemID b = this.add("B", "x", false);
		this.pages.moveToTrash(a);
		assertTrue(this.pages.isInTrash(a));
		assertEquals(1, this.pages.getSize(true));
		// getSize(true) counts trashed pages and getSize(false) the rest, so there is one of each.
		assertEquals(1, this.pages.getSize(false));
		assertEquals(List.of(a.internalID), ids(this.pages.trash()));
		assertEquals(List.of(b.internalID), ids(this.pages.search(new String[]{ "x" }, false, false)));
		assertEquals(1, this.pages.getAllMetaData().size());
		this.pages.unTrash(a);
		assertFalse(this.pages.isInTrash(a));
		assertEquals(0, this.pages.trash().size());

		this.pages.getItem(b, true);
		// Each getItem with true adds a hit: the call above and this one make 2.
		assertEquals(2, this.pages.getItem(b, true).getHits());
		final Collection<ItemMetaData> top = this.pages.requestMetaData(ITEM_META_TYPE.HITS, false, 1);
		assertEquals(List.of(b.internalID), ids(top));
		// With true the order is ascending, so a with 0 hits comes before b with 2. The limit of 5
		// exceeds the page count.
		assertEquals(List.of(a.internalID, b.internalID), ids(this.pages.requestMetaData(ITEM_META_TYPE.HITS, true, 5)));
	}

	@Test
	void tags() {
		final ItemID ab = this.add("AB", "", false, "a", "b");
		final ItemID a = this.add("A", "", false, "a");
		final ItemID c = this.add("C", "", false, "c");
		assertEquals(List.of(ab.internalID), ids(this.pages.searchTags(new String[]{ "a", "b" }, false)));
		// The repeated tag is needed only once, so both pages tagged a match.
		assertEquals(List.of(ab.internalID, a.internalID), ids(this.pages.searchTags(new String[]{ "a", "a" }, false)));
		// With true any one tag is enough. The unknown x matches nothing but does not empty the
		// result.
		assertEquals(List.of(ab.internalID, c.internalID), ids(this.pages.searchTags(new String[]{ "b", "c", "x" }, true)));
		assertEquals(List.of(), ids(this.pages.searchTags(new String[]{ "a", "x" }, false)));

		// Unlinking a tag the page lacks leaves the tag's count as it is.
		this.store.tags().declassify(a, "b");
		// Deleting unlinks the tags, so a tag no page uses disappears.
		this.pages.delete(c);
		assertFalse(this.pages.isIdValid(c));
		// c is gone with its only page. b stays because page AB still carries it.
		assertEquals(List.of("a", "b"), List.copyOf(this.store.tags().getAllTags()));
		this.pages.deleteAll();
		assertEquals(0, this.pages.getSize(false));
	}

	@Test
	void reopenFile(@TempDir final Path dir) throws Exception {
		final String file = dir.resolve("xemy.db").toString();
		final Store_SQLite3 s1 = new Store_SQLite3(1, new String[]{ file }, false);
		s1.connect();
		final ItemID id = ((I_Store_Item<PageData>)s1.pages()).add(new PageData(null, "Kept", "", "", "", new MDateTime(), new MDateTime(), 0, false, false, null));
		s1.close();
		final Store_SQLite3 s2 = new Store_SQLite3(1, new String[]{ file }, false);
		s2.connect();
		assertEquals("Kept", ((I_Store_Item<PageData>)s2.pages()).getItem(id, false).getTitle());
		s2.close();

		// A database of another program is refused.
		final SQLite3 db = new SQLite3();
		db.connect(new Login_SQLite3(file));
		// Rewriting the name entry in dbinfo is enough to make connect throw.
		db.exec("UPDATE dbinfo SET value='other' WHERE keyid='name'");
		db.close();
		assertThrows(Exception.class, new Store_SQLite3(1, new String[]{ file }, false)::connect);
	}

}
