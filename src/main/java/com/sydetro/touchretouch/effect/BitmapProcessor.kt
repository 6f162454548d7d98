/*
 * Runs an image effect on a bitmap in a coroutine and reports start, result, error and finish to
 * the MaskBrushEffect context. execute returns false only when the context is busy. Otherwise it
 * signals start and lets shouldProcess reject the input or replay a cached result. If neither
 * happens, it launches applyEffect, and processBitmap erases the mask and delivers on the main
 * thread.
 */
package com.sydetro.touchretouch.effect

import android.graphics.Bitmap
import app.path.PathList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BitmapProcessor(
    val context: MaskBrushEffect
) {
    /**
     * The generationId of the last accepted input, compared with configVersion to decide whether
     * the cached output still matches.
     */
    private var lastInputGeneration: Int? = null
    /**
     * Stays null from acceptance until a successful delivery, so a repeated input is never treated
     * as cached mid-run or after a failure.
     */
    private var configVersion: Int? = null

    var width: Int = 0
    var height: Int = 0

    abstract fun setInput(bitmap: Bitmap)

    abstract fun reset()

    abstract fun generateBitmap(): Bitmap

    /**
     * 子类实现具体的处理逻辑
     * @return 处理后的 Bitmap
     */
    abstract suspend fun applyEffect(input: Bitmap, fullPath: PathList): Bitmap?

    /**
     * 处理 applyEffect 的结果,默认交给 context 擦除后装载
     */
    open suspend fun processBitmap(input: Bitmap) {
        prepareAndDeliver(context.eraseMask(input))
    }

    private suspend fun prepareAndDeliver(bitmap: Bitmap) {
        setInput(bitmap)
        // Set only after setInput, so a later cache hit means generateBitmap reflects this context
        // version.
        configVersion = context.version

        withContext(Dispatchers.Main) {
            notifyResult(bitmap)
            notifyFinished()
        }
    }

    private suspend fun handleFailure(e: Exception) {
        withContext(Dispatchers.Main) {
            notifyError(e)
            notifyFinished()
        }
    }

    /**
     * 检查是否生成 genrated bitmap
     * 可直接装载,避免重新处理
     */
    open fun shouldProcess(input: Bitmap): Boolean {
        if (input.isRecycled) {
            notifyError(IllegalArgumentException("Can't process on a recycled bitmap"))
            notifyFinished()
            return false
        }

        // Cache hit: same bitmap generation and same context version, so the stored output is
        // replayed without processing.
        if (lastInputGeneration == input.generationId && configVersion == context.version) {
            val bitmap = try {
                generateBitmap()
            } catch (e: Exception) {
                // If the stored output cannot be generated, fall through and process again.
                return true
            }
            notifyResult(bitmap)
            notifyFinished()
            return false
        }

        if (context.strokes.isEmpty()) {
            notifyError(NullPointerException("擦除区域为空"))
            notifyFinished()
            return false
        }

        lastInputGeneration = input.generationId
        configVersion = null

        return true
    }


    open fun notifyFinished() {
        context.finish(javaClass)
    }

    open fun notifyError(e: Exception?) {
        context.fail(javaClass, e)
    }

    open fun notifyStarted() {
        context.start(javaClass)
    }

    open fun notifyResult(result: Bitmap) {
        context.complete(javaClass, result)
    }

    fun execute(coroutineScope: CoroutineScope, input: Bitmap): Boolean {
        if (context.busy) return false

        notifyStarted()

        // A false result has already sent finished, so execute still reports true.
        if (!shouldProcess(input)) return true

        width = input.width
        height = input.height

        coroutineScope.launch {
            try {
                val result = applyEffect(input, context.strokes)
                if (result != null)
                    processBitmap(result)
                else
                    handleFailure(NullPointerException("处理结果返回了null"))
            } catch (e: Exception) {
                handleFailure(e)
            }
        }

        return true
    }
}
