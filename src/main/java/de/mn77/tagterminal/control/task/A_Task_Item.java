package de.mn77.tagterminal.control.task;

import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.util.Lib_Task;

/**
 * Task on items that works on the current selection (the ID shown in the prompt) when the item is
 * left out.
 */
public abstract class A_Task_Item extends A_Task {

	/**
	 * With leadingIDs false the selection is put in front of the arguments when fewer than minArgs
	 * are given; with leadingIDs true (IDs before tags) when the first argument is no key or
	 * absolute ID.
	 */
	public A_Task_Item( final I_DataStoreManager dsm, final IdMap map, final String[] input, final int minArgs, final Integer maxArgs, final boolean leadingIDs ) {
		// The selection is inserted before the super call, so minArgs also counts it.
		super( dsm, map, A_Task_Item.iSelect( map, input, minArgs, leadingIDs ), minArgs, maxArgs );
	}

	private static String[] iSelect( final IdMap map, final String[] input, final int minArgs, final boolean leadingIDs ) {
		// Without a selection, or with empty input, the arguments pass unchanged.
		if( map == null || !map.hasSelection() || Lib_Task.emptyInput( input ) ) return input;
		final int len = input.length - 1;
		// len excludes the command. With leadingIDs and no arguments nothing is inserted. Example:
		// "show" with minArgs 1 becomes "show" plus the selection.
		final boolean lacksItem = leadingIDs ? len > 0 && !Lib_Task.isItemID( input[1] ) : len < minArgs;
		if( !lacksItem ) return input;
		// Element 0 stays the command, the selection becomes the first argument.
		final String[] result = new String[len + 2];
		result[0] = input[0];
		result[1] = map.computeLastID();
		System.arraycopy( input, 1, result, 2, len );
		return result;
	}

}
