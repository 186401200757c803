/*
 * Tests class lookup by package or by full class path, the choice of a constructor by argument
 * types, and naming and subtype checks. Item and Pick provide constructors with object and
 * primitive parameters.
 */
package de.mn77.base.data.type;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class Lib_ClassTest {

	public static class Item {
		public final String text;

		public Item(final String text) { this.text = text; }

		/**
		 * Takes a List and a primitive long, to match a List.of value and a boxed Long argument.
		 */
		public Item(final List<?> list, final long n) { this.text = list.size() + ":" + n; }
	}

	public static class Pick {
		public final String text;

		public Pick(final int n) { this.text = "int " + n; }

		public Pick(final String text) { this.text = text; }
	}

	/** Classes found, constructors picked, instances made. */
	@Test
	void lib_Class() {
		// Each package is tried in turn: "no.such" fails and "java.util" gives the class; the
		// result is null when none matches.
		assertEquals(ArrayList.class, Lib_Class.getClassByPackage(List.of("no.such", "java.util"), "ArrayList"));
		assertNull(Lib_Class.getClassByPackage(List.of("no.such"), "ArrayList"));
		// The class is picked from the path whose last segment is the given name.
		assertEquals(ArrayList.class, Lib_Class.getClassByPath(List.of("java.util.HashMap", "java.util.ArrayList"), "ArrayList"));

		assertEquals("abc", Lib_Class.newInstance(Item.class, "abc").text);
		// Two items in the list and 5 give "2:5".
		assertEquals("2:5", Lib_Class.newInstance(Item.class, List.of(1, 2), 5L).text);
		// An Integer fits neither constructor of Item, so no constructor is found and null is
		// returned.
		assertNull(Lib_Class.getConstructor(Item.class, new Object[]{1}));
		// Three arguments match no constructor, and newInstance throws instead of returning null.
		assertThrows(RuntimeException.class, () -> Lib_Class.newInstance(Item.class, 1, 2, 3));

		assertEquals("Item", Lib_Class.getName(new Item("x")));
		assertEquals("String", Lib_Class.getName(String.class));
		// An interface counts as a parent here.
		assertTrue(Lib_Class.isChildOf(ArrayList.class, List.class));
	}

	/** A primitive parameter that does not fit the argument passes on to the next constructor. */
	@Test
	void primitiveMismatch() {
		assertEquals("s", Lib_Class.newInstance(Pick.class, "s").text);
	}
}
