/*
 * Pairs one key with its pot of objects, as A_KeyPot hands them out row by row; toString gives
 * KeyPotItem(key,pot).
 */
package de.mn77.base.data.struct.keypot;

import de.mn77.base.data.convert.ConvertObject;
import de.mn77.base.data.struct.I_Sequence;

/**
 * A Pair of some key and a row/pot of objects.
 */
public class KeyPotItem<TA, TB> {

	public final TA							key;
	public final I_Sequence<TB>	pot;


	public KeyPotItem(final TA key, final I_Sequence<TB> pot) {
		this.key = key;
		this.pot = pot;
	}


	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + ConvertObject.toStringOutput(this.key) + "," + ConvertObject.toStringOutput(this.pot) + ")";
	}
}
