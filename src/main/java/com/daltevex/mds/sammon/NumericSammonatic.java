/*
 * Reads a table, passes it through a ColumnNormalizer, and uses a Euclidean TableDistanceMatrix of
 * the result against itself as the dissimilarities for a SammonOptimizer that fits one 2-D
 * position per input row. It then writes those positions to the output path. A small window shows
 * a progress bar while the optimization runs on the calling thread.
 */
package com.daltevex.mds.sammon;

import com.daltevex.data.DataTable;
import com.daltevex.data.TableIO;
import com.daltevex.data.matrix.DoubleMatrix;
import com.daltevex.data.matrix.util.BoundingBox;
import com.daltevex.data.table.DataTableModel;
import com.daltevex.data.table.DerivedTableModel;
import com.daltevex.data.table.transform.ColumnNormalizer;
import com.daltevex.mds.distance.EuclideanMetric;
import com.daltevex.mds.distance.TableDistanceMatrix;
import com.daltevex.util.logging.ErrorLogger;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

public class NumericSammonatic {

  public NumericSammonatic(String input, String output, int iterations) {
    DataTable data = TableIO.read(input);
    DataTableModel table = new DataTableModel(data);
    ColumnNormalizer normalizer = new ColumnNormalizer(table);
    DerivedTableModel normalizedTable = new DerivedTableModel(table, normalizer);
    DoubleMatrix normalized = new DoubleMatrix(normalizedTable);
    new BoundingBox(normalized);
    SammonPointTable positions = new SammonPointTable(normalized);
    TableDistanceMatrix distances = new TableDistanceMatrix(normalized, normalized, new EuclideanMetric());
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
    engine.addListener(new NumericProgressListener(this, progressBar));
    frame.setTitle("Sammonatic");
    // The listener sets the bar to the zero-based iteration index, so with 100 iterations the last
    // value shown is 99.
    progressBar.setMaximum(iterations);
    // The finally block disposes the window even when run or the write throws, and the exception
    // then reaches main.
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
      // A missing argument or a non-integer third argument throws here and is reported by the
      // catch below.
      new NumericSammonatic(args[0], args[1], new Integer(args[2]).intValue());
      System.exit(0);
    }
    catch (Exception e) {
      System.err.println("Usage: NumericSammonatic input output length");
      ErrorLogger.getInstance().log(e);
    }
  }
}
