/*
 * Keeps a fixed grid of cells in a two-dimensional array indexed by row, then column, sized once
 * from the given width and height. Neither the row count nor the width can change: each method
 * that would add or remove rows throws the error built by iErrorResize. Emptiness is judged by
 * cells, so clear sets each cell to null and isEmpty is true only when every cell is null, while
 * size stays the height. Rows given out through get, getRow and the iterator are copies, but
 * exchangeRows, sortLike and reverse move the row arrays themselves.
 */
package de.mn77.base.data.struct.table;

import de.mn77.base.data.struct.I_List;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.data.struct.sort.Sort;
import de.mn77.base.data.util.Lib_Array;
import de.mn77.base.data.util.Lib_Describe;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_Runtime;
import de.mn77.base.sys.MOut;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

/**
 * Very important difference to I_Table:
 * The width of the matrix cannot be changed!
 */
public class Matrix<T> implements I_Table<T> {

  /**
   * Element class of the cells, used to build correctly typed row arrays in getRow and to build
   * the grid in copy.
   */
  private final Class<T>     clazz;
  /**
   * Number of rows; size returns it even when every cell is null.
   */
  private final int          length;
  private final T[][]    data;
  private final int width;


  public Matrix(final Class<T> clazz, final int width, final int height) {
    this.clazz = clazz;
    // Lib_Array.newArray2 gets height before width, matching the data[row][col] layout.
    this.data = Lib_Array.newArray2(clazz, height, width);
    this.width = width;
    this.length = height;
  }


  // =====  NOT SUPPORTED
  @Override
  public void add(final Collection<T> row) {
    throw this.iErrorResize();
  }

  @Override
  public void add(final int index, final T[] element) {
    throw this.iErrorResize();
  }

  @Override
  public boolean add(final T[] e) {
    throw this.iErrorResize();
  }

  @Override
  public boolean addAll(final Collection<? extends T[]> c) {
    throw this.iErrorResize();
  }

  @Override
  public boolean addAll(final int index, final Collection<? extends T[]> c) {
    throw this.iErrorResize();
  }

  @Override
  public boolean addRow(final T... row) {
    throw this.iErrorResize();
  }

  @Override
  public void clear() {
    // Sets every cell to null but keeps the rows, so size is unchanged.
    for(int col = 0; col < this.width; col++)
      for(int row = 0; row < this.length; row++)
        this.data[row][col] = null;
  }

  @Override
  public boolean contains(final Object o) {
    for(int col = 0; col < this.width; col++)
      for(int row = 0; row < this.length; row++)
        if(Objects.equals(this.data[row][col], o))
          return true;
    return false;
  }

  @Override
  public boolean containsAll(final Collection<?> c) {
    // An empty collection gives true; each element is looked up with a full scan through contains.
    for(final Object o : c)
      if(!this.contains(o))
        return false;
    return true;
  }

  @Override
  public Matrix<T> copy() {
    // A new matrix of the same class and size, filled cell by cell, so its row arrays are new but
    // the cell objects are shared.
    final Matrix<T> result = new Matrix<T>(this.clazz, this.width, this.length);
    for(int col = 0; col < this.width; col++)
      for(int row = 0; row < this.length; row++)
        result.set(col, row, this.get(col, row));
    return result;
  }

  @Override
  public void exchange(final int indexA, final int indexB) {
    // Rows are the list elements here, so exchanging elements means exchanging whole rows.
    this.exchangeRows(indexA, indexB);
  }

  public void exchangeRows(final int indexA, final int indexB) {
    Err.ifOutOfBounds(0, this.length - 1, indexA);
    Err.ifOutOfBounds(0, this.length - 1, indexB);
    // Equal indexes only log a warning and leave the rows as they are.
    if(indexA == indexB) {
      MOut.warning("Change of " + indexA + " and " + indexB + " not necessary!");
      return;
    }

    // Only the row array references are swapped; no cell is copied.
    final T[] buffer = this.data[indexA];
    this.data[indexA] = this.data[indexB];
    this.data[indexB] = buffer;
  }

  @Override
  public T[] get(final int index) {
    return this.getRow(index);
  }

  @Override
  public T get(final int column, final int row) {
    // Column is checked against width - 1 and row against height - 1.
    Err.ifOutOfBounds(0, this.width - 1, column);
    Err.ifOutOfBounds(0, this.length - 1, row);
    return this.data[row][column];
  }

  @Override
  public I_List<T> getColumn(final int index) {
    // Values are read top to bottom; a column index outside the width fails at the array access.
    final SimpleList<T> result = new SimpleList<T>(this.length);
    for(int row = 0; row < this.length; row++)
      result.add(this.data[row][index]);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public T[] getRow(final int index) {
    // Array.newInstance gives the copy the runtime type of an array of clazz, and later writes to
    // it do not reach the matrix.
    final T[] result = (T[])Array.newInstance(this.clazz, this.width);
    System.arraycopy(this.data[index], 0, result, 0, this.width);
    return result;
  }

  @Override
  public int indexOf(final Object o) {
    // TODO
    throw Err.todo();
  }

  @Override
  public void insertRow(final int index, final T... row) {
    throw this.iErrorResize();
  }

  @Override
  public boolean isEmpty() {
    // True only when every cell is null, so a matrix that was just cleared counts as empty
    // although size still returns the height.
    for(int col = 0; col < this.width; col++)
      for(int row = 0; row < this.length; row++)
        if(this.data[row][col] != null)
          return false;
    return true;
  }

  @Override
  public Iterator<T[]> iterator() {
    return new Iterator<T[]>() {
      // Index of the row the next call to next returns, running from 0 up to the height.
      private int nextRow = 0;

      @Override
      public boolean hasNext() {
        if(this.nextRow < Matrix.this.length)
          return true;
        else
          return false;
      }

      @Override
      public T[] next() {
        // Each call returns a fresh copy of the row, so changes to it stay outside the matrix.
        return Matrix.this.getRow(this.nextRow++);
      }

      @Override
      public void remove() {
        // Removing through the iterator would shrink the matrix, so it fails like the other
        // resizing methods.
        throw Matrix.this.iErrorResize();
      }
    };
  }

  @Override
  public int lastIndexOf(final Object o) {
    // TODO
    throw Err.todo();
  }

  @Override
  public ListIterator<T[]> listIterator() {
    // TODO
    throw Err.todo();
  }

  @Override
  public ListIterator<T[]> listIterator(final int index) {
    // TODO
    throw Err.todo();
  }

  @Override
  public T[] remove(final int index) {
    throw this.iErrorResize();
  }

  @Override
  public boolean remove(final Object o) {
    throw this.iErrorResize();
  }

  @Override
  public boolean removeAll(final Collection<?> c) {
    throw this.iErrorResize();
  }

  @Override
  public boolean retainAll(final Collection<?> c) {
    throw this.iErrorResize();
  }

  @Override
  public void reverse() {
    Err.todo("Tests needed");

    // mid is the number of swaps: with 5 rows it is 2, swapping 0 with 4 and 1 with 3 while row 2
    // stays.
    final int mid = this.length / 2;
    for(int i = 0; i < mid; i++)
      this.exchangeRows(i, this.length - 1 - i);
  }

  /**
   * @param column Column
   * @param row Row
   */
  @Override
  public void set(final int column, final int row, final T object) {
    Err.ifOutOfBounds(0, this.width - 1, column);
    Err.ifOutOfBounds(0, this.length - 1, row);
    this.data[row][column] = object;
  }

  @Override
  public T[] set(final int index, final T[] element) {
    Err.todo("Tests needed");

    // The new row must have exactly width cells.
    Err.ifNot(element.length, this.width, "Invalid argument length");

    // The old values are copied out first, then the new ones are copied into the existing row
    // array, so the caller's array is not stored.
    final T[] result = this.getRow(index);
    System.arraycopy(element, 0, this.data[index], 0, this.width);
    return result;
  }

  @Override
  public int size() {
    return this.length;
  }

  @Override
  public void sort() {
    Sort.table(this);
  }

  @Override
  public void sort(final int... columnOrder) {
    Sort.table(this, columnOrder);
  }

  @Override
  public void sortLike(final int[] newIndexes) {
    // TODO
    Err.todo("Tests needed");

    // size is the row count; newIndexes[i] names the old row that moves to position i, so [1, 0]
    // swaps the two rows of a two-row matrix.
    final int size = this.data.length;
    Err.ifNot(size, newIndexes.length, "Matrix and order indexes have different length");

    // Rows are gathered first, because moving them in place would overwrite rows not yet read.
    final Object[][] ordered = new Object[size][];
    for(int i = 0; i < size; i++)
      ordered[i] = this.data[newIndexes[i]];

    for(int i = 0; i < size; i++) {
      this.data[i] = (T[])ordered[i];
    }
  }

  @Override
  public void sortRandom() {
    Sort.sortableRandom(this);
  }

  @Override
  public List<T[]> subList(final int fromIndex, final int toIndex) {
    throw Err.todo();
  }

  @Override
  public Object[] toArray() {
    // Returns the grid of a fresh copy, so the returned array is detached from this matrix; its
    // elements are the row arrays.
    final Matrix<T> copy = this.copy();
    return copy.data;
  }

  @Override
  public <TT> TT[] toArray(final TT[] a) {
    // TODO
    throw Err.todo();
  }

  @Override
  public String toDescribe() {
    return this.toString();
  }

  @Override
  public String toIdent() {
    return Lib_Describe.toIdent(this, this.length);
  }

  @Override
  public String toString() {
    // Cells are joined by commas within a row and each row ends with a newline, so a 2 by 2 grid
    // gives a,b and c,d on separate lines; a null cell prints as null.
    final StringBuilder sb = new StringBuilder();
    for(int row = 0; row < this.length; row++) {
      for(int col = 0; col < this.width; col++) {
        sb.append(this.get(col, row));
        sb.append(col != this.width - 1 ? "," : "");
      }
      sb.append('\n');
    }
    return sb.toString();
  }

  @Override
  public int width() {
    return this.width;
  }

  /**
   * Throws the error itself; callers still write throw before the call so the compiler knows their
   * methods end there.
   */
  private Err_Runtime iErrorResize() {
    throw Err.impossible("A fixed size matrix can not resized!");
  }
}
