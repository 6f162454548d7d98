package com.ralsato.common_ui.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame of the VIP banner in the membership screens; its pages are the child views the
 * layout puts in it. Nothing calls a member of its own.
 */
class Banner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
