// Stand-in for the maker's data library, not part of this program: a matrix of rows with named columns.
package com.daltevex.data.table;

import com.daltevex.data.matrix.Matrix;

public interface TableModel extends Matrix {
    int size();

    Object getColumnName(int column);

    int indexOfColumn(Object columnId);
}
