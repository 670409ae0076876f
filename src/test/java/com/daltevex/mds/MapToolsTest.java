package com.daltevex.mds;

import static org.junit.Assert.*;

import com.daltevex.data.TableIO;
import com.daltevex.data.table.ArrayTable;
import com.daltevex.mds.distance.EuclideanMetric;
import com.daltevex.mds.distance.TableDistanceMatrix;
import com.daltevex.mds.layout.ForceDirectedLayout;
import com.daltevex.mds.layout.PositionTable;
import com.daltevex.mds.sammon.NumericSammonatic;
import com.daltevex.mds.sammon.Sammonatic;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class MapToolsTest {

    public interface Tool {
        void run(String in, String out) throws Exception;
    }

    /** Runs a tool on two groups of rows (text column, one missing cell) and checks its X/Y map. */
    public static void check(Tool tool) throws Exception {
        File dir = Files.createTempDirectory("maps").toFile();
        StringBuilder text = new StringBuilder("name\ta\tb\tc\n");
        for (int i = 0; i < 12; i++) {
            int g = i / 6 * 20;
            text.append("p" + i).append('\t').append(g + i % 3).append('\t')
                .append(i == 4 ? "" : String.valueOf(g + i % 2 * 1.5)).append('\t').append(g + i % 4 * 0.5).append('\n');
        }
        File in = new File(dir, "in.txt");
        File out = new File(dir, "out.txt");
        Files.write(in.toPath(), text.toString().getBytes("UTF-8"));
        tool.run(in.getPath(), out.getPath());
        ArrayTable map = TableIO.read(out.getPath());
        assertEquals(2, map.getColumnCount());
        assertEquals("X", map.getColumnName(0));
        assertEquals("Y", map.getColumnName(1));
        assertEquals(12, map.size());
        double[] x = new double[12], y = new double[12];
        for (int i = 0; i < 12; i++) {
            x[i] = map.getValue(i, 0);
            y[i] = map.getValue(i, 1);
        }
        MDSBuilderTest.assertGroups(x, y);
    }

    /** LevensteinOMatic maps raw rows (text, missing cell) and writes X/Y with the groups apart. */
    @Test
    public void levensteinOMatic() throws Exception {
        check((in, out) -> new LevensteinOMatic(in, out, 50));
    }

    /** MapOMatic lays out normalized, rescaled distances and writes X/Y with the groups apart. */
    @Test
    public void mapOMatic() throws Exception {
        check((in, out) -> new MapOMatic(in, out, 100));
        // Each spring pulls both of its nodes equally, so the nodes' momentum stays zero.
        ArrayTable line = new ArrayTable(4, 1);
        for (int i = 0; i < 4; i++) {
            line.setValue(i, 0, i * i);
        }
        PositionTable nodes = new PositionTable(line);
        new ForceDirectedLayout(nodes, new TableDistanceMatrix(line, line, new EuclideanMetric()), 5).run();
        double momentumX = 0, momentumY = 0;
        for (int i = 0; i < 4; i++) {
            momentumX += nodes.getVelocityX(i);
            momentumY += nodes.getVelocityY(i);
        }
        assertEquals(0, momentumX, 1e-9);
        assertEquals(0, momentumY, 1e-9);
    }

    /** NumericOMatic maps the numeric columns and writes X/Y with the groups apart. */
    @Test
    public void numericOMatic() throws Exception {
        check((in, out) -> new NumericOMatic(in, out, 50));
    }

    /** Sammonatic maps raw rows behind a progress bar and writes X/Y with the groups apart. */
    @Test
    public void sammonatic() throws Exception {
        check((in, out) -> new Sammonatic(in, out, 50));
    }

    /** NumericSammonatic maps normalized numeric rows and writes X/Y with the groups apart. */
    @Test
    public void numericSammonatic() throws Exception {
        check((in, out) -> new NumericSammonatic(in, out, 50));
    }
}
