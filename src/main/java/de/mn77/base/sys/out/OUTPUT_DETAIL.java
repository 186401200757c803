package de.mn77.base.sys.out;

/**
 * Detail level for how objects are output.
 */
public enum OUTPUT_DETAIL {
	/**
	 * With ConvertObject.toStringOutput()
	 */
	RAW,
	/**
	 * With ConvertObject.toStringIdent()
	 */
	IDENT,
	/**
	 * With Lib_Describe.toDescribe()
	 */
	DESCRIBE
}
