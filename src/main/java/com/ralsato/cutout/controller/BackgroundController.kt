/*
 * Drives the background panel of the cutout screen. When the editor renders, it builds a
 * CutoutRenderer over it, and while that renderer exists it draws instead of the base controller.
 * Palette, picker, list items, the radius seek bar and the soft toggle all send their input to
 * that renderer through backgroundMode. hideControls is set in onModeChanged and then read by
 * refreshControls and onRenderContent. It picks the title, which controls show, and how the
 * renderer starts. The first list entry opens a confirm dialog that caches the bitmaps, hands them
 * to ComponentRouter, and finishes the activity on success.
 */
package com.ralsato.cutout.controller

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.codes.ComponentRouter
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.colorpicker.ColorPickerDialog
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.common_ui.pickcolor.PickColorView
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.cutout.CutoutActivity
import com.ralsato.cutout.R
import com.ralsato.cutout.adapter.OutlineAdapter
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlBackgroundBinding
import com.ralsato.cutout.mode.CutoutRenderer
import app.event.CutoutResultInfo
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import colorpicker.model.ColorDialogCallback

/**
 * altTitleRes is the title shown while the radius and soft controls are visible, that is, whenever
 * hideControls is false.
 */
class BackgroundController(
    activity: AppCompatActivity,
    binding: ActivityCutoutBinding,
    @StringRes titleResId: Int,
    @StringRes private val altTitleRes: Int
) : CutoutController<CtlBackgroundBinding>(activity, binding, titleResId) {

    /**
     * The dialog is built only on first use. Its callback holds this controller, so a confirmed
     * colour can reach backgroundMode.
     */
    private val colorDialogLazy = lazy {
        ColorPickerDialog().apply {
            callback = PaletteCallback(this@BackgroundController)
        }
    }

    // Reuses a PickColorView already attached next to the cutout view, or attaches a new one
    private val pickColorViewLazy = lazy {
        // Only direct children of cutoutView's parent are scanned, and the first PickColorView
        // found is used. If cutoutView has no ViewGroup parent, the scan is skipped and a new view
        // is created.
        val view = binding.cutoutView
        var foundView: PickColorView? = null

        (view.parent as? ViewGroup)?.let { parent ->
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (child is PickColorView) {
                    foundView = child
                    break
                }
            }
        }

        // bindTo is called only on a newly created view. A reused sibling is taken as it is.
        foundView ?: PickColorView(view.context).apply {
            bindTo(view)
        }
    }

    private val colorDialog by colorDialogLazy

    private val pickColorView by pickColorViewLazy

    /**
     * The setter only stores the value and refreshes nothing. After onModeChanged, the title and
     * controls stay stale until refreshControls runs from onContentLoaded or onRenderContent.
     */
    private var hideControls = true
        set(value) {
            if (field != value) {
                field = value
            }
        }

    /**
     * This is null before the first onRenderContent and again after clearRenderContent, so every
     * use goes through a null check.
     */
    private var backgroundMode: CutoutRenderer? = null

    override fun getTitleResId(): Int =
        if (hideControls) super.getTitleResId() else altTitleRes
    override fun getPanelId(): Int =
        R.id.ctl_background

    override fun getStubId(): Int =
        R.id.ctl_background_stub

    override fun canGoBack(): Boolean =
        true

    override fun shouldRetainState(): Boolean =
        false

    /**
     * Touches are never consumed here.
     */
    override fun onTouchEvent2(event: MotionEvent): Boolean {
        return false
    }

    override fun onContentLoaded() {
        binding?.apply {
            refreshControls()
            colorsRecyclerView.run {
                // lm is kept so the item click handler can scroll the chosen entry to the centre.
                val lm = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false).also {
                    layoutManager = it
                }
                clearAnimation()
                adapter =
                    OutlineAdapter(context, renderContent?.enabled ?: false, hideControls).also {
                        this@BackgroundController.adapter = it
                    }
                this@BackgroundController.adapter?.let { outlineAdapter ->
                    outlineAdapter.setOnItemClickListener { adapter, view, position ->
                        handleOutlineItemClick(lm, this@apply, outlineAdapter, adapter, view, position)
                    }
                }
            }
            outlineRadiusSeekBar.onSeekBarChangeListener = object : IndicatorSeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                }

                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar,
                    progress: Float,
                    isFromTouch: Boolean
                ) {
                    // Radius changes reach the renderer only while the controls are visible.
                    if (!hideControls)
                        backgroundMode?.setBrushSize(progress)
                }

            }
            softButton.setOnClickListener { handleBackgroundToggleClick(it) }
        }
    }

    private var adapter: OutlineAdapter? = null


    private fun refreshControls() {
        cutoutBinding.includeBottomTitle.titleText.setText(getTitleResId())
        binding?.apply {
            val visibility = if (hideControls) View.GONE else View.VISIBLE
            outlineRadiusSeekBar.visibility = visibility
            sizeText.visibility = visibility
            softButton.visibility = visibility
            // showMoreBackground follows hideControls. handleOutlineItemClick reads it to shift
            // positions.
            adapter?.showMoreBackground = hideControls
        }

    }

    override fun onModeChanged(mode: Int) {
        super.onModeChanged(mode)
        // Controls are hidden only in mode 6. In every other mode they are shown.
        hideControls = mode == 6
    }

    /**
     * The picker is hidden, and the list selection cleared, only if the picker was visible.
     * Listeners are notified before the base class clears the content.
     */
    override fun clearRenderContent(releaseHistory: Boolean) {
        backgroundMode = null

        if (pickColorView.visibility == View.VISIBLE) {
            pickColorView.visibility = View.INVISIBLE
            adapter?.setSelectIndex(-1)
        }
        renderContent?.notifyChanged()
        super.clearRenderContent(releaseHistory)
    }

    override fun onRelease() {
        backgroundMode?.invalidate()

        super.onRelease()
    }

    override fun onReset() {
        // With a renderer present, the base reset is passed as the block to commit, not run
        // directly.
        backgroundMode?.let {
            it.commit {
                super.onReset()
            }
        } ?: super.onReset()
    }

    override fun onDraw(canvas: Canvas, paint: Paint) {
        // The base drawing runs when no renderer exists.
        backgroundMode?.drawTo(canvas, paint) ?: super.onDraw(canvas, paint)
    }

    override fun onRenderContent(editor: CutoutEditor) {
        refreshControls()
        super.onRenderContent(editor)
        // This runs only when the editor is not yet visible and the controls are shown. The result
        // bitmap goes with the original bitmap into the CUtils call, then becomes the mask before
        // the editor is made visible.
        if (!editor.isVisible && !hideControls) {
            editor.run {
                val resultBitmap = resultBitmap
                CUtils.YNUMPJLQgKAKQbA(originalBitmap, resultBitmap)
                setMaskBitmap(resultBitmap)
                setVisibleState(true)
            }
        }
        val mode = CutoutRenderer(editor, hideControls)
        backgroundMode = mode
        if (!hideControls) {
            editor.apply {
                binding?.apply {
                    // The brush range is a tenth of the shorter bound. For example, bounds of
                    // 1080×1920 give a range of 0 to 108, and both the seek bar and the brush
                    // start at 54.
                    val min = boundsWidth.coerceAtMost(boundsHeight) / 10
                    outlineRadiusSeekBar.setRangeClamped(0f, min)
                    outlineRadiusSeekBar.progress = min / 2
                    mode.setBrushSize(min / 2)
                }
            }
        }

        // Hidden controls leave nothing selected. Visible controls start with white, take
        // inversion from softButton's selected state, and select index 3.
        if (hideControls) {
            adapter?.setSelectIndex(-1)
        } else {
            backgroundMode?.setColor(Color.WHITE)
            val flag = binding?.softButton?.isSelected ?: false
            backgroundMode?.setInverted(flag)
            adapter?.setSelectIndex(3)
        }

    }


    private fun handleOutlineItemClick(
        lm: CenterLayoutManager,
        binding: CtlBackgroundBinding,
        outlineAdapter: OutlineAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        lm.smoothScrollToPosition(binding.colorsRecyclerView, RecyclerView.State(), position)
        // When showMoreBackground is false, positions shift up by one. Position 0 then opens the
        // palette, position 1 the picker, and the dialog case cannot be reached. With it true,
        // position 2 opens the picker. The else branch still reads the item at the raw position.
        val offset = if (outlineAdapter.showMoreBackground) 0 else 1
        when (position + offset) {
            0 -> {
                // Only this branch ignores rapid repeat clicks.
                if (BaseActivity.isFastClick) return
                val controller =
                    DialogBuildFactory(activity).createDialogBuilder().setTitleRes(R.string.v_dialog_title)
                        .setNeutralRes(R.string.dialog_confirm).setCancelRes(R.string.dialog_cancel)
                        .setPrimaryRes(R.string.cutout_bg_blend_tip).setDimmed(false)
                        .setCanceledOnTouchOutside(false).setCancelable(false).build()

                controller.setListener(object : SuperDialogController.Listener {
                    override fun onCancelReady(text: TextView) {
                        // Cancel and the bottom prompt only dismiss. Only confirm starts the save.
                        controller.dismiss2()
                    }

                    override fun onBottomPromptReady(text: TextView) {
                        controller.dismiss2()
                    }

                    override fun onConfirmReady(text: TextView) {
                        launchSave()
                        controller.dismiss2()
                    }
                })
                controller.showSafely()
            }

            1 -> {
                colorDialog.show(activity.supportFragmentManager, "paletteDialog")
            }

            2 -> {
                // A picked colour replaces the current one and clears the list selection.
                pickColorView.startPicking {
                    backgroundMode?.setColor(it)
                    this.adapter?.setSelectIndex(-1)
                }

            }

            else -> {
                val item = outlineAdapter.getItem(position)
                val colorValue = item.color
                val netImageBeanValue = item.netImageBean

                // A colour takes precedence over an image. An item with neither does nothing.
                when {
                    colorValue != null -> {
                        backgroundMode?.setColor(colorValue)
                    }

                    netImageBeanValue != null -> {
                        val file = File(netImageBeanValue.saveDir, netImageBeanValue.bigName)
                        // A missing file is ignored. A decode failure is printed and leaves the
                        // renderer unchanged.
                        if (file.exists()) {
                            try {
                                val decodeDefault = ImageSource.create(file).decodeDefault()
                                backgroundMode?.setMaskBitmap(decodeDefault)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

    }

    private fun handleBackgroundToggleClick(view: View) {
        // The view's selected state is the only record of inversion, and onRenderContent reads it
        // back.
        view.isSelected = !view.isSelected
        backgroundMode?.setInverted(view.isSelected)
    }


    private fun launchSave() {
        // Without content nothing happens and no loading is shown.
        val renderContent = this.renderContent ?: return

        // Loading is shown before the coroutine starts, and the cache and export work runs on
        // Dispatchers.IO.
        renderContent.showLoading(true)
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Export params are applied only when the content has undo history and the
                // activity is a CutoutActivity.
                if (renderContent.canUndo()) {
                    (activity as? CutoutActivity)?.exportParams?.let {
                        renderContent.setSelection(it)
                    }
                }
                val sourceBitmap = renderContent.sourceBitmap
                // The source bitmap is cached under a random UUID key, and that key goes into
                // maskSourceKey. The renderer's saveMaskToCache result goes into sourceKey and is
                // null if no renderer exists.
                val key = UUID.randomUUID().toString()
                BitmapCache.getInstance().put(key, sourceBitmap)
                val maskToCache = backgroundMode?.saveMaskToCache()

                ComponentRouter.openGraftAsync(CutoutResultInfo().apply {
                    maskSourceKey = key
                    sourceKey = maskToCache

                }) { task, response ->
                    handlePublishResult(renderContent, task, response)
                }
            }
        }


    }

    private fun handlePublishResult(
        renderContent: CutoutEditor,
        task: CC?,
        response: CCResult?
    ) {
        // A null or failed response hides the loading and keeps the screen open. Only success
        // finishes the activity.
        if (response?.isSuccess() == true) {
            activity.finish()
        } else {
            renderContent.hideLoading()
        }
    }


    /**
     * Cancelling does nothing. A confirmed colour is applied to the renderer if one exists but,
     * unlike the picker, leaves the list selection unchanged.
     */
    private class PaletteCallback(private val controller: BackgroundController) : ColorDialogCallback {

        override fun onNegative() {
        }

        override fun onPositive(color: Int) {
            controller.backgroundMode?.setColor(color)

        }

    }
}
