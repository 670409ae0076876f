/*
 * Command-line tool that reads a data table, lays out its rows in 2D with a force-directed layout
 * and writes the final positions to a file, showing progress in a window. Before distances are
 * taken, each column is passed through a ColumnNormalizer, and the Euclidean distances between
 * rows are then passed through a NormalizedDistanceMatrix. The constructor runs every step in
 * sequence and blocks in join until the engine thread ends. Closing the window stops the engine
 * through MapWindowListener. The positions are written either way, and the frame is disposed even
 * if writing fails.
 */
package com.daltevex.mds;

import com.daltevex.data.DataTable;
import com.daltevex.data.TableIO;
import com.daltevex.data.matrix.DoubleMatrix;
import com.daltevex.data.table.DataTableModel;
import com.daltevex.data.table.DerivedTableModel;
import com.daltevex.data.table.NormalizedDistanceMatrix;
import com.daltevex.data.table.transform.ColumnNormalizer;
import com.daltevex.layout.CellConstraints;
import com.daltevex.layout.CellLayout;
import com.daltevex.mds.distance.EuclideanMetric;
import com.daltevex.mds.distance.TableDistanceMatrix;
import com.daltevex.mds.layout.ForceDirectedLayout;
import com.daltevex.mds.layout.PositionTable;
import com.daltevex.ui.ApplicationFrame;
import com.daltevex.ui.ApplicationPanel;
import com.daltevex.ui.LightweightContainer;
import com.daltevex.util.logging.ErrorLogger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;

public class MapOMatic {

    /**
     * Runs a layout algorithm.
     * @param filename File containing the input data.
     * @param output File to which the resulting positions are written.
     * @param iterations Number of iterations
     */
    public MapOMatic(String filename, String output, int iterations) {
        // Load the input file
        DataTable data = TableIO.read(filename);

        // Initialize algorithm
        PositionTable positions = new PositionTable(data);
        DataTableModel table = new DataTableModel(data);
        // Rows are compared through the derived table, so the distances use the normalized columns
        // rather than the raw values.
        DerivedTableModel derivedTable = new DerivedTableModel(table, new ColumnNormalizer(table));
        TableDistanceMatrix distances = new TableDistanceMatrix(derivedTable, derivedTable, new EuclideanMetric());
        // The two constants are passed to NormalizedDistanceMatrix as they stand; changing them
        // changes every dissimilarity the layout fits.
        NormalizedDistanceMatrix normalizedDistances = new NormalizedDistanceMatrix(distances, 0.167, 100.0);
        DoubleMatrix dissimilarities = new DoubleMatrix(normalizedDistances);
        MdsEngine algorithm = new ForceDirectedLayout(positions, dissimilarities, iterations);

        // Setup a GUI
        Frame frame = new ApplicationFrame();
        Panel panel = new ApplicationPanel();
        Container contentPane = new LightweightContainer();
        // The view and the layout share the positions table, so each refresh draws the layout's
        // current state.
        BufferedView view = new BufferedView(positions);
        frame.setLayout(new BorderLayout());
        contentPane.setLayout(new CellLayout());
        panel.setLayout(new BorderLayout());
        contentPane.add(view, new CellConstraints());
        panel.add(contentPane, BorderLayout.CENTER);
        frame.add(panel, BorderLayout.CENTER);
        frame.setTitle("MapOMatic");
        frame.setSize(300, 300);
        frame.validate();
        frame.setVisible(true);
        // Registered after the frame is shown; closing the window calls stopEngine, which
        // interrupts the engine thread.
        frame.addWindowListener(new MapWindowListener(this, algorithm));

        // Run the algorithm
        algorithm.addListener(new MapIterationListener(this, view));
        algorithm.startEngine();
        try {
            // Waits for the engine thread to end; an interrupt of this thread is only logged, and
            // the positions are written anyway.
            algorithm.join();
        } catch (InterruptedException e) {
            ErrorLogger.getInstance().log(e);
        }

        // Store results
        try {
            // The finally block disposes the window even if writing throws, and the exception
            // still reaches main.
            TableIO.write(positions, output);
        } finally {
            // Dispose GUI
            frame.dispose();
        }
    }

    /**
     * Main method.
     * @param args Command line parameters.
     */
    public static void main(String[] args) {
        try {
            // The arguments are input, output and iteration count; a missing or malformed argument
            // lands in the catch, which prints the usage, and System.exit is reached only on
            // success.
            new MapOMatic(args[0], args[1], new Integer(args[2]));
            System.exit(0);
        } catch (Exception e) {
            System.err.println("Usage: MapOMatic input output length");
            ErrorLogger.getInstance().log(e);
        }
    }
}
