/*
 * A tab entry holds its shown title, the category key used for loading, and its icon.
 */
package com.ralsato.album.adapter

import com.ralsato.material.bean.ImageBean

data class MaterialTopBean(
    var title: String,
    var nameClass: String,
    var imageBean: ImageBean
)
