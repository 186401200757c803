/*
 * Opens a file in an external text editor, choosing a GUI or terminal program from the editor
 * names stored in the DataStoreManager. editFile maps the stored name to a command, and iStart
 * passes that command with the path to SysCmd.start.
 */
package de.mn77.xemy.util;

import de.mn77.base.sys.cmd.SysCmd;
import de.mn77.xemy.data.DataStoreManager;

public class Lib_External {

	/**
	 * Names offered for the GUI editor setting; editFile runs "default" as xedit.
	 */
	public static final String[] XEDITORS = { "default", "xedit", "mousepad", "xfwrite", "gedit", "pluma" };
	public static final String[] EDITORS  = { "default", "editor", "mcedit", "nano" };


	public static void editFile( final DataStoreManager dsm, final String absolutePath, final boolean gui ) throws Exception {
		if( gui )
			switch( dsm.getEditEditorX() ) {
				case "pluma":
					iStart( "pluma", absolutePath );
					break;
				case "gedit":
					iStart( "gedit", absolutePath );
					break;
				case "mousepad":
					iStart( "mousepad", absolutePath );
					break;
				case "xfwrite":
					iStart( "xfwrite", absolutePath );
					break;
				// Any stored name not matched above, including "default", also starts xedit.
				case "default":
				case "xedit":
				default:
					iStart( "xedit", absolutePath );
					break;
			}
		else
			switch( dsm.getEditEditor() ) {
				case "mcedit":
					iStart( "mcedit", absolutePath );
					break;
				case "nano":
					iStart( "nano", absolutePath );
					break;
				// Any unmatched terminal editor name falls back to the "editor" command.
				case "default":
				case "editor":
				default:
					iStart( "editor", absolutePath );
					break;
			}
	}

	private static void iStart( final String command, final String absolutePath ) throws Exception {
		SysCmd.start( true, true, command, absolutePath );
	}
}
