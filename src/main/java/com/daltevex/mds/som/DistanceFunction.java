package com.daltevex.mds.som;

/**
 * Computes the distance between the two unit grid positions
 * (x1, y1) and (x2, y2).
 *
 */
public interface DistanceFunction extends SomComponent {
	/**
	 * SomLattice passes each unit's grid column first, then its grid row.
	 */
	public double distance(int x1, int y1, int x2, int y2);
}
