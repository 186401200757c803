package de.mn77.base.data.struct.sort;

/**
 * A sortable list of rows whose cells are read by column x and row y.
 */
public interface I_TableSort<T> extends I_Sortable<T> {

	/** Get the value of a cell */
	public Object get(int x, int y);

	/** Sort ascending or descending */
	public void sort(int... colOrder);

	/** Get the width of the table */
	public int width();
}
