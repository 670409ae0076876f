// Stand-in for the maker's data library, not part of this program: a table of doubles, read by cell, row or column.
package com.daltevex.data.matrix;

import com.daltevex.data.DataTable;
import com.daltevex.data.matrix.row.MatrixRow;
import com.daltevex.data.matrix.vector.VectorModel;
import com.daltevex.data.table.ValueMatrix;

public interface Matrix extends DataTable, IndexedRowMatrix, ValueMatrix {
    int columnCount();

    MatrixRow getRow(int row);

    int getColumnIndex(String name);

    boolean isAvailable(int row, int column);

    double getDouble(int row, int column);

    VectorModel getColumnVectorModel(int column);
}
