/*
 * Draws a grey or red stroked rectangle marking a crop frame of a chosen aspect ratio, centred
 * inside the view. setRatio stores the ratio and computes the rectangle. onLayout calls setRatio
 * again with the stored ratio, so a ratio set before layout is applied once the view has a size.
 * setSelected switches the frame colour.
 */
package com.ralbenex.editvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralsato.common_utils.LogHelper;

public class PreCutView extends View {
    private Paint prePaint;
    public boolean isPreView;
    /**
     * These two fields are only tested together for zero, as a sign that layout has run.
     */
    public int viewWidth;
    public int viewHeight;
    private Rect rect;
    /**
     * A zero or negative value on either side means no fixed ratio, and the frame covers the whole
     * view.
     */
    public int ratioWidth = 0;
    public int ratioHeight = 0;

    public PreCutView(Context context) {
        super(context);
        init();
    }

    public PreCutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PreCutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        prePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        prePaint.setColor(0xFFCCCCCC);
        prePaint.setStrokeWidth(4f);
        // 0xFFCCCCCC is the same value as Color.LTGRAY, so the initial colour matches the
        // unselected state.
        prePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(rect != null)
        canvas.drawRect(rect, prePaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = bottom - top;
        viewHeight = right - left;
        setRatio(ratioWidth, ratioHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setRatio(int width, int height) {
        // The ratio is stored before the early returns so that the next onLayout can apply it.
        ratioWidth = width;
        ratioHeight = height;
        if (viewWidth == 0 && viewHeight == 0)
            return;
        if (getWidth() == 0) {
            invalidate();
            return;
        }

        int initW = getWidth();
        int initH = getHeight();

        int resultW = initW;
        int resultH = initH;

        int translationLeft = 0;
        int translationTop = 0;

        // The ratio sides are compared directly, so 4:2 and 2:1 take the same branch. Integer
        // division truncates; for example, 1000 * 1 / 3 gives 333.
        if (ratioWidth > 0 && ratioHeight > 0) {
            if (ratioWidth > ratioHeight) {
                resultW = initW;
                // For example, a 1000x800 view with 2:1 gives 1000x500 at top 150.
                resultH = initW * ratioHeight / ratioWidth;
                translationTop = (initH - resultH) / 2;
                translationLeft = 0;
            } else if (ratioWidth >= ratioHeight) {
                // Reached only for equal ratios. The side is the smaller view dimension, giving a
                // centred square.
                resultW = Math.min(initW, initH);
                resultH = resultW;
                translationTop = (initH - resultH) / 2;
                translationLeft = (initW - resultW) / 2;
            } else {
                // For example, a 1000x800 view with 1:2 gives 400x800 at left 300.
                resultW = initH * ratioWidth / ratioHeight;
                resultH = initH;
                translationTop = 0;
                translationLeft = (initW - resultW) / 2;
            }
        }
        // A new Rect is built on each call, and right and bottom are the offset plus the computed
        // size.
        rect = new Rect(translationLeft, translationTop, resultW + translationLeft, resultH + translationTop);
        LogHelper.logTest("w:h---> " + ratioWidth + ":" + ratioHeight + "   " + rect);
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            prePaint.setColor(Color.RED);
        } else {
            // The new colour is used on the next onDraw.
            prePaint.setColor(Color.LTGRAY);
        }
    }
}
