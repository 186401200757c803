package de.mn77.base.data.struct;

import java.util.ArrayDeque;

/**
 * First in, first out.
 */
public class SimpleQueue<T> {

	private final ArrayDeque<T> queue = new ArrayDeque<>();


	public SimpleQueue() {}


	public void add(final T item) {
		// ArrayDeque rejects null, so next() returning null always means the queue is empty.
		this.queue.add(item);
	}

	/**
	 * Removes and returns the oldest element, or null when the queue is empty.
	 */
	public T next() {
		return this.queue.poll();
	}
}
