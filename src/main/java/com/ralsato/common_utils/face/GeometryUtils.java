/*
 * Supplies static helpers for 2-D geometry on Android points: scaling, translating and rotating
 * points, distances and angles, pinch gestures read from two-pointer MotionEvents, the centre of
 * an OpenCV Rect, and the corner and edge-midpoint handles of a box that may be rotated. Many
 * methods change the point they are given and return that same object, while others allocate a new
 * one, so callers must check which before reusing an argument. Point-based helpers cast results to
 * int, truncating toward zero. The to-original helpers undo scale-then-translate, and
 * transformPoint chains that inverse with rotatePoint.
 */
package com.ralsato.common_utils.face;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import java.util.List;

import org.opencv.core.Rect;

public class GeometryUtils {


    /**
     * Integer division halves rectSize before it is added again, so each vertex sits about 1.5
     * sizes from center. With center (0,0) and size (10,20), the vertices are (-15,-30), (15,-30)
     * and (0,30).
     */
    public static PointF[] getTrianglePoints(PointF center, Point rectSize) {
        return new PointF[]{
                new PointF(center.x - rectSize.x / 2 - rectSize.x, center.y - rectSize.y / 2 - rectSize.y),
                new PointF(center.x + rectSize.x / 2 + rectSize.x, center.y - rectSize.y / 2 - rectSize.y),
                new PointF(center.x, center.y + rectSize.y / 2 + rectSize.y)
        };
    }


    /**
     * Returns a new anti-aliased outline paint with rounded joins and caps on each call.
     */
    public static Paint createStrokePaint(int strokeWidth, int color) {
        Paint rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setDither(true);
        rectPaint.setColor(color);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeJoin(Paint.Join.ROUND);
        rectPaint.setStrokeCap(Paint.Cap.ROUND);
        rectPaint.setStrokeWidth(strokeWidth);

        return rectPaint;
    }

    /**
     * Inverts scaleAndTranslatePointXY by subtracting the translation, then dividing by the scale,
     * and it overwrites and returns the given point. For example, x 25 with translation 5 and
     * scale 2 becomes 10.
     */
    public static Point toOriginalPoint(Point point, float scale_x, float scale_y, float translater_x, float translater_y) {
        point.x = (int) ((point.x - translater_x) / scale_x);
        point.y = (int) ((point.y - translater_y) / scale_y);
        return point;
    }

    public static PointF toOriginalPointInPlace(PointF p, float scale, float translater_x, float translater_y) {
        p.x = (p.x - translater_x) / scale;
        p.y = (p.y - translater_y) / scale;
        return p;
    }

    public static PointF scalePointToF(Point point, float scale) {
        return new PointF((point.x * 1.0f) * scale, (point.y * 1.0f) * scale);
    }

    /**
     * Coordinates are truncated to whole values even though they stay floats, so 2.5 scaled by 1.5
     * gives 3.0, not 3.75.
     */
    public static PointF scalePointInPlaceF(PointF p, float scale) {
        p.x = (int) ((p.x * 1.0f) * scale);
        p.y = (int) ((p.y * 1.0f) * scale);

        return p;
    }

    /**
     * This is the forward form of toOriginalPointInPlace: it scales first, then translates.
     */
    public static PointF transformPointInPlace(PointF p, float scale, float translater_x, float translater_y) {
        p.x = (p.x * scale) + translater_x;
        p.y = (p.y * scale) + translater_y;

        return p;
    }

    public static Point scalePointInPlace(Point point, float scale) {
        point.x = (int) ((point.x * 1.0f) * scale);
        point.y = (int) ((point.y * 1.0f) * scale);

        return point;
    }

    public static Point scalePointXY(Point point, float scale_x, float scale_y) {
        point.x = (int) ((point.x * 1.0f) * scale_x);
        point.y = (int) ((point.y * 1.0f) * scale_y);
        return point;
    }

    public static Point translatePoint(Point point, float translater_x, float translater_y) {
        point.x = (int) ((point.x * 1.0f) + translater_x);
        point.y = (int) ((point.y * 1.0f) + translater_y);
        return point;
    }

    public static Point scaleAndTranslatePoint(Point point, float scale, float translater_x, float translater_y) {
        point.x = (int) ((point.x * scale) + translater_x);
        point.y = (int) ((point.y * scale) + translater_y);
        return point;
    }

    public static Point scaleAndTranslatePointXY(Point point, float scale_x, float scale_y, float translater_x, float translater_y) {
        point.x = (int) ((point.x * scale_x) + translater_x);
        point.y = (int) ((point.y * scale_y) + translater_y);
        return point;
    }

    /**
     * Works on a copy, so p itself is left unchanged. It first undoes the scale and translation,
     * then rotates by -degree about the pivot, so the pivot is given in the untransformed
     * coordinate space.
     */
    public static PointF transformPoint(PointF p, float scale,float degree, float translater_x, float translater_y,float pivot_x,float pivot_y) {
        PointF dst=new PointF();
        dst.set(p);
        dst.set(toOriginalPointInPlace(dst,scale,translater_x,translater_y));
        dst.set(GeometryUtils.rotatePoint(new PointF(pivot_x,pivot_y),dst,-degree));
        return dst;
    }
    /**
     * params must hold at least six values, in the order scale, degree, translate x, translate y,
     * pivot x, pivot y.
     */
    public static PointF transformPointWithList(PointF p, List<Float> params) {
        return transformPoint(p,params.get(0),params.get(1),params.get(2),params.get(3),params.get(4),params.get(5));
    }

    /**
     * Half the width and half the height are added before the result is truncated, so x 10 with
     * width 5 gives 12.
     */
    public static Point getRectCenter(@Nullable Rect rect) {
        Point center=new Point();
        center.x= (int) (rect.x +rect.width*0.5);
        center.y=(int) (rect.y+rect.height*0.5);

        return center;
    }
    /**
     * Uses pointer indexes 0 and 1, so the event must carry at least two pointers; pinchDistance
     * has the same need.
     */
    public static PointF getPinchMidPoint(MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        return new PointF(x / 2, y / 2);
    }

    /**
     * The result is truncated toward zero, so a distance of 2.9 yields 2.
     */
    public static int pointDistance(Point p1, Point p2) {
        return (int) Math.abs(Math.sqrt((Math.pow((p1.x - p2.x), 2) + Math.pow((p1.y - p2.y), 2))));
    }
    public static double distance(PointF p1, PointF p2) {
        return Math.abs(Math.sqrt((Math.pow((p1.x - p2.x), 2) + Math.pow((p1.y - p2.y), 2))));
    }
    public static float pinchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    public static float distanceF(PointF pointA, PointF pointB) {
        final float dx = pointB.x - pointA.x;
        final float dy = pointB.y - pointA.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
    /**
     * Applies the standard rotation matrix to the offset from pivot, adds pivot back and returns a
     * new point. Rotating (1,0) by 90 about the origin gives about (0,1), so positive degrees turn
     * from +x toward +y.
     */
    public static PointF rotatePoint(PointF pivot, PointF currPoint, float degree) {
        PointF dst = new PointF();
        double angleDiff = degreesToRadians(degree);
        dst.x = (float) ((currPoint.x - pivot.x) * Math.cos(angleDiff) - (currPoint.y - pivot.y) * Math.sin(angleDiff) + pivot.x);
        dst.y = (float) ((currPoint.x - pivot.x) * Math.sin(angleDiff) + (currPoint.y - pivot.y) * Math.cos(angleDiff) + pivot.y);

        return dst;
    }
    /**
     * atan2 gives an angle from -180 to 180 degrees, which is then truncated to int. From (0,0) to
     * (0,1), it yields 90.
     */
    public static int getAngleDegrees(PointF p1, PointF p2) {
        return (int) Math.toDegrees(Math.atan2(p2.y - p1.y, p2.x - p1.x));
    }
    public static double degreesToRadians(double degrees) {
        return degrees * Math.PI / 180;
    }
    public static double radiansToDegrees(double radians) {
        return radians * 180 / Math.PI;
    }
    /**
     * When isComplex is false this returns p1 - p2, and when it is true it returns p1 + p2.
     */
    public static PointF addOrSubtractPoint(PointF p1, PointF p2, boolean isComplex) {
        if (!isComplex)
            return new PointF(p1.x - p2.x, p1.y - p2.y);
        else
            return new PointF(p1.x + p2.x, p1.y + p2.y);
    }
    public static PointF getMidPoint(PointF p1, PointF p2) {
        return new PointF((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
    }

    /**
     * The corners sit half of size from HandleCenter, and each is rotated about it. The returned
     * order is top-left, top-right, bottom-left, bottom-right, then mid-left, mid-top, mid-right,
     * mid-bottom. This differs from getHandlePoints, so index-based callers must follow each
     * method's own order.
     */
    public static PointF[] getRotatedHandlePoints(PointF HandleCenter, PointF size, float degree) {
        PointF topLeftHandle = new PointF(HandleCenter.x - size.x / 2, HandleCenter.y - size.y / 2);

        PointF topRightHandle = new PointF(HandleCenter.x + size.x / 2, HandleCenter.y - size.y / 2);

        PointF innerBottomLeftHandle = new PointF(HandleCenter.x - size.x / 2, HandleCenter.y + size.y / 2);

        PointF bottomRightHandle = new PointF(HandleCenter.x + size.x / 2, HandleCenter.y + size.y / 2);

        PointF midTopRightHandle = new PointF(HandleCenter.x, HandleCenter.y - size.y / 2);
        PointF midRightHandle = new PointF(HandleCenter.x + size.x / 2, HandleCenter.y);

        PointF midBottomRightHandle = new PointF(HandleCenter.x, HandleCenter.y + size.y / 2);
        PointF midLeftHandle = new PointF(HandleCenter.x - size.x / 2, HandleCenter.y);

        topLeftHandle = rotatePoint(HandleCenter, topLeftHandle, degree);

        topRightHandle = rotatePoint(HandleCenter, topRightHandle, degree);

        innerBottomLeftHandle = rotatePoint(HandleCenter, innerBottomLeftHandle, degree);
        bottomRightHandle = rotatePoint(HandleCenter, bottomRightHandle, degree);

        midTopRightHandle = rotatePoint(HandleCenter, midTopRightHandle, degree);
        midRightHandle = rotatePoint(HandleCenter, midRightHandle, degree);

        midBottomRightHandle = rotatePoint(HandleCenter, midBottomRightHandle, degree);
        midLeftHandle = rotatePoint(HandleCenter, midLeftHandle, degree);

        return new PointF[]{topLeftHandle, topRightHandle, innerBottomLeftHandle, bottomRightHandle, midLeftHandle, midTopRightHandle, midRightHandle, midBottomRightHandle};
    }

    /**
     * Returns unrotated handles, with size halved as a float so odd sizes keep their half pixel.
     * The order is top-left, top-right, bottom-right, bottom-left, then mid-left, mid-top,
     * mid-right, mid-bottom.
     */
    public static PointF[] getHandlePoints(PointF HandleCenter, Point size) {
        PointF topLeftHandle = new PointF(HandleCenter.x - size.x / 2.0f, HandleCenter.y - size.y / 2.0f);
        PointF topRightHandle = new PointF(HandleCenter.x + size.x / 2.0f, HandleCenter.y - size.y / 2.0f);
        PointF inner_bottom_LeftHandle = new PointF(HandleCenter.x - size.x / 2.0f, HandleCenter.y + size.y / 2.0f);
        PointF bottomRightHandle = new PointF(HandleCenter.x + size.x / 2.0f, HandleCenter.y + size.y / 2.0f);

        PointF mid_top_RightHandle = new PointF(HandleCenter.x, HandleCenter.y - size.y / 2.0f);
        PointF mid_right_Handle = new PointF(HandleCenter.x + size.x / 2.0f, HandleCenter.y);

        PointF mid_inner_bottom_RightHandle = new PointF(HandleCenter.x, HandleCenter.y + size.y / 2.0f);
        PointF mid_inner_bottom_LeftHandle = new PointF(HandleCenter.x - size.x / 2.0f, HandleCenter.y);

        return new PointF[]{topLeftHandle, topRightHandle, bottomRightHandle, inner_bottom_LeftHandle, mid_inner_bottom_LeftHandle, mid_top_RightHandle, mid_right_Handle, mid_inner_bottom_RightHandle};
    }
    /**
     * The law of cosines gives the unsigned angle at vertex, and the sign of the 2-D cross product
     * of the two vectors picks its direction, giving a result from -180 to 180. For vertex (0,0),
     * point1 (1,0) and point2 (0,1), cos is (1+1-2)/2 = 0, so the angle is 90, and the cross
     * product is 1, so the result is +90. point1 and point2 must differ from vertex, or the
     * division becomes 0/0.
     */
    public static float getSignedAngle(PointF vertex, PointF point1, PointF point2) {
        final double lenVector1 = distanceF(vertex, point1);

        final double lenVector12 = distanceF(point1, point2);
        final double lenVector2 = distanceF(vertex, point2);
        double cosAngle = (lenVector1 * lenVector1 + lenVector2 * lenVector2 - lenVector12 * lenVector12) / (2 * lenVector1 * lenVector2);
        // Rounding can push cosAngle just outside [-1, 1], and acos of that would be NaN.
        float angle = (float) radiansToDegrees(Math.acos(Math.max(-1, Math.min(cosAngle, 1))));

        final PointF v1 = new PointF(point1.x - vertex.x, point1.y - vertex.y);
        final PointF v2 = new PointF(point2.x - vertex.x, point2.y - vertex.y);

        final double cross = v1.x * v2.y - v1.y * v2.x;

        return (cross < 0) ? -angle : angle;
    }
}
