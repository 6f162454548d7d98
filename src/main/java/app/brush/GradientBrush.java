/*
 * Strokes with a repeating rainbow shader and then hands the drawing to PenBrush. The shader is
 * built lazily on the first drawShape or drawOutline from that canvas's width and kept for the
 * life of the brush.
 */
package app.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Shader;

public class GradientBrush extends PenBrush {
    public LinearGradient shader;

    public GradientBrush() {
    }

    public GradientBrush(int width, int color) {
        super(width, color);
    }

    @Override
    public void drawShape(Canvas c, Canvas snap, Bitmap temp, Path path) {
        if (shader == null) {
            // The gradient runs horizontally over half the canvas width and then tiles, so a
            // 1080-wide canvas gives one full hue cycle every 540 px.
            shader = new LinearGradient(0, 0, c.getWidth() / 2f, 0, buildHueColors(), null, Shader.TileMode.REPEAT);
            paint.setShader(shader);
        }
        super.drawShape(c, snap, temp, path);
    }

    @Override
    public void drawOutline(Canvas c, Path path, boolean isErase) {
        if (shader == null) {
            shader = new LinearGradient(0, 0, c.getWidth() / 2f, 0, buildHueColors(), null, Shader.TileMode.REPEAT);
            paint.setShader(shader);
        }
        super.drawOutline(c, path, isErase);
    }

    @Override
    public GradientBrush clone() throws CloneNotSupportedException {
        // The copy keeps width, colour and style, as PenBrush's does, and builds its own shader
        // on first draw.
        GradientBrush clone = new GradientBrush(width, color);
        clone.setStyle(style);
        return clone;
    }


    /**
     * Fills 361 evenly spaced stops with hue 360 down to 0 at full saturation and value. Both ends
     * are red, so the repeated tiles meet without a seam.
     */
    private int[] buildHueColors() {
        //颜色
        int[] hue = new int[361];

        int count = 0;
        for (int i = hue.length - 1; i >= 0; i--, count++) {
            hue[count] = Color.HSVToColor(new float[]{i, 1f, 1f});
        }
        return hue;
    }
}
