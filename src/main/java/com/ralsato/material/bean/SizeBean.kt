/*
 * Holds a width and height, with color defaulting to -1.
 */
package com.ralsato.material.bean

data class SizeBean(
    var width:Int,
    var height:Int,
    var color:Int = -1
)
