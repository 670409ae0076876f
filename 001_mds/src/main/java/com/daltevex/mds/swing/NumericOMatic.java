package com.daltevex.mds.swing;

import com.daltevex.common.logging.Logging;
import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.matrix.CacheMatrixModel;
import com.daltevex.data.matrix.MatrixModel;
import com.daltevex.data.matrix.SimpleMatrixModel;
import com.daltevex.layer.DoubleBufferLayerView;
import com.daltevex.layer.FrameLayerView;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;
import com.daltevex.mds.MDSEngine;
import com.daltevex.mds.MDSEngineEvent;
import com.daltevex.mds.MDSEngineListener;
import com.daltevex.mds.distance.EuclideanDistanceStrategy;
import com.daltevex.mds.distance.MatrixDistanceMatrixModel;
import com.daltevex.mds.sammon.SammonMDSEngine;
import com.daltevex.mds.sammon.SimpleSammonModel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Sammon layout on Euclidean distances between rows of a matrix view of the data, without
 * normalization. The map is shown while the engine runs and the result is written to a text file.
 */
public class NumericOMatic {

    public NumericOMatic(String input, String output, int length) {
        DataModel dataModel = DataHelper.loadTxt(input);

        SimpleSammonModel sammonModel = new SimpleSammonModel(dataModel);
        MatrixModel matrixModel = new SimpleMatrixModel(dataModel);
        // Raw values feed the distances, so columns with larger ranges weigh more.
        MatrixModel dist = new MatrixDistanceMatrixModel(matrixModel, matrixModel, new EuclideanDistanceStrategy());
        // Caching is not guarded here. An OutOfMemoryError escapes main, which catches only
        // Exception.
        MatrixModel cachedist = new CacheMatrixModel(dist);
        MDSEngine sammonengine = new SammonMDSEngine(sammonModel, cachedist, length);

        Frame frame = new FrameLayerView();
        Panel panel = new com.daltevex.layer.Panel();
        Container contentPane = new DoubleBufferLayerView();
        MapView mapView = new TranslucidMapView(sammonModel);

        frame.setLayout(new BorderLayout());
        contentPane.setLayout(new VerticalProportionalLayoutManager());
        panel.setLayout(new BorderLayout());

        contentPane.add(mapView, new RelativeProportionalConstraint());
        panel.add(contentPane, BorderLayout.CENTER);
        frame.add(panel, BorderLayout.CENTER);

        frame.setTitle("MapOMatic");
        frame.setSize(300, 300);
        frame.validate();
        frame.setVisible(true);

        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Stops the engine early. The constructor still saves the current layout once join
                // returns.
                sammonengine.stopEngine();
            }
        });

        sammonengine.addEngineListener(new MDSEngineListener() {
            public void engineIterated(MDSEngineEvent e) {
                System.err.println("Iteration " + e.getIteration());
                mapView.setMapChanged();
            }

            public void engineFinished(MDSEngineEvent event) {
            }
        });
        // join blocks until the engine ends, so saveTxt writes the final layout.
        sammonengine.startEngine();
		try {
			sammonengine.join();
		} catch (InterruptedException e) {
			Logging.getInstance().process(e);
		}

        DataHelper.saveTxt(sammonModel, output);

        frame.dispose();
    }

    public static void main(String[] argv) {
		try {
			// Expects the input file, the output file and the length. A missing or non-numeric
			// argument prints the usage line instead of exiting.
			new NumericOMatic(argv[0], argv[1], Integer.valueOf(argv[2]));
			System.exit(0);
		} catch (Exception e) {
			System.err.println("Usage: NumericOMatic input output length");
			Logging.getInstance().process(e);
		}
    }
}
