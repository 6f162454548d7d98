package com.ralsato.longpictures.fragment.save

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.codes.ComponentRouter

/**
 * The VIP crown of the save page's subscribe offer; refresh() reads the VIP flag again and shows
 * the crown selected for a VIP.
 */
class VipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun refresh() {
        isSelected = ComponentRouter.getUserCenterResult()["CC_NULL_KEY"] == true
    }
}
