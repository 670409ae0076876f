package com.daltevex.mds.som;

/**
 * Computes the learning rate according to a schedule that depends on the
 * current iteration, the total number of iterations, and the initial
 * learning rate.
 *
 */
public interface RateSchedule extends SomComponent {
  /**
   * Returns the rate for iteration, given the total iterations and the starting rate.
   */
  public double computeRate(int iteration, int iterations, double rate);
}
