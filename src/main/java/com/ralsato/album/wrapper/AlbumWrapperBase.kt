/*
 * Holds the album settings shared by the wrapper and the builders, with setters that return the
 * concrete type T so calls chain.
 */
package com.ralsato.album.wrapper

import android.content.Context

abstract class AlbumWrapperBase<T : AlbumWrapperBase<T>> {
    lateinit var context: Context
    
    var albumEnterMode = 1000
    
    /**
     * 选择后是否关闭选择器
     */
    var closeAfterSelection = true
    
    /**
     * 是否可以多选
     */
    var canMultiple = false
    
    /**
     * 0 表示不设置,大于0表示只显示照片,小于0表示显示照片和视频
     */
    var justPhotoAlbum = 0
    
    constructor(context: Context, mode: Int) {
        this.context = context
        albumEnterMode = mode
    }
    
    /**
     * Copies every setting field, which is how a builder carries over what the wrapper was given.
     */
    constructor(wrapper: AlbumWrapperBase<*>) : this(wrapper.context, wrapper.albumEnterMode) {
        closeAfterSelection = wrapper.closeAfterSelection
        canMultiple = wrapper.canMultiple
        justPhotoAlbum = wrapper.justPhotoAlbum
    }
    
    open fun closeAfterSelection(): T {
        closeAfterSelection = true
        return this as T
    }
    
    /**
     * 设置显示类型,全部或者照片
     *
     * @param justPhoto 如果为true,只显示照片,false显示照片和视频
     * @return AlbumWrapper自身
     */
    open fun setJustPhotoAlbum(justPhoto: Boolean): T {
        // true gives 1 and false gives -1, so after this call the value is never 0 and the extra
        // is always sent.
        justPhotoAlbum = when (justPhoto) {
            true -> 1
            else -> -1
        }
        return this as T
    }
}
