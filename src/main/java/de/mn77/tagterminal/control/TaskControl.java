package de.mn77.tagterminal.control;

import de.mn77.tagterminal.control.task.*;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.exception.TagTerminalException;
import de.mn77.tagterminal.util.ARG_TYPE;
import de.mn77.tagterminal.util.Lib_TTOut;
import de.mn77.tagterminal.util.Lib_Task;

/**
 * Turns a command line into a task and hands the ID map of each task on to the next one.
 */
public class TaskControl {

	private static final String[] MANUAL = {
		"manual                       This list",
		"version                      Version of this program",
		"stores                       List all stores",
		"all [STORE]                  List all pages",
		"search [STORE] WORD...       Pages that hold all words",
		"searchany [STORE] WORD...    Pages that hold any word",
		"tagged [STORE] TAG...        Pages with all tags",
		"taggedany [STORE] TAG...     Pages with any tag",
		"tags [ID]                    List all tags, or the tags of a page",
		"trash [STORE|ID]             List the trash, or the trash state of a page",
		"meta ID                      Meta data of a page",
		"title|hits|created|changed ID   One meta value of a page",
		"show ID                      Show a page",
		"describe ID                  Describe a page",
		"new|xnew [STORE]             Create a page in the editor",
		"edit|xedit ID                Edit a page in the editor",
		"diff|xdiff ID ID             Compare two pages",
		"classify ID... TAG...        Set tags (+tag) and remove tags (-tag)",
		"declassify ID... TAG...      Remove tags",
		"link TAG TAG                 Link a tag to another",
		"unlink TAG TAG               Remove a link",
		"last|newest|top [STORE] [N]  Last changed, newest or most shown pages",
		"delete ID|TAG|STORE...       Move to the trash or delete",
		"undelete ID...               Get pages back from the trash",
		"clean [STORE]                Empty the trash",
		"clone ID                     Copy a page",
		"combine ID ID                Merge two pages into a new one",
		"copy SOURCE... STORE         Copy pages, tags or stores to a store",
		"move SOURCE... STORE         Move pages, tags or stores to a store",
		"export SOURCE... [DIR]       Write pages to text files",
		"import [STORE] FILE...       Read pages from text files",
		"mapping                      Show the keys with store and ID",
		"keys                         Show the keys again",
		"unmap                        Forget the keys",
		"exit|quit|q                  End the shell" };

	private IdMap idMap = new IdMap();


	/**
	 * args[0] is the command, the task gets the whole array. Empty input does nothing.
	 */
	public void exec( final I_DataStoreManager dsm, final String[] args ) {
		if( Lib_Task.emptyInput( args ) ) return;
		if( args[0].equals( "manual" ) ) {
			for( final String line : TaskControl.MANUAL )
				Lib_TTOut.print( line );
			return;
		}
		final IdMap map = this.idMap;
		// Only "tags ID" and "trash ID" show a page instead of a list.
		final boolean item = args.length == 2 && Lib_Task.identify( args[1] ) == ARG_TYPE.ITEM;

		final A_Task task = switch( args[0] ) {
			case "version" -> new Task_Version( dsm, map, args );
			case "stores" -> new Task_ListStores( dsm, map, args );
			case "all" -> new Task_All( dsm, args );
			case "search", "searchany" -> new Task_Search( dsm, map, args, args[0].equals( "searchany" ) );
			case "tagged", "taggedany" -> new Task_SearchTags( dsm, map, args, args[0].equals( "taggedany" ) );
			case "tags" -> item ? new Task_MetaInfo( dsm, map, args, META_TYPE.TAGS ) : new Task_ListTags( dsm, map, args );
			case "trash" -> item ? new Task_MetaInfo( dsm, map, args, META_TYPE.TRASH ) : new Task_ListTrash( dsm, args );
			case "meta" -> new Task_MetaInfo( dsm, map, args, null );
			case "title", "hits", "created", "changed" -> new Task_MetaInfo( dsm, map, args, META_TYPE.valueOf( args[0].toUpperCase() ) );
			case "show" -> new Task_Show( dsm, map, args );
			case "describe" -> new Task_Describe( dsm, map, args );
			case "new", "xnew" -> new Task_New( dsm, args, args[0].equals( "xnew" ) );
			case "edit", "xedit" -> new Task_Edit( dsm, map, args, args[0].equals( "xedit" ) );
			case "diff", "xdiff" -> new Task_Diff( dsm, map, args, args[0].equals( "xdiff" ) );
			case "classify", "declassify" -> new Task_Classify( dsm, map, args, args[0].equals( "declassify" ) );
			case "link" -> new Task_Link( dsm, map, args );
			case "unlink" -> new Task_Unlink( dsm, map, args );
			case "last" -> new Task_ListLast( dsm, map, args );
			case "newest" -> new Task_ListNewest( dsm, map, args );
			case "top" -> new Task_ListTop( dsm, map, args );
			case "delete" -> new Task_Delete( dsm, map, args );
			case "undelete" -> new Task_UnDelete( dsm, map, args );
			case "clean" -> new Task_Clean( dsm, args );
			case "clone" -> new Task_Clone( dsm, map, args );
			case "combine" -> new Task_Combine( dsm, map, args );
			case "copy", "move" -> new Task_CopyMove( dsm, map, args, args[0].equals( "move" ) );
			case "export" -> new Task_Export( dsm, map, args );
			case "import" -> new Task_Import( dsm, map, args );
			case "mapping" -> new Task_Mapping( dsm, map, args );
			case "keys" -> new Task_Keys( dsm, map, args );
			case "unmap" -> new Task_Unmap( dsm, map, args );
			default -> throw new TagTerminalException( "Unknown command: " + args[0] );
		};

		final IdMap result = task.exec();
		this.idMap = result == null ? new IdMap() : result;
	}

	public IdMap getIDMap() {
		return this.idMap;
	}

}
