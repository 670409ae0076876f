package com.daltevex.mds.procrustes;

import Jama.Matrix;

import com.daltevex.mds.MdsData;
import com.daltevex.mds.MdsPoints;

/**
 * Procrustes utility functions.
 */
public class Procrustes {

    /**
     * Aligns the specified <code>moving</code> MDS data to the <code>fixed</code> one.
     *
     * @param fixed  the fixed or reference MDS data
     * @param moving the moving MDS data that is will align to the fixed one
     * @return the aligned data
     */
    public static MdsData align(MdsData fixed, MdsData moving) {
        // A negative subset size means every row that is valid in both data sets is used to fit
        // the transform.
        return alignSubset(fixed, moving, -1);
    }

    /**
     * Aligns a <code>subsetSize</code>-sized subset of the <code>moving</code> MDS data to the <code>fixed</code> one.
     *
     * @param fixed        the fixed or reference MDS data
     * @param moving       the moving MDS data that is will align to the fixed one
     * @param subsetSize   the number of rows used to align both data spaces
     * @return the aligned data
     */
    public static MdsData alignSubset(MdsData fixed, MdsData moving, int subsetSize) {
        // Count the rows that are valid in both data sets
        int rowCount;
        {
            // Only rows valid in both data sets can be paired, so a row invalid in either one is
            // excluded from the fit and from the output.
            int validRowCount = fixed.size();
            for (int i=0; i<fixed.size(); i++) {
                if (!fixed.isValid(i) || !moving.isValid(i)) {
                    validRowCount--;
                }
            }
            rowCount = validRowCount;
        }

        // Sizes below one or above the number of usable rows fall back to all usable rows. For
        // example, 50 requested with 30 usable rows gives 30.
        if (subsetSize < 1 || subsetSize > rowCount) {
            subsetSize = rowCount;
        }

        int[] rows = new int[subsetSize];
        // When every usable row is taken, the rows are listed in ascending index order without any
        // random draw.
        if (subsetSize == rowCount) {
            int row = 0;
            for (int i=0; i<fixed.size(); i++) {
                if (fixed.isValid(i) && moving.isValid(i)) {
                    rows[row] = i;
                    row++;
                }
            }
        }
        else {
            // Select subset
            boolean selected[] = new boolean[fixed.size()];
            for (int i = 0; i < fixed.size(); i++) {
                selected[i] = false;
            }

            int row = 0;
            // Rejection sampling: indices are drawn at random until enough distinct usable rows
            // are marked. The result differs from call to call.
            while (row < subsetSize) {
                int i = (int) (Math.random() * fixed.size());
                if (!selected[i] && fixed.isValid(i) && moving.isValid(i)) {
                    selected[i] = true;
                    row++;
                }
            }

            // The marked flags are read back in index order, so the subset rows stay ascending
            // whatever order they were drawn in.
            row = 0;
            for (int i = 0; i < fixed.size(); i++) {
                if (selected[i]) {
                    rows[row] = i;
                    row++;
                }
            }
        }

        // Populate matrices
        Matrix fixedM = new Matrix(subsetSize, 2);
        Matrix movingM = new Matrix(subsetSize, 2);
        for (int row = 0; row < subsetSize; row++) {
            fixedM.set(row, 0, fixed.getX(rows[row]));
            fixedM.set(row, 1, fixed.getY(rows[row]));
            movingM.set(row, 0, moving.getX(rows[row]));
            movingM.set(row, 1, moving.getY(rows[row]));
        }

        // The fixed points act as the target A and the moving points as B, so the transform maps
        // moving coordinates onto fixed ones.
        ProcrustesTransform procTrans = new ProcrustesTransform(fixedM, movingM);

        // Populate the matrix of all valid moving points
        Matrix alignM1 = new Matrix(rowCount, 2);
        {
            // The transform is fitted on the subset only but applied to every usable moving row.
            // The rows are packed with the same validity test and order used when unpacking below.
            int row = 0;
            for (int i = 0; i < fixed.size(); i++) {
                if (fixed.isValid(i) && moving.isValid(i)) {
                    alignM1.set(row, 0, moving.getX(i));
                    alignM1.set(row, 1, moving.getY(i));
                    row++;
                }
            }
        }

        movingM = procTrans.transform(alignM1);

        MdsPoints alignedData = new MdsPoints(fixed.size());
        {
            // This row counter must advance exactly as the one used to pack alignM1 did, so each
            // transformed row returns to its original index.
            int row = 0;
            for (int i=0; i<fixed.size(); i++) {
                if (fixed.isValid(i) && moving.isValid(i)) {
                    alignedData.setX(i, movingM.get(row, 0));
                    alignedData.setY(i, movingM.get(row, 1));
                    row++;
                }
                else {
                    // Rows unusable in either input come out as NaN, so the result always has the
                    // same size as the fixed data.
                    alignedData.setX(i, Double.NaN);
                    alignedData.setY(i, Double.NaN);
                }
            }
        }

        return alignedData;
    }

    /**
     * Rotates an MDS space about the specified point.
     *
     * @param points the point space to rotate
     * @param pivotX the pivot x, usually the centroid x
     * @param pivotY the pivot y, usually the centroid y
     * @param angle  an angle in degrees
     * @return a rotated data space
     */
    public static MdsData rotate(MdsData points, double pivotX, double pivotY, double angle) {
        MdsPoints rotatedPoints = new MdsPoints(points.size());

        // Degrees to radians. For example, 90 gives 90/360*2*PI = PI/2.
        double rad = angle/360*2*Math.PI;
        double sint = Math.sin(rad);
        double cost = Math.cos(rad);

        for (int i=0; i<points.size(); i++) {
            if (points.isValid(i)) {
                // Standard 2D rotation of the offset from the pivot, with the pivot added back
                // afterwards.
                double x2 = (points.getX(i) - pivotX) * cost - (points.getY(i) - pivotY) * sint + pivotX;
                double y2 = (points.getX(i) - pivotX) * sint + (points.getY(i) - pivotY) * cost + pivotY;
                rotatedPoints.setX(i, x2);
                rotatedPoints.setY(i, y2);
            }
            else {
                // Invalid points stay invalid as NaN instead of being rotated.
                rotatedPoints.setX(i, Double.NaN);
                rotatedPoints.setY(i, Double.NaN);
            }
        }
        return rotatedPoints;
    }

    /**
     * Rotates an MDS space about the centroid of its valid points.
     *
     * @param points the point space to rotate
     * @param angle an angle in degrees
     * @return a rotated data space
     */
    public static MdsData rotateAboutCentroid(MdsData points, double angle) {
        double xcom = 0;
        double ycom = 0;
        int validCount = 0;
        for (int i=0; i<points.size(); i++) {
            if (points.isValid(i)) {
                xcom += points.getX(i);
                ycom += points.getY(i);
                validCount++;
            }
        }
        // The centroid averages valid points only. With no valid point this is 0/0, so the pivot
        // becomes NaN.
        xcom /= validCount;
        ycom /= validCount;

        return rotate(points, xcom, ycom, angle);
    }


}
