/*
 * Compound LinearLayout that inflates a title text view beside an IndicatorSeekBar and configures
 * both from TextSeekBar XML attributes in its init block. Title attributes set the text view's
 * size, line count and text, plus a chained bean of drawables, tints and backgrounds. Seek-bar
 * attributes set colors, sizes, range, starting progress, indicator style and number pattern. The
 * typed array is read throughout init and recycled only at its end. Callers reach the bar through
 * isbSeekBar and register a listener through setOnSeekBarChangeListener, which also keeps a copy
 * for the getter.
 */
package com.ralsato.common_ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ralsato.common_ui.databinding.ViewLayoutTextSeekbarBinding
import com.ralsato.common_ui.seekbar.IndicatorSeekBar

class TextSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's children are added to this LinearLayout.
     * Because the property is declared above init, they exist before init configures them.
     */
    private val binding =
        ViewLayoutTextSeekbarBinding.inflate(LayoutInflater.from(getContext()), this, true)

    /**
     * Copy of the last listener passed to setOnSeekBarChangeListener; it is not updated when a
     * listener is set on isbSeekBar directly.
     */
    private var seekBarChangeListener: IndicatorSeekBar.OnSeekBarChangeListener? = null

    init {
        // attrs may be null when the view is built in code; every read below then returns its
        // given default.
        val obtainStyledAttributes =
            getContext().obtainStyledAttributes(attrs, R.styleable.TextSeekBar)

        val titleText: String? = obtainStyledAttributes.getString(R.styleable.TextSeekBar_tsb_title)

        // Already converted to pixels; 0 means the attribute is absent, and the layout's own text
        // size is kept.
        val titleTextSize : Int = obtainStyledAttributes.getDimensionPixelSize(R.styleable.TextSeekBar_tsb_title_textSize, 0)

        val titleSelected : Boolean = obtainStyledAttributes.getBoolean(R.styleable.TextSeekBar_tsb_title_dSelected, false)

        val weight : Float = obtainStyledAttributes.getFloat(R.styleable.TextSeekBar_tsb_title_weight, 0.25f)

        // Defaults to two lines of title text.
        val titleLines = obtainStyledAttributes.getInteger(R.styleable.TextSeekBar_tsb_title_lines, 2)

        //stv_drawable_left
        val titleDrawLeft: Int =
            obtainStyledAttributes.getResourceId(
                R.styleable.TextSeekBar_tsb_title_srcDrawLeft,
                -1
            )

        //stv_drawable_selected_left
        val titleDrawSelectedLeft: Int =
            obtainStyledAttributes.getResourceId(
                R.styleable.TextSeekBar_tsb_title_selectDrawLeft,
                -1
            )

        //stv_drawable_right
        val titleDrawRight: Int =
            obtainStyledAttributes.getResourceId(
                R.styleable.TextSeekBar_tsb_title_srcDrawRight,
                -1
            )

        //stv_drawable_selected_right
        val titleDrawSelectedRight: Int =
            obtainStyledAttributes.getResourceId(
                R.styleable.TextSeekBar_tsb_title_selectDrawRight,
                -1
            )

        //stv_drawable_top
        val titleDrawTop: Int =
            obtainStyledAttributes.getResourceId(
                R.styleable.TextSeekBar_tsb_title_srcDrawTop,
                -1
            )

        //stv_drawable_selected_top
        val titleDrawSelectedTop: Int =
            obtainStyledAttributes.getResourceId(
                R.styleable.TextSeekBar_tsb_title_selectDrawTop,
                -1
            )

        //stv_drawable_bottom
        val titleDrawBottom: Int =
            obtainStyledAttributes.getResourceId(
                R.styleable.TextSeekBar_tsb_title_srcDrawBottom,
                -1
            )

        //stv_drawable_selected_bottom
        val titleDrawSelectedBottom: Int =
            obtainStyledAttributes.getResourceId(
                R.styleable.TextSeekBar_tsb_title_selectDrawBottom,
                -1
            )


        //stv_drawable_width
        val drawableWidth: Int =
            obtainStyledAttributes.getDimensionPixelSize(
                R.styleable.TextSeekBar_tsb_title_stv_drawable_Width,
                -1
            )

        //stv_drawable_height
        val drawableHeight: Int =
            obtainStyledAttributes.getDimensionPixelSize(
                R.styleable.TextSeekBar_tsb_title_stv_drawable_Height,
                -1
            )
        //stv_drawable_color
        val drawableTint: Int = obtainStyledAttributes.getColor(
            R.styleable.TextSeekBar_tsb_title_srcDTint,
            Color.TRANSPARENT
        )

        //stv_drawable_selected_color
        val drawableSelectedTint: Int = obtainStyledAttributes.getColor(
            R.styleable.TextSeekBar_tsb_title_selectDTint,
            Color.TRANSPARENT
        )

        //stv_text_color
        val textTint: Int = obtainStyledAttributes.getColor(
            R.styleable.TextSeekBar_tsb_title_srcTTint,
            Color.TRANSPARENT
        )

        //stv_text_selected_color
        val textSelectedTint: Int = obtainStyledAttributes.getColor(
            R.styleable.TextSeekBar_tsb_title_selectTTint,
            Color.TRANSPARENT
        )

        //enable_fit
        val isEnableFit: Boolean =
            obtainStyledAttributes.getBoolean(
                R.styleable.TextSeekBar_tsb_title_enableFit,
                false
            )

        //background_color
        val backgroundColor = obtainStyledAttributes.getResourceId(
            R.styleable.TextSeekBar_tsb_title_backgroundResId,
            0
        )

        //background_selected_color
        val backgroundSelectedColor = obtainStyledAttributes.getResourceId(
            R.styleable.TextSeekBar_tsb_title_selectBackgroundResId,
            0
        )


        binding.tvSeekBarTitle?.apply {
            // Weight picks the title layout. 0 makes it wrap content, and the default 0.25 keeps
            // the params from the inflated layout. Any other value, such as 0.4, gives width 0
            // with that weight. An explicit 0.25 in XML behaves the same as leaving the attribute
            // out.
            if (weight == 0f){
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            }else if (weight != 0.25f){
                layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, weight)
            }

            setLines(titleLines)

            setText(titleText)

            //设置文字大小
            if (titleTextSize != 0) {
                // Passed as raw pixels because getDimensionPixelSize already converted the
                // dimension; the default sp unit would scale it a second time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
            }

            // Unset values arrive as they are: drawable resource IDs, width and height as -1,
            // backgrounds as 0 and tints as Color.TRANSPARENT. Each setter returns the bean for
            // the next call in the chain.
            setBean(bean.setSrcDrawTopResId(titleDrawTop).setSelectDrawTopResId(titleDrawSelectedTop)
                .setSrcDrawRightResId(titleDrawRight)
                .setSelectDrawRightResId(titleDrawSelectedRight).setSrcDrawBottomResId(titleDrawBottom)
                .setSelectDrawBottomResId(titleDrawSelectedBottom).setSrcDrawLeftResId(titleDrawLeft)
                .setSelectDrawLeftResId(titleDrawSelectedLeft).setDrawableWidth(drawableWidth)
                .setDrawableHeight(drawableHeight)
                .setBackgroundResId(backgroundColor).setSelectBackgroundResId(backgroundSelectedColor)
                .setSrcDTint(drawableTint).setSelectDTint(
                    drawableSelectedTint
                )
                .setSrcTTint(textTint).setSelectTTint(textSelectedTint).setCustom(isEnableFit)
            );

            isSelected = titleSelected
        }


        binding.isbSeekBar?.apply {

            // Only weight 0 changes the seek bar's params; every other weight leaves the ones from
            // the layout.
            if (weight == 0f){
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            }

            // Tags the seek bar with this TextSeekBar's view id, so code that only receives the
            // seek bar can read which TextSeekBar it belongs to.
            tag = this@TextSeekBar.id
            // Some fallbacks below are fixed values. Others are the bar's own property, so a
            // missing attribute leaves the value the IndicatorSeekBar already holds.
            progressDefaultColor = (
                obtainStyledAttributes.getColor(
                    R.styleable.TextSeekBar_tsb_isb_progressDefaultColor,
                    Color.parseColor("#e1e1e1")
                )
            )
            progressColor = (
                obtainStyledAttributes.getColor(
                    R.styleable.TextSeekBar_tsb_isb_progressColor,
                    Color.LTGRAY
                )
            )
            progressTextColor = (
                obtainStyledAttributes.getColor(
                    R.styleable.TextSeekBar_tsb_isb_progressTextColor,
                    Color.WHITE
                )
            )
            progressTextSize = (
                obtainStyledAttributes.getDimension(
                    R.styleable.TextSeekBar_tsb_isb_progressTextSize,
                    progressTextSize
                )
            )
            progressBarColor = (
                obtainStyledAttributes.getColor(
                    R.styleable.TextSeekBar_tsb_isb_progressBarColor,
                    Color.WHITE
                )
            )
            progressBarShadowColor = (
                obtainStyledAttributes.getColor(
                    R.styleable.TextSeekBar_tsb_isb_progressBarShadowColor,
                    Color.BLACK
                )
            )
            progressHeight = (
                obtainStyledAttributes.getDimension(
                    R.styleable.TextSeekBar_tsb_isb_progressHeight,
                    dp2px(context, 2f).toFloat()
                )
            )
            // The 25f fallback is used as a pixel value, with no dp2px conversion, unlike the
            // height fallbacks around it.
            progressBarWidth = (
                obtainStyledAttributes.getDimension(
                    R.styleable.TextSeekBar_tsb_isb_progressBarWidth,
                    25f
                )
            )
            progressBarHeight = (
                obtainStyledAttributes.getDimension(
                    R.styleable.TextSeekBar_tsb_isb_progressBarHeight,
                    dp2px(context, 18f).toFloat()
                )
            )
            // The range must be set before the next two reads, because their fallbacks use
            // minValue and maxValue. With no attributes, the range 0 to 100 gives a balance of 0
            // and a starting progress of (0 + 100) / 2 = 50. A range of -20 to 60 gives a balance
            // of -20 and a progress of 20.
            setRange(
                obtainStyledAttributes.getFloat(R.styleable.TextSeekBar_tsb_isb_minValue, 0f),
                obtainStyledAttributes.getFloat(R.styleable.TextSeekBar_tsb_isb_maxValue, 100f)
            )

            balanceProgress = (
                obtainStyledAttributes.getFloat(R.styleable.TextSeekBar_tsb_isb_balance_progress, minValue)
            )

            setProgressAnimated(
                obtainStyledAttributes.getFloat(
                    R.styleable.TextSeekBar_tsb_isb_progress,
                    (minValue + maxValue) / 2
                ),
                true
            )

            // From here every fallback is the bar's current value, so these flags and indicator
            // settings change only when the attribute is present.
            showRightProgressText = (
                obtainStyledAttributes.getBoolean(
                    R.styleable.TextSeekBar_tsb_isb_show_right_progress_text,
                    showRightProgressText
                )
            )

            showIndicator = (
                obtainStyledAttributes.getBoolean(
                    R.styleable.TextSeekBar_tsb_isb_show_indicator,
                    showIndicator
                )
            )

            indicatorBgWidth = (
                obtainStyledAttributes.getDimension(
                    R.styleable.TextSeekBar_tsb_isb_indicator_width,
                    indicatorBgWidth
                )
            )

            indicatorBgHeight = (
                obtainStyledAttributes.getDimension(
                    R.styleable.TextSeekBar_tsb_isb_indicator_height,
                    indicatorBgHeight
                )
            )

            indicatorBgRadius = (
                obtainStyledAttributes.getDimension(
                    R.styleable.TextSeekBar_tsb_isb_indicator_radius,
                    indicatorBgRadius
                )
            )

            indicatorDistance = (
                obtainStyledAttributes.getDimension(
                    R.styleable.TextSeekBar_tsb_isb_indicator_distance,
                    indicatorDistance
                )
            )

            indicatorTextSize = (
                obtainStyledAttributes.getDimension(
                    R.styleable.TextSeekBar_tsb_isb_indicator_text_size,
                    indicatorTextSize
                )
            )

            indicatorTextColor = (
                obtainStyledAttributes.getColor(
                    R.styleable.TextSeekBar_tsb_isb_indicator_text_color,
                    indicatorTextColor
                )
            )

            indicatorBgColor = (
                obtainStyledAttributes.getColor(
                    R.styleable.TextSeekBar_tsb_isb_indicator_color,
                    indicatorBgColor
                )
            )

            // The pattern is applied to the bar's decimalFormat only when the attribute is given;
            // otherwise the existing pattern stays.
            val pattern: String? =
                obtainStyledAttributes.getString(R.styleable.TextSeekBar_tsb_isb_indicator_pattern)
            if (pattern != null) {
                decimalFormat.applyPattern(pattern)
            }
        }

        //回收资源
        obtainStyledAttributes.recycle()
    }

    /**
     * Direct access to the inner seek bar held by the binding.
     */
    val isbSeekBar: IndicatorSeekBar
        get() = binding.isbSeekBar


    /**
     * Returns only what setOnSeekBarChangeListener stored, which is null until that method is
     * called.
     */
    fun getOnSeekBarChangeListener(): IndicatorSeekBar.OnSeekBarChangeListener? {
        return seekBarChangeListener
    }

    /**
     * 设置监听器
     * @param listener
     */
    fun setOnSeekBarChangeListener(listener: IndicatorSeekBar.OnSeekBarChangeListener?) {
        seekBarChangeListener = listener
        // The listener goes straight to the inner seek bar, so its callbacks come from
        // IndicatorSeekBar unwrapped; passing null clears both the copy and the bar's listener.
        binding.isbSeekBar.onSeekBarChangeListener = listener
    }

}
