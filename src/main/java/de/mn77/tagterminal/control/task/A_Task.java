/*
 * Base of the terminal tasks: the constructor keeps the data store manager and id map, builds the
 * argument array from the raw input and checks its count right away, so a wrong count throws
 * before exec can run. The public exec then hands this stored state to the subclass's exec.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.base.data.util.Lib_Array;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.exception.TagTerminalException;
import de.mn77.tagterminal.util.Lib_Task;

public abstract class A_Task {

	private final IdMap				idMap;
	private final I_DataStoreManager	dsm;
	private final String[]			args;


	public A_Task( I_DataStoreManager dsm, IdMap map, String[] input, int minArgs, Integer maxArgs ) {
		this.dsm = dsm;
		this.idMap = map;
		// When Lib_Task.emptyInput reports the input as empty, args is an empty array; otherwise
		// it comes from Lib_Array.cutFrom(input, 1).
		this.args = Lib_Task.emptyInput( input ) ? new String[0] : Lib_Array.cutFrom( input, 1 );
		this.checkArguments( minArgs, maxArgs );
	}

	public final IdMap exec() {
		return this.exec( this.dsm, this.idMap, this.args );
	}

	protected abstract IdMap exec( I_DataStoreManager dsm, IdMap idMap, String[] args );

	private void checkArguments( final int minArgs, final Integer maxArgs ) {

		// A null maxArgs means no upper limit: with minArgs 2 and one argument, the message reads
		// "Need 2 or more".
		final int len = this.args.length;
		if( len < minArgs )
			if( maxArgs == null ) throw new TagTerminalException( "Need " + minArgs + " or more argument(s), but got only " + len );
			else throw new TagTerminalException( "Need " + minArgs + " argument(s), but got " + len );
		if( maxArgs != null )
			if( len > maxArgs ) throw new TagTerminalException( "Too many arguments. Only " + maxArgs + " are needed, but got " + len );
	}
}
