// Stand-in for the maker's data library, not part of this program: a live view of one matrix column.
package com.daltevex.data.matrix.vector;

import com.daltevex.data.matrix.Matrix;

public class VectorModel {
    private final Matrix matrix;
    private final int column;

    public VectorModel(Matrix matrix, int column) {
        this.matrix = matrix;
        this.column = column;
    }

    public Object getName() {
        return matrix.getObject(column);
    }

    public int getRowCount() {
        return matrix.getRowCount();
    }

    public boolean isAvailable(int row) {
        return matrix.hasValue(row, column);
    }

    public double getDouble(int row) {
        return matrix.getValue(row, column);
    }
}
