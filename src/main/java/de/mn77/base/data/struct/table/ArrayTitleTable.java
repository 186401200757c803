/*
 * Pairs an ArrayTable with an optional array of column titles. Every table operation goes straight
 * to the wrapped table, so width checks, errors and row storage are those of ArrayTable, and only
 * the titles live here. The titles are set through setTitles, which ties their count to the
 * table's width, and they shape the text that toString builds.
 */
package de.mn77.base.data.struct.table;

import de.mn77.base.data.struct.I_List;
import de.mn77.base.data.util.Lib_Describe;
import de.mn77.base.error.Err;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ArrayTitleTable<T> implements List<T[]>, I_Table<T> {

  /**
   * Shared with whoever passed it to the first constructor: rows added through either object are
   * seen by both.
   */
  private final ArrayTable<T> tab;
  /**
   * Null until setTitles is called and again after clear; toString then passes null on.
   */
  private String[]            titles = null;


  public ArrayTitleTable(final ArrayTable<T> table) {
    this.tab = table;
  }

  public ArrayTitleTable(final int width) {
    this.tab = new ArrayTable<T>(width);
  }

  @Override
  public void add(final Collection<T> row) {
    this.tab.add(row);
  }

  @Override
  public void add(final int index, final T[] element) {
    this.tab.add(index, element);
  }

  @Override
  public boolean add(final T[] e) {
    return this.tab.add(e);
  }

  @Override
  public boolean addAll(final Collection<? extends T[]> c) {
    return this.tab.addAll(c);
  }

  @Override
  public boolean addAll(final int index, final Collection<? extends T[]> c) {
    return this.tab.addAll(index, c);
  }

  @Override
  public boolean addRow(final T... row) {
    return this.tab.addRow(row);
  }

  @Override
  public void clear() {
    this.tab.clear();
    // Clearing drops the titles as well, so a refilled table prints without them until setTitles
    // is called again.
    this.titles = null;
  }

  @Override
  public boolean contains(final Object o) {
    return this.tab.contains(o);
  }

  @Override
  public boolean containsAll(final Collection<?> c) {
    return this.tab.containsAll(c);
  }

  @Override
  public ArrayTitleTable<T> copy() {
    // Rows are copied by ArrayTable.copy; the titles array is passed to setTitles as is, so both
    // tables hold the same titles array.
    final ArrayTitleTable<T> result = new ArrayTitleTable<T>(this.tab.copy());
    if(this.titles != null)
      result.setTitles(this.titles);
    return result;
  }

  @Override
  public void exchange(final int indexA, final int indexB) {
    this.tab.exchange(indexA, indexB);
  }

  @Override
  public T[] get(final int index) {
    return this.tab.get(index);
  }

  @Override
  public T get(final int col, final int row) {
    return this.tab.get(col, row);
  }

  @Override
  public I_List<T> getColumn(final int index) {
    return this.tab.getColumn(index);
  }

  @Override
  public T[] getRow(final int index) {
    return this.tab.getRow(index);
  }

  /**
   * Returns the stored array, or null when no titles are set; changes to it show in later output.
   */
  public String[] getTitles() {
    return this.titles;
  }

  @Override
  public int indexOf(final Object o) {
    return this.tab.indexOf(o);
  }

  @Override
  public void insertRow(final int index, final T... row) {
    this.tab.insertRow(index, row);
  }

  @Override
  public boolean isEmpty() {
    return this.tab.isEmpty();
  }

  @Override
  public Iterator<T[]> iterator() {
    return this.tab.iterator();
  }

  @Override
  public int lastIndexOf(final Object o) {
    return this.tab.lastIndexOf(o);
  }

  @Override
  public ListIterator<T[]> listIterator() {
    return this.tab.listIterator();
  }

  @Override
  public ListIterator<T[]> listIterator(final int index) {
    return this.tab.listIterator(index);
  }

  @Override
  public T[] remove(final int index) {
    return this.tab.remove(index);
  }

  @Override
  public boolean remove(final Object o) {
    return this.tab.remove(o);
  }

  @Override
  public boolean removeAll(final Collection<?> c) {
    return this.tab.removeAll(c);
  }

  @Override
  public boolean retainAll(final Collection<?> c) {
    return this.tab.retainAll(c);
  }

  @Override
  public void reverse() {
    this.tab.reverse();
  }

  @Override
  public void set(final int col, final int row, final T o) {
    this.tab.set(col, row, o);
  }

  @Override
  public T[] set(final int index, final T[] element) {
    return this.tab.set(index, element);
  }

  public void setTitles(final String... titles) {
    // The count must equal the width, so a table of width 3 needs exactly three titles; the array
    // is kept, not copied.
    Err.ifNot(titles.length, this.tab.width());
    this.titles = titles;
  }

  @Override
  public int size() {
    return this.tab.size();
  }

  @Override
  public void sort() {
    this.tab.sort();
  }

  @Override
  public void sort(final int... columnOrder) {
    this.tab.sort(columnOrder);
  }

  @Override
  public void sortLike(final int[] newOrder) {
    this.tab.sortLike(newOrder);
  }

  @Override
  public void sortRandom() {
    this.tab.sortRandom();
  }

  @Override
  public List<T[]> subList(final int fromIndex, final int toIndex) {
    return this.tab.subList(fromIndex, toIndex);
  }

  @Override
  public Object[] toArray() {
    return this.tab.toArray();
  }

  @Override
  public <TA> TA[] toArray(final TA[] a) {
    return this.tab.toArray(a);
  }

  @Override
  public String toDescribe() {
    return this.toString();
  }

  @Override
  public String toIdent() {
    return Lib_Describe.toIdent(this, this.tab.size());
  }

  @Override
  public String toString() {
    // Hands the titles to ArrayTable.toString(String[]), where they shape the output.
    return this.tab.toString(this.titles);
  }

  @Override
  public int width() {
    return this.tab.width();
  }

}
