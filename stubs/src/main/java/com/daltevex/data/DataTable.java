// Stand-in for the maker's data library, not part of this program: a table whose rows are also data rows.
package com.daltevex.data;

public interface DataTable extends Table, Data {
    int rowCount();
}
