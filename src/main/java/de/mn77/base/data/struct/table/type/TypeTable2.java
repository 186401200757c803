/*
 * Two-column table kept as two parallel lists, one per column, where row i is the i-th entry of
 * both. The checks in A_TypeTable run first; the p-methods here then apply the same change to both
 * lists so they stay equally long, and getRow pairs the values at one index into a Group2.
 */
package de.mn77.base.data.struct.table.type;

import de.mn77.base.data.group.Group2;
import de.mn77.base.data.struct.I_Collection;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.error.Err;

public class TypeTable2<TA, TB> extends A_TypeTable<Group2<TA, TB>> {


	/**
	 * Values of column 0; its length has to match column1, since every row operation changes both
	 * lists.
	 */
	private final SimpleList<TA> column0 = new SimpleList<>();
	private final SimpleList<TB> column1 = new SimpleList<>();


	public TypeTable2(final Class<TA> class0, final Class<TB> class1) {
		super(class0, class1);
	}


	/**
	 * Returns the result of getColumn0 or getColumn1, which call copy() on the list, whereas
	 * pGetColumn returns the list itself; any other index fails through Err.invalid.
	 */
	@Override
	public I_Collection<?> getColumn(final int col) {
		if(col == 0) return this.getColumn0();
		if(col == 1) return this.getColumn1();
		throw Err.invalid(col);
	}

	@Override
	public <T> I_Collection<T> getColumn(final int col, final Class<T> type) {
		if(col == 0) return (I_Collection<T>)this.getColumn0();
		if(col == 1) return (I_Collection<T>)this.getColumn1();
		throw Err.invalid(col);
	}

	public I_Collection<TA> getColumn0() { return this.column0.copy(); }

	public I_Collection<TB> getColumn1() { return this.column1.copy(); }

	@Override
	public Group2<TA, TB> getRow(final int row) {
		return new Group2<>(this.column0.get(row), this.column1.get(row));
	}

	/**
	 * Scans rows in order and returns true at the first row whose two values both equal the
	 * arguments, using the stored values' equals; false if none match or the table is empty.
	 */
	public boolean knows(final TA obj_col1, final TB obj_col2) {
		for(int row = 0; row < this.size(); row++) {
			final Group2<TA, TB> g = this.getRow(row);
			if(!g.o1.equals(obj_col1)) continue;
			if(!g.o2.equals(obj_col2)) continue;
			return true;
		}
		return false;
	}

	/**
	 * Both lists are reversed so that rows stay aligned across the columns.
	 */
	@Override
	public void reverse() {
		this.column0.reverse();
		this.column1.reverse();
	}

	@Override
	public int width() { return 2; }


	// ----------------------------------


	@Override
	@SuppressWarnings("unchecked")
	protected void pAdd(final Object[] row) {
		this.column0.add((TA)row[0]);
		this.column1.add((TB)row[1]);
	}

	@Override
	protected void pExchange(final int rowA, final int rowB) {
		this.column0.exchange(rowA, rowB);
		this.column1.exchange(rowA, rowB);
	}

	@Override
	protected I_Collection<?> pGetColumn(final int col) {
		if(col == 0) return this.column0;
		if(col == 1) return this.column1;
		throw Err.invalid(col);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void pInsert(final int row, final Object[] objects) {
		this.column0.insert(row, (TA)objects[0]);
		this.column1.insert(row, (TB)objects[1]);
	}

	@Override
	protected void pRemove(final int row) {
		this.column0.remove(row);
		this.column1.remove(row);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void pReplace(final int row, final Object[] objects) {
		this.column0.set(row, (TA)objects[0]);
		this.column1.set(row, (TB)objects[1]);
	}

	/**
	 * No branch for other indexes is needed because set has already bounded col to 0..width()-1.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void pSet(final int col, final int row, final Object object) {
		if(col == 0) this.column0.set(row, (TA)object);
		if(col == 1) this.column1.set(row, (TB)object);
	}
}
