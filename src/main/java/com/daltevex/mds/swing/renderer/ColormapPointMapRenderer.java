/*
 * Colours each point by the row's value in the matrix's first column. The value is mapped linearly
 * onto a colormap between that column's minimum and maximum, which are measured once in the
 * constructor. Rows with no value are drawn black.
 */
package com.daltevex.mds.swing.renderer;

import com.daltevex.color.BtyColormapModel;
import com.daltevex.color.ColormapModel;
import com.daltevex.data.matrix.Matrix;
import com.daltevex.data.matrix.vector.VectorHelper;
import com.daltevex.data.matrix.vector.VectorModel;
import com.daltevex.mds.MdsData;
import com.daltevex.mds.MdsView;
import com.daltevex.mds.painter.Painter;

import java.awt.Color;
import java.awt.Graphics2D;

public class ColormapPointMapRenderer implements Painter {

    private final ColormapModel colormapModel = new BtyColormapModel();
    private VectorModel vectorModel;
    private double min;
    private double max;

    public ColormapPointMapRenderer(Matrix matrixModel) {
        this.vectorModel = matrixModel.getColumnVectorModel(0);
        // Writes the column name to standard error.
        System.err.println(vectorModel.getName());
        min = VectorHelper.getMimimum(vectorModel);
        max = VectorHelper.getMaximum(vectorModel);
    }

    @Override
    public void paint(Graphics2D g2, MdsData MDSModel, MdsView mapView, int index) {
        int x = mapView.toScreenX(index) - 1;
        int y = mapView.toScreenY(index) - 1;

        if (vectorModel.isAvailable(index)) {
            double value = vectorModel.getDouble(index);

            // The minimum gives index 0 and the maximum gives the last colour; with 256 colours
            // over 0..10, value 5 gives 127.
            int i = (int) ((value - min) * (colormapModel.getColorCount() - 1) / (max - min));

            Color color = colormapModel.getColorModel(i).getColor();
            g2.setColor(color);
        } else {
            g2.setColor(Color.black);
        }
        // The oval is centred on the screen point, and the 2x2 square fills its middle.
        g2.fillOval(x - 1, y - 1, 5, 5);
        g2.fillRect(x, y, 2, 2);
    }
}
