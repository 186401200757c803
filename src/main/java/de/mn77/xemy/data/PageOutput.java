/*
 * Displays a page: a converter is chosen by format name, then the text goes to a viewer. The
 * viewer is either a pager command run on a temporary .txt file, a browser command run on a
 * temporary .html file, or a direct print. VIEWERS and FORMATS list the names the switches handle.
 * outputMatches and its helpers print only those sections of a page whose text contains a search
 * term, where each heading line starts a new section.
 */
package de.mn77.xemy.data;

import de.mn77.base.data.convert.ConvertString;
import de.mn77.base.data.filter.FilterString;
import de.mn77.base.data.util.Lib_String;
import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;
import de.mn77.base.sys.cmd.SysCmd;
import de.mn77.base.sys.file.Lib_TextFile;
import de.mn77.xemy.convert.out.ConvertObjToColor;
import de.mn77.xemy.convert.out.ConvertObjToHtml;
import de.mn77.xemy.convert.out.ConvertObjToWiki;
import de.mn77.xemy.data.container.PageData;

import java.io.File;
import java.util.List;

public class PageOutput {

	public static final String[] VIEWERS = {"default", "direct", "pager", "less", "more", "most", "lynx", "links", "xbrowser"};

	public static final String[] FORMATS = {"default", "wiki", "color", "html"};

	private static final String PREFIX = "xem_";


	public void show(final PageData page, final String format, final String viewer) {
		// --- Converter ---
		String output = null;
		// "wiki", "default" and any unrecognised format name all fall through to the wiki
		// converter.
		switch(format) {
			case "color" -> output = new ConvertObjToColor().convert(page);
			case "html" -> output = new ConvertObjToHtml().convert(page);
			default -> output = new ConvertObjToWiki().convert(page);
		}

		// --- Output ---
		switch(viewer) {
			case "less" -> {
				this.outputShellTxt(output, "less -R");
				return;
			}
			case "links" -> {
				this.outputBrowser(output, "links", true);
				return;
			}
			case "lynx" -> {
				this.outputBrowser(output, "lynx", true);
				return;
			}
			case "more" -> {
				this.outputShellTxt(output, "more");
				return;
			}
			case "most" -> {
				this.outputShellTxt(output, "most");
				return;
			}
			// "default" and "pager" both run the system pager command.
			case "pager", "default" -> {
				this.outputShellTxt(output, "pager");
				return;
			}
			case "xbrowser" -> {
				// xdg-open hands the file to the desktop's default program for .html files.
				this.outputBrowser(output, "xdg-open", true);
				return;
			}
		}
		// "direct" and every viewer name not matched above print straight to output.
		this.outputDirect(output);
	}

	private void outputDirect(final String s) {
		MOut.print(s);
	}

	private void outputShellTxt(final String s, final String cmd) {
		try {
			// The output is written to a temporary file for the command to read, and the file is
			// removed once SysCmd.start returns.
			final File tmpFile = File.createTempFile(PageOutput.PREFIX, ".txt");
			Lib_TextFile.set(tmpFile, s);
			SysCmd.start(true, true, cmd, tmpFile.getAbsolutePath());
			tmpFile.delete();
		} catch(final Exception e) {
			// Any failure, whether in creating the file, writing it or running the command, is
			// passed to Err.exit.
			Err.exit(e);
		}
	}

	private void outputBrowser(final String s, final String cmd, final boolean wait) {
		try {
			final File tmpFile = File.createTempFile(PageOutput.PREFIX, ".html");
			Lib_TextFile.set(tmpFile, s);
			SysCmd.start(true, wait, cmd, tmpFile.getAbsolutePath());
			// When not waiting, the file is left in place so the viewer can still read it.
			if(wait) tmpFile.delete();
		} catch(final Exception e) {
			Err.exit(e);
		}
	}


	private void outputMatches(final PageData page, final String[] search) {
		MOut.print(Lib_String.sequence('-', 78));
		MOut.print("= " + page.getTitle());

		final List<String> lines = ConvertString.toLines(page.text);
		String headline = null;
		int headlineDepth = 0;
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < lines.size(); i++) {
			final String line = lines.get(i);
			// Without line styles, every line counts as plain text.
			final char lineStyle = page.lineStyles == null ? ' ' : page.lineStyles.charAt(i);

			// Plain and code lines are gathered into the current block; any other style ends that
			// block and starts a new one, with this line as its headline.
			if(lineStyle == ' ' || lineStyle == 'c') sb.append(line + '\n');
			else {
				this.outputBlockIfMatch(headline, headlineDepth, sb.toString(), search);
				sb = new StringBuilder();
				headline = line;
				// The style character is read as the heading depth, e.g. '3' gives 3.
				headlineDepth = Integer.parseInt("" + lineStyle);
			}
		}

		// Flushes the block after the last headline.
		this.outputBlockIfMatch(headline, headlineDepth, sb.toString(), search);
		MOut.print(Lib_String.sequence('-', 78));
	}

	private void outputBlockIfMatch(final String headline, final int headlineDepth, final String block, final String[] search) {
		// Empty blocks are skipped, so a headline with no text under it is never printed.
		if(block.length() == 0) return;
		// A null or empty search prints every non-empty block; otherwise a block is printed if any
		// term occurs in it, ignoring case.
		if(search != null && search.length != 0) {
			boolean found = false;
			for(final String term : search)
				if(block.toLowerCase().contains(term.toLowerCase())) {
					found = true;
					break;
				}
			if(!found) return;
		}

		this.outputBlock(headline, headlineDepth, block);
	}

	private void outputBlock(final String headline, final int headlineDepth, final String block) {
		if(headline != null) {
			final String headlineIdent = Lib_String.sequence('=', headlineDepth);
			// Example: depth 2 and headline "Intro" print "== Intro ==".
			final String hl = headlineIdent + " " + headline + " " + headlineIdent;
			MOut.print(hl);
		} else MOut.print("===");
		MOut.print(FilterString.trimNewLines(block, true, true));
	}
}
