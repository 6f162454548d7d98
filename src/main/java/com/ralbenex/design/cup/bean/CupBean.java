/*
 * Describes one cup choice as integers for its normal icon, checked icon, cup body and share
 * image, plus a string id and a Rect for a tap area. CupTypeInfo fills the first three with
 * drawable ids. All values are kept exactly as passed to the constructors or setters.
 */
package com.ralbenex.design.cup.bean;

import android.graphics.Rect;

/**
 * function      杯子bean 实体类
 */

public class CupBean {
    private String mId = "";             //cup id
    private int mCupIc = 0;              //cup ic
    private int mCupCheckIc = 0;         //cup 选中 ic
    private int mCup = 0;                //cup  杯体本身
    /**
     * Only the six-argument constructor or setmCupShare sets this; otherwise it stays 0.
     */
    private int mCupShare = 0;            //cup share
    /**
     * Null until the six-argument constructor or setmRect supplies one.
     */
    private Rect mRect = null;                        //点击位置
/* get set */

    public int getmCup() {
        return mCup;
    }

    public int getmCupCheckIc() {
        return mCupCheckIc;
    }

    public int getmCupIc() {
        return mCupIc;
    }

    public int getmCupShare() {
        return mCupShare;
    }

    public String getmId() {
        return mId;
    }


    public Rect getmRect() {
        return mRect;
    }

    public void setmCup(int mCup) {
        this.mCup = mCup;
    }

    public void setmCupCheckIc(int mCupCheckIc) {
        this.mCupCheckIc = mCupCheckIc;
    }

    public void setmCupIc(int mCupIc) {
        this.mCupIc = mCupIc;
    }

    public void setmCupShare(int mCupShare) {
        this.mCupShare = mCupShare;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmRect(Rect mRect) {
        this.mRect = mRect;
    }

    public CupBean() {
    }

    /**
     * The form CupTypeInfo uses; it leaves the share value at 0 and the Rect null.
     */
    public CupBean(String mId, int mCupIc, int mCupCheckIc, int mCup) {
        this.mId = mId;
        this.mCupIc = mCupIc;
        this.mCupCheckIc = mCupCheckIc;
        this.mCup = mCup;
    }

    public CupBean(String mId, int mCupIc, int mCupCheckIc, int mCup, int mCupShare, Rect rect) {
        this.mId = mId;
        this.mCupIc = mCupIc;
        this.mCupCheckIc = mCupCheckIc;
        this.mCup = mCup;
        this.mCupShare = mCupShare;
        // Keeps the caller's Rect object itself, so later changes to that Rect show through
        // getmRect.
        mRect = rect;
    }


}
