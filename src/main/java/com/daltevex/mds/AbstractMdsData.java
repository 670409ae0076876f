package com.daltevex.mds;

import com.daltevex.data.table.AbstractTableModel;

/**
 * Abstract class for providing basic functionality with MdsData.
 */
public abstract class AbstractMdsData extends AbstractTableModel implements MdsData {

    /**
     * There are always two columns: 0 holds X and 1 holds Y.
     */
    public int getColumnCount() {
        return 2;
    }

    public double getValue(int row, int column) {
        switch (column) {
            case 0:
                return getX(row);
            case 1:
                return getY(row);
            default:
                // Any other column index yields NaN rather than an exception.
                return Double.NaN;
        }
    }

    public Object getColumnName(int column) {
        switch (column) {
            case 0:
                return "X";
            case 1:
                return "Y";
            default:
                return null;
        }
    }

    /**
     * Returns the validity of a point.
     * @param row Index of the point in the list of points.
     * @return <code>true</code> if the point is valid / <code>false</code> if not.
     */
    public boolean isValid(int row) {
        // A point is valid only when neither coordinate is NaN. Infinite coordinates still count
        // as valid.
        return !(Double.isNaN(getX(row)) || Double.isNaN(getY(row)));
    }
}
