/*
 * Immutable reference to an item within one store. The store ID is limited to 1 through 9, so it
 * fits the single leading digit IdMap parses, and the internal ID must not be negative.
 */
package de.mn77.tagterminal.data.container;

import de.mn77.base.error.Err;
import de.mn77.tagterminal.util.Lib_ItemID;

public class ItemID {

	public final int   storeID;
	public final int   internalID;

	public ItemID( final int storeID, final int internalID ) {
		Err.ifOutOfBounds( 1, 9, storeID );
		Err.ifTooSmall( 0, internalID );
		this.storeID = storeID;
		this.internalID = internalID;
	}

	/**
	 * The absolute text form comes from Lib_ItemID.encodeAbsolute; toString appends it as
	 * generated.
	 */
	public String compute() {
		return Lib_ItemID.encodeAbsolute( this.storeID, this.internalID );
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append( this.getClass().getSimpleName() ).append( '(' );
		sb.append( "storeID" ).append( '=' ).append( this.storeID ).append( ',' );
		sb.append( "internalID" ).append( '=' ).append( this.internalID ).append( ',' );
		sb.append( "generated" ).append( '=' ).append( this.compute() );
		sb.append( ')' );
		return sb.toString();
	}

}
