// Stand-in for the maker's data library, not part of this program: distances rescaled linearly into a range.
package com.daltevex.data.table;

import com.daltevex.data.matrix.AbstractMatrix;
import com.daltevex.data.matrix.Matrix;

/**
 * The smallest distance becomes lower and the largest becomes upper; the others lie linearly
 * between them.
 */
public class NormalizedDistanceMatrix extends AbstractMatrix {
    private final Matrix distances;
    private final double lower;
    private final double upper;
    private double min = Double.MAX_VALUE;
    private double max = -Double.MAX_VALUE;

    public NormalizedDistanceMatrix(Matrix distances, double lower, double upper) {
        this.distances = distances;
        this.lower = lower;
        this.upper = upper;
        for (int row = 0; row < distances.rowCount(); row++) {
            for (int column = 0; column < distances.columnCount(); column++) {
                double distance = distances.hasValue(row, column) ? distances.getValue(row, column) : Double.NaN;
                if (!Double.isNaN(distance)) {
                    min = Math.min(min, distance);
                    max = Math.max(max, distance);
                }
            }
        }
    }

    @Override
    public int getRowCount() {
        return distances.rowCount();
    }

    @Override
    public int getColumnCount() {
        return distances.columnCount();
    }

    public double getValue(int row, int column) {
        if (!distances.hasValue(row, column)) {
            return Double.NaN;
        }
        double scale = max > min ? (distances.getValue(row, column) - min) / (max - min) : 0;
        return lower + scale * (upper - lower);
    }
}
