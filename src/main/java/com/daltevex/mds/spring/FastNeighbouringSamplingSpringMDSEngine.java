package com.daltevex.mds.spring;

import com.daltevex.data.matrix.Matrix;
import com.daltevex.mds.EngineEvent;
import com.daltevex.mds.EngineListener;
import com.daltevex.mds.layout.AbstractLayout;
import com.daltevex.mds.layout.LayoutModel;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

/**
 * The spring layout of ForceDirectedLayout, where each node feels springs only to a small set of
 * neighbours and to a fresh random sample of nodes in each iteration. A sampled node that is
 * nearer in the data than the farthest neighbour replaces it, so the neighbours become the
 * nearest nodes over the iterations.
 */
public final class FastNeighbouringSamplingSpringMDSEngine extends AbstractLayout {

    private static final int NEIGHBOURS = 10;

    private static final int SAMPLES = 10;

    private final Matrix data;

    private final LayoutModel model;

    private final int iterations;

    private final Vector listeners = new Vector();

    private int[][] neighbours;

    public FastNeighbouringSamplingSpringMDSEngine(final LayoutModel positions, final Matrix data, final int iterations) {
        this.model = positions;
        this.data = data;
        this.iterations = iterations;
    }

    @Override
    public void run() {
        final int nodeCount = model.getNodeCount();

        // place all nodes, as ForceDirectedLayout does
        Random random = new Random(123);
        placeNodes(model, random);

        // the first neighbours are the next nodes; sampling replaces them by nearer ones
        neighbours = new int[nodeCount][Math.max(0, Math.min(NEIGHBOURS, nodeCount - 1))];
        for (int node = 0; node < nodeCount; node++) {
            for (int i = 0; i < neighbours[node].length; i++) {
                neighbours[node][i] = (node + 1 + i) % nodeCount;
            }
        }

        // move nodes until convergence
        for (int iteration = 0; iteration < iterations && !isInterrupted(); iteration++) {
            for (int node = 0; node < nodeCount; node++) {
                model.setForce(node, 0, 0, 0);
                final int springs = neighbours[node].length + SAMPLES;
                for (final int neighbour : neighbours[node]) {
                    applySpringForce(node, neighbour, springs);
                }
                for (int sample = 0; sample < SAMPLES; sample++) {
                    final int colleague = random.nextInt(nodeCount);
                    if (colleague != node) {
                        applySpringForce(node, colleague, springs);
                        keepIfNearer(node, colleague);
                    }
                }
            }

            for (int node = 0; node < nodeCount; node++) {
                applyDamping(model, node);
                integrate(model, node);
            }

            // notify listeners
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

    /**
     * Replaces the node's farthest neighbour by the colleague when the colleague is nearer in the
     * data and not yet a neighbour. Pairs without a distance count as infinitely far.
     */
    private void keepIfNearer(final int node, final int colleague) {
        int farthest = 0;
        for (int i = 0; i < neighbours[node].length; i++) {
            if (neighbours[node][i] == colleague) {
                return;
            }
            if (desiredDistance(node, neighbours[node][i]) > desiredDistance(node, neighbours[node][farthest])) {
                farthest = i;
            }
        }
        if (desiredDistance(node, colleague) < desiredDistance(node, neighbours[node][farthest])) {
            neighbours[node][farthest] = colleague;
        }
    }

    private double desiredDistance(final int n1, final int n2) {
        return data.hasValue(n1, n2) ? data.getValue(n1, n2) : Double.POSITIVE_INFINITY;
    }

    /**
     * Pulls n1 toward n2 when they are farther apart than desired and pushes it away when closer,
     * with ForceDirectedLayout's spring constant shared among the node's springs.
     */
    private void applySpringForce(final int n1, final int n2, final int springs) {
        if (!data.hasValue(n1, n2)) {
            return;
        }
        double deltaX = model.getX(n2) - model.getX(n1);
        double deltaY = model.getY(n2) - model.getY(n1);
        double deltaZ = model.getZ(n2) - model.getZ(n1);
        double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
        if (distance > 0) {
            final double SPRING_CONSTANT = 0.6;
            final double scale = SPRING_CONSTANT * (distance - data.getValue(n1, n2)) / springs / distance;
            model.addForce(n1, deltaX * scale, deltaY * scale, deltaZ * scale);
        }
    }
}
