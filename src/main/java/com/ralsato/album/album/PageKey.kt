/*
 * Key for one page; MediaSource copies it with a new offset for each following page.
 */
package com.ralsato.album.album

data class PageKey(
    val position: Int,
    val folderId: String?,
    var offset: Int? = 0,
    val showHeader : Boolean = false,
    var count : Int = -1,
) {
    override fun toString(): String {
        return super.toString()
    }
}
