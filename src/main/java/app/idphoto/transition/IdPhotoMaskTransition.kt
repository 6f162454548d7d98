/*
 * Swaps an ID photo view's mask with the bitmap cached under this transition's key, so each call
 * trades the two and a second call restores the first state. Undo delegates to redo, making the
 * operation its own inverse.
 */
package app.idphoto.transition

import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.transitions.Transition2
import com.ralsato.newidphoto.widget.idphoto.IDPhotoView
import java.util.UUID

class IdPhotoMaskTransition(key: String?) : Transition2<IDPhotoView>(key) {
    override fun redo(cacheDiskUtils: BitmapCache, content: IDPhotoView) {
        val afterBitmap = content.maskBitmap
        var afterKey = content.maskKey
        // A mask with a bitmap but no key is cached first under a fresh "id_photo/" key, so it can
        // be swapped back later.
        if (afterKey == null) {
            afterKey = if (afterBitmap == null) {
                null
            } else {
                val newKey = "id_photo/" + UUID.randomUUID().toString()
                cacheDiskUtils.put(newKey, afterBitmap)
                newKey
            }
        }
        // Swap the view's current mask with the one stored under this transition's key
        val currentKey = key
        val beforeBitmap = if (currentKey == null) null else cacheDiskUtils.getBitmap(currentKey, true)
        val beforeKey = key
        // The transition now remembers the view's old mask key, and the view receives the bitmap
        // cached under the previous key.
        key = afterKey
        content.setMaskWithKey(beforeBitmap, beforeKey)
    }

    override fun undo(cacheDiskUtils: BitmapCache, content: IDPhotoView) {
        redo(cacheDiskUtils, content)
    }

}
