/*
 * Serves pages stored as .txt files in one directory, converting each file's wiki text to page
 * objects and back. Nothing is cached: every call lists the directory again. A page's id is its
 * 1-based position in that listing, so an id holds only while the set of files and their order
 * stay the same. Searching reads and converts every file. Deleting, and moving to trash, renames a
 * file out of the listing instead of removing it.
 */
package de.mn77.xemy.data.store.wikidir;

import de.mn77.base.data.struct.I_List;
import de.mn77.base.data.type.datetime.MDateTime;
import de.mn77.base.data.util.Lib_Random;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.MOut;
import de.mn77.base.sys.file.I_Directory;
import de.mn77.base.sys.file.I_File;
import de.mn77.base.sys.file.Lib_TextFile;
import de.mn77.tagterminal.data.ITEM_META_TYPE;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.container.ItemMetaData;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.data.store.I_Store_Item;
import de.mn77.xemy.convert.in.ConvertWikiToMeta;
import de.mn77.xemy.convert.in.ConvertWikiToObj;
import de.mn77.xemy.convert.out.ConvertObjToWiki;
import de.mn77.xemy.data.container.PageData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Store_WikiDir_Pages implements I_Store_Item<PageData> {

	private final int storeID;
	private I_Directory dir      = null;


	public Store_WikiDir_Pages(final int storeID, final I_Directory directory) {
		this.storeID = storeID;
		this.dir = directory;
	}


	@Override
	public PageData getItem(final ItemID id, final boolean count) {
		final I_List<I_File> files = this.dir.contentFilesWithSuffix(new String[] { "txt" });
		// Ids outside 1 to the number of files are rejected before the lookup, e.g. id 4 when
		// there are three files.
		Err.ifOutOfBounds(1, files.size(), id.internalID);
		// The list counts from 0, the ids from 1.
		return this.iConvert(id, files.get(id.internalID - 1));
	}

	@Override
	public List<SearchResultItem> search(final String[] terms, final boolean or, final boolean onlyTitle) {
		final ArrayList<SearchResultItem> result = new ArrayList<>();
		final List<PageData> all = this.getAllItems();
		for(final PageData item : all) {
			boolean hit = false;
			if(or) {
				for(final String s : terms)
					if(item.getTitle().toLowerCase().contains(s) || (!onlyTitle && item.text.toLowerCase().contains(s))) {
						hit = true;
						break;
					}
			}
			else {
				hit = true;
				for(final String s : terms)
					if(
						(onlyTitle && !item.getTitle().toLowerCase().contains(s)) ||
							(!onlyTitle && !item.text.toLowerCase().contains(s) && !item.getTitle().toLowerCase().contains(s))
					) {
						hit = false;
						break;
					}
			}
			if(hit) {
				final SearchResultItem srItem = new SearchResultItem(item.getID(), item.getTitle());
				result.add(srItem);
			}
		}

		return result;
	}

	@Override
	public List<SearchResultItem> searchAll() {
		final ArrayList<SearchResultItem> result = new ArrayList<>();

		// Ids are counted in listing order, the same order getItem uses, so a result's id reads
		// back the same file.
		int id = 1;
		for(final I_File f : this.dir.contentFilesWithSuffix(new String[] { "txt" }))
			result.add(this.iConvertSearch(id++, f));

		return result;
	}

	@Override
	public List<PageData> getAllItems() {
		final ArrayList<PageData> result = new ArrayList<>();

		int id = 1;
		for(final I_File f : this.dir.contentFilesWithSuffix(new String[] { "txt" }))
			result.add(this.iConvert(new ItemID(this.storeID, id++), f));

		return result;
	}

	@Override
	public List<ItemMetaData> getAllMetaData() {
		final ArrayList<ItemMetaData> result = new ArrayList<>();

		int id = 1;
		for(final I_File f : this.dir.contentFilesWithSuffix(new String[] { "txt" }))
			result.add(this.iConvertMeta(new ItemID(this.storeID, id++), f));

		return result;
	}

	@Override
	public Collection<ItemMetaData> requestMetaData(final ITEM_META_TYPE sort, final boolean asc, final int requestedAmount) {
		return this.getAllMetaData();
	}

	@Override
	public List<SearchResultItem> searchTags(final String[] searchTags, final boolean or) {
		return null;
	}

	@Override
	public List<SearchResultItem> trash() {
		return new ArrayList<>();
	}

	@Override
	public int getSize(final boolean trash) {
		return this.dir.contentFilesWithSuffix(new String[] { "txt" }).size();
	}

	@Override
	public ItemID add(final PageData s) {
		try {
			// The alternate name, built from the current time and a random string, is used when
			// the title yields no usable file name or a file with that name already exists.
			final String alternateName = this.iAlternateFilename();
			final String fileName = this.iFileName(s.getTitle(), alternateName);
			I_File file = this.dir.fileMay(fileName, "txt");
			if(file.exists()) file = this.dir.fileAbsent(alternateName, "txt");
			final String wiki = new ConvertObjToWiki().convert(s);
			Lib_TextFile.set(file.getFile(), wiki);
			// The id is found by listing the directory again and locating the new file by name. A
			// file-system error is printed and the method returns null.
			return this.iGetID(file.getName());
		}
		catch(final Err_FileSys e) {
			MOut.print("Error: " + e.getMessage());
			return null;
		}
	}

	@Override
	public void update(final PageData s) {
		try {
			// The id is mapped to the file at that position. A missing file is only printed, not
			// raised.
			final I_File file = this.iGetFile(s.getID().internalID);
			if(file == null) {
				MOut.print("File not found for ID: " + s.getID().compute());
				return;
			}
			final String wiki = new ConvertObjToWiki().convert(s);
			Lib_TextFile.set(file.getFile(), wiki);
		}
		catch(final Err_FileSys e) {
			throw Err.wrap(e);
		}
	}

	@Override
	public boolean isIdValid(final ItemID id) {
		final int size = this.dir.contentFilesWithSuffix(new String[] { "txt" }).size();
		// Example: with five files, ids 1 to 5 are valid and 0 or 6 are not; an empty directory
		// accepts none.
		if(size > 0 && id.internalID >= 1 && id.internalID <= size) return true;
		return false;
	}


	private PageData iConvert(final ItemID id, final I_File f) {
		try {
			final String text = Lib_TextFile.read(f.getFile());
			// The file name without its suffix serves as the title, and the modification time
			// fills both date arguments.
			return ConvertWikiToObj.convert(id, text, f.getNameWithoutSuffix(), f.getModifiedDateTime(), f.getModifiedDateTime(), 0, false);
		}
		catch(final Err_FileSys e) {
			throw Err.exit(e);
		}
	}

	private ItemMetaData iConvertMeta(final ItemID id, final I_File f) {
		try {
			final String text = Lib_TextFile.read(f.getFile());
			return ConvertWikiToMeta.convert(id, text, f.getNameWithoutSuffix(), 0, f.getModifiedDateTime(), f.getModifiedDateTime(), false);
		}
		catch(final Err_FileSys e) {
			throw Err.exit(e);
		}
	}

	private SearchResultItem iConvertSearch(final int id, final I_File f) {
		try {
			final String text = Lib_TextFile.read(f.getFile());
			final ItemID pid = new ItemID(this.storeID, id);
			return ConvertWikiToMeta.convert(pid, text, f.getNameWithoutSuffix());
		}
		catch(final Err_FileSys e) {
			throw Err.exit(e);
		}
	}

	private ItemID iGetID(final String filename) {
		int id = 1;
		for(final I_File f : this.dir.contentFilesWithSuffix(new String[] { "txt" })) {
			if(f.getName().equals(filename)) return new ItemID(this.storeID, id);
			id++;
		}
		return null;
	}

	private I_File iGetFile(final int id) {
		int curID = 1;
		for(final I_File f : this.dir.contentFilesWithSuffix(new String[] { "txt" })) {
			if(id == curID) return f;
			curID++;
		}
		return null;
	}

	/**
	 * Builds a file name from the title: spaces become '_', other characters than [a-zA-Z0-9_] are dropped.
	 * A title that leaves no character gets the alternate name.
	 */
	private String iFileName(final String title, final String alternate) {
		// A title of at most one non-blank character also falls back to the alternate name.
		// Example: "My note!" gives "My_note".
		if(title == null || title.trim().length() <= 1) return alternate;
		final StringBuilder sb = new StringBuilder(title.length());
		for(final char c : title.toCharArray())
			if(c == ' ') sb.append('_');
			else if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_') sb.append(c);
		return sb.length() == 0 ? alternate : sb.toString();
	}


	@Override
	public void delete(final ItemID id) {
		final I_File f = this.iGetFile(id.internalID);
		if(f == null) throw Err.invalid("File not found for ID: " + id.compute());
		this.iDelete(f);
	}

	@Override
	public void deleteAll() {
		for(final I_File f : this.dir.contentFilesWithSuffix(new String[] { "txt" }))
			this.iDelete(f);
	}


	/** Files are not removed, but renamed to a hidden ".deleted" file. */
	private void iDelete(final I_File f) {
		// The new name starts with a dot and ends in .deleted instead of .txt, so the txt listings
		// here no longer see the file and the ids of the files after it change.
		try { f.rename("." + this.iAlternateFilename() + ".deleted"); }
		catch(final Err_FileSys e) { throw Err.wrap(e); }
	}

	private String iAlternateFilename() {
		// Joins a file-system style timestamp of the current time and a random string of length 8
		// with an underscore.
		return new MDateTime().toStringFileSysSlim() + "_" + Lib_Random.getString(8, true, true, true, null);
	}


	@Override
	public boolean isInTrash(final ItemID id) {
		// No trash is kept: moveToTrash deletes outright and trash() is always empty.
		return false;
	}

	@Override
	public void moveToTrash(final ItemID id) {
		this.delete(id);
	}

	@Override
	public void unTrash(final ItemID id) {
		Err.invalid("Undelete is not supported for a 'WikiDir' store.");
	}

}
