/*
 * Keeps pages in a list in memory, seeded with three sample pages, where a page's internal ID is
 * always its list position plus one. Reads index the list by ID minus one after a range check, and
 * add and delete rebuild pages through iWithID so the ID rule still holds after the list changes.
 * Trash, tags and hit counting do nothing here: trash and tag searches return empty lists, nothing
 * is ever in trash and the count flag is ignored.
 */
package de.mn77.xemy.data.store.demo;

import de.mn77.base.data.type.datetime.MDateTime;
import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;
import de.mn77.tagterminal.data.ITEM_META_TYPE;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.container.ItemMetaData;
import de.mn77.tagterminal.data.container.SearchResultItem;
import de.mn77.tagterminal.data.store.I_Store_Item;
import de.mn77.xemy.data.container.PageData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Store_Demo_Pages implements I_Store_Item<PageData> {

	private final ArrayList<PageData> data = new ArrayList<>();
	private final int                 storeID;


	public Store_Demo_Pages(final int storeID) {
		this.storeID = storeID;

		final PageData page1 = new PageData(
			new ItemID(storeID, 1),
			"Dies ist die Nr. 1",
			"Und dies //**der**// Text dazu!",
			" ",
			"",
			new MDateTime(2021, 2, 13, 9, 12, 15),
			new MDateTime(2021, 2, 13, 9, 12, 15),
			5,
			false,
			false,
			null);

		final PageData page2 = new PageData(
			new ItemID(storeID, 2),
			"Die zweite Seite",
			"Bla far foo.",
			" ",
			"",
			new MDateTime(2021, 2, 12, 7, 32, 56),
			new MDateTime(2021, 2, 13, 8, 10, 45),
			2,
			false,
			false,
			null);

		final PageData page3 = new PageData(
			new ItemID(storeID, 3),
			"Dritter!!!",
			"Eins, zwei, drei, ...",
			" ",
			"",
			new MDateTime(2021, 2, 13, 12, 14, 16),
			new MDateTime(2021, 2, 13, 12, 14, 16),
			1,
			false,
			false,
			null);

		this.data.add(page1);
		this.data.add(page2);
		this.data.add(page3);
	}

	@Override
	public PageData getItem(final ItemID id, final boolean count) {
		this.iCheckID(id);
		// ID 1 maps to index 0; the count flag has no effect, so hits never change.
		return this.data.get(id.internalID - 1);
	}

	@Override
	public List<SearchResultItem> search(final String[] sa, final boolean or, final boolean onlyTitle) {
		final ArrayList<SearchResultItem> result = new ArrayList<>();
		for(final PageData s : this.data) {
			// With onlyTitle the text is replaced by an empty string, so only the title can match.
			final String text = onlyTitle ? "" : s.text;
			if(this.iSearch(sa, s.getTitle(), text, or)) {
				final SearchResultItem item = new SearchResultItem(s.getID(), s.getTitle());
				result.add(item);
			}
		}
		return result;
	}

	@Override
	public List<SearchResultItem> searchAll() {
		final ArrayList<SearchResultItem> result = new ArrayList<>();
		for(final PageData s : this.data) {
			final SearchResultItem item = new SearchResultItem(s.getID(), s.getTitle());
			result.add(item);
		}
		return result;
	}

	@Override
	public Collection<ItemMetaData> getAllMetaData() {
		final ArrayList<ItemMetaData> result = new ArrayList<>();
		for(final PageData s : this.data) {
			final ItemMetaData item = new ItemMetaData(
				s.getID(),
				s.getTitle(),
				s.getHits(),
				s.getCreated(),
				s.getChanged(),
				s.getTrash(),
				s.getTags());
			result.add(item);
		}
		return result;
	}

	@Override
	public Collection<ItemMetaData> requestMetaData(final ITEM_META_TYPE sort, final boolean asc, final int requestedAmount) {
		// Sort field, direction and requested amount are ignored; all pages are returned in list
		// order.
		return this.getAllMetaData();
	}

	/**
	 * Lower-cases title and text but compares the terms as given. With or set, one term found in
	 * title or text is enough; otherwise every term must be found, and an empty term array gives
	 * false with or and true without it. For terms {"zwei","bla"}, page 3 passes with or, since
	 * its text contains "zwei", and fails without it.
	 */
	private boolean iSearch(final String[] search, final String title, final String text, final boolean or) {
		if(or) {
			for(final String s : search)
				if(title.toLowerCase().contains(s) || text.toLowerCase().contains(s))
					return true;
			return false;
		}
		else {
			for(final String s : search)
				if(!(title.toLowerCase().contains(s) || text.toLowerCase().contains(s)))
					return false;
			return true;
		}
	}

	@Override
	public List<PageData> getAllItems() {
		final List<PageData> result = new ArrayList<>();
		// A new list is returned, so callers can add or remove entries without changing the store;
		// the page objects themselves are shared.
		result.addAll(this.data);
		return result;
	}

	@Override
	public int getSize(final boolean trash) {
		return this.data.size();
	}

	@Override
	public ItemID add(final PageData s) {
		// The page gets the new list size as its ID, which is its position plus one.
		this.data.add(this.iWithID(s, this.data.size() + 1));
		// The size after the add equals the ID just given; with three pages the new one gets ID 4.
		return new ItemID(this.storeID, this.data.size());
	}

	@Override
	public void update(final PageData s) {
		this.iCheckID(s.getID());
		MOut.temp(new StringBuilder("Save: ID=").append(s.getID().compute()).append("  Title=").append(s.getTitle()).toString());
		// The page goes to the slot of its own ID, replacing the old page there; that ID must
		// already be in range.
		this.data.set(s.getID().internalID - 1, s);
	}

	@Override
	public List<SearchResultItem> trash() {
		return new ArrayList<>();
	}

	@Override
	public void moveToTrash(final ItemID id) {}

	@Override
	public void unTrash(final ItemID id) {}

	@Override
	public boolean isInTrash(final ItemID id) {
		return false;
	}

	@Override
	public void delete(final ItemID id) {
		this.iCheckID(id);
		// Removing shifts later pages down one slot, so they get the IDs of their new positions.
		this.data.remove(id.internalID - 1);
		// Deleting ID 2 of three pages removes index 1, and then the former page 3, now at index
		// 1, is rebuilt with ID 2.
		for(int i = id.internalID - 1; i < this.data.size(); i++)
			this.data.set(i, this.iWithID(this.data.get(i), i + 1));
	}

	@Override
	public void deleteAll() {
		this.data.clear();
	}

	@Override
	public boolean isIdValid(final ItemID id) {
		// Valid IDs run from 1 to the number of pages.
		if(id.internalID >= 1 && id.internalID <= this.data.size())
			return true;
		return false;
	}

	private PageData iWithID(final PageData p, final int id) {
		// Copies every field into a new page with only the internal ID replaced and this store's
		// ID kept; the style strings are passed in the constructor's lineStyles-then-textStyles
		// order.
		return new PageData(new ItemID(this.storeID, id), p.getTitle(), p.text, p.lineStyles, p.textStyles, p.getCreated(), p.getChanged(), p.getHits(), p.getTrash(), p.crypt, p.getTags());
	}

	private void iCheckID(final ItemID id) {
		Err.ifOutOfBounds(1.0, this.data.size(), id.internalID);
	}

	@Override
	public List<SearchResultItem> searchTags(final String[] searchTags, final boolean or) {
		return new ArrayList<>();
	}

}
