/*
 * Paints one row's point as a filled black dot at the view's screen position.
 */
package com.daltevex.mds.painter;

import com.daltevex.mds.MdsData;
import com.daltevex.mds.MdsView;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A DotPainter simply paints black dots.
 */
public class DotPainter implements Painter {

    public void paint(final Graphics2D g, final MdsData data, final MdsView view, final int row) {
        final double radius = 1;
        // Subtracting the radius and then 1 more puts the 5×5 oval's corner 2 pixels up and left,
        // centering it on the point.
        final int x = view.toScreenX(row) - (int) radius;
        final int y = view.toScreenY(row) - (int) radius;

        g.setColor(Color.black);
        g.fillOval(x - 1, y - 1, 5, 5);
    }
}
