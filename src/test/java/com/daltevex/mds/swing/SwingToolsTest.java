package com.daltevex.mds.swing;

import static org.junit.Assert.*;

import com.daltevex.data.Table;
import com.daltevex.data.TableIO;
import com.daltevex.mds.MDSBuilderTest;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BiConsumer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SwingToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private void check(BiConsumer<String, String> tool) throws Exception {
        StringBuilder text = new StringBuilder("name\ta\tb\tc\n");
        for (int i = 0; i < 12; i++) {
            double g = i < 6 ? 0 : 10;
            text.append("r" + i + "\t" + (g + i * .1) + "\t" + (i == 2 ? "" : g * 3 + i % 3 * .2) + "\t" + (5 - g + i % 4 * .1) + "\n");
        }
        File in = tmp.newFile(), out = new File(tmp.getRoot(), "out.txt");
        Files.writeString(in.toPath(), text);
        tool.accept(in.getPath(), out.getPath());
        Table map = TableIO.read(out.getPath());
        assertEquals(2, map.getColumnCount());
        assertEquals("X", map.getObject(0));
        assertEquals("Y", map.getObject(1));
        assertEquals(12, map.getRowCount());
        double[] x = new double[12], y = new double[12];
        for (int i = 0; i < 12; i++) {
            x[i] = (Double) map.getCell(i, 0);
            y[i] = (Double) map.getCell(i, 1);
        }
        MDSBuilderTest.assertGroups(x, y);
    }

    /** LevensteinOMatic writes a Sammon map of the raw rows that keeps the groups apart. */
    @Test
    public void levenstein() throws Exception {
        check((i, o) -> new LevensteinOMatic(i, o, 60));
    }

    /** MapOMatic writes a spring map of the normalized rows that keeps the groups apart. */
    @Test
    public void map() throws Exception {
        check((i, o) -> new MapOMatic(i, o, 60));
    }

    /** NumericOMatic writes a Sammon map of the numeric columns that keeps the groups apart. */
    @Test
    public void numeric() throws Exception {
        check((i, o) -> new NumericOMatic(i, o, 60));
    }

    /** Sammonatic writes a Sammon map of the raw rows that keeps the groups apart. */
    @Test
    public void sammonatic() throws Exception {
        check((i, o) -> new Sammonatic(i, o, 60));
    }

    /** NumericSammonatic writes a Sammon map of the normalized rows that keeps the groups apart. */
    @Test
    public void numericSammonatic() throws Exception {
        check((i, o) -> new NumericSammonatic(i, o, 60));
    }
}
