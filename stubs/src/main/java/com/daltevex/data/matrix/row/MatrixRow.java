// Stand-in for the maker's data library, not part of this program: a live view of one matrix row.
package com.daltevex.data.matrix.row;

import com.daltevex.data.array.DataArray;
import com.daltevex.data.matrix.Matrix;

public class MatrixRow implements DataArray {
    private final Matrix matrix;
    private final int row;

    public MatrixRow(Matrix matrix, int row) {
        this.matrix = matrix;
        this.row = row;
    }

    public int size() {
        return matrix.columnCount();
    }

    public int getLength() {
        return size();
    }

    public boolean hasValue(int index) {
        return matrix.hasValue(row, index);
    }

    public double getValue(int index) {
        return matrix.getValue(row, index);
    }

    public Object get(int index) {
        return matrix.getCell(row, index);
    }
}
