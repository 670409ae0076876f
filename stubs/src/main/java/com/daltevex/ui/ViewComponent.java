// Stand-in for the maker's UI library, not part of this program: an AWT canvas for views that paint their whole area.
package com.daltevex.ui;

import java.awt.Canvas;
import java.awt.Graphics;

public class ViewComponent extends Canvas {

    /**
     * Paints without clearing first: a view covers its whole area, so clearing would only flicker.
     */
    @Override
    public void update(Graphics g) {
        paint(g);
    }
}
