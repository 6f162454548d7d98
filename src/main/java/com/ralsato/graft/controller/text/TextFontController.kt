/*
 * Drives the font picker panel of the text tool: it fills a tab indicator and a three-column font
 * grid, applies a tapped font to the render layer's TextDelegate, and imports font files the user
 * picks. Import runs in two steps: chooseFontFile launches a system picker under
 * requestCodeChooseFile, and a Uri later posted on fontChooseEvent is copied into the
 * choose_typeface directory and handed to onTypefaceAdded. The grid's selection follows the
 * delegate: a data-binding callback on the shared DelegateObserver and checkVisibility both push
 * the delegate's current font into fontAdapter. Showing and hiding are forwarded to the controller
 * held by the bound DelegateObserver, so show and hide do nothing until bindDelegate has stored
 * one.
 */
package com.ralsato.graft.controller.text

import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.UriUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_ui.dialog.FontTutorialDialog
import com.ralsato.common_ui.magicindicator.FontNavigatorAdapter
import com.ralsato.common_ui.magicindicator.FragmentContainerHelper
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.common_utils.dpToPx
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContentHost
import com.ralsato.graft.blend.delegate.TextDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftInputFontBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import java.io.File
import kotlin.jvm.JvmField

class TextFontController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderContentHost,
    showAnimListener: (anim: ValueAnimator) -> Unit,
    hideAnimListener: (anim: ValueAnimator) -> Unit,
) : BlendController<GraftInputFontBinding>(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener
) {

    /**
     * Helpers written as static functions that take the controller explicitly, so the listeners
     * wired in bindViews stay thin lambdas.
     */
    companion object {
        /**
         * Request code chooseFontFile passes to startActivityForResult; the picker's result
         * reaches the activity under this number.
         */
        @JvmField
        val requestCodeChooseFile = 1002

        /**
         * Bus channel keyed "font_choose" that carries picked font Uris; bindViews observes it
         * with the activity's lifecycle.
         */
        @JvmField
        val fontChooseEvent: Observable<Uri> = LiveEventBus.get("font_choose", Uri::class.java)

        /**
         * Forwards a tab change from the indicator to the grid adapter's mode; does nothing before
         * bindViews has created fontAdapter.
         */
        private fun onModeChanged(controller: TextFontController, mode: Int) {
            controller.fontAdapter?.mode = mode
        }

        /**
         * The picker only opens from the tutorial dialog's callback, so the dialog is always shown
         * first.
         */
        private fun onChooseFontClick(controller: TextFontController, view: View?) {
            FontTutorialDialog.show(controller.activity) {
                controller.chooseFontFile()
            }
        }

        /**
         * Copies a chosen font into the app's choose_typeface directory and registers its path.
         * When the directory is null, no file name can be found, or the stream copy reports
         * failure, it returns without touching the adapter.
         */
        private fun onFontFileChosen(controller: TextFontController, uri: Uri) {
            Log.e("font_", "接收到传送的字体文件： $uri")
            val dirFile = FileUtils2.getFileDir(controller.getContext(), "choose_typeface")
            if (dirFile != null) {
                val uriFile = UriUtils.uri2File(uri)
                Log.e("font_", "解析uri： $uriFile")
                // The name comes from the Uri's resolved file, else from the provider's display
                // name; if both are null the elvis return leaves the whole method.
                val targetFile = File(dirFile, uriFile?.name ?: queryDisplayName(controller, uri) ?: return)
                Log.e("font_", "开始写入： $uriFile")
                if (!FileIOUtils.writeFileFromIS(
                        targetFile,
                        controller.getContext().contentResolver.openInputStream(uri)
                    )
                ) return
                Log.e("font_", "写入完成： $uriFile")
                controller.onTypefaceAdded(targetFile.absolutePath)
            }
        }

        /**
         * Reads DISPLAY_NAME from the first row; yields null when the query gives no cursor or no
         * rows, and use closes the cursor either way.
         */
        private fun queryDisplayName(controller: TextFontController, uri: Uri): String? =
            controller.getContext().contentResolver.query(
                uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null
            )?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }

        /**
         * Applies the tapped item's font to the current TextDelegate and redraws it; without a
         * render layer or text delegate nothing changes, and any exception from the lookup or
         * setFont is caught and printed instead of thrown.
         */
        private fun onFontItemClick(
            adapter: TextFontAdapter,
            controller: TextFontController,
            quickAdapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            try {
                val font = adapter.getItem(position)
                val textDelegate = controller.renderLayer?.getDelegateOfType(
                    TextDelegate::class.java
                )

                textDelegate?.setFont(font)?.invalidate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Tab titles loaded from the tool_blend_text_font array in bindViews and given to the
     * navigator adapter.
     */
    var fontNames: Array<String>? = null

    /**
     * Indicator helper; onTypefaceAdded uses it to select page 2 after an import.
     */
    var magicIndicator: FragmentContainerHelper? = null

    /**
     * Observer stored by bindDelegate; show, hide and the binding all read it.
     */
    var delegateObserver: TextController.DelegateObserver? = null
    var fontAdapter: TextFontAdapter? = null

    var activity: AppCompatActivity = activity

    override fun getBindingViewId(): Int {
        return R.id.fl_font_controller
    }

    override fun getTitleStringId(): Int {
        return 0
    }

    override fun getControlViewId(): Int {
        return R.id.text_font_layout
    }

    override fun prepareAnimation() {
    }

    override fun getLayoutId(): Int {
        return R.layout.graft_input_font
    }

    override fun getContainerId(): Int {
        return R.id.text_font_layout_stub
    }

    /**
     * Wires the panel once its layout is inflated. The property callback is added to the observer
     * the binding holds after setDelegateObserver, so if delegateObserver is still null at this
     * point no callback is registered.
     */
    override fun bindViews() {
        fontNames = getContext().resources.getStringArray(R.array.tool_blend_text_font)
        binding?.run {
            importFontButton.setOnClickListener {
                onChooseFontClick(this@TextFontController, it)
            }

            setDelegateObserver(this@TextFontController.delegateObserver)
            getDelegateObserver()?.addOnPropertyChangedCallback(object : androidx.databinding.Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                    LogUtils.e("---- font-onPropertyChanged")
                    // 更新一下选择到的字体
                    val delegate = renderLayer?.getDelegateOfType(TextDelegate::class.java) ?: return
                    // Resets the stored index to -1 and stores the span's current font as
                    // selectItem, then redraws the whole grid because no item position is known
                    // here.
                    fontAdapter?.setSelectIndex(-1)
                    fontAdapter?.selectItem = delegate.textSpan.getFont()
                    fontAdapter?.notifyDataSetChanged()
                }
            })

            // 标签指示器
            magicIndicator = FragmentContainerHelper()

            val indicatorNavigator = CommonNavigator(textIndicator.context)
            val navigatorAdapter = FontNavigatorAdapter(
                fontNames, -1,
                ContextCompat.getColor(textIndicator.context, R.color.main_background),
                arrayOf(
                    ContextCompat.getColor(
                        textIndicator.context, R.color.main_btn_gradient_cutout_end
                    ),
                    ContextCompat.getColor(
                        textIndicator.context, R.color.main_btn_gradient_cutout_start
                    )
                )
            )
            navigatorAdapter.setIndicatorView(textIndicator)
            navigatorAdapter.setOnModeChangeListener { mode ->
                onModeChanged(this@TextFontController, mode)
            }
            indicatorNavigator.setAdapter(navigatorAdapter)
            magicIndicator!!.attachMagicIndicator(textIndicator)
            textIndicator.navigator = indicatorNavigator
            // Starts on tab 1 under a Chinese locale and on tab 0 otherwise.
            navigatorAdapter.setSelectedIndex(if (BuildEnv.isChineseLocale()) 1 else 0)

            // 使用 RV
            fontRecyclerView.layoutManager = GridLayoutManager(fontRecyclerView.context, 3)
            // 2 dp converted to pixels and truncated to an int for the grid spacing.
            val spacing = 2f.dpToPx(fontRecyclerView.context)
            fontRecyclerView.addItemDecoration(SpaceItemDecoration(spacing.toInt()))
            fontAdapter = TextFontAdapter(fontRecyclerView.context).apply {
                setOnItemClickListener { quickAdapter, view, position ->
                    onFontItemClick(this, this@TextFontController, quickAdapter, view, position)
                }
            }
            fontRecyclerView.adapter = fontAdapter
        }

        // Delivery is tied to the activity's lifecycle; each posted Uri is copied and registered
        // by onFontFileChosen.
        fontChooseEvent.observe(activity) { uri: Uri ->
            onFontFileChosen(
                this@TextFontController,
                uri
            )
        }
    }

    /**
     * Opens a system chooser for any openable content type; when no app can handle it, the
     * ActivityNotFoundException is printed and nothing else happens.
     */
    fun chooseFontFile() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        try {
            Log.e("font_", "开始选择字体文件")
            activity.startActivityForResult(
                Intent.createChooser(intent, "选择文件"),
                requestCodeChooseFile
            )
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }

    /**
     * On the visible state (1) the grid is synced to the delegate's font bean: selectItem is set
     * and every item with a matching name gets setSelectIndex, so with duplicate names the last
     * match wins. The caller's function runs after the sync for every visibility value.
     */
    override fun checkVisibility(function: ((Int) -> Unit)?): Boolean {
        val result = super.checkVisibility { visible: Int ->
            LogUtils.e("test_", renderLayer, renderLayer?.getDelegate()?.srcRender)
            if (visible == 1) {
                val textDelegate = renderLayer?.getDelegateOfType(TextDelegate::class.java)
                textDelegate?.let { delegate ->
                    fontAdapter?.let { adapter ->
                        delegate.getFontBean()?.let {
                            adapter.selectItem = it
                            adapter.data.forEachIndexed { index, textFontBean ->
                                if (textFontBean.name == adapter.selectItem?.name) {
                                    adapter.setSelectIndex(index)
                                }
                            }
                        }
                    }
                    LogUtils.e("test_", delegate.getFontBean())
                }
            }

            function?.invoke(visible)
        }

        return result
    }

    override fun applyStateDefault() {
        // 默认不可见
        inflatedView?.visibility = View.GONE
    }

    /**
     * 导入了字体，收尾工作
     */
    fun onTypefaceAdded(typeface: String) {
        // Selects indicator page 2, then adds the file path to the adapter and refreshes the full
        // list.
        magicIndicator?.handlePageSelected(2)
        fontAdapter?.addSdFont(typeface)
        // 通知刷新
        fontAdapter?.notifyDataSetChanged()
    }

    /**
     * Does nothing until bindDelegate has stored an observer whose controller is set.
     */
    override fun show(function: ((Int) -> Unit)?) {
        delegateObserver?.controller?.show(function)
    }

    override fun hide(function: ((Int) -> Unit)?) {
        delegateObserver?.controller?.hide(function)
    }

    /**
     * Turns off attach-on-show and both animations before the visibility check; only on state 1 is
     * the inflated panel made visible and the observer passed to the binding.
     */
    fun bindDelegate(delegateObserver: TextController.DelegateObserver) {
        attachOnShow = false
        isOpenAnim = false
        isScaleAnim = false
        this.delegateObserver = delegateObserver

        checkVisibility {
            if (it == 1) {
                inflatedView?.visibility = View.VISIBLE
                binding?.setDelegateObserver(delegateObserver)
            }
        }
    }
}
