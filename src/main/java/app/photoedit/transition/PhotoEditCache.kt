/*
 * Keeps one process-wide undo stack of photo edit transitions, created lazily under double-checked
 * locking.
 */
package app.photoedit.transition

import com.ralsato.common_utils.transitions.UndoStack

class PhotoEditCache private constructor(): UndoStack<BasePhotoEditTransition>() {
    override val cacheName: String
        get() = CACHE_NAME

    companion object {
        /**
         * Volatile so a thread on the unlocked fast path sees a fully published instance.
         */
        @Volatile
        private var instance: PhotoEditCache? = null
        const val CACHE_NAME = "PHOTO_EDIT_CACHE_NAME"

        @JvmStatic
        fun obtain(): PhotoEditCache {
            instance?.let { return it }
            return synchronized(PhotoEditCache::class.java) {
                instance ?: PhotoEditCache().also { instance = it }
            }
        }
    }
}
