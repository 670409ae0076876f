// Stand-in for the maker's image library, not part of this program: an image drawn with palette indexes.
package com.daltevex.image;

import java.awt.Image;

public interface PaletteImage {
    /** Sets every pixel to the palette index. */
    void fill(int index);

    /** Sets the pixels from (x1, y1) to (x2, y2), both corners included, clipped to the image. */
    void fillRect(int x1, int y1, int x2, int y2, int index);

    /** Sends the changed pixels to the image. */
    void update();

    Image getImage();

    int getWidth();

    int getHeight();

    void dispose();
}
