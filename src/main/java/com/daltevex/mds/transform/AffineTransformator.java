/*
 * Produces new, transformed copies of two-dimensional MDS maps: Procrustes alignment of one map
 * onto another, rotation about a point or about the centroid, mirroring in x, and orientation by
 * trend values. alignMaps fits a ProcrustesTransformation on rows valid in both maps and applies
 * it to all of those rows. Both orientMap variants rank rows by a vertical and a horizontal trend.
 * They rotate the map about its centroid so the low-to-high vertical trend points along +y, then
 * mirror x when the horizontal trend runs right to left. Rows are matched by index across every
 * map and data source.
 */
package com.daltevex.mds.transform;

import com.daltevex.data.matrix.vector.VectorModel;
import com.daltevex.mds.MdsData;
import com.daltevex.mds.MdsPoints;
import Jama.Matrix;

import java.util.Collections;
import java.util.Vector;

/**
 * Static helpers that return new MdsPoints maps and never modify the maps passed in. A row
 * that is unavailable in the input gets NaN for x and y in the output.
 */
public class AffineTransformator {

  /**
   * Uses translating, rotating, scaling and flipping of a 2nd map in order to optimally align it
   * with a reference map.
   */
  public static MdsPoints alignMaps(MdsData referenceMap, MdsData alignMap) {
    // A count of -1 is below 1, so the overload falls back to fitting on every row valid in both
    // maps.
    return alignMaps(referenceMap, alignMap, -1);
  }

  /**
   * Aligns alignMap to referenceMap by fitting a Procrustes transformation on a sample of the rows
   * valid in both maps, then applying it to all of those rows. An n_sample_points value below 1 or
   * above the number of valid rows means all valid rows are used. Rows are indexed up to
   * referenceMap's row count, so alignMap needs at least as many rows.
   */
  public static MdsPoints alignMaps(MdsData referenceMap, MdsData alignMap,
      int n_sample_points) {
    // Find valid points
    int n_points = referenceMap.getRowCount();
    // Starts from the full row count and subtracts each row that is invalid in either map, leaving
    // the number of rows usable for fitting and for output.
    for (int row = 0; row < referenceMap.getRowCount(); row++) {
      if (!referenceMap.isValid(row) || !alignMap.isValid(row)) {
        n_points--;
      }
    }
    if (n_sample_points < 1 || n_sample_points > n_points) {
      n_sample_points = n_points;
    }
    int[] sample_index = new int[n_sample_points];
    int i;
    // Using all valid rows needs no randomness; they are taken in ascending row order.
    if (n_sample_points == n_points) {
      int si = 0;
      for (i = 0; i < referenceMap.getRowCount(); i++) {
        if (referenceMap.isValid(i) && alignMap.isValid(i)) {
          sample_index[si] = i;
          si++;
        }
      }
    } else {
      // Pick n_sample_points of valid points randomly
      boolean[] temp_index = new boolean[referenceMap.getRowCount()];
      for (i = 0; i < referenceMap.getRowCount(); i++) {
        temp_index[i] = false;
      }
      int count = 0;
      // Draws random rows, rejecting repeats and rows invalid in either map. The loop ends because
      // this branch only runs when n_sample_points is smaller than the number of valid rows.
      // Example: with 10 valid rows and 3 requested, it stops after the third distinct valid row
      // is drawn.
      while (count < n_sample_points) {
        i = (int) (Math.random() * referenceMap.getRowCount());
        if (!temp_index[i] && referenceMap.isValid(i) && alignMap.isValid(i)) {
          temp_index[i] = true;
          count++;
        }
      }
      count = 0;
      // Reading the flags back in row order makes sample_index ascending, whatever order the rows
      // were drawn in.
      for (i = 0; i < referenceMap.getRowCount(); i++) {
        if (temp_index[i] == true) {
          sample_index[count] = i;
          count++;
        }
      }
    }

    // Copy it to a matrix
    Matrix reference = new Matrix(n_sample_points, 2);
    Matrix fitee = new Matrix(n_sample_points, 2);
    for (i = 0; i < n_sample_points; i++) {
      reference.set(i, 0, referenceMap.getX(sample_index[i]));
      reference.set(i, 1, referenceMap.getY(sample_index[i]));
      fitee.set(i, 0, alignMap.getX(sample_index[i]));
      fitee.set(i, 1, alignMap.getY(sample_index[i]));
    }

    // The fit uses only the sampled rows, with the i-th rows of both matrices referring to the
    // same object.
    ProcrustesTransformation pt = new ProcrustesTransformation(reference, fitee);
    // Every row valid in both maps is transformed, not just the sample. The rows are packed
    // densely in row order, so si maps back to the original row index in the loop below.
    Matrix positions = new Matrix(n_points, 2);
    int si = 0;
    for (i = 0; i < referenceMap.getRowCount(); i++) {
      if (referenceMap.isValid(i) && alignMap.isValid(i)) {
        positions.set(si, 0, alignMap.getX(i));
        positions.set(si, 1, alignMap.getY(i));
        si++;
      }
    }
    Matrix trans_positions = pt.applyTransformation(positions);
    MdsPoints alignedMap = new MdsPoints(referenceMap.getRowCount());
    si = 0;
    // Walks the rows in the same order and with the same validity test as the packing loop, so the
    // si-th transformed row lands on its original index.
    for (i = 0; i < referenceMap.getRowCount(); i++) {
      if (referenceMap.isValid(i) && alignMap.isValid(i)) {
        alignedMap.setX(i, trans_positions.get(si, 0));
        alignedMap.setY(i, trans_positions.get(si, 1));
        si++;
      } else { // Invalid point
        alignedMap.setX(i, Double.NaN);
        alignedMap.setY(i, Double.NaN);
      }
    }

    return alignedMap;
  }

  /**
   * Rotate a MDS map around the point (origin_x, origin_y) by the given angle in degrees.
   */
  public static MdsPoints rotate(MdsData map, double origin_x,
      double origin_y, double angle) {
    MdsPoints rotatedMap = new MdsPoints(map.getRowCount());
    // Converts degrees to radians; for example, 90 gives pi/2, with sin 1 and cos 0.
    double phi_rad = angle / 360.0 * 2.0 * Math.PI;
    double sin_phi = Math.sin(phi_rad);
    double cos_phi = Math.cos(phi_rad);
    for (int i = 0; i < map.getRowCount(); i++) {
      if (map.isValid(i)) {
        // Standard counter-clockwise rotation of the offset from the origin point, which is then
        // shifted back. Example: with origin (0,0) and angle 90, the point (1,0) becomes (0,1).
        double x = (map.getX(i) - origin_x) * cos_phi
            - (map.getY(i) - origin_y) * sin_phi + origin_x;
        double y = (map.getX(i) - origin_x) * sin_phi
            + (map.getY(i) - origin_y) * cos_phi + origin_y;
        rotatedMap.setX(i, x);
        rotatedMap.setY(i, y);
      } else { // Invalid point
        rotatedMap.setX(i, Double.NaN);
        rotatedMap.setY(i, Double.NaN);
      }
    }

    return rotatedMap;
  }

  /**
   * Rotate a MDS map around its center of mass by the given angle in degrees.
   */
  public static MdsPoints rotateAroundCenterOfMass(MdsData map,
      double angle) {

    // Takes the centroid of the valid points only, so invalid rows cannot pull it. If no row is
    // valid, 0.0/0 makes the origin NaN, but rotate then writes NaN for every row anyway.
    double origin_x = 0.0, origin_y = 0.0;
    int count = 0;
    for (int i = 0; i < map.getRowCount(); i++) {
      if (map.isValid(i)) {
        origin_x += map.getX(i);
        origin_y += map.getY(i);
        count++;
      }
    }
    origin_x /= count;
    origin_y /= count;

    return rotate(map, origin_x, origin_y, angle);
  }

  /**
   * Flip a MDS map vertically around the y-axis.
   */
  public static MdsPoints flipVertical(MdsData map) {
    // Negates x for every row without checking validity, so it mirrors about the line x = 0 rather
    // than about the map's centre; NaN coordinates stay NaN.
    MdsPoints flippedMap = new MdsPoints(map.getRowCount());
    for (int i = 0; i < map.getRowCount(); i++) {
      flippedMap.setX(i, -map.getX(i));
      flippedMap.setY(i, map.getY(i));
    }

    return flippedMap;
  }

  /**
   * Orients map using trend values read from data. Each row's vertical and horizontal trend is the
   * mean of its available values in the named columns, with data row i matched to map row i. The
   * map is rotated about its centroid so the vertical trend increases upward, then mirrored in x
   * if the horizontal trend decreases left to right. Returns null when either column list is empty
   * or when too few rows carry a trend to form two samples.
   */
  public static MdsPoints orientMap(com.daltevex.data.matrix.Matrix data, MdsData map,
      String[] vertical_trend_columns, String[] horizontal_trend_columns, double sample_size_percentage) {
    if (vertical_trend_columns.length == 0 || horizontal_trend_columns.length == 0) {
      return null;
    }
    // The sample fraction is limited to (0, 0.5]: each end of the sorted list uses that fraction
    // of all rows, and a nonpositive value becomes 0.05.
    if (sample_size_percentage > 0.50) {
      sample_size_percentage = 0.50;
    }
    if (sample_size_percentage <= 0.0) {
      sample_size_percentage = 0.05;
    }

    // These count rows where none of the trend columns is available, or whose map point is not.
    // Such rows get NaN for that trend.
    int n_invalid_vertical_points = 0, n_invalid_horizontal_points = 0;
    // Compute for all map objects a characteristics measure whose value can be used
    // to order them
    // linearly in vector space.
    java.util.Vector trend_objects = new java.util.Vector();
    int i, j;
    for (i = 0; i < data.getRowCount(); i++) {
      double vertical_average = 0.0;
      int vertical_count = 0;
      for (j = 0; j < vertical_trend_columns.length; j++) {
        int column_index = data.getColumnIndex(vertical_trend_columns[j]);
        if (data.isAvailable(i, column_index)) {
          vertical_average += data.getDouble(i, column_index);
          vertical_count++;
        }
      }
      // A row without any available vertical value, or without a valid map point, gets NaN and is
      // counted, so it can be skipped after sorting.
      if (vertical_count > 0 && map.isValid(i)) {
        vertical_average /= vertical_count;
      } else {
        vertical_average = Double.NaN;
        n_invalid_vertical_points++;
      }
      double horizontal_average = 0.0;
      int horizontal_count = 0;
      for (j = 0; j < horizontal_trend_columns.length; j++) {
        int column_index = data.getColumnIndex(horizontal_trend_columns[j]);
        if (data.isAvailable(i, column_index)) {
          horizontal_average += data.getDouble(i, column_index);
          horizontal_count++;
        }
      }
      if (horizontal_count > 0 && map.isValid(i)) {
        horizontal_average /= horizontal_count;
      } else {
        horizontal_average = Double.NaN;
        n_invalid_horizontal_points++;
      }
      TrendObject current_object = new TrendObject(i, vertical_average,
          horizontal_average);
      trend_objects.addElement(current_object);
    }
    // After sorting, the low sample skips the first n_invalid_vertical_points entries, which this
    // code takes to be the NaN trends placed ahead of the lowest values.
    Collections.sort(trend_objects, new VerticalTrendComparator());
    // Compute trend direction
    int number_of_points = (int) (trend_objects.size() * sample_size_percentage);
    // The cap keeps the low and high samples from overlapping within the valid entries. Example:
    // 100 rows with 10 invalid and fraction 0.5 give 50, which is capped to 45, so the low sample
    // is entries 10 to 54 and the high sample is entries 55 to 99.
    if (number_of_points > (trend_objects.size() - n_invalid_vertical_points) / 2) {
      number_of_points = (trend_objects.size() - n_invalid_vertical_points) / 2;
    }
    if (number_of_points <= 0) {
      return null;
    }

    // start_point and end_point become the centroids of the map points with the lowest and the
    // highest vertical trend.
    double[] start_point = new double[2];
    double[] end_point = new double[2];
    for (i = n_invalid_vertical_points;
         i < number_of_points + n_invalid_vertical_points; i++) {
      start_point[0] += map.getX(((TrendObject) trend_objects.elementAt(i)).getIndex());
      start_point[1] += map.getY(((TrendObject) trend_objects.elementAt(i)).getIndex());
    }
    start_point[0] /= number_of_points;
    start_point[1] /= number_of_points;
    for (i = trend_objects.size() - number_of_points; i < trend_objects.size(); i++) {
      end_point[0] += map.getX(((TrendObject) trend_objects.elementAt(i)).getIndex());
      end_point[1] += map.getY(((TrendObject) trend_objects.elementAt(i)).getIndex());
    }
    end_point[0] /= number_of_points;
    end_point[1] /= number_of_points;
    double[] vertical_trend_vector = new double[2];
    vertical_trend_vector[0] = end_point[0] - start_point[0];
    vertical_trend_vector[1] = end_point[1] - start_point[1];
    double length = Math.sqrt(vertical_trend_vector[0] * vertical_trend_vector[0]
        + vertical_trend_vector[1] * vertical_trend_vector[1]);
    // Normalising makes the x component the cosine of the trend direction, which the acos below
    // needs.
    vertical_trend_vector[0] /= length;
    vertical_trend_vector[1] /= length;

    // Apply first rotation
    double angle = Math.acos(vertical_trend_vector[0]);
    // acos only covers 0 to 180 degrees, so a downward-pointing vector is mapped into 180 to 360.
    // Example: (0, -1) gives acos 90 degrees, which becomes 270.
    if (vertical_trend_vector[1] < 0.0) {
      angle = 2.0 * Math.PI - angle;
    }
    angle = angle / (2.0 * Math.PI) * 360.0;
    // Rotating by 90 minus the trend angle turns the trend to point along +y. Example: a trend at
    // 0 degrees is rotated by +90, and one at 270 degrees by -180.
    MdsPoints rotated_map = rotateAroundCenterOfMass(map, -(angle - 90.0));

    // Repeat for horizontal direction
    java.util.Collections.sort(
        trend_objects, new HorizontalTrendComparator());
    number_of_points = (int) (trend_objects.size() * sample_size_percentage);
    if (number_of_points > (trend_objects.size() - n_invalid_horizontal_points) / 2) {
      number_of_points = (trend_objects.size() - n_invalid_horizontal_points) / 2;
    }
    if (number_of_points <= 0) {
      return null;
    }

    // The horizontal samples are measured in the rotated map, since the flip decision must reflect
    // the orientation after the first rotation.
    start_point = new double[2];
    end_point = new double[2];
    for (i = n_invalid_horizontal_points;
         i < number_of_points + n_invalid_horizontal_points; i++) {
      start_point[0] += rotated_map.getX(((TrendObject) trend_objects.elementAt(i)).getIndex());
      start_point[1] += rotated_map.getY(((TrendObject) trend_objects.elementAt(i)).getIndex());
    }
    start_point[0] /= number_of_points;
    start_point[1] /= number_of_points;
    for (i = trend_objects.size() - number_of_points; i < trend_objects.size(); i++) {
      end_point[0] += rotated_map.getX(((TrendObject) trend_objects.elementAt(i)).getIndex());
      end_point[1] += rotated_map.getY(((TrendObject) trend_objects.elementAt(i)).getIndex());
    }
    end_point[0] /= number_of_points;
    end_point[1] /= number_of_points;

    // Apply flipping
    if (start_point[0] > end_point[0]) {
      // The horizontal trend runs right to left, so x is mirrored; negating x leaves y unchanged,
      // so the vertical trend still points up.
      return flipVertical(rotated_map);
    }
    return rotated_map;
  }

  /**
   * Gives the same orientation as the column based overload, but reads each row's trends directly
   * from the two vector models, iterating over verticalVectorModel's row count. A row unavailable
   * in a model is counted as invalid for that trend.
   */
  public static MdsPoints orientMap(MdsData map, VectorModel verticalVectorModel, VectorModel
      horizontalVectorModel, double sample_size_percentage) {
    if (sample_size_percentage > 0.50) {
      sample_size_percentage = 0.50;
    }
    if (sample_size_percentage <= 0.0) {
      sample_size_percentage = 0.05;
    }

    int n_invalid_vertical_points = 0, n_invalid_horizontal_points = 0;
    // Collect for all map objects the vector model values that are used
    // to order them
    // linearly in vector space.
    java.util.Vector trend_objects = new java.util.Vector();
    int i;
    // A row unavailable in the map gets NaN for both trends, as in the column based variant.
    for (i = 0; i < verticalVectorModel.getRowCount(); i++) {
      if (!verticalVectorModel.isAvailable(i) || !map.isValid(i)) {
        n_invalid_vertical_points++;
      }
      if (!horizontalVectorModel.isAvailable(i) || !map.isValid(i)) {
        n_invalid_horizontal_points++;
      }
      TrendObject current_object = new TrendObject(i,
          map.isValid(i) ? verticalVectorModel.getDouble(i) : Double.NaN,
          map.isValid(i) ? horizontalVectorModel.getDouble(i) : Double.NaN);
      trend_objects.addElement(current_object);
    }
    Collections.sort(trend_objects, new VerticalTrendComparator());
    // Compute trend direction
    int number_of_points = (int) (trend_objects.size() * sample_size_percentage);
    if (number_of_points > (trend_objects.size() - n_invalid_vertical_points) / 2) {
      number_of_points = (trend_objects.size() - n_invalid_vertical_points) / 2;
    }
    if (number_of_points <= 0) {
      return null;
    }

    double[] start_point = new double[2];
    double[] end_point = new double[2];
    for (i = n_invalid_vertical_points;
         i < number_of_points + n_invalid_vertical_points; i++) {
      int index = ((TrendObject) trend_objects.elementAt(i)).getIndex();
      // Rows unavailable in the map have no trend, so they are never in a sample.
      if (map.isValid(index)) {
        start_point[0] += map.getX(index);
        start_point[1] += map.getY(index);
      }
    }
    start_point[0] /= number_of_points;
    start_point[1] /= number_of_points;
    for (i = trend_objects.size() - number_of_points; i < trend_objects.size(); i++) {
      int index = ((TrendObject) trend_objects.elementAt(i)).getIndex();
      if (map.isValid(index)) {
        end_point[0] += map.getX(index);
        end_point[1] += map.getY(index);
      }
    }
    end_point[0] /= number_of_points;
    end_point[1] /= number_of_points;
    double[] vertical_trend_vector = new double[2];
    vertical_trend_vector[0] = end_point[0] - start_point[0];
    vertical_trend_vector[1] = end_point[1] - start_point[1];
    double length = Math.sqrt(vertical_trend_vector[0] * vertical_trend_vector[0]
        + vertical_trend_vector[1] * vertical_trend_vector[1]);
    vertical_trend_vector[0] /= length;
    vertical_trend_vector[1] /= length;

    // Apply first rotation
    double angle = Math.acos(vertical_trend_vector[0]);
    if (vertical_trend_vector[1] < 0.0) {
      angle = 2.0 * Math.PI - angle;
    }
    angle = angle / (2.0 * Math.PI) * 360.0;
    // Uses the same rotation rule as the column based overload, so the vertical trend ends up
    // pointing along +y.
    MdsPoints rotated_map = rotateAroundCenterOfMass(map, -(angle - 90.0));

    // Repeat for horizontal direction
    java.util.Collections.sort(
        trend_objects, new HorizontalTrendComparator());
    number_of_points = (int) (trend_objects.size() * sample_size_percentage);
    if (number_of_points > (trend_objects.size() - n_invalid_horizontal_points) / 2) {
      number_of_points = (trend_objects.size() - n_invalid_horizontal_points) / 2;
    }
    if (number_of_points <= 0) {
      return null;
    }

    // As before, the horizontal samples use the rotated coordinates, while validity is still read
    // from the original map.
    start_point = new double[2];
    end_point = new double[2];
    for (i = n_invalid_horizontal_points;
         i < number_of_points + n_invalid_horizontal_points; i++) {
      int index = ((TrendObject) trend_objects.elementAt(i)).getIndex();
      if (map.isValid(index)) {
        start_point[0] += rotated_map.getX(index);
        start_point[1] += rotated_map.getY(index);
      }
    }
    start_point[0] /= number_of_points;
    start_point[1] /= number_of_points;
    for (i = trend_objects.size() - number_of_points; i < trend_objects.size(); i++) {
      int index = ((TrendObject) trend_objects.elementAt(i)).getIndex();
      if (map.isValid(index)) {
        end_point[0] += rotated_map.getX(index);
        end_point[1] += rotated_map.getY(index);
      }
    }
    end_point[0] /= number_of_points;
    end_point[1] /= number_of_points;

    // Apply flipping
    if (start_point[0] > end_point[0]) {
      return flipVertical(rotated_map);
    }
    return rotated_map;
  }
}
