package com.daltevex.mds.som;

import com.daltevex.data.matrix.IndexedRowMatrix;

/**
 * A <code>Lattice</code> is an <code>IndexedRowMatrix</code> with a width,
 * a height, and a two-dimensional distance function.
 *
 */
public interface Lattice extends IndexedRowMatrix {
	public void setValue(int row, int column, double value);

	public int getWidth();

	public int getHeight();

	/**
	 * Returns the grid distance between two units, each given by its row index in the matrix.
	 */
	public double getDistance(int x, int y);

	/**
	 * Returns the grid column or grid row of a unit index.
	 */
	public int getColumn(int x);
	public int getRow(int x);
}
