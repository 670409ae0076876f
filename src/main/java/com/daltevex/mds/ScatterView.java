/*
 * Draws 2D points straight onto the component on every paint, with no buffered image. Each paint
 * recomputes the data bounds, optionally squares them around the mean of the valid points, and
 * widens them by a 5% border. It then fills the background and hands each valid point to a
 * Painter, passing the view itself along with the data and the row. toScreenX and toScreenY map
 * through the bounds of the last paint, and y is mirrored by default so larger values appear
 * higher.
 */
package com.daltevex.mds;

import com.daltevex.mds.painter.DotPainter;
import com.daltevex.mds.painter.Painter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Map view.
 *
 */
public class ScatterView extends MdsView {
    // Instance variables
    private MdsData data;
    private double minX = -1.0;
    private double minY = -1.0;
    private double maxX = 1.0;
    private double maxY = 1.0;
    private boolean centered = false;
    /**
     * When set, screen coordinates are flipped, so the axis runs from the far edge back toward
     * zero.
     */
    private boolean mirrorX = false;
    private boolean mirrorY = true;
    /**
     * Draws one point; it receives the view together with the data and row for each valid point.
     */
    private Painter painter = new DotPainter();

    // Constructors.
    //-----------------------------------------------------------------------

    /**
     * Constructor.
     * @param data Data to draw.
     */
    public ScatterView(MdsData data) {
        this(data, false);
    }

    /**
     * Constructor.
     * @param data Data to draw.
     * @param centered Whether the view is centered on the mean of the valid points.
     */
    public ScatterView(MdsData data, boolean centered) {
        this.data = data;
        this.centered = centered;
    }

    // Public methods
    //-----------------------------------------------------------------------

    /**
     * Repaints the view.
     */
    @Override
    public void refresh() {
        // There is no cached image here, so every repaint recomputes the bounds and redraws all
        // points.
        repaint();
    }

    /**
     * Returns the 2D point data model.
     * @return Data model.
     */
    public MdsData getData() {
        return data;
    }

    /**
     * Sets the data to paint.
     * @param data New Data set.
     */
    public void setData(MdsData data) {
        // The repaint recomputes the bounds from the new data.
        this.data = data;
        refresh();
    }

    // Inherited from Canvas
    //-----------------------------------------------------------------------

    /**
     * Paints the 2D point data model.
     */
    @Override
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        // Bounds start at the opposite extremes so the first numeric point sets them; NaN
        // coordinates fail every comparison and never move a bound.
        for (int c = 0; c < data.getColumnCount(); c++) {
            minX = Double.MAX_VALUE;
            maxX = - Double.MAX_VALUE;
            minY = Double.MAX_VALUE;
            maxY = - Double.MAX_VALUE;
        }

        for (int row = 0; row < data.size(); row++) {
            double x = data.getX(row);
            double y = data.getY(row);
            if (minX > x) minX = x;
            if (maxX < x) maxX = x;
            if (minY > y) minY = y;
            if (maxY < y) maxY = y;
        }

        // Squares the bounds around the mean of the valid points, using as radius the largest
        // distance from that mean to a bound; x in [0,4], y in [0,2] and mean (1,1) give radius 3
        // and [-2,4] on both axes.
        if (centered) {
            double centerX = 0;
            double centerY = 0;
            int count = 0;
            for (int row = 0; row < data.size(); row++) {
                if (data.isValid(row)) {
                    centerX += data.getX(row);
                    centerY += data.getY(row);
                    count++;
                }
            }
            centerX /= count;
            centerY /= count;

            double radius = Math.max(maxX - minX, maxY - minY);
            radius = Math.max(Math.max(centerX - minX, maxX - centerX),
                              Math.max(centerY - minY, maxY - centerY));
            minX = centerX - radius;
            maxX = centerX + radius;
            minY = centerY - radius;
            maxY = centerY + radius;
        }

        // Add border
        double border = (maxX - minX) * 0.05;
        // Adds 5% of each span on both sides; y in [0,2] becomes [-0.1,2.1].
        minX -= border;
        maxX += border;

        border = (maxY - minY) * 0.05;
        minY -= border;
        maxY += border;

        // Background
        Dimension size = getSize();
        // The points are drawn directly on this Graphics, so the whole area is filled first to
        // clear the previous frame.
        g2.setColor(new Color(146, 196, 246));
        g2.fillRect(0, 0, size.width, size.height);

        // Plot each point.
        for (int row = 0; row < data.size(); row++) {
            // Points with a NaN coordinate are skipped.
            if (data.isValid(row)) {
                drawPoint(g2, row);
            }
        }
    }

    private void drawPoint(Graphics2D g, int row) {
        painter.paint(g, data, this, row);
    }

    // Internal methods
    //-----------------------------------------------------------------------

    @Override
    public int toScreenX(int row) {
        // Linear map from [minX,maxX] to the current component width; bounds [-0.2,4.2] and a
        // width of 300 put x = 2 at 2.2*300/4.4 = 150.
        int screenX = (int) ((data.getX(row) - getMinX()) * getSize().getWidth() /
                       (getMaxX() - getMinX()));
        // Subtracting from getWidth()-1 maps 0 to the last pixel column.
        if (mirrorX) return getWidth() - 1 - screenX;
        else return screenX;
    }

    @Override
    public int toScreenY(int row) {
        // With y bounds [-0.1,2.1] and a height of 300, y = 0 maps to 0.1*300/2.2, truncated to
        // 13, and mirroring makes it 300-1-13 = 286, near the bottom.
        int screenY = (int) ((data.getY(row) - getMinY()) * getSize().getHeight() /
                       (getMaxY() - getMinY()));
        if (mirrorY) return getHeight() - 1 - screenY;
        else return screenY;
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
