/*
 * Tests directory and file handling on a temporary directory. It covers creating, listing, reading
 * and writing text and raw bytes, renaming, moving, copying and deleting, the errors for missing
 * or existing targets, and the user config directory. I_File handles follow their file across
 * rename and move.
 */
package de.mn77.base.sys.file;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.error.Err_FileSys;
import de.mn77.base.error.Err_Runtime;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MDirTest {

	@TempDir
	Path tmp;


	@Test
	void makeListReadWriteRenameMove() throws Err_FileSys {
		final MDir dir = new MDir(this.tmp.toString());
		final I_Directory sub = dir.dirNew("sub");
		// fileMay gives a handle to a file that need not exist yet.
		final I_File a = dir.fileMay("a.txt");
		assertFalse(a.exists());
		Lib_TextFile.set(a.getFile(), "Grüße\n", StandardCharsets.UTF_8);
		Lib_TextFile.append(a.getFile(), "end", StandardCharsets.UTF_8);
		assertEquals("Grüße\nend", Lib_TextFile.read(a.getFile(), StandardCharsets.UTF_8));
		// Writing one byte at offset 0 replaces the "G".
		Lib_RandomAccess.write(a.getFile(), 0L, "K".getBytes());
		// Seven bytes hold "Krüße": K and r take one each, ü and ß two each, and e one.
		assertEquals("Krüße", new String(Lib_RandomAccess.read(a.getFile(), 0, 7L), StandardCharsets.UTF_8));
		// "Grüße\n" is 8 bytes in UTF-8 and "end" is 3, so 11.
		assertEquals(11, a.getSize());
		assertTrue(Math.abs(a.getModifiedDateTime().diffSeconds(new de.mn77.base.data.type.datetime.MDateTime())) < 60);

		// Name and suffix are joined with a dot into "b.PNG".
		dir.fileMay("b", "PNG").create();
		assertEquals(2, dir.contentFiles().size());
		// content counts the two files and "sub".
		assertEquals(3, dir.content().size());
		assertEquals(1, dir.contentDirs().size());
		// The suffix matches regardless of case.
		assertEquals("b.PNG", dir.contentFilesWithSuffix("png").get(0).getName());
		assertTrue(dir.knowsFile("a.txt"));

		// The handle a now names c.text, so later calls act on the renamed file.
		a.rename("c.text");
		assertEquals("c", a.getNameWithoutSuffix());
		assertEquals("text", a.getSuffix());
		assertTrue(dir.fileMust("c.text").exists());
		a.move(sub);
		assertEquals(sub.getPathAbsolute(), a.getDirectoryName());
		final I_File copy = a.copy(dir);
		assertEquals("Krüße\nend", Lib_TextFile.read(copy.getFile(), StandardCharsets.UTF_8));
		// The recursive listing finds b.PNG, the copy in dir and c.text in sub.
		assertEquals(3, dir.contentFiles(true).size());
		assertEquals(2, dir.contentFilesWithSuffix(true, "text").size());

		sub.rename("sub2");
		// The file moves with its renamed directory.
		assertTrue(new File(this.tmp.toFile(), "sub2/c.text").exists());
		a.delete();
		assertFalse(new File(this.tmp.toFile(), "sub/c.text").exists());
	}

	@Test
	void errors() throws Err_FileSys, IOException {
		final MDir dir = new MDir(this.tmp.toFile());
		dir.fileMay("x.txt").create();
		dir.fileMay("y.txt").create();
		dir.fileMay("z (1).txt").create();
		assertTrue(dir.knowsFile("z (1).txt"));
		// A link to a missing target; with it present, content still counts only the three files.
		Files.createSymbolicLink(this.tmp.resolve("broken"), this.tmp.resolve("none"));
		assertEquals(3, dir.content().size());
		assertThrows(Err_FileSys.class, () -> dir.fileMust("missing.txt"));
		// fileAbsent needs the file not to exist, fileMay(...).create() likewise, and rename
		// refuses an existing name, leaving y.txt in place.
		assertThrows(Err_FileSys.class, () -> dir.fileAbsent("x", "txt"));
		assertThrows(Err_FileSys.class, () -> dir.fileMay("x.txt").create());
		assertThrows(Err_FileSys.class, () -> dir.fileMay("y.txt").rename("x.txt"));
		assertTrue(dir.fileMust("y.txt").exists());
		assertThrows(Err_FileSys.class, () -> Lib_TextFile.read(new File(this.tmp.toFile(), "missing")));
		// A path to a file cannot be opened as a directory.
		assertThrows(Err_Runtime.class, () -> new MDir(new File(this.tmp.toFile(), "x.txt")));
		assertThrows(Err_Runtime.class, () -> dir.dirMay("none"));
		// dirFlex makes "sub" here, so dirNew("sub") then fails.
		final I_Directory sub = dir.dirFlex("sub");
		sub.fileMay("z").create();
		assertThrows(Err_FileSys.class, () -> dir.dirNew("sub"));
		// A directory holding a file cannot be deleted until deleteFiles empties it.
		assertThrows(Err_FileSys.class, sub::delete);
		sub.deleteFiles();
		sub.delete();
		assertFalse(sub.exists());
	}

	@Test
	void userConfig() throws Err_FileSys {
		final String home = System.getProperty("user.home");
		try {
			// user.home is replaced for the call and restored in finally; the config directory is
			// made under home/.config.
			System.setProperty("user.home", this.tmp.toString());
			final I_Directory conf = SysDir.userConfig("xemy");
			assertEquals(this.tmp.resolve(".config/xemy").toString(), conf.getPathAbsolute());
			assertTrue(conf.exists());
		}
		finally {
			System.setProperty("user.home", home);
		}
	}

}
