/*
 * Describes a linear gradient (end points, either two colors or a color array with positions, and
 * a tile mode) and builds the LinearGradient from it lazily. Every color setter funnels into
 * setCoordinates, which marks the bean changed and, while pending, notifies the listener.
 * createShader rebuilds only while that mark is set. Start and end ColorStateLists can drive the
 * two colors: updateStateColors resolves them for a drawable state and reapplies them only when a
 * color moved. applyToPaint then puts either a plain color or the shader on a Paint.
 */
package com.ralsato.common_ui.utils

import android.content.res.ColorStateList
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import androidx.annotation.ColorInt

data class LinearGradientBean(
    private var x0:Float,
    private var y0:Float,
    private var x1:Float,
    private var y1:Float
) {

    private var positions:FloatArray? = null

    @ColorInt
    private var colors:IntArray? = null

    @ColorInt
    private var color0:Int? = null

    @ColorInt
    private var color1:Int? = null

    private var startColorList:ColorStateList? = null
    private var endColorList:ColorStateList? = null

    private var stateColors: IntArray? = null

    /**
     * Set through setCoordinates by every color setter and cleared by createShader or by
     * applyToPaint's solid-color path; while false, createShader returns the cached shader.
     */
    private var changed = false

    private var listener: OnLinearGradientChangeListener? = null

    private var shader: LinearGradient? = null

    private var tileMode = Shader.TileMode.CLAMP

    /**
     * Lets setChanged notify the listener at most once per setCoordinates call, since it clears
     * the flag after notifying; passing pending false marks the bean changed without notifying.
     */
    private var pending = true

    constructor():this(0F,0F,0F,0F)

    fun setListener(listener: OnLinearGradientChangeListener?) {
        this.listener = listener
    }

    /**
     * Resolves the list colors for a drawable state, falling back on the last resolved color or 0;
     * when both lists are the same object, color1 copies color0. For example, a list mapping
     * pressed to red and default to blue turns a stored blue into red for the pressed state and
     * returns true.
     */
    fun updateStateColors(stateColors: IntArray?): Boolean {
        this.stateColors = stateColors
        var change = false
        if (startColorList != null) {
            val fit = color0
            color0 = startColorList!!.getColorForState(stateColors, color0 ?: 0)
            change = fit != color0
        }
        if (endColorList != startColorList) {
            if (endColorList != null) {
                val fit = color1
                color1 = endColorList!!.getColorForState(stateColors, color1 ?: 0)
                if (!change) {
                    change = fit != color1
                }
            }
        } else {
            color1 = color0
        }
        val c0 = color0
        val c1 = color1
        // The rebuild goes through setTwoColors, so it also marks the shader changed and may
        // notify the listener.
        if (change && c0 != null && c1 != null) {
            setTwoColors(c0, c1)
        }
        return change
    }

    fun applyToPaint(paint: Paint) {
        // Two equal colors need no shader, so the paint gets the plain color and the changed mark
        // is cleared.
        if (color0 != null && color0 == color1) {
            paint.shader = null
            paint.color = color0!!
            setChanged(false)
        } else {
            paint.shader = createShader()
        }
    }

    fun createShader(): LinearGradient? {
        // Only a pending change rebuilds the shader. A colors array takes precedence over the
        // two-color pair, and if either of the two colors is missing the cached shader becomes
        // null.
        if (changed) {
            setChanged(false)
            if (colors != null) {
                shader = LinearGradient(
                    x0,
                    y0,
                    x1,
                    y1,
                    colors!!,
                    positions,
                    tileMode
                )
                return shader
            }
            val c0 = color0
            val c1 = color1
            shader = if (c0 != null && c1 != null) {
                LinearGradient(
                    x0,
                    y0,
                    x1,
                    y1,
                    c0,
                    c1,
                    tileMode
                )
            } else {
                null
            }
        }
        return shader
    }

    fun getListener(): OnLinearGradientChangeListener? {
        return listener
    }

    /**
     * Both lists point to the same object, so later state updates keep the two colors equal and
     * applyToPaint uses a plain color; a null list sets color 0.
     */
    fun setSolidColorList(colorList: ColorStateList?) {
        startColorList = colorList
        endColorList = colorList
        if (colorList != null) {
            setSolidColor(colorList.defaultColor)
        } else {
            setSolidColor(0)
        }
    }

    fun isChanged(): Boolean {
        return changed
    }

    fun setColors(
        x0: Float,
        y0: Float,
        x1: Float,
        y1: Float,
        @ColorInt color0: Int,
        @ColorInt color1: Int,
        tileMode: Shader.TileMode = this.tileMode
    ) {
        // Clearing the array switches createShader to the two-color path.
        colors = null
        positions = null
        this.tileMode = tileMode
        this.color0 = color0
        this.color1 = color1
        setCoordinates(x0, y0, x1, y1)
    }

    fun setCoordinates(
        x0: Float,
        y0: Float,
        x1: Float,
        y1: Float,
        pending: Boolean = true
    ) {
        this.x0 = x0
        this.y0 = y0
        this.x1 = x1
        this.y1 = y1
        this.pending = pending
        setChanged(true)
    }

    fun setGradientColors(
        x0: Float,
        y0: Float,
        x1: Float,
        y1: Float,
        @ColorInt colors: IntArray,
        positions: FloatArray?,
        tileMode: Shader.TileMode = this.tileMode
    ) {
        this.colors = colors
        this.positions = positions
        this.tileMode = tileMode
        // Clearing both single colors makes applyToPaint take the shader path with the array.
        color1 = null
        color0 = color1
        setCoordinates(x0, y0, x1, y1)
    }

    fun setSolidColor(@ColorInt color: Int) {
        setTwoColors(color, color)
    }

    fun setTwoColors(@ColorInt color0: Int, @ColorInt color1: Int, tileMode: Shader.TileMode = this.tileMode) {
        setColors(x0, y0, x1, y1, color0, color1, tileMode)
    }

    fun setColorStateList(list: ColorStateList?) {
        setStateColors(list, list)
    }

    fun setStateColors(
        startList: ColorStateList?,
        endList: ColorStateList?
    ) {
        startColorList = startList
        endColorList = endList
        // Until a state has been seen, the lists' default colors are used, with 0 for a null list;
        // after that, the last known state is resolved again.
        if (stateColors == null) {
            setTwoColors(startList?.defaultColor ?: 0, endList?.defaultColor ?: 0)
        } else {
            updateStateColors(stateColors)
        }
    }

    fun setMultiColors(
        @ColorInt colors: IntArray,
        positions: FloatArray?,
        tileMode: Shader.TileMode = this.tileMode
    ) {
        setGradientColors(x0, y0, x1, y1, colors, positions, tileMode)
    }

    private fun setChanged(changed: Boolean) {
        this.changed = changed
        if (changed && pending) {
            pending = false
            listener?.onGradientChanged(this)
        }
    }

    /**
     * A shader set here is replaced by createShader at the next pending change.
     */
    fun setShader(shader: LinearGradient?) {
        this.shader = shader
    }

    fun interface OnLinearGradientChangeListener {
        fun onGradientChanged(bean: LinearGradientBean)
    }

    override fun toString(): String {
        return "LinearGradientBean(mX0=$x0, mY0=$y0, mX1=$x1, mY1=$y1, mPositions=${positions?.contentToString()}, mTileMode=$tileMode, mColors=${colors?.contentToString()}, mColor0=$color0, mColor1=$color1, isChange=$changed, onLinearGradientChangeListener=${listener})"
    }


}
