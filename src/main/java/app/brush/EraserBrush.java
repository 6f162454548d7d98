/*
 * Erases with a soft edge by clearing the stroke path out of a copy of the layer taken when the
 * stroke begins. On the first call of a stroke, drawShape copies temp into snapshot. On every call
 * it clears temp, redraws the snapshot through the snap canvas and cuts the whole path out with a
 * blurred CLEAR. reset drops the snapshot, so the next stroke takes a fresh copy.
 */
package app.brush;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class EraserBrush extends PenBrush {
    // Copy of the layer taken when the stroke starts
    public Bitmap snapshot;

    public EraserBrush() {
    }

    public EraserBrush(int width, int color) {
        super(width, color);
    }

    @Override
    public void drawShape(Canvas target, Canvas snap, Bitmap temp, Path path) {
        if (snapshot == null) {
            snapshot = temp.copy(Bitmap.Config.ARGB_8888, true);
        }
        temp.eraseColor(Color.TRANSPARENT);
        eraseWithBlur(snap, path, snapshot);
        target.drawBitmap(temp, 0, 0, null);
    }

    @Override
    public void reset() {
        snapshot = null;
    }

    @Override
    public void drawOutline(Canvas canvas, Path path, boolean isErase) {
        if (isErase) {
            // The blur radius is half the width, for example 15 for width 30.
            paint.setMaskFilter(new BlurMaskFilter(width / 2f, BlurMaskFilter.Blur.NORMAL));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPath(path, paint);
            paint.setXfermode(null);
        }
    }

    @Override
    public EraserBrush clone() throws CloneNotSupportedException {
        return new EraserBrush(width, color);
    }

    public void eraseWithBlur(Canvas c, Path path, Bitmap previous) {
        // The mask filter is removed first so the restored bitmap is drawn without blur; the blur
        // then stays on the paint after this method returns.
        paint.setMaskFilter(null);
        c.drawBitmap(previous, 0, 0, paint);

        paint.setMaskFilter(new BlurMaskFilter(width / 2f, BlurMaskFilter.Blur.NORMAL));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        c.drawPath(path, paint);
        paint.setXfermode(null);
    }
}
