/*
 * Draws a white core with a coloured shadow layer as a glow whose radius is twice the width.
 * setColor changes only the shadow colour and never the paint colour. The constructors call
 * setColor and setWidth again because the base constructor runs them before the glowColor and
 * glowRadius initialisers reset those fields.
 */
package app.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

public class GlowBrush extends PenBrush {
    public int glowRadius = 0;
    public int glowColor = Color.RED;

    public GlowBrush() {
        setColor(color);
        setWidth(width);
        paint.setColor(Color.WHITE);
    }

    public GlowBrush(int width, int color) {
        super(width, color);
        setColor(color);
        setWidth(width);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void drawShape(Canvas c, Canvas snap, Bitmap temp, Path path) {
        c.drawBitmap(temp, 0, 0, null);
        // Drawing the path a second time stacks the shadow and strengthens the glow.
        c.drawPath(path, paint);
        c.drawPath(path, paint);
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        glowColor = color;
        paint.setShadowLayer(glowRadius, 0, 0, color);
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        // For example, width 30 gives a radius of 60.
        glowRadius = width * 2;
        paint.setShadowLayer(glowRadius, 0, 0, glowColor);
    }

    @Override
    public void drawOutline(Canvas canvas, Path path, boolean isErase) {
        paint.setShadowLayer(glowRadius, 0, 0, glowColor);
        canvas.drawPath(path, paint);
        canvas.drawPath(path, paint);
    }

    @Override
    public GlowBrush clone() throws CloneNotSupportedException {
        return new GlowBrush(width, glowColor);
    }
}
