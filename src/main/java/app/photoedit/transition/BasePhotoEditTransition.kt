/*
 * Base for photo edit transitions, where undo repeats redo so each edit is a self-inverse swap.
 */
package app.photoedit.transition

import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.transitions.Transition2
import com.ralsato.photoedit.PhotoEditManager

abstract class BasePhotoEditTransition: Transition2<PhotoEditManager> {
    constructor(key: String) : super(key) {}
    override fun undo(cacheDiskUtils: BitmapCache, content: PhotoEditManager) {
        redo(cacheDiskUtils, content)
    }

    /**
     * Asserts the inherited key is non-null and throws if it is null.
     */
    override val transitionKey: String
        get() = super.transitionKey!!
}
