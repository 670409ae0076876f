/*
 * Tests distance metrics and what is built on them: Euclidean and root mean square distances
 * between rows with missing cells, a map written and read back, and the chain of column z-scores,
 * distances and rescaling. The shared XY table holds rows (1,2), (4,6), (missing,5) and an
 * all-missing row, so one fixture covers a fully shared pair, a partly shared pair and a pair with
 * nothing shared.
 */
package com.daltevex.mds.distance;

import static org.junit.Assert.*;

import com.daltevex.data.TableIO;
import com.daltevex.data.matrix.row.MatrixRow;
import com.daltevex.data.metric.Measurable;
import com.daltevex.data.table.ArrayTable;
import com.daltevex.data.table.DataTableModel;
import com.daltevex.data.table.DerivedTableModel;
import com.daltevex.data.table.NormalizedDistanceMatrix;
import com.daltevex.data.table.transform.ColumnNormalizer;
import com.daltevex.mds.MdsPoints;
import java.nio.file.Files;
import org.junit.Test;

public class DistanceRulesTest {

    private static final ArrayTable XY = table(2, 1.0, 2.0, 4.0, 6.0, null, 5.0, null, null);

    private static ArrayTable table(int columns, Object... cells) {
        // Cells fill the table row by row, cell i going to row i/columns and column i%columns, so
        // there are cells.length/columns rows.
        ArrayTable t = new ArrayTable(cells.length / columns, columns);
        for (int i = 0; i < cells.length; i++) {
            t.setCell(i / columns, i % columns, cells[i]);
        }
        return t;
    }

    private static SparseVector sparse(double a, double b, String key, double c) {
        SparseVector v = new SparseVector();
        v.put("a", a);
        v.put("b", b);
        v.put(key, c);
        return v;
    }

    /** EuclideanMetric on data rows: number, text, Measurable, SparseVector and key cells; missing skipped; NaN when nothing shared. */
    @Test
    public void euclideanOnDataRows() {
        // m is a Measurable that returns 2 for any argument; row 3 is all missing, so no distance
        // to it has a value.
        Measurable m = o -> 2;
        ArrayTable t = table(4, 1.0, "x", m, sparse(1, 4, "c", 9), 4.0, "y", m, sparse(3, 2, "d", 5),
                null, "x", null, "a", null, null, null, null);
        DataDistanceMatrix d = new DataDistanceMatrix(t, t, new EuclideanMetric());
        assertEquals(Math.sqrt(9 + 1 + 4 + 16), d.getValue(0, 1), 1e-12);
        assertEquals(1, d.distance(0, 2), 1e-12);
        assertEquals(1, d.distance(2, 0), 1e-12);
        assertEquals(Math.sqrt(1 + 9), d.distance(1, 2), 1e-12);
        assertTrue(Double.isNaN(d.distance(0, 3)));
        assertTrue(d.hasValue(0, 2));
        assertFalse(d.hasValue(0, 3));
        assertFalse(d.hasValue(3, 1));
    }

    /** EuclideanMetric on matrix rows: (1,2)-(4,6) is 5, a missing position is skipped, an empty row has no value. */
    @Test
    public void euclideanOnMatrixRows() {
        TableDistanceMatrix d = new TableDistanceMatrix(XY, XY, new EuclideanMetric());
        assertEquals(5, d.getValue(0, 1), 1e-12);
        // Rows 0 and 2 share only column 1, so the distance is |2-5| = 3.
        assertEquals(3, d.distance(0, 2), 1e-12);
        assertTrue(Double.isNaN(d.distance(1, 3)));
        assertFalse(d.hasValue(1, 3));
        assertTrue(d.hasValue(2, 1));
    }

    /** RootMeanSquareMetric: weighted root mean square over shared positions, NaN, tiny EPSILON, no DataArray input. */
    @Test
    public void rootMeanSquareWithWeights() {
        RootMeanSquareMetric rms = new RootMeanSquareMetric(new MatrixRow(table(2, 2.0, 1.0), 0));
        TableDistanceMatrix d = new TableDistanceMatrix(XY, XY, rms);
        // The weights 2 and 1 scale each difference before squaring: (2*3)² = 36 and (1*4)² = 16,
        // averaged over 2 positions.
        assertEquals(Math.sqrt((36 + 16) / 2.0), d.distance(0, 1), 1e-12);
        // Only column 1 is shared, with weight 1, so sqrt(3²/1) = 3.
        assertEquals(3, d.distance(0, 2), 1e-12);
        assertTrue(Double.isNaN(d.distance(0, 3)));
        assertTrue(d.distance(1, 1) > 0 && d.distance(1, 1) < 1e-15);
        assertThrows(UnsupportedOperationException.class, () -> new DataDistanceMatrix(XY, XY, rms).distance(0, 1));
    }

    /** A written map with missing points reads back into MdsPoints with its values, and a half-missing point stays invalid. */
    @Test
    public void mapRoundTripKeepsMissingPoints() throws Exception {
        MdsPoints p = new MdsPoints(3);
        p.setX(0, 1.5);
        p.setY(0, -2);
        p.setX(1, 7);
        // Point 1 gets only an X, so after the round trip it is invalid and even its X reads as
        // NaN; 3e6 checks that a large value survives writing.
        p.setX(2, 0.25);
        p.setY(2, 3e6);
        String path = Files.createTempDirectory("map").resolve("map.txt").toString();
        TableIO.write(p, path);
        MdsPoints q = new MdsPoints(TableIO.read(path));
        assertEquals(3, q.size());
        assertEquals(1.5, q.getX(0), 0);
        assertEquals(-2, q.getY(0), 0);
        assertEquals(3e6, q.getY(2), 0);
        assertTrue(q.isValid(2));
        assertFalse(q.isValid(1));
        assertTrue(Double.isNaN(q.getX(1)));
    }

    /** MapOMatic's chain: z-scored columns, Euclidean distances, then the smallest maps to 0.167 and the largest to 100. */
    @Test
    public void normalizedAndRescaledDistances() {
        ArrayTable data = table(3, "p", 0.0, 0.0, "q", 1.0, null, "r", 2.0, 3.0, "s", null, null);
        DataTableModel table = new DataTableModel(data);
        DerivedTableModel z = new DerivedTableModel(table, new ColumnNormalizer(table));
        TableDistanceMatrix d = new TableDistanceMatrix(z, z, new EuclideanMetric());
        // Column a (0,1,2) has mean 1 and population deviation sqrt(2/3), so neighbouring z-scores
        // differ by sqrt(1.5); rows 0 and 1 share only column a.
        assertEquals(Math.sqrt(1.5), d.distance(0, 1), 1e-12);
        // Column b (0,3) becomes z-scores -1 and 1, so rows 0 and 2 give 6 from column a plus 4
        // from column b.
        assertEquals(Math.sqrt(6 + 4), d.distance(0, 2), 1e-12);
        assertFalse(d.hasValue(3, 0));
        NormalizedDistanceMatrix n = new NormalizedDistanceMatrix(d, 0.167, 100.0);
        assertEquals(0.167, n.getValue(1, 1), 1e-12);
        assertEquals(100, n.getValue(2, 0), 1e-12);
        // The zero self-distance maps to 0.167 and the largest, sqrt(10), to 100; rows 1 and 2
        // share only column a at sqrt(1.5), which lies sqrt(0.15) of the way along.
        assertEquals(0.167 + Math.sqrt(0.15) * (100 - 0.167), n.getValue(1, 2), 1e-12);
        assertTrue(Double.isNaN(n.getValue(0, 3)));
    }
}
