package com.daltevex.mds.som;

/**
 * Computes the SOM neighborhood radius for an iteration of the training
 * process.
 *
 */
public interface RadiusSchedule extends SomComponent {
	/**
	 * Returns the neighborhood radius for iteration, given the total iterations and the starting
	 * radius.
	 */
	public double computeRadius(int iteration, int iterations, double radius);
}
