// Stand-in for the maker's data library, not part of this program: a live numeric view of a table's numeric columns.
package com.daltevex.data.table;

import com.daltevex.data.Table;
import com.daltevex.data.matrix.AbstractMatrix;

import java.util.Arrays;

/**
 * Keeps the columns that hold at least one number; a cell that is not a number is missing.
 */
public class DataTableModel extends AbstractMatrix {
    private final Table table;
    private final int[] columns;

    public DataTableModel(Table table) {
        this.table = table;
        int[] numeric = new int[table.getColumnCount()];
        int count = 0;
        for (int column = 0; column < numeric.length; column++) {
            for (int row = 0; row < table.getRowCount(); row++) {
                if (table.getCell(row, column) instanceof Number) {
                    numeric[count++] = column;
                    break;
                }
            }
        }
        columns = Arrays.copyOf(numeric, count);
    }

    @Override
    public int getRowCount() {
        return table.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    public double getValue(int row, int column) {
        Object cell = table.getCell(row, columns[column]);
        return cell instanceof Number ? ((Number) cell).doubleValue() : Double.NaN;
    }

    @Override
    public Object getColumnName(int column) {
        return table.getObject(columns[column]);
    }
}
