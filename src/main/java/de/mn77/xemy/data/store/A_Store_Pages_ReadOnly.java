/*
 * Base for page stores that can only be read: each write, trash and delete operation prints a
 * readonly notice and hands its argument to Err.forbidden. Only deleteAll is left non-final, so
 * subclasses can replace that one alone.
 */
package de.mn77.xemy.data.store;

import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.store.I_Store_Item;
import de.mn77.xemy.data.container.PageData;

public abstract class A_Store_Pages_ReadOnly implements I_Store_Item {

	public final ItemID add(final PageData s) {
		MOut.print("This store is readonly!");
		// The value from Err.forbidden is thrown here, so add never returns an ID.
		throw Err.forbidden(s);
	}

	public final void update(final PageData s) {
		MOut.print("This store is readonly!");
		Err.forbidden(s);
	}

	@Override
	public final void moveToTrash(final ItemID id) {
		MOut.print("This store is readonly!");
		Err.forbidden(id);
	}

	@Override
	public final void delete(final ItemID id) {
		MOut.print("This store is readonly!");
		Err.forbidden(id);
	}

	@Override
	public final void unTrash(final ItemID id) {
		MOut.print("This store is readonly!");
		Err.forbidden(id);
	}

	@Override
	public void deleteAll() {
		MOut.print("This store is readonly!");
		Err.forbidden();
	}

}
