/*
 * Command-line tool that reads a table, lays out its rows with a Sammon optimizer over Euclidean
 * distances taken straight from the raw table, shows the map live in an AWT window and writes the
 * resulting point table to the output path. The constructor does all the work in order: engine
 * setup, window construction, listener registration, then start, wait, write and dispose. The view
 * and the engine share one SammonPointTable, so each refresh draws the current positions. Closing
 * the window calls stopEngine.
 */
package com.daltevex.mds.swing;

import com.daltevex.data.DataTable;
import com.daltevex.data.TableIO;
import com.daltevex.data.matrix.DoubleMatrix;
import com.daltevex.data.matrix.Matrix;
import com.daltevex.layout.CellConstraints;
import com.daltevex.layout.CellLayout;
import com.daltevex.mds.EngineEvent;
import com.daltevex.mds.EngineListener;
import com.daltevex.mds.MdsEngine;
import com.daltevex.mds.MdsView;
import com.daltevex.mds.distance.DataDistanceMatrix;
import com.daltevex.mds.distance.EuclideanMetric;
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

public class LevensteinOMatic {

    /**
     * Arguments are the input path, the output path and the length handed to SammonOptimizer; the
     * constructor returns only after the output has been written.
     */
    public LevensteinOMatic(String input, String output, int length) {
        DataTable dataModel = TableIO.read(input);

        SammonPointTable sammonModel = new SammonPointTable(dataModel);
        // Distances come from DataDistanceMatrix over the unnormalized table.
        Matrix dist = new DataDistanceMatrix(dataModel, dataModel, new EuclideanMetric());
        // The whole matrix is cached up front; no OutOfMemoryError is caught here, and since main
        // catches only Exception, such an error leaves main uncaught.
        Matrix cachedist = new DoubleMatrix(dist);
        MdsEngine sammonengine = new SammonOptimizer(sammonModel, cachedist, length);

        Frame frame = new ApplicationFrame();
        Panel panel = new com.daltevex.ui.ApplicationPanel();
        Container contentPane = new LightweightContainer();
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
                sammonengine.stopEngine();
            }
        });

        sammonengine.addListener(new EngineListener() {
            public void onIteration(EngineEvent e) {
                System.err.println("Iteration " + e.getIteration());
                // Each iteration logs its number to stderr and repaints the view from the shared
                // point table.
                mapView.refresh();
            }

            // Left empty because completion is detected by join below.
            public void engineFinished(EngineEvent event) {
            }
        });
        // join blocks this constructor until the engine ends, so TableIO.write below writes the
        // final layout.
        sammonengine.startEngine();
		try {
			sammonengine.join();
		} catch (InterruptedException e) {
			// After an interrupt the wait ends early and the write below still runs with the
			// positions present at that moment.
			ErrorLogger.getInstance().log(e);
		}

        try {
            TableIO.write(sammonModel, output);
        } finally {
            // Disposes the window even when writing throws.
            frame.dispose();
        }
    }

    public static void main(String[] argv) {
		try {
			// argv[2] goes through Integer.valueOf; missing arguments raise
			// ArrayIndexOutOfBoundsException and a non-numeric length raises
			// NumberFormatException, both handled by the catch below.
			new LevensteinOMatic(argv[0], argv[1], Integer.valueOf(argv[2]));
			// Exit with status 0 only after the constructor has returned normally.
			System.exit(0);
		} catch (Exception e) {
			// On failure the usage line is printed and the exception logged; this path makes no
			// System.exit call.
			System.err.println("Usage: LevensteinOMatic input output length");
			ErrorLogger.getInstance().log(e);
		}
    }
}
