package com.ralsato.cutout.transitions

import android.os.Parcel
import android.os.Parcelable
import com.ralsato.common_utils.transitions.UndoStack

/**
 * The cutout editor's one undo/redo stack; its bitmaps live in a disk cache of their own.
 * A draft stores the stack as a parcel (undo steps, then redo steps) and reads it back.
 */
class TransitionStack private constructor() : UndoStack<Transition>(), Parcelable {

    override val cacheName: String
        get() = CACHE_NAME

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(getState().undoCount.toList())
        parcel.writeTypedList(getState().redoCount.toList())
    }

    /**
     * Replaces both stacks with the steps of a parcel written by writeToParcel.
     */
    fun readFromParcel(parcel: Parcel) {
        val state = newState()
        parcel.createTypedArrayList(Transition.CREATOR)?.let { state.undoCount.addAll(it) }
        parcel.createTypedArrayList(Transition.CREATOR)?.let { state.redoCount.addAll(it) }
        setState(state)
        parcel.recycle()
    }

    override fun describeContents(): Int = 0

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
