package com.daltevex.mds;

import com.daltevex.data.DataModel;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.data.matrix.CacheMatrixModel;
import com.daltevex.data.matrix.MatrixModel;
import com.daltevex.data.matrix.NormalizedMatrixModel;
import com.daltevex.data.matrix.SimpleMatrixModel;
import com.daltevex.data.matrix.stat.StatMatrixModel;
import com.daltevex.data.writer.TableModelDataModel;
import com.daltevex.mds.distance.CacheDistanceMatrixModel;
import com.daltevex.mds.distance.CalibratedDistanceMatrixModel;
import com.daltevex.mds.distance.EuclideanDistanceStrategy;
import com.daltevex.mds.distance.MatrixDistanceMatrixModel;
import com.daltevex.mds.sammon.SammonMDSEngine;
import com.daltevex.mds.sammon.SimpleSammonModel;
import com.daltevex.mds.spring.FastNeighbouringSamplingSpringMDSEngine;
import com.daltevex.mds.spring.SimpleSpringModel;
import com.daltevex.mds.tsne.SimpleTSNEModel;
import com.daltevex.mds.tsne.TSNEMDSEngine;
import com.daltevex.molap.dataframe.DataFrame;

import java.sql.SQLException;

/**
 * Fluent builder that turns a DataFrame into a ready MDS engine. Call of and using before build;
 * length is optional.
 */
public class MDSBuilder {
    private DataFrame dataFrame;
    private Algorithm algorithm;

    public enum Algorithm {
        Sammon, Spring, tSNE
    }

    /**
     * Default length passed to the Sammon and Spring engines when length() is never called. The
     * tSNE engine is built without it.
     */
    private int length = 3000;
    private MDSModel model;

    public MDSBuilder of(DataFrame dataFrame) throws SQLException {
        this.dataFrame = dataFrame;

        return this;
    }

    public MDSBuilder using(Algorithm algorithm) {
        this.algorithm = algorithm;

        return this;
    }

    public MDSBuilder length(int length) {
        this.length = length;

        return this;
    }

    /**
     * Each call builds a new model and distance pipeline from the current settings. A null
     * algorithm makes the switch throw NullPointerException.
     */
    public MDSEngine build() {
        TableModelDataModel model = new TableModelDataModel(new DataFrameTableModel(dataFrame));

        MDSEngine engine = null;
        switch (algorithm) {
            case Sammon:
                MutableMDSModel mdsModel = new SimpleSammonModel(model);
                MatrixModel matrixModel = new SimpleMatrixModel(model);
                MatrixModel normMatrixModel = new NormalizedMatrixModel(matrixModel, new StatMatrixModel(matrixModel));
                // Distances compare rows of the normalized matrix, not the raw values.
                MatrixModel distanceModel = new MatrixDistanceMatrixModel(normMatrixModel, normMatrixModel, new EuclideanDistanceStrategy());
                try {
                    // If the cache cannot be allocated, this assignment never happens and the
                    // engine runs on the uncached distance model.
                    distanceModel = new CacheDistanceMatrixModel(distanceModel);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                engine = new SammonMDSEngine(mdsModel, distanceModel, length);
                break;
            case Spring:
                SimpleSpringModel mdsModel1 = new SimpleSpringModel(model);
                MatrixModel matrixModel1 = new SimpleMatrixModel(model);
                MatrixModel normMatrixModel2 = new NormalizedMatrixModel(matrixModel1, new StatMatrixModel(matrixModel1));
                MatrixModel dist = new MatrixDistanceMatrixModel(normMatrixModel2, normMatrixModel2, new EuclideanDistanceStrategy());
                // Only Spring calibrates its distances, with the same arguments MapOMatic uses.
                // The cache is wrapped around the calibrated model, so it stores calibrated
                // values.
                distanceModel = new CalibratedDistanceMatrixModel(dist, 0.167, 100);
                try {
                    distanceModel = new CacheDistanceMatrixModel(distanceModel);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                engine = new FastNeighbouringSamplingSpringMDSEngine(mdsModel1, distanceModel, length);
                break;
            case tSNE:
                SimpleTSNEModel tsneModel = new SimpleTSNEModel(model);
                MatrixModel matrixModel2 = new SimpleMatrixModel(model);
                MatrixModel normMatrixModel3 = new NormalizedMatrixModel(matrixModel2, new StatMatrixModel(matrixModel2));
                // tSNE receives the normalized feature matrix itself rather than a distance
                // matrix. On OutOfMemoryError it keeps the uncached matrix.
                try {
                    normMatrixModel3 = new CacheMatrixModel(normMatrixModel3);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                engine = new TSNEMDSEngine(tsneModel, normMatrixModel3);
                break;
        }

        // Every case assigns engine, so this holds whenever the switch matched.
        assert engine != null;
        return engine;
    }
}
