/*
 * Draws an oval inside the drag rectangle: RectBrush.updatePath puts the sorted corners into rect,
 * then the path is cleared and refilled with the oval alone.
 */
package graphics.brush;

import android.graphics.Path;

import app.brush.BrushBase;

public class OvalBrush extends RectBrush{

    public float downX;
    public float downY;

    public OvalBrush(int strokeWidth, int color, BrushBase pen) {
        super(strokeWidth, color, pen);
    }

    @Override
    public void updatePath() {

        super.updatePath();
        path.reset();

        path.addOval(rect, Path.Direction.CW);
    }

    @Override
    public OvalBrush clone() throws CloneNotSupportedException {

        OvalBrush b = new OvalBrush(strokeWidth, color, pen);
        b.setStyle(style);
        b.path.set(path);

        return b;
    }
}
