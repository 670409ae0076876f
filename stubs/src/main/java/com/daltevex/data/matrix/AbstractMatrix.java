// Stand-in for the maker's data library, not part of this program: base of matrices; the names of one thing lead to each other.
package com.daltevex.data.matrix;

import com.daltevex.data.matrix.row.MatrixRow;
import com.daltevex.data.matrix.vector.VectorModel;

/**
 * A subclass gives getValue and either getRowCount or rowCount, and either getColumnCount or
 * columnCount. A cell has a value unless it is NaN.
 */
public abstract class AbstractMatrix implements Matrix {

    public int getRowCount() {
        return rowCount();
    }

    public int rowCount() {
        return getRowCount();
    }

    public int getColumnCount() {
        return columnCount();
    }

    public int columnCount() {
        return getColumnCount();
    }

    public boolean hasValue(int row, int column) {
        return !Double.isNaN(getValue(row, column));
    }

    public boolean isValid(int row, int column) {
        return hasValue(row, column);
    }

    public boolean isAvailable(int row, int column) {
        return hasValue(row, column);
    }

    public double getDouble(int row, int column) {
        return getValue(row, column);
    }

    public Object getCell(int row, int column) {
        return hasValue(row, column) ? Double.valueOf(getValue(row, column)) : null;
    }

    public Object getColumnName(int column) {
        return null;
    }

    public Object getObject(int column) {
        return getColumnName(column);
    }

    public int indexOf(Object identifier) {
        int index = -1;
        for (int column = 0; column < getColumnCount(); column++) {
            if (identifier != null && identifier.equals(getObject(column))) {
                index = column;
            }
        }
        return index;
    }

    public int getColumnIndex(String name) {
        return indexOf(name);
    }

    public Class getColumnClass(int column) {
        return Double.class;
    }

    public MatrixRow getRow(int row) {
        return new MatrixRow(this, row);
    }

    public VectorModel getColumnVectorModel(int column) {
        return new VectorModel(this, column);
    }
}
