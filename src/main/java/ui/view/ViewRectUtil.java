/*
 * Finds where a child view sits inside one of its ancestors by walking up the view tree and adding
 * each level's left and top offset within its own parent. The walk stops at the given parent, or
 * at the Activity's decor view if that comes first, and the child's measured size then sets the
 * right and bottom edges.
 */
package ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewRectUtil {

    private static final String noSaveStateTag = "NoSaveStateFrameLayout";
    /**
     * @param parent 相对应父View
     * @param child 相对应的孩子View
     * @return Rect 两者View的相对应的Rect
     */
    public static Rect getRelativeRect(View parent,View child) {

        if(null == child || null == parent){
            throw new IllegalArgumentException("parent and child can not be null .");
        }
        //Activity 装饰View,代表最顶层的View
        View decorView = null;
        Context context = child.getContext();
        // Only an Activity context yields a decor view; otherwise decorView stays null, and the
        // walk runs until it meets parent or throws.
        if(context instanceof Activity){
            decorView = ((Activity) child.getContext()).getWindow().getDecorView();
        }
        Rect relativeRect = new Rect();
        //当前View在父View中的Rect
        Rect currRect = new Rect();
        // In this case the result is the child's hit rect in its own parent, not a rect starting
        // at 0,0.
        if (child== parent) {
            child.getHitRect(relativeRect);
            return relativeRect;
        } else {
            View currView = child;
            //向上累加偏移,直到到达DecorView或父View为止
            while ((currView != decorView) && currView != parent) {
                //获取相对父View坐标
                currView.getHitRect(currRect);
                if (!currView.getClass().equals(noSaveStateTag)) {
                    relativeRect.left += currRect.left;
                    relativeRect.top += currRect.top;
                }
                //传给上级,找到下一个父View
                currView = (View) currView.getParent();

                //已到达最外层仍未找到父View
                if(currView == null){
                    throw new IllegalArgumentException("the view is not showing in the window!");
                }
                //跳过ViewPager这一层
                if (currView.getParent() != null && currView.getParent() instanceof ViewPager) {
                    currView = (View) currView.getParent();
                }
            }

            // Width and height come from the measured size, not from the hit rects, so only the
            // origin reflects where the child sits.
            relativeRect.right = relativeRect.left +child.getMeasuredWidth();
            relativeRect.bottom = relativeRect.top +child.getMeasuredHeight();
            return relativeRect;
        }

    }
}
