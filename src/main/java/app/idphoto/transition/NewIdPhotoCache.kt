/*
 * Holds one process-wide undo stack of ID photo mask transitions under a fixed cache name, and
 * builds transitions whose starting mask is already stored in the stack's disk cache.
 */
package app.idphoto.transition

import android.graphics.Bitmap
import com.ralsato.common_utils.transitions.UndoStack
import java.util.UUID

class NewIdPhotoCache private constructor(): UndoStack<IdPhotoMaskTransition>() {
    override val cacheName: String
        get() = CACHE_NAME

    fun createMaskTransition(mask: Bitmap, cacheKey: String?): IdPhotoMaskTransition {
        // With no key, the mask is stored under a new random key. With a given key, the mask
        // argument is ignored and the key is reused.
        return if (cacheKey == null) {
            val theKey = createRandomKey()
            cacheDisk.put(theKey,mask)
            IdPhotoMaskTransition(theKey)
        } else {
            IdPhotoMaskTransition(cacheKey)
        }
    }

    fun createRandomKey(): String{
        return "new_id_photo/" + UUID.randomUUID().toString()
    }

    companion object {
        private var instance: NewIdPhotoCache? = null

        const val CACHE_NAME = "NEW_ID_PHOTO_CACHE_NAME"

        //单例
        @JvmStatic
        fun obtain(): NewIdPhotoCache {
            // Fast path skips the lock. Inside the lock the null check repeats, so racing first
            // callers construct only one instance.
            instance?.let { return it }
            return synchronized(NewIdPhotoCache::class.java) {
                instance ?: NewIdPhotoCache().also { instance = it }
            }
        }
    }


}
