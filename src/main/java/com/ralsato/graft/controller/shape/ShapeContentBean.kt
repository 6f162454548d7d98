/*
 * A bean with no flags set and an imgBean makes an image tile, while each flag picks one special
 * tile.
 */
package com.ralsato.graft.controller.shape

import com.ralsato.material.bean.ImageBean

data class ShapeContentBean(
    var imgBean: ImageBean? = null,
    var none: Boolean = false,
    var origin: Boolean = false,
    var colorPicker: Boolean = false,
    var colorPalette: Boolean = false,
    var feedback: Boolean = false,
)
