package de.mn77.base.sys.out;

/**
 * Describes if and how much of a stack trace is added to the output.
 */
public enum TRACE {
	/**
	 * amount caps how many filtered frames are printed; FULL also turns off the filter.
	 */
	DETAIL(15),
	FULL(1000),
	MIN(5),
	NO(0),
	ONE(1);

	public final int amount;


	TRACE(final int a) {this.amount = a;}
}
