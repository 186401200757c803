package de.mn77.tagterminal.data;

import de.mn77.base.data.group.Group2;
import de.mn77.base.sys.file.MDir;
import de.mn77.tagterminal.data.container.I_ItemData;

import java.io.File;

/**
 * Item operations that depend on the concrete item type.
 */
public interface I_TaskTool<TI extends I_ItemData> {

	public TI combine( TI originalItemReceiver, TI originalItemSupplier ); // Create a new item from combining the original items
	public TI newItem( boolean gui );
	public TI clone( TI oldItem );
	public void show( TI out );
	/**
	 * Shows the differences between two items.
	 */
	public void diff( TI a, TI b, boolean gui );
	/**
	 * The item in the result can differ from the one passed in.
	 */
	public Group2<EDIT_RESULT,TI> edit( TI item, boolean gui ); // returns the edit result + the result-item
	public void export( MDir dir, TI item );
	public TI importItem( File singleFile );
	public Object getVersion();
}
