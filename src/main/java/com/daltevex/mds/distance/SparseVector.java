package com.daltevex.mds.distance;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SparseVector extends HashMap {

    /**
     * Against another SparseVector this is the mean absolute difference over shared keys, squared;
     * keys in only one vector are ignored. Example: {a=1,b=4} vs {a=3,b=2} gives (2+2)/2=2, result
     * 4. Any other object is used as a key here and its stored Double returned, or 0.5 when it is
     * not a key, as EuclideanMetric gives for a missing cell.
     */
    public double distanceTo(final Object obj) {
        if (obj instanceof SparseVector) {
            final Set set = this.entrySet();
            double distance = 0;
            int cnt = 0;
            for (Object o : set) {
                final Map.Entry entry = (Map.Entry) o;
                if (((SparseVector) obj).containsKey(entry.getKey())) {
                    distance += Math.abs(((Double) entry.getValue()).doubleValue() - ((Double) ((SparseVector) obj).get(entry.getKey())).doubleValue());
                    cnt++;
                }
            }
            return Math.pow(distance / cnt, 2);
        } else {
            final Object o = this.get(obj);
            return o != null ? ((Double) o).doubleValue() : 0.5;
        }
    }

    @Override
    public String toString() {
        // Produces "(key=value;key=value)" in HashMap iteration order; every value must be a
        // Double or the cast fails.
        final Set set = this.entrySet();
        String text = "(";
        for (Iterator iterator = set.iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            text += entry.getKey() + "=" + ((Double) entry.getValue()).doubleValue();
            if (iterator.hasNext()) {
                text += ";";
            }
        }
        text += ")";
        return text;
    }
}
