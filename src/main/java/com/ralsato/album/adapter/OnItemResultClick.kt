/*
 * Callback that the pager hands to each page's ImageBinder.
 */
package com.ralsato.album.adapter

import android.view.View
import com.ralsato.material.bean.ImageBean

interface OnItemResultClick {
    fun onResult(view: View?, t: ImageBean, position: Int)
}
