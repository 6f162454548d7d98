/*
 * Plane geometry helpers: the foot of a perpendicular dropped from a point onto a line given by a
 * point and slope or by two points, the slope between two points, and a matrix that centers and
 * uniformly fits content in a container.
 */
package com.ralsato.common_utils;

import android.graphics.Matrix;
import android.graphics.PointF;

public class GeometryUtils {

    /**
     * Intersects the line through node1 of slope slope1 with the line through node2 of slope
     * -1/slope1 and writes the crossing point into outPointA. A zero slope is horizontal, so the
     * foot is (node2.x, node1.y).
     */
    public static void perpendicularFootWithSlope(PointF node1, double slope1, PointF node2, PointF outPointA) {
        if (slope1 == 0) {
            outPointA.x = node2.x;
            outPointA.y = node1.y;
        } else {
            float newX = (float) (((node1.x * slope1 + node2.x / slope1) + node2.y - node1.y) / (slope1 + 1.0 / slope1));
            outPointA.x = newX;
            outPointA.y = (float) (-1.0 / slope1 * (newX - node2.x) + node2.y);
        }
    }

    /**
     * A vertical line through node1 and node2 makes computeSlope throw; the foot from node3 is
     * then (node1.x, node3.y).
     */
    public static void perpendicularFootFromPoints(PointF node1, PointF node2, PointF node3, PointF outPointA) {
        double slopeV;
        try {
            slopeV = computeSlope(node1.x, node1.y, node2.x, node2.y);
        } catch (Exception e) {
            outPointA.x = node1.x;
            outPointA.y = node3.y;
            return;
        }
        perpendicularFootWithSlope(node1, slopeV, node3, outPointA);
    }

    public static double computeSlope(double x1, double y1, double x2, double y2) throws Exception {
        if (x1 == x2) {
            throw new Exception("Slope is not existence,and div by zero!");
        }

        return (y2 - y1) / (x2 - x1);
    }

    /**
     * Centers the content in the container, then scales about the container center by the smaller
     * ratio so it fits. Example: 100x100 in 200x100 moves by (50,0) and scales by 1.
     */
    public static void fitMatrixCentered(Matrix matrix, int containerWidth, int containerHeight, int deltaWidth, int deltaHeight) {
        float scaleFactor = Math.min((float) containerWidth / (float) deltaWidth, containerHeight / (float) deltaHeight);
        matrix.reset();
        matrix.postTranslate((containerWidth - deltaWidth) / 2.0f, (containerHeight - deltaHeight) / 2.0f);
        matrix.postScale(scaleFactor, scaleFactor, containerWidth / (float) 2, containerHeight / (float) 2);
    }
}
