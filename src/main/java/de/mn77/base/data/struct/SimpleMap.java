package de.mn77.base.data.struct;

import java.util.LinkedHashMap;

/**
 * A map that keeps its keys in insertion order.
 */
public class SimpleMap<K, V> extends LinkedHashMap<K, V> {

	private static final long serialVersionUID = 1L;


	/**
	 * Putting an existing key again keeps its original position.
	 */
	public SimpleMap() {
		super();
	}
}
