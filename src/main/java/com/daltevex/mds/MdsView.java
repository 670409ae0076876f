/*
 * Base for components that draw MdsData, declaring a redraw request and the mapping from a point's
 * row to pixel coordinates.
 */
package com.daltevex.mds;

import com.daltevex.ui.ViewComponent;

public abstract class MdsView extends ViewComponent {
    public abstract void refresh();

    public abstract int toScreenX(int row);

    public abstract int toScreenY(int row);
}
