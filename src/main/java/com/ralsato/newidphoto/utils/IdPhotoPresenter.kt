/*
 * Links face detection to IdPhotoProcessor for an ID-photo flow and reports each outcome to one
 * optional listener. detectFace checks the size, finds the largest face off the main thread and
 * stores it, then asks the processor for the photo type. The processor answers through the three
 * ProcessCallback overrides, which forward to the listener. The stored face is paired with the
 * cutout mask in onSuccess and confirmResult. release detaches the listener and the callback, and
 * reset clears the stored face and attaches the callback again.
 */
package com.ralsato.newidphoto.utils

import android.graphics.Bitmap
import androidx.annotation.StringRes
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.face.FaceBean
import com.ralsato.common_utils.face.FaceDetector
import com.ralsato.newidphoto.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IdPhotoPresenter(
    var listener: PhotoDetectListener? = null
) : IdPhotoProcessor.ProcessCallback {

    /**
     * Setting the presenter as the callback sends every processor outcome to onFailed,
     * onRetryNeeded or onSuccess below.
     */
    private val detector = IdPhotoProcessor().apply {
        callback = this@IdPhotoPresenter
    }
    private var faceInfo: FaceBean? = null
    private var maskBitmap: Bitmap? = null

    override fun onFailed() {
        listener?.onIDPhotoDetectionFail()
    }

    override fun onRetryNeeded(request: IdPhotoProcessor.CancelableTask) {
        listener?.onDetectSuccess(request)
    }

    override fun onSuccess(mask: Bitmap) {
        maskBitmap = mask
        // A mask that arrives without a stored face from detectFace is reported as a failure.
        faceInfo?.let {
            listener?.onMaskWithFace(mask, it)
        } ?: let {
            listener?.onIDPhotoDetectionFail()
        }
    }

    suspend fun detectFace(bitmap: Bitmap) {
        LogUtils.e("test_", "开始检测 $bitmap{ width:${bitmap.width} , height:${bitmap.height}}")
        if (!detector.isSizeValid(bitmap)){
            listener?.onIDPhotoDetectionFail()
            return
        }
        // The face search runs on Dispatchers.Default, and its result replaces any face from an
        // earlier call, even with null.
        faceInfo = withContext(Dispatchers.Default) {
            FaceDetector.detectLargestFace(bitmap)
        }
        // A face with an empty eye counts as no face, and only an accepted face starts photo-type
        // detection.
        faceInfo?. takeIf {
            !it.hasEmptyEye()
        }?.let {
            detector.detectPhotoType(bitmap)
        } ?: let {
            listener?.onIDPhotoDetectionFail(R.string.toast_camera_no_face)
        }
    }

    /**
     * 有人脸和抠图结果时回调蒙版，随后释放资源
     */
    fun confirmResult(): Boolean {
        val face = faceInfo
        val bitmap = detector.cutoutTask?.result
        // Both branches call release, so the listener is dropped after one confirmation, whatever
        // the outcome.
        return if (face != null && bitmap != null && !face.hasEmptyEye()) {
            listener?.onMaskWithFace(bitmap, face)
            release()
            true
        } else {
            listener?.onIDPhotoDetectionFail()
            release()
            false
        }
    }

    fun release() {
        listener = null
        detector.callback = null
        detector.release()
    }

    fun reset() {
        faceInfo = null
        maskBitmap = null
        // The listener is not restored here, so after release a new listener must be assigned
        // before results reach anyone.
        detector.callback = this
    }

    interface PhotoDetectListener {
        /**
         * 收到处理请求回调
         */
        fun onDetectSuccess(request: IdPhotoProcessor.CancelableTask)

        /**
         * 检测失败回调，无法进入下一步
         */
        fun onIDPhotoDetectionFail(@StringRes msg: Int?=null)

        /**
         * 检测成功回调，获取抠图蒙版
         */
        fun onMaskWithFace(mask: Bitmap, faceBean: FaceBean)
    }
}
