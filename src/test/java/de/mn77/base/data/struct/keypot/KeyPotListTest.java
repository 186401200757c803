/*
 * Tests KeyPotList, where each key keeps its insertion position and holds a list pot, and
 * KeyPotSet, whose pots hold each value once; the helper items flattens both for comparison.
 */
package de.mn77.base.data.struct.keypot;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class KeyPotListTest {

	/**
	 * Lists each key followed by its pot contents, so the order of keys and the grouping of values
	 * are checked together.
	 */
	private static List<Object> items(final A_KeyPot<?, ?> kp) {
		final List<Object> result = new ArrayList<>();
		for(final KeyPotItem<?, ?> item : kp) {
			result.add(item.key);
			for(final Object o : item.pot)
				result.add(o);
		}
		return result;
	}

	/** Pots per key: filled, read, removed and sorted with their keys. */
	@Test
	void keyPotList() {
		final KeyPotList<String, Integer> kp = new KeyPotList<>();
		kp.add("b", 1);
		kp.addItems("a", 2, 3);
		// A second add to a key that exists appends to its pot, keeps the duplicate value and
		// leaves the key at its first position.
		kp.add("b", 1);
		kp.add("c", 4);
		assertEquals(List.of("b", 1, 1, "a", 2, 3, "c", 4), KeyPotListTest.items(kp));
		assertEquals("a", kp.get(1).key);
		assertTrue(kp.remove("b", 1));
		assertFalse(kp.remove("c", 9));
		assertEquals(List.of(2, 3), new ArrayList<>((List<?>)kp.remove("a")));
		// After the key is removed, getPot returns the given default of null.
		assertNull(kp.getPot("a", null));
		kp.add("a", 5);
		kp.sort();
		assertEquals(List.of("a", 5, "b", 1, "c", 4), KeyPotListTest.items(kp));
		kp.reverse();
		assertEquals(List.of("c", 4, "b", 1, "a", 5), KeyPotListTest.items(kp));
	}

	@Test
	void exchangeAndSortCountFromZero() {
		final KeyPotList<Integer, Integer> kp = new KeyPotList<>();
		for(final int k : new int[]{3, 1, 2})
			kp.add(k, k * 10);
		// Positions count from 0, so this swaps the first and third keys together with their pots;
		// 3 and -1 are out of range and throw.
		kp.exchange(0, 2);
		assertEquals(List.of(2, 20, 1, 10, 3, 30), KeyPotListTest.items(kp));
		assertThrows(RuntimeException.class, () -> kp.exchange(0, 3));
		assertThrows(RuntimeException.class, () -> kp.exchange(-1, 1));

		// More than 10 keys take the merge sort path
		final KeyPotList<Integer, Integer> big = new KeyPotList<>();
		// Since 7 and 15 share no factor, (i*7)%15 hits each key from 0 to 14 once, and key k
		// holds i = 13k mod 15 because 7*13 = 91 = 1 mod 15; key 1 gets i = 13.
		for(int i = 0; i < 15; i++)
			big.add((i * 7) % 15, i);
		big.sort();
		for(int row = 0; row < 15; row++) {
			assertEquals(row, big.get(row).key);
			assertEquals((row * 13) % 15, big.get(row).pot.get(0));
		}
	}

	@Test
	void keyPotSet() {
		final KeyPotSet<String, String> ks = new KeyPotSet<>();
		assertTrue(ks.put("x", "1"));
		assertFalse(ks.put("x", "1"));
		// The repeated "2" makes putAll return false, and it is stored only once.
		assertFalse(ks.putAll("y", List.of("2", "3", "2")));
		ks.putAllItems("x", "4", "1");
		assertEquals(List.of("x", "1", "4", "y", "2", "3"), KeyPotListTest.items(ks));
		assertTrue(ks.remove("y", "2"));
		assertFalse(ks.remove("z", "2"));
		assertEquals(List.of("x", "1", "4", "y", "3"), KeyPotListTest.items(ks));
	}
}
