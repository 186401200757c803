/*
 * Read and save operations of an image: its size, original color depth, PNG bytes, Icon and
 * BufferedImage views, copying and disposal, and saving to files in an IMAGE_FORMAT.
 */
package de.mn77.lib.graphic;

import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.file.I_Directory;
import de.mn77.base.sys.file.I_File;

import java.awt.image.BufferedImage;

import javax.swing.Icon;

public interface I_Image {

	public I_Image copy();

	public void dispose();

	public byte[] getBytesPNG();

	public int getColorBitsOriginal();

	public int getHeight();

	public Icon getIcon();

	public BufferedImage getImage();

	public int getWidth();

	/**
	 * Unlike the path variant below, this one takes a directory and a name and returns an I_File.
	 */
	public I_File save(I_Directory dir, String name, IMAGE_FORMAT format, boolean addSuffix) throws Err_FileSys;

	public void save(String file, IMAGE_FORMAT format, boolean addSuffix) throws Err_FileSys;

	public void saveJPEG(String file, boolean addSuffix) throws Err_FileSys;

	/**
	 * @param quality
	 *            1 to 100
	 */
	public void saveJPEG(String file, int quality, boolean addSuffix) throws Err_FileSys;

}
