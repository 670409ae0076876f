/*
 * Builds a table with one row per input row, holding the grid column, grid row and quantization
 * error of that row's winning lattice unit. Alongside it keeps, per lattice unit, the indexes of
 * the input rows assigned to it. Rows stay empty until assign is called for them, and the read
 * methods delegate to the internal table.
 */
package com.daltevex.mds.som;

import com.daltevex.data.AbstractTable;
import com.daltevex.data.Table;
import com.daltevex.data.table.ArrayTable;

import java.util.Vector;

public class SomMappingTable extends AbstractTable {
  private ArrayTable table;
  private Table inputData;
  private Lattice lattice;
  private Vector[] assignments;

  public SomMappingTable(Table inputData, Lattice lattice) {
    this.inputData = inputData;
    this.lattice = lattice;
    this.table = new ArrayTable(this.inputData.getRowCount(), 3);
    // One slot per lattice unit; a slot stays null until some input row is assigned to that unit.
    assignments = new Vector[this.lattice.getRowCount()];

    table.setColumnName(0, "x");
    table.setColumnName(1, "y");
    table.setColumnName(2, "qerror");
    table.setColumnClass(0, Integer.class);
    table.setColumnClass(1, Integer.class);
    table.setColumnClass(2, Double.class);
  }

  public Object getCell(int row, int column) {
    return table.getCell(row, column);
  }

  public boolean isValid(int row, int column) {
    return table.isValid(row, column);
  }

  public int getRowCount() {
    return table.getRowCount();
  }

  public int getColumnCount() {
    return table.getColumnCount();
  }

  /**
   * A winnerX of -1 means no valid column was found for the row, so all three cells are cleared to
   * null. Otherwise, on an 8-wide lattice winnerX 19 is stored as x = 3 and y = 2, and row x is
   * appended to that unit's list.
   */
  public void assign(int x, int winnerX, double error) {
    if (winnerX != -1) {
      table.setCell(x, 0, new Integer(lattice.getColumn(winnerX)));
      table.setCell(x, 1, new Integer(lattice.getRow(winnerX)));
      table.setCell(x, 2, new Double(error));

      if (assignments[winnerX] == null) {
        assignments[winnerX] = new Vector();
      }
      assignments[winnerX].addElement(new Integer(x));
    } else {
      table.setCell(x, 0, null);
      table.setCell(x, 1, null);
      table.setCell(x, 2, null);
    }
  }

  public Object getObject(int row) {
    return table.getObject(row);
  }

  public int indexOf(Object object) {
    int result = -1;
    for (int i=0; i<getColumnCount(); i++) {
      if (getObject(i).equals(object)) {
        result = i;
      }
    }

    return result;
  }

  public Class getColumnClass(int index) {
    return table.getColumnClass(index);
  }
}
