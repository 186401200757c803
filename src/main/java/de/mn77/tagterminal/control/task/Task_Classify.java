/*
 * Adds or removes tags on one or more pages. The arguments are split into leading ids and the tags
 * after them, and each tag goes into an add set or a remove set by its prefix and the remove flag.
 * Each page's store is then updated and its resulting tags are printed. Tags that the data store
 * manager links to an added tag are added too. The returned IdMap keeps the given map and marks
 * the page only when exactly one id was given.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.base.data.convert.ConvertArray;
import de.mn77.base.data.convert.ConvertString;
import de.mn77.base.data.group.Group2;
import de.mn77.base.data.util.Lib_Array;
import de.mn77.base.error.Err;
import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.data.container.ItemAccess;
import de.mn77.tagterminal.exception.TagTerminalException;
import de.mn77.tagterminal.util.Lib_Comply;
import de.mn77.tagterminal.util.Lib_TTOut;
import de.mn77.tagterminal.util.Lib_Task;

import java.util.Collection;
import java.util.HashSet;

public class Task_Classify extends A_Task_Item {

	/**
	 * When true, tags without a '+' or '-' prefix are removed instead of added.
	 */
	private final boolean remove;


	public Task_Classify( I_DataStoreManager dsm, IdMap idMap, String[] input, boolean remove ) {
		// Needs at least two arguments, one or more leading ids followed by tags, with no upper
		// limit.
		super( dsm, idMap, input, 2, null, true );
		this.remove = remove;
	}

	@Override
	protected IdMap exec( I_DataStoreManager dsm, IdMap idMap, String[] args ) {

		String resultMId = null;
		final Group2<String[], HashSet<String>> id_tags = this.iSplitIDsTags( args );
		final String[] ids = id_tags.o1;
		final HashSet<String> tags = id_tags.o2;

		// ids is empty when the first argument is not an item id; tags is empty when every
		// argument is an id.
		if( ids.length == 0 ) throw new TagTerminalException( "Got no ids to set tags!" );
		if( tags.size() == 0 ) throw new TagTerminalException( "Missing tags to set!" );

		for( final String id : ids ) {
			final ItemAccess source = new ItemAccess( dsm, idMap, id, true );
			if( !source.getStore().canTags() ) throw new TagTerminalException( "This getStore() does not support 'tags': " + source.getStore().getStoreID() );

			// Only a single id becomes the result id; with several ids, resultMId stays null.
			if( ids.length == 1 ) resultMId = id;

			String tag;
			final HashSet<String> tagsToAdd = new HashSet<>();
			final HashSet<String> tagsToDel = new HashSet<>();
			// Tags are lower-cased before the prefix test, and a prefix overrides the remove flag:
			// with remove false, "x -Old +new" gives tagsToDel {old} and tagsToAdd {x, new}.
			for( String tag2 : tags ) {
				tag2 = tag2.toLowerCase();
				if( tag2.startsWith( "-" ) ) {
					tag = tag2.substring( 1 );
					Lib_Comply.checkTag( tag );
					tagsToDel.add( tag );
				}
				else if( tag2.startsWith( "+" ) ) {
					tag = tag2.substring( 1 );
					Lib_Comply.checkTag( tag );
					tagsToAdd.add( tag );
				}
				else {
					tag = tag2;
					Lib_Comply.checkTag( tag );
					if( this.remove ) tagsToDel.add( tag );
					else tagsToAdd.add( tag );
				}
			}

			// pageTags holds the state before this page's changes and is used by both loops, so
			// with "-a +a" on a page tagged a, a is declassified and then not added back.
			String[] pageTags = source.getStore().tags().getAllTags( source.getID() );
			Err.ifNull( (Object)pageTags );
			for( final String tag2 : tagsToDel )
				if( Lib_Array.contains( pageTags, tag2 ) ) source.getStore().tags().declassify( source.getID(), tag2 );
			for( final String tag2 : tagsToAdd ) {
				if( !Lib_Array.contains( pageTags, tag2 ) ) source.getStore().tags().classify( source.getID(), tag2 );
				// Linked tags are classified without checking whether the page already has them.
				final Collection<String> subTags = dsm.getTagLinks( tag2 );
				for( final String sub : subTags )
					source.getStore().tags().classify( source.getID(), sub );
			}

			// Read again so the message shows the tags as stored after the changes.
			pageTags = source.getStore().tags().getAllTags( source.getID() );
			final String message =
				pageTags.length == 0 ? "No tags set for " + source.getID().compute() : pageTags.length == 1 ? "New tag for " + source.getID().compute() + " is: " + pageTags[0] : "New tags for " + source.getID().compute() + " are: " + ConvertArray.toString( ", ", pageTags );
			Lib_TTOut.print( message );
		}

		return new IdMap( idMap, resultMId );
	}

	/**
	 * Leading keys and absolute ids are ids and everything from the first other argument on is
	 * tags. For example "3 1#7 foo,bar baz" gives ids [3,1#7] and tags {foo,bar,baz}.
	 */
	private Group2<String[], HashSet<String>> iSplitIDsTags( final String[] args ) {
		final int argsLen = args.length;
		int tagsOffset = argsLen;
		// When every argument is an id, tagsOffset stays at argsLen and no tags remain.
		for( int i = 0; i < args.length; i++ )
			if( !Lib_Task.isItemID( args[i] ) ) {
				tagsOffset = i;
				break;
			}
		final String[] ids = new String[tagsOffset];
		if( tagsOffset > 0 ) System.arraycopy( args, 0, ids, 0, tagsOffset );
		final int tagAmount = argsLen - tagsOffset;
		final String[] tags = new String[tagAmount];
		if( tagAmount > 0 ) System.arraycopy( args, tagsOffset, tags, 0, tagAmount );
		final String tagsString = ConvertArray.toString( " ", tags );
		// Splitting on both spaces and commas turns "foo,bar baz" into three tags, and the set
		// drops duplicates.
		final HashSet<String> tagSet = ConvertString.toItemSet( new char[] { ' ', ',' }, tagsString );
		return new Group2<>( ids, tagSet );
	}

}
