/*
 * Runs a tap-to-select magic erase or fill on a CutoutEditor's bitmaps. applyAt maps a touch into
 * bitmap coordinates, stores it in touchPoint, and starts a background flood fill. The fill's mask
 * is either painted onto or cut out of the editor's originalBitmap, and a pre-edit snapshot is
 * pushed as an undo transition. The shared processing flag lets only one job run at a time, and it
 * is cleared on the main thread. release() nulls target, so a running job fails at its next
 * assertNotReleased check and only resets the loading state.
 */
package com.ralsato.cutout.mode

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.MotionEvent

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.operate.BitmapDoubleBuffer
import com.ralsato.common_utils.transitions.TransitionInfo
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.TransitionStack
import com.ralsato.cutout.utils.asDisposable

import io.reactivex.rxjava3.disposables.Disposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * magicStrength is read on every fill and scaled by 10 (0.5 becomes 5f); magicErase feeds
 * isMagicEnabled each time a fill runs.
 */
class MagicEraseMode(
    target: CutoutEditor?,
    private val magicStrength: () -> Float,
    private val magicErase: () -> Boolean
) : PointTouchMode() {
    /**
     * Set before any job starts and cleared by commitTransition, cancelJob or the end of
     * applyPendingErase; while set, new taps and commits are ignored.
     */
    private var processing = false
    /**
     * Becomes null in release(); background code checks this through assertNotReleased before
     * writing to the editor.
     */
    private var target: CutoutEditor? = target
    private val matrix = Matrix()
    /**
     * Mask target for floodFill, taken from current.resultBitmap on first use and cleared to
     * transparent on each later use.
     */
    private var scratchBitmap: Bitmap? = null
    /**
     * Copy of originalBitmap taken just before an edit; it is handed to createMask as the undo
     * state and later used as the base in applyPendingErase.
     */
    private var previewBitmap: Bitmap? = null
    private var operation: BitmapDoubleBuffer? = null
    /**
     * Holds the tap in bitmap coordinates after applyAt, and background jobs read it later;
     * resetOnSizeChange sets it to -1 so applyPendingErase skips.
     */
    private val touchPoint = floatArrayOf(0f, 0f)
    private val paint: Paint by lazy { Paint(3) }
    /**
     * startCommit only runs when level is above 1.
     */
    private var level = 0
    private var job: Disposable? = null

    // 公共方法：处理触摸事件
    fun handleTouch(event: MotionEvent): Boolean {
        // With no target the event is reported as consumed and nothing else happens.
        return target?.let { onTouchEvent3(event, it) } ?: true
    }

    // 公共方法：重置触摸点
    fun resetTouchPoint() {
        touchPoint[0] = 0f
        touchPoint[1] = 0f
    }

    override fun applyAt(x: Float, y: Float) {
        val current = target ?: return
        if (processing) {
            return
        }
        touchPoint[0] = x
        touchPoint[1] = y
        // Inverting the editor's transform turns view coordinates into bitmap pixels, so a zoomed
        // or panned view still hits the right pixel.
        current.invertTransform(matrix)
        matrix.mapPoints(touchPoint)
        // Only points strictly past the bounds or below zero are dropped, so a point exactly at
        // boundsWidth still passes.
        if (touchPoint[0] > current.boundsWidth ||
            touchPoint[0] < 0 ||
            touchPoint[1] > current.boundsHeight ||
            touchPoint[1] < 0
        ) {
            return
        }

        if (processing) {
            return
        }

        startMagicTask(current)
    }

    private fun getCutoutBitmap(current: CutoutEditor): Bitmap {
        return current.cacheBitmap
    }

    private fun ensureScratchBitmap(current: CutoutEditor): Bitmap {
        // Reusing and clearing the bitmap avoids a new allocation per tap; a fresh one comes from
        // resultBitmap only when none is cached.
        val bitmap = scratchBitmap?.apply {
            // 确保清空现有内容
            eraseColor(Color.TRANSPARENT)
        } ?: let {
            // 如果不存在，才创建新的
            val newBitmap = current.resultBitmap
            scratchBitmap = newBitmap
            newBitmap
        }
        return bitmap
    }

    private fun isMagicEnabled(): Boolean {
        val enabled = magicErase.invoke()
        val visible = target?.isVisible ?: false
        // True when both inputs agree: enabled and visible gives erase; enabled but hidden gives
        // fill.
        return !(enabled xor visible)
    }

    private fun isTargetMissing(): Boolean {
        return target == null
    }

    private fun fillMask(
        current: CutoutEditor,
        input: Bitmap,
        mask: Bitmap,
        clickX: Int,
        clickY: Int,
        base: Bitmap? = null
    ): Bitmap? {
        // 参数设置
        val flags = CUtils.packFlags(true, false, false)
        LogUtils.e("test_", magicStrength.invoke(), flags, flags and 1, flags and 2)
        // The red channel at the tap is used to derive the fill seed value.
        val cr = Color.red(input.getPixel(clickX, clickY))
        // Writes the selected region into mask. For a red value of 200 the fourth argument is (200
        // + 127) % 255 = 72.
        val ret = com.ralsato.common_utils.CUtils.floodFill(
            input,
            mask,
            clickX,
            clickY,
            (cr + 127) % 255,
            255,
            255,
            255,
            magicStrength.invoke() * 10,
            flags,
        )
        // A non-positive status aborts the task, and the caller's catch then hides loading with no
        // transition.
        if (ret <= 0) {
            LogUtils.e("test_", "state:$ret")
            throw RuntimeException()
        }
        LogUtils.e("test_", "state:$ret", mask, current.originalBitmap)

        // Checked after the native fill so a released mode does not draw into the editor's bitmap.
        assertNotReleased()

        // 在原图上绘制结果
        val workingBitmap = BitmapDrawHelper.obtainCanvas()
        workingBitmap.setBitmap(current.originalBitmap)
        // When base is given it replaces originalBitmap first (SRC mode), so the mask is applied
        // to that base, not to earlier edits.
        if (base != null) {
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            workingBitmap.drawBitmap(base, 0f, 0f, paint)
            paint.xfermode = null
        }
        // The paint has no xfermode here, so the mask is drawn over the image.
        workingBitmap.drawBitmap(mask, 0f, 0f, paint)
        BitmapDrawHelper.releaseCanvas(workingBitmap)
        return current.originalBitmap
    }

    private fun fillOrErase(
        current: CutoutEditor,
        input: Bitmap,
        mask: Bitmap,
        clickX: Int,
        clickY: Int,
        base: Bitmap? = null
    ): Bitmap? {
        // Chooses erase when isMagicEnabled is true, otherwise fill; both write into
        // originalBitmap and return it.
        return if (isMagicEnabled()) {
            eraseWithMask(current, input, mask, clickX, clickY, base)
        } else {
            fillMask(current, input, mask, clickX, clickY, base)
        }
    }

    private fun startMagicTask(current: CutoutEditor) {
        // processing is set before launching, so a second tap during the job returns early in
        // applyAt.
        current.showLoading(false)
        processing = true

        // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so the bitmap work
        // stays off the main thread.
        job = GlobalScope.launch {
            try {
                // 1. 预备工作
                val inputBitmap = getCutoutBitmap(current)
                // The snapshot must be taken before fillOrErase, because the fill draws into
                // originalBitmap; taken afterwards, the undo entry would already contain the edit.
                updatePreviewBitmap(current)
                val scratch = ensureScratchBitmap(current)
                val clickX = touchPoint[0].toInt()
                val clickY = touchPoint[1].toInt()

                val result = fillOrErase(
                    current,
                    inputBitmap,
                    scratch,
                    clickX,
                    clickY
                )

                val transition = TransitionFactory.FACTORY.createMask(
                    previewBitmap ?: throw RuntimeException(),
                    current.filePath
                )

                assertNotReleased()

                // 3. 切换到主线程更新UI
                withContext(Dispatchers.Main) {
                    val stack = TransitionStack.getInstance()
                    stack.pushUndo(transition)
                    current.setMaskBitmap(result)
                    current.notifyChanged()
                    commitTransition(current, stack.transitionInfo)
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    commitTransition(current, null)
                }
            }
        }.asDisposable()
    }

    private fun assertNotReleased() {
        if (isTargetMissing()) {
            throw RuntimeException("mode is release!")
        }
    }

    private fun updatePreviewBitmap(current: CutoutEditor) {
        val bitmap = previewBitmap?.apply {
            // 确保清空现有内容
            eraseColor(Color.TRANSPARENT)
        } ?: let {
            // 如果不存在，才创建新的
            val newBitmap = current.resultBitmap
            previewBitmap = newBitmap
            newBitmap
        }
        val previewCanvas = BitmapDrawHelper.obtainCanvas()
        previewCanvas.setBitmap(bitmap)
        // A null paint copies the pixels as they are, alpha included.
        previewCanvas.drawBitmap(current.originalBitmap, 0f, 0f, null)
        BitmapDrawHelper.releaseCanvas(previewCanvas)
    }

    private fun commitTransition(current: CutoutEditor, transitionInfo: TransitionInfo?) {
        processing = false
        current.hideLoading(transitionInfo)
    }


    private fun eraseWithMask(
        current: CutoutEditor,
        input: Bitmap,
        mask: Bitmap,
        clickX: Int,
        clickY: Int,
        base: Bitmap? = null
    ): Bitmap? {
        // 参数设置
        val flags = CUtils.packFlags(true, false, false)

        LogUtils.e("test_", magicStrength.invoke(), flags, flags and 1, flags and 2)
        // Same fill as fillMask, but with a fixed zero seed and colour arguments.
        val ret = com.ralsato.common_utils.CUtils.floodFill(
            input,
            mask,
            clickX,
            clickY,
            0,
            0,
            0,
            0,
            magicStrength.invoke() * 10,
            flags
        )
        if (ret <= 0) {
            LogUtils.e("test_", "state:$ret")
            throw RuntimeException()
        }
        LogUtils.e("test_", "state:$ret", mask, current.originalBitmap)

        assertNotReleased()

        // 在原图上擦除选区
        val workingBitmap = BitmapDrawHelper.obtainCanvas()
        workingBitmap.setBitmap(current.originalBitmap)

        if (base != null) {
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            workingBitmap.drawBitmap(base, 0f, 0f, paint)
        }

        // DST_OUT clears the destination wherever the mask is opaque, cutting the selection out of
        // the image.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        workingBitmap.drawBitmap(mask, 0f, 0f, paint)
        paint.xfermode = null

        BitmapDrawHelper.releaseCanvas(workingBitmap)
        return current.originalBitmap
    }

    /**
     * Only previewBitmap is recycled here; scratchBitmap is kept, and jobs still running see
     * target as null.
     */
    fun release() {
        target = null

        val oldBitmap = previewBitmap
        previewBitmap = null
        oldBitmap?.recycle()
    }

    fun onCleared() {
    }

    fun startCommit() {
        target?.let { it ->
            if (level <= 1 || processing) {
                return
            }
            it.showLoading(false)
            processing = true

            job = GlobalScope.launch {
                try {
                    val filePath = it.filePath
                    updatePreviewBitmap(it)
                    // The copy is a mutable ARGB_8888 bitmap, so rmwcpp can take it as both its
                    // source and its output while originalBitmap stays untouched.
                    val result = it.originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
                    com.ralsato.common_utils.CUtils.rmwcpp(result, result, level, true)
                    val transition = TransitionFactory.FACTORY.createMask(
                        previewBitmap ?: throw RuntimeException(),
                        filePath
                    )

                    assertNotReleased()

                    withContext(Dispatchers.Main) {
                        val stack = TransitionStack.getInstance()
                        stack.pushUndo(transition)
                        it.setMaskBitmap(result)
                        it.notifyChanged()
                        commitTransition(it, stack.transitionInfo)
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        commitTransition(it, null)
                    }
                }
            }.asDisposable()
        }
    }

    fun setLevel(level: Int) {
        this.level = level
    }

    fun applyPendingErase() {
        // 防护检查
        if (scratchBitmap == null) {
            return
        }
        val preview = previewBitmap ?: return
        if (touchPoint[0] <= 0 || touchPoint[1] <= 0) {
            return
        }

        if (processing) return

        target?.let { current ->
            processing = true
            // The outer coroutine runs on Main for the UI update, and the fill runs in an async
            // block on Default that is awaited.
            job = GlobalScope.launch(Dispatchers.Main) {
                val result = GlobalScope.async {
                    val bitmap = ensureScratchBitmap(current)
                    try {
                        fillOrErase(
                            current,
                            getCutoutBitmap(current),
                            bitmap,
                            touchPoint[0].toInt(),
                            touchPoint[1].toInt(),
                            preview
                        )
                    } catch (e: Exception) {
                        // Failures give null, so the editor is left unchanged and no undo entry is
                        // pushed on any path here.
                        null
                    }
                }.await()

                result?.let {
                    current.setMaskBitmap(it)
                    current.notifyChanged()
                }

                // processing is cleared on the main thread after the update, whatever the result.
                processing = false
            }.asDisposable()
        }
    }

    /**
     * Disposing the job is best-effort and exceptions are ignored; processing is cleared either
     * way, so new taps are accepted.
     */
    fun cancelJob() {
        try {
            job?.apply {
                if (!isDisposed) {
                    dispose()
                }
                job = null
            }
        } catch (_: Exception) {
        }
        processing = false
    }


    // 处理尺寸变化
    fun resetOnSizeChange() {
        // -1 makes the touchPoint guard in applyPendingErase fail until the next tap.
        touchPoint[0] = -1f // 重置到初始状态
        touchPoint[1] = -1f // 重置到初始状态

        target?.apply {
            // When a size mismatch is found, cached bitmaps are dropped so that the next
            // ensureScratchBitmap or updatePreviewBitmap builds them again at the new size.
            val bitmap = originalBitmap ?: return
            scratchBitmap?.let { scratch ->
                if (bitmap.width != scratch.width || bitmap.height != scratch.height || scratch.isRecycled) {
                    // 清空scratchBitmap，下次使用时重新创建
                    scratchBitmap = null
                    operation?.let { buf ->
                        buf.recycleBoth()
                        buf.resize(bitmap.width, bitmap.height)
                    }

                    // 清理预览图，同样在下次需要时重建
                    previewBitmap?.let {
                        if (!it.isRecycled) {
                            it.recycle()
                        }
                    }
                    previewBitmap = null
                }
            }
            // Checked separately, because previewBitmap can be stale while scratchBitmap is
            // already null.
            previewBitmap?.let {
                if (bitmap.width != it.width || bitmap.height != it.height || it.isRecycled) {
                    if (!it.isRecycled) {
                        it.recycle()
                    }
                    previewBitmap = null
                }
            }
        }
    }
}
