/*
 * Stores each node's layout state as one row of a ten-column ArrayTable: position in columns 0–2,
 * an extra column 3, velocity in 4–6 and force in 7–9. Every named getter and setter is a fixed
 * column offset over getValue and setValue. Building from Data sizes the table by the Data's row
 * count and scatters the nodes in a sphere with a fixed seed, so repeated runs start from the same
 * positions.
 */
package com.daltevex.mds.layout;

import com.daltevex.data.Data;
import com.daltevex.data.table.ArrayTable;
import com.daltevex.mds.AbstractMdsData;

import java.util.Random;

/**
 * Position of nodes and their velocity and force.
 */
public final class PositionTable extends AbstractMdsData implements LayoutModel {

	/**
	 * With a fixed seed, two tables built from Data of the same size get the same starting
	 * positions.
	 */
	private final Random random = new Random(123);

	/**
	 * Radii are drawn up to half of this value, giving [0, 50).
	 */
	private double maxRadius = 100.;

	public PositionTable(final Data model) {
		// Allocates one table row per Data row. Only the row count of the Data is used, not its
		// values.
		this(model.getRowCount());

		for (int row = 0; row < getNodeCount(); row++) {
			// Same spherical placement as AbstractLayout.placeNodes, except that velocity and
			// force are not set here.
			final double radius = random.nextDouble() * maxRadius * .5;
			final double longitude = random.nextDouble() * 360;
			final double latitude = random.nextDouble() * 180 - 90;
			final double longitudeRad = (longitude / 180. * Math.PI);
			final double latitudeRad = latitude / 180. * Math.PI;
			setPosition(row, radius * Math.cos(latitudeRad) * Math.cos(longitudeRad), radius * Math.cos(latitudeRad) * Math.sin(longitudeRad), radius * Math.sin(latitudeRad));
		}
	}

	public PositionTable(final int nodeCount) {
		// Ten columns per node, where the column order fixes the offsets that every accessor below
		// uses.
		table = new ArrayTable(nodeCount, 10);
		table.setColumnName(0, "X");
		table.setColumnName(1, "Y");
		table.setColumnName(2, "Z");
		// Column 3 is named, but none of the setters here write to it.
		table.setColumnName(3, "W");
		table.setColumnName(4, "VelocityX");
		table.setColumnName(5, "VelocityY");
		table.setColumnName(6, "VelocityZ");
		table.setColumnName(7, "ForceX");
		table.setColumnName(8, "ForceY");
		table.setColumnName(9, "ForceZ");
	}

	public Object getObject(final int row, final int column) {
        return table.getObject(row, column);
    }

	public boolean hasValue(final int row, final int column) {
		return table.hasValue(row, column);
	}

	@Override
	public double getValue(final int row, final int column) {
		return table.getValue(row, column);
	}

    /**
     * Sets the value at row and column index in this table.
     */
    public void setValue(final int row, final int column, final double value) {
        table.setValue(row, column, value);
    }

    public int getNodeCount() {
		return table.rowCount();
	}

	/**
	 * size and getNodeCount both report the table's row count.
	 */
	public int size() {
		return getNodeCount();
	}

	@Override
	public int columnCount() {
		return table.columnCount();
	}

	public void setPosition(final int row, final double x, final double y, final double z) {
		setValue(row, 0, x);
		setValue(row, 1, y);
		setValue(row, 2, z);
	}

	public void setVelocity(final int row, final double velocityX, final double velocityY, final double velocityZ) {
		setValue(row, 4, velocityX);
		setValue(row, 5, velocityY);
		setValue(row, 6, velocityZ);
	}

	public void setForce(final int row, final double forceX, final double forceY, final double forceZ) {
		setValue(row, 7, forceX);
		setValue(row, 8, forceY);
		setValue(row, 9, forceZ);
	}

    public void setForceZ(final int row, final double forceZ) {
		setValue(row, 9, forceZ);
	}

    /**
     * Read-modify-write per component: adding (1,0,0) to a stored (2,3,4) gives (3,3,4).
     */
    public void addForce(final int row, final double forceX, final double forceY, final double forceZ) {
		setValue(row, 7, getForceX(row) + forceX);
		setValue(row, 8, getForceY(row) + forceY);
		setValue(row, 9, getForceZ(row) + forceZ);
	}

	public double getX(final int row) {
		return getValue(row, 0);
	}

	public double getY(final int row) {
		return getValue(row, 1);
	}

	public double getZ(final int row) {
		return getValue(row, 2);
	}

	public double getVelocityX(final int row) {
		return getValue(row, 4);
	}

	public double getVelocityY(final int row) {
		return getValue(row, 5);
	}

	public double getVelocityZ(final int row) {
		return getValue(row, 6);
	}

	public double getForceX(final int row) {
		return getValue(row, 7);
	}

	public double getForceY(final int row) {
		return getValue(row, 8);
	}

	public double getForceZ(final int row) {
		return getValue(row, 9);
	}

    @Override
    public Object getColumnName(final int col) {
        return table.getColumnName(col);
    }

    /**
     * Scans every column and keeps the last name that matches, returning -1 when none does.
     */
    public int indexOf(final Object obj) {
        int index = -1;
        for (int column = 0; column < columnCount(); column++) {
            if (getColumnName(column).equals(obj)) {
                index = column;
            }
        }
        return index;
    }

	public Class getColumnClass(final int col) {
		return table.getColumnClass(col);
	}

	private ArrayTable table;
}
