/*
 * Holds one page's full content on top of the shared item metadata: the text, its line and text
 * style strings, and a crypt flag, all fixed at construction. describe() prints every field
 * through MOut as one block framed by lines of 70 dashes.
 */
package de.mn77.xemy.data.container;

import de.mn77.base.data.convert.ConvertArray;
import de.mn77.base.data.type.datetime.I_DateTime;
import de.mn77.base.data.util.Lib_String;
import de.mn77.base.sys.MOut;
import de.mn77.tagterminal.data.container.I_ItemData;
import de.mn77.tagterminal.data.container.ItemID;
import de.mn77.tagterminal.data.container.ItemMetaData;

/**
 * Beinhaltet Daten einzelner Seiten.
 */
public class PageData extends ItemMetaData implements I_ItemData {

	/**
	 * Page body and the two style strings; the constructor takes lineStyles before textStyles, so
	 * callers must keep that order.
	 */
	public final String text, textStyles, lineStyles;
	public final boolean crypt;


	/**
	 * Identity, title, hits, dates, trash flag and tags go to ItemMetaData; only the page-specific
	 * fields are kept here.
	 */
	public PageData(final ItemID id, final String title, final String text, final String lineStyles, final String textStyles, final I_DateTime created, final I_DateTime changed, final int hits, final boolean trash, final boolean crypt, final String[] tags) {
		super(id, title, hits, created, changed, trash, tags);
		this.text = text;
		this.textStyles = textStyles;
		this.lineStyles = lineStyles;
		this.crypt = crypt;
	}


	@Override
	public void describe() {
		final StringBuilder sb = new StringBuilder();
		sb.append(Lib_String.sequence('-', 70));
		sb.append('\n');
		sb.append("ID: ");
		sb.append(this.getID());
		sb.append('\n');
		// The store line is written only when an ID exists, since reading storeID from a null ID
		// would fail.
		if(this.getID() != null) {
			sb.append("Store: ");
			sb.append(this.getID().storeID);
			sb.append('\n');
		}
		sb.append("Created: ");
		sb.append(this.getCreated().toString());
		sb.append('\n');
		sb.append("Changed: ");
		sb.append(this.getChanged().toString());
		sb.append('\n');
		sb.append("Title: ");
		sb.append(this.getTitle());
		sb.append('\n');
		sb.append("TextStyles: ");
		sb.append(this.textStyles);
		sb.append('\n');
		sb.append("LineStyles: ");
		sb.append(this.lineStyles);
		sb.append('\n');
		sb.append("Hits: ");
		sb.append(this.getHits());
		sb.append('\n');
		sb.append("Trash: ");
		sb.append(this.getTrash());
		sb.append('\n');
		sb.append("Crypt: ");
		sb.append(this.crypt);
		sb.append('\n');
		sb.append("Tags: ");
		// With null tags the line stays "Tags: " with nothing after it.
		if(this.getTags() != null)
			sb.append(ConvertArray.toString(", ", this.getTags()));
		sb.append('\n');
		sb.append("Text:");
		sb.append('\n');
		sb.append(this.text);
		sb.append('\n');
		sb.append(Lib_String.sequence('-', 70));
		MOut.print(sb.toString());
	}

}
