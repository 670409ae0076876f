package com.daltevex.mds.sammon;

import com.daltevex.data.table.ValueMatrix;
import com.daltevex.mds.EngineEvent;
import com.daltevex.mds.EngineListener;
import com.daltevex.mds.MdsEngine;
import com.daltevex.mds.MutableMdsData;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

public final class SammonOptimizer extends MdsEngine {

  /**
   * The MDS data instance that will be optimized
   */
  private MutableMdsData points;

  /**
   * The dissimilarity data.
   */
  private ValueMatrix dissimilarities;

  /**
   * Creates an engine that still has to be initialized
   */
  public SammonOptimizer() {
  }

  /**
   * initialize must run before addListener or run, since it creates the listener list and the
   * random generator.
   */
  public SammonOptimizer(MutableMdsData points, ValueMatrix dissimilarities, int iterations) {
    initialize(points, dissimilarities, iterations);
  }

  /**
   * Initializes the engine
   */
  public void initialize(MutableMdsData points, ValueMatrix dissimilarities, int iterations) {
    this.points = points;
    this.dissimilarities = dissimilarities;

    // Random generator for the initial positions
    random = new Random(123);

    // Initialize the optimization
    setIterations(iterations);
    // Replacing the list drops any listener registered before a re-initialization.
    listeners = new Vector();
  }

  /**
   * Sets the number of iterations
   */
  public void setIterations(int iterations) {
    this.iterations = iterations;
  }

  /**
   * Optimizes the sampling positions for the configured number of iterations.
   */
  @Override
  public void run() {
    // Initialize the loop
    int len = points.size();
    double dirX[] = new double[len];
    double dirY[] = new double[len];
    for (int i = 0; i < points.size(); i++) {
      // Every run restarts from a fresh layout: x comes from the seeded generator, and y = i/n
      // spreads points over [0, 1).
      double positionX = (double)(random.nextInt() % points.size()) / points.size();
      double positionY = (double)i / points.size();

      points.setX(i, positionX);
      points.setY(i, positionY);
    }

    // Loop
    for (int it = 0; it < iterations; it++) {
      // Check for interruption
      if (isInterrupted())
        return;

      // Compute the gradient
      for (int a = 0; a < points.size(); a++) {
        double firstDerS = 0.0;
        double firstDerD = 0.0;
        double secondDerS = 0.0;
        double secondDerD = 0.0;

        for (int b = 0; b < points.size(); b++) {
          // Ignore NaN distances
          double itemDistance = dissimilarities.getValue(b, a);
          // NaN, zero or negative dissimilarities and the point itself add nothing to the
          // gradient.
          if (Double.isNaN(itemDistance))
            continue;

          // Cannot have a zero distance
          if (itemDistance <= 0.0)
            continue;

          // Ignore identical points
          if (a == b)
            continue;

          // Compute distances
          double deltaX = points.getX(a) - points.getX(b);
          double deltaY = points.getY(a) - points.getY(b);
          // Two coincident points give a zero distance here, which makes these terms non-finite.
          // Such moves are dropped below.
          double scalarDistance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
          double difference = itemDistance - scalarDistance;
          double divisor = itemDistance * scalarDistance;
          firstDerS += deltaX * difference / divisor;
          firstDerD += deltaY * difference / divisor;
          secondDerS += (difference - deltaX * deltaX * (1.0 + difference / scalarDistance) / scalarDistance) / divisor;
          secondDerD += (difference - deltaY * deltaY * (1.0 + difference / scalarDistance) / scalarDistance) / divisor;
        }

        // Compute the direction when the second derivatives are not null
        if (secondDerS != 0.0 && secondDerD != 0.0) {
          dirX[a] = points.getX(a) + stepSize * firstDerS / Math.abs(secondDerS);
          dirY[a] = points.getY(a) + stepSize * firstDerD / Math.abs(secondDerD);
        }
        else {
          // Point remains unchanged
          dirX[a] = points.getX(a);
          dirY[a] = points.getY(a);
        }
      }

      // Update the positions and the center of gravity
      double centerX = 0.0;
      double centerY = 0.0;
      for (int i = 0; i < points.size(); i++) {
        double xi = dirX[i];
        double eta = dirY[i];
        // Non-finite new positions are left out of the centre sum.
        if (Double.isNaN(xi) || Double.isNaN(eta) || Double.isInfinite(xi) || Double.isInfinite(eta))
          continue;
        centerX += xi;
        centerY += eta;
      }
      // The sum is divided by the full point count, including any skipped points.
      centerX /= len;
      centerY /= len;
      // Every point is shifted so the layout is recentred on the origin each iteration.
      for (int i = 0; i < points.size(); i++) {
        double xi = dirX[i] - centerX;
        double eta = dirY[i] - centerY;

        // A point whose new position is not finite keeps its previous coordinates.
        if (Double.isNaN(xi) || Double.isNaN(eta) || Double.isInfinite(xi) || Double.isInfinite(eta))
          continue;

        points.setX(i, xi);
        points.setY(i, eta);
      }

      // Fire to all listeners 
      fireProgress(new EngineEvent(this, it));
    }
  }

  /**
   * Registers a new engine listener
   */
  @Override
  public void addListener(EngineListener listener) {
    listeners.addElement(listener);
  }

  /**
   * Fires a progress status signal to all listeners
   */
  private void fireProgress(EngineEvent event) {
    // Listeners are called synchronously on the thread running the optimization.
    for (Enumeration e = listeners.elements(); e.hasMoreElements();)
      ((EngineListener) e.nextElement()).onIteration(event);
  }

  /**
   * The iteration step
   */
  private static double stepSize = 0.2;

  /**
   * Number of iterations
   */
  private int iterations;

  /**
   * Random number generator
   */
  private Random random;

  /**
   * Registered listeners
   */
  private Vector listeners;
}
