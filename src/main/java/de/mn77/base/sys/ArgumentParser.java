package de.mn77.base.sys;

import de.mn77.base.error.Err;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * "--name=value" is a property, "--name" the switch "name", "-abc" the switches "a", "b" and "c".
 * Everything from the first plain argument on is positional, as it is. The flags allow switches,
 * properties and positional arguments; a switch or property that is not allowed counts as plain.
 */
public class ArgumentParser {

	private final boolean                       allowSwitches;
	private final boolean                       allowProperties;
	private final boolean                       allowOthers;
	private final ArrayList<String>             switches   = new ArrayList<>();
	private final LinkedHashMap<String, String> properties = new LinkedHashMap<>();
	/**
	 * Stays empty until a plain argument is seen.
	 */
	private String[]                            others     = new String[0];


	public ArgumentParser(final boolean switches, final boolean properties, final boolean others) {
		this.allowSwitches = switches;
		this.allowProperties = properties;
		this.allowOthers = others;
	}


	public String[] getOthers() {
		// The stored array itself, not a copy.
		return this.others;
	}

	public Map<String, String> getPropertys() {
		// The live map, in the order the properties were first given.
		return this.properties;
	}

	public String[] getSwitches() {
		return this.switches.toArray(new String[0]);
	}

	public void parse(final String[] args) {
		// Calling parse again adds to switches and properties. A repeated property name replaces
		// the value.
		for(int i = 0; i < args.length; i++) {
			final String arg = args[i];
			// Only the first '=' splits, e.g. "--a=b=c" gives property a with value "b=c".
			final int eq = arg.indexOf('=');

			// eq > 2 requires a name, so "--=5" is no property and becomes the switch "=5".
			if(this.allowProperties && arg.startsWith("--") && eq > 2)
				this.properties.put(arg.substring(2, eq), arg.substring(eq + 1));
			else if(this.allowSwitches && arg.startsWith("--") && arg.length() > 2)
				this.switches.add(arg.substring(2));
			else if(this.allowSwitches && arg.startsWith("-") && !arg.startsWith("--") && arg.length() > 1)
				for(final char c : arg.substring(1).toCharArray())
					this.switches.add("" + c);
			else {
				// A bare "-" or "--" also ends up here. Without allowOthers, the first plain
				// argument throws.
				if(!this.allowOthers) throw Err.invalid("Unexpected argument", arg);
				// Everything after is kept as given, so a later "-x" is not a switch.
				this.others = Arrays.copyOfRange(args, i, args.length);
				return;
			}
		}
	}

}
