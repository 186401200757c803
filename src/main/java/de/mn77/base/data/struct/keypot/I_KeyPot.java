package de.mn77.base.data.struct.keypot;

import de.mn77.base.data.struct.I_Collection;
import de.mn77.base.data.struct.sort.I_Sortable;

/**
 * A pot (=collection) of objects for every key.
 * Keys exists unique.
 */
public interface I_KeyPot<TA, TB> extends I_Sortable<KeyPotItem<TA, TB>> {

	/**
	 * Add an object to a pot.
	 * 
	 * If the pot of the given key does not exists yet, it will be created.
	 * 
	 * @param key The key or critery to which the object belongs.
	 * @param object The object to store.
	 */
	public void add(TA key, TB object);


	/**
	 * Adds each object in iteration order to the key's pot, creating the pot if needed.
	 */
	public void addAll(TA key, Iterable<TB> objects);


	public void addItems(TA key, TB... objects);


	public I_KeyPot<TA, TB> copy();


	public I_Collection<TA> getKeys();


	/**
	 * The key must exist; use the two-argument form when it may be missing.
	 */
	public I_Collection<TB> getPot(TA key);


	/**
	 * Get a pot of objects or a alternative, if the given pot does not exists.
	 * 
	 * @param ifMissing The object to return, if the given does not exists.
	 */
	public I_Collection<TB> getPot(TA key, I_Collection<TB> ifMissing);


	public boolean isEmpty();


	/**
	 * Drops the key with its pot and returns that pot.
	 */
	public I_Collection<TB> remove(TA key);


	public boolean remove(TA key, TB object);
}
