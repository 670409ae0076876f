package com.daltevex.mds.swing;

import com.daltevex.mds.MapToolsTest;
import org.junit.Test;

public class SwingToolsTest {
    /** LevensteinOMatic writes a Sammon map of the raw rows that keeps the groups apart. */
    @Test
    public void levenstein() throws Exception {
        MapToolsTest.check((i, o) -> new LevensteinOMatic(i, o, 60));
    }

    /** MapOMatic writes a spring map of the normalized rows that keeps the groups apart. */
    @Test
    public void map() throws Exception {
        MapToolsTest.check((i, o) -> new MapOMatic(i, o, 60));
    }

    /** NumericOMatic writes a Sammon map of the numeric columns that keeps the groups apart. */
    @Test
    public void numeric() throws Exception {
        MapToolsTest.check((i, o) -> new NumericOMatic(i, o, 60));
    }

    /** Sammonatic writes a Sammon map of the raw rows that keeps the groups apart. */
    @Test
    public void sammonatic() throws Exception {
        MapToolsTest.check((i, o) -> new Sammonatic(i, o, 60));
    }

    /** NumericSammonatic writes a Sammon map of the normalized rows that keeps the groups apart. */
    @Test
    public void numericSammonatic() throws Exception {
        MapToolsTest.check((i, o) -> new NumericSammonatic(i, o, 60));
    }
}
