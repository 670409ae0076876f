/*
 * Draws 2D points into two off-screen palette images and copies them onto the component when it is
 * painted. refresh only sets a flag and asks for a repaint. The redraw itself happens in paint,
 * which recomputes the data bounds, wipes both images and plots each valid point into the
 * foreground. The images are built at the component size in addNotify and again on each resize
 * through BufferedViewResizeListener. Each rebuild marks them invalid, so the next paint redraws
 * them even without a refresh.
 */
package com.daltevex.mds;

import com.daltevex.image.MemoryPaletteImage;
import com.daltevex.image.PaletteImage;

import java.awt.Graphics;

/**
 * Map view.
 *
 */
public class BufferedView extends MdsView {
    // Instance variables
    private MdsData data;
    /**
     * Holds the plotted points; it is null until resetImages first runs, and paint draws nothing
     * while it is null.
     */
    private PaletteImage foreground;
    private PaletteImage background;
    /**
     * Set by refresh and cleared at the start of the next redraw in paint.
     */
    private boolean updateRequested = false;
    /**
     * Set by buildImages because new images start blank, so the next paint redraws them.
     */
    private boolean imagesInvalid = false;
    /**
     * Bounds of the last redraw, including the border; toScreenX and toScreenY map data
     * coordinates through these, so the defaults only matter before the first redraw.
     */
    private double minX = -1.0;
    private double minY = -1.0;
    private double maxX = 1.0;
    private double maxY = 1.0;
    private boolean centered = false;

    // Constructors.
    //-----------------------------------------------------------------------

    /**
     * Constructor.
     * @param data Data to draw.
     */
    public BufferedView(MdsData data) {
        this(data, false);
    }

    /**
     * Constructor.
     * @param data Data to draw.
     * @param centered Whether the view is centered on the mean of the valid points.
     */
    public BufferedView(MdsData data, boolean centered) {
        this.data = data;
        this.centered = centered;

        // Rebuild the images whenever the component is resized.
        addComponentListener(new BufferedViewResizeListener(this));
    }

    // Public methods
    //-----------------------------------------------------------------------

    /**
     * Builds the images once the component has been added to its container.
     */
    @Override
    public void addNotify() {
        // The images are built here rather than in the constructor, because the component only has
        // a real size once it is in a container; resetImages falls back to 1x1 for a zero size.
        super.addNotify();
        resetImages();
    }

    @Override
    public void refresh() {
        // Only flags the redraw, so several refreshes before one paint lead to a single redraw.
        updateRequested = true;
        repaint();
    }

    // Inherited from Canvas
    //-----------------------------------------------------------------------

    /**
     * Paints the 2D point data model.
     */
    @Override
    public void paint(Graphics g) {
        if (foreground == null) {
            return;
        }

        // Without a refresh or a rebuild, paint just copies the existing images to the screen.
        if (updateRequested || imagesInvalid) {
            // The request is cleared before the map is read, so a refresh during this redraw
            // leads to another one.
            updateRequested = false;
            // Bounds are reset to the opposite extremes, so the first point with numeric
            // coordinates sets them; a NaN coordinate fails every comparison below and never moves
            // a bound.
            for (int c = 0; c < data.getColumnCount(); c++) {
                minX = Double.MAX_VALUE;
                maxX = - Double.MAX_VALUE;
                minY = Double.MAX_VALUE;
                maxY = - Double.MAX_VALUE;
            }

            // Example: the points (0,0) and (4,2) give x in [0,4] and y in [0,2].
            for (int row = 0; row < data.size(); row++) {
                double x = data.getX(row);
                double y = data.getY(row);
                if (minX > x) minX = x;
                if (maxX < x) maxX = x;
                if (minY > y) minY = y;
                if (maxY < y) maxY = y;
            }

            // Squares the bounds around the mean of the valid points, using as radius the largest
            // distance from that mean to a bound; with x in [0,4], y in [0,2] and mean (1,1) the
            // radius is max(1,3,1,1) = 3, so both axes become [-2,4].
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
            // Widens each axis by 5% of its span on both sides so points on the extremes stay
            // inside the image; the x span [0,4] grows by 0.2 to [-0.2,4.2].
            minX -= border;
            maxX += border;

            border = (maxY - minY) * 0.05;
            minY -= border;
            maxY += border;

            // Background
            background.fill(202);

            // Both images are wiped before plotting, to palette entries 202 and 201 as set up in
            // buildImages.
            foreground.fill(201);

            // Plot each point.
            for (int row = 0; row < data.size(); row++) {
                if (data.isValid(row)) {
                    drawPoint(row);
                }
            }

            // imagesInvalid is cleared only after the whole redraw has finished.
            foreground.update();
            imagesInvalid = false;
        }

        // The background is drawn first so the foreground lands on top of it.
        g.drawImage(background.getImage(), 0, 0, this);
        g.drawImage(foreground.getImage(), 0, 0, this);
    }

    /**
     * Fills palette entry 206 using corner coordinates one pixel either side of the point's mapped
     * position.
     */
    private void drawPoint(int row) {
        foreground.fillRect(toScreenX(row) - 1, toScreenY(row) - 1,
                     toScreenX(row) + 1, toScreenY(row) + 1,
                     206);
    }

    // Internal methods
    //-----------------------------------------------------------------------

    @Override
    public int toScreenX(int row) {
        // Linear map from [minX,maxX] to [0,width]; with bounds [-0.2,4.2] and a width of 300, x =
        // 2 gives 2.2*300/4.4 = 150.
        return (int) ((data.getX(row) - getMinX()) * foreground.getWidth() /
                      (getMaxX() - getMinX()));
    }

    @Override
    public int toScreenY(int row) {
        // Same map for y, with no flip, so larger y values land further down the image.
        return (int) ((data.getY(row) - getMinY()) * foreground.getHeight() /
                      (getMaxY() - getMinY()));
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

    /**
     * Called from addNotify and from the resize listener; a zero width or height gives 1x1 images,
     * so images are never built with an empty size.
     */
    final void resetImages() {
        if (getSize().width > 0 && getSize().height > 0) {
            buildImages(getSize().width, getSize().height);
        } else {
            buildImages(1, 1);
        }
    }

    private void buildImages(int width, int height) {
        // Create images
        int[] r = new int[256];
        int[] g = new int[256];
        int[] b = new int[256];
        int[] t = new int[256];

        // Gray ramp
        double v;
        // Entries 1 to 200 form a gray ramp from 0 to 255: c = 1 gives 0, c = 100 gives
        // (99/199)*255, truncated to 126, and c = 200 gives 255; entry 0 stays all zeros.
        for (int c = 1; c <= 200; c++) {
            v = ((c - 1) / 199.0) * 255.0;
            r[c] = (int) v;
            g[c] = (int) v;
            b[c] = (int) v;
            t[c] = 0x7f;
        }

        // Foreground and background fills
        r[201] = 150; g[201] = 200; b[201] = 255; t[201] = 0;
        r[202] = 146; g[202] = 196; b[202] = 246; t[202] = 0xff;
        r[203] = 50; g[203] =  100; b[203] = 150;
        r[204] = 255; g[204] =   0; b[204] =   0;

        // Points
        r[205] = 146; g[205] = 196; b[205] = 246; t[205]   = 0;
        // Entry 206 is the point color used by drawPoint.
        r[206] =   0; g[206] =   0; b[206] =   0; t[206] = 0x3f;

        // The old images are disposed before they are replaced.
        if (foreground != null) {
            // Both images are always created together, so a non-null foreground means a background
            // exists to dispose as well.
            foreground.dispose();
            background.dispose();
        }

        // Both images share one palette and size, and start blank, which is why imagesInvalid is
        // set.
        foreground = new MemoryPaletteImage(this, r, g, b, t, width, height);
        background = new MemoryPaletteImage(this, r, g, b, t, width, height);
        imagesInvalid = true;
    }
}
