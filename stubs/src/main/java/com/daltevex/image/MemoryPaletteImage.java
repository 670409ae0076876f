// Stand-in for the maker's image library, not part of this program: a palette image kept in memory.
package com.daltevex.image;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.util.Arrays;

/**
 * 256 palette entries with red, green, blue and alpha from 0 to 255. The image is drawn straight
 * from the pixel buffer, so every change shows at the next draw.
 */
public class MemoryPaletteImage implements PaletteImage {
    private final int width;
    private final int height;
    private final byte[] pixels;
    private final BufferedImage image;

    public MemoryPaletteImage(Component component, int[] red, int[] green, int[] blue, int[] alpha,
                              int width, int height) {
        this.width = width;
        this.height = height;
        byte[] r = new byte[256];
        byte[] g = new byte[256];
        byte[] b = new byte[256];
        byte[] a = new byte[256];
        for (int i = 0; i < 256; i++) {
            r[i] = (byte) red[i];
            g[i] = (byte) green[i];
            b[i] = (byte) blue[i];
            a[i] = (byte) alpha[i];
        }
        pixels = new byte[width * height];
        image = new BufferedImage(new IndexColorModel(8, 256, r, g, b, a),
                Raster.createInterleavedRaster(new DataBufferByte(pixels, pixels.length), width, height, width, 1,
                        new int[] {0}, null), false, null);
    }

    public void fill(int index) {
        Arrays.fill(pixels, (byte) index);
    }

    public void fillRect(int x1, int y1, int x2, int y2, int index) {
        for (int y = Math.max(0, y1); y <= Math.min(height - 1, y2); y++) {
            for (int x = Math.max(0, x1); x <= Math.min(width - 1, x2); x++) {
                pixels[y * width + x] = (byte) index;
            }
        }
    }

    /**
     * The image reads the pixel buffer itself, so there is nothing to send.
     */
    public void update() {
    }

    public Image getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void dispose() {
        image.flush();
    }
}
