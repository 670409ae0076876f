package com.daltevex.mds;

import com.daltevex.data.table.ArrayTable;
import com.daltevex.data.table.TableModel;

/**
 * Point store backed by a two-column table, with column 0 for X and column 1 for Y.
 */
public class MdsPoints extends AbstractMdsData {
    // Instance variables
    private ArrayTable values;

    // Constructors.
    //-----------------------------------------------------------------------

    /**
     * Constructor.
     * @param size Number of points
     */
    public MdsPoints(int size) {
        this.values = new ArrayTable(size, 2);
        this.values.setColumnName(0, "X");
        this.values.setColumnName(1, "Y");

        // Every point starts as NaN, so a new store has no valid point until its coordinates are
        // set.
        for (int row = 0; row < this.values.getRowCount(); row++) {
            setX(row, Double.NaN);
            setY(row, Double.NaN);
        }
    }

    /**
     * Constructor which copies a table.
     * @param src Table to copy.
     */
    public MdsPoints(TableModel src) {
        // The store is sized from src, so every source row has a slot.
        this(src.size());
        copyFrom(src);
    }

    // Public methods
    //-----------------------------------------------------------------------

    /**
     * Copies a table with X/Y coordinates into another table.
     * @param src Source table with X/Y columns.
     */
    public void copyFrom(TableModel src) {
        // Columns are found by the names "X" and "Y", not by position.
        int x = src.indexOfColumn("X");
        int y = src.indexOfColumn("Y");
        // Rows run up to src.size(), so src must not have more rows than this store.
        for (int row = 0; row < src.size(); row++) {
            if (src.hasValue(row, x) && src.hasValue(row, y)) {
                setX(row, src.getValue(row, x));
                setY(row, src.getValue(row, y));
            } else {
                setX(row, Double.NaN);
                setY(row, Double.NaN);
            }
        }
    }

    /**
     * Returns the x-position of a point.
     * @param row Index of the point in the list of points.
     * @return X-position of the point.
     */
    public double getX(int row) {
        return getValue(row, 0);
    }

    /**
     * Returns the y-position of a point.
     * @param row Index of the point in the list of points.
     * @return Y-position of the point.
     */
    public double getY(int row) {
        return getValue(row, 1);
    }

    /**
     * Sets the x-position of a point.
     * @param row Index of the point in the list of points.
     * @param value X-position of the point.
     */
    public void setX(int row, double value) {
        values.setValue(row, 0, value);
    }

    /**
     * Sets the y-position of a point.
     * @param row Index of the point in the list of points.
     * @param value Y-position of the point.
     */
    public void setY(int row, double value) {
        values.setValue(row, 1, value);
    }

    // Implementation of MdsData
    //-----------------------------------------------------------------------
    @Override
    public double getValue(int row, int column) {
        // Reads the backing table directly instead of using the switch in AbstractMdsData.
        return values.getValue(row, column);
    }

    public int size() {
        return values.getRowCount();
    }

    // Implementation of TableModel interface
    //-----------------------------------------------------------------------

    @Override
    public int getColumnCount() {
        return values.getColumnCount();
    }

    @Override
    public Object getColumnName(int columnIndex) {
        return values.getColumnName(columnIndex);
    }

    public int indexOfColumn(Object columnId) {
        return values.indexOfColumn(columnId);
    }
}
