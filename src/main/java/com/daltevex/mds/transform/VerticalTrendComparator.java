package com.daltevex.mds.transform;

import java.util.Comparator;

/**
 * Orders TrendObjects by their vertical trend value, rows without one first.
 */
class VerticalTrendComparator implements Comparator<Object> {
  public int compare(Object a, Object b) {
    return TrendObject.compare(((TrendObject) a).getVerticalTrend(), ((TrendObject) b).getVerticalTrend());
  }
}
