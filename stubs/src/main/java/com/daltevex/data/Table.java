// Stand-in for the maker's data library, not part of this program: a table of cells in rows and columns.
package com.daltevex.data;

public interface Table {
    int getRowCount();

    int getColumnCount();

    /** The cell at row and column: a Number, another value, or null when missing. */
    Object getCell(int row, int column);

    boolean isValid(int row, int column);

    /** The identifier (name) of a column. */
    Object getObject(int column);

    /** The last column whose identifier equals identifier, or -1. */
    int indexOf(Object identifier);

    Class getColumnClass(int column);
}
