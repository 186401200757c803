/*
 * Static helpers read and write whole byte arrays in a file through RandomAccessFile. Every writer
 * here funnels into write, whose index selects truncate (null), append (negative) or overwrite at
 * an offset. The readers funnel into the three-argument read, which sizes its buffer with
 * checkReadSize. Each call opens and closes its own RandomAccessFile, so no state is kept between
 * calls.
 */
package de.mn77.base.sys.file;

import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;

import java.io.File;
import java.io.RandomAccessFile;

public class Lib_RandomAccess {

	/**
	 * -1 selects the append branch of write, which seeks to the current file length.
	 */
	public static void append(final File file, final byte[] ba) throws Err_FileSys { Lib_RandomAccess.write(file, -1L, ba); }

	public static int checkReadSize(final File file, final long len) throws Err_FileSys {
		// The margin keeps the size within what a Java array can hold: Integer.MAX_VALUE-8 is
		// accepted and cast, Integer.MAX_VALUE-7 is rejected.
		if(len>Integer.MAX_VALUE-8)
			throw new Err_FileSys("File too big to read: \""+file.getAbsolutePath()+'"');
		return (int)len;
	}

	/**
	 * Truncates to zero length and writes nothing, because the empty array skips the write call.
	 */
	public static void clear(final File file) throws Err_FileSys { Lib_RandomAccess.write(file, null, new byte[0]); }

	public static byte[] read(final File file) throws Err_FileSys { return Lib_RandomAccess.read(file, 0, null); }

	public static byte[] read(final File file, final long index) throws Err_FileSys { return Lib_RandomAccess.read(file, index, null); }

	/**
	 * @throw Err_FileSys if could not open the file for read.<br>
	 *        Some other IO error could happen, while reading.<br>
	 *        If ba.length doesn't match the read byte count an Err_FileSys will thrown.
	 */
	public static byte[] read(final File file, final long index, Long length) throws Err_FileSys {
		Err.ifNull(file);
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, "r");
			// An index of 0 or below reads from the start, and the default length below is then
			// the whole file.
			if(index > 0)
				raf.seek(index);
			if(length == null)
				length = index > 0 ? raf.length() - index : raf.length();
			final int bytesToRead = Lib_RandomAccess.checkReadSize(file, length);
			final byte[] ba = new byte[bytesToRead];
			// One read call may return fewer bytes than asked, or -1 past the end; both trip the
			// check below.
			final int got = raf.read(ba);
			if(got != bytesToRead)
				throw new Err_FileSys("File-Read-Error, got "+got+" bytes instead of "+bytesToRead+": \""+file.getAbsolutePath()+'"');
			return ba;
		}
		catch(final Exception err) {
			// The mismatch error thrown above is caught here too and rewrapped.
			throw Err.fsAccess("File read error", err);
		}
		finally {
			try {
				if(raf != null)
					raf.close();
			}
			catch(final Exception e) {
				// A close failure is only shown, so it does not replace the result or the
				// exception already in flight.
				Err.show(e);
			}
		}
	}

	public static void set(final File file, final byte[] ba) throws Err_FileSys { Lib_RandomAccess.write(file, null, ba); }

	/**
	 * @param index - If null, set file-length to 0 instead.
	 *              <0 = append, >=0 = write at byte-index.
	 */
	public static void write(final File file, final Long index, final byte[] ba) throws Err_FileSys {
		Err.ifNull(file, ba);
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, "rw");
			if(index == null)
				raf.setLength(0);
			else
			if(index < 0)
				raf.seek(raf.length());
			else
				raf.seek(index);

			// With an empty array only the truncation or seek takes effect, and a seek alone
			// leaves the file length unchanged.
			if(ba.length > 0)
				raf.write(ba);
		}
		catch(final Exception err) {
			throw Err.fsAccess(err, file);
		}
		finally {
			try {
				if(raf != null)
					raf.close();
			}
			catch(final Exception e) {
				Err.show(e);
			}
		}
	}

}
