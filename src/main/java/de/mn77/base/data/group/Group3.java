package de.mn77.base.data.group;

/**
 * A fixed group of 3 values.
 */
public class Group3<A, B, C> {

	/**
	 * Final fields: the group is never re-pointed, but the values it holds may change.
	 */
	public final A o1;
	public final B o2;
	public final C o3;


	public Group3(final A o1, final B o2, final C o3) {
		this.o1 = o1;
		this.o2 = o2;
		this.o3 = o3;
	}
}
