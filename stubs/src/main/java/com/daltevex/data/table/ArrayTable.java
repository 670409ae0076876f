// Stand-in for the maker's data library, not part of this program: a plain store of cells with named columns.
package com.daltevex.data.table;

/**
 * Cells hold any object; a Number is read as its double value. A null cell or a NaN is missing.
 */
public class ArrayTable extends AbstractTableModel {
    private final Object[][] cells;
    private final Object[] names;
    private final Class[] classes;

    public ArrayTable(int rows, int columns) {
        cells = new Object[rows][columns];
        names = new Object[columns];
        classes = new Class[columns];
    }

    public int size() {
        return cells.length;
    }

    @Override
    public int getColumnCount() {
        return names.length;
    }

    @Override
    public Object getCell(int row, int column) {
        return cells[row][column];
    }

    public Object getObject(int row, int column) {
        return getCell(row, column);
    }

    public void setCell(int row, int column, Object value) {
        cells[row][column] = value;
    }

    public double getValue(int row, int column) {
        Object cell = cells[row][column];
        return cell instanceof Number ? ((Number) cell).doubleValue() : Double.NaN;
    }

    public void setValue(int row, int column, double value) {
        cells[row][column] = value;
    }

    @Override
    public boolean hasValue(int row, int column) {
        Object cell = cells[row][column];
        return cell != null && !(cell instanceof Double && ((Double) cell).isNaN());
    }

    public boolean isSet(int row, int column) {
        return hasValue(row, column);
    }

    @Override
    public Object getColumnName(int column) {
        return names[column];
    }

    public void setColumnName(int column, Object name) {
        names[column] = name;
    }

    @Override
    public Class getColumnClass(int column) {
        return classes[column] != null ? classes[column] : Object.class;
    }

    public void setColumnClass(int column, Class type) {
        classes[column] = type;
    }
}
