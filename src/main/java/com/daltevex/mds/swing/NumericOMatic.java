/*
 * Command-line tool that reads a numeric table, runs a Sammon optimizer over Euclidean distances
 * between its rows as they are, with no column normalization, and shows the SammonPointTable live
 * in an AWT window. The distance matrix is cached in a DoubleMatrix before the engine is built.
 * The constructor starts the engine, waits for it, writes the point table to the output path and
 * then disposes the window; closing the window calls stopEngine. Each iteration prints its number
 * to stderr and refreshes the view.
 */
package com.daltevex.mds.swing;

import com.daltevex.data.DataTable;
import com.daltevex.data.TableIO;
import com.daltevex.data.matrix.DoubleMatrix;
import com.daltevex.data.matrix.Matrix;
import com.daltevex.data.table.DataTableModel;
import com.daltevex.layout.CellConstraints;
import com.daltevex.layout.CellLayout;
import com.daltevex.mds.EngineEvent;
import com.daltevex.mds.EngineListener;
import com.daltevex.mds.MdsEngine;
import com.daltevex.mds.MdsView;
import com.daltevex.mds.distance.EuclideanMetric;
import com.daltevex.mds.distance.TableDistanceMatrix;
import com.daltevex.mds.sammon.SammonOptimizer;
import com.daltevex.mds.sammon.SammonPointTable;
import com.daltevex.ui.ApplicationFrame;
import com.daltevex.ui.LightweightContainer;
import com.daltevex.util.logging.ErrorLogger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class NumericOMatic {

    /**
     * Arguments are the input path, the output path and the length given to SammonOptimizer; the
     * constructor blocks until the file is written.
     */
    public NumericOMatic(String input, String output, int length) {
        DataTable dataModel = TableIO.read(input);

        SammonPointTable sammonModel = new SammonPointTable(dataModel);
        // Wraps the table as a matrix without a normalizer, so columns enter the distance
        // computation at their original scale.
        Matrix matrixModel = new DataTableModel(dataModel);
        // Both operands are the same matrix, giving a square table of pairwise row distances.
        Matrix dist = new TableDistanceMatrix(matrixModel, matrixModel, new EuclideanMetric());
        // Cached eagerly; nothing here handles an OutOfMemoryError.
        Matrix cachedist = new DoubleMatrix(dist);
        MdsEngine sammonengine = new SammonOptimizer(sammonModel, cachedist, length);

        Frame frame = new ApplicationFrame();
        Panel panel = new com.daltevex.ui.ApplicationPanel();
        Container contentPane = new LightweightContainer();
        // Reads the same SammonPointTable the engine writes, which is what refresh redraws.
        MdsView mapView = new TranslucidMapView(sammonModel);

        frame.setLayout(new BorderLayout());
        contentPane.setLayout(new CellLayout());
        panel.setLayout(new BorderLayout());

        contentPane.add(mapView, new CellConstraints());
        panel.add(contentPane, BorderLayout.CENTER);
        frame.add(panel, BorderLayout.CENTER);

        frame.setTitle("MapOMatic");
        frame.setSize(300, 300);
        frame.validate();
        frame.setVisible(true);

        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Stops the engine when the user closes the window, letting the constructor reach
                // the write.
                sammonengine.stopEngine();
            }
        });

        sammonengine.addListener(new EngineListener() {
            public void onIteration(EngineEvent e) {
                System.err.println("Iteration " + e.getIteration());
                // Logs the iteration number and repaints the map.
                mapView.refresh();
            }

            // Left empty because join below detects completion.
            public void engineFinished(EngineEvent event) {
            }
        });
        // join blocks until the engine ends, so TableIO.write writes the final layout.
        sammonengine.startEngine();
		try {
			sammonengine.join();
		} catch (InterruptedException e) {
			// An interrupt ends the wait early; the write still runs with the current positions.
			ErrorLogger.getInstance().log(e);
		}

        try {
            TableIO.write(sammonModel, output);
        } finally {
            // Disposes the window whether or not the write succeeds.
            frame.dispose();
        }
    }

    public static void main(String[] argv) {
		try {
			// argv[2] is parsed as the length; missing or non-numeric arguments throw and are
			// reported by the catch below.
			new NumericOMatic(argv[0], argv[1], Integer.valueOf(argv[2]));
			// Exit with status 0 only after a normal return from the constructor.
			System.exit(0);
		} catch (Exception e) {
			// Prints usage and logs the exception, without calling System.exit.
			System.err.println("Usage: NumericOMatic input output length");
			ErrorLogger.getInstance().log(e);
		}
    }
}
