// Stand-in for another product's data frame, not part of this program: named columns and rows of values.
package com.daltevex.molap.dataframe;

public class DataFrame {
    private final String[] columnNames;
    private final Object[][] rows;

    public DataFrame(String[] columnNames, Object[][] rows) {
        this.columnNames = columnNames;
        this.rows = rows;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public int getRowCount() {
        return rows.length;
    }

    public Object getValue(int row, int column) {
        return rows[row][column];
    }
}
