/*
 * Draws every point as a black 5-pixel circle centred on the view's screen position for the row,
 * whatever the row's data.
 */
package com.daltevex.mds.swing.renderer;

import com.daltevex.mds.MdsData;
import com.daltevex.mds.MdsView;
import com.daltevex.mds.painter.Painter;

import java.awt.Color;
import java.awt.Graphics2D;

public class SimplePointMapRenderer implements Painter {

    @Override
    public void paint(Graphics2D g2, MdsData MDSModel, MdsView mapView, int index) {
        int x = mapView.toScreenX(index) - 1;
        int y = mapView.toScreenY(index) - 1;
        g2.setColor(Color.black);
        g2.fillOval(x - 1, y - 1, 5, 5);
    }
}
