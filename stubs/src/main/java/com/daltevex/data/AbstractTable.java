// Stand-in for the maker's data library, not part of this program: base of tables.
package com.daltevex.data;

public abstract class AbstractTable implements Table {
}
