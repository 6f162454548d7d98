package com.ralsato.common_ui.autofit

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

/**
 * A TextView whose text shrinks to fit its width (see [AutoFitHelper]); maxLines from the layout
 * limits the lines it may use.
 */
@SuppressLint("AppCompatCustomView")
open class AutoFitTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    val autoFitHelper: AutoFitHelper = AutoFitHelper.create(this).also {
        it.maxLines = if (maxLines in 1 until Int.MAX_VALUE) maxLines else 1
        it.setEnabled(true)
    }

    /** Turns the shrink-to-fit on or off (SelTextView: stv_enableFit, or a custom bean). */
    fun setEnableFit(enable: Boolean) {
        autoFitHelper.setEnabled(enable)
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        @Suppress("SENSELESS_COMPARISON")
        if (autoFitHelper != null && !autoFitHelper.fitting) {
            autoFitHelper.setMaxTextSize(TypedValue.applyDimension(unit, size, resources.displayMetrics))
        }
    }

    override fun setMaxLines(maxLines: Int) {
        super.setMaxLines(maxLines)
        @Suppress("SENSELESS_COMPARISON")
        if (autoFitHelper != null) {
            autoFitHelper.maxLines = maxLines
            autoFitHelper.refit()
        }
    }
}
