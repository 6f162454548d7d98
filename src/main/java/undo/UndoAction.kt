package undo

import app.canvas.ImageEditor
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.transitions.Transition2
import java.util.UUID

/**
 * One erase step: [key] names the cached preview on the other side of the step (null: no
 * preview). Undo and redo both swap the editor's preview with that one.
 */
class UndoAction(key: String?) : Transition2<ImageEditor>(key) {

    override fun redo(cache: BitmapCache, transition: ImageEditor) {
        val current = transition.getPreview()
        var currentKey = transition.getBitmapKey()
        // An uncached preview is cached first, so the next swap can bring it back.
        if (currentKey == null && current != null) {
            currentKey = "erase/" + UUID.randomUUID()
            cache.putBitmap(currentKey, current)
        }
        val targetKey = key
        val target = if (targetKey == null) null else cache.getBitmap(targetKey)
        key = currentKey
        transition.setBitmap(target, targetKey)
        transition.notifyLoadCallback()
    }

    override fun undo(cache: BitmapCache, transition: ImageEditor) {
        redo(cache, transition)
    }
}
