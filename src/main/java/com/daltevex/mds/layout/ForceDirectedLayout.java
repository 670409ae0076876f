package com.daltevex.mds.layout;

import com.daltevex.data.matrix.Matrix;
import com.daltevex.mds.EngineEvent;
import com.daltevex.mds.EngineListener;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

/**
 * A graph layout algorithm that determines forces that apply between
 * two nodes. Each pair of nodes is connected by a spring whose rest length
 * is the value given by the data matrix for that pair.
 */
public final class ForceDirectedLayout extends AbstractLayout {

    private Matrix data;

    private LayoutModel model;

    private int iterations;

    private Vector listeners;

    public ForceDirectedLayout() {
    }

    public ForceDirectedLayout(final LayoutModel positions, final Matrix data, final int iterations) {
        // The default constructor leaves every field null, so initialize must run before run or
        // addListener.
        initialize(positions, data, iterations);
    }

    public void initialize(final LayoutModel model, final Matrix data, final int iterations) {
        this.model = model;
        this.data = data;
        setIterations(iterations);

        // A new list is created on each call, so listeners added before a call to initialize are
        // dropped.
        this.listeners = new Vector();
    }

    /**
     * Sets the number of iterations.
     */
    public void setIterations(int iterations) {
        this.iterations = iterations;
    }

    @Override
    public void run() {
        // place all nodes
        placeNodes(model, new Random(123));

        // move nodes until convergence
        for (int iteration = 0; iteration < iterations && !isInterrupted(); iteration++) {
            for (int node = 0; node < model.getNodeCount(); node++) {
                computeForces(node);
            }

            for (int node = 0; node < model.getNodeCount(); node++) {
                integrate(model, node);
                // Clear the force for the next sums, since applySpringForce only adds to it.
                model.setForce(node, 0, 0, 0);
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
     * Calculates all forces (attractions, rejections) that apply
     * to the node.
     *
     * @param experimentIndex the node that should be examined
     */
    private void computeForces(final int experimentIndex) {
        // add the spring to each later node; earlier nodes already added theirs to both ends
        for (int colleague = experimentIndex + 1; colleague < model.getNodeCount(); colleague++) {
            if (data.hasValue(experimentIndex, colleague)) {
                applySpringForce(experimentIndex, colleague);
            }
        }

        // add damping forces
        applyDamping(model, experimentIndex);
    }

    /**
     * Applies a spring force to the specified experiment such that
     * it is pulled toward the "local optimum" given its neighbors.
     */
    private void applySpringForce(final int n1, final int n2) {
        // A positive scale pulls n1 toward n2 when they are farther apart than desired, and pushes
        // it away when closer. n2 gets the equal and opposite force. Example: distance 5, desired
        // 3, 10 nodes gives scale 0.6*2/10=0.12.
        double deltaX = model.getX(n2) - model.getX(n1);
        double deltaY = model.getY(n2) - model.getY(n1);
        double deltaZ = model.getZ(n2) - model.getZ(n1);
        double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
        if (!data.hasValue(n1, n2)) {
            System.err.println("not availble: " + n1 + ", " + n2);
        }
        // The data matrix is indexed by node, so it must cover every node pair.
        double desiredDistance = data.getValue(n1, n2);

        final double x;
        final double y;
        final double z;
        // Coincident nodes have no defined direction and get no force.
        if (distance > 0) {
            x = deltaX / distance;
            y = deltaY / distance;
            z = deltaZ / distance;
        } else {
            x = 0;
            y = 0;
            z = 0;
        }

        final double SPRING_CONSTANT = 0.6;
        final double scale = SPRING_CONSTANT * (distance - desiredDistance) / model.getNodeCount();
        final double forceX = x * scale;
        final double forceY = y * scale;
        final double forceZ = z * scale;

        model.addForce(n1, forceX, forceY, forceZ);
        model.addForce(n2, -forceX, -forceY, -forceZ);
    }
}
