package com.daltevex.mds.transform;

import static com.daltevex.mds.procrustes.ProcrustesTest.pts;
import static com.daltevex.mds.procrustes.ProcrustesTest.same;
import static com.daltevex.mds.procrustes.ProcrustesTest.similar;
import static org.junit.Assert.*;

import com.daltevex.data.table.ArrayTable;
import com.daltevex.mds.MdsPoints;
import org.junit.Test;

public class AffineTransformatorTest {
    private static final double N = Double.NaN;

    /** Both alignMaps forms bring a turned, scaled, shifted copy back; rows invalid in either map are NaN. */
    @Test
    public void alignMapsUndoesSimilarity() {
        MdsPoints ref = pts(0, 0, 4, 0, 1, 3, 5, 5, -2, 1, 2, 2, N, 1);
        MdsPoints moving = similar(ref, 0.5, -1, -4, 2);
        moving.setY(5, N);
        moving.setX(6, 1);
        moving.setY(6, 1);
        MdsPoints expected = pts(0, 0, 4, 0, 1, 3, 5, 5, -2, 1, N, N, N, N);
        same(expected, AffineTransformator.alignMaps(ref, moving));
        same(expected, AffineTransformator.alignMaps(ref, moving, 3));
    }

    /** rotate, rotateAroundCenterOfMass (mean of valid points) and flipVertical move points as expected. */
    @Test
    public void rotateAndFlip() {
        MdsPoints p = pts(1, 0, 3, 0, 7, N);
        same(pts(2, 1, 2, 3, N, N), AffineTransformator.rotate(p, 1, 1, 90));
        same(pts(2, -1, 2, 1, N, N), AffineTransformator.rotateAroundCenterOfMass(p, 90));
        same(pts(-1, 0, -3, 0, -7, N), AffineTransformator.flipVertical(p));
    }

    /** orientMap (both forms) turns the vertical trend to +y and flips the horizontal one to +x, skipping a row without trend or point; null for no columns. */
    @Test
    public void orientMapTurnsAndFlips() {
        MdsPoints map = new MdsPoints(11);
        MdsPoints expected = new MdsPoints(11);
        ArrayTable data = new ArrayTable(11, 2);
        data.setColumnName(0, "h");
        data.setColumnName(1, "v");
        for (int i = 0; i < 9; i++) {
            double x = i / 3 - 1, y = i % 3 - 1;
            map.setX(i, x);
            map.setY(i, y);
            expected.setX(i, -y);
            expected.setY(i, -x);
            data.setValue(i, 0, -y);
            data.setValue(i, 1, -x);
        }
        map.setX(9, 0);
        map.setY(9, 0);
        expected.setX(9, 0);
        expected.setY(9, 0);
        data.setValue(9, 0, 0);
        map.setX(10, N);
        map.setY(10, N);
        expected.setX(10, N);
        expected.setY(10, N);
        data.setValue(10, 0, 5);
        data.setValue(10, 1, -5);
        same(expected, AffineTransformator.orientMap(data, map, new String[] {"v"}, new String[] {"h"}, 0.3));
        same(expected, AffineTransformator.orientMap(map, data.getColumnVectorModel(1), data.getColumnVectorModel(0), 0.3));
        assertNull(AffineTransformator.orientMap(data, map, new String[0], new String[] {"h"}, 0.3));
        assertNull(AffineTransformator.orientMap(data, map, new String[] {"v"}, new String[0], 0.3));
    }
}
