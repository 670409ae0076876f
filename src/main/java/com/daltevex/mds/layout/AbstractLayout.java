/*
 * Shared steps for spring layouts over a LayoutModel: random placement in a sphere, a pull toward
 * the z = 0 plane, and one explicit integration step per node. placeNodes runs first. Each
 * iteration then stores forces, calls integrate for every node, and must reset the forces
 * afterwards, because integrate reads the stored force but never clears it.
 */
package com.daltevex.mds.layout;

import com.daltevex.mds.MdsEngine;

import java.util.Random;

/**
 * Common base for layout engines: the placement, damping and integration steps of the spring
 * layouts.
 */
public abstract class AbstractLayout extends MdsEngine {

    /**
     * Places the nodes at random in a sphere, at rest and with no force.
     */
    protected void placeNodes(final LayoutModel model, final Random random) {
        // initialize parameter
        final double DISTORTION = 100;

        // The loop stops as soon as the engine is interrupted, and nodes not yet reached keep
        // whatever values they had.
        for (int node = 0; node < model.getNodeCount() && !isInterrupted(); node++) {
            // Radius is uniform in [0, 50). Longitude and latitude are drawn in degrees, turned
            // into radians, and then converted from spherical to Cartesian coordinates.
            final double radius = random.nextDouble() * DISTORTION * .5;
            final double longitude = random.nextDouble() * 360;
            final double latitude = random.nextDouble() * 180 - 90;
            final double longitudeRad = (longitude / 180. * Math.PI);
            final double latitudeRad = latitude / 180. * Math.PI;
            final double x = radius * Math.cos(latitudeRad) * Math.cos(longitudeRad);
            final double y = radius * Math.cos(latitudeRad) * Math.sin(longitudeRad);
            final double z = radius * Math.sin(latitudeRad);

            model.setPosition(node, x, y, z);
            // Velocity and force are zeroed so the first integration starts from rest.
            model.setVelocity(node, 0, 0, 0);
            model.setForce(node, 0, 0, 0);
        }
    }

    protected static void applyDamping(final LayoutModel model, final int experimentIndex) {
        final double DAMPING_RATE = 0.3;
        final double DAMPING = 1.0;

        // A spring toward z = 0 plus drag on the z velocity. Example: z=10 and vz=2 give -3-2 =
        // -5.
        final double force = -(DAMPING_RATE * model.getZ(experimentIndex)) - DAMPING * model.getVelocityZ(experimentIndex);

        // This sets rather than adds, so any Z force stored for the node before this call is
        // replaced.
        model.setForceZ(experimentIndex, force);
    }

    /**
     * Integrates the forces acting upon this item.
     */
    protected static void integrate(final LayoutModel model, final int node) {
        final double DAMPING = 0.5;
        final double TIME_STEP = 0.1;
        final double MASS_VALUE = 1.0;

        final double currentVelocityX = model.getVelocityX(node);
        final double currentVelocityY = model.getVelocityY(node);
        final double currentVelocityZ = model.getVelocityZ(node);
        // Acceleration subtracts a further drag of 0.5 times velocity from the stored force, with
        // mass 1.
        final double currentAccelerationX = (model.getForceX(node) - DAMPING * currentVelocityX) / MASS_VALUE;
        final double currentAccelerationY = (model.getForceY(node) - DAMPING * currentVelocityY) / MASS_VALUE;
        final double currentAccelerationZ = (model.getForceZ(node) - DAMPING * currentVelocityZ) / MASS_VALUE;
        //        x_new = x_last + v*deltaT + 0.5*a*deltaT^2
        model.setPosition(node, model.getX(node) + (TIME_STEP * currentVelocityX + 0.5 * currentAccelerationX * TIME_STEP_SQUARED)
                , model.getY(node) + (TIME_STEP * currentVelocityY + 0.5 * currentAccelerationY * TIME_STEP_SQUARED)
                , model.getZ(node) + (TIME_STEP * currentVelocityZ + 0.5 * currentAccelerationZ * TIME_STEP_SQUARED));
        // Velocity is updated after position, so the position step uses the velocity from the
        // start of the step. Example: force 1 and velocity 0 give acceleration 1, so x moves by
        // 0.5·1·0.01 = 0.005 and velocity becomes 0.1.
        model.setVelocity(node, currentVelocityX + currentAccelerationX * TIME_STEP,
                currentVelocityY + currentAccelerationY * TIME_STEP,
                currentVelocityZ + currentAccelerationZ * TIME_STEP);
    }

    /**
     * Equals 0.01. Being static final, it is set when the class loads, before any integrate call
     * reads it.
     */
    private static final double TIME_STEP_SQUARED = Math.pow(0.1, 2);
}
