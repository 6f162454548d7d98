/*
 * Draws a ruler-like strip of short tick marks that the user drags along one axis (vertical unless
 * the attribute says otherwise), plus a marker line and a text label placed according to
 * textPosition. Touch moves change offset, but onDraw only uses offset modulo the tick step, so
 * the ticks appear to slide endlessly while their count stays fixed by the view size. Each frame
 * rebuilds the text layout and, for horizontal views, the gradient strip drawn behind the label;
 * onLayout builds that strip for vertical views. A ScrollingListener, if set, hears the drag
 * start, each move (and may refuse it) and the release.
 */
package com.ralsato.newidphoto.widget;

import static com.ralsato.newidphoto.widget.ProgressWheelView.TextPosition.BOTTOM;
import static com.ralsato.newidphoto.widget.ProgressWheelView.TextPosition.CENTER;
import static com.ralsato.newidphoto.widget.ProgressWheelView.TextPosition.LEFT;
import static com.ralsato.newidphoto.widget.ProgressWheelView.TextPosition.RIGHT;
import static com.ralsato.newidphoto.widget.ProgressWheelView.TextPosition.TOP;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;

import com.ralsato.common_utils.DensityUtils;
import com.ralsato.newidphoto.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProgressWheelView extends View {

    /**
     * Where the text is drawn relative to the progress lines
     */
    @Retention(RetentionPolicy.SOURCE)

    public @interface TextPosition {
        /**
         * init reads the position as a plain int, so any value outside these five matches none of
         * the marker branches in onDraw: no marker or strip is drawn and the text stays at the
         * origin.
         */
        int TOP = 1001;
        int CENTER = 1002;
        int BOTTOM = 1003;
        int LEFT = 1004;
        int RIGHT = 1005;
    }

    /**
     * Assigning the field directly skips the invalidate that setText performs.
     */
    public String text = "0";

    /**
     * Chooses where ticks are anchored, how many fit, which marker is drawn and where the text is
     * translated to.
     */
    public int textPosition = CENTER;

    /**
     * text paint
     */
    private TextPaint textPaint;

    /**
     * progress line paint
     */
    private Paint progressPaint;

    /**
     * middle progress line paint
     */
    private Paint middlePaint;

    /**
     * text layout
     */
    public StaticLayout textLayout;

    /**
     * Set in initPaints to 20dp when vertical and 2dp when horizontal; thinLineWidth takes the
     * other value, so the two swap roles with orientation: the 2dp one is always the stroke width
     * and the 20dp one sets tick length (half of it is drawn).
     */
    private int thickLineWidth;

    private int thinLineWidth;

    /**
     * The tick step along the scroll axis is the 2dp stroke plus this gap, so ticks repeat every
     * 12dp in either orientation.
     */
    private int lineGap;

    /**
     * Becomes true on the first nonzero move so onScrollStart fires once per drag.
     */
    private boolean scrolling;

    /**
     * Last accepted coordinate along the scroll axis; it is reset on each accepted move, so every
     * move event yields only the delta since then.
     */
    private float touchPosition;

    /**
     * Accumulated scroll distance, which can grow without bound in either sign; drawing only uses
     * its remainder modulo the tick step.
     */
    private float offset;

    /**
     * Scrolling listener
     */
    private ScrollingListener scrollingListener;

    /**
     * Reused on every frame so onDraw fills an existing Rect instead of allocating one.
     */
    private final Rect clipBounds = new Rect();

    private boolean vertical = false;

    private Paint baseLinePaint;

    /**
     * First built in init, before the view has a width, then rebuilt in onLayout for vertical
     * views and in onDraw for horizontal TOP, BOTTOM and CENTER.
     */
    private LinearGradient shader;

    private int progressLineColor;

    private int middleLineColor;

    public ProgressWheelView(Context context) {
        this(context, null);
    }

    public ProgressWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Attributes must be read before initPaints runs, because the tick sizes and stroke width
     * there depend on vertical. The default text size of 15 is in pixels, since
     * getDimensionPixelSize returns its default unchanged.
     */
    private void init(AttributeSet attrs) {
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressWheelView);
        vertical = t.getBoolean(R.styleable.ProgressWheelView_pwv_isVertical, true);
        progressLineColor = t.getColor(R.styleable.ProgressWheelView_pwv_progress_line_color, Color.BLACK);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(t.getColor(R.styleable.ProgressWheelView_pwv_text_color, Color.BLACK));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(t.getDimensionPixelSize(R.styleable.ProgressWheelView_pwv_text_size, 15));
        textPosition = t.getInt(R.styleable.ProgressWheelView_pwv_text_position, CENTER);
        shader = new LinearGradient(0, 0, getWidth() / 2.0f, 0, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.MIRROR);
        t.recycle();
        baseLinePaint = new Paint();
        initPaints();
    }

    @TargetApi(21)
    public ProgressWheelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * middlePaint starts as a copy of progressPaint, inheriting its stroke style and caps, then
     * gets its own color and a 4dp stroke. The middle line color is fixed here and replaced only
     * by setMiddleLineColor.
     */
    private void initPaints() {
        middleLineColor = Color.parseColor("#512DA8");
        thickLineWidth = DensityUtils.dp2px(getContext(), vertical ? 20.0f : 2.0f);
        thinLineWidth = DensityUtils.dp2px(getContext(), vertical ? 2.0f : 20.0f);
        lineGap = DensityUtils.dp2px(getContext(), 10.0f);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setStrokeWidth(vertical ? thinLineWidth : thickLineWidth);
        progressPaint.setColor(progressLineColor);
        middlePaint = new Paint(progressPaint);
        middlePaint.setColor(middleLineColor);
        middlePaint.setStrokeCap(Paint.Cap.ROUND);
        middlePaint.setStrokeJoin(Paint.Join.ROUND);
        middlePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 4.0f));
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ticks are laid out from the clip rectangle's top or left edge, so the visible area, not
        // the full view, sets where they start.
        canvas.getClipBounds(clipBounds);
        // Width for the text layout: horizontally the text's measured width plus 50 px; vertically
        // with LEFT or RIGHT, the view width minus room for the marker, e.g. a 40 px
        // thickLineWidth on a 200 px view gives 200 - (30 + 1) = 169.
        int width = getWidth();
        if (!vertical) {
            width = (int) (StaticLayout.getDesiredWidth(text, textPaint)) + 50;
        } else {
            if (textPosition == LEFT || textPosition == RIGHT) {
                width = (int) (getWidth() - (thickLineWidth * 3.0f / 4.0f + 1));
            }
        }
        // Rebuilt on every frame so text and width changes show at once; text is centered in the
        // layout with normal line spacing.
        textLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        // MIRROR tiling makes each gradient fade back out past its end; for CENTER it runs
        // transparent at center - width/2, white at the center and transparent again at center +
        // width/2, framing the label.
        if (!vertical) {
            if (textPosition == TOP) {
                shader = new LinearGradient(0, 0, width / 2.0f, 0, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.MIRROR);
            } else if (textPosition == BOTTOM) {
                shader = new LinearGradient(getWidth() - width, 0, getWidth() - width / 2.0f, 0, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.MIRROR);
            } else if (textPosition == CENTER) {
                shader = new LinearGradient(getWidth() / 2.0f - width / 2.0f, 0, getWidth() / 2.0f, 0, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.MIRROR);
            }
        }
        // Number of ticks is the available length divided by the tick step; TOP and BOTTOM first
        // subtract the text's length. For example a vertical CENTER view with a 600 px clip and a
        // 24 px step draws 25 ticks.
        int count = vertical
                ? ((textPosition == LEFT || textPosition == RIGHT || textPosition == CENTER) ? clipBounds.height() / (thinLineWidth + lineGap) : (clipBounds.height() - textLayout.getHeight()) / (thinLineWidth + lineGap))
                : ((textPosition == LEFT || textPosition == RIGHT || textPosition == CENTER) ? clipBounds.width() / (thickLineWidth + lineGap) : (clipBounds.width() - width) / (thickLineWidth + lineGap));
        // Java's % keeps the sign of offset, so e.g. offset 50 with a 24 px step gives 2 and
        // shifts every tick 2 px back, while offset -50 gives -2 and shifts them forward.
        float difX = vertical ? offset % (thinLineWidth + lineGap) : offset % (thickLineWidth + lineGap);
        for (int i = 0; i < count; i++) {
            // The first and last quarters of the ticks fade in and out; with count 25, count/4 is
            // 6, so tick 3 gets 3/6 of 255, about 127. When count is below 4 neither fading branch
            // is reached, since i never drops below 0 or exceeds count*3/4, so the zero divisor
            // count/4 is never used.
            if (i < count / 4) {
                progressPaint.setAlpha((int) (((float) i / (count / 4)) * 255));
            } else if (i > count * 3 / 4) {
                progressPaint.setAlpha((int) (((float) (count - i) / (count / 4)) * 255));
            } else {
                progressPaint.setAlpha(255);
            }
            // Each tick sits at the clip's leading edge plus i steps minus difX.
            if (vertical) {
                if (textPosition == LEFT) {
                    canvas.drawLine(thickLineWidth / 4.0f, -difX + clipBounds.top + (thinLineWidth + lineGap) * i, thickLineWidth / 2.0f, -difX + clipBounds.top + (thinLineWidth + lineGap) * i, progressPaint);
                } else if (textPosition == RIGHT) {
                    canvas.drawLine(getWidth() - thickLineWidth / 4.0f, -difX + clipBounds.top + (thinLineWidth + lineGap) * i, getWidth() - thickLineWidth / 2.0f, -difX + clipBounds.top + (thinLineWidth + lineGap) * i, progressPaint);
                } else {
                    canvas.drawLine(clipBounds.centerX() - thickLineWidth / 4.0f, -difX + clipBounds.top + (thinLineWidth + lineGap) * i, clipBounds.centerX() + thickLineWidth / 4.0f, -difX + clipBounds.top + (thinLineWidth + lineGap) * i, progressPaint);
                }
            } else {
                if (textPosition == LEFT) {
                    canvas.drawLine(-difX + clipBounds.left + (thickLineWidth + lineGap) * i, getHeight() - thinLineWidth / 4.0f, -difX + clipBounds.left + (thickLineWidth + lineGap) * i, clipBounds.centerY() + thinLineWidth / 4.0f, progressPaint);
                } else if (textPosition == RIGHT) {
                    canvas.drawLine(-difX + clipBounds.left + (thickLineWidth + lineGap) * i, thinLineWidth / 4.0f, -difX + clipBounds.left + (thickLineWidth + lineGap) * i, clipBounds.centerY() - thinLineWidth / 4.0f, progressPaint);
                } else if (textPosition == TOP) {
                    // Horizontal TOP shifts every tick right by the text width so the ticks start
                    // after the label.
                    canvas.drawLine(width - difX + clipBounds.left + (thickLineWidth + lineGap) * i, clipBounds.centerY() - thinLineWidth / 4.0f, width - difX + clipBounds.left + (thickLineWidth + lineGap) * i, clipBounds.centerY() + thinLineWidth / 4.0f, progressPaint);
                } else {
                    canvas.drawLine(-difX + clipBounds.left + (thickLineWidth + lineGap) * i, clipBounds.centerY() - thinLineWidth / 4.0f, -difX + clipBounds.left + (thickLineWidth + lineGap) * i, clipBounds.centerY() + thinLineWidth / 4.0f, progressPaint);
                }
            }
        }
        // The strip's stroke is the text height plus 20 px, leaving 10 px above and below the
        // label.
        baseLinePaint.setShader(shader);
        baseLinePaint.setStrokeWidth(textLayout.getHeight() + 20);
        if (vertical) {
            if (textPosition == TOP) {
                canvas.drawLine(clipBounds.centerX() - thickLineWidth / 2.0f, clipBounds.centerY(), clipBounds.centerX() + thickLineWidth / 2.0f, clipBounds.centerY(), middlePaint);
                // The strip's center sits half a stroke below the top, so the strip touches the
                // top edge; the translate then centers the text inside it.
                canvas.drawLine(0, baseLinePaint.getStrokeWidth() / 2.0f, this.getMeasuredWidth(), baseLinePaint.getStrokeWidth() / 2.0f, baseLinePaint);
                canvas.translate(0, baseLinePaint.getStrokeWidth() / 2.0f - textLayout.getHeight() / 2.0f);
            } else if (textPosition == BOTTOM) {
                canvas.drawLine(clipBounds.centerX() - thickLineWidth / 2.0f, clipBounds.centerY(), clipBounds.centerX() + thickLineWidth / 2.0f, clipBounds.centerY(), middlePaint);
                canvas.drawLine(0, this.getMeasuredHeight() - baseLinePaint.getStrokeWidth() / 2.0f, this.getMeasuredWidth(), this.getMeasuredHeight() - baseLinePaint.getStrokeWidth() / 2.0f, baseLinePaint);
                canvas.translate(0, this.getHeight() - baseLinePaint.getStrokeWidth() / 2.0f - textLayout.getHeight() / 2.0f);
            } else if (textPosition == CENTER) {
                canvas.drawLine(0, this.getMeasuredHeight() / 2.0f, this.getMeasuredWidth(), this.getMeasuredHeight() / 2.0f, baseLinePaint);
                canvas.translate(0, this.getHeight() / 2.0f - textLayout.getHeight() / 2.0f);
            } else if (textPosition == LEFT) {
                canvas.drawLine(0, clipBounds.centerY(), thickLineWidth * 3.0f / 4.0f, clipBounds.centerY(), middlePaint);
                // Text starts just past the marker, matching the room taken off the layout width
                // for LEFT above.
                canvas.translate(thickLineWidth * 3.0f / 4.0f + 2, clipBounds.centerY() - textLayout.getHeight() / 2.0f);
            } else if (textPosition == RIGHT) {
                canvas.drawLine(this.getWidth(), clipBounds.centerY(), this.getWidth() - thickLineWidth * 3.0f / 4.0f, clipBounds.centerY(), middlePaint);
                canvas.translate(0, clipBounds.centerY() - textLayout.getHeight() / 2.0f);
            }
        } else {
            if (textPosition == TOP) {
                canvas.drawLine(width + clipBounds.centerX(), clipBounds.centerY() - thinLineWidth / 2.0f, width + clipBounds.centerX(), clipBounds.centerY() + thinLineWidth / 2.0f, middlePaint);
                canvas.drawLine(0, getHeight() / 2.0f, textLayout.getWidth(), getHeight() / 2.0f, baseLinePaint);
                canvas.translate(0, getHeight() / 2.0f - textLayout.getHeight() / 2.0f);
            } else if (textPosition == BOTTOM) {
                canvas.drawLine(clipBounds.centerX() - width, clipBounds.centerY() - thinLineWidth / 2.0f, clipBounds.centerX() - width, clipBounds.centerY() + thinLineWidth / 2.0f, middlePaint);
                canvas.drawLine(this.getWidth() - width, getHeight() / 2.0f, getWidth(), getHeight() / 2.0f, baseLinePaint);
                // BOTTOM places the strip and text in the last width pixels of the view.
                canvas.translate(this.getWidth() - width, getHeight() / 2.0f - textLayout.getHeight() / 2.0f);
            } else if (textPosition == CENTER) {
                canvas.drawLine(this.getWidth() / 2.0f - width / 2.0f, getHeight() / 2.0f, getWidth() / 2.0f + textLayout.getWidth() / 2.0f, getHeight() / 2.0f, baseLinePaint);
                canvas.translate(this.getWidth() / 2.0f - textLayout.getWidth() / 2.0f, this.getHeight() / 2.0f - textLayout.getHeight() / 2.0f);
            } else if (textPosition == LEFT) {
                canvas.drawLine(clipBounds.centerX(), getHeight(), clipBounds.centerX(), clipBounds.centerY(), middlePaint);
                canvas.translate(this.getWidth() / 2.0f - width / 2.0f, 0);
            } else if (textPosition == RIGHT) {
                canvas.drawLine(clipBounds.centerX(), 0, clipBounds.centerX(), clipBounds.centerY(), middlePaint);
                canvas.translate(this.getWidth() / 2.0f - width / 2.0f, clipBounds.centerY() + 5);
            }
        }
        progressPaint.setShader(null);
        // Drawn at the origin as moved by the translate of the chosen branch.
        textLayout.draw(canvas);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (vertical) {
            // Once the width is known, the strip fades from transparent at both edges to white at
            // the center, e.g. for 400 px: clear at 0, white at 200, clear again at 400.
            shader = new LinearGradient(0, 0, getWidth() / 2.0f, 0, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.MIRROR);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchPosition = vertical ? event.getY() : event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onScrollEnd fires on every release or cancel while a listener is set, even after
                // a tap with no move.
                if (scrollingListener != null) {
                    scrolling = false;
                    scrollingListener.onScrollEnd(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float d = vertical ? (event.getY() - touchPosition) : (event.getX() - touchPosition);
                if (d != 0) {
                    if (!scrolling) {
                        scrolling = true;
                        if (scrollingListener != null) {
                            scrollingListener.onScrollStart(this);
                        }
                    }
                    this.moveOffset(event, d);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void moveOffset(MotionEvent event, float d) {
        // Dragging 10 px toward larger coordinates gives d = 10 and moves offset from 0 to -10. If
        // the listener returns false, neither offset nor touchPosition changes, so the next move's
        // delta still counts from the last accepted point and includes the refused distance. With
        // no listener every move is applied.
        float newOffset = offset - d;
        if (scrollingListener == null || scrollingListener.onScroll(this, -d, newOffset)) {
            offset = newOffset;
            postInvalidate();
            this.touchPosition = vertical ? event.getY() : event.getX();
        }
    }

    /**
     * onScroll receives the signed distance (the negated drag delta) and the proposed new offset,
     * and returns whether to apply it.
     */
    public interface ScrollingListener {
        void onScrollStart(ProgressWheelView progressWheelView);

        boolean onScroll(ProgressWheelView progressWheelView, float distance, float progress);

        void onScrollEnd(ProgressWheelView progressWheelView);
    }

    /**
     * Calls invalidate, which Android expects on the UI thread, unlike postInvalidate used for
     * scroll moves.
     */
    public void setMiddleLineColor(@ColorInt int color) {
        this.middleLineColor = color;
        if (middlePaint != null) {
            middlePaint.setColor(color);
        }
        this.invalidate();
    }

    public void setText(String text) {
        this.text = text;
        this.invalidate();
    }

    public String getText() {
        return this.text;
    }

    /**
     * Passing null removes the listener, after which every move is applied without a veto.
     */
    public void setScrollingListener(ScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }
}
