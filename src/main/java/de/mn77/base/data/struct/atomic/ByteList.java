/*
 * Appends bytes to an array that starts with 16 slots and doubles when full; toArray copies only
 * the filled part.
 */
package de.mn77.base.data.struct.atomic;

import java.util.Arrays;

/**
 * A growing list of plain bytes.
 */
public class ByteList {

	private byte[] data = new byte[16];
	private int    size = 0;


	public ByteList() {}


	public void add(final byte b) {
		if(this.size == this.data.length) this.data = Arrays.copyOf(this.data, this.size * 2);
		this.data[this.size++] = b;
	}

	public byte[] toArray() {
		return Arrays.copyOf(this.data, this.size);
	}
}
