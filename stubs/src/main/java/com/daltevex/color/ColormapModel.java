// Stand-in for the maker's colour library, not part of this program: an ordered list of colours.
package com.daltevex.color;

import java.awt.Color;

public class ColormapModel {
    private final Color[] colors;

    public ColormapModel(Color[] colors) {
        this.colors = colors;
    }

    public int getColorCount() {
        return colors.length;
    }

    public Entry getColorModel(int index) {
        return new Entry(colors[index]);
    }

    /** One colour of the map. */
    public static final class Entry {
        private final Color color;

        Entry(Color color) {
            this.color = color;
        }

        public Color getColor() {
            return color;
        }
    }
}
