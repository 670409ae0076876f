/*
 * Tests the self-organising map code: the Somatic and BatchSomatic runs, which read a table and
 * write a lattice file and a mapping file, and the rules for winner search, neighbourhood updates,
 * rate and radius schedules and lattice geometry. The lattice helper builds a lattice over one
 * column holding 0 and 9, with its bounding box and Euclidean distance, for tests that set or read
 * unit values directly.
 */
package com.daltevex.mds.som;

import static org.junit.Assert.*;

import com.daltevex.data.TableIO;
import com.daltevex.data.matrix.util.BoundingBox;
import com.daltevex.data.table.ArrayTable;
import java.awt.Frame;
import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import org.junit.Test;

public class SomTest {
    private static SomLattice lattice(int w, int h) {
        ArrayTable data = new ArrayTable(2, 1);
        data.setValue(0, 0, 0);
        data.setValue(1, 0, 9);
        return new SomLattice(data, w, h, new BoundingBox(data), new EuclideanDistance());
    }

    /** Somatic trains the lattice away from its start and maps separate groups to separate units. */
    @Test
    public void somaticWritesLatticeAndMapping() throws Exception {
        Path dir = Files.createTempDirectory("som");
        String in = dir + "/in.txt", som = dir + "/som.txt", map = dir + "/map.txt";
        // Two groups of four rows, near (0.5,0.5) and near (10.5,19.5), far enough apart to need
        // different units.
        double[][] rows = {{0, 1}, {0.5, 0}, {1, 1}, {0, 0.5}, {10, 20}, {10.5, 19}, {11, 20}, {10, 19.5}};
        StringBuilder s = new StringBuilder("a\tb\n");
        for (double[] r : rows) {
            s.append(r[0]).append('\t').append(r[1]).append('\n');
        }
        Files.write(Path.of(in), s.toString().getBytes());
        new Somatic(in, som, map, 300, 0.5f, 4f, 300, 0.1f, 1f);
        ArrayTable l = TableIO.read(som), m = TableIO.read(map);
        assertEquals(64, l.getRowCount());
        assertEquals(2, l.getColumnCount());
        assertEquals("a", l.getObject(0));
        assertEquals("b", l.getObject(1));
        boolean moved = false;
        for (int k = 0; k < 64; k++) {
            // The test takes (7 - k/8) * 20/8 as unit k's untrained column 1, from 17.5 on the
            // first lattice row down to 0 on the last; at least one unit must differ from it.
            moved |= Math.abs(l.getValue(k, 1) - (7 - k / 8) * 20.0 / 8) > 1e-6;
        }
        assertTrue(moved);
        assertEquals(rows.length, m.getRowCount());
        assertEquals("x", m.getObject(0));
        assertEquals("y", m.getObject(1));
        assertEquals("qerror", m.getObject(2));
        int[] unit = new int[rows.length];
        for (int i = 0; i < rows.length; i++) {
            // Map columns x and y are the winning unit's lattice column and row, so the unit index
            // is y*8+x, and qerror must equal the row's Euclidean distance to that unit's weights.
            int x = (int) m.getValue(i, 0), y = (int) m.getValue(i, 1);
            assertTrue(x >= 0 && x < 8 && y >= 0 && y < 8);
            unit[i] = y * 8 + x;
            double d = Math.hypot(rows[i][0] - l.getValue(unit[i], 0), rows[i][1] - l.getValue(unit[i], 1));
            assertEquals(d, m.getValue(i, 2), 1e-6);
        }
        for (int i = 0; i < 4; i++) {
            for (int j = 4; j < 8; j++) {
                assertNotEquals(unit[i], unit[j]);
            }
        }
        // A lattice file that cannot be written fails the run, and its window still closes.
        assertThrows(UncheckedIOException.class, () -> new Somatic(in, dir + "/missing/som.txt", map, 10, 0.5f, 4f, 10, 0.1f, 1f));
        for (Frame frame : Frame.getFrames()) {
            assertFalse(frame.getTitle().startsWith("Somatic") && frame.isDisplayable());
        }
    }

    /** BatchSomatic writes the -som and -sommap files beside the UK input under the working folder. */
    @Test
    public void batchSomaticWritesBesideInput() throws Exception {
        File uk = new File("UK"), d = new File("UK/20010630/USD");
        // The UK folder must not exist beforehand, because the finally block deletes the whole
        // tree.
        assertFalse(uk.exists());
        try {
            d.mkdirs();
            Files.copy(Path.of(System.getProperty("basedir", ".."), "examples/UK/20010630/USD/UK-20010630-USD-som_input.txt"),
                    d.toPath().resolve("UK-20010630-USD-som_input.txt"));
            new BatchSomatic(20, 0.5f, 4f, 20, 0.1f, 1f);
            assertEquals(64, TableIO.read(d + "/UK-20010630-USD-som.txt").getRowCount());
            assertEquals(36, TableIO.read(d + "/UK-20010630-USD-sommap.txt").getRowCount());
        } finally {
            // Reverse order deletes files and inner folders before the folders that hold them.
            Files.walk(uk.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
    }

    /** Winner choice, neighbourhood updates, schedules and lattice geometry follow their rules. */
    @Test
    public void somRules() {
        ArrayTable t = new ArrayTable(2, 4);
        t.setValue(0, 1, 2);
        t.setValue(0, 2, 1);
        t.setValue(0, 3, 1);
        WinnerFinder f = new WinnerFinder();
        // Column 0 of row 0 is unset; the expected 2 is the first of the two smallest values 1,
        // and row 1, with no values, gives -1.
        assertEquals(2, f.findBestUnit(t, 0));
        assertEquals(-1, f.findBestUnit(t, 1));

        ArrayTable in = new ArrayTable(1, 1);
        in.setValue(0, 0, 8);
        SomLattice h = lattice(3, 3), g = lattice(3, 3);
        for (int k = 0; k < 9; k++) {
            h.setValue(k, 0, 0);
            g.setValue(k, 0, 0);
        }
        new HardNeighborhoodUpdater().update(in, 0, h, 4, 1, 0.5);
        // The values fit unit 4 as winner, radius 1 and rate 0.5: units within distance 1 move
        // halfway from 0 toward 8, and the diagonal ones at sqrt(2) stay 0.
        double[] hard = {0, 4, 0, 4, 4, 4, 0, 4, 0};
        new GaussianNeighborhoodUpdater().update(in, 0, g, 0, 2, 0.5);
        // The values fit winner 0 and width 2: a unit at distance d gets 4*exp(-d²/8), such as
        // exp(-1/8) at d 1 and exp(-0.5) at d 2, while units beyond 2, such as unit 5 at sqrt(5),
        // stay 0.
        double[] gauss = {4, 4 * Math.exp(-1 / 8.0), 4 * Math.exp(-0.5), 4 * Math.exp(-1 / 8.0),
            4 * Math.exp(-0.25), 0, 4 * Math.exp(-0.5), 0, 0};
        for (int k = 0; k < 9; k++) {
            assertEquals(hard[k], h.getValue(k, 0), 1e-9);
            assertEquals(gauss[k], g.getValue(k, 0), 1e-9);
        }

        assertEquals(0.1, new LinearRateSchedule().computeRate(50, 100, 0.2), 1e-12);
        assertEquals(0.2, new LinearRateSchedule().computeRate(0, 100, 0.2), 1e-12);
        // A radius of 4.5 halfway fits a line from 8 down to 1.
        assertEquals(4.5, new LinearRadiusSchedule().computeRadius(50, 100, 8), 1e-12);
        assertEquals(8, new LinearRadiusSchedule().computeRadius(0, 100, 8), 1e-12);

        SomLattice l = lattice(8, 2);
        assertEquals(4.5, l.getValue(7, 0), 1e-12);
        assertEquals(0, l.getValue(8, 0), 1e-12);
        // On an 8-wide lattice unit 9 sits at column 1, row 1, and unit 11 at column 3, row 1,
        // since 11 = 1*8+3.
        assertEquals(Math.sqrt(2), l.getDistance(0, 9), 1e-12);
        assertEquals(7, l.getDistance(0, 7), 1e-12);
        assertEquals(3, l.getColumn(11));
        assertEquals(1, l.getRow(11));
    }
}
