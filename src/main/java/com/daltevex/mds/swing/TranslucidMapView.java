/*
 * Plots MdsData rows into two off-screen palette images sized to the component: an opaque
 * background layer and a point layer drawn over it. The images are rebuilt when the component
 * becomes displayable and on every resize, which sets graphicModelChanged; refresh sets
 * mapChanged. paint redraws the images only when either flag is set. A redraw recomputes the
 * bounds, fills both layers and marks each valid row with a small translucent square. Otherwise
 * paint just draws the cached images again.
 */
package com.daltevex.mds.swing;

import com.daltevex.image.MemoryPaletteImage;
import com.daltevex.image.PaletteImage;
import com.daltevex.mds.MdsData;
import com.daltevex.mds.MdsView;
import com.daltevex.mds.painter.Painter;

import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class TranslucidMapView extends MdsView {

    private MdsData MDSModel;
    private PaletteImage graphicModel;
    private PaletteImage backgroundGraphicModel;
    /**
     * Set by refresh when the data changes; cleared at the start of a redraw.
     */
    private boolean mapChanged = false;
    /**
     * Set when the images are recreated; cleared only after a full redraw and update of the point
     * layer.
     */
    private boolean graphicModelChanged = false;

    private double minX = -1;
    private double minY = -1;
    private double maxX = +1;
    private double maxY = +1;
    private boolean centerOfMass = false;

    public TranslucidMapView(MdsData MDSModel) {
        this(MDSModel, false);
    }

    public TranslucidMapView(MdsData MDSModel, boolean centerOfMass) {
        this.MDSModel = MDSModel;
        this.centerOfMass = centerOfMass;

        // A new size needs new images, and rebuilding them also forces the next paint to redraw.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent event) {
                createGraphicModel();
            }
        });
    }

    @Override
    public void addNotify() {
        super.addNotify();
        createGraphicModel();
    }

    public void refresh() {
        this.mapChanged = true;
        repaint();
    }


    public void setMDSModel(MdsData MDSModel) {
        this.MDSModel = MDSModel;
        refresh();
    }

    public void paint(Graphics g) {
        if (graphicModel != null) {
            if (mapChanged || graphicModelChanged) {
                // Cleared before the map is read, so a change made during this redraw triggers
                // the next one.
                this.mapChanged = false;
                for (int j = 0; j < MDSModel.getColumnCount(); j++) {
                    minX = Double.MAX_VALUE;
                    maxX = -Double.MAX_VALUE;
                    minY = Double.MAX_VALUE;
                    maxY = -Double.MAX_VALUE;
                }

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

                // Same square window as the simple view: centred on the mean of the valid points,
                // with the furthest bound from that mean as half-span.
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
                // 5% padding on each side so that edge points stay inside the image.
                double marginX = (maxX - minX) * 0.05;
                double marginY = (maxY - minY) * 0.05;
                minX -= marginX;
                maxX += marginX;
                minY -= marginY;
                maxY += marginY;


                // The background gets entry 202, opaque with alpha 255, and the point layer gets
                // entry 201 with alpha 0. Points are then marked with entry 206: black at alpha
                // 63.
                backgroundGraphicModel.fill(202);
                graphicModel.fill(201);
                for (int i = 0; i < MDSModel.getRowCount(); i++) {
                    if (MDSModel.isValid(i)) {
                        drawPoint(i);
                    }
                }
                // Called after all points are written and before either layer is drawn.
                graphicModel.update();
                this.graphicModelChanged = false;
            }
            // Background first, then the point layer on top.
            g.drawImage(backgroundGraphicModel.getImage(), 0, 0, this);
            g.drawImage(graphicModel.getImage(), 0, 0, this);
        }
    }

    private void drawPoint(int index) {
        // Passes the point's screen position offset by one pixel each way, together with palette
        // index 206.
        graphicModel.fillRect(toScreenX(index) - 1, toScreenY(index) - 1, toScreenX(index) + 1, toScreenY(index) + 1, 206);
    }

    public int toScreenX(int row) {
        // Unlike SimpleMapView there is no axis flip, and the scale uses the image width rather
        // than the component's; a value at the padded minimum maps to 0.
        return (int) ((MDSModel.getX(row) - getMinX()) * graphicModel.getWidth() / (getMaxX() - getMinX()));
    }

    public int toScreenY(int row) {
        return (int) ((MDSModel.getY(row) - getMinY()) * graphicModel.getHeight() / (getMaxY() - getMinY()));
    }

    public void setPointMapRenderer(Painter pointMapRenderer) {
        // Throws on every call; this view marks points only through drawPoint with a fixed palette
        // index.
        throw new UnsupportedOperationException();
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
     * Creates the graphic models sized to the component.
     */
    private void createGraphicModel() {
        // Before layout the size can be zero, so a 1x1 image keeps the models non-null until a
        // real size arrives.
        if (getSize().width > 0 && getSize().height > 0) {
            createGraphicModel(getSize().width, getSize().height);
        } else {
            createGraphicModel(1, 1);
        }
    }

    private void createGraphicModel(int width, int height) {
        // Four 256-entry channel arrays form the palette shared by both images; any entry not set
        // below stays 0 in every channel.
        int[] r = new int[256];
        int[] g = new int[256];
        int[] b = new int[256];
        int[] a = new int[256];
        // indices 1..200: half-transparent grey ramp
        for (int i = 1; i <= 200; i++) {
            double c = (((i - 1.0) / 199.0) * 255.0);
            r[i] = (int) c;
            g[i] = (int) c;
            b[i] = (int) c;
            a[i] = 127;
        }
        r[201] = 150;
        g[201] = 200;
        b[201] = 255;
        a[201] = 0;
        r[202] = 146;
        g[202] = 196;
        b[202] = 246;
        a[202] = 255;
        r[203] = 50;
        g[203] = 100;
        b[203] = 150;
        r[204] = 255;
        g[204] = 0;
        b[204] = 0;
        r[205] = 146;
        g[205] = 196;
        b[205] = 246;
        a[205] = 0;
        r[206] = 0;
        g[206] = 0;
        b[206] = 0;
        a[206] = 63;

        // Both images are always created together, so one null check covers both; the old pair is
        // disposed before being replaced.
        if (graphicModel != null) {
            graphicModel.dispose();
            backgroundGraphicModel.dispose();
        }
        graphicModel = new MemoryPaletteImage(this, r, g, b, a, width, height);
        backgroundGraphicModel = new MemoryPaletteImage(this, r, g, b, a, width, height);
        // Forces the next paint to redraw into the new, empty images.
        graphicModelChanged = true;
    }
}
