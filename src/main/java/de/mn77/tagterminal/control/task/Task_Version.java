/*
 * Prints the version text from dsm.tool().getVersion() and returns a new IdMap built from the
 * current one, as Task_Mapping does.
 */
package de.mn77.tagterminal.control.task;

import de.mn77.tagterminal.data.I_DataStoreManager;
import de.mn77.tagterminal.data.container.IdMap;
import de.mn77.tagterminal.util.Lib_TTOut;

public class Task_Version extends A_Task {

	public Task_Version(final I_DataStoreManager dsm, final IdMap map, final String[] input) { super(dsm, map, input, 0, 0); }

	@Override
	protected IdMap exec(final I_DataStoreManager dsm, final IdMap idMap, final String[] args) {
		Lib_TTOut.print(dsm.tool().getVersion());
		return new IdMap(idMap);
	}
}
