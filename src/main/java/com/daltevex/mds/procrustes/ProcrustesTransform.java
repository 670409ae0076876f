package com.daltevex.mds.procrustes;

import Jama.Matrix;
import Jama.SingularValueDecomposition;

/**
 * Performs Orthogonal Procrustes transformations to align two sets of points.
 */
public class ProcrustesTransform {

    private boolean verbose;
    private Matrix rotation;
    private Matrix translation;
    private double scale;

    public ProcrustesTransform(Matrix A, Matrix B) {
        this(A, B, false);
    }

    /**
     * Initializes the ProcrustesTransform.
     *
     * @param A a m dimension <i><b>m</b>x2</i> configuration matrix A
     * @param B a n dimension <i><b>n</b>x2</i> configuration matrix B
     * @param verbose if debugging output should be generated
     */
    public ProcrustesTransform(Matrix A, Matrix B, boolean verbose) {
        // With column counts other than two or unequal row counts the constructor returns early,
        // leaving rotation and translation unset and scale at zero.
        if (A.getColumnDimension() != 2
                || B.getColumnDimension() != 2
                || A.getRowDimension() != B.getRowDimension()
                )
            return;
        if (verbose) {
            this.verbose = true;
        }
        else {
            this.verbose = false;
        }
        int dimensions = A.getRowDimension();
        // J = I - (1/n)·11ᵀ removes column means. For n = 2, the diagonal is 0.5 and the
        // off-diagonal is -0.5. Its size is n by n, so memory grows with the square of the row
        // count.
        Matrix centerMatrix = new Matrix(dimensions,dimensions, 1.0 / dimensions);
        Matrix centeringMatrix = Matrix.identity(dimensions,dimensions).minus(centerMatrix);
        Matrix C;
        if (this.verbose) {
            System.out.println();
            System.out.println("Centering matrix:");
            centeringMatrix.print(5,2);
        }

        // Perform the matrix multiplications to determine C
        C = A.transpose().times(centeringMatrix).times(B);

        if (this.verbose) {
            System.out.println();
            System.out.println("C matrix:");
            C.print(5,2);
        }

        SingularValueDecomposition svd = C.svd();
        Matrix P = svd.getU();
        Matrix Th = svd.getS();
        Matrix Q = svd.getV();

        if (this.verbose) {
            System.out.println();
            System.out.println("P matrix:");
            P.print(5,2);
        }
        if (this.verbose) {
            System.out.println();
            System.out.println("Th matrix:");
            Th.print(5,2);
        }
        if (this.verbose) {
            System.out.println();
            System.out.println("Q matrix:");
            Q.print(5,2);
        }

        // From the SVD C = P·S·Qᵀ, R = Q·Pᵀ is the orthogonal matrix that best rotates B onto A
        // when applied as B·R.
        rotation = Q.times(P.transpose());
        if (this.verbose) {
            System.out.println();
            System.out.println("Rotation matrix:");
            rotation.print(5,2);
        }

        // The scale is tr(Aᵀ·J·B·R) / tr(Bᵀ·J·B). A B with every row equal makes the denominator
        // zero.
        scale = A.transpose()
            .times(centeringMatrix)
            .times(B)
            .times(rotation)
            .trace() /
            B.transpose()
            .times(centeringMatrix)
            .times(B)
            .trace();
        if (this.verbose) {
            System.out.println();
            System.out.println("Scaling factor: " + scale);
        }

        Matrix t = new Matrix(dimensions,1,1.0);
        // The translation is the column mean of A - s·B·R, a 2x1 vector added to every transformed
        // row.
        translation = A.minus(B.times(rotation).times(scale))
            .transpose()
            .times(t)
            .times(1.0/dimensions);


        if (this.verbose) {
            System.out.println();
            System.out.println("Translation vector:");
            translation.print(5,2);
        }
    }

    /**
     * Takes a <i><b>i</b>x2</i> matrix.  If dimensions greater that two are passed, we return
     * null, as we'll only work with 2D data sets.
     *
     * @param A a <i><b>i</b>x2</i> matrix that will be transformed with the current rotation,
     *          scaling, and translation matrices.
     *
     * @return a <i><b>i</b>x2</i> matrix with the rotation, scaling, and translation
     */
    public Matrix transform(Matrix A) {
        if (A.getColumnDimension() > 2)
            return null;

        // Each row becomes s·(row·R) + t. The translation is added in place through the backing
        // array that Jama returns from getArray.
        Matrix retval = A.times(rotation).times(scale);
        double values[][] = retval.getArray();

        for (int x= 0; x < retval.getRowDimension(); x++) {
            for (int y=0; y < retval.getColumnDimension(); y++) {
                values[x][y] = values[x][y] + translation.get(y,0);
            }
        }

        return retval;
    }
}
