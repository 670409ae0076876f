/*
 * Computes the Euclidean distance between two rows over only the positions where both hold a
 * value. The DataArray form handles mixed cell objects through valueDistance, and the MatrixRow
 * form compares plain doubles.
 */
package com.daltevex.mds.distance;

import com.daltevex.data.array.DataArray;
import com.daltevex.data.matrix.row.MatrixRow;
import com.daltevex.data.metric.Measurable;

public final class EuclideanMetric implements DistanceMetric {

    public double distance(final DataArray row, final DataArray column) {
        double sum = 0.0;
        int n = 0;
        // Both rows are walked by the same index up to the shorter length, and a position missing
        // in either row is skipped. The sum is not divided by n. Example: (1, missing, 4) against
        // (4, 2, 0) uses positions 0 and 2, giving 9+16=25, so the result is 5.
        for (int row1 = 0, row2 = 0; row1 < row.size() && row2 < column.size(); row1++, row2++) {
            if (row.hasValue(row1) && column.hasValue(row2)) {
                double difference = valueDistance(row.get(row1), column.get(row2));
                sum = sum + difference * difference;
                n++;
            }
        }
        // n serves only to detect that no position was shared, for example with empty rows, which
        // gives NaN.
        if (n == 0) {
            return Double.NaN;
        } else {
            return Math.sqrt(sum);
        }
    }

    public double distance(final MatrixRow row, final MatrixRow column) {
        double sum = 0.0;
        int n = 0;
        for (int row1 = 0, row2 = 0; row1 < row.getLength() && row2 < column.getLength(); row1++, row2++) {
            if (row.hasValue(row1) && column.hasValue(row2)) {
                // MatrixRow cells are already doubles, so only the absolute difference is needed.
                double difference = absDifference(row.getValue(row1), column.getValue(row2));
                sum = sum + difference * difference;
                n++;
            }
        }
        if (n == 0) {
            return Double.NaN;
        } else {
            return Math.sqrt(sum);
        }
    }

    private double valueDistance(final Object row, final Object column) {
        // A null on either side counts as 0.5.
        if (row != null && column != null) {
            // Numbers give their absolute difference and Measurable objects delegate to
            // distanceTo. A SparseVector on either side handles the pair. Any other objects give 0
            // when equal and 1 otherwise.
            if (row instanceof Number && column instanceof Number) {
                return absDifference(((Number) row).doubleValue(), ((Number) column).doubleValue());
            } else if (row instanceof Measurable && column instanceof Measurable) {
                return ((Measurable) row).distanceTo((Measurable) column);
            } else if (row instanceof SparseVector) {
                return ((SparseVector) row).distanceTo(column);
            } else if (column instanceof SparseVector) {
                return ((SparseVector) column).distanceTo(row);
            } else {
                if (row.equals(column)) {
                    return 0.0;
                } else {
                    return 1.0;
                }
            }
        } else {
            return 0.5;
        }
    }

    private double absDifference(final double row, final double column) {
        return Math.abs(row - column);
    }
}
