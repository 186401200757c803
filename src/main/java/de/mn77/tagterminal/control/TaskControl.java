/*
 * Dispatches one command line to a task object and keeps the ID map that task returns, so that the
 * next command gets it. exec answers empty input and the manual itself without a task. Every other
 * command is mapped from args[0] to a task class; several commands share a class and differ only
 * by a boolean flag or a META_TYPE. The task is then run and its map stored. An unknown command
 * throws a TagTerminalException before any task runs, so the stored map stays as it was, and
 * getIDMap returns the current map.
 */
package de.mn77.tagterminal.control;

import de.mn77.tagterminal.control.task.A_Task;
import de.mn77.tagterminal.control.task.META_TYPE;
import de.mn77.tagterminal.control.task.Task_All;
import de.mn77.tagterminal.control.task.Task_Classify;
import de.mn77.tagterminal.control.task.Task_Clean;
import de.mn77.tagterminal.control.task.Task_Clone;
import de.mn77.tagterminal.control.task.Task_Combine;
import de.mn77.tagterminal.control.task.Task_CopyMove;
import de.mn77.tagterminal.control.task.Task_Delete;
import de.mn77.tagterminal.control.task.Task_Describe;
import de.mn77.tagterminal.control.task.Task_Diff;
import de.mn77.tagterminal.control.task.Task_Edit;
import de.mn77.tagterminal.control.task.Task_Export;
import de.mn77.tagterminal.control.task.Task_Import;
import de.mn77.tagterminal.control.task.Task_Keys;
import de.mn77.tagterminal.control.task.Task_Link;
import de.mn77.tagterminal.control.task.Task_ListLast;
import de.mn77.tagterminal.control.task.Task_ListNewest;
import de.mn77.tagterminal.control.task.Task_ListStores;
import de.mn77.tagterminal.control.task.Task_ListTags;
import de.mn77.tagterminal.control.task.Task_ListTop;
import de.mn77.tagterminal.control.task.Task_ListTrash;
import de.mn77.tagterminal.control.task.Task_Mapping;
import de.mn77.tagterminal.control.task.Task_MetaInfo;
import de.mn77.tagterminal.control.task.Task_New;
import de.mn77.tagterminal.control.task.Task_Search;
import de.mn77.tagterminal.control.task.Task_SearchTags;
import de.mn77.tagterminal.control.task.Task_Show;
import de.mn77.tagterminal.control.task.Task_UnDelete;
import de.mn77.tagterminal.control.task.Task_Unlink;
import de.mn77.tagterminal.control.task.Task_Unmap;
import de.mn77.tagterminal.control.task.Task_Version;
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

	/**
	 * Help text printed by the manual command, one line per command with its arguments, where
	 * brackets mark optional ones and dots repeated ones; keep it in step with the switch in exec
	 * when a command is added or renamed.
	 */
	private static final String[] MANUAL = {
		"manual                      This list of commands",
		"version                     Version of this program",
		"stores                      List the stores",
		"all [STORE]                 List all pages",
		"search [STORE] WORD...      Pages whose title or text hold every word",
		"searchany [STORE] WORD...   Pages whose title or text hold any word",
		"tagged [STORE] TAG...       Pages with every tag",
		"taggedany [STORE] TAG...    Pages with any tag",
		"tags [ID]                   List all tags, or the tags of a page",
		"trash [STORE|ID]            List the trash, or the trash state of a page",
		"meta ID                     Meta data of a page",
		"title ID                    Title of a page",
		"hits ID                     Hits of a page",
		"created ID                  Creation time of a page",
		"changed ID                  Change time of a page",
		"show ID                     Show a page",
		"describe ID                 Describe a page",
		"new [STORE]                 Write a new page in the editor",
		"xnew [STORE]                Write a new page in the graphical editor",
		"edit ID                     Edit a page in the editor",
		"xedit ID                    Edit a page in the graphical editor",
		"diff ID ID                  Compare two pages",
		"xdiff ID ID                 Compare two pages graphically",
		"classify ID... TAG...       Set tags, or remove them with '-'",
		"declassify ID... TAG...     Remove tags, or set them with '+'",
		"link TAG TAG                Link a tag to another one",
		"unlink TAG TAG              Remove a link",
		"last [STORE] [N]            Pages changed last",
		"newest [STORE] [N]          Pages created last",
		"top [STORE] [N]             Pages with the most hits",
		"delete ID|TAG|STORE...      Move pages to the trash or delete them",
		"undelete ID...              Get pages back from the trash",
		"clean [STORE]               Empty the trash",
		"clone ID                    Copy a page",
		"combine ID ID               Merge two pages into a new one",
		"copy SOURCE... STORE        Copy pages, tagged pages or stores to a store",
		"move SOURCE... STORE        Move pages, tagged pages or stores to a store",
		"export SOURCE... [DIR]      Write pages to text files",
		"import [STORE] FILE...      Read pages from text files",
		"mapping                     Show the keys with store and ID",
		"keys                        Show the keys again",
		"unmap                       Forget the keys" };

	/**
	 * Holds the keys of the last listing with store and ID; it starts empty and is replaced after
	 * each task, and it is never null because a null result is swapped for an empty map.
	 */
	private IdMap idMap = new IdMap();


	/**
	 * args[0] is the command, the task gets the whole array. Empty input does nothing.
	 */
	public void exec( final I_DataStoreManager dsm, final String[] args ) {
		// Returning here keeps the current map untouched, so the keys of the last listing stay
		// usable.
		if( Lib_Task.emptyInput( args ) ) return;
		// manual is answered here without a task, so it also keeps the current map.
		if( args[0].equals( "manual" ) ) {
			for( final String line : TaskControl.MANUAL )
				Lib_TTOut.print( line );
			return;
		}
		// Every task built below receives the map of the previous command; the field is
		// overwritten only after the task has run.
		final IdMap map = this.idMap;
		// Only "tags ID" and "trash ID" show a page instead of a list.
		final boolean item = args.length == 2 && Lib_Task.identify( args[1] ) == ARG_TYPE.ITEM;

		// The switch only builds the task and nothing runs before task.exec() below, so if a
		// constructor throws, idMap is left as it was.
		final A_Task task = switch( args[0] ) {
			case "version" -> new Task_Version( dsm, map, args );
			case "stores" -> new Task_ListStores( dsm, map, args );
			// all, new, clean and the list form of trash are built without the previous map.
			case "all" -> new Task_All( dsm, args );
			// Paired commands share one class and the flag is true for the second spelling; for
			// example searchany sets the or flag of Task_Search, so a page needs only one of the
			// words.
			case "search", "searchany" -> new Task_Search( dsm, map, args, args[0].equals( "searchany" ) );
			case "tagged", "taggedany" -> new Task_SearchTags( dsm, map, args, args[0].equals( "taggedany" ) );
			// With exactly one argument that Lib_Task.identify classes as an item, tags shows that
			// page's tags through Task_MetaInfo with META_TYPE.TAGS; any other form lists tags.
			case "tags" -> item ? new Task_MetaInfo( dsm, map, args, META_TYPE.TAGS ) : new Task_ListTags( dsm, map, args );
			// Same split as tags: one item argument shows that page's trash state, any other form
			// lists the trash.
			case "trash" -> item ? new Task_MetaInfo( dsm, map, args, META_TYPE.TRASH ) : new Task_ListTrash( dsm, args );
			// meta passes null instead of a META_TYPE, while the other meta commands name one
			// type.
			case "meta" -> new Task_MetaInfo( dsm, map, args, null );
			// The upper-cased command name is the constant name, so "hits" becomes META_TYPE.HITS;
			// each of the four names needs a constant of that name, since valueOf throws
			// IllegalArgumentException otherwise.
			case "title", "hits", "created", "changed" -> new Task_MetaInfo( dsm, map, args, META_TYPE.valueOf( args[0].toUpperCase() ) );
			case "show" -> new Task_Show( dsm, map, args );
			case "describe" -> new Task_Describe( dsm, map, args );
			// The x-prefixed forms set the flag, which the manual describes as using the graphical
			// editor or comparison.
			case "new", "xnew" -> new Task_New( dsm, args, args[0].equals( "xnew" ) );
			case "edit", "xedit" -> new Task_Edit( dsm, map, args, args[0].equals( "xedit" ) );
			case "diff", "xdiff" -> new Task_Diff( dsm, map, args, args[0].equals( "xdiff" ) );
			// declassify sets the flag; the manual has classify remove tags given with '-' and
			// declassify set those given with '+'.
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
			// move sets the flag; otherwise copy and move share one task, and the manual puts the
			// target store last.
			case "copy", "move" -> new Task_CopyMove( dsm, map, args, args[0].equals( "move" ) );
			case "export" -> new Task_Export( dsm, map, args );
			case "import" -> new Task_Import( dsm, map, args );
			case "mapping" -> new Task_Mapping( dsm, map, args );
			case "keys" -> new Task_Keys( dsm, map, args );
			case "unmap" -> new Task_Unmap( dsm, map, args );
			// Thrown before any task runs, so idMap is left as it was.
			default -> throw new TagTerminalException( "Unknown command: " + args[0] );
		};

		final IdMap result = task.exec();
		// A null result is replaced by an empty map, so the next command sees no keys rather than
		// those of an older listing.
		this.idMap = result == null ? new IdMap() : result;
	}

	/**
	 * Returns the map of the last task that finished, or an empty map when it returned none; it is
	 * never null.
	 */
	public IdMap getIDMap() {
		return this.idMap;
	}

}
