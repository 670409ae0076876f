package com.daltevex.mds.som;

import com.daltevex.data.matrix.IndexedRowMatrix;

/**
 * <code>update</code> modifies all rows of the <code>Lattice</code>
 * storing the SOM weights that lie within a distance <code>radius</code>
 * from the winning unit at position <code>winnerX</code>.
 * For each of these rows a Gaussian neighborhood function of the distance
 * and <code>radius</code> is evaluated. All cells in these rows
 * are then interpolated between current value and <code>newValue</code> using
 * <code>interpolate</code> from the parent class with an interpolation
 * parameter <code>lambda * neighborhoodFunctionValue</code>.
 *
 */
public class GaussianNeighborhoodUpdater extends AbstractInterpolator {
    public GaussianNeighborhoodUpdater() {
    }

    public void update(IndexedRowMatrix inputData, int inputRow, Lattice lattice,
                       int winnerX, double radius, double lambda) {
        // using exp(-(dx^2)/(2*Radius^2)) as a common exponent
        // of the gaussian

        int current_col, j;

        for (int k = 0; k < lattice.getRowCount(); k++) {
            double distance = lattice.getDistance(winnerX, k);

            // Units beyond radius are skipped, which cuts the Gaussian off: a unit at exactly
            // radius still gets lambda times exp(-0.5), about 0.61 lambda.
            if (distance <= radius) {
                // Example: radius 2 and distance 1 give lambda times exp(-1/8), about 0.88 lambda,
                // while the winner gets the full lambda.
                double factor =
                        lambda * Math.exp(-(distance * distance) /
                                (2.0 * radius * radius));

                // Columns map one to one, as in the hard updater, and invalid input cells are
                // skipped.
                for (j = 0, current_col = 0;
                     j < inputData.getColumnCount() && current_col < lattice.getColumnCount();
                     j++, current_col++) {
                    if (inputData.isValid(inputRow, j)) {
                        double newValue = inputData.getValue(inputRow, j);

                        lattice.setValue(k, current_col,
                                interpolate(lattice.getValue(k, current_col),
                                        newValue, factor));
                    }
                }
            }
        }
    }
}
