/*
 * Pairs an adapter position with the ImageBean found there.
 */
package com.ralsato.album.adapter

import com.ralsato.material.bean.ImageBean

data class SelectItem(
    val position: Int,
    val imageBean: ImageBean
)
