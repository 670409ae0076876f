package com.daltevex.mds;

import static org.junit.Assert.*;

import com.daltevex.molap.dataframe.DataFrame;
import org.junit.Test;

public class MDSBuilderTest {
    /** Asserts finite points, each nearer on average to its own half than half its mean distance to the other half. */
    public static void assertGroups(double[] x, double[] y) {
        int n = x.length, h = n / 2;
        for (int i = 0; i < n; i++) {
            assertTrue(Double.isFinite(x[i]) && Double.isFinite(y[i]));
            double in = 0, out = 0;
            for (int j = 0; j < n; j++) {
                double d = Math.hypot(x[i] - x[j], y[i] - y[j]);
                if ((i < h) == (j < h)) in += d; else out += d;
            }
            assertTrue("row " + i, 2 * in / (h - 1) < out / h);
        }
    }

    private static MDSBuilder builder(MDSBuilder.Algorithm a, int length) throws Exception {
        Object[][] rows = new Object[20][];
        for (int i = 0; i < 20; i++) {
            double g = i < 10 ? 0 : 10;
            rows[i] = new Object[] {"r" + i, g + i % 10 * .1, i == 3 ? null : g * 3 + i % 3 * .2, 5 - g + i % 4 * .1};
        }
        DataFrame frame = new DataFrame(new String[] {"name", "a", "b", "c"}, rows);
        return new MDSBuilder().of(frame).using(a).length(length);
    }

    private static void check(MDSBuilder.Algorithm a) throws Exception {
        MDSBuilder b = builder(a, 80);
        b.build().run();
        MdsData map = b.getModel();
        assertEquals(20, map.size());
        double[] x = new double[20], y = new double[20];
        for (int i = 0; i < 20; i++) {
            x[i] = map.getX(i);
            y[i] = map.getY(i);
        }
        assertGroups(x, y);
    }

    /** Sammon engine from the builder separates the two groups. */
    @Test
    public void sammon() throws Exception {
        check(MDSBuilder.Algorithm.Sammon);
    }

    /** Spring engine from the builder separates the two groups. */
    @Test
    public void spring() throws Exception {
        check(MDSBuilder.Algorithm.Spring);
    }

    /** t-SNE engine from the builder separates the two groups. */
    @Test
    public void tsne() throws Exception {
        check(MDSBuilder.Algorithm.tSNE);
    }

    /** A missing algorithm makes build fail with NullPointerException. */
    @Test(expected = NullPointerException.class)
    public void noAlgorithm() throws Exception {
        builder(null, 80).build();
    }

    /** Sammon and Spring engines started as threads end when stopped, even with a huge length. */
    @Test
    public void stopEndsThread() throws Exception {
        for (MDSBuilder.Algorithm a : new MDSBuilder.Algorithm[] {MDSBuilder.Algorithm.Sammon, MDSBuilder.Algorithm.Spring}) {
            MdsEngine e = builder(a, Integer.MAX_VALUE).build();
            e.startEngine();
            Thread.sleep(100);
            e.stopEngine();
            e.join(10000);
            assertFalse(a.name(), e.isAlive());
        }
    }
}
