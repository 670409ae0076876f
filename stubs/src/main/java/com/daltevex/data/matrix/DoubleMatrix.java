// Stand-in for the maker's data library, not part of this program: a copy of a matrix's values and column names.
package com.daltevex.data.matrix;

import com.daltevex.data.table.ArrayTable;

public class DoubleMatrix extends ArrayTable {

    public DoubleMatrix(Matrix source) {
        super(source.rowCount(), source.columnCount());
        for (int column = 0; column < source.columnCount(); column++) {
            setColumnName(column, source.getObject(column));
            for (int row = 0; row < source.rowCount(); row++) {
                setValue(row, column, source.hasValue(row, column) ? source.getValue(row, column) : Double.NaN);
            }
        }
    }
}
