// Stand-in for the maker's data library, not part of this program: column means and standard deviations.
package com.daltevex.data.table.transform;

import com.daltevex.data.matrix.Matrix;

public class ColumnNormalizer {
    private final double[] mean;
    private final double[] deviation;

    public ColumnNormalizer(Matrix matrix) {
        mean = new double[matrix.columnCount()];
        deviation = new double[matrix.columnCount()];
        for (int column = 0; column < mean.length; column++) {
            double sum = 0;
            double squares = 0;
            int count = 0;
            for (int row = 0; row < matrix.rowCount(); row++) {
                if (matrix.hasValue(row, column)) {
                    double value = matrix.getValue(row, column);
                    sum += value;
                    squares += value * value;
                    count++;
                }
            }
            mean[column] = sum / count;
            deviation[column] = Math.sqrt(Math.max(0, squares / count - mean[column] * mean[column]));
        }
    }

    /**
     * The value's distance from the column mean in standard deviations; 0 in a constant column.
     */
    public double normalize(int column, double value) {
        double centered = value - mean[column];
        return deviation[column] > 0 ? centered / deviation[column] : centered * 0;
    }
}
