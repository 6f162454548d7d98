/*
 * Binds Android media classes to an ImageParcelable and builds muxers for it. Each bind extension
 * sets the data source from the content uri when there is one, otherwise from the file path, and
 * reports whether a source was set. Any exception from setDataSource yields false.
 * createMediaMuxer chooses between uri and path by platform level, not by which one is present.
 */
package com.ralbenex.editvideo.utils

import android.annotation.SuppressLint
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.media.MediaPlayer
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.source.ImageParcelable
import java.io.FileOutputStream
import java.io.IOException

object MediaBindUtils {

    @JvmStatic
    fun MediaMetadataRetriever.bind(imageParcelable: ImageParcelable):Boolean{
        return try {
            // A non-null uri sets the source through the app context and makes first true. A null
            // uri leaves first null, so the path is tried next.
            var first = imageParcelable.uri?.let {
                setDataSource(BaseApp.getContext(), it)
                true
            }

            if(first == null){
                first = imageParcelable.path?.let {
                    setDataSource(it)
                    true
                }
                // For example, a null uri with path "/sdcard/a.mp4" gives true, while both null
                // leaves first null and gives false.
                return first == true
            }else{
               return true
            }
        }catch (_:Exception){
            false
        }
    }

    @SuppressLint("NewApi")
    @Throws(IOException::class)
    @JvmStatic
    fun ImageParcelable.createMediaMuxer(containerFormat:Int): MediaMuxer {
        // On Android 10 and later only the uri is used, so a null uri throws even when path is
        // set.
        if (BuildEnv.isAndroid10Plus()) {
            uri?.let{
                val descriptor = BaseApp.getContext().contentResolver.openOutputStream(it)
                // The output stream must be a FileOutputStream so its file descriptor can feed
                // MediaMuxer; any other stream fails the cast.
                return (descriptor as FileOutputStream).use { stream ->
                    MediaMuxer(stream.fd,containerFormat)
                }
            }
        }else{
            path?.let {
                return MediaMuxer(it,containerFormat)
            }
        }

        // Reached when the field used for the current platform level is null.
        throw IllegalArgumentException()
    }

    @JvmStatic
    fun MediaPlayer.bind(imageParcelable: ImageParcelable): Boolean {
        return try {
            var first = imageParcelable.uri?.let {
                setDataSource(BaseApp.getContext(), it)
                true
            }

            if (first == null) {
                first = imageParcelable.path?.let {
                    setDataSource(it)
                    true
                }
                return first == true
            } else {
                return true
            }
        } catch (_: Exception) {
            false
        }
    }

    @JvmStatic
    fun MediaExtractor.bind(imageParcelable: ImageParcelable): Boolean {
        return try {
            var first = imageParcelable.uri?.let {
                setDataSource(BaseApp.getContext(), it, null)
                true
            }

            if (first == null) {
                first = imageParcelable.path?.let {
                    setDataSource(it)
                    true
                }
                return first == true
            } else {
                return true
            }
        } catch (_: Exception) {
            false
        }
    }
}
