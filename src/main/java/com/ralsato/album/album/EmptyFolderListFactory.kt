/*
 * Singleton function object that returns a new, empty, mutable MediaFolder list on every call.
 */
package com.ralsato.album.album

import com.ralsato.common_utils.album.entity.MediaFolder

internal object EmptyFolderListFactory : () -> ArrayList<MediaFolder> {

    override fun invoke(): ArrayList<MediaFolder> {
        return ArrayList()
    }
}
