package com.ralsato.graft.controller.erasepen

import android.graphics.Bitmap
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.UndoRedoHistory
import events.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Keeps undo and redo as cache keys of overlay bitmaps. An empty key stands for "no overlay".
 */
class EraseHistoryManager(private val controller: GraftEraseEffectController) :
    UndoRedoHistory<String>() {
    private val cache = BitmapCache.getInstance()

    override fun clearAll() {
        super.clearAll()
        cache.clear()
    }

    /**
     * Redo step. It pops a redo key, applies it, and pushes the key of the replaced state onto
     * undo. The empty check and the pop run on the caller's thread, so a second tap finds the
     * stack already shorter. The key is applied later on IO.
     */
    override fun loadHistory() {
        if (redoStack.isEmpty()) return
        EventBus.notifyBusy()
        val key = redoStack.removeLast()
        controller.lifecycleCoroutineScope.launch(Dispatchers.IO) {
            pushUndo(applyHistoryKey(key))
        }
    }

    override fun saveHistory() {
        if (undoStack.isEmpty()) return
        EventBus.notifyBusy()
        val key = undoStack.removeLast()
        controller.lifecycleCoroutineScope.launch(Dispatchers.IO) {
            pushRedo(applyHistoryKey(key))
        }
    }

    suspend fun snapshotCurrent() = withContext(Dispatchers.IO) {
        // A new snapshot makes the redo states unreachable, so they are dropped.
        if (!redoStack.isEmpty()) redoStack.clear()
        pushUndo(storeBitmap(controller.overlayBitmap, controller.cachePath))
    }

    // Returns the existing key, or caches the bitmap under a new key ("" when there is no bitmap).
    private fun storeBitmap(bitmap: Bitmap?, key: String?): String = if (key != null) key
    else {
        bitmap?.let {
            val k = UUID.randomUUID().toString()
            cache.put(k, it)
            k
        } ?: ""
    }

    // Restores the state stored under [key] and returns the key of the state it replaced.
    private fun applyHistoryKey(key: String): String {
        // Keys the current overlay before it is replaced, so that this step can later be reversed.
        val resolved = storeBitmap(controller.overlayBitmap, controller.cachePath)
        controller.overlayBitmap = if (key.isEmpty()) {
            null
        } else {
            cache.get(key, true)
        }
        controller.refreshHost()
        // Remembering the applied key lets the next storeBitmap reuse it instead of caching the
        // same bitmap again.
        controller.cachePath = key
        EventBus.notifyChanged()
        return resolved
    }
}
