/*
 * Builds a layout engine over a DataFrame through chained calls: of() sets the source, using()
 * picks one of three algorithms, length() sets the value handed to the Sammon and Spring engines,
 * and build() wires the pipeline and returns the engine. Each branch wraps the frame as one table
 * model, normalizes every column with a ColumnNormalizer, and then tries to cache either a
 * Euclidean distance matrix (Sammon, Spring) or the normalized features (tSNE) in a DoubleMatrix.
 * build() also keeps the point table that the new engine writes into, so getModel() returns what
 * that engine produces.
 */
package com.daltevex.mds;

import com.daltevex.data.DataTable;
import com.daltevex.data.dataframe.DataFrameTableModel;
import com.daltevex.data.matrix.DoubleMatrix;
import com.daltevex.data.matrix.Matrix;
import com.daltevex.data.table.DataTableModel;
import com.daltevex.data.table.DerivedTableModel;
import com.daltevex.data.table.NormalizedDistanceMatrix;
import com.daltevex.data.table.transform.ColumnNormalizer;
import com.daltevex.data.writer.TableModelDataModel;
import com.daltevex.mds.distance.EuclideanMetric;
import com.daltevex.mds.distance.TableDistanceMatrix;
import com.daltevex.mds.layout.PositionTable;
import com.daltevex.mds.sammon.SammonOptimizer;
import com.daltevex.mds.sammon.SammonPointTable;
import com.daltevex.mds.spring.FastNeighbouringSamplingSpringMDSEngine;
import com.daltevex.mds.tsne.TSNEMDSEngine;
import com.daltevex.molap.dataframe.DataFrame;

import java.sql.SQLException;

public class MDSBuilder {
    /**
     * Source set by of(); build() uses it without a null check, so of() must be called before
     * build().
     */
    private DataFrame dataFrame;
    /**
     * Chosen by using(); build() switches on it, and a null value makes that switch throw
     * NullPointerException.
     */
    private Algorithm algorithm;

    /**
     * Each constant selects one case of the switch in build().
     */
    public enum Algorithm {
        Sammon, Spring, tSNE
    }

    /**
     * Defaults to 3000. Only the Sammon and Spring engines receive it; the tSNE case never reads
     * it.
     */
    private int length = 3000;
    /**
     * Replaced on every build(), so after a second build() the first engine's table is no longer
     * reachable here.
     */
    private MdsData model;

    /**
     * Only stores the reference; no data is read from the frame until build() runs.
     */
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
     * The map that the engine from the last build() writes; read it after the engine has run.
     */
    public MdsData getModel() {
        return model;
    }

    public MdsEngine build() {
        // One data model that both the point table and the matrix chain of the chosen case wrap,
        // so the engine's output rows line up with the input rows.
        TableModelDataModel model = new TableModelDataModel(new DataFrameTableModel(dataFrame));

        MdsEngine engine = null;
        switch (algorithm) {
            case Sammon:
                MutableMdsData mdsModel = new SammonPointTable(model);
                Matrix matrixModel = new DataTableModel(model);
                Matrix normMatrixModel = new DerivedTableModel(matrixModel, new ColumnNormalizer(matrixModel));
                // The same normalized matrix is passed as both operands, giving a square matrix of
                // Euclidean distances between every pair of rows.
                Matrix distanceModel = new TableDistanceMatrix(normMatrixModel, normMatrixModel, new EuclideanMetric());
                try {
                    // If caching runs out of memory, the trace is printed and distanceModel keeps
                    // the uncached matrix, so the engine is still built.
                    distanceModel = new DoubleMatrix(distanceModel);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                engine = new SammonOptimizer(mdsModel, distanceModel, length);
                // The engine writes into mdsModel, and storing it here is what lets getModel()
                // expose those positions.
                this.model = mdsModel;
                break;
            case Spring:
                PositionTable springModel = new PositionTable(model);
                Matrix springMatrixModel = new DataTableModel(model);
                Matrix springNormMatrixModel = new DerivedTableModel(springMatrixModel, new ColumnNormalizer(springMatrixModel));
                Matrix dist = new TableDistanceMatrix(springNormMatrixModel, springNormMatrixModel, new EuclideanMetric());
                // Spring rescales the raw distances through NormalizedDistanceMatrix with the
                // given parameters before caching, which Sammon does not do.
                distanceModel = new NormalizedDistanceMatrix(dist, 0.167, 100);
                try {
                    distanceModel = new DoubleMatrix(distanceModel);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                engine = new FastNeighbouringSamplingSpringMDSEngine(springModel, distanceModel, length);
                this.model = springModel;
                break;
            // tSNE builds no distance matrix; the engine receives the normalized feature matrix
            // itself and no length.
            case tSNE:
                SammonPointTable tsneModel = new SammonPointTable(model);
                Matrix tsneMatrixModel = new DataTableModel(model);
                Matrix tsneNormMatrixModel = new DerivedTableModel(tsneMatrixModel, new ColumnNormalizer(tsneMatrixModel));
                try {
                    tsneNormMatrixModel = new DoubleMatrix(tsneNormMatrixModel);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                engine = new TSNEMDSEngine(tsneModel, tsneNormMatrixModel);
                this.model = tsneModel;
                break;
        }

        // All three constants assign engine, so it is non-null whenever the switch completes; the
        // assert only checks this when assertions are enabled.
        assert engine != null;
        return engine;
    }
}
