package com.daltevex.mds.procrustes;

import static org.junit.Assert.*;

import com.daltevex.mds.MdsData;
import com.daltevex.mds.MdsPoints;
import org.junit.Test;

public class ProcrustesTest {
    private static final double N = Double.NaN;

    public static MdsPoints pts(double... xy) {
        MdsPoints p = new MdsPoints(xy.length / 2);
        for (int i = 0; i < p.size(); i++) {
            p.setX(i, xy[2 * i]);
            p.setY(i, xy[2 * i + 1]);
        }
        return p;
    }

    public static void same(MdsData e, MdsData a) {
        assertEquals(e.size(), a.size());
        for (int i = 0; i < e.size(); i++) {
            assertEquals(e.getX(i), a.getX(i), 1e-9);
            assertEquals(e.getY(i), a.getY(i), 1e-9);
        }
    }

    /** A copy of p turned by angle radians, scaled and shifted. */
    public static MdsPoints similar(MdsData p, double scale, double angle, double dx, double dy) {
        MdsPoints q = new MdsPoints(p.size());
        double c = Math.cos(angle), s = Math.sin(angle);
        for (int i = 0; i < p.size(); i++) {
            q.setX(i, scale * (p.getX(i) * c - p.getY(i) * s) + dx);
            q.setY(i, scale * (p.getX(i) * s + p.getY(i) * c) + dy);
        }
        return q;
    }

    /** align and alignSubset bring a turned, scaled, shifted copy back; rows invalid in either map are NaN. */
    @Test
    public void alignUndoesSimilarity() {
        MdsPoints fixed = pts(0, 0, 4, 0, 1, 3, 5, 5, -2, 1, 2, 2, N, 1);
        MdsPoints moving = similar(fixed, 2, 0.5, 3, -1);
        moving.setX(5, N);
        moving.setX(6, 1);
        moving.setY(6, 1);
        MdsPoints expected = pts(0, 0, 4, 0, 1, 3, 5, 5, -2, 1, N, N, N, N);
        same(expected, Procrustes.align(fixed, moving));
        same(expected, Procrustes.alignSubset(fixed, moving, 3));
    }

    /** rotate turns about the pivot, rotateAboutCentroid about the mean of the valid points; invalid rows stay NaN. */
    @Test
    public void rotateTurnsAboutPivotAndCentroid() {
        MdsPoints p = pts(1, 0, 3, 0, 7, N);
        same(pts(2, 1, 2, 3, N, N), Procrustes.rotate(p, 1, 1, 90));
        same(pts(2, -1, 2, 1, N, N), Procrustes.rotateAboutCentroid(p, 90));
    }
}
