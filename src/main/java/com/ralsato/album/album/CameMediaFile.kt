/*
 * MediaFile subclass whose rowId is set to -1 at construction.
 */
package com.ralsato.album.album

import com.ralsato.common_utils.album.entity.MediaFile

class CameMediaFile : MediaFile() {

    init {
        rowId = -1
    }
}
