package de.mn77.base.sys.file;

import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class Lib_FileSys {

	/** Copies the file; an existing target is replaced. */
	public static void copyFile(final File from, final File to) throws Err_FileSys {
		try {
			// Without REPLACE_EXISTING, an existing target would throw FileAlreadyExistsException.
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch(final IOException e) {
			// "Copy failed" becomes the message. The files and the IOException become details.
			throw Err.fsFailed("Copy failed", from, to, e);
		}
	}

	/** Makes the directory with every missing directory above it. */
	public static void createPathStructure(final String path) {
		// A false from mkdirs, for an existing directory or a failure, is not reported.
		new File(path).mkdirs();
	}

	/**
	 * Opens the file with the program that the desktop has for it, else with "xdg-open".
	 */
	public static void defaultOpen(final File file) throws Err_FileSys {
		try {
			// Desktop is unavailable on headless systems, and then xdg-open is tried.
			if(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
				Desktop.getDesktop().open(file);
			else
				new ProcessBuilder("xdg-open", file.getAbsolutePath()).inheritIO().start();
		}
		catch(final IOException e) {
			throw Err.fsFailed("Can't open file", file, e);
		}
	}

	/**
	 * @return The text after the last dot of the name, or "" when the name holds no dot
	 */
	public static String getSuffix(final File file) {
		final String name = file.getName();
		final int dot = name.lastIndexOf('.');
		// e.g. "a.tar.gz" gives "gz", ".bashrc" gives "bashrc" and "name." gives "".
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/** Moves the file or directory; the target must not exist. */
	public static void move(final File from, final File to) throws Err_FileSys {
		try {
			// Without options, an existing target throws FileAlreadyExistsException, which becomes
			// Err_FileSys.
			Files.move(from.toPath(), to.toPath());
		}
		catch(final IOException e) {
			throw Err.fsFailed("Move failed", from, to, e);
		}
	}

	/**
	 * @return false, when the target exists already or the renaming failed
	 */
	public static boolean rename(final File from, final File to) {
		// renameTo may replace an existing target on some platforms, so exists is checked first.
		return !to.exists() && from.renameTo(to);
	}

	/**
	 * The items in the directory whose names match the glob pattern, e.g. "*.txt". Close the stream
	 * after use.
	 */
	public static DirectoryStream<Path> searchFiles(final File base, final String pattern) throws IOException {
		// Lists one level only, without subdirectories. The glob syntax is that of
		// FileSystem.getPathMatcher.
		return Files.newDirectoryStream(base.toPath(), pattern);
	}

}
