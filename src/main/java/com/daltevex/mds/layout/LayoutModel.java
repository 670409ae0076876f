/*
 * Per-node store of 3D position, velocity and force that layouts read and update.
 */
package com.daltevex.mds.layout;

import com.daltevex.mds.MdsData;

public interface LayoutModel extends MdsData {

	public int getNodeCount();

	public double getZ(final int node);

	public void setPosition(final int node, final double x, final double y, final double z);

	/**
	 * The set methods overwrite all three components of the node's stored vector.
	 */
	public void setVelocity(final int node, final double velocityX, final double velocityY, final double velocityZ);

	public void setForce(final int node, final double forceX, final double forceY, final double forceZ);

    /**
     * Overwrites only the Z force and leaves X and Y as they are.
     */
    public void setForceZ(final int node, final double forceZ);

	public double getVelocityX(final int node);

	public double getVelocityY(final int node);

	public double getVelocityZ(final int node);

	public double getForceX(final int node);

	public double getForceY(final int node);

	public double getForceZ(final int node);

	/**
	 * Adds to the stored force, unlike setForce, so several spring contributions can sum before
	 * integration.
	 */
	public void addForce(int node, double forceX, double forceY, double forceZ);


}
