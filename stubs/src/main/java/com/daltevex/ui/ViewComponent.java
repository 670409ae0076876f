// Stand-in for the maker's UI library, not part of this program: a plain AWT canvas for views.
package com.daltevex.ui;

import java.awt.Canvas;

public class ViewComponent extends Canvas {
}
