/*
 * Builds a GradientDrawable, or a StateListDrawable made of three of them, from values held in
 * mutable fields, and sets it as a View's background. Setters store values and return the builder
 * for chaining. Nothing is built until applyTo runs, or apply, which first copies every value from
 * an AdjustParams. createDrawable runs a fixed series of apply steps on a fresh GradientDrawable.
 * createSelectorDrawable calls it once per state, so all three drawables share every setting
 * except the colour chosen by applyStateColor. Several fields use -1 as an unset marker that makes
 * the matching step skip, such as strokeWidth, width, height, gradientAngle and the gradient start
 * and end colours.
 */
package ui.shape

import adjust.AdjustParams
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat

/**
 * 使用BackgroundBuilder代码方式动态设置背景
 */
class BackgroundBuilder {

    /**
     * Per-corner radii, used only when the shape is a rectangle and cornerRadius is 0.
     */
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomRightRadius = 0f
    private var bottomLeftRadius = 0f
    /**
     * A uniform radius; any non-zero value wins over the four per-corner radii.
     */
    private var cornerRadius = 0f
    private var useLevel = false
    /**
     * Switches applyTo from a single drawable to the three-state selector, and turns on the state
     * colours in applyStateColor.
     */
    private var useSelector = false
    private var gradientType = 0
    /**
     * -1 matches no SHAPE_ constant, so applyShape leaves the drawable's own default shape and
     * applyCornerRadius applies no radius at all.
     */
    private var shapeType = -1
    /**
     * State colours, used only when useSelector is true; they are set after the solid colour and
     * so replace it in each state's drawable.
     */
    private var enabledColor = 0
    private var disabledColor = 0
    private var pressedColor = 0
    /**
     * Used only when both the gradient start and end colours are still -1.
     */
    private var solidColor = -0x1
    private var strokeColor = -0x1
    /**
     * -1 skips the stroke; 0 or more makes applyStroke call setStroke.
     */
    private var strokeWidth = -0x1
    private var strokeDashGap = 0f
    private var strokeDashWidth = 0f
    /**
     * -1 leaves the drawable's orientation untouched.
     */
    private var gradientAngle = -1
    private var gradientRadius = 0
    private var gradientCenterX = 0
    private var gradientCenterY = 0
    /**
     * If either the start or end colour differs from -1, the gradient path is taken and the solid
     * colour is skipped.
     */
    private var gradientStartColor = -0x1
    /**
     * -1 gives a two-colour gradient; any other value inserts a middle colour.
     */
    private var gradientCenterColor = -0x1
    private var gradientEndColor = -0x1
    /**
     * Size is applied only when at least one of these is positive; see applySize.
     */
    private var height = -0x1
    private var width = -0x1

    private var targetView: View? = null

    /**
     * Any value outside the four constants, including the default -1, changes nothing.
     */
    private fun applyShape(shapeDrawable: GradientDrawable) {
        when (shapeType) {
            SHAPE_OVAL -> shapeDrawable.shape = GradientDrawable.OVAL
            SHAPE_LINE -> shapeDrawable.shape = GradientDrawable.LINE
            SHAPE_RECTANGLE -> shapeDrawable.shape = GradientDrawable.RECTANGLE
            SHAPE_RING -> shapeDrawable.shape = GradientDrawable.RING
        }
    }

    private fun dp2px(context: Context, dipValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dipValue * scale + 0.5f).toInt()
    }

    /**
     * The step order matters: applyStateColor runs last, so its setColor replaces the colour set
     * by applySolidColor. The state argument only selects that colour.
     */
    private fun createDrawable(state: Int): GradientDrawable {
        val shapeDrawable = GradientDrawable()
        applyShape(shapeDrawable)
        applyGradient(shapeDrawable)
        applySolidColor(shapeDrawable)
        applyStroke(shapeDrawable)
        applyCornerRadius(shapeDrawable)
        applySize(shapeDrawable)
        applyStateColor(shapeDrawable, state)
        return shapeDrawable
    }

    /**
     * Only the eight multiples of 45 from 0 to 315 map. For example, 90 gives BOTTOM_TOP, while 30
     * or 360 give null.
     */
    private fun toOrientation(angle: Int): GradientDrawable.Orientation? {
        return when (angle) {
            0 -> GradientDrawable.Orientation.LEFT_RIGHT
            45 -> GradientDrawable.Orientation.BL_TR
            90 -> GradientDrawable.Orientation.BOTTOM_TOP
            135 -> GradientDrawable.Orientation.BR_TL
            180 -> GradientDrawable.Orientation.RIGHT_LEFT
            225 -> GradientDrawable.Orientation.TR_BL
            270 -> GradientDrawable.Orientation.TOP_BOTTOM
            315 -> GradientDrawable.Orientation.TL_BR
            else -> null
        }
    }

    /**
     * StateListDrawable uses the first entry whose states all match, so the order matters. A
     * pressed, enabled view takes entry one. A disabled view fails entry one and takes entry two.
     * Any other state falls to the empty catch-all, which is built with state_enabled and so gets
     * enabledColor.
     */
    private fun createSelectorDrawable(): StateListDrawable {
        val selector = StateListDrawable()
        selector.addState(intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled), createDrawable(android.R.attr.state_pressed))
        selector.addState(intArrayOf(-android.R.attr.state_enabled), createDrawable(-android.R.attr.state_enabled))
        selector.addState(IntArray(0), createDrawable(android.R.attr.state_enabled))
        return selector
    }


    /**
     * Fires if either side is positive and passes the other side unchanged. For example, width 100
     * with height -1 gives setSize(100, -1).
     */
    private fun applySize(shapeDrawable: GradientDrawable) {
        if (width > 0 || height > 0) {
            shapeDrawable.setSize(width, height)
        }
    }

    /**
     * The width is used in pixels exactly as stored, with no dp conversion. The colour and dash
     * values are passed through unchanged.
     */
    private fun applyStroke(shapeDrawable: GradientDrawable) {
        if (strokeWidth >= 0) {
            shapeDrawable.setStroke(strokeWidth, strokeColor, strokeDashWidth, strokeDashGap)
        }
    }

    /**
     * This step excludes applyGradient: the solid colour is set only when neither gradient end
     * colour is set.
     */
    private fun applySolidColor(shapeDrawable: GradientDrawable) {
        if (gradientStartColor == -1 && gradientEndColor == -1) {
            shapeDrawable.setColor(solidColor)
        }
    }

    /**
     * Runs only when a start or end colour differs from -1; if just one is set, the other end is
     * passed as the colour -1. The block needs API 16 for setColors and setOrientation. On older
     * devices, a drawable with gradient colours therefore gets neither a gradient nor a solid
     * colour.
     */
    private fun applyGradient(shapeDrawable: GradientDrawable) {
        if (gradientStartColor != -1 || gradientEndColor != -1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (gradientCenterColor == -1) {
                    shapeDrawable.colors = intArrayOf(gradientStartColor, gradientEndColor)
                } else {
                    shapeDrawable.colors = intArrayOf(gradientStartColor, gradientCenterColor, gradientEndColor)
                }
                // gradientType 0, the default, is linear. Values outside the three constants keep
                // the drawable's own gradient type.
                when (gradientType) {
                    GRADIENT_LINEAR -> {
                        shapeDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                        if (gradientAngle != -1) {
                            shapeDrawable.orientation = toOrientation(gradientAngle)
                        }
                    }

                    GRADIENT_RADIAL -> {
                        shapeDrawable.gradientType = GradientDrawable.RADIAL_GRADIENT
                        // The Int field is converted to Float with no unit conversion.
                        shapeDrawable.gradientRadius = gradientRadius.toFloat()
                    }

                    GRADIENT_SWEEP -> shapeDrawable.gradientType = GradientDrawable.SWEEP_GRADIENT
                }
                // A center of (0, 0) counts as unset and leaves the drawable's default center.
                if (gradientCenterX != 0 || gradientCenterY != 0) {
                    shapeDrawable.setGradientCenter(gradientCenterX.toFloat(), gradientCenterY.toFloat())
                }
                shapeDrawable.useLevel = useLevel
            }
        }
    }

    /**
     * Only rectangles get radii. For example, cornerRadius 0 and topLeftRadius 8 give cornerRadii
     * [8,8,0,0,0,0,0,0], one x/y pair per corner, clockwise from the top left.
     */
    private fun applyCornerRadius(shapeDrawable: GradientDrawable) {
        if (shapeType == SHAPE_RECTANGLE) {
            if (cornerRadius != 0f) {
                shapeDrawable.cornerRadius = cornerRadius
            } else if (topLeftRadius != 0f || topRightRadius != 0f || bottomRightRadius != 0f || bottomLeftRadius != 0f) {
                val radius = FloatArray(8)
                radius[0] = topLeftRadius   //左上X
                radius[1] = topLeftRadius   //左上Y
                radius[2] = topRightRadius  //右上X
                radius[3] = topRightRadius  //右上Y
                radius[4] = bottomRightRadius  //右下X
                radius[5] = bottomRightRadius  //右下Y
                radius[6] = bottomLeftRadius  //左下X
                radius[7] = bottomLeftRadius  //左下Y
                shapeDrawable.cornerRadii = radius
            }
        }
    }

    /**
     * Acts only when useSelector is true. State 0, which applyTo uses for its single drawable, and
     * any unlisted value leave the solid or gradient colour in place.
     */
    private fun applyStateColor(shapeDrawable: GradientDrawable, state: Int) {
        if (useSelector) {
            when (state) {
                android.R.attr.state_pressed -> shapeDrawable.setColor(pressedColor)
                android.R.attr.state_enabled -> shapeDrawable.setColor(enabledColor)
                -android.R.attr.state_enabled -> shapeDrawable.setColor(disabledColor)
                0 -> {}
            }
        }
    }

    /**
     * Used only by the selector entry for a pressed, enabled view.
     */
    fun setPressedColor(pressedColor: Int): BackgroundBuilder {
        this.pressedColor = pressedColor
        return this
    }

    fun setHeight(sizeHeight: Int): BackgroundBuilder {
        height = sizeHeight
        return this
    }

    fun setWidth(sizeWidth: Int): BackgroundBuilder {
        width = sizeWidth
        return this
    }

    fun setSolidColor(solidColor: Int): BackgroundBuilder {
        this.solidColor = solidColor
        return this
    }

    fun setStrokeColor(strokeColor: Int): BackgroundBuilder {
        this.strokeColor = strokeColor
        return this
    }

    fun setStrokeDashGap(strokeDashGap: Float): BackgroundBuilder {
        this.strokeDashGap = strokeDashGap
        return this
    }

    fun setStrokeDashWidth(strokeDashWidth: Float): BackgroundBuilder {
        this.strokeDashWidth = strokeDashWidth
        return this
    }

    /**
     * A negative width turns the stroke off.
     */
    fun setStrokeWidth(strokeWidth: Int): BackgroundBuilder {
        this.strokeWidth = strokeWidth
        return this
    }

    fun setShapeType(shapeType: Int): BackgroundBuilder {
        this.shapeType = shapeType
        return this
    }

    fun setUseSelector(useSelector: Boolean): BackgroundBuilder {
        this.useSelector = useSelector
        return this
    }

    /**
     * 设置背景并应用到目标View
     */
    fun apply(view: View, attr: AdjustParams) {
        //shape
        setShapeType(attr.strokeColor)
        //radius
        setCornerRadius(attr.right)
        setTopLeftRadius(attr.bottom)
        setTopRightRadius(attr.pivotX)
        setBottomRightRadius(attr.offsetX)
        setBottomLeftRadius(attr.pivotY)
        //color
        setSolidColor(attr.fillColor)
        //stroke
        setStrokeColor(attr.hintColor)
        setStrokeWidth(attr.textColor)
        setStrokeDashWidth(attr.left)
        setStrokeDashGap(attr.top)
        //selector
        setUseSelector(attr.enabled)
        // These three colours matter only if attr.enabled turned the selector on just above.
        setEnabledColor(attr.marginTop)
        setPressedColor(attr.gravity)
        setDisabledColor(attr.marginLeft)
        //size
        setWidth(attr.heightPx)
        setHeight(attr.cornerRadius)
        //gradient
        setGradientType(attr.paddingBottom)
        setGradientAngle(attr.tintColor)
        setGradientRadius(attr.paddingRight)
        setUseLevel(attr.locked)
        setGradientCenterX(attr.paddingLeft)
        setGradientCenterY(attr.paddingTop)
        setGradientStartColor(attr.maxLines)
        setGradientCenterColor(attr.minLines)
        // applyTo below builds from the fields just written, so these values replace anything set
        // earlier through the setters.
        setGradientEndColor(attr.widthPx)
        //apply
        applyTo(view)
    }

    /**
     * A null view is ignored. Each call builds a new drawable from the current fields, so setter
     * calls made afterwards need another applyTo.
     */
    fun applyTo(view: View?) {
        if (view == null) {
            return
        }
        ViewCompat.setBackground(view,  if (useSelector) createSelectorDrawable() else createDrawable(0))
    }

    fun setBottomLeftRadius(bottomLeftRadius: Float): BackgroundBuilder {
        this.bottomLeftRadius = bottomLeftRadius
        return this
    }

    fun setBottomRightRadius(bottomRightRadius: Float): BackgroundBuilder {
        this.bottomRightRadius = bottomRightRadius
        return this
    }

    /**
     * A non-zero value makes the per-corner setters have no effect on rectangles.
     */
    fun setCornerRadius(cornerRadius: Float): BackgroundBuilder {
        this.cornerRadius = cornerRadius
        return this
    }

    fun setTopLeftRadius(topLeftRadius: Float): BackgroundBuilder {
        this.topLeftRadius = topLeftRadius
        return this
    }

    fun setTopRightRadius(topRightRadius: Float): BackgroundBuilder {
        this.topRightRadius = topRightRadius
        return this
    }

    /**
     * Only multiples of 45 from 0 to 315 map to an orientation; -1 keeps the default.
     */
    fun setGradientAngle(gradientAngle: Int): BackgroundBuilder {
        this.gradientAngle = gradientAngle
        return this
    }

    fun setGradientCenterColor(gradientCenterColor: Int): BackgroundBuilder {
        this.gradientCenterColor = gradientCenterColor
        return this
    }

    fun setGradientCenterX(gradientCenterX: Int): BackgroundBuilder {
        this.gradientCenterX = gradientCenterX
        return this
    }

    fun setGradientCenterY(gradientCenterY: Int): BackgroundBuilder {
        this.gradientCenterY = gradientCenterY
        return this
    }

    fun setGradientEndColor(gradientEndColor: Int): BackgroundBuilder {
        this.gradientEndColor = gradientEndColor
        return this
    }

    /**
     * Used only when gradientType is GRADIENT_RADIAL.
     */
    fun setGradientRadius(gradientGradientRadius: Int): BackgroundBuilder {
        this.gradientRadius = gradientGradientRadius
        return this
    }

    fun setGradientStartColor(gradientStartColor: Int): BackgroundBuilder {
        this.gradientStartColor = gradientStartColor
        return this
    }

    fun setGradientType(gradientType: Int): BackgroundBuilder {
        this.gradientType = gradientType
        return this
    }

    /**
     * Reaches the drawable only on the gradient path.
     */
    fun setUseLevel(gradientUseLevel: Boolean): BackgroundBuilder {
        this.useLevel = gradientUseLevel
        return this
    }

    fun setDisabledColor(disabledColor: Int): BackgroundBuilder {
        this.disabledColor = disabledColor
        return this
    }

    fun setEnabledColor(enabledColor: Int): BackgroundBuilder {
        this.enabledColor = enabledColor
        return this
    }

    /**
     * The SHAPE_ and GRADIENT_ values are what setShapeType and setGradientType expect; applyShape
     * and applyGradient translate them to GradientDrawable constants.
     */
    companion object {
        const val SHAPE_RECTANGLE = 0
        const val SHAPE_OVAL = 1
        const val SHAPE_LINE = 2
        const val SHAPE_RING = 3
        const val SIDE_LEFT = 0
        const val SIDE_TOP = 1
        const val SIDE_RIGHT = 2
        const val SIDE_BOTTOM = 3
        const val CORNER_TOP_LEFT = 4
        const val CORNER_TOP_RIGHT = 5
        const val CORNER_BOTTOM_RIGHT = 6
        const val CORNER_BOTTOM_LEFT = 7
        const val GRADIENT_LINEAR = 0
        const val GRADIENT_RADIAL = 1
        const val GRADIENT_SWEEP = 2
    }
}
