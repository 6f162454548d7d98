/*
 * Shows a save screen for an image edit, with the data supplied by the AsyncImageSaver passed to
 * newInstance. On the first resume after each view is built, initUi loads a preview on an IO
 * coroutine and passes it, together with saveType, to SaveViewController. The controller gets this
 * fragment back as its save task and calls the ImageSaver methods, which forward to the listener.
 * loadBitmap also sets bitmapRequested, which isSaveRequested reports; save runs save2 and pops
 * the fragment; cancel finishes the whole host activity. A loading indicator stays up from the
 * start of the preview load until the load fails or the controller calls back.
 */
package com.ralsato.common_ui.save

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.editor.save.AsyncImageSaver
import app.editor.save.ImageSaver
import app.editor.save.LoadDialogHolder
import com.ralsato.common_ui.dialog.LoadDialog
import com.ralsato.common_ui.save.utils.SaveUtils
import com.ralsato.common_utils.draft.DraftCallback
import events.AppEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import me.yokeyword.fragmentation.SupportFragment

class SaveFragment : SupportFragment(), ImageSaver, LoadDialogHolder, SaveStateProvider {
    /**
     * This is reset in onCreateView and set in onResume, so initUi runs once per created view.
     */
    private var uiInitialized = false
    private lateinit var saveViewController: SaveViewController

    /**
     * Only newInstance sets this, and it is not stored in the arguments bundle. When it is null,
     * initUi returns without building the screen and the forwarding methods do nothing.
     */
    private var onSaveListener: AsyncImageSaver? = null
    var bitmapRequested = false
    /**
     * This stays -1 when the fragment has no arguments.
     */
    private var saveType = -1

    private fun scrollToBottom() {
        val activity = activity ?: return
        // Any exception thrown while scrolling is swallowed, and a call that arrives after the
        // activity is destroyed does nothing.
        try {
            if (activity.isDestroyed) return
            saveViewController.binding.scrollView.fullScroll(View.FOCUS_DOWN)
        } catch (e: Exception) {
            // do nothing
        }
    }

    private fun initUi() {
        val listener = onSaveListener ?: return

        saveViewController.setSaveTask(this)

        // The coroutine runs in lifecycleScope, so leaving the fragment's lifecycle cancels the
        // load. The IO work is awaited and its result is handled back on the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            AppEvents.loadingEvent().post(true)
            val params = run {
                val deferred = lifecycleScope.async(Dispatchers.IO) {
                    listener.awaitPreview()
                }
                deferred.await()
            }
            val bitmap = params?.getBitmap("preview_bitmap")
            // A missing params object and a missing "preview_bitmap" entry are handled the same
            // way: the loading indicator ends and the fragment closes before the controller gets
            // anything.
            if (params == null || bitmap == null) {
                // 没有预览图时关闭弹窗并退出
                AppEvents.finishLoading()
                pop()
                return@launch
            }
            params.previewBitmap = bitmap

            // The loading indicator stays up until the controller calls this block.
            saveViewController.saveWithParams(params, saveType) {
                AppEvents.finishLoading()
            }
        }

        // The scroll is queued right away, not after the preview loads, so it happens 500 ms later
        // whether or not loading has finished.
        saveViewController.binding.scrollView.postDelayed({ scrollToBottom() }, 500)
    }

    override fun isSaveRequested(): Boolean = bitmapRequested

    /**
     * The request is recorded even when no listener is set, in which case this returns null.
     */
    override fun loadBitmap(id: Int): SaveUtils.ProgressTask<Bitmap, Int>? {
        bitmapRequested = true
        return onSaveListener?.loadBitmap(id)
    }

    override fun cancel() {
        // This finishes the host activity, unlike save and back, which only pop this fragment.
        _mActivity.finish()
    }

    override fun setDraft(onDraftListener: DraftCallback) {
        onSaveListener?.setDraft(onDraftListener)
    }

    override val loadDialog: LoadDialog?
        get() {
            val activity = activity
            // This is null when the host activity does not implement LoadDialogHolder.
            return if (activity is LoadDialogHolder) activity.loadDialog else null
        }

    override fun save() {
        onSaveListener?.save2()
        pop()
    }

    override fun onBackPressedSupport(): Boolean {
        // Returning true marks the back press as handled, so it goes no further than this pop.
        pop()
        return true
    }

    companion object {
        const val SAVE_TYPE_KEY = "saveType"

        /**
         * 创建保存Fragment的实例
         * 
         * @param saveType 保存类型
         * @param onSaveListener 保存回调监听器
         * @return SaveFragment实例
         */
        @JvmStatic
        fun newInstance(saveType: Int, onSaveListener: AsyncImageSaver): SaveFragment {
            val fragment = SaveFragment()
            val args = Bundle()
            args.putInt(SAVE_TYPE_KEY, saveType)
            fragment.arguments = args
            fragment.onSaveListener = onSaveListener
            return fragment
        }
    }

    private fun onRootClick(view: View) {
        // 仅消费点击，不做处理
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new controller and binding are built for each view, and uiInitialized is reset so
        // initUi runs again against them.
        saveViewController = SaveViewController(this)
        uiInitialized = false
        // With the instance retained, the fragment object survives configuration changes and keeps
        // onSaveListener.
        retainInstance = true
        saveViewController.binding.root.setOnClickListener { onRootClick(it) }
        return saveViewController.binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            saveType = bundle.getInt(SAVE_TYPE_KEY)
        }

        // Types 0 to 7 and 9 map to a name. Type 8, -1 and any other value send null as the name.
        val typeName = when (saveType) {
            0 -> "抠图"
            1 -> "批量抠图"
            2 -> "AI抠图"
            3 -> "替换天空"
            4 -> "图片编辑"
            5 -> "橡皮檫"
            6 -> "移花接木"
            7 -> "形状"
            9 -> "人像美容"
            else -> null
        }
        Analytics.trackEvent("FunctionsUsageCount", typeName, "保存", null, false)
    }

    override fun onResume() {
        super.onResume()
        // initUi runs once per view, on the first resume, after onCreateView has built
        // saveViewController.
        if (!uiInitialized) {
            if (retainInstance) {
                uiInitialized = true
                initUi()
            } else {
                uiInitialized = true
                initUi()
            }
        }
    }
}
