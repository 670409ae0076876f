package com.daltevex.mds.som;

import com.daltevex.data.matrix.IndexedRowMatrix;

/**
 * Finds the winning neuron (best matching unit) for a training pattern designated by a position in the
 * input matrix, i.e. the valid column with the smallest value in the given row.
 *
 */
public class WinnerFinder implements SomComponent {
    public WinnerFinder() {
    }

    /**
     * Returns the first valid column holding the row's smallest value, or -1 when no valid value
     * is below Double.MAX_VALUE.
     */
    public int findBestUnit(IndexedRowMatrix inputData, int inputRow) {
        int winnerX = -1;
        double bestDistance = Double.MAX_VALUE;

        for (int i = 0; i < inputData.getColumnCount(); i++) {
            if (inputData.isValid(inputRow, i)) {
                double nextDistance = inputData.getValue(inputRow, i);

                if (nextDistance < bestDistance) {
                    winnerX = i;
                    bestDistance = nextDistance;
                }
            }
        }
        return winnerX;
    }
}
