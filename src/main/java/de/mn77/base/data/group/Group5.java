/*
 * Five values of independent types, each set once by the constructor and never reassigned; nulls
 * are stored as given.
 */
package de.mn77.base.data.group;

/**
 * A fixed group of 5 values.
 */
public class Group5<A, B, C, D, E> {

	public final A o1;
	public final B o2;
	public final C o3;
	public final D o4;
	public final E o5;


	public Group5(final A o1, final B o2, final C o3, final D o4, final E o5) {
		this.o1 = o1;
		this.o2 = o2;
		this.o3 = o3;
		this.o4 = o4;
		this.o5 = o5;
	}
}
