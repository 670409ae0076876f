/*
 * Command-line tool that reads a table, runs a Sammon optimizer over Euclidean distances from
 * DataDistanceMatrix on the raw data, and writes the resulting point table to the output path. A
 * Swing window holds a progress bar whose value follows the engine's iteration count, with length
 * as its maximum. The optimizer runs on the constructing thread, and the window is disposed once
 * the run and the write finish or fail.
 */
package com.daltevex.mds.swing;

import com.daltevex.data.DataTable;
import com.daltevex.data.TableIO;
import com.daltevex.data.matrix.DoubleMatrix;
import com.daltevex.data.matrix.Matrix;
import com.daltevex.mds.EngineEvent;
import com.daltevex.mds.EngineListener;
import com.daltevex.mds.distance.DataDistanceMatrix;
import com.daltevex.mds.distance.EuclideanMetric;
import com.daltevex.mds.sammon.SammonOptimizer;
import com.daltevex.mds.sammon.SammonPointTable;
import com.daltevex.util.logging.ErrorLogger;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

public class Sammonatic {

    /**
     * Arguments are the input path, the output path and the length used both by the optimizer and
     * as the progress maximum.
     */
    public Sammonatic(String input, String output, int length) {
        DataTable dataModel = TableIO.read(input);

        SammonPointTable sammon = new SammonPointTable(dataModel);
        Matrix sammondist = new DataDistanceMatrix(dataModel, dataModel, new EuclideanMetric());
        // All pairwise distances are cached up front, with no handler for running out of memory.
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
                // The iteration count is cast to int to set the bar.
                progressBar.setValue((int)e.getIteration());
            }

            public void engineFinished(EngineEvent event) {
            }
        });
        progressFrame.setTitle("Sammonatic");
        // Setting the maximum to length makes the bar full when the iteration count reaches
        // length.
        progressBar.setMaximum(length);
        // run() executes on the calling thread, so TableIO.write below sees the finished layout.
        try {
            sammonengine.run();
            TableIO.write(sammon, output);
        } finally {
            // Disposed even if the run or the write throws.
            progressFrame.dispose();
        }
    }

    public static void main(String argv[]) {
		try {
			// argv[2] is parsed with Integer.valueOf; missing or invalid arguments throw and are
			// reported below.
			new Sammonatic(argv[0], argv[1], Integer.valueOf(argv[2]));
			System.exit(0);
		} catch (Exception e) {
			// Prints usage and logs the exception; this path makes no exit call.
			System.err.println("Usage: Sammonatic input output length");
			ErrorLogger.getInstance().log(e);
		}
    }
}
