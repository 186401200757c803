/*
 * Directory handle that adds listing, lookup and child access to the file system item. The content
 * methods return lists of items, directories or files, narrowed by a regular expression or by
 * suffixes, or walked recursively. The child getters differ in what they require of the named
 * item's existence and declare Err_FileSys for it, except fileMay, which declares no exception.
 */
package de.mn77.base.sys.file;

import de.mn77.base.data.struct.I_List;
import de.mn77.base.error.Err_FileSys;

/**
 * fileMay/dirMay: the item may exist; fileMust/dirMust: it must exist; fileAbsent/dirNew: it must
 * not exist yet; dirFlex: made when missing.
 */
public interface I_Directory extends I_FileSys_Item {

	public I_List<I_FileSys_Item> content();

	public I_List<I_Directory> contentDirs();

	public I_List<I_Directory> contentDirs(String regex);

	public I_List<I_File> contentFiles();

	public I_List<I_File> contentFiles(boolean recursive);

	/**
	 * hiddenDirsToo decides whether hidden directories are also walked when recursive is true.
	 */
	public I_List<I_File> contentFiles(boolean recursive, boolean hiddenDirsToo);

	public I_List<I_File> contentFiles(String regex);

	/**
	 * filter takes any number of suffixes; the boolean chooses whether subdirectories are searched
	 * too.
	 */
	public I_List<I_File> contentFilesWithSuffix(boolean recursive, String... filter);

	public I_List<I_File> contentFilesWithSuffix(String... filter);

	public void deleteFiles();

	public I_Directory dirFlex(String name) throws Err_FileSys;

	public I_Directory dirMay(String name) throws Err_FileSys;

	public I_Directory dirMust(String name) throws Err_FileSys;

	public I_Directory dirNew(String name) throws Err_FileSys;

	public I_File fileAbsent(String filename) throws Err_FileSys;

	public I_File fileAbsent(String name, String suffix) throws Err_FileSys;

	public I_File fileMay(String filename);

	public I_File fileMay(String name, String suffix);

	public I_File fileMust(String filename) throws Err_FileSys;

	public I_File fileMust(String filename, String suffix) throws Err_FileSys;

	/**
	 * knows checks for any item with that name; knowsDir and knowsFile each check for only one
	 * kind.
	 */
	public boolean knows(String name);

	public boolean knowsDir(String name);

	public boolean knowsFile(String name);

	public void setReadOnly() throws Err_FileSys;

}
