package com.daltevex.mds.swing.renderer;

import com.daltevex.mds.MDSModel;
import com.daltevex.mds.swing.MapView;

import java.awt.Color;
import java.awt.Graphics2D;

public class SimplePointMapRenderer implements PointMapRenderer {

    @Override
    public void drawPoint(Graphics2D g2, MDSModel MDSModel, MapView mapView, int index) {
        // Together with the offset below, this starts the 5x5 oval two pixels up and left,
        // centring it on the mapped point.
        int x = mapView.getX(index) - 1;
        int y = mapView.getY(index) - 1;
        g2.setColor(Color.black);
        g2.fillOval(x - 1, y - 1, 5, 5);
    }
}
