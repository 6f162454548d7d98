/*
 * Dashes the pen stroke by rebuilding a DashPathEffect whenever the width or the dash length
 * changes.
 */
package app.brush;

import android.graphics.DashPathEffect;

public class DashedBrush extends PenBrush {
    public int dashLength = 20;

    /**
     * BrushBase's constructor calls setWidth while dashLength is still 0, so the effect is rebuilt
     * here with the initialised length.
     */
    public DashedBrush() {
        setDashLength(dashLength);
    }

    public DashedBrush(int width, int color) {
        super(width, color);
        setDashLength(dashLength);
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        // Each dash is width long and each gap is width + dashLength. Round caps add width/2 at
        // both ends of a dash, so the visible gap equals dashLength: width 30 and dash 20 give 30
        // on, 50 off, and 20 seen.
        paint.setPathEffect(new DashPathEffect(new float[]{width, width + dashLength}, 1));
    }

    @Override
    public DashedBrush clone() throws CloneNotSupportedException {
        DashedBrush clone = new DashedBrush(width, color);
        clone.setStyle(style);
        clone.setDashLength(dashLength);
        return clone;
    }

    public void setDashLength(int dashLength) {
        this.dashLength = dashLength;
        paint.setPathEffect(new DashPathEffect(new float[]{width, width + dashLength}, 1));
    }
}
