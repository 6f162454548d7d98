/*
 * Adapts MediaService.loader to a forward-only Paging source of MediaFile items. Each load runs on
 * the Default dispatcher and asks the loader for a page at the key's offset. If the first page
 * comes back empty but reports more data, the page is refreshed and loaded once more. When the key
 * asks for a header, a CameMediaFile is put at the front of that first page. The wrapper is
 * released once the page is built or the retry fails.
 */
package com.ralsato.album.album

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.album.entity.MediaFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaSource : PagingSource<PageKey, MediaFile>() {

    /**
     * Null makes a refresh start again from the Pager's initial key.
     */
    override fun getRefreshKey(state: PagingState<PageKey, MediaFile>): PageKey? {
        return null
    }

    /**
     * Lets Paging accept a key equal to one used before instead of throwing.
     */
    override val keyReuseSupported = true

    override suspend fun load(params: LoadParams<PageKey>): LoadResult<PageKey, MediaFile> {
        return withContext(Dispatchers.Default) {
            // With no key there is no offset or folder to load, so the load fails.
            val key =
                params.key
                    ?: return@withContext LoadResult.Error(NullPointerException("key can not null!"))
            try {
                val offset = key.offset ?: 0
                val loadSize = params.loadSize

                var wrapper = MediaService.loader.loadPage(key, loadSize)

                // An empty first page that still reports more data is refreshed and loaded once more
                if (wrapper.isEmpty && wrapper.hasNext && offset == 0) {
                    MediaService.loader.refreshPage(key)
                    wrapper.release()
                    wrapper = MediaService.loader.loadPage(key, loadSize)
                    if (wrapper.isEmpty && wrapper.hasNext) {
                        wrapper.release()
                        return@withContext LoadResult.Error(Exception("数据加载失败"))
                    }
                }

                // This is computed before the header is added, so the camera item is not counted:
                // offset 0 with 30 files gives a next offset of 30.
                val nextOffset = if (wrapper.hasNext) offset + wrapper.list.size else null

                if (offset == 0 && key.showHeader) {
                    wrapper.apply {
                        list.let {
                            if (it is MutableList) {
                                it.add(0, CameMediaFile())
                            } else {
                                val newList = mutableListOf<MediaFile>(CameMediaFile())
                                newList.addAll(wrapper.list)
                                list = newList
                            }
                        }
                    }

                }
                val nextKey = if (wrapper.hasNext) key.copy(offset = nextOffset) else null

                return@withContext LoadResult.Page(
                    data = wrapper.list,
                    prevKey = null,
                    nextKey = nextKey,
                    itemsBefore = wrapper.endIndex,
                    itemsAfter = wrapper.startIndex
                ).apply {
                    wrapper.release()
                }
            } catch (exception: Exception) {
                LogUtils.e("test_", Thread.currentThread().name, exception)
                return@withContext LoadResult.Error(exception)
            }
        }
    }
}
