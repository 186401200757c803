/*
 * Tests the Err helpers that build and throw runtime and file system errors, and the check methods
 * that throw only when their condition fails. The message, details and cause of each thrown error
 * are read back.
 */
package de.mn77.base.error;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class ErrTest {

	@Test
	void buildersThrow() {
		// The message is kept as given, and the further arguments become the details.
		Err_Runtime e = assertThrows(Err_Runtime.class, () -> Err.invalid("Unknown switch: -x", 3));
		assertEquals("Unknown switch: -x", e.getMessage());
		assertArrayEquals(new Object[]{ 3 }, e.getDetails());
		// forbidden supplies a fixed message and keeps its argument as the only detail.
		e = assertThrows(Err_Runtime.class, () -> Err.forbidden(5));
		assertEquals("Forbidden", e.getMessage());
		assertArrayEquals(new Object[]{ 5 }, e.getDetails());
		final IOException io = new IOException("disk");
		// A checked exception becomes the cause of a new runtime error.
		assertSame(io, assertThrows(Err_Runtime.class, () -> Err.wrap(io, "reading")).getCause());
		final Err_Runtime inner = new Err_Runtime("inner");
		// An Err_Runtime is rethrown as the same instance instead of being wrapped.
		assertSame(inner, assertThrows(Err_Runtime.class, () -> Err.wrap(inner)));
		final Err_FileSys fs = assertThrows(Err_FileSys.class, () -> Err.fsFailed("Rename failed", "a", "b"));
		// addDetail appends after the details given to fsFailed.
		fs.addDetail("c");
		assertArrayEquals(new Object[]{ "a", "b", "c" }, fs.getDetails());
		assertThrows(Err_FileSys.class, () -> Err.fsIfMissing(new File("/nonexistent/x")));
		assertThrows(Err_Runtime.class, () -> Err.todo());
	}

	@Test
	void checks() {
		// Against a bound of 5, -5 is accepted and -5.5 is not.
		assertDoesNotThrow(() -> Err.ifOutOfBounds(5, -5));
		assertThrows(Err_Runtime.class, () -> Err.ifOutOfBounds(5, -5.5));
		// Between 1 and 3 both ends are accepted; a single value outside, like the 0 below, fails
		// the whole call.
		assertDoesNotThrow(() -> Err.ifOutOfBounds(1, 3, 1, 2.5, 3));
		assertThrows(Err_Runtime.class, () -> Err.ifOutOfBounds(1, 3, 2, 0));
		assertThrows(Err_Runtime.class, () -> Err.ifNull("a", null));
		// An empty array is not null and passes.
		assertDoesNotThrow(() -> Err.ifNull("a", new byte[0]));
		// Each of these fails: 1 is below 2, 3 is above 2, 2 differs from 3, and the string is
		// empty.
		assertThrows(Err_Runtime.class, () -> Err.ifTooSmall(2, 1));
		assertThrows(Err_Runtime.class, () -> Err.ifToBig(2, 3));
		assertThrows(Err_Runtime.class, () -> Err.ifNot(2, 3, "differs"));
		assertThrows(Err_Runtime.class, () -> Err.ifEmpty(""));
	}

}
