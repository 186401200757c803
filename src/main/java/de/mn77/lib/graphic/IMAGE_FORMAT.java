/*
 * File formats for saving images, each with the file suffix its files get by default.
 */
package de.mn77.lib.graphic;

public enum IMAGE_FORMAT {

	JPEG("jpg"),
	PNG("png"),
	GIF("gif"),
	BMP("bmp");


	public final String defaultSuffix;


	IMAGE_FORMAT(final String defaultSuffix) {
		this.defaultSuffix = defaultSuffix;
	}

}
