/*
 * Plots each MdsData row as a point in a Swing component, scaling the data's x/y extent to the
 * component's size. paint recomputes the bounds fields on every call, fills the background, then
 * hands each valid row to the current Painter. The Painter calls back into toScreenX and
 * toScreenY. Those methods read the bounds left by the last paint, so their results match the
 * drawing only during or after a paint.
 */
package com.daltevex.mds.swing;

import com.daltevex.mds.MdsData;
import com.daltevex.mds.MdsView;
import com.daltevex.mds.painter.Painter;
import com.daltevex.mds.swing.renderer.SimplePointMapRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class SimpleMapView extends MdsView {

    private MdsData MDSModel;
    /**
     * Placeholder bounds of -1..1, replaced by the first paint.
     */
    private double minX = -1;
    private double minY = -1;
    private double maxX = +1;
    private double maxY = +1;
    private boolean centerOfMass = false;
    private boolean invertedX = false;
    /**
     * True by default so larger y values appear higher, since Swing's y axis grows downward.
     */
    private boolean invertedY = true;
    private Painter pointMapRenderer = new SimplePointMapRenderer();

    public SimpleMapView(MdsData MDSModel) {
        this(MDSModel, false);
    }

    public SimpleMapView(MdsData MDSModel, boolean centerOfMass) {
        this.MDSModel = MDSModel;
        this.centerOfMass = centerOfMass;
    }

    @Override
    public void refresh() {
        // Only schedules a repaint; the bounds are recomputed inside paint.
        repaint();
    }

    public MdsData getMDSModel() {
        return MDSModel;
    }

    public void setMDSModel(MdsData MDSModel) {
        this.MDSModel = MDSModel;
        refresh();
    }

    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        for (int j = 0; j < MDSModel.getColumnCount(); j++) {
            minX = Double.MAX_VALUE;
            maxX = -Double.MAX_VALUE;
            minY = Double.MAX_VALUE;
            maxY = -Double.MAX_VALUE;
        }

        // The extent covers every row, including rows that isValid rejects and that are never
        // drawn.
        for (int i = 0; i < MDSModel.getRowCount(); i++) {
            double x = MDSModel.getX(i);
            double y = MDSModel.getY(i);
            if (minX > x) {
                minX = x;
            }
            if (maxX < x) {
                maxX = x;
            }
            if (minY > y) {
                minY = y;
            }
            if (maxY < y) {
                maxY = y;
            }
        }

        // Centres a square window on the mean of the valid points, using as half-span the largest
        // distance from that mean to any bound. Example: origin x 2 with x range 0..10, and y
        // within 1 of its origin, gives half-span 8, so x becomes -6..10.
        if (centerOfMass) {
            double originX = 0;
            double originY = 0;
            int count = 0;
            for (int i = 0; i < MDSModel.getRowCount(); i++) {
                if (MDSModel.isValid(i)) {
                    originX += MDSModel.getX(i);
                    originY += MDSModel.getY(i);
                    count++;
                }
            }
            originX /= count;
            originY /= count;

            double mX = maxX - minX;
            double mY = maxY - minY;

            double max = Math.max(mX, mY);

            mX = Math.max(originX - minX, maxX - originX);
            mY = Math.max(originY - minY, maxY - originY);

            max = Math.max(mX, mY);

            minX = originX - max;
            maxX = originX + max;
            minY = originY - max;
            maxY = originY + max;
        }
        // Pads each side by 5% of the span, e.g. 0..10 becomes -0.5..10.5.
        double marginX = (maxX - minX) * 0.05;
        double marginY = (maxY - minY) * 0.05;
        minX -= marginX;
        maxX += marginX;
        minY -= marginY;
        maxY += marginY;

        Dimension d = getSize();

        g2.setColor(new Color(146, 196, 246));
        g2.fillRect(0, 0, d.width, d.height);

        for (int i = 0; i < MDSModel.getRowCount(); i++) {
            if (MDSModel.isValid(i)) {
                drawPoint(g2, i);
            }
        }
    }

    private void drawPoint(Graphics2D g2, int index) {
        pointMapRenderer.paint(g2, MDSModel, this, index);
    }

    public void setPointMapRenderer(Painter pointMapRenderer) {
        this.pointMapRenderer = pointMapRenderer;
        repaint();
    }

    /**
     * Linear map from data bounds to pixel columns, truncated toward zero: x 0.5 with bounds
     * -1.1..1.1 and width 220 gives 1.6*220/2.2 = 160.
     */
    public int toScreenX(int row) {
        int x = (int) ((MDSModel.getX(row) - getMinX()) * getSize().getWidth() / (getMaxX() - getMinX()));
        if (invertedX) {
            return getWidth() - 1 - x;
        } else {
            return x;
        }
    }

    public int toScreenY(int row) {
        int y = (int) ((MDSModel.getY(row) - getMinY()) * getSize().getHeight() / (getMaxY() - getMinY()));
        // Flips rows so data y grows upward; a computed 30 in a 200-pixel-high view becomes 169.
        if (invertedY) {
            return getHeight() - 1 - y;
        } else {
            return y;
        }
    }

    private double getMinX() {
        return minX;
    }

    private double getMaxX() {
        return maxX;
    }

    private double getMinY() {
        return minY;
    }

    private double getMaxY() {
        return maxY;
    }   
}
