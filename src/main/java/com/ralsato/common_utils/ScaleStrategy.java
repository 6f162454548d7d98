/*
 * Three strategies turn a src size and a dst size, both Points, into a source rectangle, a
 * destination rectangle and a target size. SCALE_CROP maps a centered region of dst with src's
 * aspect ratio onto all of src. SCALE_FIT maps all of dst onto a centered region of src with dst's
 * aspect ratio. SCALE_NONE maps all of dst onto all of src with no aspect correction.
 */
package com.ralsato.common_utils;

import android.graphics.Point;
import android.graphics.Rect;

public interface ScaleStrategy {
    Rect calcSrcRect(Point src, Point dst);

    Rect calcDestRect(Point src, Point dst);

    Point calcTargetSize(Point src, Point dst);

    static class AspectUtils {
        // True when p2 has a larger width/height ratio than p1.
        public static boolean isWiderThan(Point p1, Point p2) {
            return (float) p2.x / (float) p2.y > (float) p1.x / (float) p1.y;
        }
    }

    /**
     * Interface fields are implicitly public static final, so these three instances are shared
     * constants.
     */
    ScaleStrategy SCALE_CROP = new ScaleStrategy() {
        public Rect calcSrcRect(Point src, Point dst) {
            Rect result;
            if (ScaleStrategy.AspectUtils.isWiderThan(src, dst)) {
                // Example: src 100x100 and dst 200x100 give width 100 and gap 50, so the rect is
                // (50,0,150,100). Integer division truncates, so an odd difference loses a pixel.
                int targetWidth = dst.y * src.x / src.y;
                int gap = (dst.x - targetWidth) / 2;
                result = new Rect(gap, 0, gap + targetWidth, dst.y);
            } else {
                int targetHeight = dst.x * src.y / src.x;
                int gap = (dst.y - targetHeight) / 2;
                result = new Rect(0, gap, dst.x, gap + targetHeight);
            }

            return result;
        }

        public Rect calcDestRect(Point src, Point dst) {
            return new Rect(0, 0, src.x, src.y);
        }

        public Point calcTargetSize(Point src, Point dst) {
            // Returns the same src instance, not a copy.
            return src;
        }
    };
    ScaleStrategy SCALE_FIT = new ScaleStrategy() {
        public Rect calcSrcRect(Point src, Point dst) {
            return new Rect(0, 0, dst.x, dst.y);
        }

        public Rect calcDestRect(Point src, Point dst) {
            Rect result;
            if (ScaleStrategy.AspectUtils.isWiderThan(src, dst)) {
                // Example: src 100x100 and dst 200x100 give height 50 and gap 25, so dst lands in
                // (0,25,100,75).
                int targetHeight = src.x * dst.y / dst.x;
                int gap = (src.y - targetHeight) / 2;
                result = new Rect(0, gap, src.x, gap + targetHeight);
            } else {
                int targetWidth = src.y * dst.x / dst.y;
                int gap = (src.x - targetWidth) / 2;
                result = new Rect(gap, 0, gap + targetWidth, src.y);
            }

            return result;
        }

        public Point calcTargetSize(Point src, Point dst) {
            // Keeps one side of src and derives the other from dst's ratio with rounding: src
            // 100x100 with dst 200x100 gives 100x50.
            return ScaleStrategy.AspectUtils.isWiderThan(src, dst) ? new Point(src.x, Math.round((float) (src.x * dst.y) * 1.0F / (float) dst.x)) : new Point(Math.round((float) (src.y * dst.x) * 1.0F / (float) dst.y), src.y);
        }
    };
    ScaleStrategy SCALE_NONE = new ScaleStrategy() {
        public Rect calcSrcRect(Point src, Point dst) {
            return new Rect(0, 0, dst.x, dst.y);
        }

        public Rect calcDestRect(Point src, Point dst) {
            return new Rect(0, 0, src.x, src.y);
        }

        public Point calcTargetSize(Point src, Point dst) {
            return src;
        }
    };
}
