package com.ralsato.common_ui.save.utils

import android.net.Uri
import com.ralsato.common_utils.MediaShareUtils
import java.io.File

/**
 * A read-only iterator over saved images. File and uri access is delegated
 * to the current item; the first item is current before [next] is called.
 */
class FileItemIterator(private val list: List<MediaShareUtils.SavedImage>) : MediaShareUtils.SavedImage(), Iterator<MediaShareUtils.SavedImage> {
    /**
     * Index of the current item. It starts at 0 because the first item is current before any call
     * to next.
     */
    private var index = 0
    private var current: MediaShareUtils.SavedImage?

    init {
        current = if (list.isEmpty()) {
            null
        } else {
            list[0]
        }
    }

    override fun getFile(): File? {
        return current?.file
    }

    override fun getUri(): Uri? {
        return current?.uri
    }

    /**
     * With an empty list there is no current item, so this does nothing and returns the iterator
     * itself.
     */
    override fun setFile(file: File?): MediaShareUtils.SavedImage {
        return current?.setFile(file) ?: this
    }

    override fun setUri(uri: Uri?): MediaShareUtils.SavedImage {
        return current?.setUri(uri) ?: this
    }

    /**
     * Returns whether another item follows the current one.
     */
    override fun hasNext(): Boolean {
        // The first item is already current, so only items after it count. An empty list gives -1
        // here, so this returns false.
        return index < list.size - 1
    }

    /**
     * Advances to the following item and makes it the current one.
     *
     * @return The iterators next item.
     */
    override fun next(): MediaShareUtils.SavedImage {
        // The index is incremented before the read. Calling this without a true hasNext throws
        // IndexOutOfBoundsException.
        current = list[++index]
        return current!!
    }

    /**
     * Resets the iterator to the first item in the list.
     */
    fun reset() {
        index = 0
        if (list.isEmpty()) {
            current = null
        } else {
            current = list[0]
        }
    }
}
