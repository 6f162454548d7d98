/*
 * Collects dialog labels (literal strings or resource ids), flags and size ratios, then turns them
 * into a DialogTextStyle through applyParams. build asks the factory for a controller from that
 * style and returns the result of the controller's own build. The style is cached after the first
 * applyParams, and build reuses the cached copy. The DialogStyle created from the factory's
 * activity is shared by all calls and is applied to the style on every applyParams.
 */
package com.ralsato.common_ui.dialog.build

import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.base.DialogBuilderBase
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import dialog.DialogTextStyle
import dialog.TextBean
import app.dialog.style.DialogStyle

class DialogBuilder(private val factory: DialogBuildFactory) : DialogBuilderBase<SuperDialogController>() {
    private var widthRatio: Float? = null
    fun getWidthRatio(): Float? {
        return widthRatio
    }

    private var heightRatio: Float? = null
    fun getHeightRatio(): Float? {
        return heightRatio
    }

    /**
     * Created once per builder; callers can change the instance returned by getControllerConfig
     * before applyParams, which then passes it the params.
     */
    private val controllerConfig = DialogStyle(factory.activity)
    fun getControllerConfig(): DialogStyle {
        return controllerConfig;
    }

    private var title: String? = null

    private var titleRes: Int? = null

    private var message: String? = null

    private var messageRes: Int? = null

    private var cancel: String? = null

    private var cancelRes: Int? = null

    private var positive: String? = null

    private var positiveRes: Int? = null

    private var neutral: String? = null

    private var neutralRes: Int? = null

    private var negative: String? = null

    private var negativeRes: Int? = null

    /**
     * Defaults: not cancelable, not cancelled on outside touch, dimmed.
     */
    private var cancelable = false

    private var canceledOnTouchOutside = false

    private var dimmed = true
    private var params: DialogTextStyle? = null
    fun setTitleRes(testRes: Int): DialogBuilder {
        this.titleRes = testRes
        return this
    }

    fun setTitleText(text: String): DialogBuilder {
        this.title = text
        return this
    }

    fun setMessageRes(testRes: Int): DialogBuilder {
        this.messageRes = testRes
        return this
    }

    fun setMessageText(text: String): DialogBuilder {
        this.message = text
        return this
    }

    fun setCancelRes(testRes: Int): DialogBuilder {
        this.cancelRes = testRes
        return this
    }

    fun setCancelText(text: String): DialogBuilder {
        this.cancel = text
        return this
    }

    fun setNeutralRes(testRes: Int): DialogBuilder {
        this.neutralRes = testRes
        return this
    }

    fun setNeutralText(text: String): DialogBuilder {
        this.neutral = text
        return this
    }

    fun setNegativeRes(testRes: Int): DialogBuilder {
        this.negativeRes = testRes
        return this
    }

    fun setNegativeText(text: String): DialogBuilder {
        this.negative = text
        return this
    }

    fun setWidthRatio(widthRatio: Float?) {
        this.widthRatio = widthRatio
    }

    fun setHeightRatio(heightRatio: Float?) {
        this.heightRatio = heightRatio
    }

    private var contentColor: Int? = null
    /**
     * Also overwrites contentColor and both ratios, even with their null defaults; for example,
     * setWidthRatio(0.8f) followed by setPrimaryRes(id) leaves widthRatio null.
     */
    fun setPrimaryRes(
        testRes: Int, contentColor: Int? = null, widthRatio: Float? = null, heightRatio: Float? = null
    ): DialogBuilder {
        this.positiveRes = testRes
        this.contentColor = contentColor
        this.widthRatio = widthRatio
        this.heightRatio = heightRatio

        return this
    }

    fun setPrimaryText(
        text: String, contentColor: Int? = null, widthRatio: Float? = null, heightRatio: Float? = null
    ): DialogBuilder {
        this.positive = text
        this.contentColor = contentColor
        this.widthRatio = widthRatio
        this.heightRatio = heightRatio

        return this
    }

    fun setCancelable(cancelable: Boolean): DialogBuilder {
        this.cancelable = cancelable
        return this
    }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): DialogBuilder {
        this.canceledOnTouchOutside = canceledOnTouchOutside
        return this
    }

    fun setDimmed(dimmed: Boolean): DialogBuilder {
        this.dimmed = dimmed
        return this
    }

    /**
     * Returns null only when neither a resource id nor a string is given. When both are given,
     * both are kept in the TextBean. The color and the two ratios become textColor, textSize and
     * lineSpacingMult.
     */
    private fun buildTextParams(
        testRes: Int?,
        text: String?,
        contentColor: Int? = null,
        widthRatio: Float? = null,
        heightRatio: Float? = null
    ): TextBean? {
        val hasRes = testRes != null
        val hasText = text != null
        if (!hasRes && !hasText) return null

        return TextBean(
            textResId = testRes,
            textString = text,
            textColor = contentColor,
            textSize = widthRatio,
            lineSpacingMult = heightRatio,
        )
    }

    /**
     * Once params exist, setters called later have no effect on build until applyParams runs
     * again.
     */
    private fun getOrCreateParams(): DialogTextStyle {
        return params ?: applyParams()
    }

    override fun build(): SuperDialogController {
        val p = getOrCreateParams()
        val controller = factory.createFromConfig(p)
        return controller.build()
    }

    /**
     * Reuses the existing style object and overwrites each text field, so a label cleared since
     * the last call becomes null. Mapping as written: title fills header, message fills title,
     * positive fills negativeText, negative fills neutralText, neutral fills positiveText and
     * cancel fills message. Only the positive pair carries the color and ratios.
     */
    fun applyParams(): DialogTextStyle {
        val params = this.params ?: DialogTextStyle()
        params.header = buildTextParams(titleRes, title)
        params.title = buildTextParams(messageRes, message)

        params.negativeText = buildTextParams(
            positiveRes,
            positive,
            contentColor,
            widthRatio,
            heightRatio
        )
        params.neutralText = buildTextParams(negativeRes, negative)
        params.positiveText = buildTextParams(neutralRes, neutral)
        params.message = buildTextParams(cancelRes, cancel)

        // The flags are copied into the shared config as written (cancelable to useDefaultColors,
        // dimmed to contentBold, canceledOnTouchOutside to titleBold) before applyTo is given the
        // params.
        controllerConfig.useDefaultColors = cancelable

        controllerConfig.contentBold = dimmed
        controllerConfig.titleBold = canceledOnTouchOutside
        controllerConfig.applyTo(params)
        this.params = params
        return params
    }
}
