// Stand-in for the maker's data library, not part of this program: base of indexed row matrices.
package com.daltevex.data.matrix;

public abstract class AbstractIndexedRowMatrix implements IndexedRowMatrix {
}
