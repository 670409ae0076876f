/*
 * Serves a distance matrix whose row items are rows of one Matrix and whose column items are rows
 * of another, with each cell computed by a DistanceMetric. The constructor records once which rows
 * of each Matrix contain any value. hasValue reads only those flags, while distance recomputes
 * through the metric on each call without caching.
 */
package com.daltevex.mds.distance;

import com.daltevex.data.matrix.Matrix;

/**
 * A DistanceMatrix based on a Matrix. The distance values of this matrix depend on
 * a DistanceMetric which itself accesses the rows of the matrices.
 */
public class TableDistanceMatrix extends AbstractDistanceMatrix {

    private Matrix rows;

    private Matrix columns;

    private DistanceMetric metric;

    /**
     * Count of rows in rows, used as this matrix's row count.
     */
    private int rowCount;

    /**
     * Count of rows in columns, used as this matrix's column count.
     */
    private int columnCount;

    private boolean[] rowHasData;

    private boolean[] columnHasData;

    public TableDistanceMatrix(final Matrix rows, final Matrix columns, final DistanceMetric metric) {
        this.rows = rows;
        this.columns = columns;
        this.metric = metric;

        this.rowCount = rows.rowCount();
        this.columnCount = this.columns.rowCount();

        this.rowHasData = new boolean[rowCount];
        this.columnHasData = new boolean[columnCount];

        // row has data
        for (int row = 0; row < rowCount; row++) {
            // A row is flagged when at least one of its cells has a value, so an entirely empty
            // row stays false.
            int count = 0;
            for (int i = 0; i < rows.columnCount();i++) {
                if (rows.hasValue(row, i)) {
                    count++;
                }
            }
            rowHasData[row] = count > 0;
        }

        // column has data
        for (int column = 0; column < columnCount; column++) {
            int count = 0;
            for (int i = 0; i < columns.columnCount();i++) {
                if (columns.hasValue(column, i)) {
                    count++;
                }
            }
            columnHasData[column] = count > 0;
        }
    }
    
    @Override
    public boolean hasValue(final int row, final int column) {
       // Requires both items to have some value. The metric may still give NaN if their values
       // never share a position.
       if (rowHasData[row] && columnHasData[column]) {
           return true;
       } else {
           return false;
       }
    }

    public int rowCount() {
        return rowCount;
    }

    public int columnCount() {
        return columnCount;
    }

    public double distance(final int row, final int column) {
        // The metric receives the full rows of both matrices and compares them across every
        // column.
        return metric.distance(rows.getRow(row), columns.getRow(column));
    }

    public Object getRowKey(final int row) {
        // Returns the row index, boxed, as the key.
        return new Integer(row);
    }
}
