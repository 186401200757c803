/*
 * Keeps a table as an ArrayList of row arrays whose length is fixed by the width given at
 * construction. Each method that adds or inserts a whole row compares the row's length to that
 * width first, while cell access goes to the stored row array and then to the column. Rows handed
 * in as arrays are stored as they are, so the caller and the table share them, and get and getRow
 * hand the stored array back out. Sorting and shuffling are handed to Sort with this table as
 * argument.
 */
package de.mn77.base.data.struct.table;

import de.mn77.base.data.struct.I_List;
import de.mn77.base.data.struct.SimpleList;
import de.mn77.base.data.struct.sort.Sort;
import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public class ArrayTable<T> implements I_Table<T> {

  private static final String ERR_ADD_WIDTH = "The amount of items doesn't fit to the width of the table!";
  /**
   * Each element is one row array, indexed by row number.
   */
  private final ArrayList<T[]> table;
  private final int            width;


  /**
   * Err.ifTooSmall gets 1 as the lower limit for width, and this check comes before any field is
   * set.
   */
  @SuppressWarnings("unchecked")
  public ArrayTable(final int width) {
    Err.ifTooSmall(1, width);
    this.width = width;
    this.table = new ArrayList<T[]>();
  }

  /**
   * Same check as above; capacity only presizes the ArrayList and adds no rows, so size stays 0.
   */
  @SuppressWarnings("unchecked")
  public ArrayTable(final int width, final int capacity) {
    Err.ifTooSmall(1, width);
    this.width = width;
    this.table = new ArrayList<T[]>(capacity);
  }

  @Override
  public void add(final Collection<T> row) {
    Err.ifNot(row.size(), this.width, ArrayTable.ERR_ADD_WIDTH);

    // A generic array cannot be created directly, so an Object[] is cast to T[]; its runtime type
    // stays Object[].
    @SuppressWarnings("unchecked")
    final T[] rowArray = (T[])new Object[this.width];
    // Cells are filled in the collection's iteration order, so for a List the first element lands
    // in column 0; the size check above keeps i inside the array.
    int i = 0;
    for(final T s : row) {
      rowArray[i] = s;
      i++;
    }
    this.table.add(rowArray);
  }

  @Override
  public void add(final int index, final T[] e) {
    Err.ifNot(e.length, this.width, ArrayTable.ERR_ADD_WIDTH);
    this.table.add(index, e);
  }

  @Override
  public boolean add(final T[] e) {
    Err.ifNot(e.length, this.width, ArrayTable.ERR_ADD_WIDTH);
    this.table.add(e);
    return true;
  }

  @Override
  public boolean addAll(final Collection<? extends T[]> c) {
    // Add row by row, so the width of each row gets checked
    for(final T[] e : c)
      this.add(e);
    return true;
  }

  @Override
  public boolean addAll(final int index, final Collection<? extends T[]> c) {
    throw Err.todo(c);
  }

  @Override
  public boolean addRow(final T... row) {
    Err.ifNot(row.length, this.width, ArrayTable.ERR_ADD_WIDTH);
    this.table.add(row);
    return true;
  }

  @Override
  public void clear() {
    this.table.clear();
  }

  @Override
  public boolean contains(final Object o) {
    // Searches cell by cell across all rows; a null cell matches only null.
    for(final T[] row : this.table)
      for(final T cell : row)
        if(Objects.equals(cell, o))
          return true;
    return false;
  }

  @Override
  public boolean containsAll(final Collection<?> c) {
    throw Err.todo(c);
  }

  @Override
  public ArrayTable<T> copy() {
    // New table of the same width; each row is added as a copy, so the tables change apart.
    final ArrayTable<T> result = new ArrayTable<T>(this.width);
    for(final T[] row : this.table)
      result.add(row.clone());
    return result;
  }

  @Override
  public void exchange(final int indexA, final int indexB) {
    // Both indexes must point at an existing row.
    Err.ifOutOfBounds(0, this.table.size() - 1, indexA);
    Err.ifOutOfBounds(0, this.table.size() - 1, indexB);
    // Equal indexes only log a warning and change nothing.
    if(indexA == indexB) {
      MOut.warning("Change of " + indexA + " and " + indexB + " not necessary!");
      return;
    }

    final T[] buffer = this.table.get(indexA);
    this.table.set(indexA, this.table.get(indexB));
    this.table.set(indexB, buffer);
  }

  @Override
  public T[] get(final int index) {
    return this.getRow(index);
  }

  @Override
  public T get(final int col, final int row) {
    // row picks the array first, then col picks the cell; a bad index throws from the ArrayList or
    // the array, not from Err.
    return this.table.get(row)[col];
  }

  @Override
  public I_List<T> getColumn(final int index) {
    // Values are gathered top to bottom, one per row, into a new list that is not tied to the
    // table afterwards.
    Err.ifOutOfBounds(0, this.width - 1, index);
    final SimpleList<T> result = new SimpleList<T>(this.table.size());
    for(final T[] row : this.table)
      result.add(row[index]);
    return result;
  }

  @Override
  public T[] getRow(final int index) {
    // Returns the stored array itself, so writing into it changes the table.
    return this.table.get(index);
  }

  @Override
  public int indexOf(final Object o) {
    throw Err.todo(o);
  }

  @Override
  public void insertRow(final int index, final T... row) {
    // The index must name an existing row: with 3 rows only 0 to 2 pass, and the new row goes in
    // front of the row that was at index.
    Err.ifOutOfBounds(0, this.size() - 1, index);
    Err.ifNot(row.length, this.width, ArrayTable.ERR_ADD_WIDTH);
    this.table.add(index, row);
  }

  @Override
  public boolean isEmpty() {
    return this.table.isEmpty();
  }

  @Override
  public Iterator<T[]> iterator() {
    return this.table.iterator();
  }

  @Override
  public int lastIndexOf(final Object o) {
    throw Err.todo(o);
  }

  @Override
  public ListIterator<T[]> listIterator() {
    return this.table.listIterator();
  }

  @Override
  public ListIterator<T[]> listIterator(final int index) {
    return this.table.listIterator(index);
  }

  @Override
  public T[] remove(final int index) {
    return this.table.remove(index);
  }

  @Override
  public boolean remove(final Object o) {
    throw Err.todo(o);
  }

  @Override
  public boolean removeAll(final Collection<?> c) {
    throw Err.todo(c);
  }

  @Override
  public boolean retainAll(final Collection<?> c) {
    throw Err.todo(c);
  }

  @Override
  public void reverse() {
    T[] buffer = null;
    // Swaps from both ends toward the middle: with 5 rows it swaps 0 and 4, then 1 and 3, and row
    // 2 stays; with 0 or 1 rows the loop never runs.
    for(int left = 0, right = this.table.size() - 1; left < right; left++, right--) {
      buffer = this.table.get(left);
      this.table.set(left, this.table.get(right));
      this.table.set(right, buffer);
    }

  }

  @Override
  public void set(final int col, final int row, final T o) {
    // Writes straight into the stored row array, so anyone holding that row from getRow sees the
    // change.
    this.table.get(row)[col] = o;
  }

  @Override
  public T[] set(final int index, final T[] element) {
    throw Err.todo(index, element);
  }

  @Override
  public int size() {
    return this.table.size();
  }

  @Override
  public void sort() {
    Sort.table(this, null);
  }

  @Override
  public void sort(final int... columnOrder) {
    Sort.table(this, columnOrder);
  }

  @Override
  public void sortLike(final int[] newIndexes) {
    // newIndexes[i] is the old position of the row that ends up at i: for rows A, B, C and [2, 0,
    // 1] the result is C, A, B.
    final int size = this.table.size();
    Err.ifNot(size, newIndexes.length, "Table and order indexes have different length");

    // Rows are collected into a buffer first, because writing into the table while still reading
    // from it would overwrite rows not yet read.
    final Object[][] buffer = new Object[size][];
    for(int i = 0; i < size; i++)
      buffer[i] = this.table.get(newIndexes[i]);

    for(int i = 0; i < buffer.length; i++)
      this.table.set(i, (T[])buffer[i]);
  }

  @Override
  public void sortRandom() {
    Sort.sortableRandom(this);
  }

  @Override
  public List<T[]> subList(final int fromIndex, final int toIndex) {
    // A live view of the backing list, so changes through it show in the table.
    return this.table.subList(fromIndex, toIndex);
  }

  @Override
  public Object[] toArray() {
    // The result holds the stored row arrays themselves, one element per row.
    return this.table.toArray();
  }

  @Override
  public <TA> TA[] toArray(final TA[] a) {
    return this.table.toArray(a);
  }

  @Override
  public String toDescribe() {
    return this.toString();
  }

  @Override
  public String toIdent() {
    // Produces the class name and the row count, for example ArrayTable<3> for three rows; a
    // subclass shows its own name.
    final StringBuilder sb = new StringBuilder();
    sb.append(this.getClass().getSimpleName());
    sb.append('<');
    sb.append(this.size());
    sb.append('>');
    return sb.toString();
  }

  @Override
  public String toString() {
    return this.toString(null);
  }

  /**
   * titles is handed on to Lib_Table.toString; toString passes null when no titles are given.
   */
  public String toString(final String[] titles) {
    return Lib_Table.toString(this, titles);
  }

  @Override
  public int width() {
    return this.width;
  }

}
