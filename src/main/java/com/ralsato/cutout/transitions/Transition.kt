/*
 * Defines the common base for editor transitions and their parcel format. writeToParcel puts an
 * integer type tag first and then lets the subclass write its own payload, and CREATOR reads the
 * tag back to pick the matching subclass reader. A null key is treated as NONE_KEY throughout, so
 * released and placeholder transitions look the same to callers.
 */
package com.ralsato.cutout.transitions

import android.os.Parcel
import android.os.Parcelable
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.transitions.Transition2
import com.ralsato.cutout.cutout.CutoutEditor
import com.ralsato.cutout.transitions.Transition.TransitionType.Companion.TRANSITION_CROP
import com.ralsato.cutout.transitions.Transition.TransitionType.Companion.TRANSITION_MASK
import com.ralsato.cutout.transitions.Transition.TransitionType.Companion.TRANSITION_OVERLAY
import com.ralsato.cutout.transitions.Transition.TransitionType.Companion.TRANSITION_RESET
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

abstract class Transition(key: String) : Transition2<CutoutEditor>(key), Parcelable {

    constructor() : this(TransitionFactory.NONE_KEY)

    /**
     * Constants representing different [Transition] types.
     * These should assume values consecutive from the value of [TRANSITION_MASK]
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class TransitionType {
        companion object {
            /**
             * createFromParcel dispatches on these exact values, and any tag outside 0 to 3 throws
             * IllegalArgumentException.
             */
            const val TRANSITION_MASK = 0
            const val TRANSITION_OVERLAY = 1
            const val TRANSITION_CROP = 2
            const val TRANSITION_RESET = 3
        }
    }

    @TransitionType
    abstract fun getType(): Int

    abstract fun release(cacheDiskUtils: BitmapCache)

    /**
     * Both a null key and NONE_KEY are skipped, so releasing a placeholder never touches the
     * cache.
     */
    fun deleteBitmapByKey(cacheDiskUtils: BitmapCache, key: String?) {
        key?.takeIf { it != TransitionFactory.NONE_KEY }
            ?.let { cacheDiskUtils.remove(it) }
    }

    override val transitionKey: String
        get() = key ?: TransitionFactory.NONE_KEY

    companion object CREATOR : Parcelable.Creator<Transition> {
        override fun createFromParcel(parcel: Parcel): Transition {
            // The tag must be read before any subclass reader runs, matching the order in which
            // writeToParcel wrote it.
            val type = parcel.readInt()

            return when (type) {
                TRANSITION_MASK -> MaskTransition.readFrom(parcel)
                TRANSITION_OVERLAY -> OverlayTransition.readFrom(parcel)
                TRANSITION_CROP -> CropTransition.readFrom(parcel)
                TRANSITION_RESET -> ResetTransition.readFrom(parcel)
                else -> throw IllegalArgumentException("Unknown Transition type: $type")
            }
        }

        override fun newArray(size: Int): Array<Transition?> {
            return arrayOfNulls<Transition>(size)
        }
    }

    /**
     * Subclasses write only their payload here, because writeToParcel has already written the type
     * tag.
     */
    abstract fun writeTo(parcel: Parcel, flags: Int)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(getType())
        writeTo(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
