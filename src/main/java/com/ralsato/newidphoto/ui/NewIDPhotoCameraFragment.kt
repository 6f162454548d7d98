/*
 * Runs the ID photo camera. A CameraX helper drives the preview and hands analysis frames to face
 * detection, and the overlay checks the faces and picks a hint message. With auto capture on, a
 * passing check starts a countdown from 3 that takes the photo at 0, and any failing frame cancels
 * it and resets the count. A saved photo replaces this screen with the result page, which receives
 * the chosen ID type.
 */
package com.ralsato.newidphoto.ui

import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_utils.MediaShareUtils.SavedImage
import com.ralsato.common_utils.album.DebounceScheduler
import com.ralsato.common_utils.face.FaceBean
import com.ralsato.common_utils.face.FaceDetector
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.databinding.FragmentNewIdPhotoCamearBinding
import com.ralsato.newidphoto.dialog.CameraRuleDialog
import com.ralsato.newidphoto.utils.CameraXHelper
import com.ralsato.newidphoto.utils.IDType
import com.ralsato.newidphoto.utils.IDTypeFactory
import com.ralsato.newidphoto.utils.MLFrameConverter
import com.huawei.hms.mlsdk.common.MLFrame
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NewIDPhotoCameraFragment :
    BaseFragment<FragmentNewIdPhotoCamearBinding>(),
    CameraXHelper.CameraBindingListener,
    CameraXHelper.ImageSaveCallback,
    CompoundButton.OnCheckedChangeListener {
    /**
     * 自动拍摄
     */
    private var autoCapture: Boolean = false

    /**
     * 识别模式
     */
    private var analyzing = false

    /**
     * 正在拍摄
     */
    private var capturing = false

    /**
     * 证件照类型
     */
    private var idType: IDType? = IDTypeFactory.getDefaultOneInchType()

    /**
     * 证件照规范对话框
     */
    private val ruleDialog: CameraRuleDialog by lazy {
        CameraRuleDialog(_mActivity)
    }

    /**
     * 相机工具类
     */
    private val cameraHelper by lazy {
        CameraXHelper(viewBinding.previewView).apply {
            bindingListener = this@NewIDPhotoCameraFragment
        }
    }

    /**
     * 计时时间，自动拍摄用
     */
    private var countdownSeconds = 3

    /**
     * 计时器（定时调度器），用于自动拍摄
     */
    private val timer by lazy { DebounceScheduler() }
    private val countdownTask by lazy {
        timer.createTask(1000L, true) {
            onCountdownTick()
        }
    }

    private val viewBinding: FragmentNewIdPhotoCamearBinding
        get() = binding ?: throw RuntimeException("No bind view")

    override fun onCameraBound(helper: CameraXHelper) {
        // Set before the analyzer is attached, so the next frame with detected faces rebuilds the
        // overlay matrix for the lens now bound.
        analyzing = true
        try {
            helper.setAnalyzer { imageProxy -> analyzeFrame(imageProxy) }
        } catch (e: Exception) {
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_new_id_photo_camear

    override fun openDataBind(): Boolean = true

    override fun initUi() {
        // First access builds the helper over the preview view and registers this fragment for
        // bind and unbind callbacks, so the view binding must already exist.
        cameraHelper.captureMode = CameraXHelper.CaptureMode.of(3, 1)
        cameraHelper.bindLifecycle(viewLifecycleOwner)

        viewBinding.fragment = this
        viewBinding.swAuto.setOnCheckedChangeListener(this)
        // The listener is attached first, which keeps the switch and autoCapture in step; the
        // value comes from the arguments read in onCreate.
        viewBinding.swAuto.isChecked = autoCapture
    }

    override fun onCameraUnbinding(helper: CameraXHelper) {
        try {
            helper.clearAnalyzer()
        } catch (e: Exception) {
        }
    }

    override fun onSaved(saveBean: SavedImage) {
        // Navigation and hiding the loading view touch the UI, so the save result is posted to the
        // UI thread.
        _mActivity.runOnUiThread {
            launchResultPage(saveBean)
        }
    }

    /**
     * 显示证件照规范
     */
    fun showRuleDialog(view: View) {
        ruleDialog.show()
    }

    /**
     * 切换摄像头
     */
    fun onSwitchCameraClick(view: View) {
        cameraHelper.switchLensFacing()
    }

    /**
     * 自动拍摄模式切换
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        autoCapture = isChecked
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments ?: return
        autoCapture = bundle.getBoolean(ARG_IS_AUTO)
        idType = bundle.getParcelable<IDType>(ARG_ID_PHOTO_TYPE)
    }

    override fun onError(exception: ImageCaptureException) {
        hideLoad()
    }

    /*
     * 拍摄
     */
    fun takePhoto(view: View) {
        // Set first, so countdown ticks stop and no new countdown starts while the shot is saved;
        // a synchronous failure clears it again so the user can retry.
        capturing = true
        showLoad()
        try {
            cameraHelper.saveImage(callback = this)
        } catch (e: Exception) {
            hideLoad()
            capturing = false
        }
    }

    /**
     * 更新人脸识别框
     */
    private fun updateOverlayTransform(width: Int, height: Int, rotation: Int) {
        // Runs at most once per camera start: the matrix is built again, for the current lens,
        // and the flag is cleared.
        if (!analyzing) return

        val overlay = viewBinding.overlayView
        if (overlay.transformMatrix == null || analyzing) {
            analyzing = false
            val matrix = overlay.transformMatrix ?: Matrix()
            matrix.reset()
            // For 0 or 180 degrees swap is true and both scales are 1; at 90 degrees a 640x480
            // frame gives scaleX 640/480 ≈ 1.33 and scaleY 480/640 = 0.75.
            val swap = (rotation / 90) % 2 == 0
            val scaleX: Float = width.toFloat() / (if (swap) width else height)
            val scaleY: Float = height.toFloat() / (if (swap) height else width)
            matrix.postScale(scaleX, scaleY, 0f, 0f)
            // For front camera, we need to mirror
            if (cameraHelper.lensFacing == CameraSelector.LENS_FACING_FRONT) {
                // Flips x about the frame centre for the front lens.
                matrix.postScale(-1f, 1f, width / 2f, height / 2f)
            }
            overlay.transformMatrix = matrix
        }
    }

    /**
     * 人脸识别
     */
    private fun analyzeFrame(imageProxy: ImageProxy) {
        if (isDestroy) {
            // Closes the frame even when the fragment is gone, so the analyzer can deliver further
            // frames.
            imageProxy.close()
            return
        }
        var mlFrame: MLFrame? = null
        try {
            mlFrame = with(MLFrameConverter) { imageProxy.toMLFrame() }
        } catch (e: Exception) {
            /*no-op*/
        }

        // Closed whether or not conversion succeeded, so a failed frame does not stall the
        // analyzer. Its size and rotation are read first, as a closed frame throws on them.
        val width = imageProxy.width
        val height = imageProxy.height
        val rotation = imageProxy.imageInfo.rotationDegrees
        imageProxy.close()
        if (mlFrame == null) return
        val faces = FaceDetector.detectFacesInFrame(mlFrame)
        // The overlay transform is only updated when detection returns a list, but the face count
        // is updated even for null.
        if (faces != null) {
            updateOverlayTransform(width, height, rotation)
        }
        updateFaceCount(faces)
    }

    /**
     * 更新自动拍摄时所需的秒数
     */
    private fun updateFaceCount(faceBeans: List<FaceBean>?) {
        // The binding is read before the switch to the main thread. compareTo yields a string
        // resource id: R.string.ok when the faces pass the overlay's check, otherwise a hint shown
        // in tvToast.
        val binding = viewBinding
        //UI状态更新需要再次切换到主线程中进行
        val rs = binding.overlayView.compareTo(faceBeans)
        GlobalScope.launch(Dispatchers.Main) {
            if (autoCapture && rs == R.string.ok) {
                // countdownSeconds is 3 only before a countdown has started, so later passing
                // frames neither reschedule nor restart it. This branch shows 3 and leaves 2 for
                // the first tick.
                if (countdownSeconds == 3 && !capturing) {
                    timer.scheduleTask(countdownTask)
                    binding.tvToast.text = countdownSeconds.toString()
                    LogUtils.e("test_", countdownSeconds)
                    countdownSeconds--
                }
            } else {
                // In auto mode any failing frame resets the count to 3 and cancels pending ticks;
                // with auto capture off, even a passing frame lands here and only shows its text.
                if (autoCapture) {
                    countdownSeconds = 3
                    countdownTask.cancel()
                }
                binding.tvToast.setText(rs)
            }
        }
    }

    private fun launchResultPage(saveBean: SavedImage) {
        // startWithPop replaces this fragment with the result page; idType!! requires that a type
        // is set.
        startWithPop(NewIDPhotoFragment.createInstance(saveBean.toImageParcelable(), idType!!))
        hideLoad()
    }

    /**
     * Only the saved uri and file path carry over; the other fields are left null.
     */
    private fun SavedImage.toImageParcelable(): ImageParcelable =
        ImageParcelable(
            null,
            uri,
            file?.absolutePath,
            null,
            null,
            null
        )

    /**
     * 自动拍摄
     */
    private fun onCountdownTick() {
        // Ticks are ignored once the fragment is destroyed or while a shot is being taken.
        if (isDestroy || capturing) {
            return
        }
        LogUtils.e("test_", countdownSeconds)
        viewBinding.tvToast.text = countdownSeconds.toString()
        // A tick showing 0 takes the photo as if the shutter were pressed, and any other tick
        // lowers the count by one. Starting from the 2 left by updateFaceCount, successive ticks
        // show 2, 1, 0.
        if (countdownSeconds == 0) {
            takePhoto(viewBinding.ivShutter)
        } else {
            countdownSeconds--
            timer.flush()
        }
    }

    companion object {
        private const val ARG_ID_PHOTO_TYPE = "id_photo_type"
        private const val ARG_IS_AUTO = "is_auto"

        fun newInstance(idType: IDType, isAuto: Boolean): NewIDPhotoCameraFragment {
            return NewIDPhotoCameraFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_ID_PHOTO_TYPE, idType)
                    putBoolean(ARG_IS_AUTO, isAuto)
                }
            }
        }
    }
}
