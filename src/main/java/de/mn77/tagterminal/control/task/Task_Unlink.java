/*
 * Checks both tags with Lib_Comply and asks the manager to remove the link from the first tag to
 * the second. It prints whether a link was removed, based on the returned boolean, and returns the
 * mapping unchanged.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.util.Lib_Comply;
import de.mn77.tagterminal.util.Lib_TTOut;

public class Task_Unlink extends A_Task {

	public Task_Unlink(final I_DataStoreManager dsm, final IdMap map, final String[] input) { super(dsm, map, input, 2, 2); }

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) {
		final String tagBase = args[0];
		final String tagTarget = args[1];
		Lib_Comply.checkTag(tagBase);
		Lib_Comply.checkTag(tagTarget);

		final boolean done = dsm.unlinkTags(tagBase, tagTarget);
		// A false from unlinkTags is reported as "Not linked", with no error raised.
		final String message = done
			? "Link removed: " + tagBase + " --> " + tagTarget
			: "Not linked: " + tagBase + " --> " + tagTarget;

		Lib_TTOut.print(message);
		return idMap;
	}
}
