/*
 * Callback that receives several image beans together in one list.
 */
package com.ralsato.album.adapter

import com.ralsato.material.bean.ImageBean

interface OnMultipleResultClick {
    fun onResult(t: ArrayList<ImageBean>)
}
