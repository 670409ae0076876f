// Stand-in for the maker's UI library, not part of this program: a plain lightweight AWT container.
package com.daltevex.ui;

import java.awt.Container;

public class LightweightContainer extends Container {
}
