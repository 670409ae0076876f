package com.daltevex.mds.swing;

import com.daltevex.common.logging.Logging;
import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.matrix.CacheMatrixModel;
import com.daltevex.data.matrix.MatrixModel;
import com.daltevex.mds.MDSEngineEvent;
import com.daltevex.mds.MDSEngineListener;
import com.daltevex.mds.distance.DataDistanceMatrixModel;
import com.daltevex.mds.distance.EuclideanDistanceStrategy;
import com.daltevex.mds.sammon.SammonMDSEngine;
import com.daltevex.mds.sammon.SimpleSammonModel;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

/**
 * Runs Sammon's mapping on Euclidean distances between raw data rows and writes the result. Only a
 * progress bar is shown.
 */
public class Sammonatic {

    public Sammonatic(String input, String output, int length) {
        DataModel dataModel = DataHelper.loadTxt(input);

        SimpleSammonModel sammon = new SimpleSammonModel(dataModel);
        MatrixModel sammondist = new DataDistanceMatrixModel(dataModel, dataModel, new EuclideanDistanceStrategy());
        // Caching is unguarded. An OutOfMemoryError is not caught by main.
        MatrixModel cachesammondist = new CacheMatrixModel(sammondist);
        SammonMDSEngine sammonengine = new SammonMDSEngine(sammon, cachesammondist, length);

        JFrame progressFrame = new JFrame();
        progressFrame.setTitle("Sammonatic");
        progressFrame.setSize(300, 100);
        Container contentPane = progressFrame.getContentPane();
        final JProgressBar progressBar = new JProgressBar();

        progressBar.setMinimum(0);
        contentPane.add(progressBar, BorderLayout.CENTER);
        progressFrame.show();

        sammonengine.addEngineListener(new MDSEngineListener() {
            public void engineIterated(MDSEngineEvent e) {
                // The cast is needed because setValue takes an int.
                progressBar.setValue((int)e.getIteration());
            }

            public void engineFinished(MDSEngineEvent event) {
            }
        });
        progressFrame.setTitle("Sammonatic");
        // The bar is full once the iteration count reaches length.
        progressBar.setMaximum(length);
        // run() executes on the calling thread, so saveTxt below sees the finished layout.
        sammonengine.run();
        DataHelper.saveTxt(sammon, output);

        progressFrame.dispose();
    }

    public static void main(String argv[]) {
		try {
			// Expects the input file, the output file and the length. Any exception prints the
			// usage line.
			new Sammonatic(argv[0], argv[1], Integer.valueOf(argv[2]));
			System.exit(0);
		} catch (Exception e) {
			System.err.println("Usage: Sammonatic input output length");
			Logging.getInstance().process(e);
		}
    }
}
