/*
 * Keeps a block of text's style settings in private fields and mirrors them as spans across the
 * whole of one SpannableStringBuilder, which createLayout then lays out with the shared TextPaint.
 * Most setters store a value and call applySpan, which drops every span of that class before
 * spanning the full text. The apply* toggles instead add or remove spans, and skip when the flag
 * already matches. setAlpha, setLineSpacing, setAlignment and setExtraSpacing only store a value,
 * and createLayout reads line spacing and alignment. copyFrom replays another instance's fields
 * through these setters, so its call order decides the final spans.
 */
package app.span

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

import androidx.annotation.RequiresApi

import android.graphics.Color
import com.ralsato.graft.blend.span.ForegroundColorSpan
import com.ralsato.graft.blend.span.LetterSpacingSpan
import com.ralsato.graft.blend.span.StrokeSpan
import com.ralsato.graft.controller.text.FontManager
import com.ralsato.material.bean.text.FontBean

class TextSpan(text: String? = "") {
    private var highlighted = false
    private var backgroundColor = 0
    private var letterSpacing = 0f
    private var bold = false
    private var italic = false
    private var strikethrough = false
    private var underline = false
    private var extraSpacing = 0f
    private var shadowEnabled = false
    private var shadowRadius = 0f
    private var shadowDx = 0f
    private var shadowDy = 0f
    private var strokeEnabled = false
    /**
     * Inclusive at both ends, so a span covering the whole text also stretches over characters
     * later inserted at its start or end. A zero-length span on empty text is allowed and grows as
     * text is typed.
     */
    private val spanFlags = Spanned.SPAN_INCLUSIVE_INCLUSIVE
    /**
     * Handed to AbsoluteSizeSpan, which reads a plain int as pixels.
     */
    private var fontSize = 50
    private var foregroundColor = Color.BLACK
    /**
     * Alpha channel for the background color only; 0xFF is opaque.
     */
    private var alpha = 0xFF
    private var lineSpacing = 1.3f
    private var alignment = Layout.Alignment.ALIGN_NORMAL
    private var shadowColor = Color.BLACK
    private var strokeWidth = 3f
    private var strokeColor = Color.BLACK
    private var textAlpha = 0xFF
    private var font: FontBean? = FontBean().create()
    var text: String = ""
    /**
     * FILL_AND_STROKE draws glyphs both filled and outlined. The round join and cap soften the
     * outline corners. The paint and the spannable are built from the fields above, so a draft's
     * JSON leaves them out.
     */
    @Transient
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    @Transient
    private var spannable = SpannableStringBuilder(text ?: "")

    init {
        // Property initializers have already run, so the text property is still empty and
        // replaceText attaches the default size, font and color spans before storing the text.
        replaceText(text ?: "")
    }

    fun getFont(): FontBean? {
        return font
    }

    val length
        get() = spannable.length

    fun clearBackgroundSpans() {
        removeSpans(BackgroundColorSpan::class.java)
    }

    /**
     * getSpans matches by instance, so spans of subclasses of the given class are removed too; a
     * null class leaves the text untouched.
     */
    fun removeSpans(removeClass: Class<*>?) {
        removeClass ?: return
        spanBuilder.getSpans(0, length, removeClass).forEach {
            spanBuilder.removeSpan(it)
        }
    }

    fun setTextAlpha(alpha: Int) {
        textAlpha = alpha
        applySpan(AlphaSpan(textAlpha))
    }


    fun setAlpha(value: Int) {
        alpha = value
    }

    fun setBackgroundColor(color: Int) {
        // The stored alpha replaces the given color's own alpha: with alpha 0x80 and color
        // 0xFF112233 the span color is 0x80112233.
        backgroundColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
        applySpan(BackgroundColorSpan(backgroundColor))
    }

    /**
     * The stored background color already carries the old alpha, so only its RGB survives into the
     * new value.
     */
    fun setBackgroundWithAlpha(alpha: Int) {
        setAlpha(alpha)
        setBackgroundColor(backgroundColor)
    }

    /**
     * Returns early when the flag matches, so no second bold StyleSpan is stacked; setFont turns
     * it off and on to force a fresh span.
     */
    fun applyBold(enabled: Boolean) {
        if (enabled == bold) return
        this.setBold(enabled)
        // Adds a StyleSpan(BOLD) over the text, or removes only the StyleSpans whose style is
        // BOLD.
        applyStyle(Typeface.BOLD, bold)
    }

    fun setBold(bold: Boolean) {
        this.bold = bold
    }

    fun applyFontSize(size: Int) {
        setFontSize(size)
    }

    fun setForegroundColor(color: Int) {
        foregroundColor = color
        applySpan(ForegroundColorSpan(foregroundColor))
    }

    fun applyItalic(enabled: Boolean) {
        if (enabled == italic) return
        setItalic(enabled)
        applyStyle(Typeface.ITALIC, italic)
    }

    fun setItalic(italic: Boolean) {
        this.italic = italic
    }

    fun setLetterSpacing(letterSpacing: Float) {
        this.letterSpacing = letterSpacing
        applySpan(LetterSpacingSpan(this.letterSpacing))
    }

    fun setLineSpacing(value: Float) {
        lineSpacing = value
    }

    /**
     * Every shadow setter builds a ShadowSpan from all five shadow fields, and applySpan replaces
     * the previous one, so one ShadowSpan holds the latest state.
     */
    fun setShadowColor(color: Int) {

        shadowColor = color
        applySpan(ShadowSpan(shadowEnabled, shadowRadius, shadowDx, shadowDy, shadowColor))
    }


    fun setShadowRadius(shadowRadius: Float) {
        this.shadowRadius = shadowRadius
        applySpan(ShadowSpan(shadowEnabled, shadowRadius, shadowDx, shadowDy, shadowColor))
    }

    fun setShadowDx(shadowDx: Float) {
        this.shadowDx = shadowDx
        applySpan(ShadowSpan(shadowEnabled, shadowRadius, this.shadowDx, shadowDy, shadowColor))
    }

    fun setShadowDy(shadowDy: Float) {
        this.shadowDy = shadowDy
        applySpan(ShadowSpan(shadowEnabled, shadowRadius, this.shadowDx, this.shadowDy, shadowColor))
    }

    /**
     * Leaves the enabled flag as it is; the final span carries the four new values with that flag.
     */
    fun setShadow(color: Int, dx: Float, dy: Float, radius: Float) {
        setShadowColor(color)
        setShadowDx(dx)
        setShadowDy(dy)
        setShadowRadius(radius)
        applySpan(ShadowSpan(shadowEnabled, shadowRadius, shadowDx, shadowDy, shadowColor))
    }

    /**
     * Copies another instance by calling the setters with its field values rather than copying
     * spans, so this builder keeps its own spans, rebuilt from the source's values.
     */
    fun copyFrom(from: TextSpan) {
        replaceText(from.text)

        setFontSize(from.fontSize)
        setForegroundColor(from.foregroundColor)
        setTextAlpha(from.textAlpha)
        setBackgroundColor(from.backgroundColor)
        // setBackgroundColor just used this instance's alpha; this call swaps in the source's, so
        // a source with alpha 0x40 and background RGB 112233 ends as 0x40112233.
        setBackgroundWithAlpha(from.alpha)
        // Runs after the background setters so a non-highlighted source removes the background
        // span they just added.
        applyHighlight(from.highlighted)
        setLetterSpacing(from.letterSpacing)
        setLineSpacing(from.lineSpacing)
        setAlignment(from.alignment)

        // These skip when this instance already has the same flag, keeping its existing span
        // instead of adding a duplicate.
        applyBold(from.bold)
        applyItalic(from.italic)
        applyStrikethrough(from.strikethrough)
        applyUnderline(from.underline)
        setExtraSpacing(from.extraSpacing)

        setShadowRadius(from.shadowRadius)
        setShadowDx(from.shadowDx)
        setShadowDy(from.shadowDy)
        setShadowColor(from.shadowColor)
        setShadowEnabled(from.shadowEnabled)

        setStrokeWidth(from.strokeWidth)
        setStrokeColor(from.strokeColor)
        // Must follow the stroke setters, so the span it adds carries the copied color and width
        // and is removed when the source has stroke off.
        applyStroke(from.strokeEnabled)

        // setFont runs last and re-applies bold and italic after the new typeface span.
        setFont(from.font?.clone())
    }

    /**
     * Turning highlight off removes every BackgroundColorSpan but keeps the stored color, so
     * turning it back on restores the same background.
     */
    fun applyHighlight(highlighted: Boolean) {
        setHighlighted(highlighted)
        if (this.highlighted) {
            setBackgroundColor(backgroundColor)
        } else {
            clearBackgroundSpans()
            clearBackgroundSpans()
        }
    }

    /**
     * 显示的
     */
    fun getSpannable(): SpannableStringBuilder? {
        // Returns the live builder, so a caller's edits change this instance's text and spans
        // directly.
        return spannable
    }

    /**
     * When disabled, the ShadowSpan is replaced rather than removed, with the flag carried inside
     * it.
     */
    fun setShadowEnabled(enabled: Boolean) {
        shadowEnabled = enabled
        applySpan(ShadowSpan(enabled, shadowRadius, shadowDx, shadowDy, shadowColor))
    }

    fun setAlignment(value: Layout.Alignment) {
        alignment = value
    }

    fun setHighlighted(value: Boolean) {
        highlighted = value
    }

    /**
     * Disabling removes every StrokeSpan while keeping the stored color and width, so enabling
     * again rebuilds the same stroke.
     */
    fun applyStroke(enabled: Boolean) {
        strokeEnabled = enabled
        if (strokeEnabled) {
            applySpan(StrokeSpan(strokeColor, strokeWidth))
        } else {
            removeSpans(StrokeSpan::class.java)
        }
    }

    /**
     * The range ends at the current length; with inclusive flags the span then covers any text
     * added at either end later.
     */
    fun applySpan(what: Any) {
        removeSpans(what.javaClass)
        spanBuilder.apply {
            setSpan(what, 0, length, spanFlags)
        }
    }

    /**
     * Enabling adds a span without removing older ones, so callers skip the call when the flag is
     * unchanged; disabling removes every span of the argument's class.
     */
    fun toggleSpan(what: Any, enabled: Boolean) {
        if (!enabled) {
            removeSpans(
                    what.javaClass)
        } else spanBuilder.apply {
            setSpan(
                    what, 0, length, spanFlags
            )
        }
    }

    fun applyStrikethrough(enabled: Boolean) {
        if (enabled == strikethrough) return
        setStrikethrough(enabled)
        toggleSpan(StrikethroughSpan(), strikethrough)
    }

    fun setStrikethrough(enabled: Boolean) {
        strikethrough = enabled
    }


    /**
     * The new builder is used as given; the stored fields are not re-applied to it.
     */
    fun setSpannable(value: SpannableStringBuilder) {
        spannable = value
    }

    fun applyStyle(style: Int, enabled: Boolean) {
        toggleStyleSpan(StyleSpan(style), enabled)
    }

    /**
     * Only StyleSpans whose style equals the given one are removed, so removing BOLD leaves an
     * ITALIC span in place.
     */
    fun toggleStyleSpan(what: StyleSpan, enabled: Boolean) {
        if (!enabled) spannable.getSpans(
                0, length,
                StyleSpan::class.java
        ).iterator().forEach {
            if (it.style == what.style) {
                spannable.removeSpan(it)
            }
        }
        else spanBuilder.apply {
            setSpan(
                    what, 0, length, spanFlags
            )
        }
    }

    /**
     * Default spans are attached only while the stored text is empty, on first fill or after
     * clearing: on a fresh instance replaceText("A") adds size 50, font and black color spans, and
     * a later replaceText("B") skips them. The text property is written after the check so it sees
     * the previous value.
     */
    fun replaceText(value: String?) {
        spannable.replace(0, spannable.length, value ?: "")
        if (TextUtils.isEmpty(text)) {
            applyFontSize(fontSize)
            setFont(font)
            setForegroundColor(foregroundColor)
        }
        this.text = value ?: ""
    }

    fun setFontSize(size: Int) {
        fontSize = size
        applySpan(AbsoluteSizeSpan(fontSize))
    }

    val spanBuilder: SpannableStringBuilder
        get() = spannable

    fun setExtraSpacing(extraSpace: Float) {
        this.extraSpacing = extraSpace
    }

    fun setStrokeColor(color: Int) {
        strokeColor = color
        // The color is always stored but reaches a span only while stroke is on; otherwise
        // applyStroke uses it later.
        if (strokeEnabled) applySpan(StrokeSpan(strokeColor, strokeWidth))
    }

    fun setStrokeWidth(width: Float) {
        strokeWidth = width
        if (strokeEnabled) applySpan(StrokeSpan(strokeColor, strokeWidth))
    }

    /**
     * When the bean's typeface is null, the stored font becomes a new FontBean().create() and no
     * TypefaceSpan is added; a null bean is only stored.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    fun setFont(font: FontBean?) {
        this.font = font
        if (font != null) {
            FontManager.instance.removeCommonlyUsed(font)
            if (font.typeface == null) {
                this.font = FontBean().create()
            }

            if (font.typeface != null) {
                // applySpan replaces the earlier TypefaceSpan, so one typeface applies to the
                // whole text.
                applySpan(TypefaceSpan(font.typeface))
                // Re-apply bold and italic so they take effect with the new typeface
                if (this.isBold) {
                    // applyBold skips unchanged flags, so toggling off then on removes the old
                    // bold StyleSpan and adds a new one after the typeface span.
                    applyBold(false)
                    applyBold(true)
                }
                if (this.isItalic) {
                    applyItalic(false)
                    applyItalic(true)
                }
            }
        }
    }

    fun applyUnderline(enabled: Boolean) {
        if (enabled == underline) return
        setUnderline(enabled)
        toggleSpan(UnderlineSpan(), underline)
    }

    fun setUnderline(underline: Boolean) {
        this.underline = underline
    }
    val isShadowEnabled
        get() = shadowEnabled

    val isItalic get() = italic
    val isBold get() = bold
    val isUnderline get() = underline
    val isStrikethrough get() = strikethrough
    val isHighlighted get() = highlighted
    /**
     * The alpha used for the background color, not the text alpha set by setTextAlpha.
     */
    val backgroundAlpha get() = alpha

    // The shadow and stroke state the text panels show.
    fun getShadowRadius(): Float = shadowRadius
    fun getShadowDx(): Float = shadowDx
    fun getShadowDy(): Float = shadowDy
    fun getStrokeWidth(): Float = strokeWidth
    val getShadowRadius get() = shadowRadius
    val getShadowColor get() = shadowColor
    val getExtraSpacing get() = extraSpacing
    val getShadowDx get() = shadowDx
    val isStrokeEnabled get() = strokeEnabled
    val getShadowDy get() = shadowDy
    val getStrokeWidth get() = strokeWidth
    val getLetterSpacing get() = letterSpacing
    val getStrokeColor get() = strokeColor
    val getFontSize get() = fontSize
    val getLineSpacing get() = lineSpacing
    val getForegroundColor get() = foregroundColor
    val getAlignment get() = alignment
    fun getFontSize() = fontSize
    fun getLetterSpacing() = letterSpacing
    fun getLineSpacing() = lineSpacing
    fun getAlignment() = alignment
    val getBackgroundColor get() = backgroundColor
    val getSpanFlags get() = spanFlags
    val getAlpha get() = alpha
    val getTextAlpha get() = textAlpha

    /**
     * On API 23 and later the builder is used with line spacing as a multiplier and no extra
     * pixels; older versions pass the same values to the StaticLayout constructor with font
     * padding off. Only the builder branch writes letter spacing into the paint.
     */
    fun createLayout(contentWidth: Int): StaticLayout {
        val staticLayout =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) StaticLayout.Builder.obtain(
                        spannable,
                        0,
                        text.length,
                        paint,
                        contentWidth
                ).run {
                    // Paint letter spacing is in ems and stays on this shared paint after the
                    // layout is built.
                    paint.letterSpacing = this@TextSpan.letterSpacing
                    setLineSpacing(
                            0f,
                            this@TextSpan.lineSpacing
                    ).setAlignment(this@TextSpan.alignment).build()
                }
                else
                    StaticLayout(
                            spannable, paint, contentWidth, this.alignment, lineSpacing, 0f, false
                    )
        return staticLayout
    }
}
