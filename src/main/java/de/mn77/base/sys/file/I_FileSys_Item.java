package de.mn77.base.sys.file;

import de.mn77.base.data.type.datetime.I_DateTime;
import de.mn77.base.error.Err_FileSys;

import java.io.File;

/**
 * A file or a directory.
 */
public interface I_FileSys_Item {

	public void delete() throws Err_FileSys;

	public boolean exists();

	/** The directory that holds this item */
	public I_Directory getDirectory();

	public String getDirectoryName();

	public File getFile();

	/**
	 * A missing item gives 1970-01-01 00:00 UTC in A_FileSys_Item.
	 */
	public I_DateTime getModifiedDateTime();

	public String getName();

	public String getNameWithoutSuffix();

	public String getPathAbsolute();

	public boolean isDirectory();

	/** New name in the same directory, without path */
	public void rename(String newName) throws Err_FileSys;

}
