package com.ralsato.cutout.transitions

import com.ralsato.common_utils.transitions.UndoStack

/**
 * The cutout editor's one undo/redo stack; its bitmaps live in a disk cache of their own.
 */
class TransitionStack private constructor() : UndoStack<Transition>() {

    override val cacheName: String
        get() = CACHE_NAME

    companion object {
        private var instance: TransitionStack? = null

        const val CACHE_NAME = "CUTOUT_TRANSITION_STACK_CACHE_NAME"

        @JvmStatic
        fun getInstance(): TransitionStack {
            if (instance == null) {
                synchronized(TransitionStack::class.java) {
                    if (instance == null) {
                        instance = TransitionStack()
                    }
                }
            }
            return instance!!
        }
    }
}
