/*
 * Renders a circular loupe, shared as one instance, that shows a copy of the area under the finger
 * in a top corner of the editing canvas. updatePosition records the touch point as the source
 * square and moves the loupe to the other corner when the finger enters it. draw paints the image
 * and the active tool into an offscreen buffer, copies that square into the clipped circle, and
 * then draws the buffer onto the caller's canvas.
 */
package com.ralsato.beautify.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import app.beauty.TransformBase;
import app.beautify.mesh.DrawingTool;

import com.ralsato.common_utils.BaseApp;
import com.ralsato.common_utils.BitmapDrawHelper;

public class MagnifierLoupe {
    private int radius = 120;
    private static final int MAX_RADIUS = 250;
    private static final int STROKE_WIDTH = 10; // 线宽
    private static MagnifierLoupe instance;

    public Bitmap buffer;
    private Path clipPath = new Path();
    private Rect bounds = new Rect();
    private Rect srcRect = new Rect();

    public Paint borderPaint = new Paint();;
    public Paint clipPaint = new Paint();

    private MagnifierLoupe(int defaultRadius) {
        // The radius is scaled by screen width relative to 1080, so on a 1440-pixel-wide screen
        // 120 becomes 160.
        this.radius = scaleForScreen(defaultRadius);
        initialize();
    }

    public static MagnifierLoupe getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MagnifierLoupe.class) {
            if (instance == null) {
                instance = new MagnifierLoupe(120);
            }
            return instance;
        }
    }

    private int scaleForScreen(int baseRadius) {
        DisplayMetrics metrics = BaseApp.getContext().getResources().getDisplayMetrics();
        float densityFactor = 1.0f * metrics.widthPixels / 1080;
        return (int)(baseRadius * densityFactor);
    }

    /**
     * Dropping the instance makes the next getInstance rebuild it, which reads the screen width
     * again to set the radius.
     */
    public static void clearInstance() {
        instance = null;
    }

    public void initialize() {
        borderPaint.setColor(Color.parseColor("#FF47CFF5"));
        borderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // 设置 Paint 的线宽
        borderPaint.setStrokeWidth(STROKE_WIDTH);
        // 设置 Paint 的样式为描边
        borderPaint.setStyle(Paint.Style.STROKE);

        // The circle uses local coordinates from 0 to 2*radius, so draw translates the canvas to
        // the box origin before it clips.
        clipPath.addCircle(radius, radius, radius, Path.Direction.CW);
        // SRC mode makes the copied pixels replace what lies under the circle instead of blending
        // with it.
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        bounds = new Rect(5, 5, 2 * radius, 2 * radius);
    }

    public void draw(Canvas canvas, TransformBase base, DrawingTool tool, Paint sourcePaint) {
        // The buffer is allocated at the view size seen on the first draw and reused afterwards,
        // and each draw erases it first.
        if (buffer == null) {
            buffer = Bitmap.createBitmap(base.getViewSize().x, base.getViewSize().y, Bitmap.Config.ARGB_8888);
        }
        buffer.eraseColor(Color.TRANSPARENT);
        Canvas tempCanvas = BitmapDrawHelper.obtainCanvas();
        tempCanvas.setBitmap(buffer);
        base.draw(tempCanvas, sourcePaint);
        // The loupe is drawn only when a tool is given and its draw returns true, so the tool's
        // overlay is already in the buffer when it is copied.
        boolean shouldFinish = tool != null && tool.draw(tempCanvas, base);
        if (shouldFinish) {
            tempCanvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), (float)radius + 5, borderPaint);
            tempCanvas.translate(bounds.left, bounds.top);
            tempCanvas.clipPath(clipPath);
            tempCanvas.translate(-bounds.left, -bounds.top);
            // Copies the square around the touch point from the same buffer into the box, scaled
            // to the box size.
            tempCanvas.drawBitmap(buffer, srcRect, bounds, clipPaint);
        }
        canvas.drawBitmap(buffer, 0, 0, null);
        if (shouldFinish) {
            canvas.drawPoint(bounds.exactCenterX(), bounds.exactCenterY(), borderPaint);
        }
        BitmapDrawHelper.releaseCanvas(tempCanvas);
    }

    public void updatePosition(int x, int y) {
        srcRect.set(x - radius, y - radius, x + radius, y + radius);
        int screenWidth = BaseApp.getContext().getResources().getDisplayMetrics().widthPixels;
        // When a touch lands inside the loupe box, the box switches to the other top corner. A
        // left edge of 5 marks the left corner.
        if (bounds.contains(x, y)) {
            if (bounds.left == 5) {
                bounds.set(screenWidth - 2 * radius - 5, 5, screenWidth, 2 * radius);
            } else {
                bounds = new Rect(5, 5, 2 * radius, 2 * radius);
            }
        }
    }
}
