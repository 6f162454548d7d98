/*
 * Replaces the cup image shown by a CupView with the drawable that a CupBean names, decoded
 * through BitmapUtils with the application context.
 */
package com.ralbenex.design.cup.widgets.design

import android.graphics.Bitmap
import com.ralbenex.design.cup.bean.CupBean
import com.ralbenex.design.cup.utils.BitmapUtils
import com.ralbenex.design.cup.widgets.CupView
import com.ralsato.material.BaseApp

/**
 * 添加杯形
 */
class CupDesignCupKoT(var mCupBmp: Bitmap?, var mCupView: CupView) : BaseEditCupDesign() {

    override fun onShow() {
        TODO("Not yet implemented")
    }

    override fun backToMain() {
        TODO("Not yet implemented")
    }

    override fun done() {
        TODO("Not yet implemented")
    }

    /**
     * The bitmap is rebuilt from the resource id on each call, and the mCupBmp field is left as it
     * was.
     */
    fun updateCup(type: CupBean) {
        mCupView.setmCupBmp(BitmapUtils.bitmapByDrawableResId(BaseApp.context, type.getmCup()))
    }
}
