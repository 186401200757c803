/*
 * Tests XemyConfig by writing config text to a temporary file, building the config from that path
 * and calling read before any getter. Checks cover the default file written when none exists,
 * loading every store kind and option, and the error messages for bad values.
 */
package de.mn77.xemy.config;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.ext.db.TestDB;
import de.mn77.tagterminal.data.store.I_Store;
import de.mn77.xemy.error.Err_Xemy;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XemyConfigTest {

	@TempDir
	Path dir;


	private XemyConfig read(final String text) throws Exception {
		final Path file = this.dir.resolve("x.conf");
		Files.writeString(file, text);
		final XemyConfig config = new XemyConfig(file.toString());
		config.read();
		return config;
	}


	@Test
	void missingConfigIsWritten() throws Exception {
		final Path file = this.dir.resolve("new.conf");
		final XemyConfig config = new XemyConfig(file.toString());
		config.read();
		final String text = Files.readString(file);
		// The written file escapes the colon after sqlite3 as \:.
		assertTrue(text.contains("store.1=sqlite3\\:" + this.dir.resolve("xemy.db") + "\n"), text);
		assertTrue(text.contains("default=1\n"), text);
		final I_Store store = config.getWriteStore(false);
		assertEquals("SQLite3", store.getType());
		assertEquals(this.dir.resolve("xemy.db").toString(), store.getInfo());
		assertEquals("default", config.getShowFormat());
		assertFalse(config.getExperimental());
	}

	@Test
	void allStoreKindsLoad() throws Exception {
		// TestDB supplies a MariaDB login array, which store.7 joins with commas. The finally
		// block drops that database again.
		final String[] login = TestDB.create("xemyconfig");
		try {
			Files.createDirectory(this.dir.resolve("wiki"));
			final XemyConfig config = this.read("store.1=sqlite3:" + this.dir.resolve("a.db") + "\nstore.2=SQLite3\nstore.3=wikidir:" + this.dir.resolve("wiki")
				+ "\nstore.5=Demo\nstore.7=mariadb:" + String.join(",", login) + "\ndefault=5\nshow.format=color\nshow.viewer=less\nedit.editor=nano\nedit.editorx=gedit\nexperimental=true\n");
			final I_Store[] stores = config.getStores();
			for(final I_Store store : stores)
				store.connect();
			assertEquals("[SQLite3, SQLite3, WikiDir, Demo, MariaDB]", Arrays.toString(Arrays.stream(stores).map(I_Store::getType).toArray()));
			assertEquals("[1, 2, 3, 5, 7]", config.getStoreMap().keySet().toString());
			assertEquals("Memory", stores[1].getInfo());
			assertEquals(0, stores[4].pages().getSize(false));
			// default=5 picks the Demo store, so getWriteStore(false) yields null, while
			// getWriteStore(true) returns that same store.
			assertNull(config.getWriteStore(false)); // the demo store can't write
			assertSame(stores[3], config.getWriteStore(true));
			assertEquals("color less nano gedit true", config.getShowFormat() + " " + config.getShowViewer() + " " + config.getEditEditor() + " " + config.getEditEditorX() + " " + config.getExperimental());
			for(final I_Store store : stores)
				store.close();
		}
		finally {
			TestDB.drop("xemyconfig");
		}
	}

	@Test
	void badValuesAreReported() throws Exception {
		for(final String line : new String[]{ "show.format=pdf", "show.viewer=cat", "edit.editor=vim", "edit.editorx=emacs", "experimental=yes",
			"default=2", "store.3=sqlite3:a,b", "store.3=wikidir", "store.3=demo:x", "store.3=mariadb:h,u,p", "store.3=csv:x" }) {
			final Err_Xemy e = assertThrows(Err_Xemy.class, () -> this.read("store.1=demo\n" + line + "\n"));
			assertTrue(e.getMessage().contains(line), e.getMessage());
		}
		assertTrue(assertThrows(Err_Xemy.class, () -> this.read("store.1=demo\nstore.0=demo\n")).getMessage().endsWith(": store.0"));
		assertTrue(assertThrows(Err_Xemy.class, () -> this.read("default=1\n")).getMessage().startsWith("No store"));
		// Without a default line the lowest store ID is used, not the first one listed: 4 comes
		// first in the file, yet store 3 is returned.
		assertEquals(3, this.read("store.4=demo\nstore.3=demo\n").getWriteStore(true).getStoreID());
	}

}
