// Stand-in for the maker's data library, not part of this program: a cell value that measures its own distance.
package com.daltevex.data.metric;

public interface Measurable {
    double distanceTo(Measurable other);
}
