package de.mn77.base.data.group;

/**
 * A fixed group of 2 values.
 */
public class Group2<A, B> {

	/**
	 * Final fields: the group is never re-pointed, but the values it holds may change.
	 */
	public final A o1;
	public final B o2;


	public Group2(final A o1, final B o2) {
		this.o1 = o1;
		this.o2 = o2;
	}
}
