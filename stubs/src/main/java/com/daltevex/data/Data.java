// Stand-in for the maker's data library, not part of this program: rows of values read one row at a time.
package com.daltevex.data;

import com.daltevex.data.array.DataArray;

public interface Data {
    int getRowCount();

    int getColumnCount();

    boolean hasValue(int row, int column);

    DataArray getRow(int row);
}
