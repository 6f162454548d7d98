package geometry;

import android.graphics.PointF;

/**
 * A straight line through two points, used as a slant layout's dividing line.
 */
public class SlantLine {
    public final PointF start;
    public final PointF end;

    public SlantLine(PointF start, PointF end) {
        this.start = start;
        this.end = end;
    }
}
