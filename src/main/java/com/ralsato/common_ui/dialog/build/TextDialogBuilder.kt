/*
 * Collects an optional title, message and neutral text, plus any number of option rows, each with
 * optional right-hand text. It turns them into a DialogConfig for a list dialog built by
 * DialogBuildFactory. The add and set methods only record state in the builder. buildContent maps
 * that state onto a DialogConfig and applies the MultipleTipsStyle, whose window size can be
 * adjusted through applyWindowSize. Unlike the callback builder, buildContent does not cache its
 * result, and the rows carry no click listeners.
 */
package com.ralsato.common_ui.dialog.build

import android.graphics.Rect
import androidx.annotation.StringRes
import app.dialog.style.MultipleTipsStyle
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.base.DialogBuilderBase
import com.ralsato.common_ui.dialog.controller.SuperDialogController2
import dialog.DialogConfig
import dialog.MultipleTipsItemBean
import dialog.TextBean

/**
 * 创建一种文字选项模式的弹窗构造器。
 * 由此构造可以构造出一个带有标题（可选）、内容（可选）、多（若干）选择项的对话框。
 */
class TextDialogBuilder(
    private val factory : DialogBuildFactory
) : DialogBuilderBase<SuperDialogController2>() {

    /**
     * As with the other text slots, the resource id and the literal are both passed on when set;
     * the slot is left out only when both stay null.
     */
    @StringRes private var titleRes: Int? = null
    private var titleText: String? = null

    @StringRes private var messageRes: Int? = null
    private var messageText: String? = null

    @StringRes private var neutralRes: Int? = null
    private var neutralText: String? = null

    /**
     * Defaults to false and becomes settings.visible during buildContent.
     */
    private var cancelable: Boolean = false
    private val buttons: MutableList<TextButtonItem> = ArrayList(4)
    /**
     * Null unless setBounds is called. It becomes conf.padding, which is separate from the integer
     * settings.padding set by applyWindowSize.
     */
    private var bounds: Rect? = null

    /**
     * Public so callers can adjust the style directly; buildContent overwrites only its visible
     * flag.
     */
    val settings = MultipleTipsStyle(factory.activity)

    /**
     * When non-null, resolveContent returns this config, and buildContent writes into it instead
     * of a new DialogConfig.
     */
    private var customContent: DialogConfig? = null

    override fun build(): SuperDialogController2 {
        buildContent()
        // No config is kept between calls while customContent is null, so each build() reflects
        // the builder's current fields.
        return factory.createListDialog(resolveContent()).build()
    }

    /**
     * 添加一个按钮（选项）。
     */
    fun addButtonByRes(
        @StringRes textRes : Int,
    ) : TextDialogBuilder {
        buttons.add(
            TextButtonItem(
                textRes = textRes,
            )
        )
        return this
    }

    /**
     * 添加一个按钮（选项）。
     */
    fun addButtonByResWithRightRes(
        @StringRes textRes : Int,
        @StringRes rightTextRes: Int?,
    ) : TextDialogBuilder {
        // A null rightTextRes adds a row with no right-hand text, because toButtonContent skips it
        // when rightText is also null.
        buttons.add(
            TextButtonItem(
                textRes = textRes,
                rightTextRes = rightTextRes
            )
        )
        return this
    }

    /**
     * 添加一个按钮（选项）。
     */
    fun addButtonByResWithRightText(
        @StringRes textRes : Int,
        rightText: String?,
    ) : TextDialogBuilder {
        buttons.add(
            TextButtonItem(
                textRes = textRes,
                rightText = rightText
            )
        )
        return this
    }


    /**
     * 添加一个按钮（选项）。
     */
    fun addButtonByText(
        text : String,
    ) : TextDialogBuilder {
        buttons.add(
            TextButtonItem(
                text = text,
            )
        )
        return this
    }

    /**
     * 添加一个按钮（选项）。
     */
    fun addButtonByTextWithRightRes(
        text : String,
        @StringRes rightTextRes: Int? = null,
    ) : TextDialogBuilder {
        // With the default null right resource, the row ends up the same as one added by
        // addButtonByText.
        buttons.add(
            TextButtonItem(
                text = text,
                rightTextRes = rightTextRes
            )
        )
        return this
    }

    /**
     * 添加一个按钮（选项）。
     */
    fun addButtonByTextWithRightText(
        text : String,
        rightText: String? = null,
    ) : TextDialogBuilder {
        buttons.add(
            TextButtonItem(
                text = text,
                rightText = rightText
            )
        )
        return this
    }

    /**
     * 设置窗口的尺寸信息。参数均为可选。
     * 参数说明：
     *  - [maxWidth] 对话框的最大宽度
     *  - [padding] 对话框内部的边距
     */
    fun applyWindowSize(
        maxWidth: Int? = null,
        padding: Int? = null,
    ): TextDialogBuilder {
        // Each argument left null keeps the style's current value, e.g. applyWindowSize(padding =
        // 16) changes only the padding.
        if (maxWidth != null) {
            settings.maxWidth = maxWidth
        }
        if (padding != null) {
            settings.padding = padding
        }
        return this
    }


    /**
     * 由构造参数构造出对话的文本信息与按钮信息。
     */
    fun buildContent() : DialogConfig {
        // Without customContent, a new DialogConfig is made on every call.
        val conf = customContent ?: DialogConfig()

        conf.bottomItem = toTextContent(titleRes, titleText)
        conf.centerItem = toTextContent(messageRes, messageText)
        // The neutral text goes to leftItem here, while the title and message fill bottomItem and
        // centerItem.
        conf.leftItem = toTextContent(neutralRes, neutralText)
        conf.padding = bounds
        settings.visible = cancelable

        val itemSize = buttons.size
        // With no buttons, items is not assigned at all.
        if (0 < itemSize) {
            val items = ArrayList<MultipleTipsItemBean>(itemSize)
            for (i in buttons) {
                items.add(i.toButtonContent())
            }
            conf.items = items
        }

        // Applied last so the style sees the final visible flag.
        settings.applyTo(conf)
        return conf
    }


    private fun resolveContent() : DialogConfig {
        return customContent ?: buildContent()
    }

    private fun toTextContent(
        @StringRes textRes : Int?,
        text : String?
    ) : TextBean? {
        return if (textRes == null && text == null) {
            null
        } else {
            TextBean(textResId = textRes, textString = text)
        }
    }

    /**
     * All four fields are constructor properties, so equals, hashCode and copy cover the
     * right-hand text as well.
     */
    data class TextButtonItem(
        val text : String? = null,
        @StringRes
        val textRes : Int? = null,
        val rightText : String? = null,
        @StringRes
        val rightTextRes: Int? = null,
    ) {
        fun toButtonContent() : MultipleTipsItemBean {
            val res = MultipleTipsItemBean()
            res.defaultTextBean = TextBean(textString = text, textResId = textRes)
            res.selectTextBean = TextBean(textString = text, textResId = textRes)
            // A right-hand TextBean is created only when one of the right fields is set; otherwise
            // rightTextBean keeps whatever value MultipleTipsItemBean starts with.
            if (rightText != null || rightTextRes != null) {
                res.rightTextBean = TextBean(textString = rightText, textResId = rightTextRes)
            }
            return res
        }

        override fun toString(): String =
            "Bean(text=$text, textRes=$textRes, rightText=$rightText, rightTextRes=$rightTextRes)"
    }

    fun setNeutralRes(
        @StringRes neutralRes: Int
    ): TextDialogBuilder {
        this.neutralRes = neutralRes
        return this
    }

    fun setNeutralText(
        neutralText: String
    ): TextDialogBuilder {
        this.neutralText = neutralText
        return this
    }

    fun setMessageRes(
        @StringRes messageRes: Int
    ): TextDialogBuilder {
        this.messageRes = messageRes
        return this
    }

    fun setMessageText(
        messageText: String
    ): TextDialogBuilder {
        this.messageText = messageText
        return this
    }


    fun setBounds(
        bounds: Rect
    ): TextDialogBuilder {
        this.bounds = bounds
        return this
    }

    fun setCancelable(
        cancelable: Boolean
    ): TextDialogBuilder {
        this.cancelable = cancelable
        return this
    }

    fun setTitleRes(
        @StringRes titleRes: Int
    ): TextDialogBuilder {
        this.titleRes = titleRes
        return this
    }

    fun setTitleText(
        titleText: String
    ): TextDialogBuilder {
        this.titleText = titleText
        return this
    }


}
