/*
 * Measures the distance between two rows, given either as DataArray or as MatrixRow.
 */
package com.daltevex.mds.distance;

import com.daltevex.data.array.DataArray;
import com.daltevex.data.matrix.row.MatrixRow;

public interface DistanceMetric {

    double distance(final DataArray row, final DataArray column);

    double distance(final MatrixRow row, final MatrixRow column);
}
