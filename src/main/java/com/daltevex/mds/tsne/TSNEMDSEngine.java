package com.daltevex.mds.tsne;

import com.daltevex.data.matrix.Matrix;
import com.daltevex.mds.EngineEvent;
import com.daltevex.mds.EngineListener;
import com.daltevex.mds.MdsEngine;
import com.daltevex.mds.MutableMdsData;
import com.daltevex.mds.distance.EuclideanMetric;

import smile.manifold.TSNE;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Lays out the rows of a feature matrix with t-SNE and writes the 2D coordinates into the model
 * after every iteration.
 */
public final class TSNEMDSEngine extends MdsEngine {

    private final MutableMdsData model;

    private final Matrix features;

    private static final int ITERATIONS = 100;

    /**
     * t-SNE steps per iteration. smile's update starts its momentum and gains afresh on every
     * call, so single steps do not converge; ten steps a call do.
     */
    private static final int STEPS = 10;

    private final Vector listeners = new Vector();

    public TSNEMDSEngine(final MutableMdsData model, final Matrix features) {
        this.model = model;
        this.features = features;
    }

    @Override
    public void run() {
        // t-SNE is given the squared distances between rows, which also skip missing cells. A
        // pair of rows with no cell in common gets distance 0.
        final int n = features.rowCount();
        final EuclideanMetric metric = new EuclideanMetric();
        final double[][] distances = new double[n][n];
        for (int a = 0; a < n; a++) {
            for (int b = 0; b < n; b++) {
                final double distance = metric.distance(features.getRow(a), features.getRow(b));
                distances[a][b] = Double.isNaN(distance) ? 0 : distance * distance;
            }
        }

        // The perplexity must stay well below the number of rows.
        final double perplexity = Math.min(30.0, Math.max(1.0, (n - 1) / 3.0));
        // A learning rate of n / 48, but at least 50: larger rates throw single points of small
        // data sets out of their group.
        final TSNE tsne = new TSNE(distances, 2, perplexity, Math.max(n / 48.0, 50.0), STEPS);
        for (int iteration = 0; iteration < ITERATIONS && !isInterrupted(); iteration++) {
            if (iteration > 0) {
                tsne.update(STEPS);
            }
            for (int row = 0; row < n; row++) {
                model.setX(row, tsne.coordinates[row][0]);
                model.setY(row, tsne.coordinates[row][1]);
            }
            fireListeners(new EngineEvent(this, iteration));
        }
    }

    @Override
    public void addListener(final EngineListener listener) {
        listeners.addElement(listener);
    }

    private void fireListeners(final EngineEvent event) {
        for (final Enumeration e = listeners.elements(); e.hasMoreElements();) {
            ((EngineListener) e.nextElement()).onIteration(event);
        }
    }
}
