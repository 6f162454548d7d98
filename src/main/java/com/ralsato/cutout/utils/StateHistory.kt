/*
 * Tracks one active State and the one before it, calling onExit on the old state and onEnter on
 * the new one at each switch. A private EmptyState instance stands for no state, so neither field
 * is ever null, and the getters turn it back into null.
 */
package com.ralsato.cutout.utils

class StateHistory {
    interface State {
        fun onExit()
        fun onEnter()
    }

    private val EMPTY_STATE: State = EmptyState()

    private var currentState: State = EMPTY_STATE
    private var previousState: State = EMPTY_STATE

    fun transitionTo(state: State): Boolean {
        if (currentState === state) {
            // Switching to the state that is already current does nothing and returns false.
            return false
        }
        if (currentState !== EMPTY_STATE) currentState.onExit()
        state.onEnter()
        previousState = currentState
        currentState = state
        return true
    }

    /**
     * Does not restore previousState. It exits the current state, leaves no state active, and
     * records the exited state as previous.
     */
    fun undo(): Boolean {
        if (currentState !== EMPTY_STATE) {
            currentState.onExit()
            previousState = currentState
            currentState = EMPTY_STATE
            return true
        }
        return false
    }

    fun getCurrentState(): State? {
        return if (currentState === EMPTY_STATE) {
            null
        } else {
            currentState
        }
    }

    fun getPreviousState(): State? {
        return if (previousState === EMPTY_STATE) {
            null
        } else {
            previousState
        }
    }

    class EmptyState : State {
        override fun onExit() {
        }

        override fun onEnter() {
        }
    }
}
