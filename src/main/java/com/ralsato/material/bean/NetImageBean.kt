/*
 * Describes one network image by base URI, small and big name parts, save directory and pay flag.
 */
package com.ralsato.material.bean

import java.io.File

data class NetImageBean(
    var baseUri: String,
    var smallJoin: String = "",
    var smallName: String = "",
    var bigJoin: String = "",
    var bigName: String = "",
    var saveDir: String = "",
    var isPay: Boolean = false
){
    var nameClass:String?=null
    fun getFile():File{
       return  File(saveDir,bigName)

    }
}
