// Stand-in for the maker's data library, not part of this program: a data table over a table model.
package com.daltevex.data.writer;

import com.daltevex.data.matrix.AbstractMatrix;
import com.daltevex.data.table.TableModel;

public class TableModelDataModel extends AbstractMatrix {
    private final TableModel model;

    public TableModelDataModel(TableModel model) {
        this.model = model;
    }

    @Override
    public int getRowCount() {
        return model.size();
    }

    @Override
    public int getColumnCount() {
        return model.getColumnCount();
    }

    @Override
    public Object getCell(int row, int column) {
        return model.getCell(row, column);
    }

    @Override
    public boolean hasValue(int row, int column) {
        return model.hasValue(row, column);
    }

    public double getValue(int row, int column) {
        return model.getValue(row, column);
    }

    @Override
    public Object getColumnName(int column) {
        return model.getColumnName(column);
    }
}
