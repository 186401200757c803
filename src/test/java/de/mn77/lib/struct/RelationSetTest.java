/*
 * Checks the symmetric, weighted relations of RelationSet: main's demo output, linking and
 * weighting by element, the queries for linked and related elements, and the rejection of bad
 * indices, capacity overflow, self-links, weights above 1 and unknown elements.
 */
package de.mn77.lib.struct;

import static org.junit.jupiter.api.Assertions.*;

import de.mn77.base.sys.out.Printed;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RelationSetTest {

	@Test
	void relations() {
		// The lines for the demo's false/true checks and for its 0.0d/1.0d relations are part of
		// the expected output, along with its list and map results.
		assertEquals("Foo: Qwe=1.0\nBar: Bop=0.6\nBop: Bar=0.6\nQwe: Foo=1.0\nfalse\ntrue\n0.0d\n1.0d\n[Qwe]\n{Qwe=1.0}\n", Printed.by(() -> RelationSet.main(new String[0])));
		final RelationSet<String> rs = new RelationSet<>(3);
		rs.put("a");
		rs.put("b");
		rs.put("c");
		rs.link("a", "c");
		// link gives the weight 1.0, and setRelation gives a chosen weight; both are read back
		// from either side.
		rs.setRelation("c", "b", 0.5);
		assertTrue(rs.linked("c", "a"));
		assertEquals(0.5, rs.getRelation("b", "c"));
		// "b" counts as linked to "c" even though its weight is only 0.5.
		assertEquals(List.of("a", "b"), rs.linkedWith("c"));
		assertEquals(Map.of("a", 1.0, "b", 0.5), rs.relatedWith("c"));
	}

	@Test
	void rejected() {
		final RelationSet<String> rs = new RelationSet<>(2);
		rs.put("a");
		assertThrows(RuntimeException.class, () -> rs.link(0, 1)); // 1 not added yet
		rs.put("b");
		// Capacity 2 is fixed at construction, so a third element is refused.
		assertThrows(RuntimeException.class, () -> rs.put("c")); // full
		// An element cannot be linked to itself.
		assertThrows(RuntimeException.class, () -> rs.link(1, 1));
		// A weight of 1.5 is above the highest weight of 1.0 that link gives.
		assertThrows(RuntimeException.class, () -> rs.relation(0, 1, 1.5));
		assertThrows(RuntimeException.class, () -> rs.linked("a", "x"));
	}

}
