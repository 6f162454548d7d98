/*
 * Keeps two deques of transitions inside a swappable StackState, with the newest entry at the back
 * of each. pushUndo records a new step and empties redo. popUndo moves the newest undo entry onto
 * redo, and popRedo moves it back without emptying redo. transitionInfo refreshes a shared
 * TransitionInfo from the current deque sizes each time it is read.
 */
package com.ralsato.common_utils.transitions

import com.ralsato.common_utils.cache.BitmapCache
import java.util.Deque
import java.util.LinkedList

abstract class UndoStack<T: Transition2<*>>  {
    /**
     * getTransitionInfo mutates the TransitionInfo passed in rather than making a new one, so
     * states built by newState share one instance.
     */
    class StackState<T> constructor( private val transitionInfo:TransitionInfo){
        private val undoStack = LinkedList<T>()
        private val redoStack = LinkedList<T>()

        fun clear() {
            if (!undoStack.isEmpty()) {
                undoStack.clear()
            }
            if (!redoStack.isEmpty()) {
                redoStack.clear()
            }

        }

        /**
         * Returns the live deque, so callers' additions and removals change this state directly.
         */
        val redoCount: Deque<T>
            get() = redoStack

        val undoCount: Deque<T>
            get() = undoStack

        fun getTransitionInfo(): TransitionInfo {
            transitionInfo.set(undoStack.size,redoStack.size,true)
            return transitionInfo
        }
    }
    companion object{
        private const val MAX_STACK_SIZE: Int = Int.MAX_VALUE
    }
    abstract val cacheName:String

    /**
     * lazy defers reading the abstract cacheName until first use, after the subclass has
     * initialised it.
     */
    val cacheDiskUtils: BitmapCache by lazy { BitmapCache.getInstance(cacheName) }


    private var stackState = StackState<T>(TransitionInfo())

    fun getState():StackState<T>
    {
        return stackState
    }

    fun setState(state:StackState<T>){
        this.stackState = state
    }


    val cacheDisk: BitmapCache
        get() = cacheDiskUtils

    val transitionInfo: TransitionInfo
        get() = stackState.getTransitionInfo()

    fun clear()
    {
        stackState.clear()
        cacheDiskUtils.clear()
    }

    /**
     * The new state starts with empty deques but reuses the current TransitionInfo, which is first
     * refreshed from the current sizes.
     */
    fun newState():StackState<T>{
        return StackState<T>(stackState.getTransitionInfo())
    }


    fun popRedo(): T? {
        var result:T? = null
        if (!stackState.redoCount.isEmpty()) {
            val top = stackState.redoCount.removeLast()
            if (top!=null) {
                // pushUndoOnly is used so the rest of the redo deque survives the move.
                pushUndoOnly(top)
            }
            result = top
        }
        return result
    }

    fun popUndo(): T? {
        var result:T? = null
        if (!stackState.undoCount.isEmpty()) {
            val top = stackState.undoCount.removeLast()
            if (top!=null) {
                pushRedo(top)
            }
            result = top
        }
        return result
    }

    //只将栈顶元素放到redo里
    fun pushRedo(transition: T) {
        stackState.redoCount.addLast(transition)
        if (stackState.redoCount.size > MAX_STACK_SIZE) {
            stackState.redoCount.removeFirst()
        }
    }


    fun pushUndo(transition: T) {
        pushUndoOnly(transition)
        if (!stackState.redoCount.isEmpty()) {
            stackState.redoCount.clear()
        }
    }

    //只push到undo，不清空redo栈
    fun pushUndoOnly(transition: T) {
        stackState.undoCount.addLast(transition)
        if (stackState.undoCount.size > MAX_STACK_SIZE) {
            stackState.undoCount.removeFirst()
        }
    }

}
