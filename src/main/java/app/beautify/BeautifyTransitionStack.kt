/*
 * Holds two process-wide undo stacks of BeautifyTransition, created on first use, which report the
 * same cache name. The constructor is private, so the stacks can be obtained only through
 * getInstance and getSecondInstance.
 */
package app.beautify

import com.ralsato.common_utils.transitions.UndoStack

class BeautifyTransitionStack private constructor() : UndoStack<BeautifyTransition>() {

    override val cacheName: String
        get() = CACHE_NAME

    companion object {
        private var instance: BeautifyTransitionStack? = null
        private var secondInstance: BeautifyTransitionStack? = null

        const val CACHE_NAME = "BEAUTIFY_TRANSITION_STACK_CACHE_NAME"

        @JvmStatic
        fun getInstance(): BeautifyTransitionStack {
            // Double-checked locking: the check outside the lock avoids locking once the stack
            // exists. The check inside the lock stops two threads from both creating one.
            if (instance == null) {
                synchronized(
                    BeautifyTransitionStack::class.java
                ) {
                    if (instance == null) {
                        instance = BeautifyTransitionStack()
                    }
                }
            }
            return instance!!
        }

        fun getSecondInstance(): BeautifyTransitionStack {
            if (secondInstance == null) {
                synchronized(
                    BeautifyTransitionStack::class.java
                ) {
                    if (secondInstance == null) {
                        secondInstance = BeautifyTransitionStack()
                    }
                }
            }
            return secondInstance!!
        }

    }

}
