/*
 * Draws a horizontal track with one thumb, or two that bound a range, and turns touches into
 * values between minProgress and maxProgress. Each SeekBar stores only a fraction from 0 to 1
 * along the track. SeekBar.getProgress turns that fraction into a value and toPercent turns a
 * value back into a fraction. SeekBar places itself from this view's track geometry (getTrackLeft,
 * getTrackWidth, getTrackCenterY), so a resize moves the thumbs with no extra bookkeeping. A touch
 * picks one thumb on ACTION_DOWN, moves it on each ACTION_MOVE and releases it on ACTION_UP or
 * ACTION_CANCEL, and every move is reported through notifyChanged. In range mode, dragging and the
 * setters keep the left fraction at or below the right one.
 */
package com.ralsato.common_ui.rangeseekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;

/**
 * A horizontal seekbar with one thumb (SEEKBAR_MODE_SINGLE) or two thumbs that bound a range
 * (SEEKBAR_MODE_RANGE) between minProgress and maxProgress. Each thumb can show its value in an
 * indicator above it, formatted by the decimal format and then by the string format (or the
 * thumb's own left/right format).
 */
public class RangeSeekBar extends View {
    public static final int SEEKBAR_MODE_SINGLE = 1;
    public static final int SEEKBAR_MODE_RANGE = 2;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    private final RectF activeRect = new RectF();
    private final SeekBar leftSeekBar;
    private final SeekBar rightSeekBar;
    /**
     * The thumb being dragged. It is set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL,
     * and while it is null, MOVE events change nothing.
     */
    private SeekBar currTouchSB;
    private int seekBarMode = SEEKBAR_MODE_SINGLE;
    private float minProgress = 0f;
    private float maxProgress = 100f;
    private int progressColor = 0xFF4E7BFF;
    private int progressDefaultColor = 0xFFD7D7D8;
    private int progressDrawableId;
    private int progressDefaultDrawableId;
    private boolean hsvColor;
    /**
     * Sizes in pixels, which the constructor derives from 3, 18 and 22 dp.
     */
    private float progressHeight;
    private float thumbSize;
    private float indicatorHeight;
    private DecimalFormat indicatorTextDecimalFormat;
    private String indicatorTextStringFormat;
    private RangeChangedListener callback;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        progressHeight = 3 * density;
        thumbSize = 18 * density;
        indicatorHeight = 22 * density;
        leftSeekBar = new SeekBar(this, true);
        rightSeekBar = new SeekBar(this, false);
        // The right thumb starts at the far end, so switching to range mode first shows the whole
        // track selected.
        rightSeekBar.currPercent = 1f;
        // The view starts in single mode, so this hides the right thumb.
        updateVisibility();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted height is the indicator plus one and a half thumbs. For example, at density 2
        // that is 44 + 54 = 98 px plus padding.
        int wanted = (int) Math.ceil(indicatorHeight + thumbSize * 1.5f) + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width constraint the bar asks for ten thumbs' width plus padding.
            width = (int) (thumbSize * 10) + getPaddingLeft() + getPaddingRight();
        }
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    float getTrackLeft() {
        // The track starts half a thumb inside the padding, so a thumb at fraction 0 still fits
        // inside the view.
        return getPaddingLeft() + thumbSize / 2f;
    }

    float getTrackWidth() {
        // Half a thumb is trimmed from each end. A view too narrow for that gives 0, and
        // moveTouched then treats every touch as fraction 0.
        return Math.max(0f, getWidth() - getPaddingLeft() - getPaddingRight() - thumbSize);
    }

    float getTrackCenterY() {
        int content = getHeight() - getPaddingTop() - getPaddingBottom();
        // The track centre sits three quarters of a thumb above the content bottom, but never
        // higher than leaves room for the indicator plus half a thumb. Example: thumb 36,
        // indicator 44, content 98 gives max(62, 71) = 71.
        return getPaddingTop() + Math.max(indicatorHeight + thumbSize / 2f, content - thumbSize * 0.75f);
    }

    float getThumbSize() {
        return thumbSize;
    }

    float getIndicatorHeight() {
        return indicatorHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getTrackCenterY();
        float left = getTrackLeft();
        trackRect.set(left, cy - progressHeight / 2, left + getTrackWidth(), cy + progressHeight / 2);
        float r = progressHeight / 2;
        if (hsvColor) {
            int[] hues = new int[7];
            for (int i = 0; i < hues.length; i++) {
                // Seven hues from 360 down to 0 in 60-degree steps, so the gradient runs once
                // round the hue circle.
                hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
            }
            trackPaint.setShader(new LinearGradient(trackRect.left, 0, trackRect.right, 0, hues, null, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(trackRect, r, r, trackPaint);
            // Clearing the shader lets trackPaint draw plain colours again once HSV mode is turned
            // off.
            trackPaint.setShader(null);
        } else {
            drawTrack(canvas, trackRect, progressDefaultDrawableId, progressDefaultColor, r);
            // The coloured segment runs between the two thumbs in range mode, and from the track
            // start to the single thumb otherwise.
            float start = seekBarMode == SEEKBAR_MODE_RANGE ? leftSeekBar.centerX() : trackRect.left;
            float end = seekBarMode == SEEKBAR_MODE_RANGE ? rightSeekBar.centerX() : leftSeekBar.centerX();
            activeRect.set(start, trackRect.top, end, trackRect.bottom);
            drawTrack(canvas, activeRect, progressDrawableId, progressColor, r);
        }
        SeekBarState[] states = getRangeSeekBarState();
        leftSeekBar.draw(canvas, states[0].indicatorText);
        if (seekBarMode == SEEKBAR_MODE_RANGE) {
            rightSeekBar.draw(canvas, states[1].indicatorText);
        }
    }

    private void drawTrack(Canvas canvas, RectF rect, int drawableId, int color, float radius) {
        // A drawable id of 0 means no drawable, and the track then falls back to a rounded rect in
        // the given colour.
        Drawable drawable = drawableId != 0 ? ContextCompat.getDrawable(getContext(), drawableId) : null;
        if (drawable != null) {
            drawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            drawable.draw(canvas);
        } else {
            trackPaint.setColor(color);
            canvas.drawRoundRect(rect, radius, radius, trackPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // getAction is not masked here, so actions of a second pointer carry an index and reach
        // the default branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // In single mode this always returns the left thumb, so a touch anywhere grabs it.
                currTouchSB = pickSeekBar(event.getX(), event.getY());
                if (currTouchSB == null) {
                    return false;
                }
                // This stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                currTouchSB.setTouched(true);
                if (callback != null) {
                    callback.onStartTrackingTouch(this, currTouchSB == leftSeekBar);
                }
                // The thumb jumps to the touch point at once, before any move.
                moveTouched(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currTouchSB != null) {
                    moveTouched(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currTouchSB != null) {
                    currTouchSB.setTouched(false);
                    if (callback != null) {
                        callback.onStopTrackingTouch(this, currTouchSB == leftSeekBar);
                    }
                    currTouchSB = null;
                    invalidate();
                }
                // The parent gets interception back even when no thumb was held.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private SeekBar pickSeekBar(float x, float y) {
        if (seekBarMode != SEEKBAR_MODE_RANGE) {
            return leftSeekBar;
        }
        // A hit means the touch lies within one and a half thumb radii of a thumb's centre.
        boolean onLeft = leftSeekBar.collide(x, y);
        boolean onRight = rightSeekBar.collide(x, y);
        if (onLeft && onRight) {
            // Stacked thumbs: pick the one that can move towards the touch.
            return x >= leftSeekBar.centerX() ? rightSeekBar : leftSeekBar;
        }
        if (onLeft) return leftSeekBar;
        if (onRight) return rightSeekBar;
        // A touch that misses both thumbs takes the nearer one, and a tie goes to the left thumb.
        return Math.abs(x - leftSeekBar.centerX()) <= Math.abs(x - rightSeekBar.centerX()) ? leftSeekBar : rightSeekBar;
    }

    private void moveTouched(float x) {
        float width = getTrackWidth();
        // Example: track left 20, width 200, x 120 gives (120 - 20) / 200 = 0.5.
        float percent = width <= 0 ? 0 : (x - getTrackLeft()) / width;
        percent = Math.max(0f, Math.min(1f, percent));
        if (seekBarMode == SEEKBAR_MODE_RANGE) {
            if (currTouchSB == leftSeekBar) {
                // The left thumb stops at the right thumb's fraction and cannot pass it, and the
                // right thumb likewise stops at the left one's.
                percent = Math.min(percent, rightSeekBar.currPercent);
            } else {
                percent = Math.max(percent, leftSeekBar.currPercent);
            }
        }
        currTouchSB.currPercent = percent;
        notifyChanged(true);
    }

    private void notifyChanged(boolean fromUser) {
        if (callback != null) {
            // Both values are passed even in single mode; the right value then comes from the
            // hidden thumb's stored fraction.
            callback.onRangeChanged(this, leftSeekBar.getProgress(), rightSeekBar.getProgress(), fromUser);
        }
        invalidate();
    }

    private float toPercent(float value) {
        float range = maxProgress - minProgress;
        // An empty or reversed range maps every value to fraction 0 and avoids dividing by zero.
        if (range <= 0) {
            return 0f;
        }
        // Values outside the bounds clamp. For example, 150 in 0..100 gives 1.
        return Math.max(0f, Math.min(1f, (value - minProgress) / range));
    }

    /** Moves the left thumb; a programmatic change (isFromUser false). */
    public void setProgress(float value) {
        setProgress(value, maxProgress);
    }

    /** Moves the left thumb and reports the change with the given isFromUser flag. */
    public void setProgress(float value, boolean isFromUser) {
        leftSeekBar.currPercent = toPercent(value);
        // In single mode the left thumb is not held below the right one.
        if (seekBarMode == SEEKBAR_MODE_RANGE && leftSeekBar.currPercent > rightSeekBar.currPercent) {
            leftSeekBar.currPercent = rightSeekBar.currPercent;
        }
        notifyChanged(isFromUser);
    }

    /** Moves both thumbs; the left value is kept at or below the right one. */
    public void setProgress(float leftValue, float rightValue) {
        // Arguments given in the wrong order are swapped. For example, (80, 20) sets left 20 and
        // right 80.
        float left = Math.min(leftValue, rightValue);
        float right = Math.max(leftValue, rightValue);
        leftSeekBar.currPercent = toPercent(left);
        rightSeekBar.currPercent = toPercent(right);
        notifyChanged(false);
    }

    /** Sets the bounds of the values; the thumbs keep their values, clamped to the new range. */
    public void setRange(float min, float max) {
        if (max <= min) {
            throw new IllegalArgumentException("setRange() max must be greater than min ! #max:" + max + " #min:" + min);
        }
        // Values are read before the bounds change, so the thumbs keep their values. Example: 50
        // in 0..100 becomes fraction 0.25 under setRange(0, 200), and clamps to 0 under
        // setRange(60, 100).
        float left = leftSeekBar.getProgress();
        float right = rightSeekBar.getProgress();
        minProgress = min;
        maxProgress = max;
        leftSeekBar.currPercent = toPercent(left);
        rightSeekBar.currPercent = toPercent(right);
        // Only a redraw follows; the listener is not told of the new range.
        invalidate();
    }

    public SeekBarState[] getRangeSeekBarState() {
        SeekBarState left = stateOf(leftSeekBar);
        SeekBarState right = stateOf(rightSeekBar);
        return new SeekBarState[]{left, right};
    }

    private SeekBarState stateOf(SeekBar seekBar) {
        SeekBarState state = new SeekBarState();
        state.value = seekBar.getProgress();
        // A thumb at fraction 0 gives exactly minProgress, so isMin holds there. isMax likewise
        // holds at fraction 1.
        state.isMin = state.value <= minProgress;
        state.isMax = state.value >= maxProgress;
        // Example: the decimal format "0.0" turns 12.34 into "12.3", and a string format "%s%%"
        // then gives "12.3%".
        String text = indicatorTextDecimalFormat != null
                ? indicatorTextDecimalFormat.format(state.value)
                : String.valueOf(state.value);
        // A thumb's own format takes precedence over the shared string format.
        if (seekBar.getFormat() != null) {
            text = String.format(seekBar.getFormat(), text);
        } else if (indicatorTextStringFormat != null) {
            text = String.format(indicatorTextStringFormat, text);
        }
        state.indicatorText = text;
        return state;
    }

    private void updateVisibility() {
        rightSeekBar.visible = seekBarMode == SEEKBAR_MODE_RANGE;
    }

    public void setLeftRightFormat(String leftFormat, String rightFormat) {
        leftSeekBar.setFormat(leftFormat);
        rightSeekBar.setFormat(rightFormat);
        invalidate();
    }

    public void setIndicatorTextDecimalFormat(String format) {
        // A null format falls back to String.valueOf in stateOf.
        indicatorTextDecimalFormat = format == null ? null : new DecimalFormat(format);
        invalidate();
    }

    public void setIndicatorTextStringFormat(String format) {
        indicatorTextStringFormat = format;
        invalidate();
    }

    public void setOnRangeChangedListener(RangeChangedListener listener) {
        callback = listener;
    }

    public void setHSVColor(boolean enable) {
        hsvColor = enable;
        invalidate();
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public int getSeekBarMode() {
        return seekBarMode;
    }

    public void setSeekBarMode(int mode) {
        seekBarMode = mode;
        updateVisibility();
        // Entering range mode raises the right thumb to the left one when it sits below it, which
        // restores the left-at-or-below-right order.
        if (mode == SEEKBAR_MODE_RANGE && rightSeekBar.currPercent < leftSeekBar.currPercent) {
            rightSeekBar.currPercent = leftSeekBar.currPercent;
        }
        invalidate();
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public int getProgressDefaultColor() {
        return progressDefaultColor;
    }

    public void setProgressDefaultColor(int color) {
        progressDefaultColor = color;
        invalidate();
    }

    public int getProgressDrawableId() {
        return progressDrawableId;
    }

    public void setProgressDrawableId(int id) {
        progressDrawableId = id;
        invalidate();
    }

    public int getProgressDefaultDrawableId() {
        return progressDefaultDrawableId;
    }

    public void setProgressDefaultDrawableId(int id) {
        progressDefaultDrawableId = id;
        invalidate();
    }

    // The thumb size and drawable that the photo editor's tools read and set.
    @Nullable
    private Drawable thumbDrawable;

    public int getThumbWidth() {
        // The thumb is square, so width and height both return thumbSize truncated to an int.
        return (int) thumbSize;
    }

    public int getThumbHeight() {
        return (int) thumbSize;
    }

    /** A size not yet known (a bar not laid out gives -1) takes the drawable's own. */
    public void setThumbDrawable(int drawableId, int width, int height) {
        thumbDrawable = drawableId != 0 ? ContextCompat.getDrawable(getContext(), drawableId) : null;
        // The larger of width and height is used when it is positive. Otherwise the drawable's
        // intrinsic width is used, and with no drawable the larger value is taken as given.
        thumbSize = Math.max(width, height) > 0 || thumbDrawable == null ? Math.max(width, height) : thumbDrawable.getIntrinsicWidth();
        // onMeasure derives the wanted height from thumbSize, so a new size needs a new layout.
        requestLayout();
    }

    @Nullable
    Drawable getThumbDrawable() {
        return thumbDrawable;
    }

    /** Told when the two thumbs change sides; this bar keeps them apart, so that doesn't happen. */
    public interface OnChangeListener {
        void onChange(boolean flipped);
    }

    private OnChangeListener changeListener;

    public void setOnChangeListener(OnChangeListener listener) {
        changeListener = listener;
    }
}
