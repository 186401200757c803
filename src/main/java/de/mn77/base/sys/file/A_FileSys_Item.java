package de.mn77.base.sys.file;

import de.mn77.base.data.type.datetime.I_DateTime;
import de.mn77.base.data.type.datetime.MDateTime;

import java.io.File;

public abstract class A_FileSys_Item implements I_FileSys_Item {

	/** Set by the subclasses, replaced when the item is renamed or moved */
	protected File file;


	@Override
	public boolean exists() { return this.file.exists(); }

	@Override
	public File getFile() { return this.file; }

	/** The time of the last change; for a missing item it is 1970-01-01 00:00 UTC. */
	@Override
	public I_DateTime getModifiedDateTime() { return new MDateTime(this.file.lastModified()); }

	@Override
	public String getPathAbsolute() { return this.file.getAbsolutePath(); }

}
