package com.daltevex.mds.transform;

/**
 * A map row with its vertical and horizontal trend values; NaN stands for no value.
 */
class TrendObject {
  private final int index;
  private final double verticalTrend;
  private final double horizontalTrend;

  TrendObject(int index, double verticalTrend, double horizontalTrend) {
    this.index = index;
    this.verticalTrend = verticalTrend;
    this.horizontalTrend = horizontalTrend;
  }

  int getIndex() {
    return index;
  }

  double getVerticalTrend() {
    return verticalTrend;
  }

  double getHorizontalTrend() {
    return horizontalTrend;
  }

  /**
   * Ascending order with NaN before every number, so rows without a trend value come first in a
   * sorted list, where orientMap skips them.
   */
  static int compare(double a, double b) {
    if (Double.isNaN(a) || Double.isNaN(b)) {
      return Boolean.compare(!Double.isNaN(a), !Double.isNaN(b));
    }
    return Double.compare(a, b);
  }
}
