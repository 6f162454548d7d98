/*
 * Data holder that wraps a single ImageBean in a mutable property.
 */
package com.ralsato.album.adapter

import com.ralsato.material.bean.ImageBean

data class MaterialBodyBean(
    var imageBean: ImageBean
)
