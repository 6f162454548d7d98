/*
 * Pairs a bitmap with the integer sample size it was decoded or scaled at, defaulting to no bitmap
 * and a size of 1; both values are stored and returned without any check.
 */
package com.ralbenex.design.cup.bean;

import android.graphics.Bitmap;

/**
 * 替换大图显示的实体类, 包含缩放大小
 */
public class BitmapInfoBean {
    //替换大图
    private Bitmap mBmp = null;          // bmp
    //替换大图的缩放大小
    private int mSampleSize = 1;          // sample size 

    /* get set */
    public Bitmap getmBmp() {
        return mBmp;
    }

    public int getmSampleSize() {
        return mSampleSize;
    }

    public void setmBmp(Bitmap mBmp) {
        this.mBmp = mBmp;
    }

    public void setmSampleSize(int mSampleSize) {
        this.mSampleSize = mSampleSize;
    }

    public BitmapInfoBean(Bitmap mBmp, int mSampleSize) {
        this.mBmp = mBmp;
        this.mSampleSize = mSampleSize;
    }

    /**
     * Keeps the defaults: a null bitmap and a sample size of 1.
     */
    public BitmapInfoBean() {
    }
}
