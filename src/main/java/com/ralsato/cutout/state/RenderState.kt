/*
 * Base class for editor snapshots. Construction captures a snapshot right away. Subclasses define
 * how to capture it, apply it and turn it into a Transition. requestTransition builds the
 * transition off the main thread and delivers it on Main.
 */
package com.ralsato.cutout.state

import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.transitions.Transition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class RenderState<T: RenderState.StateData>(renderContent: CutoutEditor) {

    lateinit var state: T
        private set

    /**
     * This runs the subclass's captureState before the subclass's own initializers, which is why
     * subclasses keep their nested states lateinit.
     */
    init {
        updateState(renderContent)
    }

    abstract fun createTransition(): Transition

    open fun requestTransition(callback: (Transition) -> Unit) {
        // With no dispatcher given, this launch runs createTransition on Dispatchers.Default.
        GlobalScope.launch {
            val transition = createTransition()
            GlobalScope.launch(Dispatchers.Main) {
                callback.invoke(transition)
            }
        }
    }

    fun reapplyState(renderContent: CutoutEditor) {
        // If no snapshot has been stored yet, the call does nothing.
        if (this::state.isInitialized) {
            applyState(renderContent, state)
        }

    }

    fun updateState(renderContent: CutoutEditor) {
        state = captureState(renderContent)
    }

    abstract fun applyState(renderContent: CutoutEditor, state: T)

    abstract fun captureState(renderContent: CutoutEditor) : T

    interface StateData
}
