/*
 * Parcelable row data: a header flag, a button type and a title string resource.
 */
package com.ralsato.knockout.pager.home.widget.adapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomizeBtnBean(val ifTitle: Boolean, val type: Int, val title: Int) : Parcelable
