package com.daltevex.mds.swing;

import com.daltevex.common.logging.Logging;
import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.matrix.CacheMatrixModel;
import com.daltevex.data.matrix.MatrixModel;
import com.daltevex.layer.DoubleBufferLayerView;
import com.daltevex.layer.FrameLayerView;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;
import com.daltevex.mds.MDSEngine;
import com.daltevex.mds.MDSEngineEvent;
import com.daltevex.mds.MDSEngineListener;
import com.daltevex.mds.distance.DataDistanceMatrixModel;
import com.daltevex.mds.distance.EuclideanDistanceStrategy;
import com.daltevex.mds.sammon.SammonMDSEngine;
import com.daltevex.mds.sammon.SimpleSammonModel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Loads a text data set and lays it out with Sammon's mapping, using Euclidean distances between
 * raw data rows. It shows the map while the engine runs, then writes the model to the output file.
 */
public class LevensteinOMatic {

    public LevensteinOMatic(String input, String output, int length) {
        DataModel dataModel = DataHelper.loadTxt(input);

        SimpleSammonModel sammonModel = new SimpleSammonModel(dataModel);
        MatrixModel dist = new DataDistanceMatrixModel(dataModel, dataModel, new EuclideanDistanceStrategy());
        // Caching is not guarded here. An OutOfMemoryError is an Error, so the catch in main does
        // not handle it.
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
                // Closing the window stops the engine early. The constructor then saves whatever
                // layout the model holds at that point.
                sammonengine.stopEngine();
            }
        });

        sammonengine.addEngineListener(new MDSEngineListener() {
            public void engineIterated(MDSEngineEvent e) {
                System.err.println("Iteration " + e.getIteration());
                // Runs once per engine iteration and marks the map for repainting.
                mapView.setMapChanged();
            }

            public void engineFinished(MDSEngineEvent event) {
            }
        });
        // join blocks this constructor until the engine ends, so saveTxt below writes the final
        // layout.
        sammonengine.startEngine();
		try {
			sammonengine.join();
		} catch (InterruptedException e) {
			// An interrupt is only logged; the layout reached so far is still saved.
			Logging.getInstance().process(e);
		}

        DataHelper.saveTxt(sammonModel, output);

        frame.dispose();
    }

    public static void main(String[] argv) {
		try {
			// Arguments are the input file, the output file and the length. A missing or
			// non-numeric argument throws and prints the usage line. exit(0) runs only after the
			// constructor returns normally.
			new LevensteinOMatic(argv[0], argv[1], Integer.valueOf(argv[2]));
			System.exit(0);
		} catch (Exception e) {
			System.err.println("Usage: LevensteinOMatic input output length");
			Logging.getInstance().process(e);
		}
    }
}
