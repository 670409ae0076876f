package com.daltevex.mds.som;

import com.daltevex.data.matrix.IndexedRowMatrix;

/**
 * Updates all neurons within a certain radius around the position of the
 * winning SOM unit.
 * <code>update</code> modifies all rows of the <code>Lattice</code>
 * storing the SOM weights that lie within a distance <code>radius</code>
 * from the winner. All cells in these rows
 * are interpolated between current value and <code>newValue</code> using
 * <code>interpolate</code> from the parent class with an interpolation
 * parameter <code>lambda</code>.
 *
 */
public class HardNeighborhoodUpdater extends AbstractInterpolator {
    public HardNeighborhoodUpdater() {
    }

    public void update(IndexedRowMatrix inputData, int inputRow,
                       Lattice lattice, int winnerX, double radius, double lambda) {
        int current_col, j;

        // Each lattice row is one unit, and getDistance measures the grid distance from the
        // winner.
        for (int k = 0; k < lattice.getRowCount(); k++) {
            double distance = lattice.getDistance(winnerX, k);

            // The test is inclusive, so units at exactly radius are updated, and the winner at
            // distance 0 is updated whenever radius is not negative.
            if (distance <= radius) {
                // Input column j updates lattice column j, and the loop stops at the shorter
                // column count; invalid input cells leave the weight unchanged.
                for (j = 0, current_col = 0;
                     j < inputData.getColumnCount() && current_col < lattice.getColumnCount();
                     j++, current_col++) {
                    if (inputData.isValid(inputRow, j)) {
                        double newValue = inputData.getValue(inputRow, j);

                        lattice.setValue(k, current_col,
                                interpolate(lattice.getValue(k, current_col),
                                        newValue, lambda));
                    }
                }
            }
        }
    }
}
