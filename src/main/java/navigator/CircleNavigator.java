/*
 * Draws circleCount dots centred in the view and maps a tap back to a dot index. The sizes start
 * from screen density: radius 3dp, spacing 8dp and stroke 1dp, each rounded to whole pixels.
 * onMeasure and centerXOf use the same row-width formula. onPageSelected moves the filled dot, and
 * onPageReset asks for a new layout; the other paging callbacks do nothing. setCircleCount neither
 * re-measures nor redraws; notifyDataSetChanged does both and also clamps the current index.
 */
package navigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import ui.pager.PageListener;

/**
 * A row of page dots for a MagicIndicator: outlined circles with the current page's filled; a tap
 * on a dot goes to the click listener.
 */
public class CircleNavigator extends View implements PageListener {
    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius;
    private int circleColor;
    private int circleCount;
    private int circleSpacing;
    private int strokeWidth = 1;
    private int currentIndex;
    private OnCircleClickListener circleClickListener;

    public CircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // On a 3.0 density screen: radius (int) 9.5 = 9 px, spacing (int) 24.5 = 24 px, stroke
        // (int) 3.5 = 3 px.
        radius = (int) (3 * density + 0.5f);
        circleSpacing = (int) (8 * density + 0.5f);
        strokeWidth = (int) (density + 0.5f);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public int getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        this.circleClickListener = listener;
    }

    public void notifyDataSetChanged() {
        // Keeps the filled dot in range when the count shrinks. For example, 5 dots at index 4 cut
        // to 3 move it to index 2; with 0 dots it becomes 0.
        if (currentIndex >= circleCount) {
            currentIndex = Math.max(0, circleCount - 1);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the dots plus the gaps between them, plus one stroke width at each end. For
        // example, 3 dots at radius 9, spacing 24 and stroke 3 give 54 + 48 + 6 = 114 px, before
        // padding.
        int width = circleCount * radius * 2 + Math.max(0, circleCount - 1) * circleSpacing + strokeWidth * 2
                + getPaddingLeft() + getPaddingRight();
        int height = radius * 2 + strokeWidth * 2 + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps an exact parent size, caps the width at an at-most limit, and uses the
        // wanted size when unspecified.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float centerXOf(int index) {
        // The row is centred in the actual width; padding is ignored here. For example, a width of
        // 200 with 3 dots (total 102) gives left 49 and centres 58, 124 and 190.
        float total = circleCount * radius * 2 + Math.max(0, circleCount - 1) * circleSpacing;
        float left = (getWidth() - total) / 2f;
        return left + radius + index * (radius * 2 + circleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(circleColor);
        paint.setStrokeWidth(strokeWidth);
        float cy = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            // Only currentIndex is filled, so an index outside 0 until circleCount leaves every
            // dot outlined.
            paint.setStyle(i == currentIndex ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(centerXOf(i), cy, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener or no dots, the default View touch handling applies.
        if (circleClickListener == null || circleCount == 0) {
            return super.onTouchEvent(event);
        }
        // Every event of the gesture is consumed by the true below, but only ACTION_UP picks a
        // dot. The pick is the dot whose centre is nearest in x, whatever the y; ties go to the
        // lower index.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < circleCount; i++) {
                float d = Math.abs(event.getX() - centerXOf(i));
                if (d < best) {
                    best = d;
                    nearest = i;
                }
            }
            // currentIndex is not changed here; it moves only in onPageSelected and
            // notifyDataSetChanged.
            circleClickListener.onClick(nearest);
        }
        return true;
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageStart() {
    }

    @Override
    public void onPageStop() {
    }

    @Override
    public void onPageReset() {
        // Asks for a new measure without invalidating, so a changed count or radius resizes the
        // view.
        requestLayout();
    }
}
