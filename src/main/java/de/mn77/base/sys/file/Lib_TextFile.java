/*
 * Converts strings to bytes and hands them to Lib_RandomAccess, and decodes whole-file bytes back
 * into strings. A null charset means the platform default through String.getBytes(), and the forms
 * without a charset pass null. set truncates before writing, append writes at the end, and write
 * with an index overwrites bytes in place.
 */
package de.mn77.base.sys.file;

import de.mn77.base.data.charset.ConvertCharset;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;

import java.io.File;
import java.nio.charset.Charset;

public class Lib_TextFile {

	public static void append(final File file, final String s) throws Err_FileSys { Lib_TextFile.append(file, s, null); }

	public static void append(final File file, final String s, final Charset cs) throws Err_FileSys {
		Err.ifNull(file, s);
		final byte[] ba = cs == null ? s.getBytes() : s.getBytes(cs);
		Lib_RandomAccess.append(file, ba);
	}

	/** Read with the default charset */
	public static String read(final File file) throws Err_FileSys {
		final byte[] ba = Lib_RandomAccess.read(file);
		// Decodes with the platform default charset, matching the writers when they get a null
		// charset.
		return new String(ba);
	}

	public static String read(final File file, final Charset cs) throws Err_FileSys {
		final byte[] ba = Lib_RandomAccess.read(file);
		return ConvertCharset.toString(ba, cs);
	}

	/** Save with the default charset */
	public static void set(final File file, final String s) throws Err_FileSys { Lib_TextFile.write(file, null, s, null); }

	public static void set(final File file, final String s, final Charset charset) throws Err_FileSys { Lib_TextFile.write(file, null, s, charset); }

	/** Save with the default charset */
	public static void write(final File file, final Long index, final String s) throws Err_FileSys { Lib_TextFile.write(file, index, s, null); }

	/**
	 * @param index - >=0 = write at byte-position.<br>
	 *              If null, set file-length 0 instead and just append.<br>
	 *              <0 = append
	 */
	public static void write(final File file, final Long index, final String s, final Charset cs) throws Err_FileSys {
		Err.ifNull(file, s);
		// The index counts bytes, not characters: with a multi-byte charset, character n need not
		// start at byte n, and overwriting can leave a split sequence behind.
		final byte[] ba = cs == null ? s.getBytes() : s.getBytes(cs);
		Lib_RandomAccess.write(file, index, ba);
	}

}
