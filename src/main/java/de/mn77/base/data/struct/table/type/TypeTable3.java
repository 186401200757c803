/*
 * Three-column table stored as three parallel lists, where row i is the i-th entry of each list.
 * A_TypeTable checks width, bounds and types and then calls the p-methods here, which repeat the
 * same change on all three lists in column order so their lengths stay equal. getRow builds a
 * Group3 from the values at one index, and knows searches those groups.
 */
package de.mn77.base.data.struct.table.type;

import de.mn77.base.data.group.Group3;
import de.mn77.base.data.struct.I_Collection;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.error.Err;

public class TypeTable3<TA, TB, TC> extends A_TypeTable<Group3<TA, TB, TC>> {

	/**
	 * One list per column; the three lists must always have the same length for getRow to work on
	 * every index.
	 */
	private final SimpleList<TA> column0 = new SimpleList<>();
	private final SimpleList<TB> column1 = new SimpleList<>();
	private final SimpleList<TC> column2 = new SimpleList<>();


	public TypeTable3(final Class<TA> class0, final Class<TB> class1, final Class<TC> class2) {
		super(class0, class1, class2);
	}


	/**
	 * Hands out the result of copy() on the chosen list, while pGetColumn hands out the list
	 * itself; an index outside 0..2 fails through Err.invalid.
	 */
	@Override
	public I_Collection<?> getColumn(final int col) {
		if(col == 0) return this.getColumn0();
		if(col == 1) return this.getColumn1();
		if(col == 2) return this.getColumn2();
		throw Err.invalid(col);
	}

	@Override
	public <T> I_Collection<T> getColumn(final int col, final Class<T> type) {
		if(col == 0) return (I_Collection<T>)this.getColumn0();
		if(col == 1) return (I_Collection<T>)this.getColumn1();
		if(col == 2) return (I_Collection<T>)this.getColumn2();
		throw Err.invalid(col);
	}

	public I_Collection<TA> getColumn0() { return this.column0.copy(); }

	public I_Collection<TB> getColumn1() { return this.column1.copy(); }

	public I_Collection<TC> getColumn2() { return this.column2.copy(); }

	@Override
	public Group3<TA, TB, TC> getRow(final int row) {
		return new Group3<>(this.column0.get(row), this.column1.get(row), this.column2.get(row));
	}


	/**
	 * Linear search over all rows, building a Group3 for each; a row matches only if all three
	 * stored values are equal to the arguments, and the first match ends the search.
	 */
	public boolean knows(final TA obj_col1, final TB obj_col2, final TC obj_col3) {
		for(int row = 0; row < this.size(); row++) {
			final Group3<TA, TB, TC> g = this.getRow(row);
			if(!g.o1.equals(obj_col1)) continue;
			if(!g.o2.equals(obj_col2)) continue;
			if(!g.o3.equals(obj_col3)) continue;
			return true;
		}
		return false;
	}

	/**
	 * Gives the stored list itself, as sortLike in A_TypeTable reads each column directly.
	 */
	@Override
	public I_Collection<?> pGetColumn(final int col) {
		if(col == 0) return this.column0;
		if(col == 1) return this.column1;
		if(col == 2) return this.column2;
		throw Err.invalid(col);
	}

	/**
	 * Reversing each list in turn keeps the rows aligned, since all three change in the same way.
	 */
	@Override
	public void reverse() {
		this.column0.reverse();
		this.column1.reverse();
		this.column2.reverse();
	}

	@Override
	public int width() { return 3; }


	// ----------------------------------


	@Override
	@SuppressWarnings("unchecked")
	protected void pAdd(final Object[] row) {
		this.column0.add((TA)row[0]);
		this.column1.add((TB)row[1]);
		this.column2.add((TC)row[2]);
	}

	@Override
	protected void pExchange(final int rowA, final int rowB) {
		this.column0.exchange(rowA, rowB);
		this.column1.exchange(rowA, rowB);
		this.column2.exchange(rowA, rowB);
	}

	/**
	 * The row position goes to each list's insert; checking it is left to the lists, as
	 * A_TypeTable only checks the count and types.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void pInsert(final int row, final Object[] objects) {
		this.column0.insert(row, (TA)objects[0]);
		this.column1.insert(row, (TB)objects[1]);
		this.column2.insert(row, (TC)objects[2]);
	}

	@Override
	protected void pRemove(final int row) {
		this.column0.remove(row);
		this.column1.remove(row);
		this.column2.remove(row);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void pReplace(final int row, final Object[] objects) {
		this.column0.set(row, (TA)objects[0]);
		this.column1.set(row, (TB)objects[1]);
		this.column2.set(row, (TC)objects[2]);
	}

	/**
	 * set has already limited col to 0..2, so exactly one branch writes.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void pSet(final int col, final int row, final Object object) {
		if(col == 0) this.column0.set(row, (TA)object);
		if(col == 1) this.column1.set(row, (TB)object);
		if(col == 2) this.column2.set(row, (TC)object);
	}
}
