/*
 * Compares two arbitrary objects by trying, in order, the keys of KeyPotItems, I_Comparable,
 * Comparable and finally equals.
 */
package de.mn77.base.data.type;

import de.mn77.base.data.I_Comparable;
import de.mn77.base.data.struct.keypot.KeyPotItem;
import de.mn77.base.error.Err;

/**
 * Compares values of I_Comparable or Comparable, KeyPotItems by their keys; null is smaller than
 * every value.
 */
public class Lib_Compare {

	@SuppressWarnings("unchecked")
	public static boolean isEqual(final Object a, final Object b) {
		if(a == b) return true;
		if(a == null || b == null) return false;
		if(a instanceof KeyPotItem && b instanceof KeyPotItem) return Lib_Compare.isEqual(((KeyPotItem<?, ?>)a).key, ((KeyPotItem<?, ?>)b).key);
		if(a instanceof I_Comparable) return ((I_Comparable<Object>)a).isEqual(b);
		// Comparable is used only when both objects have the same class; otherwise equals decides,
		// so mixed types never reach compareTo.
		if(a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable<Object>)a).compareTo(b) == 0;
		return a.equals(b);
	}

	/**
	 * True when a is greater than b.
	 */
	@SuppressWarnings("unchecked")
	public static boolean isGreater(final Object a, final Object b) {
		// A null a is never greater, even than null; any non-null a is greater than a null b.
		if(a == null) return false;
		if(b == null) return true;
		if(a instanceof KeyPotItem && b instanceof KeyPotItem) return Lib_Compare.isGreater(((KeyPotItem<?, ?>)a).key, ((KeyPotItem<?, ?>)b).key);
		if(a instanceof I_Comparable) return ((I_Comparable<Object>)a).isGreater(b);
		// Unlike isEqual, mixed classes reach compareTo here and may throw a ClassCastException.
		if(a instanceof Comparable) return ((Comparable<Object>)a).compareTo(b) > 0;
		throw Err.invalid("Not comparable", a, b);
	}
}
