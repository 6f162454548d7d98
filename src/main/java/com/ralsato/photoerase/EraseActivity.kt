/*
 * Runs an image erase screen: EraseHelper prepares the erase view, then the image comes from a
 * navigation parameter or from the album picker, and a horizontal foot bar switches tools. Undo,
 * redo and reset run off the main thread, then return to it to cache the content, hide the loader
 * and refresh the undo and redo buttons. Saving has two paths. When the "EraseResult" navigation
 * flag is set, the bitmaps are encoded and sent back as a CC result. Otherwise a SaveFragment
 * opens, and it pulls images back through loadBitmap and awaitPreview.
 */
package com.ralsato.photoerase

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_base.ViewContract
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.BitmapEncoder
import com.ralsato.common_ui.save.utils.ImageSaver.AbstractProgressTask
import com.ralsato.common_ui.save.utils.ImageSaver.ProgressListener
import com.ralsato.common_ui.save.utils.SaveUtils.ProgressTask
import com.ralsato.common_ui.save.utils.ImageParams
import com.ralsato.common_ui.utils.SourceDispatcher
import com.ralsato.common_utils.MediaShareUtils.SavedImage as LocalInfo
import com.ralsato.common_utils.anim.ViewAnimUtils
import com.ralsato.common_utils.draft.DraftCallback
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.common_utils.transitions.TransitionInfo
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import com.ralsato.photoerase.adapter.BarAdapter
import com.ralsato.photoerase.controller.TouchEraseController
import com.ralsato.photoerase.databinding.ActivityEraseBinding
import com.ralsato.photoerase.util.EraseHelper
import app.callback2.DataEventCallback
import app.editor.save.AsyncImageSaver
import ui.selector.SelectorTextBean
import bus.EventBus
import undo.TransitionProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EraseActivity : BaseActivity<ActivityEraseBinding>(), DataEventCallback, AsyncImageSaver,
    ViewContract {

    /**
     * Checked by save before it opens the save fragment, and reset to false whenever awaitPreview
     * builds a preview.
     */
    private var saveDone = false

    /**
     * One task object is built on first use and then reused by every loadBitmap call, so its
     * running flag holds whatever the latest call set.
     */
    private val sourceLazy = lazy {
        object : AbstractProgressTask(), ProgressTask<Bitmap, Int> {
            /**
             * Reports progress 30 before picking a bitmap and 70 after. It returns the source
             * image while running is true and the final bitmap otherwise, or null when the view
             * has no erase content yet.
             */
            override suspend fun run(progress: ProgressListener<Int>?): Bitmap? {
                val content = binding.eraseView.eraseContent
                    ?: return null
                progress?.setValue(30)
                var bitmap = if (running) {
                    content.getSourceImage()
                } else {
                    content.getFinalBitmap()
                }

                // If the chosen bitmap equals the content's own source bitmap, a mutable copy is
                // returned instead, so the caller never receives the content's source bitmap
                // object itself.
                if (bitmap == content.getSourceBitmap()) {
                    bitmap = bitmap.copy(bitmap.config, true)
                }

                progress?.setValue(70)
                return bitmap
            }

        }
    }

    /**
     * Delegating to the lazy means the task is created only when loadBitmap first reads it.
     */
    private val sourceLoader by sourceLazy

    override fun getLayoutResId(): Int {
        return R.layout.activity_erase
    }

    override fun openDataBind(): Boolean {
        return true
    }

    /**
     * The helper reports success as a boolean. On true, the activity is bound for the layout's
     * handlers, the image is loaded and the foot bar is built; on false, the screen closes. The
     * shared undo stack is cleared so history starts empty here.
     */
    override fun initUi() {
        EraseHelper.obtainInstance().initEraseView(binding, this, windowManager) {
            if (it) {
                binding.activity = this
                initEraseView()
                setupFootBar()
            } else {
                finish()
            }
        }

        TransitionProvider.getUndoStack().clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the helper instance obtained in initUi.
        EraseHelper.clearInstance()
    }

    /**
     * Builds one item per title, taking the drawable at the same index. The last item gets only a
     * text tint, with no drawable or selected tint. For four titles, indices 0 to 2 are fully
     * tinted and index 3 is text-tinted only.
     */
    private fun setupFootBar() {
        val mList = arrayListOf<SelectorTextBean>()
        val strs = resources.obtainTypedArray(R.array.erase_foot_titles)
        val drawables = resources.obtainTypedArray(R.array.erase_foot_drawables)

        val srcDTint = ContextCompat.getColor(this, R.color.foot_src_draw)
        val srcTTint = ContextCompat.getColor(this, R.color.foot_src_text)
        val selectCTint = ContextCompat.getColor(this, R.color.foot_sel_text)

        for (i in 0 until strs.length()) {

            if (i == strs.length() - 1) {
                val selectorTextBean = SelectorTextBean()
                selectorTextBean.setTitleRes(strs.getResourceId(i, 0))
                    .setSrcDrawTopResId(drawables.getResourceId(i, 0))
                    .setSrcTTint(srcTTint)

                mList.add(selectorTextBean)
            } else {
                val selectorTextBean = SelectorTextBean()
                selectorTextBean.setTitleRes(strs.getResourceId(i, 0))
                    .setSrcDrawTopResId(drawables.getResourceId(i, 0))
                    .setSrcDTint(srcDTint)
                    .setSrcTTint(srcTTint)
                    .setSelectTTint(selectCTint)

                mList.add(selectorTextBean)
            }
        }

        // Typed arrays are recycled only after every index has been read.
        strs.recycle()
        drawables.recycle()
        binding.eraseFootListView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val footAdapter = BarAdapter(mList)
        binding.eraseFootListView.adapter = footAdapter
        footAdapter.setSelectedPosition(0)

        // Every click on the bar goes through handleFootClick, and its boolean is handed back to
        // the adapter.
        footAdapter.setInterceptor(fun(pos): Boolean {
            return handleFootClick(footAdapter, pos)
        })

    }

    /**
     * The last item only dispatches a source string and returns false; every other position
     * returns true. Transform is switched off first, so leaving position 2 turns it off. For
     * example, pos 1 gives setTransform(false) then setMode(1); pos 2 turns transform back on;
     * positions above 2 leave it off.
     */
    private fun handleFootClick(footAdapter: BarAdapter, pos: Int): Boolean {
        if (pos == footAdapter.itemCount - 1) {
            SourceDispatcher.dispatch("消除笔")
            return false
        }

        binding.eraseView.setTransform(false)
        if (pos < 2) {
            binding.eraseView.setMode(pos)
        } else if (pos == 2) {
            binding.eraseView.setTransform(true)
        }

        return true
    }

    private fun initEraseView() {
        // When no parcelable was passed, the album picker opens and the first single result is
        // handled by onImageSelected.
        val imageParcelable = CCUtil.getNavigateParam<ImageParcelable?>(this, "ImageParcelable", null)
        val eraseResult = CCUtil.getNavigateParam(this, "EraseResult", false) as Boolean
        if (eraseResult) Log.e("dev", "Hello2")

        if (imageParcelable != null) {
            val imageSource = ImageSource.Creator.create(imageParcelable)
            with(binding.eraseView) {
                // The listener is attached before setImage, so events raised while the image loads
                // reach onEvent.
                onMessageListener = this@EraseActivity
                setImage(imageSource)
                setController(TouchEraseController(binding))
            }
        } else {
            val wrapper = AlbumChoiceFactory.createChoice1001(this).build() as AlbumChoiceWrapper
            wrapper.observeSingleResult { onImageSelected(it) }
                .startAlbum()
        }
    }

    private fun onImageSelected(imageBean: ImageBean) {
        // An image bean that cannot be converted closes the screen.
        val imageSource = imageBean.toImageSource() ?: return finish()
        with(binding.eraseView) {
            onMessageListener = this@EraseActivity
            setImage(imageSource)
            setController(TouchEraseController(binding))
        }
    }

    private fun showChooseImageError() {
        EventBus.post(R.string.choose_image_have_error)
        finish()
    }

    /**
     * Stores the current content in the helper after each undo, redo or reset; it does nothing
     * when no content exists.
     */
    private fun cacheEraseContent() {
        val content = binding.eraseView.eraseContent ?: return
        EraseHelper.obtainInstance().drawContent(content)
    }

    /**
     * A null info leaves both buttons as they are; isSelected mirrors whether undo or redo is
     * available.
     */
    private fun updateButtonStates(stateInfo: TransitionInfo?) {
        if (stateInfo != null) {
            binding.undoButton.isSelected = stateInfo.hasUndo
            binding.redoButton.isSelected = stateInfo.hasRedo
        }
    }

    /**
     * Code 2 makes the shared task return the source image; any other code returns the final
     * bitmap.
     */
    override fun loadBitmap(code: Int): ProgressTask<Bitmap, Int> {
        sourceLoader.running = code == 2
        return sourceLoader
    }

    /**
     * Holding the button shows the source image and releasing it restores the edited one; other
     * actions, such as move, change nothing. Returning true consumes the gesture so ACTION_UP is
     * delivered.
     */
    fun onEraseTouch(v: View, event: MotionEvent): Boolean {
        ViewAnimUtils.setClickSmallScaleAnim(v)
        if (event.action == MotionEvent.ACTION_DOWN) {
            v.isSelected = true
            binding.eraseView.setShowSource(true)
            binding.eraseView.invalidate()
        } else if (event.action == MotionEvent.ACTION_UP) {
            v.isSelected = false
            binding.eraseView.setShowSource(false)
            binding.eraseView.invalidate()
        }

        return true
    }

    fun back(v: View) {
        ViewAnimUtils.setClickSmallScaleAnim(v)
        finish()
    }

    fun redo(v: View) {
        ViewAnimUtils.setClickSmallScaleAnim(v)
        // The loader blocks the UI while redo runs off the main thread; the results are applied on
        // the UI thread.
        showLoad(false)
        GlobalScope.launch {
            val stateInfo = binding.eraseView.redo()
            runOnUiThread {
                cacheEraseContent()
                hideLoad()
                updateButtonStates(stateInfo)
            }
        }
    }

    fun reset(v: View) {
        ViewAnimUtils.setClickSmallScaleAnim(v)
        // Same flow as redo, using clear on the view.
        showLoad(false)
        GlobalScope.launch {
            val stateInfo = binding.eraseView.clear()
            runOnUiThread {
                cacheEraseContent()
                hideLoad()
                updateButtonStates(stateInfo)
            }
        }
    }

    /**
     * With EraseResult set, the final bitmap is encoded into cacheDir on the IO dispatcher. If a
     * preview image exists, it is encoded too and its file Uri is set on the first result. The
     * result goes to the navigation call id, and finish runs back on the lifecycle scope once IO
     * work ends.
     */
    fun save(v: View) {
        ViewAnimUtils.setClickSmallScaleAnim(v)
        val isEraseResult = CCUtil.getNavigateParam(this, "EraseResult", false) as Boolean
        if (isEraseResult) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    var localInfo: LocalInfo? =
                        BitmapEncoder.encode(
                            binding.eraseView.eraseContent?.getFinalBitmap(),
                            cacheDir, null, false, true, true, false, false
                        )

                    if (binding.eraseView.eraseContent?.previewImage != null) {
                        val localInfo1: LocalInfo? =
                            BitmapEncoder.encode(
                                binding.eraseView.eraseContent?.previewImage,
                                cacheDir, null, false, true, true, false, false
                            )

                        val uri = Uri.fromFile(localInfo1?.file)
                        localInfo?.setUri(uri)
                    }

                    CC.sendCCResult(
                        CCUtil.getNavigateCallId(this@EraseActivity),
                        CCResult.successWithNoKey(localInfo)
                    )
                }

                finish()
            }
        } else {
            if (!saveDone) {
                // Without the flag, SaveFragment opens with code 5 and this activity as its saver,
                // unless saveDone is set.
                loadRootFragment(binding.container.id, SaveFragment.newInstance(5, this))
            }
        }
    }

    fun undo(v: View) {
        ViewAnimUtils.setClickSmallScaleAnim(v)
        // Same flow as redo, using undo on the view.
        showLoad(false)
        GlobalScope.launch {
            val stateInfo = binding.eraseView.undo()
            runOnUiThread {
                cacheEraseContent()
                hideLoad()
                updateButtonStates(stateInfo)
            }
        }
    }

    /**
     * 1003 shows the loader, passing true only when data is the Boolean true. 1001 posts the
     * choose-image error and closes the screen. 1005 refreshes the buttons, and 1004 also hides
     * the loader. Any other code is ignored.
     */
    override fun onEvent(event: Int, data: Any?) {
        when (event) {
            1003 -> {
                showLoad(data as? Boolean == true)
            }

            1001 -> {
                showChooseImageError()
            }

            1005 -> {
                updateButtonStates(data as? TransitionInfo)
            }

            1004 -> {
                updateButtonStates(data as? TransitionInfo)
                hideLoad()
            }
        }
    }


    /**
     * Returns null without content. The final bitmap is copied as mutable ARGB_8888, so the
     * preview does not share it, and the decoded size is added only when the content reports it is
     * decoded.
     */
    override suspend fun awaitPreview(): ImageParams? {
        saveDone = false
        val content = binding.eraseView.eraseContent
            ?: return null

        val sDecoded = content.isDecoded
        val bitmap = content.getFinalBitmap().copy(Bitmap.Config.ARGB_8888, true)

        val builder = ImageParams.ImageParamsBuilder()
            .withPreviewBitmap(bitmap)
            .withCommonSizeFrom(bitmap)

        if (sDecoded) {
            builder.withDecodedSize(content.sourceProvider)
        }

        return builder.build()
    }

    override fun save2() {

    }

    override fun setDraft(onDraftListener: DraftCallback) {

    }


}
