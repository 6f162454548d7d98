/*
 * Runs image saves off the main thread and reports back on it. A ResultHandler produces a bitmap
 * in awaitResult and writes it in encode, both on Dispatchers.IO. The Result2 holding either the
 * saved image or the caught exception is then given to handle on Dispatchers.Main, with onResult
 * and onFailure as its two branches. SaveCallback and BaseSaveCallback hold the file options that
 * encode forwards to BitmapEncoder. SaveDataCallback and StickerSaver fill those options from
 * SaveSettings and add cutout, background fill and progress steps. Stickers repeat the
 * produce-and-encode pair in a loop, numbering each file.
 */
package com.ralsato.common_ui.save.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.save.bean.Result2
import com.ralsato.common_ui.save.bean.SaveSettings
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.MediaShareUtils.SavedImage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import message.MessageHelper

/**
 * 图片保存图库
 */

object ImageSaver {

    /**
     * Suspends the caller until the bitmap is written and onResult or onFailure has run on the
     * main thread.
     */
    suspend fun runSaveCallback(callback: SaveCallback) {
        saveOnMain(callback)
    }

    /**
     * The save runs in the owner's lifecycleScope, so it is cancelled when that lifecycle is
     * destroyed. The returned Job lets the caller cancel it or wait on it.
     */
    fun launchSaveCallback(owner: LifecycleOwner, saveCallback: SaveCallback): Job = owner.lifecycleScope.launch {
        saveOnMain(saveCallback)
    }

    /**
     * Like saveOnMain, but the worker returns a list with one entry per sticker. On success the
     * list goes to onStickersSaved rather than straight to onResult.
     */
    suspend fun saveSticker(stickerSaver: StickerSaver) {
        withContext(Dispatchers.Main) {
            async(Dispatchers.IO) {
                saveStickersWorker(stickerSaver)
            }.await().handle({
                stickerSaver.onStickersSaved(it)
            }, {
                stickerSaver.onFailure(it)
            })
        }
    }

    /**
     * Switches to Main first, so the handle callbacks run on the main thread. The async block
     * moves only the producing and encoding onto IO, and await keeps the order strict.
     */
    private suspend fun <T, E> saveOnMain(handler: ResultHandler<T, E>) {
        withContext(Dispatchers.Main) {
            async(Dispatchers.IO) {
                encodeOnWorker(handler)
            }.await().handle({
                handler.onResult(it)
            }, {
                handler.onFailure(it)
            })
        }
    }

    /**
     * A null from awaitResult gives a Result2 with neither value nor error, and encode is skipped.
     * Any exception thrown by awaitResult or encode is captured as the error instead of escaping
     * the coroutine.
     */
    private suspend fun <T, E> encodeOnWorker(handler: ResultHandler<T, E>): Result2<E> = try {
        val result = handler.awaitResult() ?: return Result2(null, null)
        Result2(handler.encode(result), null)
    } catch (e: Exception) {
        Result2(null, e)
    }

    /**
     * A null from awaitResult ends the whole run with an empty Result2 and drops stickers already
     * encoded. Any other exception, or a rethrown one, becomes the error of the result.
     */
    private suspend fun saveStickersWorker(stickerSaver: StickerSaver): Result2<List<SavedImage?>> = try {
        val result: MutableList<SavedImage?> = mutableListOf()
        // The loop ends when the progress task reports -1 to StickerSaver, or when a bitmap was
        // given, which clears isSticker. Each pass produces and encodes one sticker.
        while (stickerSaver.isSticker) {
            val bitmap = try {
                stickerSaver.awaitResult() ?: return Result2(null, null)
            } catch (e: Exception) {
                // A SaveException with code 0 is thrown when the cutout step returns null. It is
                // tolerated as a null entry unless this was the last sticker and nothing has been
                // saved yet. For example, a first sticker that fails while more are coming is kept
                // as null, but a lone failed sticker fails the whole save. all on an empty list is
                // true, so the first sticker counts as nothing saved.
                if (e is SaveException && e.errorCode == 0) {
                    if (result.all { it == null } && !stickerSaver.isSticker) throw e
                    null
                } else throw e
            }
            // A tolerated failure reaches encode with a null bitmap, so count still advances and
            // numbering stays in step with the stickers.
            result.add(stickerSaver.encode(bitmap))
        }
        Result2(result, null)
    } catch (e: Exception) {
        Result2(null, e)
    }

    /**
     * Receives progress values from a ProgressTask while it runs.
     */
    interface ProgressListener<T> {
        fun setValue(value: T)
    }

    /**
     * Produces a value, or null, while optionally reporting progress of type E.
     */
    interface ProgressTask<T, E> {
        suspend fun run(listener: ProgressListener<E>?): T?
    }

    /**
     * Holds the output options for a single save. isSticker is abstract, so subclasses decide
     * whether the sticker loop repeats.
     */
    abstract class BaseSaveCallback : ResultHandler<Bitmap?, SavedImage?> {


        var outputFile: File? = null
        /**
         * Must be set before encode runs, or reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var fileName: String
        var keepAlpha = false
        var cutting = false
        var smoothEdges = false
        var fillBackground = false
        var overwrite = false

        abstract val isSticker: Boolean

        override fun encode(bitmap: Bitmap?): SavedImage? {
            return BitmapEncoder.encode(bitmap,
                    outputFile,
                    fileName,
                    keepAlpha,
                    cutting,
                    fillBackground,
                    smoothEdges,
                    overwrite
            )
        }

    }

    /**
     * Output options passed to BitmapEncoder.encode. The no-argument constructor leaves every flag
     * false and both file fields null.
     */
    abstract class SaveCallback : ResultHandler<Bitmap?, SavedImage?> {
        var outputFile: File? = null
        var fileName: String? = null
        var keepAlpha = false
        var cutting = false
        var smoothEdges = false
        var fillBackground = false
        var overwrite = false

        constructor()

        /**
         * This overload always sets keepAlpha to true. The next overload takes keepAlpha as an
         * argument.
         */
        constructor(outputFile: File?, fileName: String?, cutting: Boolean, smoothEdges: Boolean, fillBackground: Boolean) {
            this.outputFile = outputFile
            this.fileName = fileName
            keepAlpha = true
            this.cutting = cutting
            this.smoothEdges = smoothEdges
            this.fillBackground = fillBackground

        }

        constructor(outputFile: File?, fileName: String?, keepAlpha: Boolean, cutting: Boolean, smoothEdges: Boolean, fillBackground: Boolean) {
            this.outputFile = outputFile
            this.fileName = fileName
            this.keepAlpha = keepAlpha
            this.cutting = cutting
            this.smoothEdges = smoothEdges
            this.fillBackground = fillBackground
        }


        override fun encode(bitmap: Bitmap?): SavedImage? {
            return BitmapEncoder.encode(bitmap,
                    outputFile,
                    fileName,
                    keepAlpha,
                    cutting,
                    smoothEdges,
                    fillBackground,
                    overwrite)

        }

    }

    /**
     * Fills the SaveCallback options from SaveSettings and produces the bitmap itself. It reports
     * progress: 20 when it starts, 20–80 while the task runs, 80 and 85 after processing, 90 in
     * encode and 100 in onResult.
     */
    abstract class SaveDataCallback : SaveCallback {

        var saveInfo: SaveSettings
        var hasCutout: Boolean = false
        var bitmap: Bitmap? = null
        /**
         * Used only when bitmap is null; a given bitmap takes precedence in awaitResult.
         */
        var progressTask: ProgressTask<Bitmap, Int>? = null

        /**
         * Maps settings to options: title to fileName, showProgress to cutting, isSdEnabled to
         * smoothEdges, isAllowSave to fillBackground and showCompare to hasCutout. keepAlpha is
         * always true.
         */
        constructor(saveInfoBean: SaveSettings) {
            saveInfo = saveInfoBean
            fileName = saveInfoBean.title
            keepAlpha = true
            cutting = saveInfoBean.showProgress
            smoothEdges = saveInfoBean.isSdEnabled
            fillBackground = saveInfoBean.isAllowSave
            hasCutout = saveInfoBean.showCompare
        }

        constructor(saveInfoBean: SaveSettings, bitmap: Bitmap?) {
            saveInfo = saveInfoBean
            fileName = saveInfoBean.title
            keepAlpha = true
            cutting = saveInfoBean.showProgress
            smoothEdges = saveInfoBean.isSdEnabled
            fillBackground = saveInfoBean.isAllowSave
            hasCutout = saveInfoBean.showCompare
            this.bitmap = bitmap
        }

        constructor(saveInfoBean: SaveSettings, progressTask: ProgressTask<Bitmap, Int>?) {
            saveInfo = saveInfoBean
            fileName = saveInfoBean.title
            keepAlpha = true
            cutting = saveInfoBean.showProgress
            smoothEdges = saveInfoBean.isSdEnabled
            fillBackground = saveInfoBean.isAllowSave
            hasCutout = saveInfoBean.showCompare
            this.progressTask = progressTask
        }

        /**
         * Recycles the given bitmap, so the caller must not use it after the save ends.
         */
        override fun onFailure(e: Throwable?) {
            MessageHelper.showMessage(R.string.label_save_error)
            MessageHelper.hideLoading()
            bitmap?.recycle()
        }

        /**
         * isShowHint picks the destination: the gallery when true, the cache when false.
         * fillBackground is passed only on the cache path.
         */
        override fun encode(bitmap: Bitmap?): SavedImage? {
            onProgress(90)
            return if (saveInfo.isShowHint) {
                BitmapEncoder.saveToGallery(bitmap,
                        fileName,
                        keepAlpha,
                        cutting,
                        smoothEdges,
                        overwrite)
            } else {
                BitmapEncoder.saveToCache(bitmap,
                        fileName,
                        keepAlpha,
                        cutting,
                        smoothEdges,
                        fillBackground,
                        overwrite)
            }
        }

        override fun onResult(result: SavedImage?) {
            onProgress(100)
            if (result != null) {
                // The success message is shown only for cache saves. The loading indicator is
                // hidden in both cases.
                if (!saveInfo.isShowHint) MessageHelper.showMessage(R.string.label_save_stickers_success)
                MessageHelper.hideLoading()
            } else {
                MessageHelper.showMessage(R.string.label_save_error)
                MessageHelper.hideLoading()
            }
            bitmap?.recycle()
        }


        override suspend fun awaitResult(): Bitmap? {
            Log.e("getSaveData", "----------start getSaveData")
            onProgress(20)
            // Task progress of 0–100 is scaled into the 20–80 band: 0 gives 20, 50 gives 50 and
            // 100 gives 80. A given bitmap skips the task, so progress jumps from 20 to 80.
            val dst = (bitmap ?: progressTask?.let { task ->
                task.run(object : ProgressListener<Int> {
                    override fun setValue(value: Int) {
                        onProgress((value / 100f * 60).toInt() + 20)
                    }
                })
            }) ?: return null
            Log.e("getSaveData", "----------make bitmap success  ${dst.width} * ${dst.height}")


            var finalResult: Bitmap? = dst
            if (saveInfo.showCompare) {
                Log.e("getSaveData", "----------start isCutting")
                // When showCompare is set, the cutout result replaces dst. A null result is thrown
                // as SaveException(0), which encodeOnWorker turns into a failure.
                finalResult = CUtils.sERMFpKlQa(dst)
                if (finalResult == null) throw SaveException(0)
            }
            Log.e("getSaveData", "----------make dst success 1 ${finalResult?.width} * ${finalResult?.height}")

            onProgress(80)
            if (saveInfo.isHqEnabled) {
                // A background colour of 0 means no fill.
                if (saveInfo.backgroundColor != 0) {
                    //图片与背景融合
                    finalResult.run {
                        val mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
                        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                        val canvas: Canvas = BitmapDrawHelper.getCanvas()
                        canvas.setBitmap(finalResult)
                        // DST_OVER paints the colour only behind existing pixels, so transparent
                        // areas take the background and opaque pixels stay as they are. The
                        // drawing changes finalResult in place, and Canvas.setBitmap requires a
                        // mutable bitmap.
                        canvas.drawColor(saveInfo.backgroundColor, PorterDuff.Mode.DST_OVER)
                        // The canvas comes from BitmapDrawHelper and is handed back here after
                        // drawing on it.
                        BitmapDrawHelper.releaseCanvas(canvas)
                    }
                }
            }

            onProgress(85)

            return finalResult
        }
    }


    /**
     * A Bitmap-producing task with Int progress, plus a running flag that subclasses can set.
     */
    abstract class  AbstractProgressTask:ProgressTask<Bitmap,Int>{
        var running=false
    }


    /**
     * Saves a series of stickers through saveSticker. Each call to awaitResult yields one sticker,
     * and sticker stays true until the source says the series has ended.
     */
    abstract class StickerSaver : BaseSaveCallback {

        var saveInfo: SaveSettings
        private var sticker: Boolean = true
        var hasCutout: Boolean = false
        var bitmap: Bitmap? = null
        var progressTask: ProgressTask<Bitmap, Int>? = null
        /**
         * Incremented on each encode and appended to fileName, so the files are named
         * title_millis_1, title_millis_2 and so on.
         */
        var count: Int = 0

        override val isSticker get() = sticker

        fun onStickersSaved(list: List<SavedImage?>?) {
            // Null, empty or only nulls means nothing was saved and is reported as an error.
            if (list.isNullOrEmpty() || list.all { it == null }) {
                onResult(null)
            } else {
                // Null entries are filtered out, so only stickers actually written are passed on.
                onResult(FileItemIterator(list.filterNotNull()))
            }
        }

        /**
         * Same reporting as SaveDataCallback.onResult. Here it is reached through onStickersSaved
         * with the combined result.
         */
        override fun onResult(result: SavedImage?) {
            onProgress(100)
            if (result != null) {
                if (!saveInfo.isShowHint) MessageHelper.showMessage(R.string.label_save_stickers_success)
                MessageHelper.hideLoading()
            } else {
                MessageHelper.showMessage(R.string.label_save_error)
                MessageHelper.hideLoading()
            }
            bitmap?.recycle()
        }

        override fun onFailure(e: Throwable?) {
            MessageHelper.showMessage(R.string.label_save_error)
            MessageHelper.hideLoading()
            bitmap?.recycle()
        }

        /**
         * Like SaveDataCallback.encode, isShowHint picks the gallery or the cache. The file name
         * carries the running count.
         */
        override fun encode(bitmap: Bitmap?): SavedImage? {
            count++
            return if (saveInfo.isShowHint) {
                BitmapEncoder.saveToGallery(bitmap,
                        "${fileName}_$count",
                        keepAlpha,
                        cutting,
                        fillBackground,
                        overwrite)
            } else {
                BitmapEncoder.saveToCache(bitmap,
                        "${fileName}_$count",
                        keepAlpha,
                        cutting,
                        fillBackground,
                        smoothEdges,
                        overwrite)
            }
        }

        /**
         * fileName is the title plus the current millisecond time, or just the time when the title
         * is null, so repeated saves get different names. The settings mapping here uses
         * isSdEnabled for fillBackground and isAllowSave for smoothEdges.
         */
        constructor(saveInfoBean: SaveSettings) {
            saveInfo = saveInfoBean
            fileName = saveInfoBean.title?.let { "${saveInfoBean.title}_${System.currentTimeMillis()}" }
                    ?: System.currentTimeMillis().toString()
            keepAlpha = true
            cutting = saveInfoBean.showProgress
            fillBackground = saveInfoBean.isSdEnabled
            smoothEdges = saveInfoBean.isAllowSave
            hasCutout = saveInfoBean.showCompare
        }

        constructor(saveInfoBean: SaveSettings, bitmap: Bitmap?) {
            saveInfo = saveInfoBean
            fileName = saveInfoBean.title?.let { "${saveInfoBean.title}_${System.currentTimeMillis()}" }
                    ?: System.currentTimeMillis().toString()
            keepAlpha = true
            cutting = saveInfoBean.showProgress
            fillBackground = saveInfoBean.isSdEnabled
            smoothEdges = saveInfoBean.isAllowSave
            hasCutout = saveInfoBean.showCompare
            this.bitmap = bitmap
        }

        constructor(saveInfoBean: SaveSettings, progressTask: ProgressTask<Bitmap, Int>?) {
            saveInfo = saveInfoBean
            fileName = saveInfoBean.title?.let { "${saveInfoBean.title}_${System.currentTimeMillis()}" }
                    ?: System.currentTimeMillis().toString()
            keepAlpha = true
            cutting = saveInfoBean.showProgress
            fillBackground = saveInfoBean.isSdEnabled
            smoothEdges = saveInfoBean.isAllowSave
            hasCutout = saveInfoBean.showCompare
            this.progressTask = progressTask
        }

        override suspend fun awaitResult(): Bitmap? {
            // A given bitmap is the only sticker
            if (bitmap != null) sticker = false
            val dst: Bitmap? = (bitmap ?: progressTask?.let { task ->
                task.run(object : ProgressListener<Int> {
                    override fun setValue(value: Int) {
                        // -1 marks the last sticker
                        if (value == -1) sticker = false
                        else onProgress(value)
                    }
                })
            })
            // A null from the task ends the sticker loop early through saveStickersWorker.
            if (dst == null) return null
            LogUtils.e("test_", "===")


            val finalResult: Bitmap? = if (saveInfo.showCompare) {
                CUtils.sERMFpKlQa(dst)
            } else {
                dst
            }

            LogUtils.e("test_", finalResult)

            // A null cutout result throws SaveException(0). saveStickersWorker turns it into a
            // null entry, or into a failure when nothing has been saved yet.
            if (finalResult == null) throw SaveException(0)
            if (saveInfo.isHqEnabled) {
                if (saveInfo.backgroundColor != 0) {
                    //图片与背景融合
                    finalResult.run {
                        val mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
                        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                        val canvas: Canvas = BitmapDrawHelper.getCanvas()
                        canvas.setBitmap(finalResult)
                        // Fills transparent areas with the background colour in place, as in
                        // SaveDataCallback.awaitResult.
                        canvas.drawColor(saveInfo.backgroundColor, PorterDuff.Mode.DST_OVER)
                        BitmapDrawHelper.releaseCanvas(canvas)
                    }
                }
            }

            return finalResult
        }


    }

}
