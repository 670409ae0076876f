package com.daltevex.mds.swing;

import com.daltevex.common.logging.Logging;
import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.matrix.CacheMatrixModel;
import com.daltevex.data.matrix.CalibratedMatrixModel;
import com.daltevex.data.matrix.MatrixModel;
import com.daltevex.data.matrix.NormalizedMatrixModel;
import com.daltevex.data.matrix.SimpleMatrixModel;
import com.daltevex.data.matrix.stat.StatMatrixModel;
import com.daltevex.layer.DoubleBufferLayerView;
import com.daltevex.layer.FrameLayerView;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;
import com.daltevex.mds.MDSEngine;
import com.daltevex.mds.MDSEngineEvent;
import com.daltevex.mds.MDSEngineListener;
import com.daltevex.mds.distance.EuclideanDistanceStrategy;
import com.daltevex.mds.distance.MatrixDistanceMatrixModel;
import com.daltevex.mds.spring.FastSpringMDSEngine;
import com.daltevex.mds.spring.SimpleSpringModel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Spring-layout version of the tools: normalized rows, Euclidean distances, then calibration, with
 * a live map while the engine runs.
 */
public class MapOMatic {

    public MapOMatic(String input, String output, int length) {
		System.currentTimeMillis();
        DataModel dataModel = DataHelper.loadTxt(input);

        SimpleSpringModel springModel = new SimpleSpringModel(dataModel);
        MatrixModel matrixModel = new SimpleMatrixModel(dataModel);
        // Each column is normalized using statistics taken from the same matrix. This happens
        // before any distance is computed.
        MatrixModel normMatrixModel = new NormalizedMatrixModel(matrixModel, new StatMatrixModel(matrixModel));
        MatrixModel dist = new MatrixDistanceMatrixModel(normMatrixModel, normMatrixModel, new EuclideanDistanceStrategy());
        // Calibration wraps the raw distances and the cache wraps the calibration, so the engine
        // reads calibrated values.
        MatrixModel normdist = new CalibratedMatrixModel(dist, 0.167, 100);
        // No OutOfMemoryError fallback exists here, unlike MDSBuilder. A failed allocation ends
        // the program outside main's Exception catch.
        MatrixModel cachedist = new CacheMatrixModel(normdist);
        MDSEngine engine = new FastSpringMDSEngine(springModel, cachedist, length);

        Frame frame = new FrameLayerView();
        Panel panel = new com.daltevex.layer.Panel();
        Container contentPane = new DoubleBufferLayerView();
        MapView mapView = new TranslucidMapView(springModel);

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
                // Closing the window stops the engine early. The layout reached so far is still
                // saved after join returns.
                engine.stopEngine();
            }
        });

        engine.addEngineListener(new MDSEngineListener() {
            public void engineIterated(MDSEngineEvent e) {
                System.err.println("Iteration " + e.getIteration());
                // Runs once per engine iteration and marks the map for repainting.
                mapView.setMapChanged();
            }

            public void engineFinished(MDSEngineEvent event) {
            }
        });
        // join keeps the constructor waiting until the engine ends, so saveTxt writes the final
        // spring layout.
        engine.startEngine();
		try {
			engine.join();
		} catch (InterruptedException e) {
			Logging.getInstance().process(e);
		}

        DataHelper.saveTxt(springModel, output);

        frame.dispose();
    }

    public static void main(String[] argv) {
		try {
			// Expects the input file, the output file and the length. A missing or non-numeric
			// argument prints the usage line instead of exiting.
			new MapOMatic(argv[0], argv[1], Integer.valueOf(argv[2]));
			System.exit(0);
		} catch (Exception e) {
			System.err.println("Usage: MapOMatic input output length");
			Logging.getInstance().process(e);
		}
    }
}
