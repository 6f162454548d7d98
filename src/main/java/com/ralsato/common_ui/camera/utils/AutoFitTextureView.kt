package com.ralsato.common_ui.camera.utils

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View

/**
 * 适应自动调整宽高比的 TextureView
 * A [TextureView] that can be adjusted to a specified aspect ratio.
 */
class AutoFitTextureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : TextureView(context, attrs, defStyle) {

    /**
     * 宽高比的宽
     */
    private var aspectWidth: Int = 0

    /**
     * 宽高比的高
     */
    private var aspectHeight: Int = 0

    /**
     * 设置宽高比
     * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
     * calculated from the parameters. Note that the actual sizes of parameters don't matter, that
     * is, calling setAspectRatio(2, 3) and setAspectRatio(4, 6) make the same result.
     *
     * @param width  Relative horizontal size
     * @param height Relative vertical size
     */
    fun setAspectRatio(width: Int, height: Int) {
        // Zero is accepted and switches ratio fitting off in onMeasure.
        if (width < 0 || height < 0) {
            throw IllegalArgumentException("Size cannot be negative.")
        }
        aspectWidth = width
        aspectHeight = height
        // Triggers a new measure pass so the new ratio takes effect.
        requestLayout()
    }

    /**
     * 根据设置的宽高比来进行测量
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size from super is always replaced below; only the spec sizes are used, whatever the
        // spec mode.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        if (aspectWidth == 0 || aspectHeight == 0) {
            // 未设置宽高比的时候直接使用控件的宽高进行测量
            setMeasuredDimension(width, height)
        } else {
            // 与设置的宽高比相适应
            if (width < height * aspectWidth / aspectHeight) {
                setMeasuredDimension(width, width * aspectHeight / aspectWidth)
            } else {
                // Example: 1920x1080 available with 4:3 gives 1080*4/3 = 1440, which is no more
                // than 1920, so the view becomes 1440x1080.
                setMeasuredDimension(height * aspectWidth / aspectHeight, height)
            }
        }
    }
}
