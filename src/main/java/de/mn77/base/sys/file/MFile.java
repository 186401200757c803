/*
 * Wraps a java.io.File meant as a regular file, with no existence check at construction, and
 * offers copy, move, rename, create, delete and byte streams. Copy into a directory and move build
 * the target through that directory's fileAbsent, so an existing target name is rejected before
 * Lib_FileSys does the work. Move, rename and setSuffix replace the wrapped File, so later calls
 * act on the new path.
 */
package de.mn77.base.sys.file;

import de.mn77.base.data.filter.FilterString;
import de.mn77.base.data.search.SearchText;
import de.mn77.base.data.struct.atomic.IntList;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.Sys;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MFile extends A_FileSys_Item implements I_File {

	public MFile(final File f) {
		Err.ifNull(f);
		this.file = f;
	}

	public MFile(final String path) { this(new File(path)); }

	@Override
	public I_File copy(final I_Directory to) throws Err_FileSys {
		// The copy keeps the same name in the target directory.
		final I_File target = to.fileAbsent(this.getName());
		Lib_FileSys.copyFile(this.getFile(), target.getFile());
		return target;
	}

	@Override
	public void copy(final I_File to) throws Err_FileSys { Lib_FileSys.copyFile(this.getFile(), to.getFile()); }

	@Override
	public void create() throws Err_FileSys {
		boolean ok = false;
		try {
			ok = this.file.createNewFile();
		}
		catch(final IOException e) {
			Err.wrap(e, "Error while creating the file");
			return;
		}

		// createNewFile returns false when the path already exists.
		if(!ok)
			Err.fsAccess("File maybe already exists", this.getPathAbsolute());
	}

	@Override
	public void delete() throws Err_FileSys {
		// A missing file is a no-op.
		if(this.file.exists() && !this.file.delete())
			Err.fsFailed("Can't delete File", this.file);
	}

	@Override
	public void execDefault() throws Err_FileSys { Lib_FileSys.defaultOpen(this.getFile()); }

	@Override
	public I_Directory getDirectory() {
		try {
			return new MDir(this.file.getParent());
		}
		catch(final Err_FileSys e) {
			throw Err.impossible(e);
		}
	}

	@Override
	public String getDirectoryName() { return this.file.getParent(); }

	@Override
	public String getName() { return this.file.getName(); }

	/**
	 * The greedy group cuts at the last dot: "a.tar.gz" gives "a.tar", a name with no dot stays
	 * unchanged, and ".bashrc" gives an empty string.
	 */
	@Override
	public String getNameWithoutSuffix() { return this.file.getName().replaceFirst("^(.*)\\..*$", "$1"); }

	@Override
	public long getSize() { return this.file.length(); }

	@Override
	public String getSuffix() { return Lib_FileSys.getSuffix(this.file); }

	@Override
	public boolean isDirectory() { return false; }

	@Override
	public void move(final I_Directory to) throws Err_FileSys {
		final File target = to.fileAbsent(this.getName()).getFile();
		Lib_FileSys.move(this.getFile(), target);
		this.file = target;
	}

	@Override
	public FileInputStream read() throws Err_FileSys {
		try {
			// A new stream is opened on each call, and the caller must close it.
			return new FileInputStream(this.file);
		}
		catch(final FileNotFoundException e) {
			throw Err.wrap(e, "File not found");
		}
	}

	@Override
	public void rename(final String newName) throws Err_FileSys {
		Err.ifNull(newName);
		final String separator = Sys.getSeperatorDir();
		// Any separator in the name rejects it, so a rename never leaves the current directory.
		final IntList res = SearchText.indexes(newName, separator);
		if(res.size() > 0)
			throw Err.invalid("No Path allowed!", newName);
		final File newFile = this.getDirectory().fileMay(newName).getFile();
		if(!Lib_FileSys.rename(this.file, newFile))
			throw Err.fsFailed("Rename failed", this.file, newName);
		this.file = newFile;
	}

	@Override
	public void setSuffix(final String s) {
		final String suffix = this.getSuffix();
		String path = this.getPathAbsolute();
		// The path is cut by the suffix length plus one for the dot. Only the wrapped path
		// changes; nothing on disk is renamed.
		path = FilterString.relCut(path, 0-suffix.length()-1, true);
		// Leftover trailing dots are removed so that the new suffix gets exactly one dot.
		path = path.replaceFirst("\\.+$", "");
		this.file = new File(path+"."+s);
	}

	@Override
	public FileOutputStream write() throws Err_FileSys {
		try {
			// Opening a FileOutputStream creates the file or truncates an existing one.
			return new FileOutputStream(this.file);
		}
		catch(final FileNotFoundException e) {
			throw Err.wrap(e, "File not found");
		}
	}

}
