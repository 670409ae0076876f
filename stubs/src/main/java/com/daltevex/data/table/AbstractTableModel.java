// Stand-in for the maker's data library, not part of this program: base of table models, whose row count is size().
package com.daltevex.data.table;

import com.daltevex.data.matrix.AbstractMatrix;

public abstract class AbstractTableModel extends AbstractMatrix implements TableModel {

    @Override
    public int getRowCount() {
        return size();
    }

    public int indexOfColumn(Object columnId) {
        return indexOf(columnId);
    }
}
