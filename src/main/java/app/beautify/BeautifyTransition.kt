/*
 * Makes the beautify mask change undoable on a BitmapTransform. The content's tag holds the cache
 * key of the bitmap it shows. Each call shows the bitmap cached under key, then stores the key of
 * the bitmap it replaced into key, so calling again swaps back.
 */
package app.beautify

import android.util.Log
import app.beauty.BitmapTransform
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.transitions.Transition2
import java.util.UUID

class BeautifyTransition(key: String?) : Transition2<BitmapTransform>(key) {

    // Swaps the content's mask with the one cached under this transition's key.
    override fun redo(cacheDiskUtils: BitmapCache, content: BitmapTransform) {
        val bmp = content.getCachedBitmap()
        var maskKey = content.getTag()
        // A content without a tag first has its bitmap stored under a new random key, so that the
        // bitmap can be brought back later.
        if (maskKey == null) {
            maskKey = "beautify/" + UUID.randomUUID().toString()
            cacheDiskUtils.putBitmap(maskKey, bmp)
        }
        val currentKey = key
        val bitmap = if (currentKey == null) {
            null
        } else {
            cacheDiskUtils.loadBitmap(currentKey, true)
        }

        content.setTag(key)
        Log.e("devlog", "content maskKey ${content.getTag()}")
        key = maskKey
        content.setCachedBitmap(bitmap)
    }

    override fun undo(cacheDiskUtils: BitmapCache, content: BitmapTransform) {
        // Undo is the same swap as redo, because the last redo left the replaced bitmap's key in
        // key.
        redo(cacheDiskUtils, content)
    }

    fun loadMaskFromCache(cacheDiskUtils: BitmapCache, content: BitmapTransform, key: String) {
        content.setCachedBitmap(cacheDiskUtils.getBitmap(key))
    }

    fun restoreMask(cacheDiskUtils: BitmapCache, content: BitmapTransform, key: String) {
        loadMaskFromCache(cacheDiskUtils, content, key)
    }

}
