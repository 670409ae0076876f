package com.daltevex.mds.som;

import com.daltevex.data.matrix.IndexedRowMatrix;

/**
 * The method <code>update</code> updates the
 * <code>Lattice</code> that stores the SOM weights depending on
 * the distances of units to the winner.
 */
public interface WeightUpdater extends SomComponent {
	/**
	 * Moves lattice rows toward row inputRow, where winnerX is the winning unit's row index in the
	 * lattice.
	 */
	public void update(IndexedRowMatrix inputData, int inputRow,
				   Lattice lattice, int winnerX, double radius, double lambda);
}
