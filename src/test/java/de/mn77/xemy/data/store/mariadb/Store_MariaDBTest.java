/*
 * Runs pages and tags against a real MariaDB database created per test by TestDB and dropped in
 * finally. pagesOnTheServer covers add, search, tag search, update, hits, trash and delete, then
 * reconnects to confirm the data persisted. classifyByIdWithLinkedTag goes through
 * DataStoreManager and TaskControl, using a config file in a temporary home.
 */
package de.mn77.xemy.data.store.mariadb;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.data.type.datetime.MDateTime;
import de.mn77.ext.db.TestDB;
import de.mn77.tagterminal.data.ITEM_META_TYPE;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.data.store.I_Store_Item;
import de.mn77.xemy.data.container.PageData;

import de.mn77.tagterminal.control.TaskControl;
import de.mn77.xemy.data.DataStoreManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

@SuppressWarnings("unchecked")
class Store_MariaDBTest {

	/**
	 * Keeps the store's result order, so the assertions check order as well as membership.
	 */
	private static List<Integer> ids(final Collection<? extends SearchResultItem> result) {
		return result.stream().map(r -> r.getID().internalID).toList();
	}

	private static ItemID add(final I_Store_Item<PageData> pages, final String title, final String text, final String... tags) {
		return pages.add(new PageData(null, title, text, "", "", new MDateTime(2021, 2, 13, 9, 12, 15), new MDateTime(), 0, false, false, tags));
	}

	@Test
	void pagesOnTheServer() throws Exception {
		final String[] login = TestDB.create("xemystore");
		try {
			Store_MariaDB store = new Store_MariaDB(2, login);
			store.connect();
			I_Store_Item<PageData> pages = store.pages();
			final ItemID a = add(pages, "Apple 'pie'", "sweet cake", "food", "sweet");
			final ItemID b = add(pages, "Banana", "apple juice", "food");
			assertEquals("Apple 'pie'", pages.getItem(a, false).getTitle());
			assertEquals(List.of("food", "sweet"), List.copyOf(store.tags().getAllTags()));

			assertEquals(List.of(a.internalID, b.internalID), ids(pages.search(new String[]{ "apple" }, false, false)));
			// With the third argument true only titles are searched, so b drops out because apple
			// appears only in its text.
			assertEquals(List.of(a.internalID), ids(pages.search(new String[]{ "apple" }, false, true)));
			// Several words must all match, unless the second argument is true as in the next
			// call.
			assertEquals(List.of(b.internalID), ids(pages.search(new String[]{ "apple", "juice" }, false, false)));
			assertEquals(List.of(a.internalID, b.internalID), ids(pages.search(new String[]{ "cake", "juice" }, true, false)));
			// The repeated food counts once. With false both food and sweet are required, and only
			// a has both.
			assertEquals(List.of(a.internalID), ids(pages.searchTags(new String[]{ "food", "sweet", "food" }, false)));
			assertEquals(2, pages.searchTags(new String[]{ "sweet", "food" }, true).size());

			pages.update(new PageData(b, "Banana split", "ice", "", "", null, null, 0, false, false, null));
			assertEquals("ice", pages.getItem(b, true).text);
			// The earlier getItem(b, true) counted as a hit, which puts b first in the top-hits
			// list.
			assertEquals(List.of(b.internalID), ids(pages.requestMetaData(ITEM_META_TYPE.HITS, false, 1)));

			pages.moveToTrash(a);
			assertTrue(pages.isInTrash(a));
			assertEquals(1, pages.getSize(true));
			assertEquals(List.of(a.internalID), ids(pages.trash()));
			// A trashed page drops out of search.
			assertEquals(List.of(), ids(pages.search(new String[]{ "apple" }, false, true)));
			pages.unTrash(a);
			store.tags().classify(b, "yellow");
			// Unlinking a tag the page lacks leaves the tag's count as it is.
			store.tags().declassify(b, "sweet");
			pages.delete(b);
			assertFalse(pages.isIdValid(b));
			assertEquals(List.of("food", "sweet"), List.copyOf(store.tags().getAllTags()));
			store.close();

			// A second connect finds the database and its pages.
			store = new Store_MariaDB(2, login);
			store.connect();
			pages = store.pages();
			assertEquals(1, pages.getSize(false));
			store.close();
		}
		finally {
			TestDB.drop("xemystore");
		}
	}

	@Test
	void classifyByIdWithLinkedTag(@TempDir final Path home) throws Exception {
		final String[] login = TestDB.create("xemytasks");
		final String userHome = System.getProperty("user.home");
		// user.home points to the temp dir only inside this test and is restored in finally.
		System.setProperty("user.home", home.toString());
		Files.writeString(home.resolve("x.conf"), "store.1=mariadb:" + String.join(",", login) + "\n");
		final DataStoreManager dsm = new DataStoreManager(home.resolve("x.conf").toString());
		try {
			dsm.connect();
			final ItemID id = add(dsm.getDataStoreMap().get(1).pages(), "Soup", "hot");
			final TaskControl tc = new TaskControl();
			tc.exec(dsm, new String[]{ "link", "apple", "fruit" });
			// "apple" comes out of the tag set before "fruit", so "fruit" is set through the link
			// and then classified again as typed; classified again, both are already set.
			for(int i = 0; i < 2; i++)
				tc.exec(dsm, new String[]{ "classify", "1#" + id.internalID, "apple", "fruit" });
			// Set.of throws on duplicate elements, so a tag stored twice on the page would fail
			// here too.
			assertEquals(Set.of("apple", "fruit"), Set.of(dsm.getDataStoreMap().get(1).tags().getAllTags(id)));
		}
		finally {
			dsm.close();
			System.setProperty("user.home", userHome);
			TestDB.drop("xemytasks");
		}
	}

}
