/*
 * Makes each cell value of a matrix the distance between its row and column items.
 */
package com.daltevex.mds.distance;

import com.daltevex.data.matrix.AbstractMatrix;

public abstract class AbstractDistanceMatrix extends AbstractMatrix implements DistanceMatrix {

	@Override
    public double getValue(final int row, final int column) {
        return distance(row, column);
    }
}
