/*
 * Callback that MediaStoreObserver calls, with no arguments, whenever watched media changes.
 */
package com.ralsato.album.album.utils

/**
 * 相册(SDCard)变化的监听器,[MediaStoreObserver]观察到变化后就会调用这个接口
 */
interface OnAlbumChangeListener {
    fun onAlbumChange()
}
