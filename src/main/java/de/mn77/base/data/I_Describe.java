package de.mn77.base.data;

/**
 * Two text forms for debugging: toIdent is short, toDescribe also lists content.
 */
public interface I_Describe {

	/** A detailed description of the content, for debugging. */
	public String toDescribe();

	/** A short identifier, e.g. class name and size. */
	public String toIdent();
}
