// Stand-in for the maker's data library, not part of this program: a grid of double values.
package com.daltevex.data.table;

public interface ValueMatrix {
    double getValue(int row, int column);
}
