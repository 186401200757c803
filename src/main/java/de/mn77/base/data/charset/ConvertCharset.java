package de.mn77.base.data.charset;

import java.nio.charset.Charset;

public class ConvertCharset {

	/**
	 * @param charset null = the platform default
	 */
	public static String toString(final byte[] bytes, final Charset charset) {
		// Without a charset the platform default decodes, so results can differ between systems.
		return charset == null ? new String(bytes) : new String(bytes, charset);
	}

}
