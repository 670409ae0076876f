// Stand-in for the maker's UI library, not part of this program: a plain AWT panel.
package com.daltevex.ui;

import java.awt.Panel;

public class ApplicationPanel extends Panel {
}
