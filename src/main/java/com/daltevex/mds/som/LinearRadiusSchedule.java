package com.daltevex.mds.som;

/**
 * Computes the neighborhood radius for the Self-Organizing Map (SOM)
 * training. The radius decreases linearly from a maximum distance
 * <code>radius</code> to 1.
 *
 */
public class LinearRadiusSchedule implements RadiusSchedule {
	public LinearRadiusSchedule() {
	}

	public double computeRadius(int iteration, int iterations, double radius) {
		// Example: radius 8 over 100 iterations gives 4.5 at iteration 50; the radius approaches 1
		// but never reaches it.
		return 1 + (radius-1) * (iterations-iteration) / iterations;
	}
}
