/*
 * Checks that four map views place points in a 200 by 100 pixel area, and that the colormap
 * renderer colours points by a table column. Each view is painted off screen into an image, then
 * its toScreenX and toScreenY results, or the image pixels there, are compared with fixed numbers.
 */
package com.daltevex.mds;

import static org.junit.Assert.*;

import com.daltevex.data.table.ArrayTable;
import com.daltevex.mds.swing.SimpleMapView;
import com.daltevex.mds.swing.TranslucidMapView;
import com.daltevex.mds.swing.renderer.ColormapPointMapRenderer;
import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class ViewsTest {
    /**
     * These are x and y for rows 0 and 1: x from 0 to 4, widened by 5% to -0.2..4.2 over 200
     * pixels, gives 0.2/4.4*200 ≈ 9.1 for x 0, so 9; y 0..10 widened to -0.5..10.5 over 100 pixels
     * gives 4 and 95.
     */
    private static final int[] PLAIN = {9, 4, 190, 95};
    private static final int[] CENTRED = {74, 19, 135, 95};

    static MdsPoints map() {
        MdsPoints p = new MdsPoints(4);
        // The fourth point is NaN in both coordinates; check probes only rows 0 and 1.
        double[] xy = {0, 0, 4, 10, 1, 2, Double.NaN, Double.NaN};
        for (int i = 0; i < 4; i++) {
            p.setX(i, xy[2 * i]);
            p.setY(i, xy[2 * i + 1]);
        }
        return p;
    }

    static BufferedImage show(MdsView v) {
        Frame f = new Frame();
        f.setLayout(null);
        f.add(v);
        v.setSize(200, 100);
        // addNotify makes the frame and view displayable without showing a window; the view's size
        // matches the image.
        f.addNotify();
        BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        v.paint(img.getGraphics());
        f.dispose();
        return img;
    }

    static void check(MdsView v, boolean mirrored, int[] e) {
        show(v);
        for (int r = 0; r < 2; r++) {
            assertEquals(e[2 * r], v.toScreenX(r));
            // A mirrored view counts y from the bottom, so row 0's 4 is checked as 95.
            assertEquals(mirrored ? 99 - e[2 * r + 1] : e[2 * r + 1], v.toScreenY(r));
        }
    }

    /** 002's ScatterView (y mirrored) and BufferedView (not) map points into the 5% widened bounds, optionally centred. */
    @Test
    public void views002MapPoints() {
        check(new ScatterView(map()), true, PLAIN);
        check(new ScatterView(map(), true), true, CENTRED);
        check(new BufferedView(map()), false, PLAIN);
        check(new BufferedView(map(), true), false, CENTRED);
    }

    /** 001's SimpleMapView (y inverted) and TranslucidMapView (not) map points into the 5% widened bounds, optionally centred. */
    @Test
    public void views001MapPoints() {
        check(new SimpleMapView(map()), true, PLAIN);
        check(new SimpleMapView(map(), true), true, CENTRED);
        check(new TranslucidMapView(map()), false, PLAIN);
        check(new TranslucidMapView(map(), true), false, CENTRED);
    }

    /** ColormapPointMapRenderer picks colour (value-min)*255/(max-min) of the ramp, black for a missing value. */
    @Test
    public void colormapRendererColoursByValue() {
        ArrayTable t = new ArrayTable(4, 1);
        t.setColumnName(0, "c");
        t.setValue(0, 0, 4);
        t.setValue(1, 0, 10);
        // Row 2 stays unset and row 3's 0 sets the minimum though its point is NaN; with range 0
        // to 10, row 0's 4 gives 4*255/10 = 102.
        t.setValue(3, 0, 0);
        SimpleMapView v = new SimpleMapView(map());
        v.setPointMapRenderer(new ColormapPointMapRenderer(t));
        BufferedImage img = show(v);
        int[] rgb = {new Color(102, 102, 153).getRGB(), new Color(255, 255, 0).getRGB(), Color.black.getRGB()};
        for (int r = 0; r < 3; r++) {
            assertEquals(rgb[r], img.getRGB(v.toScreenX(r), v.toScreenY(r)));
        }
    }
}
