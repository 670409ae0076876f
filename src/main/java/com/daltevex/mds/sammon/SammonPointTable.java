/*
 * Stores one 2-D position per data row in a two-column ArrayTable named X and Y. It starts from a
 * pseudo-random layout with a fixed seed and serves the positions through the MDS data accessors.
 */
package com.daltevex.mds.sammon;

import com.daltevex.data.DataTable;
import com.daltevex.data.table.ArrayTable;
import com.daltevex.mds.AbstractMdsData;

import java.util.Random;

public class SammonPointTable extends AbstractMdsData implements SammonPoints {

  private final ArrayTable table;

  private final Random random = new Random(123);

  public SammonPointTable(DataTable data) {
    table = new ArrayTable(data.rowCount(), 2); // X, Y
    table.setColumnName(0, "X");
    table.setColumnName(1, "Y");

    // (random) initial condition
    for (int i = 0; i < size(); i++) {
      // nextInt may be negative, so the remainder lies in (-n, n) and X in (-1, 1); with n = 4 and
      // nextInt() = -7, X = -3 / 4 = -0.75, while Y = i / n spreads the rows over [0, 1). Seed 123
      // gives the same start on every run.
      double positionX = (double)(random.nextInt() % size()) / size();
      double positionY = (double)i / size();

      setX(i, positionX);
      setY(i, positionY);
    }
  }

  public Object getObject(int row, int column) {
    return table.getValue(row, column);
  }

  public boolean isSet(int row, int column) {
    return table.isSet(row, column);
  }

  @Override
  public double getValue(int row, int column) {
    return table.getDouble(row, column);
  }

  public void setValue(int row, int column, double value) {
    table.setValue(row, column, value);
  }

  public int size() {
    return table.rowCount();
  }

  @Override
  public int columnCount() {
    return table.columnCount();
  }

  public void setX(int r, double value) {
    setValue(r, 0, value);
  }

  public void setY(int r, double value) {
    setValue(r, 1, value);
  }

  public double getX(int r) {
    return getValue(r, 0);
  }

  public double getY(int r) {
    return getValue(r, 1);
  }

  @Override
  public Object getColumnName(int column) {
    return table.getColumnName(column);
  }

  public int indexOf(Object identifier) {
    // Returns the last column whose name equals the identifier, or -1 if none does; here "Y" gives
    // 1.
    int index = -1;
    for (int i = 0; i < columnCount(); i++) {
      if ((getColumnName(i).equals(identifier)))
        index = i;
    }
    return index;
  }

  public Class getColumnClass(int column) {
    return table.getColumnClass(column);
  }
}
