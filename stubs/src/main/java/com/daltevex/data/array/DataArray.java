// Stand-in for the maker's data library, not part of this program: the cells of one data row.
package com.daltevex.data.array;

public interface DataArray {
    int size();

    boolean hasValue(int index);

    Object get(int index);
}
