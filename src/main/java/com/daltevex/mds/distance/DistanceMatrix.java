/*
 * A matrix whose cells are distances between a row item and a column item.
 */
package com.daltevex.mds.distance;

import com.daltevex.data.matrix.Matrix;

public interface DistanceMatrix extends Matrix {

    double distance(final int row, final int column);
}
