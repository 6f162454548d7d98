/*
 * Swaps the PhotoEditManager's bitmap with the bitmap cached under this transition's key. Each
 * call trades the two, so undo, which calls redo, restores the prior bitmap and key.
 */
package app.photoedit.transition

import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.photoedit.PhotoEditManager
import java.util.UUID

class PhotoEditTransition(key: String) : BasePhotoEditTransition(key) {
    override fun redo(cacheDiskUtils: BitmapCache, content: PhotoEditManager) {
        val afterBitmap = content.photoBitmap
        var afterKey = content.cacheKey
        // An uncached bitmap is stored under a new "photo_edit/" key before the swap.
        if (afterKey == null) {
            afterKey = if (afterBitmap == null) {
                null
            } else {
                val newKey = "photo_edit/" + UUID.randomUUID().toString()
                cacheDiskUtils.put(newKey, afterBitmap)
                newKey
            }
        }
        // Swap the current bitmap with the one stored under this transition's key
        val currentKey = key
        val beforeBitmap = if (currentKey == null) null else cacheDiskUtils.getBitmap(currentKey, true)
        val beforeKey = key
        // After this, the transition holds the manager's old key, ready for the reverse swap.
        key = afterKey
        content.setBitmapWithKey(beforeBitmap, beforeKey)
    }
}
