package listener

import android.net.Uri

/** What a camera screen tells its host: the captured file, a failure, or that it was closed. */
interface CameraCallback {
    fun onMediaResult(fileUri: Uri?, filePath: String?, isVideo: Boolean)

    fun onError(exception: Exception)

    fun onFinish()
}
