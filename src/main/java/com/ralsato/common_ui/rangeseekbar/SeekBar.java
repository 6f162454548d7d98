/*
 * Holds one thumb's fraction along the track and draws its circle or drawable, with an optional
 * value bubble above it. Position is recomputed from the owning RangeSeekBar's track geometry on
 * every call, so nothing goes stale after a layout. The owner writes currPercent, touched and
 * visible directly, and passes the bubble text into draw.
 */
package com.ralsato.common_ui.rangeseekbar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * One thumb of a {@link RangeSeekBar}: its position along the track (0..1), its indicator mode and
 * text format, and its drawing.
 */
public class SeekBar {
    /**
     * Indicator modes: shown only while dragged, never shown, shown from the first drag on, or
     * always shown.
     */
    public static final int INDICATOR_SHOW_WHEN_TOUCH = 0;
    public static final int INDICATOR_ALWAYS_HIDE = 1;
    public static final int INDICATOR_ALWAYS_SHOW_AFTER_TOUCH = 2;
    public static final int INDICATOR_ALWAYS_SHOW = 3;

    private final RangeSeekBar rangeSeekBar;
    private final boolean isLeft;
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final RectF indicatorRect = new RectF();
    private int indicatorShowMode = INDICATOR_SHOW_WHEN_TOUCH;
    private String format;
    /**
     * Derived from the mode and from drags, and read only by draw.
     */
    private boolean showIndicator;
    boolean touched;
    /**
     * The fraction from 0 to 1 along the track, which the owner clamps before storing.
     */
    float currPercent;
    boolean visible = true;

    public SeekBar(RangeSeekBar rangeSeekBar, boolean isLeft) {
        this.rangeSeekBar = rangeSeekBar;
        this.isLeft = isLeft;
        float density = rangeSeekBar.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(0xFF333333);
        setIndicatorShowMode(INDICATOR_SHOW_WHEN_TOUCH);
    }

    public boolean isLeft() {
        return isLeft;
    }

    public float getProgress() {
        // Example: min 10, max 20 and fraction 0.3 give 10 + 0.3 × 10 = 13.
        return rangeSeekBar.getMinProgress() + currPercent * (rangeSeekBar.getMaxProgress() - rangeSeekBar.getMinProgress());
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getIndicatorShowMode() {
        return indicatorShowMode;
    }

    public void setIndicatorShowMode(int mode) {
        indicatorShowMode = mode;
        // Setting the mode recomputes the flag, so switching to ALWAYS_SHOW_AFTER_TOUCH hides the
        // bubble until the next drag.
        showIndicator = mode == INDICATOR_ALWAYS_SHOW;
        rangeSeekBar.invalidate();
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    /** Called when a drag of this thumb starts (true) or ends (false). */
    void setTouched(boolean touched) {
        this.touched = touched;
        switch (indicatorShowMode) {
            case INDICATOR_SHOW_WHEN_TOUCH:
                showIndicator = touched;
                break;
            case INDICATOR_ALWAYS_SHOW_AFTER_TOUCH:
                // Once set, the flag stays set after the thumb is released.
                if (touched) showIndicator = true;
                break;
            // ALWAYS_HIDE and ALWAYS_SHOW keep the flag that setIndicatorShowMode fixed.
            default:
                break;
        }
    }

    float thumbRadius() {
        return rangeSeekBar.getThumbSize() / 2f;
    }

    float centerX() {
        // Example: track left 20, width 200 and fraction 0.25 put the centre at 70.
        return rangeSeekBar.getTrackLeft() + currPercent * rangeSeekBar.getTrackWidth();
    }

    boolean collide(float x, float y) {
        // The hit circle is larger than the drawn thumb. For example, an 18 px radius gives a 27
        // px hit radius.
        float r = thumbRadius() * 1.5f;
        float cx = centerX();
        float cy = rangeSeekBar.getTrackCenterY();
        return (x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r;
    }

    void draw(Canvas canvas, String text) {
        if (!visible) {
            return;
        }
        float cx = centerX();
        float cy = rangeSeekBar.getTrackCenterY();
        float r = thumbRadius();
        Drawable thumb = rangeSeekBar.getThumbDrawable();
        if (thumb != null) {
            // The drawable is stretched into a thumb-sized square around the centre.
            thumb.setBounds((int) (cx - r), (int) (cy - r), (int) (cx + r), (int) (cy + r));
            thumb.draw(canvas);
        } else {
            thumbPaint.setStyle(Paint.Style.FILL);
            thumbPaint.setColor(Color.WHITE);
            thumbPaint.setShadowLayer(r / 4, 0, 0, 0x55000000);
            canvas.drawCircle(cx, cy, r, thumbPaint);
            // The shadow is cleared before the ring is drawn, so only the filled disc casts it.
            thumbPaint.setShadowLayer(0, 0, 0, 0);
            thumbPaint.setStyle(Paint.Style.STROKE);
            // The ring takes the bar's progress colour and is at least 1 px wide.
            thumbPaint.setStrokeWidth(Math.max(1f, r / 6));
            thumbPaint.setColor(rangeSeekBar.getProgressColor());
            canvas.drawCircle(cx, cy, r, thumbPaint);
        }
        if (showIndicator && text != null) {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            float pad = textPaint.getTextSize() / 2;
            float h = rangeSeekBar.getIndicatorHeight();
            // The bubble pads the text by half the text size on each side and is never narrower
            // than it is tall.
            float w = Math.max(textBounds.width() + pad * 2, h);
            // The bubble's bottom sits a quarter of the text size above the top of the thumb.
            float bottom = cy - r - pad / 2;
            indicatorRect.set(cx - w / 2, bottom - h, cx + w / 2, bottom);
            canvas.drawRoundRect(indicatorRect, h / 4, h / 4, indicatorPaint);
            // Subtracting the text bounds' exact centre centres the text vertically in the bubble.
            canvas.drawText(text, cx, indicatorRect.centerY() - textBounds.exactCenterY(), textPaint);
        }
    }
}
