package geometry;

import android.graphics.PointF;

public final class Cuts {
    private Cuts() {
    }

    /**
     * Writes the crossing of the two lines into out; parallel lines leave out as it is.
     */
    public static void intersect(PointF out, SlantLine a, SlantLine b) {
        float x1 = a.start.x, y1 = a.start.y, x2 = a.end.x, y2 = a.end.y;
        float x3 = b.start.x, y3 = b.start.y, x4 = b.end.x, y4 = b.end.y;
        float d = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        if (d == 0f) {
            return;
        }
        float t = ((x1 - x3) * (y3 - y4) - (y1 - y3) * (x3 - x4)) / d;
        out.x = x1 + t * (x2 - x1);
        out.y = y1 + t * (y2 - y1);
    }
}
