/*
 * Extends SwitchCompat to paint a label inside the track beside the thumb: the on text when
 * checked and the off text otherwise. Styled attributes are read once in init and set the texts,
 * colors, per-state offsets and text size. onDraw lets SwitchCompat draw first and then paints the
 * label over it. It reads the thumb position through reflection on each draw and skips the label
 * while the thumb is between the two ends, so the label shows only when the switch is at rest.
 */
package com.ralsato.common_ui.switchbtn

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.ralsato.common_ui.R

class TextSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.switchStyle
) : SwitchCompat(context, attrs, defStyleAttr) {

    /**
     * Both labels share this paint; onDraw sets its color for the current state before measuring
     * and drawing, and its text size stays the TextPaint default unless ts_trackTextSize is set.
     */
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var trackTextColorOn = Color.WHITE
    private var trackTextColorOff = Color.BLACK
    /**
     * Scratch Rect and FontMetrics (next line) are refilled on every draw rather than allocated
     * inside onDraw.
     */
    private val textBounds = Rect()
    private val fontMetrics = Paint.FontMetrics()

    /**
     * Stays false when the view is built without attributes, so a switch created in code draws no
     * label; when inflated from XML it defaults to true.
     */
    private var showTrackText = false
    private var trackTextOn: CharSequence? = null
    private var trackTextOff: CharSequence? = null
    private var trackTextOnOffsetX = 0F
    private var trackTextOnOffsetY = 0F
    private var trackTextOffOffsetX = 0F
    private var trackTextOffOffsetY = 0F

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.TextSwitch)
            showTrackText = a.getBoolean(R.styleable.TextSwitch_ts_showTrackText, true)
            trackTextOn = a.getText(R.styleable.TextSwitch_ts_trackTextOn)
            trackTextOff = a.getText(R.styleable.TextSwitch_ts_trackTextOff)

            trackTextColorOn = a.getColor(R.styleable.TextSwitch_ts_trackTextColorOn, Color.WHITE)
            trackTextColorOff = a.getColor(R.styleable.TextSwitch_ts_trackTextColorOff, Color.BLACK)

            trackTextOnOffsetX = a.getDimension(R.styleable.TextSwitch_ts_trackTextOnOffsetX, 0F)
            trackTextOnOffsetY = a.getDimension(R.styleable.TextSwitch_ts_trackTextOnOffsetY, 0F)

            trackTextOffOffsetX = a.getDimension(R.styleable.TextSwitch_ts_trackTextOffOffsetX, 0F)
            trackTextOffOffsetY = a.getDimension(R.styleable.TextSwitch_ts_trackTextOffOffsetY, 0F)

            val trackTextSize =
                a.getDimension(R.styleable.TextSwitch_ts_trackTextSize, 0F)
            // The size is compared after truncating to Int, so a size below 1px, such as 0.6, is
            // ignored just like the unset default of 0.
            if (trackTextSize.toInt() != 0) {
                textPaint.textSize = trackTextSize
            }
            a.recycle()
        }
    }

    // Reads SwitchCompat's private thumb position through reflection; 0 when unavailable.
    private val mThumbPosition: Float
        private get() {
            // Runs on every onDraw call; the field is looked up on the direct superclass,
            // SwitchCompat.
            try {
                val clazz: Class<*>? = TextSwitch::class.java.superclass
                if (clazz != null) {
                    val field = clazz.getDeclaredField("mThumbPosition")
                    field.isAccessible = true
                    return field.getFloat(this)
                }
            } catch (e: java.lang.Exception) {
            }
            return 0f
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!showTrackText) {
            return
        }
        // Read once into a local so the reflective getter runs a single time per draw; a failed
        // read yields 0, which passes the check below.
        val mThumbPosition = mThumbPosition
        // Track text is only drawn while the thumb rests at either end.
        if (mThumbPosition == 0f || mThumbPosition == 1f) {
            val checked = isChecked
            var trackText: String?
            val left: Int
            val top: Int
            val right: Int
            val bottom: Int
            // When checked, the label area runs from the track's left edge to the thumb's left
            // edge; if a drawable is missing, its edge falls back to the padded view bounds.
            if (checked) {
                // A null on text ends the draw with no label.
                trackText = trackTextOn?.toString() ?: return
                left = trackDrawable?.bounds?.left ?: paddingStart
                top = trackDrawable?.bounds?.top ?: paddingTop
                right = thumbDrawable?.bounds?.left ?: (width - paddingEnd)
                bottom = trackDrawable?.bounds?.bottom ?: (height - paddingBottom)
                textPaint.color = trackTextColorOn

                textPaint.getTextBounds(trackText, 0, trackText.length, textBounds)
                // Centers the text horizontally: with left 10, right 70 and a 20px-wide text, x is
                // 40 - 10 = 30 plus the offset; width()/2 is integer division, so odd widths lose
                // half a pixel.
                val x = (left + right) / 2f - textBounds.width() / 2 + trackTextOnOffsetX
                // The baseline starts half the text height below the area's center, and the
                // drawText call below lifts it by half the font descent.
                val y = (top + bottom) / 2f + textBounds.height() / 2 + trackTextOnOffsetY

                textPaint.getFontMetrics(fontMetrics)
                canvas.drawText(trackText, x, y - fontMetrics.descent / 2, textPaint)
            } else {
                // When unchecked, the area runs from the thumb's right edge to the track's right
                // edge, mirroring the checked case.
                trackText = trackTextOff?.toString() ?: return
                left = thumbDrawable?.bounds?.right ?: paddingStart
                top = trackDrawable?.bounds?.top ?: paddingTop
                right = trackDrawable?.bounds?.right ?: (width - paddingEnd)
                bottom = trackDrawable?.bounds?.bottom ?: (height - paddingBottom)

                textPaint.color = trackTextColorOff

                textPaint.getTextBounds(trackText, 0, trackText.length, textBounds)
                val x = (left + right) / 2f - textBounds.width() / 2 + trackTextOffOffsetX
                val y = (top + bottom) / 2f + textBounds.height() / 2 + trackTextOffOffsetY

                textPaint.getFontMetrics(fontMetrics)
                canvas.drawText(trackText, x, y - fontMetrics.descent / 2, textPaint)
            }

        }
    }
}
