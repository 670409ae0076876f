/*
 * Draws one data row onto a graphics context at the view's position.
 */
package com.daltevex.mds.painter;

import com.daltevex.mds.MdsData;
import com.daltevex.mds.MdsView;

import java.awt.Graphics2D;

public interface Painter {

    void paint(final Graphics2D g, final MdsData data, final MdsView view, final int row);
}
