/*
 * Declares what MediaSource pages through: loading and refreshing pages by PageKey, folder
 * queries, a main-thread observer of Int values, and hooks to cancel, clear the cache and recycle.
 */
package com.ralsato.album.album

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.ralsato.common_utils.album.entity.MediaFolder

interface MediaLoader {
    suspend fun loadPage(key: PageKey, loadSize: Int): MediaService.AlbumFileWrapper

    suspend fun refreshPage(key: PageKey)

    val pageSize: Int

    suspend fun loadFolders(owner: LifecycleOwner,mode : Int): List<MediaFolder>?

    @MainThread
    fun observe(owner: LifecycleOwner, observer: Observer<in Int>)

    fun cancel()
    fun clearCache()
    fun recycle()
}
