package com.daltevex.mds.transform;

import java.util.Comparator;

/**
 * Orders TrendObjects by their horizontal trend value, rows without one first.
 */
class HorizontalTrendComparator implements Comparator<Object> {
  public int compare(Object a, Object b) {
    return TrendObject.compare(((TrendObject) a).getHorizontalTrend(), ((TrendObject) b).getHorizontalTrend());
  }
}
