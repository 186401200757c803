/*
 * Column-oriented table whose rows come back as typed groups: each column has a declared class,
 * and every write path (add, insert, replace, set) checks the given values against those classes
 * through isValid before handing them to the abstract p-methods. A subclass implements those
 * p-methods over its own per-column storage. Reads go the other way: getRow builds one group from
 * the same index in every column, and the iterator, remove and removeLast all rely on it. Sorting,
 * describing and printing use only size, width, getColumn, get and set, so a subclass supplies
 * storage and width while this class owns the checks.
 */
package de.mn77.base.data.struct.table.type;

import de.mn77.base.data.convert.ConvertObject;
import de.mn77.base.data.form.FormString;
import de.mn77.base.data.struct.I_Collection;
import de.mn77.base.data.struct.sort.Sort;
import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;

import java.util.Iterator;

/**
 * Table in which every column has its own type.
 */
public abstract class A_TypeTable<TG> implements I_TypeTable<TG> {

	private static final String ERR_ADD_WIDTH = "The number of items does not match the width of the table";

	/**
	 * Declared class per column, indexed by column number; isValid reads it for every column up to
	 * width()-1.
	 */
	private final Class<?>[] classes;


	protected A_TypeTable(final Class<?>... classes) {
		this.classes = classes;
	}

	/**
	 * The length check and all type checks run before pAdd, so a rejected row reaches none of the
	 * columns.
	 */
	@Override
	public void add(final Object... row) {
		Err.ifNot(this.width(), row.length, A_TypeTable.ERR_ADD_WIDTH);

		for(int col = 0; col < this.width(); col++)
			this.isValid(col, row[col]);
		this.pAdd(row);
	}

	@Override
	public I_TypeTable<TG> copy() {
		throw Err.todo();
	}

	/**
	 * Both indexes must lie in 0..size()-1; equal indexes only print a warning and leave the rows
	 * untouched.
	 */
	@Override
	public void exchange(final int rowA, final int rowB) {
		Err.ifOutOfBounds(0, this.size()-1, rowA);
		Err.ifOutOfBounds(0, this.size()-1, rowB);
		if(rowA == rowB) {
			MOut.warning("Exchange of "+rowA+" and "+rowB+" not necessary!");
			return;
		}

		this.pExchange(rowA, rowB);
	}


	@Override
	public TG get(final int row) {
		return this.getRow(row);
	}

	@Override
	public Object get(final int col, final int row) {
		/*
		 * Die Überprüfung auf out-of-bounds wird an die inneren Collections delegiert.
		 */
		return this.getColumn(col).get(row);
	}

	@Override
	public void insert(final int row, final Object... objects) {
		Err.ifNot(this.width(), objects.length, A_TypeTable.ERR_ADD_WIDTH);
		for(int col = 0; col < this.width(); col++)
			this.isValid(col, objects[col]);
		this.pInsert(row, objects);
	}

	@Override
	public boolean isEmpty() {
		if(this.size() == 0) return true;
		return false;
	}

	@Override
	public Iterator<TG> iterator() {

		final A_TypeTable<TG> table = this;
		return new Iterator<TG>() {

			// Index of the row that next() returns; it only grows, since remove() is forbidden.
			private int nextRow = 0;


			@Override
			public boolean hasNext() {
				if(this.nextRow < table.size()) return true;
				return false;
			}

			@Override
			public TG next() {
				// Past the last row, e.g. nextRow 3 with size 3, Err.ifToBig is given 2 and 3.
				Err.ifToBig(table.size()-1, this.nextRow);
				return table.getRow(this.nextRow++);
			}

			@Override
			public void remove() {
				Err.forbidden();
			}
		};
	}

	/**
	 * The row is captured as a group before pRemove drops that index from every column.
	 */
	@Override
	public TG remove(final int rowIndex) {
		final TG row = this.getRow(rowIndex);
		this.pRemove(rowIndex);
		return row;
	}

	@Override
	public TG removeLast() {
		final int last = this.size()-1;
		final TG row = this.getRow(last);
		this.pRemove(last);
		return row;
	}


	/**
	 * The row index is checked against 0..size()-1 and each value against its column's class
	 * before pReplace writes them.
	 */
	@Override
	public void replace(final int row, final Object... objects) {
		Err.ifOutOfBounds(0, this.size()-1, row);

		for(int col = 0; col < this.width(); col++)
			this.isValid(col, objects[col]);
		this.pReplace(row, objects);
	}


	@Override
	public void set(final int col, final int row, final Object object) {
		Err.ifOutOfBounds(0, this.size()-1, row);
		Err.ifOutOfBounds(0, this.width()-1, col);
		this.isValid(col, object);
		this.pSet(col, row, object);
	}

	@Override
	public int size() {
		// The row count is read through column 1, which every subclass shown has, since each has a
		// width of at least 2.
		return this.getColumn(1).size();
	}


	@Override
	public void sort() {
		this.sort(null);
	}

	@Override
	public void sort(final int... columnOrder) {
		Sort.table(this, columnOrder);
	}

	@Override
	public void sortLike(final int[] indexes) {
		// Each column is rebuilt from its own values: position i receives the value that stood at
		// indexes[i]. Example: values a, b, c with indexes 2, 0, 1 become c, a, b.
		for(int col = 0; col < this.width(); col++) {
			final I_Collection<?> data = this.pGetColumn(col);
			final int size = data.size();
			Err.ifNot(size, indexes.length, "Length of list and indexes must be equal");
			// Values are gathered first because writing in place would overwrite entries that
			// later positions still have to read.
			final Object[] buffer = new Object[size];
			for(int i = 0; i < size; i++)
				buffer[i] = data.get(indexes[i]);
			// Writes go through set, so the bounds and type checks run again for each cell.
			for(int i = 0; i < size; i++)
				this.set(col, i, buffer[i]);
		}
	}

	@Override
	public void sortRandom() {
		Sort.sortableRandom(this);
	}


	@Override
	public String toDescribe() {
		final StringBuilder sb = new StringBuilder();
		sb.append("\n");
		final int[] width = new int[this.width()];
		// First pass: width[i] ends as the longest identifier text in column i, e.g. 3 for values
		// shown as "a" and "abc".
		for(int i = 0; i < this.width(); i++) {
			for(final Object o : this.getColumn(i)) {
				final int osl = ConvertObject.toStringIdent(o).length();
				if(osl > width[i])
					width[i] = osl;
			}

		}
		// Second pass pads each cell to its column width and frames it as "| x | y |"; the output
		// opens with a newline and has none after the last row.
		for(int y = 0; y < this.size(); y++) {
			sb.append("| ");
			for(int x = 0; x < this.width(); x++) {
				if(x > 0) sb.append(" | ");
				sb.append(FormString.width(width[x], ConvertObject.toStringIdent(this.get(x, y)), false));
			}
			sb.append(" |");
			if(y != this.size()-1) sb.append("\n");
		}
		return sb.toString();
	}

	@Override
	public String toIdent() {
		final StringBuilder sb = new StringBuilder();
		sb.append(this.getClass().getSimpleName());
		sb.append('<');
		sb.append(this.size());
		sb.append('>');
		return sb.toString();
	}

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();

		// One line per row, values joined by commas with none after the last column, and every
		// line, the last included, ends in a newline.
		for(int row = 0; row < this.size(); row++) {
			for(int col = 0; col < this.width(); col++)
				sb.append(this.get(col, row)+(col < this.width()-1 ? ","
					: ""));
			sb.append("\n");
		}

		return sb.toString();
	}


	// ----------------------------------


	protected void isValid(final int col, final Object o) {
		// A null value passes in any column; otherwise the value's class must be the column class
		// or a subtype of it.
		if(o == null) return;
		if(!this.classes[col].isAssignableFrom(o.getClass())) Err.invalid(o.getClass().getSimpleName());
	}

	protected abstract void pAdd(Object[] row);

	protected abstract void pExchange(int rowA, int rowB);

	/**
	 * Returns the list a column is stored in, which sortLike reads directly rather than through
	 * getColumn.
	 */
	protected abstract I_Collection<?> pGetColumn(int col);

	protected abstract void pInsert(int row, Object[] objects);

	protected abstract void pRemove(int row);

	protected abstract void pReplace(int row, Object[] objects);

	protected abstract void pSet(int col, int row, Object o);
}
