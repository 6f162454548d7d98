/*
 * Singleton function object that returns a new DelayedTaskRunner on each call.
 */
package com.ralsato.album.album

import com.ralsato.album.album.utils.DelayedTaskRunner

internal object AlbumHelperFactory : () -> DelayedTaskRunner {

    override fun invoke(): DelayedTaskRunner {
        return DelayedTaskRunner()
    }
}
