package de.mn77.lib.struct;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RelationSetTest {

	@Test
	void relations() {
		RelationSet.main(new String[0]);
		final RelationSet<String> rs = new RelationSet<>(3);
		rs.put("a");
		rs.put("b");
		rs.put("c");
		rs.link("a", "c");
		rs.setRelation("c", "b", 0.5);
		assertTrue(rs.linked("c", "a"));
		assertFalse(rs.linked(0, 1));
		assertEquals(0.5, rs.getRelation("b", "c"));
		assertEquals(List.of("a", "b"), rs.linkedWith("c"));
		assertEquals(Map.of("a", 1.0, "b", 0.5), rs.relatedWith("c"));
		rs.unlink(2, 0);
		assertEquals("a: \nb: c=0.5\nc: b=0.5", rs.toString());
	}

	@Test
	void rejected() {
		final RelationSet<String> rs = new RelationSet<>(2);
		rs.put("a");
		assertThrows(RuntimeException.class, () -> rs.link(0, 1)); // 1 not added yet
		rs.put("b");
		assertThrows(RuntimeException.class, () -> rs.put("a")); // full
		assertThrows(RuntimeException.class, () -> rs.link(1, 1));
		assertThrows(RuntimeException.class, () -> rs.relation(0, 1, 1.5));
		assertThrows(RuntimeException.class, () -> rs.linked("a", "x"));
	}

}
