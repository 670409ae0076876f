/*
 * Rebuilds the view's images at the new size on every resize, which also makes the next paint
 * redraw the points.
 */
package com.daltevex.mds;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class BufferedViewResizeListener extends ComponentAdapter {
    final BufferedView view;

    BufferedViewResizeListener(BufferedView view) {
        this.view = view;
    }

    @Override
    public void componentResized(ComponentEvent event) {
        view.resetImages();
    }
}
