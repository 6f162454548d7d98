/*
 * Renders an editable text layer on a canvas, keeping two parallel TextSpan objects: one for the
 * glyphs and one for the background and stroke. Style setters forward values into one or both
 * spans. Nothing is laid out until updateLayout runs, and drawContent calls it on every draw.
 * updateLayout measures or clamps the wrap width, builds one StaticLayout per span, resizes the
 * layer bounds and keeps the centre fixed. Touch callbacks move the layer through a small mode
 * value, and createDraft stores the spans, width and width lock for later restoring.
 */
package com.ralsato.graft.blend.delegate

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Typeface
import android.text.DynamicLayout
import android.text.Layout
import android.text.StaticLayout
import android.view.MotionEvent
import app.span.TextSpan
import com.blankj.utilcode.util.LogUtils
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.material.bean.text.FontBean
import kotlin.math.ceil

class TextDelegate : NoOpDelegate<String, GraftDraft> {
    /**
     * When true, textWidth is a fixed width from setTextWidth and updateLayout stops re-measuring
     * it; setTextSize clears it.
     */
    private var limitWidth = false
    private var oneCharWidth = 0
    private var maxWidth = 0
    private var spareWidth = 0
    private var typeface: Typeface? = null
    lateinit var textSpan: TextSpan
    lateinit var textBgColorAndStrokeSpan: TextSpan
    private var textLayout: StaticLayout? = null
    private var bgLayout: StaticLayout? = null
    var textWidth = 0

    /**
     * Each constructor creates the spans unless they are already set, for example by copyFrom,
     * which fills them the same way. Each then lays out once and clears firstLayout so later
     * layouts keep the centre.
     */
    constructor(context: Context, viewWH: Point) : super(context, viewWH, "") {
        if (!this::textSpan.isInitialized) {
            textSpan = TextSpan(srcRender)
            textBgColorAndStrokeSpan = TextSpan(srcRender)
        }
        updateLayout()
        firstLayout = false
    }

    private var firstLayout = true
    /**
     * Lazy, so it is read from layerBorder.strokeWidth once on first use; a stroke width of 5f
     * gives 2. Later stroke changes do not move the text.
     */
    val horizontalInset: Int by lazy {
        (layerBorder.strokeWidth / 2).toInt()
    }
    val verticalInset: Int by lazy {
        (layerBorder.strokeWidth / 2).toInt()
    }

    constructor(context: Context, viewWH: Point, s: String?) : super(context, viewWH, s) {
        if (!this::textSpan.isInitialized) {
            textSpan = TextSpan(srcRender)
            textBgColorAndStrokeSpan = TextSpan(srcRender)
        }
        updateLayout()
        firstLayout = false
    }

    constructor(delegate: TextDelegate) : super(delegate) {
        if (!this::textSpan.isInitialized) {
            textSpan = TextSpan(srcRender)
            textBgColorAndStrokeSpan = TextSpan(srcRender)
        }
        updateLayout()
        firstLayout = false
    }

    /**
     * Layers nest in this order: the camera matrix, then an alpha layer over layerRect, then
     * layerMatrix and the inset offset. Background and text are drawn inside all three, background
     * first so it sits under the glyphs. super.drawContent runs after the inner state is popped
     * but while the camera transform and the buildPath clip still apply.
     */
    override fun drawContent(canvas: Canvas?, paint: Paint?) {
        if (canvas == null) return
        updateLayout()
        canvas.save()
        val cameraMatrix = this.cameraMatrix
        canvas.concat(cameraMatrix)
        val saveLayerCount = canvas.saveLayerAlpha(layerRect, alpha)
        canvas.save()
        canvas.concat(layerMatrix)
        canvas.translate(horizontalInset.toFloat(),
            verticalInset.toFloat()
        )
        // When showLayer is false, only the text is skipped; super.drawContent still draws.
        if (showLayer) {
            if (bgLayout != null) bgLayout!!.draw(canvas)
            if (textLayout != null) textLayout!!.draw(canvas)
        }
        canvas.restore()
        canvas.restoreToCount(saveLayerCount)
        canvas.clipPath(buildPath())
        super.drawContent(canvas, paint)
        canvas.restore()
    }

    fun getFontBean(): FontBean? {
        return textSpan.getFont()
    }

    /**
     * The content is scaled by toScale / fromScale and the background offset is shifted to match.
     * With fromScale 2 and toScale 1, it draws at half size, shifted by -translateBg * 0.5.
     */
    override fun drawScaled(canvas: Canvas, paint: Paint?, toScale: Float, fromScale: Float, translateBg: PointF) {
        val matrix = Matrix(layerMatrix)
        val scale2 = 1 / fromScale
        canvas.save()
        canvas.translate(-translateBg.x * scale2 * toScale, -translateBg.y * scale2 * toScale)
        canvas.scale(scale2 * toScale, scale2 * toScale)
        drawContent(canvas, paint)
        canvas.restore()
    }

    /**
     * Span state, and a locked textWidth taken from the source, are copied only when this instance
     * has no spans yet. If spans already exist, only the base state and srcRender change.
     */
    override fun copyFrom(delegate: BaseRenderLayerDelegate<String, GraftDraft>) {
        super.copyFrom(delegate)
        if (delegate is TextDelegate) {
            srcRender = delegate.srcRender
            if (!this::textSpan.isInitialized) {
                textSpan = TextSpan(srcRender)
                textBgColorAndStrokeSpan = TextSpan(srcRender)
                textSpan.copyFrom(delegate.textSpan)
                textBgColorAndStrokeSpan.copyFrom(delegate.textBgColorAndStrokeSpan)
                setTextWidth(delegate.textWidth)
                LogUtils.e("delegate.textWidth: ",layerId, delegate.textWidth, textWidth, firstLayout)
            }
        }
    }

    /**
     * A non-zero textWidth ends the first-layout phase. Without a width lock, the width is
     * re-measured as desired width plus one, so 120.4 px becomes 121.
     */
    fun updateLayout() {
        val text = srcRender ?: return
        textSpan.replaceText(text)
        textBgColorAndStrokeSpan.replaceText(text)
        if (textWidth != 0) {
            firstLayout = false
        }
        if (firstLayout || !limitWidth) {
            textWidth = DynamicLayout.getDesiredWidth(textSpan.getSpannable(), textSpan.paint).toInt() + 1
            LogUtils.e("${text}-$textWidth")

        }
        oneCharWidth = StaticLayout.getDesiredWidth("一", textSpan.paint).toInt()
        // maxWidth is fixed on first use as the view width minus two icon sizes, so 1080 with a
        // size of 60 gives 960. A measured 1200 is then clamped to 960. If viewSize is null it
        // stays 0 and is retried on the next layout.
        if (maxWidth == 0) maxWidth = viewSize?.x?.minus(LayerIcon.defaultSize * 2) ?: 0
        if (!limitWidth && textWidth >= maxWidth) textWidth = maxWidth
        // Never narrower than a single character
        if (textWidth < ceil(textSpan.paint.measureText("一"))) textWidth = oneCharWidth
        var oldOffsetX = 0f
        var oldOffsetY = 0f
        // The old centre is captured before initBounds replaces the bounds, so the shift below can
        // put it back.
        if (!firstLayout) {
            oldOffsetX = centerPoint.x
            oldOffsetY = centerPoint.y
        }
        // Both layouts wrap at the same width, so the background lines match the text lines.
        bgLayout = textBgColorAndStrokeSpan.createLayout(textWidth)
        textLayout = textSpan.createLayout(textWidth)
        // The bounds are the layout size plus the inset on each side, matching the translate in
        // drawContent.
        initBounds(0, 0, textLayout!!.width + horizontalInset * 2, textLayout!!.height + verticalInset * 2)
        // Keep the centre in place after the size changed
        if (!firstLayout && !limitWidth) {
            translateBy(
                oldOffsetX - centerPoint.x,
                oldOffsetY - centerPoint.y
            )
        }
    }

    fun setAlignment(alignment: Layout.Alignment): TextDelegate {
        textSpan.setAlignment(alignment)
        textBgColorAndStrokeSpan.setAlignment(alignment)
        return this
    }

    fun setBold(isBold: Boolean): TextDelegate {
        textSpan.applyBold(isBold)
        textBgColorAndStrokeSpan.applyBold(isBold)
        return this
    }

    fun setItalic(isItalic: Boolean): TextDelegate {
        textSpan.applyItalic(isItalic)
        textBgColorAndStrokeSpan.applyItalic(isItalic)
        return this
    }

    /**
     * The value goes to each span's setLetterSpacing. Clearing limitWidth makes the next layout
     * measure the width again.
     */
    fun setTextSize(textSize: Float): TextDelegate {
        textSpan.setLetterSpacing(textSize)
        textBgColorAndStrokeSpan.setLetterSpacing(textSize)
        limitWidth = false
        return this
    }

    fun setLetterSpacing(letterSpacing: Float): TextDelegate {
        textSpan.setLineSpacing(letterSpacing)
        textBgColorAndStrokeSpan.setLineSpacing(letterSpacing)
        return this
    }

    fun setText(text: String?): BaseRenderLayerDelegate<String, GraftDraft>? {
        srcRender = text
        return this
    }

    /**
     * This changes only textSpan; the background span is left as it is.
     */
    fun setColor(color: Int): TextDelegate {
        textSpan.setShadowColor(color)
        return this
    }

    fun setStrokeWidth(strokeWidth: Float): TextDelegate {
        textSpan.setShadowDx(strokeWidth)
        return this
    }

    fun setSkewX(skewX: Float): TextDelegate {
        textSpan.setShadowDy(skewX)
        return this
    }

    fun setLineSpacing(mShadowRadius: Float): TextDelegate {
        textSpan.setShadowRadius(mShadowRadius)
        return this
    }

    fun setUnderline(mShadowEnabled: Boolean): TextDelegate {
        textSpan.setShadowEnabled(mShadowEnabled)
        return this
    }

    fun setBgUnderline(mShadowEnabled: Boolean): TextDelegate {
        textBgColorAndStrokeSpan.applyHighlight(mShadowEnabled)
        return this
    }

    fun setBoldAndItalic(isBoldAndItalic: Boolean): TextDelegate {
        textSpan.applyStrikethrough(isBoldAndItalic)
        textBgColorAndStrokeSpan.applyStrikethrough(isBoldAndItalic)
        return this
    }

    /** The background state the background panel shows. */
    fun getTextBgColorSpan(): span.TextBgColorSpan =
        span.TextBgColorSpan(textBgColorAndStrokeSpan.isHighlighted, textBgColorAndStrokeSpan.backgroundAlpha)

    fun setBgColor(color: Int): TextDelegate {
        textBgColorAndStrokeSpan.setBackgroundColor(color)
        return this
    }

    /**
     * After setBackgroundWithAlpha, the span's current background colour is applied again.
     */
    fun setBgPadding(padding: Int): TextDelegate {
        textBgColorAndStrokeSpan.setBackgroundWithAlpha(padding)
        textBgColorAndStrokeSpan.setBackgroundColor(textBgColorAndStrokeSpan.getBackgroundColor)
        return this
    }

    fun getAlpha2() = alpha

    fun setTextAlpha(textAlpha: Int): TextDelegate {
        textSpan.setForegroundColor(textAlpha)
        return this
    }

    fun setSpanFlags(spanFlags: Int): TextDelegate {
        textSpan.applyFontSize(spanFlags)
        textBgColorAndStrokeSpan.applyFontSize(spanFlags)
        return this
    }

    fun setLineSpacingMultiplier(lineSpacingMultiplier: Float): TextDelegate? {
        textSpan.setExtraSpacing(lineSpacingMultiplier)
        textBgColorAndStrokeSpan.setExtraSpacing(lineSpacingMultiplier)
        return this
    }

    override fun clone(): Any {
        return super.clone()
    }

    /**
     * One flag switches both highlight and stroke on the background span.
     */
    fun setBgFlag(flags: Boolean): TextDelegate {
        textBgColorAndStrokeSpan.setHighlighted(flags)
        textBgColorAndStrokeSpan.applyStroke(flags)
        return this
    }

    /**
     * Only mode 1, set by a single tap, drags the layer. Other modes ignore movement.
     */
    override fun onTouchMove(
        rc: RenderContent?,
        firstDownEvent: MotionEvent,
        currentEvent: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ) {
        if (currentTouchMode == 1) {
            translateBy(distanceX, distanceY)
        }
    }

    fun setBgAlpha(bgTextAlpha: Int): TextDelegate {
        textBgColorAndStrokeSpan.setStrokeColor(bgTextAlpha)
        return this
    }

    override fun onSingleTap(rc: RenderContent?, event: MotionEvent) {
        updateTouchMode(1)
    }

    override fun onTouchEnd(rc: RenderContent?, event: MotionEvent) {
        updateTouchMode(0)
    }

    override val height2: Int get() {
        return originalRect.height()
    }

    fun setBgLetterSpacing(bgLetterSpacing: Float): TextDelegate {
        textBgColorAndStrokeSpan.setStrokeWidth(bgLetterSpacing)
        return this
    }

    /**
     * The draft is created once and reused. Each call rewrites it with fresh TextSpan instances
     * filled by copyFrom, not this delegate's own spans, plus the width and width lock, so a
     * restore can reproduce a fixed wrap width.
     */
    override fun createDraft(): GraftDraft? {
        if (draft == null) {
            draft = GraftDraft()
        }
        draft?.apply {
            writeToDraft(this)
            this.text = this@TextDelegate.textSpan.text
            val textSpan = TextSpan()
            textSpan.copyFrom(this@TextDelegate.textSpan)
            this.textSpan = textSpan
            val textBgColorAndStrokeSpan = TextSpan()
            textBgColorAndStrokeSpan.copyFrom(this@TextDelegate.textBgColorAndStrokeSpan)
            this.textBgColorAndStrokeSpan = textBgColorAndStrokeSpan
            this.textWidth = this@TextDelegate.textWidth
            this.isLimitWidth = this@TextDelegate.limitWidth
        }
        return draft
    }

    /**
     * Locks the wrap width. Later layouts use this value, clamped only to the one-character
     * minimum.
     */
    fun setTextWidth(intValue: Int): TextDelegate {
        textWidth = intValue
        limitWidth = true
        firstLayout = false
        return this
    }

    fun setFont(fontBean: FontBean): TextDelegate {
        textSpan.setFont(fontBean)
        textBgColorAndStrokeSpan.setFont(fontBean)
        return this
    }

    fun setStrike(isStrike: Boolean): TextDelegate {
        textSpan.applyUnderline(isStrike)
        textBgColorAndStrokeSpan.applyUnderline(isStrike)
        return this
    }

    /**
     * Modes 0 and 1 move to mode 2; any other mode is left unchanged.
     */
    override fun onDoubleTap(rc: RenderContent?, event: MotionEvent) {
        when (currentTouchMode){
            0, 1->{
                updateTouchMode(2)
            }
        }
    }

    override val width2: Int get() {
        return originalRect.width()
    }
}
