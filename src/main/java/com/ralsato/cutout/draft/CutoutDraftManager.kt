/*
 * Saves and restores a cutout editing session as a draft. saveDraft reads the current
 * CutoutEditor's source, mask, overlay, transform values and the shared TransitionStack into a
 * CutoutDraft, writes the bitmaps and a thumbnail, then writes the CutoutDraftBox as JSON through
 * inherited helpers. load does the reverse on a background coroutine: it rebuilds a CutoutLayer
 * from the stored paths and parcel bytes, restores the undo/redo stack, and reports through
 * DraftCallback on the main thread. One process-wide instance lives in the companion, and reset
 * clears it. A controller must be present, either set through setController or produced by a
 * successful load, before a save can succeed.
 */
package com.ralsato.cutout.draft

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.draft.DraftCallback
import com.ralsato.common_utils.draft.DraftManager
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.cutout.CutoutLayer
import com.ralsato.cutout.transitions.TransitionStack
import com.ralsato.cutout.utils.CutoutUtils
import com.ralsato.cutout.utils.ParcelUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CutoutDraftManager private constructor(
    name: String?, draftFile: File?
) : DraftManager<CutoutDraftBox>(name, draftFile) {
    override fun getBoxClass() = CutoutDraftBox::class.java

    override fun getBlendPrefix(): String = filePrefix

    /**
     * Backed by draftName, which starts as "cutout" and is independent of the name passed to the
     * constructor.
     */
    override var name: String
        get() = draftName
        set(value) {
            draftName = value
        }

    override fun getFilePrefix(): String {
        return getBlendPrefix()
    }

    companion object Factory {
        @Volatile
        private var instance: CutoutDraftManager? = null

        /**
         * Double-checked locking on the class object. Once an instance exists, all three factories
         * return it and ignore their name or file argument, so the first call decides how the
         * manager is built.
         */
        fun getInstanceNamed(name: String): CutoutDraftManager {
            return instance ?: synchronized(CutoutDraftManager::class.java) {
                instance ?: CutoutDraftManager(name).also { instance = it }
            }
        }

        fun getInstanceFromFile(draftFile: File): CutoutDraftManager {
            return instance ?: synchronized(CutoutDraftManager::class.java) {
                instance ?: CutoutDraftManager(draftFile).also { instance = it }
            }
        }

        fun getInstance(): CutoutDraftManager {
            return instance ?: synchronized(CutoutDraftManager::class.java) {
                instance ?: CutoutDraftManager().also { instance = it }
            }
        }

        /**
         * Returns null before any factory call or after reset, and never creates an instance.
         */
        fun peekInstance() = instance

        const val DRAFT_TYPE = "cutout"
    }

    private constructor() : this(null, null)

    private constructor(name: String) : this(name, null)

    private constructor(draftFile: File) : this(null, draftFile)

    private val filePrefix = "cutout-"
    private var draftName = "cutout"
    private val srcName = "src"
    private val maskName = "mask"
    private val overlayName = "overlay"

    private var cutoutController: CutoutEditor? = null

    /**
     * Resets the in-memory box, then deletes everything in the cache directory (cached = true) or
     * the saved-draft directory. Returns true when that directory is null, since there is nothing
     * to delete.
     */
    private fun clearDraft(cached: Boolean): Boolean {
        getBox()?.reset()
        val dir = getFileFor(cached)
        return if (dir == null) {
            true
        } else {
            FileUtils2.delAllFile(dir)
        }
    }

    private fun getOrCreateDraft(box: CutoutDraftBox): CutoutDraft {
        return box.cutoutDraft ?: CutoutDraft().also { box.cutoutDraft = it }
    }

    /**
     * A new box gets the empty-draft thumbnail and is registered through setBox, so later getBox
     * calls return this same box.
     */
    private fun getOrCreateBox(): CutoutDraftBox {
        return getBox() ?: CutoutDraftBox().apply {
            thumbnail = getEmptyDraft()
            setBox(this)
        }
    }

    private fun <T1 : Any, T2 : Any> runIfBothNonNull(
        o1: T1?, o2: T2?, function: (T1, T2) -> Unit
    ) {
        if (o1 != null && o2 != null) {
            function.invoke(o1, o2)
        }
    }

    private fun toSource(s: String?): ImageSource? {
        return if (s == null) {
            null
        } else if (s.contains(":")) {
            val parse = Uri.parse(s)
            LogUtils.e("test_", parse)
            ImageSource.create(parse)
        } else {
            ImageSource.create(s)
        }
    }

    /**
     * 缩放位图，保持纵横比；任一边超过 maxSize 时，使较短边缩放到 maxSize
     */
    private fun scaleBitmap(bitmap: Bitmap, maxSize: Int = 600): Bitmap {
        val width = bitmap.width
        val height = bitmap.height

        // 如果图片已经足够小，直接返回
        if (width <= maxSize && height <= maxSize) {
            return bitmap
        }

        // 计算缩放比例
        val scale = (maxSize.toFloat() / width).coerceAtLeast(maxSize.toFloat() / height)

        val newWidth = (width * scale).toInt()
        val newHeight = (height * scale).toInt()

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }

    /**
     * Also clears the shared TransitionStack, so the in-memory undo history is lost together with
     * the cached files.
     */
    fun clearCutoutCache() {
        clearDraft(true)
        TransitionStack.getInstance().clear()
    }

    fun clearDraftFiles() {
        clearDraft(false)
    }

    override fun save(
        cached: Boolean, listener: DraftCallback
    ) {
        // saveDraft does file I/O, so it runs on the IO dispatcher. The callback is delivered on
        // the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            val result = GlobalScope.async(Dispatchers.IO) {
                saveDraft(cached)
            }.await()
            if (result) {
                listener.onSuccess()
            } else {
                listener.onError()
            }
        }
    }

    override fun load(
        context: Context, listener: DraftCallback
    ) {
        // When the box holds no draft, no coroutine starts and onError is called synchronously on
        // the caller's thread.
        val cutoutDraft = getBox()?.cutoutDraft
        val job = if (cutoutDraft == null) {
            null
        } else {
            GlobalScope.launch {
                var success = false
                try {
                    // The parcelled Uri bytes take priority over srcPath. The parcel is recycled
                    // once the source has been created.
                    val source: ImageSource? = if (cutoutDraft.uri == null) {
                        toSource(cutoutDraft.srcPath)
                    } else {
                        val parcel = ParcelUtils.toParcel(cutoutDraft.uri!!)
                        val uri = Uri.CREATOR.createFromParcel(parcel)
                        val create = ImageSource.create(uri)
                        parcel.recycle()
                        create
                    }
                    val maskSource = toSource(cutoutDraft.maskPath)
                    // If either source is null, the block is skipped, success stays false, and the
                    // callback reports an error.
                    runIfBothNonNull(source, maskSource) { src, mask ->
                        val maskBitmap = mask.decodeDefault() ?: return@runIfBothNonNull
                        if (maskBitmap.width == 0 || maskBitmap.height == 0) {
                            return@runIfBothNonNull
                        }

                        val make = CutoutLayer(src, null, null)
                        // A non-null pending code aborts the restore before any state is applied
                        // to the layer.
                        if (make.takePendingCode() != null) {
                            return@runIfBothNonNull
                        }

                        val stack = TransitionStack.getInstance()
                        // The stack is restored only when history was recorded. Drafts saved
                        // outside the cache also import the disk cache that saveDraft exported to
                        // the draft directory.
                        if (cutoutDraft.stackNum > 0) {
                            cutoutDraft.stack?.let {
                                stack.readFromParcel(ParcelUtils.toParcel(it))
                            }
                            if (!cutoutDraft.fromCache) {
                                getFileFor(false)?.let { stack.cacheDisk.importFrom(it) }
                            }
                        }
                        LogUtils.e("test_", "overlayPath", cutoutDraft.overlayPath, cutoutDraft.overlayRectF)
                        cutoutDraft.overlayPath?.let {
                            // If the overlay was recorded but cannot be decoded, the whole restore
                            // fails.
                            val overlay = toSource(it)?.decodeDefault() ?: return@runIfBothNonNull
                            make.previewBitmap = overlay
                            make.selectionRect = cutoutDraft.overlayRectF
                        }
                        // 加载缓存的剪裁区域图片
                        LogUtils.e("test_"," cropRectF",cutoutDraft.cropRectF)
                        // The crop is taken from the layer's foreground bitmap, and only a
                        // non-empty rectangle is applied.
                        cutoutDraft.cropRectF?.let {
                            if (!it.isEmpty) {
                                //缓存的图片
                                val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
                                val clipBitmap = CutoutUtils.cropBitmap(make.foregroundBitmap, it, paint)
                                LogUtils.e("test_"," cropRectF  w:${it.width()},h:${it.height()}",clipBitmap.width,clipBitmap.height)
                                make.setClipBitmap(clipBitmap, it)
                            }
                        }
                        make.setMaskBitmap(maskBitmap)
                        make.setMode(cutoutDraft.controllerType)
                        make.setOffset(cutoutDraft.transformX, cutoutDraft.transformY)
                        make.setZoom(cutoutDraft.scale)
                        make.setRotationAngle(cutoutDraft.rotate)
                        make.setVisibleState(cutoutDraft.isPositiveCutout)
                        success = true
                        // The controller is replaced only after every step has succeeded, so a
                        // failed load keeps the previous controller.
                        cutoutController = make
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e("test_", " ========", e.message)
                }
                LogUtils.e("test_", " ========", success)
                // Results are always posted to the main thread, whether they come from an
                // exception or a normal return.
                GlobalScope.launch(Dispatchers.Main) {
                    if (success) {
                        listener.onSuccess()
                    } else {
                        listener.onError()
                    }
                }
            }
        }
        if (job == null) {
            listener.onError()
        }
    }

    fun getController(): CutoutEditor? {
        return cutoutController
    }

    /**
     * Loads the cached box file first, so the check below runs against the cached draft whenever
     * one exists.
     */
    fun hasCompleteDraft(): Boolean {
        deleteCachedDraft()
        return getBox()?.cutoutDraft?.let {
            if (it.maskPath == null) {
                //没有遮罩，返回错误
                false
            } else if (it.stackNum > 0) {
                //有蒙版，有历史操作记录,操作缓存不完整，返回error
                val cacheSize = TransitionStack.getInstance().cacheDisk.cacheDir?.listFiles()?.size
                // Each recorded step except one must have a file in the disk cache. For example,
                // stackNum 5 requires at least 4 files.
                if (cacheSize == null) {
                    false
                } else {
                    cacheSize >= it.stackNum - 1
                }
            } else {
                //有蒙版，没有操作记录，直接返回Success
                true
            }
        } ?: false
    }

    /**
     * 重置指定的草稿，本实例持有的controller也需要重置
     */
    fun reset() {
        // Files on disk are left untouched. The next factory call builds a fresh manager with no
        // box.
        cutoutController = null
        instance = null
    }

    /**
     * Both methods load a box from a file rather than deleting anything. They return false when
     * the file is missing.
     */
    fun deleteCachedDraft(): Boolean {
        return getCacheFile()?.let { loadDraft(it) } ?: false
    }

    fun deleteFallbackCache(): Boolean {
        return getBoxFile()?.let { loadDraft(it) } ?: false
    }

    fun setController(controller: CutoutEditor?) {
        this.cutoutController = controller
    }

    fun saveDraft(cached: Boolean): Boolean {
        // Without a controller there is nothing to save, so the method returns false before any
        // box is created.
        val controller = cutoutController ?: return false
        var result = false
        val box = getOrCreateBox()
        try {
            val cutoutDraft = getOrCreateDraft(box)

            val srcBmp = controller.imageSource
            // The source path is resolved only on the first save and reused afterwards. A source
            // type other than URI, file or bitmap aborts the save.
            if (cutoutDraft.srcPath == null) {
                val srcPath = when {
                    srcBmp is ImageSource.UriSource -> {
                        cutoutDraft.uri = ParcelUtils.marshall(srcBmp.getUri())
                        srcBmp.getUri().toString()
                    }
                    srcBmp is ImageSource.FileSource -> {
                        srcBmp.getPath()
                    }
                    srcBmp is ImageSource.BitmapSource -> {
                        saveBitmapIn(cached, srcName, srcBmp.decodeDefault())?.absolutePath
                    }
                    else -> {
                        return result
                    }
                }
                cutoutDraft.srcPath = srcPath
            }
            val srcPath = cutoutDraft.srcPath
            if (srcPath.isNullOrEmpty()) {
                return result
            }

            // The mask is rewritten from the controller's original bitmap on every save. A failed
            // write aborts the save before the JSON is updated.
            cutoutDraft.maskPath = saveBitmapIn(cached, maskName, controller.originalBitmap)?.absolutePath

            if (cutoutDraft.maskPath.isNullOrEmpty()) {
                return result
            }

            // When there is no background bitmap, any overlay file from an earlier save is deleted
            // and its path is cleared, so load will not restore a stale overlay.
            controller.backgroundBitmap?.let {
                cutoutDraft.overlayPath = saveBitmapIn(cached, overlayName, it)?.absolutePath
                if (cutoutDraft.overlayPath.isNullOrEmpty()) {
                    return result
                }
            } ?: cutoutDraft.overlayPath?.let {
                File(it).delete()
                cutoutDraft.overlayPath = null
            }

            val bitmap: Bitmap
            cutoutDraft.apply {
                controllerType = controller.toolMode
                cropRectF = controller.touchArea
                overlayRectF = controller.selectionRect
                // The thumbnail comes from the base bitmap, shrunk by scaleBitmap with the default
                // maxSize of 600.
                bitmap = scaleBitmap(controller.baseBitmap)
                rotate = controller.rotation
                transformX = controller.offset.x
                transformY = controller.offset.y
                scale = controller.baseScale.x
                isPositiveCutout = controller.isVisible
                fromCache = cached
            }

            val transitionStack = TransitionStack.getInstance()
            val transitionInfo = transitionStack.transitionInfo
            // The step count covers both undo and redo entries. The stack is serialized only when
            // that count is positive, matching the check in load.
            cutoutDraft.stackNum = transitionInfo.undoNum + transitionInfo.redoNum

            if (cutoutDraft.stackNum > 0) {
                cutoutDraft.stack = ParcelUtils.marshall(transitionStack)
            }

            //保存草稿
            if (!cached) {
                // Full saves copy the disk cache into the draft directory. load imports it back
                // for drafts where fromCache is false.
                getFileFor(false)?.let { transitionStack.cacheDisk.exportTo(it) }
            }
            saveThumbnail(bitmap, cached)
            // The JSON is written last, so it only records paths whose files were written
            // successfully.
            saveJson(getGson().toJson(box), cached)

            // Any exception thrown earlier skips this line, and the method returns false.
            result = true
        } catch (e: Exception) {
            LogUtils.e("test_", e)
            e.printStackTrace()
        }
        return result
    }
}
