package com.daltevex.mds.som;

/**
 * Abstract class implementing the <code>interpolate</code> method which can
 * be used by most of the <code>WeightUpdater</code>s.
 */
public abstract class AbstractInterpolator implements WeightUpdater {
	public AbstractInterpolator() {
	}

	/**
	 * Linear blend: lambda 0 keeps oldValue and 1 gives newValue; for example 2, 6 and 0.25 give
	 * 3.
	 */
	public double interpolate(double oldValue, double newValue, double lambda) {
		return oldValue + lambda * (newValue - oldValue);
	}
}
