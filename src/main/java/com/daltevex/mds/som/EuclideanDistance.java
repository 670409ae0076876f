/*
 * Returns the straight-line distance between two grid positions, for example (0,0) and (3,4) give
 * 5.
 */
package com.daltevex.mds.som;

public class EuclideanDistance implements DistanceFunction {
  public EuclideanDistance() {
  }

  public double distance(int x1, int y1, int x2, int y2) {
    return Math.sqrt((double) (x1 - x2) * (double) (x1 - x2) +
                     (double) (y1 - y2) * (double) (y1 - y2));
  }
}
