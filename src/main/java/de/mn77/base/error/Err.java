/*
 * Central factory for the library's exceptions: most methods build an Err_Runtime or Err_FileSys
 * from a default title and the infos and throw it at once, while the if-methods throw only when
 * their check fails. iMessage and iDetails split the infos so that a leading String replaces the
 * default title, and iWrap reuses an Err_Runtime unchanged when no infos are added. show prints
 * through the shared MOut writer, and exit builds on show.
 */
package de.mn77.base.error;

import de.mn77.base.sys.MOut;

import java.io.File;
import java.util.Arrays;

/**
 * The builders (invalid, todo, forbidden, impossible, accessProtected, wrap, direct, newRuntime,
 * fsAccess, fsFailed) throw the error; they return it only so that callers can write
 * "throw Err.invalid(...)". A String as first info becomes the message, the other infos become
 * details. show prints the error and returns it, exit prints it and ends the program.
 */
public class Err {

	public static Err_Runtime accessProtected(final Object... infos) {
		throw Err.iBuild("Access protected", infos);
	}

	public static Err_Runtime direct(final String message, final Object... infos) {
		throw new Err_Runtime(message, infos);
	}

	/**
	 * Prints the error and ends the program with exit code 1.
	 */
	public static Err_Runtime exit(final Throwable t, final Object... infos) {
		final Err_Runtime err = Err.show(t, infos);
		// System.exit does not return normally, so the following return only satisfies the
		// declared type.
		System.exit(1);
		return err;
	}

	public static Err_Runtime forbidden(final Object... infos) {
		throw Err.iBuild("Forbidden", infos);
	}

	/**
	 * Unlike the runtime builders this throws the checked Err_FileSys; e.g. fsAccess("No rights",
	 * f) gives the message "No rights" and the details [f].
	 */
	public static Err_FileSys fsAccess(final Object... infos) throws Err_FileSys {
		throw new Err_FileSys(Err.iMessage("File system access error", infos), Err.iDetails(infos));
	}

	public static Err_FileSys fsFailed(final Object... infos) throws Err_FileSys {
		throw new Err_FileSys(Err.iMessage("File system action failed", infos), Err.iDetails(infos));
	}

	/**
	 * Both file checks pass the file itself as the only detail.
	 */
	public static void fsIfExist(final File f) throws Err_FileSys {
		if(f.exists()) throw new Err_FileSys("File already exists", f);
	}

	public static void fsIfMissing(final File f) throws Err_FileSys {
		if(!f.exists()) throw new Err_FileSys("File is missing", f);
	}

	public static void ifEmpty(final String s) {
		if(s == null || s.isEmpty()) throw new Err_Runtime("Empty string");
	}

	public static void ifNot(final int expected, final int actual) {
		Err.ifNot(expected, actual, "Unexpected value");
	}

	public static void ifNot(final int expected, final int actual, final String message) {
		if(expected != actual) throw new Err_Runtime(message, "Expected: " + expected, "Got: " + actual);
	}

	/**
	 * Arguments are numbered from 1, so ifNull(a, null) reports "Argument: 2"; a null array itself
	 * is reported without a number.
	 */
	public static void ifNull(final Object... objects) {
		if(objects == null) throw new Err_Runtime("Value is null");
		for(int i = 0; i < objects.length; i++)
			if(objects[i] == null) throw new Err_Runtime("Value is null", "Argument: " + (i + 1));
	}

	/**
	 * Range is -absMax to absMax.
	 */
	public static void ifOutOfBounds(final double absMax, final double value) {
		// Both ends are included, e.g. absMax 5 accepts -5.0 and 5.0 but rejects 5.1.
		Err.ifOutOfBounds(-absMax, absMax, value);
	}

	public static void ifOutOfBounds(final double min, final double max, final double... values) {
		// Stops at the first value outside min..max; with no values nothing is checked.
		for(final double v : values)
			if(v < min || v > max) throw new Err_Runtime("Value out of bounds", "Min: " + min, "Max: " + max, "Value: " + v);
	}

	public static void ifToBig(final int max, final int value) {
		if(value > max) throw new Err_Runtime("Value too big", "Max: " + max, "Value: " + value);
	}

	public static void ifTooSmall(final double min, final double value) {
		if(value < min) throw new Err_Runtime("Value too small", "Min: " + min, "Value: " + value);
	}

	public static Err_Runtime impossible(final Object... infos) {
		throw Err.iBuild("Impossible state", infos);
	}

	public static Err_Runtime invalid(final Object... infos) {
		throw Err.iBuild("Invalid value", infos);
	}

	public static Err_Runtime newRuntime(final String message, final Object... infos) {
		throw new Err_Runtime(message, infos);
	}

	/**
	 * Prints the error on the ERR channel and returns it (wrapped unless it is an Err_Runtime)
	 * without throwing.
	 */
	public static Err_Runtime show(final Throwable t, final Object... infos) {
		final StringBuilder sb = new StringBuilder();
		// The infos are joined with single spaces into one extra message; with no infos null is
		// passed instead.
		for(final Object info : infos)
			sb.append(sb.length() == 0 ? "" : " ").append(info);
		MOut.getWriter().writeError(t, infos.length == 0 ? null : sb.toString(), false);
		// The error is wrapped only after printing, so the printed error is t itself.
		return Err.iWrap(t, infos);
	}

	public static Err_Runtime todo(final Object... infos) {
		throw Err.iBuild("Not implemented yet", infos);
	}

	public static Err_Runtime wrap(final Throwable t, final Object... infos) {
		throw Err.iWrap(t, infos);
	}


	// --- Helper ---

	private static Err_Runtime iBuild(final String title, final Object[] infos) {
		return new Err_Runtime(Err.iMessage(title, infos), Err.iDetails(infos));
	}

	private static Object[] iDetails(final Object[] infos) {
		// A leading String is already the message, so it is dropped from the details; e.g. ("Bad",
		// 3) gives [3], while (3, 4) keeps both, and empty infos stay empty.
		return infos.length > 0 && infos[0] instanceof String ? Arrays.copyOfRange(infos, 1, infos.length) : infos;
	}

	private static String iMessage(final String title, final Object[] infos) {
		// Falls back to the title when there is no first info or it is not a String.
		return infos.length > 0 && infos[0] instanceof String ? (String)infos[0] : title;
	}

	private static Err_Runtime iWrap(final Throwable t, final Object[] infos) {
		// An Err_Runtime without infos is passed on as it is; any other throwable, or one with
		// infos, becomes the cause of a new Err_Runtime.
		return t instanceof Err_Runtime && infos.length == 0 ? (Err_Runtime)t : new Err_Runtime(t, infos);
	}

}
