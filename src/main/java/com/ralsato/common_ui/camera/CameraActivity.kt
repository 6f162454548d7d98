/*
 * Hosts a camera screen where the intent's camera type picks photo capture at once, or video
 * capture after the RECORD_AUDIO permission flow. The chosen CameraController's root view goes
 * into cameraFrame, with this activity as its callback. Captured media returns to the caller with
 * code RESULT_CODE and the uri, path and video-flag extras. Back press, onFinish and errors end
 * the screen without that result. PermissionsDispatcher annotations route the grant, denial,
 * never-ask-again and rationale outcomes, and PermissionDialog reacts to denials.
 */
package com.ralsato.common_ui.camera

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import callback.CameraCallback
import com.ralsato.common_ui.R
import com.ralsato.common_ui.camera.CameraController.CameraType
import com.ralsato.common_ui.databinding.ActivityCameraBinding
import com.ralsato.common_ui.dialog.LoadDialog
import com.ralsato.common_ui.dialog.PermissionDialog
import com.gyf.immersionbar.ImmersionBar
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permission.PermissionCallback
import permissions.dispatcher.RuntimePermissions

@SuppressLint("NonConstantResourceId")
@RuntimePermissions
class CameraActivity : AppCompatActivity(), CameraCallback {

    /**
     * These are the intent keys and result code shared with callers. RESULT_CODE is 200, not
     * RESULT_OK, so callers must compare against this constant to detect captured media.
     */
    companion object {
        const val EXTRA_CAMERA_TYPE = "CameraType"

        const val RESULT_CODE = 200
        const val EXTRA_MEDIA_FILE_URI = "mediaFileUri"
        const val EXTRA_MEDIA_FILE_PATH = "mediaFilePath"
        const val EXTRA_IS_VIDEO = "isVideo"
    }

    /**
     * This is assigned only once a camera path succeeds, so it stays unset when the audio
     * permission is never granted or creation throws.
     */
    private lateinit var cameraController: CameraController

    private lateinit var binding: ActivityCameraBinding
    private val loadDialog: LoadDialog by lazy {
        LoadDialog(this)
    }

    /**
     * Built on first use; a grant inside the dialog retries the audio permission request, and
     * cancelling closes the screen.
     */
    private val permissionHelper: PermissionDialog by lazy {
        PermissionDialog(
            this,
            object : PermissionDialog.PermissionListener {
                override fun onGranted() {
                    requestAudioPermission()
                }

                override fun onCancel() {
                    finish()
                }
            }, Manifest.permission.RECORD_AUDIO
        )
    }

    private var resultDelivered = false

    /**
     * Passes the grant results to the two-argument overload, which is what triggers the annotated
     * permission handlers below.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    // region 其他
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).apply {
            statusBarColor(R.color.main_bg_color)
            statusBarDarkFont(true)
            fitsSystemWindows(true)
            init()
        }
        binding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        try {
            // A missing extra defaults to PHOTO; any other value, including VIDEO, takes the
            // audio-permission path, and startCamera builds the controller later.
            if (intent.getIntExtra(EXTRA_CAMERA_TYPE, CameraType.PHOTO) == CameraType.PHOTO) {
                cameraController = CameraController.forActivity(this, CameraType.PHOTO)
                binding.cameraFrame.addView(cameraController.rootView)
                // The callback is set after construction because the controller built its
                // sub-controller with a null callback, and this setter passes the activity down to
                // it.
                cameraController.callback = this
            } else {
                requestAudioPermission()
            }
        } catch (e: Exception) {
            // Any failure during setup closes the screen through onError.
            onError(e)
        }
    }

    /**
     * Runs only after RECORD_AUDIO is granted.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    fun startCamera() {
        try {
            cameraController = CameraController.forActivity(this, CameraType.VIDEO)
            // Clears the frame first so a repeated grant does not leave a second root view in it.
            binding.cameraFrame.removeAllViews()
            binding.cameraFrame.addView(cameraController.rootView)
            cameraController.callback = this
        } catch (e: Exception) {
            onError(e)
        }
    }

    // 音频权限申请 ---------------------------
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    fun onRecordAudioRefused() {
        // Never-ask-again passes true to the dialog, while a plain denial below passes false.
        permissionHelper.updateButtonText(true)
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    fun onRecordAudioDenied() {
        permissionHelper.updateButtonText(false)
    }

    @OnShowRationale(Manifest.permission.RECORD_AUDIO)
    fun showRationale(request: PermissionCallback) {
        // Shows no rationale and goes straight on to the system permission request.
        request.requestPermission()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is also handed to the permission dialog.
        permissionHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onMediaResult(fileUri: Uri?, filePath: String?, isVideo: Boolean) {
        resultDelivered = true

        // The uri and path are put as extras even when null, so callers must check them.
        setResult(RESULT_CODE, Intent().apply {
            putExtra(EXTRA_MEDIA_FILE_URI, fileUri)
            putExtra(EXTRA_MEDIA_FILE_PATH, filePath)
            putExtra(EXTRA_IS_VIDEO, isVideo)
        })
        finish()
    }

    override fun onError(exception: Exception) {
        // Finishes without setting a result, so the caller sees the default RESULT_CANCELED.
        finish()
    }

    override fun onFinish() {
        // Cancellation is set before finishing so the caller knows that no media came back.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onDestroy() {
        // This guard covers the unassigned case, because reading an uninitialised lateinit would
        // throw. The controller also releases itself on ON_DESTROY, so release can run twice.
        if (::cameraController.isInitialized) {
            cameraController.release()
        }
        super.onDestroy()
    }
    // endregion

    override fun showLoading() = loadDialog.show()

    /**
     * Both loading hooks share one LoadDialog, which is built on the first showLoading call.
     */
    override fun hideLoading() = loadDialog.dismiss()

}
