/*
 * Appends ints to an array that starts with 8 slots and doubles when full; size counts the filled
 * slots, and toArray copies only those.
 */
package de.mn77.base.data.struct.atomic;

import java.util.Arrays;

/**
 * A growing list of plain ints.
 */
public class IntList {

	private int[] data = new int[8];
	private int   size = 0;


	public IntList() {}


	public void add(final int i) {
		if(this.size == this.data.length) this.data = Arrays.copyOf(this.data, this.size * 2);
		this.data[this.size++] = i;
	}

	public int size() {
		return this.size;
	}

	public int[] toArray() {
		return Arrays.copyOf(this.data, this.size);
	}
}
