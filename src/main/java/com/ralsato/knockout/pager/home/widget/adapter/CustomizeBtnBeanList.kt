/*
 * Parcelable wrapper that carries a mutable list of rows as one object.
 */
package com.ralsato.knockout.pager.home.widget.adapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomizeBtnBeanList(val list: MutableList<CustomizeBtnBean>) : Parcelable
