// Stand-in for the maker's data library, not part of this program: a table of double values.
package com.daltevex.data.matrix;

import com.daltevex.data.Table;

public interface IndexedRowMatrix extends Table {
    double getValue(int row, int column);
}
