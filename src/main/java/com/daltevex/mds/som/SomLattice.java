package com.daltevex.mds.som;

import com.daltevex.data.matrix.AbstractIndexedRowMatrix;
import com.daltevex.data.matrix.IndexedRowMatrix;
import com.daltevex.data.matrix.util.BoundingBox;
import com.daltevex.data.table.ArrayTable;

public class SomLattice extends AbstractIndexedRowMatrix implements Lattice {
  private IndexedRowMatrix data;
  private ArrayTable grid;
  private int width;
  private int height;
  private DistanceFunction distanceFunction;

  /**
   * Initialize a Self-Organizing Map (SOM). A 2D grid ([0..width] x [0..height])
   * is initialized with values interpolated by grid row between the min and max
   * values of the boundingBox.
   *
   * @param data           the data used to train the Self-Organizing Map
   * @param width          the number of columns of the neuron map
   * @param height         the number of rows of the neuron map
   * @param boundingBox    the range of input values used to initialize
   *                       the neuron values in the SOM map
   * @param distanceMetric the distance function used to compute neuron distances in the
   *                       unit space
   */
  public SomLattice(IndexedRowMatrix data, int width, int height, BoundingBox
      boundingBox, DistanceFunction distanceMetric) {
    this.data = data;
    // There is one row per unit, stored row by row, so unit k sits at grid column k % width and
    // grid row k / width.
    grid = new ArrayTable(width * height, this.data.getColumnCount());
    this.width = width;
    this.height = height;
    this.distanceFunction = distanceMetric;

    // init grid
    for (int k = 0; k < getRowCount(); k++) {
      for (int i = 0; i < getColumnCount(); i++) {
        // Every unit in a grid row gets the same value. With height 8, min 0 and max 8, grid row 0
        // gets 7 and row 7 gets 0, so max itself is never set.
        setValue(k, i, boundingBox.getMin(i) + (getHeight() - getRow(k) - 1) * ((boundingBox.getMax(i) - boundingBox.getMin(i)) / getHeight()));
      }
    }
  }

  // ///////////////////////////////////////////////////
  // IndexedRowMatrix
  // ///////////////////////////////////////////////////

  public Object getCell(int row, int column) {
    return grid.getCell(row, column);
  }

  public boolean isValid(int row, int column) {
    return grid.isValid(row, column);
  }

  public double getValue(int row, int column) {
    return grid.getValue(row, column);
  }

  public void setValue(int row, int column, double value) {
    grid.setValue(row, column, value);
  }

  public int getRowCount() {
    return grid.getRowCount();
  }

  public int getColumnCount() {
    return grid.getColumnCount();
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  /**
   * x and y are unit indices. Example with width 8: units 0 and 9 sit at (0,0) and (1,1), so their
   * Euclidean distance is about 1.41.
   */
  public double getDistance(int x, int y) {
    int columnX = x % width;
    int columnY = y % width;
    int rowX = x / width;
    int rowY = y / width;

    // Arguments are passed as column of x, row of x, column of y, row of y.
    return distanceFunction.distance(columnX, rowX, columnY, rowY);
  }

  public int getColumn(int x) {
    return x % width;
  }

  public int getRow(int x) {
    return x / width;
  }

  public Object getObject(int row) {
    return data.getObject(row);
  }

  public int indexOf(Object object) {
    int result = -1;
    for (int i=0; i<getColumnCount(); i++) {
      if (getObject(i).equals(object)) {
        result = i;
      }
    }

    return result;
  }

  /**
   * Every weight column reports Double.
   */
  public Class getColumnClass(int index) {
    return Double.class;
  }
}
