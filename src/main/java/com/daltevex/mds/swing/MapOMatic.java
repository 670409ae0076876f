/*
 * Command-line tool that reads a table and lays out its rows with a ForceDirectedLayout engine,
 * driven by distances built from the column-normalized data, then rescaled by
 * NormalizedDistanceMatrix and cached in a DoubleMatrix. An AWT window shows the PositionTable as
 * the engine updates it, and each iteration prints its number and refreshes the view. The
 * constructor starts the engine, waits for it, writes the PositionTable to the output path and
 * disposes the window. Closing the window calls stopEngine.
 */
package com.daltevex.mds.swing;

import com.daltevex.data.DataTable;
import com.daltevex.data.TableIO;
import com.daltevex.data.matrix.DoubleMatrix;
import com.daltevex.data.matrix.Matrix;
import com.daltevex.data.table.DataTableModel;
import com.daltevex.data.table.DerivedTableModel;
import com.daltevex.data.table.NormalizedDistanceMatrix;
import com.daltevex.data.table.transform.ColumnNormalizer;
import com.daltevex.layout.CellConstraints;
import com.daltevex.layout.CellLayout;
import com.daltevex.mds.EngineEvent;
import com.daltevex.mds.EngineListener;
import com.daltevex.mds.MdsEngine;
import com.daltevex.mds.MdsView;
import com.daltevex.mds.distance.EuclideanMetric;
import com.daltevex.mds.distance.TableDistanceMatrix;
import com.daltevex.mds.layout.ForceDirectedLayout;
import com.daltevex.mds.layout.PositionTable;
import com.daltevex.ui.ApplicationFrame;
import com.daltevex.ui.LightweightContainer;
import com.daltevex.util.logging.ErrorLogger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MapOMatic {

    /**
     * Arguments are the input path, the output path and the length passed to ForceDirectedLayout;
     * the call blocks until the layout has been written.
     */
    public MapOMatic(String input, String output, int length) {
        DataTable dataModel = TableIO.read(input);

        PositionTable springModel = new PositionTable(dataModel);
        Matrix matrixModel = new DataTableModel(dataModel);
        // Columns pass through a ColumnNormalizer before any distance is taken, matching the
        // Spring case of MDSBuilder.
        Matrix normMatrixModel = new DerivedTableModel(matrixModel, new ColumnNormalizer(matrixModel));
        Matrix dist = new TableDistanceMatrix(normMatrixModel, normMatrixModel, new EuclideanMetric());
        // Raw Euclidean distances are rescaled with the given parameters before the engine sees
        // them.
        Matrix normdist = new NormalizedDistanceMatrix(dist, 0.167, 100);
        // Caching happens eagerly with no OutOfMemoryError handler, so running out of memory here
        // aborts the constructor.
        Matrix cachedist = new DoubleMatrix(normdist);
        MdsEngine engine = new ForceDirectedLayout(springModel, cachedist, length);

        Frame frame = new ApplicationFrame();
        Panel panel = new com.daltevex.ui.ApplicationPanel();
        Container contentPane = new LightweightContainer();
        // The view and the engine share springModel, so refresh shows the latest positions.
        MdsView mapView = new TranslucidMapView(springModel);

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
                // Asks the engine to stop; the constructor then continues past the wait to the
                // write.
                engine.stopEngine();
            }
        });

        engine.addListener(new EngineListener() {
            public void onIteration(EngineEvent e) {
                System.err.println("Iteration " + e.getIteration());
                // Prints each iteration number to stderr and repaints the map.
                mapView.refresh();
            }

            // Left empty; the constructor learns of completion through join.
            public void engineFinished(EngineEvent event) {
            }
        });
        // join keeps the constructor waiting until the engine ends, so TableIO.write writes the
        // final spring layout.
        engine.startEngine();
		try {
			engine.join();
		} catch (InterruptedException e) {
			// If interrupted, the wait ends early and the write below still saves the positions
			// reached so far.
			ErrorLogger.getInstance().log(e);
		}

        try {
            TableIO.write(springModel, output);
        } finally {
            // The window is disposed even if writing the output throws.
            frame.dispose();
        }
    }

    public static void main(String[] argv) {
		try {
			// argv[2] is parsed with Integer.valueOf; a missing argument or a bad number throws an
			// exception that the catch below reports.
			new MapOMatic(argv[0], argv[1], Integer.valueOf(argv[2]));
			// Reached only when the constructor returns without throwing.
			System.exit(0);
		} catch (Exception e) {
			// Prints usage and logs the exception; no exit call is made on this path.
			System.err.println("Usage: MapOMatic input output length");
			ErrorLogger.getInstance().log(e);
		}
    }
}
