/*
 * Carries out the page-level tasks the terminal framework calls: clone, diff, edit, combine,
 * import, create, show and export. Most of them work through wiki text. Pages are rendered with
 * ConvertObjToWiki and written to temporary files for external tools such as diff or an editor,
 * and edited text is parsed back with ConvertWikiToObj. Editor and display settings come from the
 * DataStoreManager given to the constructor, so those tasks need the manager connected first.
 */
package de.mn77.xemy.data;

import de.mn77.base.data.filter.FilterString;
import de.mn77.base.data.group.Group2;
import de.mn77.base.data.type.datetime.MDateTime;
import de.mn77.base.data.util.Lib_String;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.cmd.SysCmd;
import de.mn77.base.sys.file.Lib_TextFile;
import de.mn77.base.sys.file.MDir;
import de.mn77.base.sys.file.MFile;
import de.mn77.tagterminal.data.EDIT_RESULT;
import de.mn77.tagterminal.data.I_TaskTool;
import de.mn77.tagterminal.exception.TagTerminalException;
import de.mn77.tagterminal.util.Lib_TTOut;
import de.mn77.xemy.Main_Xemy;
import de.mn77.xemy.convert.in.ConvertWikiToObj;
import de.mn77.xemy.convert.out.ConvertObjToWiki;
import de.mn77.xemy.data.container.PageData;
import de.mn77.xemy.util.Lib_External;

import java.io.File;
import java.util.HashSet;

public class PageTaskTool implements I_TaskTool<PageData> {

	private static final String  PREFIX  = "xem_";
	private static final String  CMD_RAW = "diff -d";
	private static final String  CMD_GUI = "kdiff3";

	private final DataStoreManager dsm;


	public PageTaskTool(final DataStoreManager dsm) {
		this.dsm = dsm;
	}


	@Override
	public PageData clone(final PageData s) {
		final MDateTime now = new MDateTime();
		// The copy keeps title, text, both style strings and tags, but gets a null ID, the current
		// time as both timestamps, zero hits and both flags false.
		return new PageData(null, s.getTitle(), s.text, s.lineStyles, s.textStyles, now, now, 0, false, false, s.getTags());
	}

	@Override
	public Object getVersion() {
		return Main_Xemy.versionString();
	}

	@Override
	public void diff(final PageData page1, final PageData page2, final boolean gui) {
		// Both pages are rendered as wiki text so the diff tool compares readable markup rather
		// than stored style lists.
		final String output1 = new ConvertObjToWiki().convert(page1);
		final String output2 = new ConvertObjToWiki().convert(page2);

		try {
			final File tmpFile1 = File.createTempFile(PageTaskTool.PREFIX, ".txt");
			Lib_TextFile.set(tmpFile1, output1);
			final File tmpFile2 = File.createTempFile(PageTaskTool.PREFIX, ".txt");
			Lib_TextFile.set(tmpFile2, output2);

			// With gui set, the graphical tool is run; otherwise "diff -d" is run. In both cases
			// the two temporary files are removed afterwards.
			if(gui) SysCmd.start(true, true, PageTaskTool.CMD_GUI, tmpFile1.getAbsolutePath(), tmpFile2.getAbsolutePath(), " >/dev/null 2>/dev/null");
			else SysCmd.start(true, true, PageTaskTool.CMD_RAW, tmpFile1.getAbsolutePath(), tmpFile2.getAbsolutePath());

			tmpFile1.delete();
			tmpFile2.delete();
		} catch(final Exception e) {
			// Any failure in writing the files or running the tool goes to Err.exit.
			Err.exit(e);
		}
	}

	@Override
	public Group2<EDIT_RESULT, PageData> edit(final PageData s, final boolean gui) {
		// --- Export Page to file ---
		final String wiki = new ConvertObjToWiki().convert(s) + '\n';

		// The wiki text written here ends with an added '\n', and the file read back is compared
		// with exactly this string, so an untouched file yields SAME.
		try {
			final File tmpFile = File.createTempFile(PageTaskTool.PREFIX, ".wiki");
			Lib_TextFile.set(tmpFile, wiki);

			Lib_External.editFile(this.dsm, tmpFile.getAbsolutePath(), gui);

			final String result = Lib_TextFile.read(tmpFile);
			tmpFile.delete();

			if(wiki.equals(result))
				return new Group2<>(EDIT_RESULT.SAME, s);
			else {
				// The edited text is parsed again while keeping the original ID, title,
				// timestamps, hits and trash flag.
				final PageData sEdited = ConvertWikiToObj.convert(s.getID(), result, s.getTitle(), s.getCreated(), s.getChanged(), s.getHits(), s.getTrash());
				final boolean hasContent = result.trim().length() > 0;
				// A result that is only whitespace is reported as DELETED, though the parsed page
				// is still returned with it.
				final EDIT_RESULT state = hasContent ? EDIT_RESULT.CHANGED : EDIT_RESULT.DELETED;
				return new Group2<>(state, sEdited);
			}
		} catch(final TagTerminalException e) {
			// TagTerminalException passes through unchanged; every other exception is rewrapped
			// with its message only.
			throw e;
		} catch(final Exception e) {
			throw new TagTerminalException(e.getMessage());
		}
	}

	@Override
	public PageData combine(final PageData s1, final PageData s2) {
		final MDateTime now = new MDateTime();
		final ConvertObjToWiki converter = new ConvertObjToWiki();
		final String wiki1 = converter.convert(s1);
		final String wiki2 = converter.convert(s2);
		// Example: titles "A" and "B" give "A | B".
		final String title = s1.getTitle() + " | " + s2.getTitle();

		// Each wiki text begins with its own "= title" line, and a line of 80 '#' separates them,
		// so both originals stay visible in the combined text.
		final String wikiNew = wiki1 + '\n' + Lib_String.sequence('#', 80) + '\n' + wiki2;
		final PageData sComb = ConvertWikiToObj.convert(null, wikiNew, title, now, now, 0, false);
		// The tags are the union of both pages, with duplicates dropped; HashSet does not keep
		// their order, and a null array is skipped.
		final String[] tags = this.iCombineTags(s1.getTags(), s2.getTags());
		return new PageData(null, title, sComb.text, sComb.lineStyles, sComb.textStyles, now, now, 0, false, false, tags);
	}

	private String[] iCombineTags(final String[] tags1, final String[] tags2) {
		final HashSet<String> set = new HashSet<>();
		if(tags1 != null) for(final String tag : tags1)
			set.add(tag);
		if(tags2 != null) for(final String tag : tags2)
			set.add(tag);
		return set.toArray(new String[set.size()]);
	}

	@Override
	public PageData importItem(final File file) {
		try {
			String result = Lib_TextFile.read(file);
			// --- Clean Input ---
			result = FilterString.removeNull(result);

			// --- Construct Page ---
			final MDateTime now = new MDateTime();
			// The file name without its suffix is passed as the title argument to the parser.
			final String alternateName = new MFile(file).getNameWithoutSuffix();
			return ConvertWikiToObj.convert(null, result, alternateName, now, now, 0, false);
		} catch(final Err_FileSys e) {
			throw new TagTerminalException(e.getMessage());
		}
	}

	@Override
	public PageData newItem(final boolean gui) {
		try {
			final File tmpFile = File.createTempFile(PageTaskTool.PREFIX, ".wiki");
			// The editor opens on a prepared empty title line.
			Lib_TextFile.set(tmpFile, "= \n\n");

			Lib_External.editFile(this.dsm, tmpFile.getAbsolutePath(), gui);

			final String result = Lib_TextFile.read(tmpFile);
			tmpFile.delete();

			// An untouched template trims to "=", which has length 1, so it is discarded along
			// with a fully cleared file.
			if(result.trim().length() <= 1)
				throw new TagTerminalException("Blank page discarded.");

			final MDateTime now = new MDateTime();
			// The current time in text form is passed as the title argument.
			return ConvertWikiToObj.convert(null, result, now.toString(), now, now, 0, false);
		} catch(final TagTerminalException e) {
			throw e;
		} catch(final Exception e) {
			throw new TagTerminalException(e.getMessage());
		}
	}

	@Override
	public void show(final PageData page) {
		// Format and viewer names come from the configuration through the manager.
		new PageOutput().show(page, this.dsm.getShowFormat(), this.dsm.getShowViewer());
	}

	@Override
	public void export(final MDir dir, final PageData page) {
		// The file is named "<id> - <title>.txt" in the target directory.
		final String id = page.getID().compute();
		final StringBuilder filename = new StringBuilder();
		filename.append(id);
		filename.append(" - ");
		filename.append(page.getTitle());
		filename.append(".txt");

		try {
			final File file = dir.fileAbsent(filename.toString()).getFile();

			// The '\n' is added because the wiki converter leaves no line break after the last
			// line.
			final String wiki = new ConvertObjToWiki().convert(page) + '\n';
			Lib_TextFile.set(file, wiki);
			Lib_TTOut.print("Exported " + id + " to " + dir.getPathAbsolute());
		} catch(final Err_FileSys e) {
			throw new TagTerminalException(e.getMessage());
		}
	}
}
