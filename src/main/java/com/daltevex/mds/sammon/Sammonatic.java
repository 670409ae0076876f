/*
 * Reads a table and uses a Euclidean DataDistanceMatrix of the raw data against itself as
 * dissimilarities. It fits one 2-D position per row with a SammonOptimizer and writes the
 * positions to the output path, showing progress in a small window.
 */
package com.daltevex.mds.sammon;

import com.daltevex.data.DataTable;
import com.daltevex.data.TableIO;
import com.daltevex.data.matrix.DoubleMatrix;
import com.daltevex.mds.distance.DataDistanceMatrix;
import com.daltevex.mds.distance.EuclideanMetric;
import com.daltevex.util.logging.ErrorLogger;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

public class Sammonatic {

  public Sammonatic(String input, String output, int iterations) {
    DataTable data = TableIO.read(input);
    SammonPointTable positions = new SammonPointTable(data);
    DataDistanceMatrix distances = new DataDistanceMatrix(data, data, new EuclideanMetric());
    DoubleMatrix dissimilarities = new DoubleMatrix(distances);
    SammonOptimizer engine = new SammonOptimizer(positions, dissimilarities, iterations);

    // GUI
    JFrame frame = new JFrame();
    frame.setTitle("Sammonatic");
    frame.setSize(300, 100);
    Container contentPane = frame.getContentPane();
    JProgressBar progressBar = new JProgressBar();
    progressBar.setMinimum(0);
    contentPane.add(progressBar, BorderLayout.CENTER);
    frame.show();

    // Run the optimization
    engine.addListener(new SammonaticProgressListener(this, progressBar));
    frame.setTitle("Sammonatic");
    // Progress values are zero-based iteration indices, so the last one set is iterations - 1.
    progressBar.setMaximum(iterations);
    // The window is disposed whether the run and write succeed or throw.
    try {
      engine.run();

      // Save
      TableIO.write(positions, output);
    } finally {
      // GUI
      frame.dispose();
    }
  }

  public static void main(String[] args) {
    try {
      new Sammonatic(args[0], args[1], new Integer(args[2]).intValue());
      System.exit(0);
    }
    catch (Exception e) {
      // Any exception, including a missing or non-numeric argument, prints this usage line and is
      // logged, and this path makes no exit call.
      System.err.println("Usage: Sammonatic input output length");
      ErrorLogger.getInstance().log(e);
    }
  }
}
