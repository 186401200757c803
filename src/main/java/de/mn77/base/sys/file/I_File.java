package de.mn77.base.sys.file;

import de.mn77.base.error.Err_FileSys;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public interface I_File extends I_FileSys_Item {

	/** Copies into the directory, under the same name */
	public I_File copy(I_Directory to) throws Err_FileSys;

	public void copy(I_File to) throws Err_FileSys;

	public void create() throws Err_FileSys;

	/** Opens the file with the program that the system has for it */
	public void execDefault() throws Err_FileSys;

	public long getSize();

	public String getSuffix();

	/**
	 * Afterwards, getFile points to the new place.
	 */
	public void move(I_Directory to) throws Err_FileSys;

	/**
	 * The caller owns the stream and must close it.
	 */
	public FileInputStream read() throws Err_FileSys;

	public void setSuffix(String suffix);

	/**
	 * The caller owns the stream and must close it.
	 */
	public FileOutputStream write() throws Err_FileSys;

}
