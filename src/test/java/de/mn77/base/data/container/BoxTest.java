/*
 * Tests the box containers: Box with its access modes, SingleBox that may be set only once, the
 * one-way flag SyncState, Bottleneck under several threads, and the box fields that A_BoxStack
 * finds.
 */
package de.mn77.base.data.container;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.data.constant.ACCESS;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class BoxTest {

	/**
	 * Two box fields and one plain String; the test expects getBoxes to report only the two boxes.
	 */
	public static class Stack extends A_BoxStack {
		public final Box<String>       name  = new Box<>(ACCESS.FULL, "x");
		public final SingleBox<Integer> id   = new SingleBox<>(7);
		public final String            plain = "no box";
	}

	/** Values held with the access rules of each box. */
	@Test
	void box() {
		// A Box made without arguments takes one set, and a second set throws.
		final Box<String> once = new Box<>();
		assertNull(once.get());
		once.set("a");
		assertThrows(RuntimeException.class, () -> once.set("b"));
		assertEquals("Box(a)", once.toString());

		// With these arguments, a later set(null) throws, so null is refused while other values
		// may be set again.
		final Box<String> full = new Box<>(ACCESS.FULL, false, "a");
		full.set("b");
		assertEquals("b", full.get());
		assertThrows(RuntimeException.class, () -> full.set(null));

		// ACCESS.NONE allows set but not get, and toString leaves the value out.
		final Box<String> none = new Box<>(ACCESS.NONE);
		none.set("secret");
		assertThrows(RuntimeException.class, none::get);
		assertEquals("Box", none.toString());
	}

	@Test
	void onceOnly() {
		final SingleBox<String> single = new SingleBox<>();
		assertFalse(single.isSet());
		assertEquals("SingleBox", single.toString());
		assertThrows(RuntimeException.class, single::get);
		// null counts as a set value, so a later set throws all the same.
		single.set(null);
		assertNull(single.get());
		assertThrows(RuntimeException.class, () -> single.set("x"));

		final SyncState state = new SyncState();
		assertFalse(state.get());
		state.set();
		assertTrue(state.get());
		assertThrows(RuntimeException.class, state::set);
	}

	@Test
	void bottleneckAndStack() throws InterruptedException {
		final Bottleneck<Integer> b = new Bottleneck<>(0);
		final List<Thread> threads = new ArrayList<>();
		for(int t = 0; t < 4; t++) {
			final int base = t * 1000;
			final Thread th = new Thread(() -> {
				// get and set are separate calls, but each thread writes base plus a value from 0
				// to 999, so the end value stays below 4000 however the threads interleave.
				for(int i = 0; i < 1000; i++)
					b.set(base + b.get() % 1000);
			});
			threads.add(th);
			th.start();
		}
		for(final Thread th : threads) {
			th.join(10_000);
			assertFalse(th.isAlive());
		}
		assertTrue(b.get() < 4000);
		assertEquals("Bottleneck(5)", new Bottleneck<>(5).toString());

		final Stack stack = new Stack();
		assertEquals(Set.of("name", "id"), stack.getBoxes().keySet());
		assertEquals("Stack", stack.getName());
		final Stack other = new Stack();
		// Two new stacks with equal box values are equal, and changing one box makes them differ.
		assertEquals(stack, other);
		other.name.set("y");
		assertNotEquals(stack, other);
	}
}
