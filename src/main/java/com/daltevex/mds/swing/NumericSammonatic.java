/*
 * Command-line tool that normalizes every column of a numeric table, caches the result, and runs a
 * Sammon optimizer over Euclidean distances between the normalized rows. The point table is built
 * from the normalized cache. A Swing window with a progress bar shows the iteration count while
 * the engine runs directly on the constructing thread, after which the points are written to the
 * output path and the window is disposed.
 */
package com.daltevex.mds.swing;

import com.daltevex.data.DataTable;
import com.daltevex.data.TableIO;
import com.daltevex.data.matrix.DoubleMatrix;
import com.daltevex.data.matrix.Matrix;
import com.daltevex.data.matrix.util.BoundingBox;
import com.daltevex.data.table.DataTableModel;
import com.daltevex.data.table.DerivedTableModel;
import com.daltevex.data.table.transform.ColumnNormalizer;
import com.daltevex.mds.EngineEvent;
import com.daltevex.mds.EngineListener;
import com.daltevex.mds.distance.EuclideanMetric;
import com.daltevex.mds.distance.TableDistanceMatrix;
import com.daltevex.mds.sammon.SammonOptimizer;
import com.daltevex.mds.sammon.SammonPointTable;
import com.daltevex.util.logging.ErrorLogger;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

public class NumericSammonatic {

    public NumericSammonatic(String input, String output, int length) {
        // Arguments are the input path, the output path and the length, which is both passed to
        // the optimizer and used as the progress bar's maximum.
        DataTable dataModel = TableIO.read(input);
        Matrix matrixModel = new DataTableModel(dataModel);
        ColumnNormalizer stat = new ColumnNormalizer(matrixModel);
        DerivedTableModel norm = new DerivedTableModel(matrixModel, stat);
        // The normalized values are copied once into a DoubleMatrix, which then feeds both the
        // point table and the distance matrix.
        DoubleMatrix cache = new DoubleMatrix(norm);
        new BoundingBox(cache);

        // Built over the normalized cache rather than the raw table.
        SammonPointTable sammon = new SammonPointTable(cache);
        Matrix sammondist = new TableDistanceMatrix(cache, cache, new EuclideanMetric());
        // Pairwise distances are cached before the optimizer starts.
        Matrix cachesammondist = new DoubleMatrix(sammondist);
        SammonOptimizer sammonengine = new SammonOptimizer(sammon, cachesammondist, length);

        JFrame progressFrame = new JFrame();
        progressFrame.setTitle("Sammonatic");
        progressFrame.setSize(300, 100);
        Container contentPane = progressFrame.getContentPane();
        final JProgressBar progressBar = new JProgressBar();

        progressBar.setMinimum(0);
        contentPane.add(progressBar, BorderLayout.CENTER);
        progressFrame.show();

        sammonengine.addListener(new EngineListener() {
            public void onIteration(EngineEvent e) {
                // The iteration count is cast to int to drive the bar.
                progressBar.setValue((int)e.getIteration());
            }

            public void engineFinished(EngineEvent event) {
            }
        });
        progressFrame.setTitle("Sammonatic");
        // With the maximum set to length, the bar fills when the iteration count reaches length.
        progressBar.setMaximum(length);
        try {
            // Calling run directly, with no startEngine or join, keeps the constructor busy until
            // optimization ends, so the write sees the final positions.
            sammonengine.run();
            TableIO.write(sammon, output);
        } finally {
            // The progress window is disposed even if the run or the write throws.
            progressFrame.dispose();
        }
    }

    public static void main(String argv[]) {
		try {
			// argv[2] is parsed as the length; bad or missing arguments throw and are reported
			// below.
			new NumericSammonatic(argv[0], argv[1], Integer.valueOf(argv[2]));
			System.exit(0);
		} catch (Exception e) {
			// Prints usage and logs the exception; no exit is requested here.
			System.err.println("Usage: NumericSammonatic input output length");
			ErrorLogger.getInstance().log(e);
		}
    }
}
