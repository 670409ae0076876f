/*
 * Fits a similarity transformation (rotation or reflection, uniform scale, translation) that maps
 * the rows of a two-column fitee onto the matching rows of a reference in the least-squares sense,
 * then applies it to other point sets. The constructor computes all three parts once, and
 * applyTransformation uses them as map × R × s + tᵀ on row vectors.
 */
package com.daltevex.mds.transform;

import Jama.Matrix;
import Jama.SingularValueDecomposition;

public class ProcrustesTransformation {

 private Matrix _translation_vector;
 private double _scaling_factor;
 private Matrix _rotation_matrix;

 private boolean _debug = false;

 public ProcrustesTransformation(Matrix reference, Matrix fitee) {
   this(reference, fitee, false);
 }

 public ProcrustesTransformation(Matrix reference, Matrix fitee, boolean debug) {
   // On a shape mismatch the constructor returns early, leaving the rotation and translation null
   // and the scale 0.
   if ((reference.getColumnDimension() != 2)
           || (fitee.getColumnDimension() != 2)
           || (reference.getRowDimension() != fitee.getRowDimension())) {
     return;
   }
   _debug = debug;
   int n_points = reference.getRowDimension();

   // J = I - (1/n)·11ᵀ subtracts column means, so the fit ignores where either point set is
   // placed.
   Matrix J = new Matrix(n_points, n_points,
           1.0 / n_points);
   J = Matrix.identity(n_points, n_points).minus(J);
   if (_debug) {
     System.out.println();
     System.out.println("Centering matrix:");
   }

   // C = Xᵀ J Y is the 2×2 cross-product of the centred reference and the centred fitee.
   Matrix C = reference.transpose().times(J).times(fitee);
   if (_debug) {
     System.out.println();
     System.out.println("C matrix:");
   }

   SingularValueDecomposition svd = new SingularValueDecomposition(C);
   Matrix P = svd.getU();
   Matrix Q = svd.getV();
   if (_debug) {
     System.out.println();
     System.out.println("P matrix:");
   }
   if (_debug) {
     System.out.println();
     System.out.println("Th matrix:");
   }
   if (_debug) {
     System.out.println();
     System.out.println("Q matrix:");
   }

   // With C = P Θ Qᵀ, R = Q Pᵀ maximises trace(Xᵀ J Y R). No determinant correction is applied, so
   // R may be a reflection, which gives the flipping alignMaps relies on.
   _rotation_matrix = Q.times(P.transpose());
   if (_debug) {
     System.out.println();
     System.out.println("Rotation matrix:");
   }


   // The scale is trace(Xᵀ J Y R) / trace(Yᵀ J Y), the least-squares factor for the centred,
   // rotated fitee.
   double a = reference.transpose().times(J).times(fitee).times(_rotation_matrix).trace();
   double b = fitee.transpose().times(J).times(fitee).trace();
   _scaling_factor = a / b;
   if (_debug) {
     System.out.println();
     System.out.println("Scaling factor: " + _scaling_factor);
   }
   Matrix one = new Matrix(n_points, 1, 1.0);
   // The translation is the 2×1 mean of the reference minus the scaled, rotated fitee.
   _translation_vector = reference.minus(fitee.times(_rotation_matrix).times(_scaling_factor))
           .transpose().times(one).times(1.0 / n_points);
   if (_debug) {
     System.out.println();
     System.out.println("Translation vector:");
   }
 }

 public Matrix getRotationMatrix() {
   return _rotation_matrix;
 }

 public double getScalingFactor() {
   return _scaling_factor;
 }

 public Matrix getTranslationVector() {
   return _translation_vector;
 }

 public Matrix applyTransformation(Matrix map) {
   if (map.getColumnDimension() > 2) {
     return null;
   }
   // Points are row vectors, so R multiplies from the right, matching how C and the translation
   // were built.
   Matrix result = map.times(_rotation_matrix).times(_scaling_factor);
   double[][] a = result.getArray();
   for (int i = 0; i < result.getRowDimension(); i++) {
     for (int j = 0; j < result.getColumnDimension(); j++) {
       a[i][j] += _translation_vector.get(j, 0);
     }
   }
   return result;
 }
}
