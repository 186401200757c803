/*
 * Describes a table as a list of row arrays with a fixed number of columns, adding cell access by
 * column and row, column extraction, row insertion, sorting through I_TableSort, and copying.
 */
package de.mn77.base.data.struct.table;

import de.mn77.base.data.I_Copyable;
import de.mn77.base.data.I_Describe;
import de.mn77.base.data.struct.I_List;
import de.mn77.base.data.struct.sort.I_TableSort;

import java.util.Collection;
import java.util.List;

public interface I_Table<T> extends List<T[]>, I_Describe, I_TableSort<T[]>, I_Copyable<I_Table<T>> {

  public abstract void add(Collection<T> row);

  public abstract boolean addRow(T... row);

  /**
   * Takes the column before the row, unlike the data[row][col] layout inside Matrix.
   */
  public abstract T get(int col, int row);

  public abstract I_List<T> getColumn(int index);

  /** Please use get instead!!! */
  public abstract T[] getRow(int index);

  public abstract void insertRow(int index, T... row);

  public abstract void set(int col, int row, T o);

  public abstract String toString();

  public abstract int width();

}
