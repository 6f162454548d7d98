/*
 * Draws the placeholder for an empty layer: a checkerboard fill, a white stroke border for the
 * foreground variant only, and a prompt string laid out by StaticLayout. Everything except the
 * lazily built tile paint is computed once in init from the size passed in, so later bounds
 * changes do not reflow the text. The background variant aligns its text to the opposite edge 86dp
 * from the top, while the foreground centres it both ways.
 */
package com.ralsato.graft.blend.delegate

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import androidx.core.content.ContextCompat

import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.dpToPx
import com.ralsato.graft.R

class ReplaceHintDrawable(var context: Context, width: Int, height: Int, var background: Boolean) :
    Drawable() {
    lateinit var staticLayout: StaticLayout

    /**
     * Tiles 10dp squares in the two chessboard colours and is built on first use, which is the
     * first draw.
     */
    val paintPixelGrid by lazy {
        BitmapDrawHelper.createTilePaint(
            10f.dpToPx(context).toInt(),
            ContextCompat.getColor(context, R.color.chessboard_0),
            ContextCompat.getColor(context, R.color.chessboard_1)
        )
    }
    lateinit var
            textPaint: TextPaint
    var textSizeDp = 15
    lateinit var text: String
    lateinit var
            /**
             * Initialized only for the foreground variant; draw reads it only when background is
             * false.
             */
            borderPaint: TextPaint

    var textColor = 0xff000000.toInt()
    var textOffsetY = 86f
    var textOffsetX = 47f
    private val bgPadding = 47f
    private val fgPadding = 23f
    var textSizePx = 0f
    var textWidth = 0
    init {
        setBounds(0, 0, width, height)
        textSizePx = textSizeDp.toFloat().dpToPx(context)

        textPaint =
            TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textSize = textSizePx
        textPaint.color = textColor

        if (background) {
            text = context.getString(R.string.label_double_click_replace_bg)
            textOffsetX = bgPadding.dpToPx(context)
        } else {
            textOffsetX = fgPadding.dpToPx(context)
            text = context.getString(R.string.label_double_click_replace_fg)
            borderPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
            borderPaint.strokeWidth = 2f.dpToPx(context)
            borderPaint.color = Color.WHITE
            borderPaint.style = Paint.Style.STROKE
        }

        // Text width is the bounds width minus the side padding twice, so 540px with 23dp at
        // density 3 gives 540-138 = 402; if the padding leaves no room, the full width is used
        // instead.
        textWidth = (bounds.width() - (textOffsetX * 2)).toInt()
        if (textWidth <= 0) {
            textWidth = bounds.width()
        }

        // The builder uses default line spacing while the older constructor uses a 1.3 multiplier,
        // so line heights can differ by API level.
        staticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, textPaint, textWidth)
                .setAlignment(if (background) Layout.Alignment.ALIGN_OPPOSITE else Layout.Alignment.ALIGN_CENTER)
                .build()
        } else {
            StaticLayout(
                StringBuilder(text), textPaint, textWidth,
                if (background) Layout.Alignment.ALIGN_OPPOSITE else Layout.Alignment.ALIGN_CENTER,
                1.3f, textPaint.letterSpacing, false
            )
        }
        // The foreground centres the laid-out text vertically; bounds height 540 and layout height
        // 60, for example, give an offset of 240.
        textOffsetY = if (background) {
            textOffsetY.dpToPx(context)
        } else {
            (bounds.height()- staticLayout.height) / 2f
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, paintPixelGrid)
        if (!background) {
            canvas.drawRect(bounds, borderPaint)
        }

        canvas.save()
        canvas.clipRect(bounds)
        canvas.restore()
        canvas.save()
        canvas.translate(textOffsetX, textOffsetY)
        staticLayout.draw(canvas)
        canvas.restore()
    }

    /**
     * Alpha and colour filter requests have no effect on this drawable.
     */
    override fun setAlpha(i: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @SuppressLint("WrongConstant")
    override fun getOpacity(): Int {
        return 1
    }

    override fun getIntrinsicHeight(): Int {
        return bounds.height()
    }

    override fun getIntrinsicWidth(): Int {
        return bounds.width()
    }
}
