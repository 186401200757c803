package de.mn77.base.data.struct.table.type;

import de.mn77.base.data.I_Describe;
import de.mn77.base.data.struct.I_Collection;
import de.mn77.base.data.struct.I_Iterable;
import de.mn77.base.data.struct.sort.I_TableSort;

/**
 * Table mit nach Spalten unterschiedlich getypten Spaltenwerten.
 * TypeTable2 & Co sind eine spezielle Implementierung davon.
 */
public interface I_TypeTable<TG> extends I_Describe, I_TableSort<TG>, I_Iterable<TG> {


	// SPECIFIC

	/**
	 * If the parameter is not of the same type as the columns
	 * or the number of entries differs from the width of the table,
	 * an error is thrown.
	 *
	 * @param row
	 */
	void add(Object... row);

	/**
	 * Declared for all tables. The shown base implementation always throws.
	 */
	I_TypeTable<TG> copy();

	/**
	 * @param col
	 * @return the values of the column
	 */
	I_Collection<?> getColumn(int col);

	<T> I_Collection<T> getColumn(int col, Class<T> typ);

	/**
	 * Builds a new group from the values at that row. Assigning to the group does not write back
	 * into the table.
	 */
	TG getRow(int index);

	/**
	 * If the parameters are not of the same type as the columns
	 * or the number of entries differs from the width of the table,
	 * an error is thrown.
	 *
	 * @param row
	 * @param objects
	 */
	void insert(int row, Object... objects);

	@Override
	boolean isEmpty();

	/**
	 * Returns the removed row as a group, read before the removal.
	 */
	TG remove(int row);

	/**
	 * Removes and returns the row at size()-1.
	 */
	TG removeLast();


	/**
	 * Ersetzt den gesamten Row gegen die angegebenen neuen Werte (z.B. Objekte).
	 *
	 * If the parameter is not of the same type as the columns,
	 * an error is thrown.
	 *
	 * @param row
	 * @param objects
	 */
	void replace(int row, Object... objects);

	/**
	 * If the parameter is not of the same type as the column,
	 * an error is thrown.
	 *
	 * @param col
	 * @param row
	 * @param item
	 */
	void set(int col, int row, Object item);
}
