package com.ralsato.common_ui.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame of the VIP banner in the membership screens; renderDelegate fills it with its pages.
 */
class Banner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    @JvmField
    val renderDelegate = BannerRenderDelegate(this)
}
