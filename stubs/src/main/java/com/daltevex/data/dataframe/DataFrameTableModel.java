// Stand-in for the maker's data library, not part of this program: a table model over a data frame.
package com.daltevex.data.dataframe;

import com.daltevex.data.table.AbstractTableModel;
import com.daltevex.molap.dataframe.DataFrame;

public class DataFrameTableModel extends AbstractTableModel {
    private final DataFrame frame;

    public DataFrameTableModel(DataFrame frame) {
        this.frame = frame;
    }

    public int size() {
        return frame.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return frame.getColumnCount();
    }

    @Override
    public Object getCell(int row, int column) {
        return frame.getValue(row, column);
    }

    @Override
    public boolean hasValue(int row, int column) {
        return getCell(row, column) != null;
    }

    public double getValue(int row, int column) {
        Object cell = getCell(row, column);
        return cell instanceof Number ? ((Number) cell).doubleValue() : Double.NaN;
    }

    @Override
    public Object getColumnName(int column) {
        return frame.getColumnName(column);
    }
}
