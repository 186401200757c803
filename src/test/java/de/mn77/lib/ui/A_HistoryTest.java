/*
 * Tests undo, redo and the size limit of A_History through TextHistory, a subclass that stores
 * whole text states in a list. Restoring a state calls add() again, as an editor's change listener
 * would, and the assertions expect that such a call does not append a state. The change counter
 * checks which calls fire the changed event.
 */
package de.mn77.lib.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class A_HistoryTest {

	/** A text field that keeps its states; restoring a state calls add() like an editor's change listener. */
	private static class TextHistory extends A_History {

		/**
		 * Set only by internalClear, so it is null until A_History calls internalClear.
		 */
		private List<String> states;
		private final int    max;
		private String       text;


		TextHistory(final int max) {
			this.max = max;
		}

		void edit(final String s) {
			this.text = s;
			this.add();
		}

		@Override
		protected boolean internalAdd() { return this.states.add(this.text); }

		@Override
		protected void internalClear() { this.states = new ArrayList<>(); }

		@Override
		protected int internalGetMax() { return this.max; }

		@Override
		protected int internalGetSize() { return this.states.size(); }

		@Override
		protected void internalRemoveFirst() { this.states.remove(0); }

		@Override
		protected void internalRemoveLast() { this.states.remove(this.states.size() - 1); }

		@Override
		protected void internalSet(final int i) {
			// The index is 1-based, so the state at i is read from list position i - 1.
			this.text = this.states.get(i - 1);
			this.add();
		}

	}


	@Test
	void undoRedo() {
		final TextHistory h = new TextHistory(10);
		final int[] changes = {0};
		// An int array, so the lambda can increment a counter held in the test method.
		h.eChanged(x -> changes[0]++);
		h.edit("a");
		h.edit("b");
		h.edit("c");
		assertFalse(h.canRedo());
		h.undo();
		h.undo();
		assertEquals("a", h.text);
		assertFalse(h.canUndo());
		h.undo();
		// An undo at the oldest state changes nothing and fires no event.
		assertEquals("a", h.text);
		h.redo();
		assertEquals("b", h.text);
		assertTrue(h.canRedo());
		h.edit("x");
		// A new edit after undoing drops the redo state "c".
		assertEquals(List.of("a", "b", "x"), h.states);
		assertFalse(h.canRedo());
		h.redo();
		// Worked example: 3 edits, 2 undos, 1 redo and 1 edit give 7; the blocked undo and redo
		// fire nothing.
		assertEquals(7, changes[0]);
	}

	@Test
	void limit() {
		final TextHistory h = new TextHistory(3);
		for(final String s : new String[]{"a", "b", "c", "d"})
			h.edit(s);
		// With a limit of 3, adding "d" drops the oldest state "a".
		assertEquals(List.of("b", "c", "d"), h.states);
		h.undo();
		assertEquals("c", h.text);
		h.undo();
		assertEquals("b", h.text);
		assertFalse(h.canUndo());
		h.clear();
		assertFalse(h.canRedo());
		assertFalse(h.canUndo());
	}

}
