/*
 * Adds RecyclerView item spacing only on the sides chosen by a type code. The constructor fixes
 * both the type and the per-side sizes. getItemOffsets then writes only the sides that type names
 * into outRect for every item and leaves the other sides as super set them.
 */
package com.ralsato.common_utils.decoration;

import androidx.annotation.NonNull;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpaceItemPositionDecoration extends RecyclerView.ItemDecoration {
    /**
     * These are the type codes read by the switch in getItemOffsets. ALL, TB and SE use the
     * per-side fields, while TOP, BOTTOM, RIGHT and LEFT use mSpace.
     */
    public static final int ALL =  1001;
    public static final int TB =  1002;
    public static final int SE =  1003;
    public static final int TOP = 1004;
    public static final int BOTTOM= 1005;
    public static final int RIGHT = 1006;
    public static final int LEFT = 1007;
    private int mTopSpace;
    private int mBottomSpace;
    private int mRightSpace;
    private int mLeftSpace;
    private int mSpace,type;

    public SpaceItemPositionDecoration(int type,int Space)
    {
        this.mSpace = Space;
        this.mTopSpace = Space;
        this.mBottomSpace = Space;
        this.mRightSpace=Space;
        this.mLeftSpace=Space;
        this.type=type;
    }

    /**
     * This constructor always uses type ALL and leaves mSpace at 0, so the single-side types are
     * reachable only through the other constructor.
     */
    public SpaceItemPositionDecoration(int top,int bottom,int right,int left)
    {
        this.mTopSpace=top;
        this.mBottomSpace=bottom;
        this.mRightSpace=right;
        this.mLeftSpace=left;
        this.type=ALL;
    }


    /**
     * Returns 0 unless the layout manager is a GridLayoutManager or StaggeredGridLayoutManager.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // A type outside the listed codes matches no case and changes nothing. For example, type
        // TB with space 8 sets top and bottom to 8 and leaves left and right untouched.
        switch (type)
        {
            case ALL:
                outRect.top = mTopSpace;
                outRect.left = mLeftSpace;
                outRect.bottom = mBottomSpace;
                outRect.right = mRightSpace;
                break;
            case TB:
                outRect.bottom = mBottomSpace;
                outRect.top = mTopSpace;
                break;
            case SE:
                outRect.left=mLeftSpace;
                outRect.right=mRightSpace;
                break;
            case TOP:
                outRect.top = mSpace;
                break;
            case BOTTOM:
                outRect.bottom = mSpace;
                break;
            case RIGHT:
                outRect.right=mSpace;
                break;
            case LEFT:
                outRect.left = mSpace;
                break;
        }

    }

}
