/*
 * Checks every box in the stack as a DBBox. getError reports the first failing box as "key:
 * message", or null if there is none, and isValid stops at the first invalid box.
 */
package de.mn77.ext.db.container;

import de.mn77.base.data.container.A_BoxStack;
import de.mn77.base.data.container.I_Box;

import java.util.Map;

public abstract class A_DB_BoxStack extends A_BoxStack {

	public String getError() {
		Map<String, I_Box<?>> boxes = this.getBoxes();

		for(String key : boxes.keySet()) {
			String error = ((DBBox)boxes.get(key)).getError();
			if(error != null) return "" + key + ": " + error;
		}
		return null;
	}

	public boolean isValid() {
		Map<String, I_Box<?>> boxes = this.getBoxes();
		for(String key : boxes.keySet()) if(!((DBBox)boxes.get(key)).isValid()) return false;
		return true;
	}

}
