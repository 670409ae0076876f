// Stand-in for the maker's data library, not part of this program: per-column minimum and maximum of the valid values.
package com.daltevex.data.matrix.util;

import com.daltevex.data.matrix.IndexedRowMatrix;

public class BoundingBox {
    private final double[] min;
    private final double[] max;

    public BoundingBox(IndexedRowMatrix matrix) {
        min = new double[matrix.getColumnCount()];
        max = new double[matrix.getColumnCount()];
        for (int column = 0; column < min.length; column++) {
            min[column] = Double.NaN;
            max[column] = Double.NaN;
            for (int row = 0; row < matrix.getRowCount(); row++) {
                if (matrix.isValid(row, column)) {
                    double value = matrix.getValue(row, column);
                    min[column] = value >= min[column] ? min[column] : value;
                    max[column] = value <= max[column] ? max[column] : value;
                }
            }
        }
    }

    public double getMin(int column) {
        return min[column];
    }

    public double getMax(int column) {
        return max[column];
    }
}
