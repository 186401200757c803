/*
 * Base for tasks that take at most one argument, an optional store id, and no id map; exec checks
 * that id and passes it on, or passes null when none was given.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.util.Lib_Comply;

public abstract class A_Task_Store extends A_Task {

	public A_Task_Store( I_DataStoreManager dsm, String[] args ) {
		super( dsm, null, args, 0, 1 );
	}

	@Override
	protected final IdMap exec( final I_DataStoreManager dsm, final IdMap idMap, final String[] args ) {
		final Integer storeID = this.iArgumentStore( dsm, args );
		return this.exec( dsm, args, storeID );
	}

	protected abstract IdMap exec( I_DataStoreManager dsm, String[] args, Integer storeID );


	/**
	 * Lib_Comply.checkStoreID checks the single argument; with no argument the result is null.
	 */
	private Integer iArgumentStore( final I_DataStoreManager dsm, final String[] args ) {
		return args.length == 0 ? null : Lib_Comply.checkStoreID( dsm, args[0] ); // Check argument storeID if set
	}

}
