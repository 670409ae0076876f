package com.daltevex.mds;

import com.daltevex.data.table.TableModel;

/**
 * Data model for projected points.
 *
 */
public interface MdsData extends TableModel {

    /**
     * Returns the x-position of a point.
     * @param row Index of the point in the list of points.
     * @return X-position of the point.
     */
    double getX(int row);

    /**
     * Returns the y-position of a point.
     * @param row Index of the point in the list of points.
     * @return Y-position of the point.
     */
    double getY(int row);

    /**
     * Returns the validity of a point.
     * @param row Index of the point in the list of points.
     * @return <code>true</code> if the point is valid / <code>false</code> if not.
     */
    boolean isValid(int row);
}
