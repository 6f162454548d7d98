/*
 * Draws the image view's content clipped to a rounded frame, with an optional circle, border,
 * shadow and checkerboard. onDraw insets the frame for any shadow, draws the shadow, clips, draws
 * the checkerboard and image inside the clip, then strokes the border outside it. Each setter
 * stores its value and invalidates; the border paint and the shadow and checker paints are set up
 * once.
 */
package com.ralsato.common_ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView drawn inside a rounded rectangle, with an optional border, a soft shadow round the
 * frame (showShadow), a shadow under the image (showBmpShadow) and a checkerboard behind
 * transparent content (showChesBoard).
 */
public class RadiusImageView extends AppCompatImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint chessPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF frame = new RectF();
    private float radius;
    private float shadowRadius;
    private int borderColor = Color.TRANSPARENT;
    private int borderWidth;
    private boolean showShadow;
    private boolean showBmpShadow;
    private boolean showChesBoard;
    private boolean circle;

    public RadiusImageView(Context context) {
        this(context, null);
    }

    public RadiusImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Defaults scale with display density; for example, density 2 gives a 12 px corner and a 6
        // px shadow blur.
        radius = 6 * density;
        shadowRadius = 3 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, 0x66000000);
        // The cell size is at least 1 px, so the tile bitmap is never empty; at density 2, cells
        // are 8 px and the tile is 16 px.
        chessPaint.setShader(checkerShader(Math.max(1, (int) (4 * density))));
    }

    /**
     * A 2x2-cell tile, white with grey top-left and bottom-right cells, repeated in both
     * directions.
     */
    private static Shader checkerShader(int cell) {
        Bitmap bitmap = Bitmap.createBitmap(cell * 2, cell * 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        Paint grey = new Paint();
        grey.setColor(0xFFCCCCCC);
        canvas.drawRect(0, 0, cell, cell, grey);
        canvas.drawRect(cell, cell, cell * 2, cell * 2, grey);
        return new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Either shadow flag shrinks the frame by the blur radius so the shadow stays inside the
        // view.
        float inset = (showShadow || showBmpShadow) ? shadowRadius : 0;
        frame.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A circle rounds the frame by half its shorter side.
        float radius = circle ? Math.min(frame.width(), frame.height()) / 2 : this.radius;
        if (showShadow || showBmpShadow) {
            // Drawn before the clip so the blur outside the frame survives; the image then covers
            // the white fill.
            canvas.drawRoundRect(frame, radius, radius, shadowPaint);
        }
        clipPath.reset();
        clipPath.addRoundRect(frame, radius, radius, Path.Direction.CW);
        // restoreToCount drops the clip before the border, so the whole stroke shows.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        if (showChesBoard) {
            canvas.drawRect(frame, chessPaint);
        }
        // Padding from setBorderSpacing moves the picture inside the clipped frame.
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        // The frame is inset by half the stroke so the border lies inside it; a 4 px border spans
        // from the frame edge to 4 px in. The frame is mutated here but is set again at the start
        // of each onDraw.
        if (borderWidth > 0 && Color.alpha(borderColor) != 0) {
            float half = borderWidth / 2f;
            frame.inset(half, half);
            canvas.drawRoundRect(frame, radius, radius, borderPaint);
        }
    }

    public boolean getCircle() {
        return circle;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    public void setBorderColor(int color) {
        borderColor = color;
        borderPaint.setColor(color);
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderWidth(int width) {
        // Width is in pixels; 0 turns the border off.
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /** Space between the border and the picture on every side. */
    public void setBorderSpacing(int spacing) {
        setPadding(spacing, spacing, spacing, spacing);
    }

    public boolean getShowShadow() {
        return showShadow;
    }

    public void setShowShadow(boolean show) {
        showShadow = show;
        invalidate();
    }

    public boolean getShowBmpShadow() {
        return showBmpShadow;
    }

    public void setShowBmpShadow(boolean show) {
        showBmpShadow = show;
        invalidate();
    }

    public boolean getShowChesBoard() {
        return showChesBoard;
    }

    public void setShowChesBoard(boolean show) {
        showChesBoard = show;
        invalidate();
    }
}
