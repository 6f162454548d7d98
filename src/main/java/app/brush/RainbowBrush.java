/*
 * Draws seven blurred copies of the path, one per fixed colour, offset vertically so they form
 * stacked rainbow bands centred on the stroke. Each pass sets the paint colour itself, so the
 * brush's own colour never reaches the drawing, which lets clone pass 0. The paint is left purple
 * afterwards.
 */
package app.brush;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

public class RainbowBrush extends PenBrush {
    public int[] colors = new int[7];

    public RainbowBrush() {
        colors[0] = Color.parseColor("#FF0000"); // Red
        colors[1] = Color.parseColor("#FF7F00"); // Orange
        colors[2] = Color.parseColor("#FFFF00"); // Yellow
        colors[3] = Color.parseColor("#00FF00"); // Green
        colors[4] = Color.parseColor("#00FFFF"); // Cyan
        colors[5] = Color.parseColor("#0000FF"); // Blue
        colors[6] = Color.parseColor("#8B00FF"); // Purple
    }

    public RainbowBrush(int width, int color) {
        super(width, color);
        colors[0] = Color.parseColor("#FF0000"); // Red
        colors[1] = Color.parseColor("#FF7F00"); // Orange
        colors[2] = Color.parseColor("#FFFF00"); // Yellow
        colors[3] = Color.parseColor("#00FF00"); // Green
        colors[4] = Color.parseColor("#00FFFF"); // Cyan
        colors[5] = Color.parseColor("#0000FF"); // Blue
        colors[6] = Color.parseColor("#8B00FF"); // Purple
    }

    @Override
    public void drawShape(Canvas target, Canvas snap, Bitmap temp, Path path) {
        target.drawBitmap(temp, 0, 0, null);
        // The blur radius is twice the width, for example 60 for width 30; unlike PenBrush, no
        // width scale is applied.
        paint.setMaskFilter(new BlurMaskFilter(width * 2, BlurMaskFilter.Blur.NORMAL));

        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            target.save();
            // Offsets run from -3 × width to +3 × width with green at 0, for example -90 to 90 for
            // width 30; save and restore keep each shift from adding to the next.
            target.translate(0, (i - 3) * width);
            target.drawPath(path, paint);
            target.restore();
        }
    }

    @Override
    public void drawOutline(Canvas canvas, Path path, boolean isErase) {
        paint.setMaskFilter(new BlurMaskFilter(width * 2, BlurMaskFilter.Blur.NORMAL));
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.save();
            canvas.translate(0, (i - 3) * width);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }

    @Override
    public RainbowBrush clone() throws CloneNotSupportedException {
        return new RainbowBrush(width, 0);
    }

}
