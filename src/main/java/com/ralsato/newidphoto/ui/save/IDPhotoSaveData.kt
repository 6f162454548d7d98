/*
 * Parcelable holder for a mutable list of color ints, kept by @Keep from code shrinking.
 */
package com.ralsato.newidphoto.ui.save

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
class IDPhotoSaveData
constructor(
    var colorList: List<Int>
) : Parcelable
