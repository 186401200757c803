/*
 * Wraps a java.io.File that must be an existing directory, and offers listing, lookup and creation
 * of children, plus delete, rename and read-only of the directory itself. The constructor checks
 * existence and directory type, so child MDir objects are built only from entries that listFiles
 * has just reported as directories. Listings return an empty list when listFiles yields null.
 * Recursive listings collect into one shared list through the private helpers, which descend via
 * contentDirs. Child paths join the absolute path and a name with the system directory separator.
 */
package de.mn77.base.sys.file;

import de.mn77.base.data.struct.I_List;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.MOut;
import de.mn77.base.sys.Sys;

import java.io.File;
import java.util.regex.Pattern;

public class MDir extends A_FileSys_Item implements I_Directory {

	/**
	 * Tests any path, so true is returned for a plain file as well.
	 */
	public static boolean exists(final String name) throws Err_FileSys {
		final File f = new File(name);
		return f.exists();
	}


	public MDir(final Object dir) throws Err_FileSys { this(dir, false); }

	public MDir(final Object dir, final boolean createIfMissing) throws Err_FileSys {
		Err.ifNull(dir);

		if(createIfMissing) {
			if(dir instanceof String)
				Lib_FileSys.createPathStructure((String)dir);
			else
				Err.todo(dir);
		}


		if(dir instanceof String)
			this.file = new File((String)dir);
		else
		if(dir instanceof File)
			this.file = (File)dir;
		else
			Err.invalid("Unknown Type", dir.getClass().getName(), dir);

		// Existence is tested before type, so a missing path gets its own message rather than the
		// folder one.
		if(!this.file.exists())
			Err.invalid("Directory doesn't exist", this.file.getAbsolutePath());
		if(!this.file.isDirectory())
			Err.invalid("Folder expected, file found", this.file.getAbsolutePath());
	}


	@Override
	public I_List<I_FileSys_Item> content() {
		final File[] fileArr = this.file.listFiles();
		// listFiles returns null when the path is not a readable directory or an I/O error occurs;
		// the result is then empty.
		if(fileArr == null)
			return new SimpleList<>();
		final I_List<I_FileSys_Item> result = new SimpleList<>(fileArr.length);
		for(final File file : fileArr)
			if(file.isFile())
				result.add(new MFile(file));
			else if(file.isDirectory())
				try {
					// Entries that are neither files nor directories, such as broken links, are
					// left out. A constructor failure goes through Err.impossible, because this
					// method declares no Err_FileSys.
					result.add(new MDir(file));
				}
				catch(final Err_FileSys e) {
					throw Err.impossible(e);
				}
		return result;
	}

	@Override
	public I_List<I_Directory> contentDirs() {
		final File[] fArr = this.file.listFiles();
		if(fArr == null)
			return new SimpleList<>();
		final I_List<I_Directory> result = new SimpleList<>(fArr.length);
		for(final File datei : fArr)
			if(datei.isDirectory())
				try {
					result.add(new MDir(datei));
				}
				catch(final Err_FileSys e) {
					throw Err.impossible(e);
				}
		return result;
	}

	@Override
	public I_List<I_Directory> contentDirs(final String regex) {
		// String.matches anchors the pattern, so regex must match the whole name, not just part of
		// it.
		final File[] fArr = this.file.listFiles(pathname -> pathname.isDirectory() && pathname.getName().matches(regex));
		if(fArr == null)
			return new SimpleList<>();
		final I_List<I_Directory> result = new SimpleList<>(fArr.length);
		for(final File file : fArr)
			try {
				result.add(new MDir(file));
			}
			catch(final Err_FileSys e) {
				throw Err.impossible(e);
			}
		return result;
	}

	@Override
	public I_List<I_File> contentFiles() {
		final File[] fArr = this.file.listFiles();
		if(fArr == null)
			return new SimpleList<>();
		final I_List<I_File> result = new SimpleList<>(fArr.length);
		for(final File file : fArr)
			if(file.isFile())
				result.add(new MFile(file));
		return result;
	}

	@Override
	public I_List<I_File> contentFiles(final boolean recursive) {
		return this.contentFiles(recursive, true);
	}

	@Override
	public I_List<I_File> contentFiles(final boolean recursive, final boolean hiddenDirsToo) {
		// Recursion starts at this directory itself, so the hidden check covers the root too: a
		// hidden root with hiddenDirsToo false gives an empty list.
		return recursive ? this.iContentFiles(new SimpleList<I_File>(), this, hiddenDirsToo) : this.contentFiles();
	}

	@Override
	public I_List<I_File> contentFiles(final String regex) {
		// The name filter runs inside listFiles, while the isFile test runs in the loop, so
		// matching directories are dropped there.
		final File[] fArr = this.file.listFiles(pathname -> pathname.getName().matches(regex));
		if(fArr == null)
			return new SimpleList<>();
		final I_List<I_File> result = new SimpleList<>(fArr.length);
		for(final File file : fArr)
			if(file.isFile())
				result.add(new MFile(file));
		return result;
	}

	@Override
	public I_List<I_File> contentFilesWithSuffix(final boolean recursive, final String... filter) {
		// At least one suffix is required and none may be null; both are checked before any
		// directory is read.
		Err.ifTooSmall(1, filter.length);
		for(final String name : filter)
			Err.ifNull(name);
		// Recursive mode calls each directory's own contentFilesWithSuffix, which comes back here
		// in non-recursive mode for that directory.
		return recursive ? this.iContentFileWithSuffix(new SimpleList<I_File>(), this, filter) : this.iContentFileWithSuffix(filter);
	}

	@Override
	public I_List<I_File> contentFilesWithSuffix(final String... filter) {
		return this.contentFilesWithSuffix(false, filter);
	}

	@Override
	public void delete() throws Err_FileSys {
		// A missing directory is a no-op. File.delete removes only an empty directory, so a
		// non-empty one ends in fsFailed.
		if(this.file.exists()) {
			MOut.warning("Delete Directory: "+this.getPathAbsolute());
			if(!this.file.delete())
				Err.fsFailed("Deletion of Directory failed", this.file);
		}
	}

	@Override
	public void deleteFiles() {
		final File[] fArr = this.file.listFiles();
		if(fArr == null)
			return;
		// Subdirectories and their contents stay; the boolean result of each delete is not
		// checked.
		for(final File file : fArr)
			if(file.isFile())
				file.delete();
	}

	@Override
	public I_Directory dirFlex(final String name) throws Err_FileSys {
		final String newPath = this.file.getAbsolutePath()+Sys.getSeperatorDir()+name;
		final File f = new File(newPath);
		// An existing entry is reused; if it is a plain file, the MDir constructor rejects it and
		// the detail is added to that error.
		if(!f.exists())
			if(!f.mkdir())
				throw Err.fsFailed("Can't create directory", f);
		try {
			return new MDir(f);
		}
		catch(final Err_FileSys e) {
			e.addDetail("Can't create directory");
			throw e;
		}
	}

	@Override
	public I_Directory dirMay(final String name) throws Err_FileSys {
		final String newPath = this.file.getAbsolutePath()+Sys.getSeperatorDir()+name;
		final File f = new File(newPath);
		// No check here, but the constructor still rejects a missing path or a plain file.
		return new MDir(f);
	}

	@Override
	public I_Directory dirMust(final String name) throws Err_FileSys {
		final String newPath = this.file.getAbsolutePath()+Sys.getSeperatorDir()+name;
		final File f = new File(newPath);
		// Checking first reports a missing entry through Err.fsIfMissing instead of the
		// constructor's invalid-directory error.
		Err.fsIfMissing(f);
		return new MDir(f);
	}

	@Override
	public I_Directory dirNew(final String name) throws Err_FileSys {
		final String newPath = this.file.getAbsolutePath()+Sys.getSeperatorDir()+name;
		final File f = new File(newPath);
		// Any existing entry is rejected. mkdir creates one level only, so a missing intermediate
		// parent makes it fail.
		Err.fsIfExist(f);
		if(!f.mkdir())
			throw Err.fsFailed("Can't create directory", f);
		return new MDir(f);
	}

	@Override
	public I_File fileAbsent(final String filename) throws Err_FileSys {
		final String newPath = this.file.getAbsolutePath()+Sys.getSeperatorDir()+filename;
		final File f = new File(newPath);
		// The returned MFile points at a path that does not exist yet; nothing is created on disk.
		Err.fsIfExist(f);
		return new MFile(f);
	}

	@Override
	public I_File fileAbsent(final String name, final String suffix) throws Err_FileSys { return this.fileAbsent(name+"."+suffix); }

	@Override
	public I_File fileMay(final String filename) {
		final String newPath = this.file.getAbsolutePath()+Sys.getSeperatorDir()+filename;
		final File f = new File(newPath);
		// No existence check: the file may or may not be there.
		return new MFile(f);
	}

	@Override
	public I_File fileMay(final String name, final String suffix) { return this.fileMay(name+"."+suffix); }

	@Override
	public I_File fileMust(final String filename) throws Err_FileSys {
		final String newPath = this.file.getAbsolutePath()+Sys.getSeperatorDir()+filename;
		final File f = new File(newPath);
		Err.fsIfMissing(f);
		return new MFile(f);
	}

	@Override
	public I_File fileMust(final String filename, final String suffix) throws Err_FileSys { return this.fileMust(filename+"."+suffix); }

	@Override
	public I_Directory getDirectory() {
		try {
			// For a root directory getParent returns null, which reaches Err.ifNull in the
			// constructor.
			return new MDir(this.file.getParent());
		}
		catch(final Err_FileSys e) {
			throw Err.impossible(e);
		}
	}

	@Override
	public String getDirectoryName() { throw Err.todo(); }

	/**
	 * A directory name is not split at a dot, so "a.b" stays "a.b".
	 */
	@Override
	public String getName() { return this.getNameWithoutSuffix(); }

	@Override
	public String getNameWithoutSuffix() { return this.file.getName(); }

	@Override
	public boolean isDirectory() { return true; }

	@Override
	public boolean knows(final String name) { throw Err.todo(); }

	@Override
	public boolean knowsDir(final String name) {
		// The name is quoted, so "a.b" matches only a directory called "a.b".
		if(this.contentDirs(Pattern.quote(name)).size()>0)
			return true;
		return false;
	}

	@Override
	public boolean knowsFile(final String name) {
		// Quoted as in knowsDir; a directory with that name gives false, since contentFiles(regex)
		// keeps plain files only.
		if(this.contentFiles(Pattern.quote(name)).size()>0)
			return true;
		return false;
	}

	@Override
	public void rename(final String newName) throws Err_FileSys {
		// The new name is placed in the parent directory, and this.file is replaced only after
		// Lib_FileSys.rename reports success.
		final String pathNew = this.getDirectory().getPathAbsolute()+Sys.getSeperatorDir()+newName;
		final File fileNew = new File(pathNew);
		final boolean ok = Lib_FileSys.rename(this.getFile(), fileNew);
		if(!ok)
			throw Err.fsFailed("Rename failed", this.file, newName, pathNew);
		this.file = fileNew;
	}

	@Override
	public void setReadOnly() throws Err_FileSys {
		final boolean b = this.file.setReadOnly();
		if(!b)
			Err.fsAccess(this.file);
	}

	private I_List<I_File> iContentFiles(final I_List<I_File> addToThis, final I_Directory dir, final boolean hiddenDirsToo) {
		// A directory is skipped if the platform marks it hidden or its name starts with a dot;
		// everything below it is then skipped as well.
		if(!hiddenDirsToo && (dir.getFile().isHidden() || dir.getNameWithoutSuffix().startsWith(".")))
			return addToThis;

		addToThis.addAll(dir.contentFiles());

		final I_List<I_Directory> content = dir.contentDirs();
		for(final I_Directory o : content)
			this.iContentFiles(addToThis, o, hiddenDirsToo);

		return addToThis;
	}

	private I_List<I_File> iContentFileWithSuffix(final I_List<I_File> addToThis, final I_Directory dir, final String[] filter) {
		addToThis.addAll(dir.contentFilesWithSuffix(filter));

		final I_List<I_Directory> content = dir.contentDirs();
		for(final I_Directory o : content)
			this.iContentFileWithSuffix(addToThis, o, filter);

		return addToThis;
	}

	private I_List<I_File> iContentFileWithSuffix(final String[] filter) {
		Err.ifTooSmall(1, filter.length);

		// Builds an anchored alternation: suffixes "TXT" and "md" give ^.*(\.txt|\.md)$, and names
		// are lower-cased before matching, so case is ignored.
		String regex = "^.*(";
		for(int i = 0; i < filter.length; i++) {
			if(i > 0)
				regex += "|";
			regex += "\\."+filter[i].toLowerCase();
		}
		regex += ")$";

		final String suffixRegex = regex;
		// A copy in a final local is needed because the lambda can only capture effectively final
		// variables.
		final File[] fileArr = this.file.listFiles(pathname -> pathname.getName().toLowerCase().matches(suffixRegex) && pathname.isFile());

		if(fileArr == null)
			return new SimpleList<>();
		final I_List<I_File> result = new SimpleList<>(fileArr.length);
		for(final File file : fileArr)
			result.add(new MFile(file));
		return result;
	}

}
