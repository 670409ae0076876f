package com.daltevex.mds.swing;

import com.daltevex.common.logging.Logging;
import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.matrix.CacheMatrixModel;
import com.daltevex.data.matrix.MatrixModel;
import com.daltevex.data.matrix.NormalizedMatrixModel;
import com.daltevex.data.matrix.SimpleMatrixModel;
import com.daltevex.data.matrix.stat.MinMaxMatrixModel;
import com.daltevex.data.matrix.stat.StatMatrixModel;
import com.daltevex.mds.MDSEngineEvent;
import com.daltevex.mds.MDSEngineListener;
import com.daltevex.mds.distance.EuclideanDistanceStrategy;
import com.daltevex.mds.distance.MatrixDistanceMatrixModel;
import com.daltevex.mds.sammon.SammonMDSEngine;
import com.daltevex.mds.sammon.SimpleSammonModel;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

/**
 * Runs Sammon's mapping on normalized data without a map view. It shows only a progress bar, then
 * writes the result.
 */
public class NumericSammonatic {

    public NumericSammonatic(String input, String output, int length) {
        DataModel dataModel = DataHelper.loadTxt(input);
        MatrixModel matrixModel = new SimpleMatrixModel(dataModel);
        MatrixModel scaled = matrixModel;
        StatMatrixModel stat = new StatMatrixModel(scaled);
        NormalizedMatrixModel norm = new NormalizedMatrixModel(scaled, stat);
        // The normalized values are cached once. Both the Sammon model and the distance model read
        // from this cache.
        CacheMatrixModel cache = new CacheMatrixModel(norm);
        new MinMaxMatrixModel(cache);

        // The model is built on the normalized matrix, not on the data model loaded from the file.
        SimpleSammonModel sammon = new SimpleSammonModel(cache);
        MatrixModel sammondist = new MatrixDistanceMatrixModel(cache, cache, new EuclideanDistanceStrategy());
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
                // The iteration is cast because setValue takes an int.
                progressBar.setValue((int)e.getIteration());
            }

            public void engineFinished(MDSEngineEvent event) {
            }
        });
        progressFrame.setTitle("Sammonatic");
        // With the maximum set to length, the bar fills when the iteration count reaches length.
        progressBar.setMaximum(length);
        // run() executes on the calling thread, so this constructor blocks until the layout ends.
        // Progress callbacks arrive on this thread.
        sammonengine.run();
        DataHelper.saveTxt(sammon, output);

        progressFrame.dispose();
    }

    public static void main(String argv[]) {
		try {
			// Expects the input file, the output file and the length. Any exception prints the
			// usage line.
			new NumericSammonatic(argv[0], argv[1], Integer.valueOf(argv[2]));
			System.exit(0);
		} catch (Exception e) {
			System.err.println("Usage: NumericSammonatic input output length");
			Logging.getInstance().process(e);
		}
    }
}
