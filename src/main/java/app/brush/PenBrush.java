/*
 * Plain stroke brush that draws the layer bitmap and then the path with the shared paint; every
 * other brush here extends it.
 */
package app.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;

public class PenBrush extends BrushBase {
    @Override
    public void onStart() {
    }

    @Override
    public void reset() {
    }

    public PenBrush() {

    }

    public PenBrush(int width, int color) {
        super(width, color);
    }

    @Override
    public void drawShape(Canvas target, Canvas snap, Bitmap temp, Path path) {
        float widthScale = getWidthScale();
        // For example, width 30 with a provider scale of 2 strokes at 15. The paint keeps that
        // value, so a later drawOutline draws at it too.
        paint.setStrokeWidth(getWidth() / widthScale);

        target.drawBitmap(temp, 0, 0, null);
        target.drawPath(path, paint);
    }

    @Override
    public void drawOutline(Canvas canvas, Path path, boolean isErase) {
        canvas.drawPath(path, paint);
    }

    @Override
    public PenBrush clone() throws CloneNotSupportedException {
        // The copy does not carry over the mode or the width provider.
        PenBrush clone = new PenBrush(width, color);
        clone.setStyle(style);
        return clone;
    }
}
