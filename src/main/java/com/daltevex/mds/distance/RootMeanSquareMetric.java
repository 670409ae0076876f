/*
 * Measures the root mean square of weighted differences over positions where both rows hold a
 * value. Identical rows give a tiny positive constant instead of zero.
 */
package com.daltevex.mds.distance;

import com.daltevex.data.array.DataArray;
import com.daltevex.data.matrix.row.MatrixRow;

/**
 * Computes relative square differences or the root mean square.
 */
public final class RootMeanSquareMetric implements DistanceMetric {

    /**
     * Per-position factors that multiply both rows' values before they are subtracted.
     */
    private final MatrixRow weights;

    public RootMeanSquareMetric(final MatrixRow weights) {
        this.weights = weights;
    }

    public double distance(final DataArray row, final DataArray column) {
        throw new UnsupportedOperationException();
    }

    public double distance(final MatrixRow row, final MatrixRow column) {
        final int min = Math.min(row.size(), column.size());
        double difference = 0.0;
        int count = 0;
        // Example: with all weights 1, (1,3) against (2,5) gives 1+4=5. That is 5/2=2.5 over two
        // positions, so the result is about 1.58.
        for (int index = 0; index < min; index++) {
            if (row.hasValue(index) && column.hasValue(index)) {
                difference += Math.pow(Math.abs(row.getValue(index) * weights.getValue(index)
                        - column.getValue(index) * weights.getValue(index)), 2);
                count += 1;
            }
        }
        // NaN means no shared positions. A zero sum returns EPSILON rather than 0.
        if (count == 0) {
            return Double.NaN;
        } else if (difference == 0) {
            return EPSILON;
        } else {
            return Math.sqrt(difference / count);
        }
    }

    private static final double EPSILON = 8.881784197001252e-16;
}
