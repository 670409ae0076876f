// Stand-in for the maker's data library, not part of this program: a live column-normalized view of a matrix.
package com.daltevex.data.table;

import com.daltevex.data.matrix.AbstractMatrix;
import com.daltevex.data.matrix.Matrix;
import com.daltevex.data.table.transform.ColumnNormalizer;

public class DerivedTableModel extends AbstractMatrix {
    private final Matrix source;
    private final ColumnNormalizer normalizer;

    public DerivedTableModel(Matrix source, ColumnNormalizer normalizer) {
        this.source = source;
        this.normalizer = normalizer;
    }

    @Override
    public int getRowCount() {
        return source.rowCount();
    }

    @Override
    public int getColumnCount() {
        return source.columnCount();
    }

    public double getValue(int row, int column) {
        return source.hasValue(row, column) ? normalizer.normalize(column, source.getValue(row, column)) : Double.NaN;
    }

    @Override
    public Object getColumnName(int column) {
        return source.getObject(column);
    }
}
