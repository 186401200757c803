/*
 * Drives Xemy end to end by starting a second JVM on the test class path, with user.home set to a
 * JUnit temporary directory so each test gets its own config folder. The config method writes a
 * file into .config/xemy under that home before run starts the child. The run method feeds a
 * script of commands on standard input and returns everything the child printed. Tests cover the
 * interactive shell, a single command given as arguments, switches, editing pages through a
 * shell-script editor, and HTML output from a wikidir store.
 */
package de.mn77.xemy;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs Xemy as a user does: a child JVM with its own home, standard input from a string.
 */
class Main_XemyTest {

	@TempDir
	Path home;


	private String run(final String input, final String path, final String... args) throws Exception {
		// The child uses the same java binary and class path as the test JVM. -Duser.home must
		// come before the main class, or Java would hand it to the program as an argument.
		final List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + this.home,
			"-cp", System.getProperty("java.class.path"), "de.mn77.xemy.Main_Xemy"));
		cmd.addAll(List.of(args));
		final ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
		// Prepending the test's bin folder means a test script such as bin/editor is found before
		// any program of the same name, while the rest of PATH still works.
		if(path != null) pb.environment().put("PATH", path + File.pathSeparator + System.getenv("PATH"));
		final Process p = pb.start();
		p.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
		p.getOutputStream().close();
		// All output is read before waitFor, so the child never blocks on a full pipe while the
		// test waits for it to exit.
		final String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		p.waitFor();
		return out;
	}

	private void config(final String name, final String text) throws Exception {
		final Path dir = Files.createDirectories(this.home.resolve(".config/xemy"));
		Files.writeString(dir.resolve(name), text);
	}


	@Test
	void shellPiped() throws Exception {
		this.config("default.conf", "store.1=demo\nshow.viewer=direct\n");
		final String out = this.run("all\nshow 10\nbogus\nexit\nstores\n", null);
		assertTrue(out.startsWith("Xtended Memory  0.25.0  /  "), out);
		assertTrue(out.contains("\n- >   10 | Dies ist die Nr. 1"), out);
		assertTrue(out.contains("? > = Dies ist die Nr. 1"), out);
		assertTrue(out.contains("10> Unknown command: bogus"), out);
		assertTrue(out.endsWith("\nHave a wonderful day!\n\n"), out);
		assertFalse(out.contains("Demo"), out); // stores after exit does not run
		assertFalse(out.contains("\u001b["), out);
	}

	@Test
	void oneCommand() throws Exception {
		final String out = this.run("", null, "stores");
		assertTrue(out.startsWith("New config file written: " + this.home.resolve(".config/xemy/default.conf")), out);
		assertTrue(out.contains("| SQLite3 | " + this.home.resolve(".config/xemy/xemy.db")), out);
		assertTrue(Files.exists(this.home.resolve(".config/xemy/xemy.db")));
	}

	@Test
	void switches() throws Exception {
		assertEquals("Xemy 0.25.0", this.run("", null, "--version").substring(0, 11));
		assertTrue(this.run("", null, "--license").contains("GNU General Public License"));
		assertTrue(this.run("", null, "--help").contains("\n  show ID "));
		assertEquals("Unknown switch: -x\n", this.run("", null, "-x"));
		// The output equals only the error line, so the bad property stops the run before all
		// prints anything.
		assertEquals("Unknown property: --colour\n", this.run("", null, "--colour=red", "all"));
		this.config("other.conf", "store.4=demo\n");
		assertTrue(this.run("", null, "-d", "--config=other.conf", "stores").contains("4  | Demo"));
	}

	@Test
	void pages() throws Exception {
		final Path bin = Files.createDirectories(this.home.resolve("bin"));
		final Path editor = bin.resolve("editor");
		// The script rewrites its file argument based on what it holds. A line that is only "= "
		// gets a full page, a file containing end gets end replaced by finish, and anything else
		// is emptied.
		Files.writeString(editor, "#!/bin/sh\n"
			+ "if grep -q '^= $' \"$1\"; then printf '= Plan\\n\\nBuy **milk**\\n== Later\\nend\\n' > \"$1\"\n"
			+ "elif grep -q end \"$1\"; then sed -i s/end/finish/ \"$1\"\n"
			+ "else : > \"$1\"; fi\n");
		editor.toFile().setExecutable(true);
		this.config("default.conf", "store.1=sqlite3:" + this.home.resolve("p.db") + "\nshow.viewer=direct\nshow.format=wiki\n");

		// Creates a page tagged shop, edits it so end becomes finish, prints its tags and title,
		// then edits it again so the file is emptied, and the output shows the page was deleted.
		final String out = this.run("new\nshop\nshow\nedit\nshow\ntags 1#1\ntitle 1#1\nedit 1#1\nall\n", bin.toString());
		assertTrue(out.contains("New page saved with ID: 1#1"), out);
		assertTrue(out.contains("10> = Plan\nBuy **milk**\n== Later\nend\n"), out);
		assertTrue(out.contains("Page updated: 1#1\n10> = Plan\nBuy **milk**\n== Later\nfinish\n"), out);
		assertTrue(out.contains("10>   Tags:    shop\n"), out);
		assertTrue(out.contains("1#1>   Title:   Plan\n"), out);
		assertTrue(out.contains("Page deleted: 1#1\n1#1> - > \n"), out);
	}

	@Test
	void htmlOfWikiDirPage() throws Exception {
		final Path bin = Files.createDirectories(this.home.resolve("bin"));
		Files.writeString(bin.resolve("editor"), "#!/bin/sh\nprintf '= <&>\\n\\na <b> **c**\\n    nested  \\n' > \"$1\"\n");
		bin.resolve("editor").toFile().setExecutable(true);
		Files.createDirectories(this.home.resolve("wiki"));
		this.config("default.conf", "store.1=wikidir:" + this.home.resolve("wiki") + "\nshow.viewer=direct\nshow.format=html\n");

		// A title without a letter for the file name gets a visible file; text is escaped and a code
		// line keeps its own indent.
		final String out = this.run("new\n\nshow 1#1\n", bin.toString());
		assertFalse(Files.exists(this.home.resolve("wiki/.txt")));
		assertTrue(out.contains("<h1>&lt;&amp;&gt;</h1>\na &lt;b&gt; <strong>c</strong><br>\n<pre><code>  nested  </code></pre>\n"), out);
	}

}
