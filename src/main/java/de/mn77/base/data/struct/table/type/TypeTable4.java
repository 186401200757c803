/*
 * Four-column table stored as four parallel lists, where row i is the i-th entry of each list.
 * A_TypeTable validates width, bounds and types and then delegates to the p-methods here, which
 * apply each change to all four lists so none falls out of step. getRow assembles a Group4 from
 * the values at one index, which the inherited iterator, remove and knows use.
 */
package de.mn77.base.data.struct.table.type;

import de.mn77.base.data.group.Group4;
import de.mn77.base.data.struct.I_Collection;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.error.Err;

public class TypeTable4<TA, TB, TC, TD> extends A_TypeTable<Group4<TA, TB, TC, TD>> {

	/**
	 * One list per column; all four lists must keep the same length, since each row operation
	 * touches every one of them.
	 */
	private final SimpleList<TA> column0 = new SimpleList<>();
	private final SimpleList<TB> column1 = new SimpleList<>();
	private final SimpleList<TC> column2 = new SimpleList<>();
	private final SimpleList<TD> column3 = new SimpleList<>();


	public TypeTable4(final Class<TA> class0, final Class<TB> class1, final Class<TC> class2, final Class<TD> class3) {
		super(class0, class1, class2, class3);
	}


	/**
	 * Returns what getColumn0..getColumn3 give, the result of copy() on the list, while pGetColumn
	 * returns the list itself; an index outside 0..3 fails through Err.invalid.
	 */
	@Override
	public I_Collection<?> getColumn(final int col) {
		if(col == 0) return this.getColumn0();
		if(col == 1) return this.getColumn1();
		if(col == 2) return this.getColumn2();
		if(col == 3) return this.getColumn3();
		throw Err.invalid(col);
	}

	/**
	 * The requested class is not checked; the column list is only cast to I_Collection<T>.
	 */
	@Override
	public <T> I_Collection<T> getColumn(final int col, final Class<T> typ) {
		if(col == 0) return (I_Collection<T>)this.getColumn0();
		if(col == 1) return (I_Collection<T>)this.getColumn1();
		if(col == 2) return (I_Collection<T>)this.getColumn2();
		if(col == 3) return (I_Collection<T>)this.getColumn3();
		throw Err.invalid(col);
	}

	public I_Collection<TA> getColumn0() { return this.column0.copy(); }

	public I_Collection<TB> getColumn1() { return this.column1.copy(); }

	public I_Collection<TC> getColumn2() { return this.column2.copy(); }

	public I_Collection<TD> getColumn3() { return this.column3.copy(); }

	/**
	 * Reads index row from each list; the bounds check is left to the lists.
	 */
	@Override
	public Group4<TA, TB, TC, TD> getRow(final int row) {
		return new Group4<>(this.column0.get(row), this.column1.get(row), this.column2.get(row), this.column3.get(row));
	}


	/**
	 * Scans rows in order, building a Group4 for each, and returns true at the first row whose
	 * four values all equal the arguments by the stored values' equals; false otherwise, including
	 * on an empty table.
	 */
	public boolean knows(final TA obj_col1, final TB obj_col2, final TC obj_col3, final TD obj_col4) {
		for(int p = 0; p < this.size(); p++) {
			final Group4<TA, TB, TC, TD> g = this.getRow(p);
			if(!g.o1.equals(obj_col1)) continue;
			if(!g.o2.equals(obj_col2)) continue;
			if(!g.o3.equals(obj_col3)) continue;
			if(!g.o4.equals(obj_col4)) continue;
			return true;
		}
		return false;
	}

	/**
	 * Gives the list a column is stored in, which sortLike reads directly.
	 */
	@Override
	public I_Collection<?> pGetColumn(final int col) {
		if(col == 0) return this.column0;
		if(col == 1) return this.column1;
		if(col == 2) return this.column2;
		if(col == 3) return this.column3;
		throw Err.invalid(col);
	}

	/**
	 * Reversing every list keeps the four columns aligned row by row.
	 */
	@Override
	public void reverse() {
		this.column0.reverse();
		this.column1.reverse();
		this.column2.reverse();
		this.column3.reverse();
	}

	@Override
	public int width() { return 4; }


	// ----------------------------------


	@Override
	@SuppressWarnings("unchecked")
	protected void pAdd(final Object[] row) {
		this.column0.add((TA)row[0]);
		this.column1.add((TB)row[1]);
		this.column2.add((TC)row[2]);
		this.column3.add((TD)row[3]);
	}

	/**
	 * The swap is repeated on every list; A_TypeTable has already checked both indexes and skipped
	 * equal ones.
	 */
	@Override
	protected void pExchange(final int rowA, final int rowB) {
		this.column0.exchange(rowA, rowB);
		this.column1.exchange(rowA, rowB);
		this.column2.exchange(rowA, rowB);
		this.column3.exchange(rowA, rowB);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void pInsert(final int row, final Object[] objects) {
		this.column0.insert(row, (TA)objects[0]);
		this.column1.insert(row, (TB)objects[1]);
		this.column2.insert(row, (TC)objects[2]);
		this.column3.insert(row, (TD)objects[3]);
	}

	@Override
	protected void pRemove(final int row) {
		this.column0.remove(row);
		this.column1.remove(row);
		this.column2.remove(row);
		this.column3.remove(row);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void pReplace(final int row, final Object[] objects) {
		this.column0.set(row, (TA)objects[0]);
		this.column1.set(row, (TB)objects[1]);
		this.column2.set(row, (TC)objects[2]);
		this.column3.set(row, (TD)objects[3]);
	}

	/**
	 * set has already bounded col to 0..3, so exactly one of these branches writes.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void pSet(final int col, final int row, final Object object) {
		if(col == 0) this.column0.set(row, (TA)object);
		if(col == 1) this.column1.set(row, (TB)object);
		if(col == 2) this.column2.set(row, (TC)object);
		if(col == 3) this.column3.set(row, (TD)object);
	}
}
