/*
 * Runs TaskControl commands as typed command lines against a real DataStoreManager, capturing the
 * printed output and the key map that listings fill. Before each test, user.home is pointed at a
 * temporary folder and a configuration with three stores is written; two files are imported into
 * store 1 and the map is emptied. After each test the manager is closed and stdin and user.home
 * are restored. The tests read keys as the store number followed by the position in the latest
 * listing: after "all", 11 is Pear cake, the second page of store 1.
 */
package de.mn77.tagterminal.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mn77.base.sys.out.Printed;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.xemy.data.DataStoreManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Commands through TaskControl on the real DataStoreManager: store 1 SQLite3 file (two imported
 * pages), store 2 WikiDir (one file), store 3 Demo (three pages).
 */
class TaskControlTest {

	@TempDir
	Path tmp;

	/**
	 * Kept so that end() can restore stdin after run() has replaced it.
	 */
	private final InputStream stdin  = System.in;
	private String home;
	private DataStoreManager dsm;
	private TaskControl tc;


	@BeforeEach
	void start() throws Exception {
		// Saved here and set back in end(), because the configuration and linked.csv are resolved
		// under this directory.
		this.home = System.getProperty("user.home");
		System.setProperty("user.home", this.tmp.toString());
		final Path conf = Files.createDirectories(this.tmp.resolve(".config/xemy"));
		Files.createDirectories(this.tmp.resolve("wiki"));
		Files.writeString(this.tmp.resolve("wiki/Alpha.txt"), "= Alpha\nGreen apples and bananas.\n");
		Files.createDirectories(this.tmp.resolve("in"));
		Files.writeString(this.tmp.resolve("in/a.txt"), "= Apple pie\nWith cinnamon and apples.\n");
		Files.writeString(this.tmp.resolve("in/b.txt"), "= Pear cake\nWith pears.\n");
		// Store 1 is SQLite, store 2 a wiki folder and store 3 the demo store. Store 1 is the
		// default for commands without a store, and "show.viewer=direct" sends page text to
		// standard output, where Printed captures it.
		Files.writeString(conf.resolve("test.conf"), "store.1=sqlite3:" + this.tmp + "/x.db\nstore.2=wikidir:" + this.tmp + "/wiki\nstore.3=demo\ndefault=1\nshow.viewer=direct\n");
		this.dsm = new DataStoreManager("test.conf");
		this.dsm.connect();
		this.tc = new TaskControl();
		// The imports become 1#1 Apple pie and 1#2 Pear cake; unmap then leaves every test
		// starting with an empty key map.
		this.run("import 1 " + this.tmp + "/in/a.txt");
		this.run("import 1 " + this.tmp + "/in/b.txt");
		this.run("unmap");
	}

	@AfterEach
	void end() {
		this.dsm.close();
		System.setIn(this.stdin);
		System.setProperty("user.home", this.home);
	}

	/** Runs one command line with the given answers on standard input and returns its output. */
	private String run(final String line, final String... answers) {
		// Each answer goes on its own line, with a final newline so that the last prompt also
		// reads a complete line.
		System.setIn(new ByteArrayInputStream(String.join("\n", answers).concat("\n").getBytes()));
		return Printed.by(() -> this.tc.exec(this.dsm, line.split(" ")));
	}

	private String fails(final String line, final String... answers) {
		// Returns the message of the expected exception, so tests can compare the exact
		// user-facing text.
		return assertThrows(RuntimeException.class, () -> this.run(line, answers)).getMessage();
	}

	private IdMap map() {
		return this.tc.getIDMap();
	}


	// --- Commands ---

	@Test
	void storesTableWithAbilities() {
		final String out = this.run("stores");
		// In the stores table a capability column shows "X" or "-"; the patterns pin which columns
		// each store has.
		assertTrue(out.matches("(?s).*\\n  1 +\\| SQLite3 .*\\|  +X\\n.*"), out);
		assertTrue(out.matches("(?s).*\\n  2 +\\| WikiDir .*\\|  +X  +\\| +- +\\| +- +\\| +- +\\| +-\\n.*"), out);
		assertTrue(out.matches("(?s).*\\n  3 +\\| Demo .*\\| +- +\\| +- +\\| +- +\\| +- +\\| +-\\n.*"), out);
	}

	@Test
	void listingsGiveKeys() {
		final String out = this.run("all");
		// Two pages in store 1, one in store 2 and three in store 3 give 6 keys.
		assertEquals(6, this.map().size());
		assertTrue(out.contains("  11 | Pear cake") && out.contains("  20 | Alpha") && out.contains("  31 | Die zweite Seite"), out);
		assertTrue(this.run("show 31").contains("Bla far foo."));
		for(final String cmd : new String[]{"last 1 5", "newest 1 5", "top 1 5"}) {
			this.run(cmd);
			// Each of these listings of store 1 replaces the map with just its 2 pages.
			assertEquals(2, this.map().size(), cmd);
		}
		assertTrue(this.run("show 11").contains("With pears."));
		assertTrue(this.run("keys").contains("  10 | Apple pie"));
		assertTrue(this.run("mapping").contains("Key | Store | ID | Title"));
		assertEquals(2, this.map().size());
		this.run("unmap");
		// unmap empties the map, so later keys must come from a new listing.
		assertEquals(0, this.map().size());
	}

	@Test
	void searchByWords() {
		this.run("search Apples");
		// The match ignores case: "Apples" finds 1#1 ("apples") and 2#1 ("Green apples").
		assertEquals("10,20", this.iKeys());
		this.run("search apples cinnamon");
		// With "search", every word must occur, so only the cinnamon page remains.
		assertEquals("10", this.iKeys());
		this.run("searchany pears bananas zweite");
		// "searchany" needs one word to match. Pear cake, Alpha and the demo page are each first
		// in their store's results, so they get 10, 20 and 30.
		assertEquals("10,20,30", this.iKeys());
		this.run("search 2 apples");
		// A leading store number limits the search to that store.
		assertEquals("20", this.iKeys());
		assertEquals("No words given to search for!", this.fails("search 2"));
	}

	@Test
	void tagsAndLinks() throws Exception {
		this.run("all 1");
		// Tags are lower-cased and may be separated by spaces, commas or a leading '+'.
		assertTrue(this.run("classify 10 Fruit,+sweet red").contains("New tags for 1#1 are: "));
		// A leading '-' is allowed in declassify, so "sweet" and "red" are both removed, leaving
		// "fruit".
		assertTrue(this.run("declassify 10 sweet -red").contains("New tag for 1#1 is: fruit"));
		this.run("classify 11 food");
		this.run("link fruit food");
		// The linked tag "food" is shown with "fruit", in either order.
		assertTrue(this.run("tags 1#1").matches("  Tags: +f(ruit, food|ood, fruit)\\n"));
		this.run("tagged food fruit");
		// 1#1 has "fruit", which links to "food", so it matches both; 1#2 has only "food".
		assertEquals("10", this.iKeys());
		this.run("taggedany food fruit");
		assertEquals("10,11", this.iKeys());
		assertTrue(this.run("tags").contains("fruit --> food"));
		// Tag links are saved as CSV lines in the configuration folder.
		assertEquals("fruit,food\n", Files.readString(this.tmp.resolve(".config/xemy/linked.csv")));
		assertTrue(this.run("unlink fruit food").contains("Link removed: fruit --> food"));
		// Removing the same link a second time only reports that it is not linked.
		assertTrue(this.run("unlink fruit food").contains("Not linked"));
		this.run("all 2");
		// The WikiDir store has no tag support.
		assertEquals("This getStore() does not support 'tags': 2", this.fails("classify 20 fruit"));
	}

	@Test
	void trashAndDelete() {
		// Store 1 has a trash, so delete moves the page there first.
		assertTrue(this.run("delete 1#1").contains("Page moved to trash: 1#1"));
		assertTrue(this.run("trash").contains("  10 | Apple pie"));
		// With an ID, "trash" shows the page's details, including its trash flag.
		assertTrue(this.run("trash 1#1").contains("Trash:   true"));
		assertTrue(this.run("undelete 1#1").contains("Undeleted: 1#1"));
		this.run("trash");
		// After the undelete, the trash listing is empty and so is the map.
		assertEquals(0, this.map().size());
		this.run("delete 1#2");
		// clean asks first; "n" aborts with an exception.
		assertEquals("Action aborted!", this.fails("clean", "n"));
		assertTrue(this.run("clean 1", "y").contains("Page deleted: 1#2"));
		assertEquals("Invalid ID: 1#2", this.fails("show 1#2"));
		this.run("all 1");
		this.run("classify 10 fruit");
		// A tag may stand in for IDs, with a confirmation; every page tagged "fruit" is moved to
		// the trash.
		assertTrue(this.run("delete fruit", "y").contains("Page 1#1 moved to trash."));
		// Deleting a page that is already in the trash removes it for good.
		assertTrue(this.run("delete 1#1").contains("Page deleted: 1#1"));
		// WikiDir has no trash: asked, then deleted at once; a whole store needs "YES".
		assertTrue(this.run("delete 2#1", "y").contains("Page deleted: 2#1"));
		assertFalse(Files.exists(this.tmp.resolve("wiki/Alpha.txt")));
		this.run("import 2 " + this.tmp + "/in/*.txt");
		// A whole store is deleted only on the exact answer "YES"; "yes" aborts.
		assertEquals("Action aborted!", this.fails("delete 2", "yes"));
		assertTrue(this.run("delete 2", "YES").contains("All pages from getStore() 2 deleted!"));
		this.run("all");
		// Only the three demo pages remain, because stores 1 and 2 are now empty.
		assertEquals("30,31,32", this.iKeys());
	}

	@Test
	void cloneCombineCopyMove() {
		this.run("all 1");
		this.run("classify 10 fruit");
		// A clone gets the next free ID in the same store and keeps the tags.
		assertTrue(this.run("clone 1#1").contains("Page cloned to ID: 1#3"));
		assertTrue(this.run("tags 1#3").contains("fruit"));
		// The combined page goes to the default store 1; "n" answers the prompt that follows, and
		// the demo page's text is checked in 1#4.
		assertTrue(this.run("combine 1#1 3#2", "n").contains("Pages combined to ID: 1#4"));
		assertTrue(this.run("show 1#4").contains("Bla far foo."));
		assertTrue(this.run("copy 3#1 1").contains("New ID is: 1#5"));
		final String out = this.run("move 1#2 2", "y");
		// Moving to WikiDir asks for confirmation, names the features the target lacks, saves the
		// page as a file with underscores for spaces and removes the source.
		assertTrue(out.contains("Destination getStore() does not support the following things: Hits, Tags"), out);
		assertTrue(Files.exists(this.tmp.resolve("wiki/Pear_cake.txt")));
		assertEquals("Invalid ID: 1#2", this.fails("show 1#2"));
		assertEquals("Action aborted!", this.fails("copy 1#1 2", "n"));
		// Copying into store 3 is refused outright, and "move" with a tag fails the same way.
		assertEquals("This store is readonly: 3", this.fails("copy 1#1 3"));
		assertEquals("This store is readonly: 3", this.fails("move fruit 3"));
	}

	@Test
	void combineAndMoveLoseNoPage() throws Exception {
		// With the write store's folder gone the combined page is not saved, so no original goes.
		this.dsm.close();
		// Store 2 is now the default, where combine writes, and store 3 is left out.
		Files.writeString(this.tmp.resolve(".config/xemy/test.conf"), "store.1=sqlite3:" + this.tmp + "/x.db\nstore.2=wikidir:" + this.tmp + "/wiki\ndefault=2\n");
		this.dsm = new DataStoreManager("test.conf");
		this.dsm.connect();
		Files.delete(this.tmp.resolve("wiki/Alpha.txt"));
		Files.delete(this.tmp.resolve("wiki"));
		// With the wiki folder deleted, the combined page cannot be saved, and 1#2 must still
		// exist afterwards.
		assertTrue(this.run("combine 1#1 1#2", "y").contains("Pages could not be combined!"));
		assertTrue(this.run("title 1#2").contains("Pear cake"));
		// A whole store moved takes its trashed page along, as the store is emptied after.
		Files.createDirectories(this.tmp.resolve("wiki"));
		this.run("delete 1#2");
		// The trashed 1#2 moves with the whole store and lands as a file in the wiki folder.
		this.run("move 1 2", "y");
		assertTrue(Files.exists(this.tmp.resolve("wiki/Pear_cake.txt")));
	}

	@Test
	void exportImportDiff() throws Exception {
		assertTrue(this.run("export 1#1 " + this.tmp + "/exp").contains("Exported 1#1 to "));
		// The exported file is named "ID - title.txt" and holds the same text that was imported.
		assertEquals("= Apple pie\nWith cinnamon and apples.\n", Files.readString(this.tmp.resolve("exp/1#1 - Apple pie.txt")));
		// Without a store number the import goes to the default store 1 and becomes 1#3.
		assertTrue(this.run("import " + this.tmp + "/exp/*.txt").contains("New page saved with ID: 1#3"));
		assertTrue(this.run("show 1#3").contains("With cinnamon and apples."));
		this.run("diff 1#1 1#3");
		// diff fills the map with a single entry.
		assertEquals(1, this.map().size());
		// Two keys without a folder go to the current one; 10 is a key, not a folder.
		final String dir = System.getProperty("user.dir");
		System.setProperty("user.dir", this.tmp.toString());
		try {
			this.run("all 1");
			// The map from "all 1" is used: 11 names the page, and 10 is taken as the second key,
			// not as a folder name.
			assertTrue(this.run("export 11 10").contains("Exported 1#1 to "));
		}
		finally {
			System.setProperty("user.dir", dir);
		}
		assertTrue(Files.exists(this.tmp.resolve("1#1 - Apple pie.txt")));
	}

	@Test
	void selectionFillsItem() {
		this.run("all 1");
		// Without a selection, prompt returns the second argument.
		assertEquals("? ", this.map().prompt("- ", "? "));
		this.run("show 11");
		// show selects its page, and later commands without an ID use it.
		assertEquals("11", this.map().prompt("- ", "? "));
		assertTrue(this.run("title").contains("Title:   Pear cake"));
		assertTrue(this.run("classify tasty").contains("New tag for 1#2 is: tasty"));
		assertTrue(this.run("delete").contains("Page moved to trash: 1#2"));
		// An absolute ID as selection, or given before the tags.
		this.run("show 1#1");
		assertTrue(this.run("classify sweet").contains("New tag for 1#1 is: sweet"));
		// An ID given before the tags overrides the selected 1#1; the result lists both tags of
		// 1#2.
		assertEquals("  New tags for 1#2 are: sweet, tasty\n", this.run("classify 1#2 sweet"));
		// An absolute ID on an empty map is kept without an error.
		this.run("unmap");
		assertTrue(this.run("show 1#1").contains("Apple pie"));
		assertEquals("Need 1 argument(s), but got 0", this.fails("show"));
	}


	// --- Rules ---

	@Test
	void commandsAndArguments() {
		this.run("all");
		this.run("");
		// An empty line runs nothing and leaves the map unchanged.
		assertEquals(6, this.map().size());
		assertEquals("Unknown command: frobnicate", this.fails("frobnicate 1"));
		// An unknown command fails before touching the map.
		assertEquals(6, this.map().size());
		assertTrue(this.run("manual").contains("  copy SOURCE... STORE "));
		assertEquals("Too many arguments. Only 1 are needed, but got 2", this.fails("show 1#1 1#2"));
		assertEquals("Need 2 or more argument(s), but got only 1", this.fails("classify 1#1"));
		assertEquals("Need 2 argument(s), but got 1", this.fails("link fruit"));
		assertEquals("Too many arguments. Only 1 are needed, but got 2", this.fails("all 1 2"));
		// Store numbers are checked against the configuration, which defines only stores 1 to 3.
		assertEquals("This store ID is not defined: 7", this.fails("all 7"));
		assertEquals("Given argument is not a number: x", this.fails("last x"));
	}

	@Test
	void idResolution() {
		this.run("all 2");
		// After "all 2" only key 20 exists, so 21 lies past the listing and 10 belongs to no
		// listed store.
		assertEquals("Invalid ID: 21", this.fails("show 21"));
		assertEquals("Invalid ID: 10", this.fails("show 10"));
		assertEquals("This is not a valid page ID: x1", this.fails("show x1"));
		assertEquals("Invalid ID: 1#9", this.fails("show 1#9"));
		// Absolute IDs are checked against the store as well: store 3 has three pages, so 3#4 is
		// invalid.
		assertEquals("Invalid ID: 3#4", this.fails("show 3#4"));
		assertTrue(this.run("show 20").contains("Green apples"));
		assertTrue(this.run("show 2#1").contains("Green apples"));
	}

	@Test
	void tagRules() {
		this.run("all 1");
		assertEquals("A tag must be at least 3 chars long: ab", this.fails("classify 10 ab"));
		assertEquals("The maximum length of a tag is 16: abcdefghijklmnopq", this.fails("classify 10 abcdefghijklmnopq"));
		assertEquals("A tag must begin with a lower case char: 9abc", this.fails("classify 10 9abc"));
		assertEquals("Invalid char in tag! Allowed are only 'a-z', '0-9' and '_': ab-c", this.fails("classify 10 ab-c"));
		assertEquals("Got no ids to set tags!", this.fails("classify fruit sweet"));
		// The '-' is stripped and the tag lower-cased before its length is checked, so "-XY" fails
		// as "xy".
		assertEquals("A tag must be at least 3 chars long: xy", this.fails("declassify 10 -XY"));
	}

	@Test
	void storeTrashRules() {
		assertEquals("This store is readonly: 3", this.fails("delete 3#1"));
		assertEquals("This store does not support trash functionality: 2", this.fails("clean 2"));
		// WikiDir has no trash, so undelete only reports that the page is not in it.
		assertTrue(this.run("undelete 2#1").contains("Page is not in the trash: 2#1"));
		assertEquals("Action aborted!", this.fails("delete 2#1", "n"));
		this.run("trash 2");
		// On a store without a trash, "trash" lists nothing and the map ends up empty.
		assertEquals(0, this.map().size());
		this.run("delete 1#1");
		this.run("search apples");
		// A page in the trash is left out of searches, so only the wiki page matches.
		assertEquals("20", this.iKeys());
	}

	private String iKeys() {
		final StringBuilder sb = new StringBuilder();
		// Joins the keys of the current map, in its own order, with commas.
		this.map().forEach(g -> sb.append(sb.length() > 0 ? "," : "").append(g.o1));
		return sb.toString();
	}

}
