// Stand-in for the maker's UI library, not part of this program: a plain AWT top-level window.
package com.daltevex.ui;

import java.awt.Frame;

public class ApplicationFrame extends Frame {
}
