/*
 * Extends ViewPager so that a short tap on a page beside the current one switches to that page.
 * dispatchTouchEvent stores the view-local position on ACTION_DOWN. On ACTION_UP, if the finger
 * moved no more than DISTANCE pixels on either axis, it asks viewOfClickOnScreen for the child
 * under the raw screen point and selects that child's page. Every child must carry an Integer tag
 * equal to its page index. A missing or wrong tag throws, and the catch reports the event as
 * unhandled. The event is still passed to the ViewPager afterwards.
 */
package com.ralbenex.design.widgets.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ClipViewPager extends ViewPager {
    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ClipViewPager(Context context) {
        super(context);
    }
    /**
     * Pixel tolerance between down and up, checked on each axis separately.
     */
    private static final float DISTANCE = 10;

    /**
     * View-local coordinates of the last ACTION_DOWN, read again on ACTION_UP.
     */
    private float downX, downY;

    // 找到当前点击区域所在的子View
    private View viewOfClickOnScreen(MotionEvent ev) {
        int childCount = getChildCount();

        // 当前页数
        int currentItem = getCurrentItem();

        View child;
        int childLeft, childRight, childTop, childBottom;
        int left, right, top, bottom;

        int[] location = new int[2];

        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            // Unboxing a null tag throws NullPointerException, and a non-Integer tag throws
            // ClassCastException.
            int currentIndex = (Integer) child.getTag();

            // Screen coordinates are used so the bounds compare directly with getRawX and getRawY.
            child.getLocationOnScreen(location);
            childLeft = location[0];
            childTop = location[1];
            childRight = location[0] + child.getWidth();
            childBottom = location[1] + child.getHeight();

            // 当前页之前的item,所有在当前位置左侧
            if (currentIndex < currentItem) {
                right = (int) (childRight - (child.getWidth() * 0.2f * 0.5 + child.getWidth() * Math.abs(0.0f) * 0.5));
                left = (int) (childLeft - (child.getWidth() * 0.2f * 0.5 + child.getWidth() * Math.abs(0.0f) * 0.5));
            }
            // 当前页
            else if (currentIndex == currentItem) {
                left = (int) (childLeft + child.getWidth() * Math.abs(0.0f));
                right = childRight;
            }
            // 当前页之后的item,所有在当前位置偏右侧
            else if (currentIndex > currentItem) {
                right = (int) (childRight - child.getWidth() * Math.abs(0.0f) * 0.5);
                left = (int) (childLeft - child.getWidth() * Math.abs(0.0f) * 0.5);
            } else {
                left = childLeft;
                right = childRight;
            }
            top = childTop;
            bottom = childBottom;

            // These locals shadow the fields and hold raw screen coordinates, not the view-local
            // ones stored on ACTION_DOWN.
            float downX, downY;
            downX = ev.getRawX();
            downY = ev.getRawY();
            // 判断点击的区域
            if (downX > left && downX < right && downY > top && downY < bottom) {
                return child;
            }
        }

        // Returns null when no child contains the point, and the caller then leaves the page
        // unchanged.
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                float upX, upY;
                upX = ev.getX();
                upY = ev.getY();
                // With a down at (50,50), an up at (58,55) counts as a tap, while an up at (65,50)
                // moves 15 on x and is handed on as a drag.
                if (Math.abs(upX - downX) > DISTANCE || Math.abs(upY - downY) > DISTANCE) {
                    return super.dispatchTouchEvent(ev);
                }

                View view = viewOfClickOnScreen(ev);
                if (view != null) {
                    int index = (Integer) view.getTag();
                    // Skips setCurrentItem when the tapped page is already selected.
                    if (getCurrentItem() != index) {
                        setCurrentItem(index);
                    }
                }
            }
            // The event still goes to the ViewPager so it and its children finish the gesture.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
