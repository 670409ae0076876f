/*
 * MdsData whose point coordinates can also be set row by row.
 */
package com.daltevex.mds;

public interface MutableMdsData extends MdsData {

    void setX(int row, double x);
    void setY(int row, double y);
}
