package undo

import com.ralsato.common_utils.transitions.UndoStack

/** The undo stack of the object eraser; its bitmaps are cached under [CACHE_NAME]. */
object TransitionProvider {
    const val CACHE_NAME = "ERASE_TRANSITION_CACHE_NAME"

    private val stack = object : UndoStack<UndoAction>() {
        override val cacheName: String
            get() = CACHE_NAME
    }

    @JvmStatic
    fun getUndoStack(): UndoStack<UndoAction> = stack
}
