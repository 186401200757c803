/*
 * Keeps directed tag links in memory, backed by linked.csv in the user config directory "xemy".
 * The constructor only locates the file, so read must be called first to load earlier links. link
 * adds a pair and appends it to the file only when it is new. unlink removes a pair and rewrites
 * the whole file through write. linkedWith follows links transitively from a tag.
 */
package de.mn77.xemy.config;

import de.mn77.base.data.convert.ConvertString;
import de.mn77.base.data.struct.I_Collection;
import de.mn77.base.data.struct.keypot.KeyPotItem;
import de.mn77.base.data.struct.keypot.KeyPotSet;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.sys.MOut;
import de.mn77.base.sys.file.I_Directory;
import de.mn77.base.sys.file.Lib_TextFile;
import de.mn77.base.sys.file.SysDir;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Only the info, which tags are associated, is stored here.
 */
public class TagLinks {

	private static final String CONFIG_FILE = "linked.csv";

	/**
	 * Links are directed: link(a,b) stores b under key a only, so linkedWith("b") does not reach
	 * a.
	 */
	private final KeyPotSet<String, String> map = new KeyPotSet<>();
	private final File configFile;


	public TagLinks() {
		try {
			final I_Directory configDir = SysDir.userConfig("xemy");
			// The file need not exist yet, because read returns early when it is absent.
			this.configFile = configDir.fileMay(TagLinks.CONFIG_FILE).getFile();
		}
		catch(final Err_FileSys e) {
			// A missing config directory is not recoverable here and is thrown through Err.exit.
			throw Err.exit(e);
		}
	}


	/**
	 * Returns all tags linked directly or indirectly with the given tag.
	 * A tag without links results in an empty collection.
	 */
	public Collection<String> linkedWith(final String tag) {
		final HashSet<String> result = new HashSet<>();
		// With links a,b and b,c and b,a, linkedWith("a") yields {b,c,a}, so the start tag itself
		// can appear when a cycle leads back to it.
		this.iLinkedWith(tag, result);
		return result;
	}


	private void iLinkedWith(final String tag, final HashSet<String> result) {
		final I_Collection<String> set = this.map.getPot(tag, null);
		if(set == null) return;
		// Only follow tags not collected yet, so cyclic links terminate
		for(final String key : set)
			if(result.add(key) && !key.equals(tag))
				this.iLinkedWith(key, result);
	}


	public void read() throws Err_FileSys {
		if(!this.configFile.exists()) return;
		final String read = Lib_TextFile.read(this.configFile);
		final List<String> lines = ConvertString.toLines(read);
		for(final String line : lines)
			if(line.length() > 0) {
				// A line such as "x,y,z" splits into three parts and is reported and skipped.
				final String[] key_value = line.split(",");
				if(key_value.length != 2) {
					MOut.print("Invalid line: " + line);
					continue;
				}
				// Relation canceled!
				if(key_value[1].length() == 0)	this.map.remove(key_value[0], key_value[1]);
				else this.map.put(key_value[0], key_value[1]);
			}
	}


	public void link(final String a, final String b) throws Err_FileSys {
		// Links from a tag to itself are ignored.
		if(a.equals(b)) return;
		// put reports whether the pair is new, so a repeated link does not add a duplicate line to
		// the file.
		final boolean added = this.map.put(a, b);
		if(added) {
			final String line = a + "," + b + "\n";
			try {
				Lib_TextFile.append(this.configFile, line);
			}
			catch(final Err_FileSys e) {
				// An append failure is shown instead of thrown, so the link then exists only in
				// memory for this run.
				Err.show(e);
			}
		}
	}


	public boolean unlink(final String a, final String b) throws Err_FileSys {
		final boolean removed = this.map.remove(a, b);
		// Appending cannot delete a line, so the whole file is regenerated from the map.
		if(removed) this.write();
		return removed;
	}


	public void write() throws Err_FileSys {
		final StringBuilder sb = new StringBuilder();
		for(final KeyPotItem<String, String> entry : this.map) {
			final String key = entry.key;
			for(final String value : entry.pot) {
				sb.append(key);
				sb.append(',');
				sb.append(value);
				sb.append('\n');
			}
		}
		// set replaces the file contents, one "key,value" line per stored pair.
		Lib_TextFile.set(this.configFile, sb.toString());
	}

}
