package ui.shape

import adjust.AdjustParams
import android.content.Context
import android.util.AttributeSet
import com.ralsato.common_ui.R

/**
 * Reads a shadow layout's attributes (R.styleable.ShadowLayout) into AdjustParams, in the fields
 * BackgroundBuilder.apply takes them from: strokeColor holds the shape type, right the corner
 * radius, fillColor the solid colour, hintColor and textColor the stroke colour and width.
 * visible turns the drawn shadow (ShadowHelper) on in place of the plain background.
 */
class ShadowAttributeReader {

    fun readAttributes(context: Context, attrs: AttributeSet?): AdjustParams {
        val params = AdjustParams()
        val a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout)
        params.strokeColor = a.getInt(R.styleable.ShadowLayout_android_shape, BackgroundBuilder.SHAPE_RECTANGLE)
        params.fillColor = a.getColor(R.styleable.ShadowLayout_android_solidColor, params.fillColor)
        params.right = a.getDimension(R.styleable.ShadowLayout_cornerRadius, 0f)
        params.hintColor = a.getColor(R.styleable.ShadowLayout_strokeColor, params.hintColor)
        params.textColor = a.getDimensionPixelSize(R.styleable.ShadowLayout_strokeWidth, params.textColor)
        params.visible = a.getBoolean(R.styleable.ShadowLayout_shadowEnabled, false)
        params.shadowColor = a.getColor(R.styleable.ShadowLayout_shadowColor, params.shadowColor)
        params.shadowRadius = a.getDimension(R.styleable.ShadowLayout_shadowRadius, 0f)
        params.shadowDx = a.getDimension(R.styleable.ShadowLayout_shadowDx, 0f)
        params.shadowDy = a.getDimension(R.styleable.ShadowLayout_shadowDY, 0f)
        a.recycle()
        return params
    }
}
