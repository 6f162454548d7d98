/*
 * Collects the text, layout flags and a list of option buttons with per-button click callbacks for
 * a list-style dialog. It turns them into a DialogConfig and hands that to the DialogBuildFactory.
 * The fluent setters and add methods only record state. buildContent maps that state onto a
 * DialogConfig, pushes the cancel and auto-dismiss flags through the SimpleTipsStyle, and caches
 * the result in content. build() reuses the cached config if one exists, so values changed after
 * the first buildContent or build reach the dialog only if buildContent is called again.
 */
package com.ralsato.common_ui.dialog.build

import android.app.Dialog
import android.graphics.Rect
import android.view.View
import androidx.annotation.StringRes
import app.dialog.style.SimpleTipsStyle
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.base.DialogBuilderBase
import com.ralsato.common_ui.dialog.controller.SuperDialogController2
import dialog.DialogConfig
import dialog.MultipleTipsItemBean
import dialog.TextBean

class CallbackDialogBuilder(private val factory: DialogBuildFactory) : DialogBuilderBase<SuperDialogController2>() {

    /**
     * Public so callers can tune the style before building, but buildContent overwrites its
     * visible and enabled flags from cancelable and autoDismiss every time it runs.
     */
    val settings = SimpleTipsStyle(factory.activity)
    /**
     * Defaults to true and is copied into settings.enabled by buildContent.
     */
    private var autoDismiss = true

    @StringRes private var titleRes: Int? = null
    /**
     * Each text slot (title, message, neutral) has a resource id and a literal. toTextContent
     * passes both into one TextBean and yields null only when neither was set.
     */
    private var title: CharSequence? = null

    @StringRes private var messageRes: Int? = null
    private var message: CharSequence? = null

    @StringRes private var neutralRes: Int? = null
    private var neutralText: CharSequence? = null

    /**
     * Defaults to false and becomes settings.visible in buildContent.
     */
    private var cancelable: Boolean = false

    /**
     * Stays null unless setBounds is called, and is assigned as conf.padding.
     */
    private var bounds: Rect? = null
    /**
     * buttons and callbacks are parallel lists: every add method appends exactly one entry to
     * each, so callbacks[i] belongs to buttons[i].
     */
    private val buttons: MutableList<CallbackButtonItem> = ArrayList(4)
    private val callbacks: ArrayList<((View, Dialog) -> Unit)> = ArrayList(4)
    /**
     * Filled by buildContent. Once it is non-null, resolveContent returns it, and buildContent
     * refills this same object instead of allocating a new one.
     */
    private var content: DialogConfig? = null

    override fun build(): SuperDialogController2 {
        // The config comes from resolveContent, so a second build() makes a dialog from the
        // already built config without rereading the builder fields.
        return factory.createListDialog(resolveContent())
            .build()
    }

    private fun resolveContent() : DialogConfig {
        return content ?: buildContent()
    }

    /**
     * Only text and textRes are constructor properties, so the data-class equals, hashCode and
     * copy ignore rightText and rightTextRes, and the overridden toString omits them too.
     */
    data class CallbackButtonItem(
        val text : String? = null,
        @StringRes
        val textRes : Int? = null
    ) {
        var rightText : String? = null
        @StringRes
        var rightTextRes: Int? = null

        fun toButtonContent() : MultipleTipsItemBean {
            val res = MultipleTipsItemBean()
            // The default and selected states get identical TextBeans built from the same text and
            // resource id.
            res.defaultTextBean = TextBean(textString = text, textResId = textRes)
            res.selectTextBean = TextBean(textString = text, textResId = textRes)
            // Created even when both right fields are null, which gives an empty right-hand
            // TextBean.
            res.rightTextBean = TextBean(textString = rightText, textResId = rightTextRes)

            return res
        }

        override fun toString(): String = "Bean(text=$text, textRes=$textRes)"
    }

    /**
     * 添加一个按钮（选项）。
     */
    fun addButtonByResAndRightRes(
        @StringRes textRes : Int,
        @StringRes rightTextRes: Int,
        callback : ((View, Dialog) -> Unit)?
    ) : CallbackDialogBuilder {
        buttons.add(
            CallbackButtonItem(
                textRes = textRes,
            ).apply {
                this.rightTextRes = rightTextRes
            }
        )
        // The nullable callback is wrapped in a lambda that does nothing when it is null. A button
        // without a listener therefore still takes its slot and keeps indices aligned with
        // buttons.
        callbacks.add { view: View, dialog: Dialog ->
            if (null != callback) {
                callback.invoke(view, dialog)
            }
        }
        return this
    }


    /**
     * 添加一个按钮（选项）。
     */
    fun addButtonByResAndRightText(
        @StringRes textRes : Int,
        rightText: String,
        callback : ((View, Dialog) -> Unit)?
    ) : CallbackDialogBuilder {
        buttons.add(
            CallbackButtonItem(
                textRes = textRes,
            ).apply {
                this.rightText = rightText
            }
        )
        callbacks.add { view: View, dialog: Dialog ->
            if (null != callback) {
                callback.invoke(view, dialog)
            }
        }
        return this
    }


    /**
     * 添加一个按钮（选项）。
     */
    fun addButtonByRes(
        @StringRes textRes : Int,
        callback : ((View, Dialog) -> Unit)?
    ) : CallbackDialogBuilder {
        buttons.add(
            CallbackButtonItem(
                textRes = textRes
            )
        )
        callbacks.add { view: View, dialog: Dialog ->
            if (null != callback) {
                callback.invoke(view, dialog)
            }
        }
        return this
    }


    /**
     * 添加一个按钮（选项）。
     */
    fun addButtonByTextAndRightText(
        text : String,
        rightText: String,
        callback : ((View, Dialog) -> Unit)?
    ) : CallbackDialogBuilder {
        buttons.add(
            CallbackButtonItem(
                text = text,
            ).apply {
                this.rightText = rightText
            }
        )
        callbacks.add { view: View, dialog: Dialog ->
            if (null != callback) {
                callback.invoke(view, dialog)
            }
        }

        return this
    }

    /**
     * 添加一个按钮（选项）。
     */
    fun addButtonByText(
        text : String,
        callback : ((View, Dialog) -> Unit)?
    ) : CallbackDialogBuilder {
        buttons.add(
            CallbackButtonItem(
                text = text
            )
        )
        callbacks.add { view: View, dialog: Dialog ->
            if (null != callback) {
                callback.invoke(view, dialog)
            }
        }
        return this
    }

    /**
     * 由构造参数构造出对话的文本信息与按钮信息。
     */
    fun buildContent() : DialogConfig {
        // Reuses the cached config if there is one, so repeated calls update one object; a fresh
        // DialogConfig is made only on the first call.
        val conf = content ?: DialogConfig()

        // The title maps to bottomItem, the message to centerItem and the neutral text to
        // rightItem.
        conf.bottomItem = toTextContent(titleRes, title)
        conf.centerItem = toTextContent(messageRes, message)
        conf.rightItem = toTextContent(neutralRes, neutralText)
        conf.padding = bounds
        settings.visible = cancelable
        settings.enabled = autoDismiss

        val itemSize = buttons.size
        // With no buttons, conf.items is left untouched rather than set to an empty list.
        if (0 < itemSize) {
            val items = ArrayList<MultipleTipsItemBean>(itemSize)
            for (i in buttons) {
                items.add(i.toButtonContent())
            }
            conf.items = items
        }

        // The callbacks are passed in the same order as the items, e.g. the third add call's
        // callback sits at index 2, next to the third item.
        conf.clickListeners = callbacks

        // The style is applied after all fields are set, so it sees the final cancel and
        // auto-dismiss flags.
        settings.applyTo(conf)
        // Caching here is what makes later resolveContent calls skip rebuilding.
        content = conf
        return conf
    }

    private fun toTextContent(
        @StringRes textRes : Int?,
        text : CharSequence?
    ) : TextBean? {
        // Returns null only when both inputs are null. If both are set, both go into the TextBean.
        return if (textRes == null && text == null) {
            null
        } else {
            TextBean(textResId = textRes, textString = text)
        }
    }

    fun setNeutralRes(
        @StringRes neutralRes: Int
    ): CallbackDialogBuilder {
        this.neutralRes = neutralRes
        return this
    }

    fun setNeutralText(
        neutralText: CharSequence
    ): CallbackDialogBuilder {
        this.neutralText = neutralText
        return this
    }

    fun setMessageRes(
        @StringRes messageRes: Int
    ): CallbackDialogBuilder {
        this.messageRes = messageRes
        return this
    }

    fun setMessage(
        message: CharSequence
    ): CallbackDialogBuilder {
        this.message = message
        return this
    }


    fun setBounds(
        bounds: Rect
    ): CallbackDialogBuilder {
        this.bounds = bounds
        return this
    }

    fun setCancelable(
        cancelable: Boolean
    ): CallbackDialogBuilder {
        this.cancelable = cancelable
        return this
    }

    fun setAutoDismiss(
        autoDismiss: Boolean
    ): CallbackDialogBuilder {
        this.autoDismiss = autoDismiss
        return this
    }

    fun setTitleRes(
        @StringRes titleRes: Int
    ): CallbackDialogBuilder {
        this.titleRes = titleRes
        return this
    }

    fun setTitle(
        title: String
    ): CallbackDialogBuilder {
        this.title = title
        return this
    }


}
