/*
 * Cup-shape tool. It previews shapes on the cup view, restores the shape saved in onShow when left
 * with backToMain, and keeps the new shape after done.
 */
package com.ralbenex.design.cup.widgets.design;

import android.graphics.Bitmap;

import com.ralbenex.design.cup.bean.CupBean;
import com.ralbenex.design.cup.utils.BitmapUtils;
import com.ralbenex.design.cup.widgets.CupView;
import com.ralsato.common_utils.BaseApp;

public class CupDesignCup extends BaseEditCupDesign {

    private CupView mCupView;

    private Bitmap mCupBmp = null;

    public CupDesignCup(CupView mCupView){
        this.mCupView = mCupView;
    }
    @Override
    public void backToMain() {
        if (mCupBmp != null){
            mCupView.setmCupBmp(mCupBmp);
            mCupBmp = null;
        }
    }

    @Override
    public void done() {
        mCupBmp = null;
    }

    @Override
    public void onShow() {
        mCupBmp = mCupView.getmCupBmp();
    }

    public void updateCup(CupBean mCupBean){
        // Applies the shape at once as a preview. Only backToMain reverts it, and only after
        // onShow has taken a snapshot.
        mCupView.setmCupBmp(BitmapUtils.bitmapByDrawableResId(BaseApp.getContext(), mCupBean.getmCup()));
    }
}
