/*
 * Parcelable record of an enter mode, a current item index and up to three nested saved states,
 * with the parcel code generated by Parcelize.
 */
package com.ralsato.album.adapter.classification

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class PositionSaveState(
    var enterMode: Int,
    var currentItem: Int,
    var bgSaveState: Parcelable? = null,
    var fgSaveState: Parcelable? = null,
    var photoSaveState: Parcelable? = null
) : Parcelable {
    /**
     * Lists every field, and each nested state prints through its own toString.
     */
    override fun toString(): String {
        return "PositionSaveState(enterMode=$enterMode, currentItem=$currentItem, bgSaveState=$bgSaveState, fgSaveState=$fgSaveState, photoSaveState=$photoSaveState)"
    }
}
