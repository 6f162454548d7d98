package com.ralsato.album

import android.content.Context
import com.ralsato.album.wrapper.AlbumChoiceWrapper

/**
 * Entry to the album picker by purpose: a plain choice (1001), a foreground (1002), a background
 * (1003) or the template-capable picker (1009).
 */
object Album {
    /**
     * 0 when the last picker was opened for a background (or a template), 1 for a foreground.
     */
    @JvmStatic
    var choiceMode = 0

    @JvmStatic
    fun with(context: Context): AlbumChoiceWrapper = AlbumChoiceWrapper(context, 1001)

    @JvmStatic
    fun withForeground(context: Context): AlbumChoiceWrapper {
        choiceMode = 1
        return AlbumChoiceWrapper(context, 1002)
    }

    @JvmStatic
    fun withBackground(context: Context): AlbumChoiceWrapper {
        choiceMode = 0
        return AlbumChoiceWrapper(context, 1003)
    }

    @JvmStatic
    fun withTemplate(context: Context): AlbumChoiceWrapper {
        choiceMode = 0
        return AlbumChoiceWrapper(context, 1009)
    }
}
