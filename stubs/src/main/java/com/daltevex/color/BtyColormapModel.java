// Stand-in for the maker's colour library, not part of this program: a 256-colour ramp from blue to yellow.
package com.daltevex.color;

import java.awt.Color;

public class BtyColormapModel extends ColormapModel {

    public BtyColormapModel() {
        super(ramp());
    }

    private static Color[] ramp() {
        Color[] colors = new Color[256];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = new Color(i, i, 255 - i);
        }
        return colors;
    }
}
