// Stand-in for the maker's data library, not part of this program: extremes of a column's available values.
package com.daltevex.data.matrix.vector;

public final class VectorHelper {
    private VectorHelper() {
    }

    public static double getMimimum(VectorModel vector) {
        double minimum = Double.NaN;
        for (int row = 0; row < vector.getRowCount(); row++) {
            if (vector.isAvailable(row) && !(vector.getDouble(row) >= minimum)) {
                minimum = vector.getDouble(row);
            }
        }
        return minimum;
    }

    public static double getMaximum(VectorModel vector) {
        double maximum = Double.NaN;
        for (int row = 0; row < vector.getRowCount(); row++) {
            if (vector.isAvailable(row) && !(vector.getDouble(row) <= maximum)) {
                maximum = vector.getDouble(row);
            }
        }
        return maximum;
    }
}
