/*
 * Holds one crop choice: an aspect width and height, whether that ratio is fixed, a title, an id
 * and a bitmap to show for the choice. Values are stored as given with no check, so a zero or
 * negative side passes through unchanged.
 */
package com.ralbenex.design.cup.bean;

import android.graphics.Bitmap;

/**
 * function      剪裁bean
 */

public class ClippingBean {
    private String mId = "";             //id
    /**
     * ClippingInfo stores -1 here for its free entry, so this is not a real width when the fixed
     * flag is off.
     */
    private int mAspectWidth = 0;      //宽度显示的尺寸
    private int mAspectHeight = 0;        //高度显示的尺寸
    private boolean fixedAspectRatio = false;   //是否固定比例
    private String mTitle = "";          //title
    private Bitmap mBmp = null;           //剪裁底部Item中显示的图片

    /* get set */
    public int getmAspectHeight() {
        return mAspectHeight;
    }

    public int getmAspectWidth() {
        return mAspectWidth;
    }

    public Bitmap getmBmp() {
        return mBmp;
    }

    public String getmId() {
        return mId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public boolean isFixedAspectRatio() {
        return fixedAspectRatio;
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    public void setmAspectHeight(int mAspectHeight) {
        this.mAspectHeight = mAspectHeight;
    }

    public void setmAspectWidth(int mAspectWidth) {
        this.mAspectWidth = mAspectWidth;
    }

    public void setmBmp(Bitmap mBmp) {
        this.mBmp = mBmp;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public ClippingBean() {
    }

    /**
     * Leaves the id as an empty string and the bitmap null; callers that need them must use the
     * setters afterwards.
     */
    public ClippingBean(int mAspectWidth, int mAspectHeight, boolean fixedAspectRatio, String mTitle) {
        this.mAspectWidth = mAspectWidth;
        this.mAspectHeight = mAspectHeight;
        this.fixedAspectRatio = fixedAspectRatio;
        this.mTitle = mTitle;
    }
}
