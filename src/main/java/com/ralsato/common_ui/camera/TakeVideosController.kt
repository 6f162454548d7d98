/*
 * Drives a Camera2 video-capture screen: it opens a camera onto a TextureView preview, records MP4
 * segments through a MediaRecorder, and reacts to button clicks and to lifecycle events of its
 * owner. ON_RESUME starts a background handler thread and opens the camera, either directly or
 * once the surface texture becomes available. The device's onOpened callback then builds a
 * preview-only session, and a capture click replaces it with a record session that feeds both the
 * preview surface and the recorder's surface. Pausing either pauses the recorder in place or, when
 * recordHelper reports no merge support, stops it so that resuming writes a new segment file. A
 * single-permit semaphore is taken in openCamera and returned by the device state callback, so
 * closeCamera on ON_PAUSE waits for any open still in progress.
 */
package com.ralsato.common_ui.camera

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.ralsato.common_ui.R
import com.ralsato.common_ui.camera.utils.OrientationLiveData
import com.ralsato.common_ui.camera.utils.TimeLiveData
import com.ralsato.common_ui.camera.utils.VideoSegmentRecorder
import com.ralsato.common_ui.databinding.PhotographVideoViewBinding
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.disposables.CompositeDisposable
import callback.CameraCallback
import java.io.IOException
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * The constructor is private, so instances come only from getOrCreate, and each one registers
 * itself as an observer of the owner's lifecycle.
 */
class TakeVideosController private constructor(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) : View.OnClickListener, LifecycleObserver {
    /**
     * Supplies each new segment's output path and reports whether segments can be paused in place;
     * the pause, resume and finish branches all depend on that answer.
     */
    private val recordHelper: VideoSegmentRecorder = VideoSegmentRecorder(context)
    /**
     * Single permit shared by openCamera, the device state callback and closeCamera. It is held
     * from the start of an open until the device reports opened, disconnected or error.
     */
    private val cameraOpenLock = Semaphore(1)
    /**
     * Empty until the first openCamera picks the first listed id; switchCamera overwrites it
     * before reopening.
     */
    private var currentCameraId = ""
    // -1 until the first camera has been opened
    private var lensFacing: Int = -1

    /**
     * Installed by onResume only when the texture is not yet available. A new surface opens the
     * camera at that size, while a size change only recomputes the transform.
     */
    private val surfaceListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            openCamera(width, height)
        }

        override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            configureTransform(width, height)
        }

        // Returning true lets the TextureView release the SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            return true
        }

        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}
    }

    private val disposables = CompositeDisposable()
    private val timerLiveData = TimeLiveData()

    private val cameraManager =
        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

    /**
     * Inflated once per controller, so every view reference below points into this single binding
     * for the object's whole life.
     */
    val viewBinding = PhotographVideoViewBinding.inflate(
        when (val host: Any = context) {
            is Fragment -> host.layoutInflater
            is AppCompatActivity -> host.layoutInflater
            else -> LayoutInflater.from(context)
        }
    )

    /**
     * Built before the init block runs. Its callbacks arrive on the looper of the thread that
     * called CameraManager.openCamera, because openCamera passes a null handler.
     */
    private val stateCallback: CameraDevice.StateCallback = createStateCallback()
    private lateinit var relativeOrientation: OrientationLiveData

    private fun createStateCallback(): CameraDevice.StateCallback {
        return object : CameraDevice.StateCallback() {

            override fun onOpened(cd: CameraDevice) {
                // The open begun in openCamera has finished, so the permit is returned here for
                // closeCamera or the next open.
                cameraOpenLock.release()
                cameraDevice = cd
                // createPreviewSession returns early while cameraDevice is null, so the assignment
                // must come first.
                createPreviewSession()
                configureTransform(
                    viewBinding.textureView.width,
                    viewBinding.textureView.height
                )
            }

            override fun onDisconnected(camera: CameraDevice) {
                // onOpened has already returned the permit for a device that opened.
                if (cameraDevice !== camera) cameraOpenLock.release()
                camera.close()
                cameraDevice = null
            }

            override fun onError(camera: CameraDevice, error: Int) {
                if (cameraDevice !== camera) cameraOpenLock.release()
                camera.close()
                cameraDevice = null
                // Drops the shared singleton so that the next getOrCreate builds a fresh
                // controller.
                releaseInstance()
            }

        }
    }

    /**
     * Forwards the same listener to recordHelper, so errors and finish events from both objects
     * reach one receiver.
     */
    var callback: CameraCallback? = null
        set(value) {
            field = value
            recordHelper.setListener(value)
        }
    /**
     * Created in onResume and torn down in onPause; its handler receives capture-session callbacks
     * and the repeating requests.
     */
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null

    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null

    private lateinit var previewSize: Size
    private lateinit var videoSize: Size

    /**
     * Becomes true only after a record session is configured, and it stays true while paused;
     * paused is meaningful only while this is true.
     */
    private var recording: Boolean = false
    private var paused: Boolean = false

    /**
     * Rebuilt for every session, either as TEMPLATE_PREVIEW targeting the preview surface or as
     * TEMPLATE_RECORD targeting preview and recorder; updatePreview always repeats the latest
     * build.
     */
    private lateinit var previewRequestBuilder: CaptureRequest.Builder

    private var sensorOrientation = 0

    /**
     * A fresh recorder is made in openCamera and released in closeCamera; between takes it is
     * stopped and reset rather than replaced.
     */
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Null until the first startRecording, and no orientation hint is set while it stays null.
     */
    private var lastOrientation: Int? = null
    /**
     * Holds either FLASH_MODE_OFF or FLASH_MODE_TORCH; it is read only when a record request is
     * built.
     */
    private var flashMode = CameraMetadata.FLASH_MODE_OFF

    /**
     * Runs after every property initializer above it, so the binding, timer and recorder helper
     * already exist when listeners are attached.
     */
    init {
        // Keep camera orientation in sync with screen orientation
        relativeOrientation = OrientationLiveData(context).apply {
            observe(lifecycleOwner, Observer { orientation -> onOrientationChanged(orientation) })
        }
        lifecycleOwner.lifecycle.addObserver(this)
        initViewListeners()
    }

    private fun initViewListeners() {
        // The capture button drops repeat taps for 2 seconds and the others for 1 second, so a
        // quick double tap cannot start a take and then pause it immediately.
        viewBinding.photograph.clicks(2L)
        viewBinding.head.back.clicks()
        viewBinding.head.flash.clicks()
        viewBinding.head.switchLens.clicks()
        viewBinding.remake.clicks()
        viewBinding.determine.clicks()
        // Subscribe to time updates and update visible timer text
        timerLiveData.observe(lifecycleOwner, ::updateTimerText)
    }

    private fun updateTimerText(text: String) {
        viewBinding.timerText.text = text
    }

    /**
     * Only the capture button is rotated. Changes that arrive while recording are skipped, and
     * resetRecordingUi applies the current orientation once the take ends.
     */
    private fun onOrientationChanged(orientation: Int) {
        Log.d(TAG, "Orientation changed: $orientation")

        // If recording has started, don't change the orientation
        if (recording) return

        val rotation = relativeOrientation.rotationForDegrees(orientation)

        viewBinding.also { ui ->
            ui.photograph.animate()
                .rotation(rotation.toFloat())
                .setDuration(ANIMATION_SLOW_MILLIS)
                .start()
        }
    }

    @SuppressLint("MissingPermission")
    private fun openCamera(width: Int, height: Int) {
        // A host that does not resolve to an Activity ends the open here, before any permit is
        // taken.
        val activity: Activity = getHostActivity() ?: return

        if (activity.isFinishing) {
            return
        }

        val manager = cameraManager
        var permitHeld = false
        try {
            // Waits up to 2500 ms for any earlier open or close to finish. A timeout throws a
            // RuntimeException that is not caught here, so it reaches the caller.
            if (!cameraOpenLock.tryAcquire(CAMERA_LOCK_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                throw RuntimeException("Time out waiting to lock camera opening.")
            }
            // From here until the camera is handed its callback, any exception must give the
            // permit back, and finally does this while the flag is set.
            permitHeld = true

            var characteristics: CameraCharacteristics? = null
            // Only the first open chooses a camera, always the first listed id. After
            // switchCamera, the id is already set and this branch is skipped.
            if (currentCameraId.isEmpty()) {
                currentCameraId = manager.cameraIdList[0]
                characteristics = manager.getCameraCharacteristics(currentCameraId)
                lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING)
                    ?: CameraCharacteristics.LENS_FACING_BACK
                if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    viewBinding.head.flash.visibility = View.GONE
                }
            }
            // Reached when currentCameraId was set earlier, for example by switchCamera or by a
            // previous open.
            if (characteristics == null) {
                characteristics = manager.getCameraCharacteristics(currentCameraId)
            }

            // Lock in relative orientation
            relativeOrientation.cameraCharacteristics = characteristics!!
            val orientation = relativeOrientation.value
            val map = characteristics!!.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?: throw RuntimeException("Cannot get available preview/video sizes")
            sensorOrientation = characteristics!!.get(CameraCharacteristics.SENSOR_ORIENTATION)!!
            // Both sizes come from the recorder's supported outputs, and only the width cap
            // differs: 3000 for video and 1000 for preview. The view height is passed as w, so the
            // target ratio is view height over view width.
            videoSize = chooseOptimalSize(
                map.getOutputSizes(MediaRecorder::class.java),
                height,
                width,
                false
            )
            previewSize = chooseOptimalSize(
                map.getOutputSizes(MediaRecorder::class.java),
                height,
                width,
                true
            )
            Log.e(TAG, "---------->$previewSize,w:${width},h:${height}---$videoSize")
            val orientation2 = context.resources.configuration.orientation
            // In portrait the preview's width and height are swapped before they are handed to the
            // view, so the view is sized taller than wide.
            if (orientation2 == Configuration.ORIENTATION_LANDSCAPE) {
                viewBinding.textureView.setAspectRatio(
                    previewSize.width,
                    previewSize.height
                )
            } else {
                viewBinding.textureView.setAspectRatio(
                    previewSize.height,
                    previewSize.width
                )
            }
            // Must run after previewSize is assigned, because the transform reads it.
            configureTransform(width, height)
            // Created here, releasing any earlier one, and released in closeCamera, so each camera
            // open gets a fresh recorder.
            mediaRecorder?.release()
            mediaRecorder = MediaRecorder()
            // Passes the permit to stateCallback. The flag is cleared right after this call, so
            // finally no longer releases it; the callback's handlers do so instead.
            manager.openCamera(currentCameraId, stateCallback, null)
            permitHeld = false
        } catch (e: CameraAccessException) {
            // Access and null failures are reported to callback, and finally then returns the
            // permit because the flag is still set.
            callback?.onError(e)
        } catch (e: NullPointerException) {
            callback?.onError(e)
        } catch (e: InterruptedException) {
            callback?.onError(RuntimeException("Interrupted while trying to lock camera opening."))
        } finally {
            if (permitHeld) cameraOpenLock.release()
        }
    }

    @SuppressLint("NewApi")
    private fun pauseRecording() {
        paused = true
        if (recordHelper.isMergeSupported()) {
            animateIconChange(viewBinding.photograph, R.drawable.ic_photograph_take_video)
            mediaRecorder?.pause()
        } else restartPreview()
        timerLiveData.pauseTicking()
        viewBinding.pauseHint.visibility = View.VISIBLE
    }

    @SuppressLint("NewApi")
    private fun resumeRecording() {
        paused = false
        if (recordHelper.isMergeSupported()) {
            mediaRecorder?.resume()
            animateIconChange(viewBinding.photograph, R.drawable.ic_photograph_video_pause)
        } else startRecordingSession()
        timerLiveData.resumeTicking()
        viewBinding.pauseHint.visibility = View.GONE
    }

    /**
     * A null builder is ignored; the only caller passes the builder of the latest session.
     */
    private fun setControlModeAuto(builder: CaptureRequest.Builder?) {
        // Enable auto-magical 3A run by camera device
        builder?.set(
            CaptureRequest.CONTROL_MODE,
            CameraMetadata.CONTROL_MODE_AUTO
        )
    }

    // Next group of functions are used for implement video recording

    private fun prepareMediaRecorder() {
        // The setters follow MediaRecorder's state order: sources first, then the output format,
        // then the file, encoder settings and encoders, with prepare last.
        try {
            getHostActivity() ?: return
            // The hint is set before prepare, and every later segment of a take reuses the value
            // that startRecording captured.
            lastOrientation?.let { mediaRecorder?.setOrientationHint(it) }
            mediaRecorder?.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setVideoSource(MediaRecorder.VideoSource.SURFACE)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setOutputFile(recordHelper.createNextSegmentPath())
                setVideoEncodingBitRate(10000000)
                setVideoFrameRate(30)
                // videoSize must already be chosen, so this runs only after openCamera has
                // succeeded.
                setVideoSize(videoSize.width, videoSize.height)
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                prepare()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mediaRecorder?.reset()
            throw IOException(e)
        }
    }

    private fun startBackgroundThread() {
        backgroundThread = HandlerThread("CameraBackground").also { it.start() }
        backgroundHandler = Handler(backgroundThread!!.looper)
    }

    /**
     * Needs an opened device and an available texture; otherwise it returns without creating a
     * session.
     */
    private fun createPreviewSession() {
        if (cameraDevice == null || !viewBinding.textureView.isAvailable) return
        try {
            // A device keeps only one active session, so the old one is closed before its
            // replacement is requested.
            closeCaptureSession()
            val texture = viewBinding.textureView.surfaceTexture?.apply {
                // The buffer is sized to previewSize, which configureTransform then scales to fit
                // the view.
                setDefaultBufferSize(
                    previewSize.width,
                    previewSize.height
                )
            }

            previewRequestBuilder =
                cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)

            val surface = Surface(texture)
            previewRequestBuilder.addTarget(surface)

            cameraDevice?.createCaptureSession(
                listOf(surface),
                object : CameraCaptureSession.StateCallback() {
                    // The session is stored before updatePreview, which repeats requests on
                    // captureSession.
                    override fun onConfigured(session: CameraCaptureSession) {
                        captureSession = session
                        updatePreview()
                    }

                    override fun onConfigureFailed(session: CameraCaptureSession) {
                        callback?.onError(RuntimeException("onConfigureFailed"))
                    }
                },
                backgroundHandler
            )
        } catch (e: CameraAccessException) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * Returns true as soon as the session has been requested, before it is configured. recording
     * turns true and the recorder starts only in onConfigured.
     */
    private fun startRecordingSession(): Boolean {
        if (cameraDevice == null || !viewBinding.textureView.isAvailable) return false

        animateIconChange(viewBinding.photograph, R.drawable.ic_photograph_video_pause)
        try {
            closeCaptureSession()
            // Prepare must succeed first, because the recorder's surface is only usable after
            // prepare and the new session lists it as an output.
            prepareMediaRecorder()
            val texture = viewBinding.textureView.surfaceTexture.apply {
                this?.setDefaultBufferSize(
                    previewSize.width,
                    previewSize.height
                )
            }
            // Set up Surface for camera preview and MediaRecorder
            val previewSurface = Surface(texture)
            val recorderSurface = mediaRecorder!!.surface
            val surfaces = ArrayList<Surface>().apply {
                add(previewSurface)
                add(recorderSurface)
            }
            // Start a capture session
            // Once the session starts, we can update the UI and start recording
            previewRequestBuilder =
                cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_RECORD).apply {
                    addTarget(previewSurface)
                    addTarget(recorderSurface)
                }
            // Flash is applied only to record requests, so a torch toggle during plain preview
            // takes effect at the next record session.
            previewRequestBuilder.set(
                CaptureRequest.FLASH_MODE,
                flashMode
            )
            cameraDevice?.createCaptureSession(
                surfaces,
                object : CameraCaptureSession.StateCallback() {

                    override fun onConfigured(session: CameraCaptureSession) {
                        captureSession = session
                        updatePreview()

                        // The recorder starts only after the session exists and is repeating
                        // requests into its surface. If the host activity is gone, nothing starts
                        // and recording stays false.
                        getHostActivity()?.runOnUiThread {
                            recording = true
                            mediaRecorder?.start()
                            Log.e(TAG, "---->onConfigured")
                        }
                    }

                    // A failed configuration leaves recording false and the prepared recorder
                    // unstarted.
                    override fun onConfigureFailed(session: CameraCaptureSession) {
                        Log.e(TAG, "---->onConfigureFailed")
                    }
                },
                backgroundHandler
            )

            return true
        } catch (e: CameraAccessException) {
            Log.e(TAG, e.toString())
            return false
        } catch (e: IOException) {
            Log.e(TAG, e.toString())
            callback?.onError(e)
            animateIconChange(viewBinding.photograph, R.drawable.ic_photograph_take_video)
            createPreviewSession()
            return false
        }
    }

    /**
     * The timer starts and the header slides away as soon as startRecordingSession returns true,
     * which is before the recorder has actually started.
     */
    private fun startRecording() {
        // Save the screen orientation for properly encoded video correction
        lastOrientation = relativeOrientation.value
        paused = false
        if (startRecordingSession()) {
            // Update UI
            viewBinding.timerText.visibility = View.VISIBLE
            timerLiveData.startTicking()
            // Hide header
            val headerHeight = viewBinding.head.root.height.toFloat()
            viewBinding.head.root.animate()
                .translationY(-headerHeight)
                .setDuration(ANIMATION_SLOW_MILLIS)
                .start()
        }
    }

    /**
     * quitSafely lets messages already queued still run, and join waits for the thread to end; if
     * the wait is interrupted, both fields keep their old values.
     */
    private fun stopBackgroundThread() {
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
            backgroundThread = null
            backgroundHandler = null
        } catch (e: InterruptedException) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * Ends the current segment and goes back to a plain preview session.
     */
    private fun restartPreview() {
        animateIconChange(viewBinding.photograph, R.drawable.ic_photograph_take_video)
        mediaRecorder?.apply {
            // stop() throws when the recorder is not recording, e.g. before a take or after the
            // segment was already stopped.
            try { stop() } catch (e: IllegalStateException) { Log.e(TAG, e.toString()) }
            // reset returns the recorder to idle, so prepareMediaRecorder can configure it again
            // for the next segment.
            reset()
        }
        createPreviewSession()
    }

    /**
     * resetRecordingUi runs first and does nothing unless recording is still true.
     */
    private fun resetAndRestartPreview() {
        resetRecordingUi()
        restartPreview()
    }

    /**
     * Returns early when nothing is recording, so the remake and finish clicks can call it at any
     * time.
     */
    private fun resetRecordingUi() {
        if (!recording) return
        // Reset the capture button's rotation to the current orientation
        val orientation = relativeOrientation.value
        if (orientation != null) {
            val rotation = relativeOrientation.rotationForDegrees(orientation)
            viewBinding.photograph.animate()
                .rotation(rotation.toFloat())
                .setDuration(ANIMATION_SLOW_MILLIS)
                .start()
        }
        // Update Ui
        timerLiveData.stopTicking()
        viewBinding.timerText.text = null
        viewBinding.timerText.visibility = View.GONE
        viewBinding.pauseHint.visibility = View.GONE
        viewBinding.head.root.animate()
            .translationY(0f)
            .setDuration(ANIMATION_SLOW_MILLIS)
            .start()
        recording = false
    }

    /**
     * Looks for the first camera facing the opposite way from lensFacing and reopens onto it.
     * While lensFacing is still -1, or when no such camera exists, nothing changes.
     */
    private fun switchCamera() {
        try {
            val cameraIds = cameraManager.cameraIdList
            for (cameraId in cameraIds) {
                val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                val map =
                    characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                if (lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    val lensFacingCur =
                        characteristics.get(CameraCharacteristics.LENS_FACING)
                    if (null != lensFacingCur && lensFacingCur == CameraCharacteristics.LENS_FACING_FRONT) {
                        viewBinding.head.flash.visibility = View.GONE
                        currentCameraId = cameraId
                        lensFacing = CameraCharacteristics.LENS_FACING_FRONT
                        // The old device is closed before openCamera takes the permit for the new
                        // one; that permit was already returned when the old device opened.
                        cameraDevice?.close()
                        openCamera(viewBinding.textureView.width, viewBinding.textureView.height)
                        break
                    }
                } else if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    val lensFacingCur =
                        characteristics.get(CameraCharacteristics.LENS_FACING)
                    if (null != lensFacingCur && lensFacingCur == CameraCharacteristics.LENS_FACING_BACK) {
                        viewBinding.head.flash.visibility = View.VISIBLE
                        Log.i(TAG, "----->前置转后置")
                        currentCameraId = cameraId
                        lensFacing = CameraCharacteristics.LENS_FACING_BACK
                        cameraDevice?.close()
                        openCamera(viewBinding.textureView.width, viewBinding.textureView.height)
                        break
                    }
                }
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Re-applies auto 3A to whichever builder the latest session created, then repeats it on the
     * background handler.
     */
    private fun updatePreview() {
        if (cameraDevice == null) return
        try {
            setControlModeAuto(previewRequestBuilder)
            captureSession?.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler)
        } catch (e: CameraAccessException) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * Shrinks a circle from half the larger side down to 0, swaps the icon, then grows it back.
     * For a 120x80 view, the radius runs 60 to 0 and back to 60 over two 200 ms animations.
     */
    private fun animateIconChange(view: ImageView, @DrawableRes icon: Int) {
        val circularReveal = ViewAnimationUtils.createCircularReveal(
            view,
            view.width / 2,
            view.height / 2,
            (view.width / 2).coerceAtLeast(view.height / 2).toFloat(),
            0f
        )
            .apply { duration = ANIMATION_SLOW_MILLIS }
        circularReveal.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator?) {}

            override fun onAnimationEnd(p0: Animator?) {
                view.setImageResource(icon)
                // Clears the hide animation's listener so the swap and the reveal happen only
                // once.
                circularReveal!!.removeAllListeners()
                val reveal = ViewAnimationUtils.createCircularReveal(
                    view,
                    view.width / 2,
                    view.height / 2,
                    0f,
                    (view.width / 2).coerceAtLeast(view.height / 2).toFloat()
                )
                reveal.duration = ANIMATION_SLOW_MILLIS
                reveal.start()
            }

            // A cancelled hide still swaps the icon, so the button never keeps the old picture.
            override fun onAnimationCancel(p0: Animator?) {
                view.setImageResource(icon)
                circularReveal!!.removeAllListeners()
                val reveal = ViewAnimationUtils.createCircularReveal(
                    view,
                    view.width / 2,
                    view.height / 2,
                    0f,
                    (view.width / 2).coerceAtLeast(view.height / 2).toFloat()
                )
                reveal.duration = ANIMATION_SLOW_MILLIS
                reveal.start()
            }

            override fun onAnimationRepeat(p0: Animator?) {}

        })

        circularReveal.start()
    }

    @SuppressLint("CheckResult")
    private fun View.clicks(seconds: Long = 1L) {
        val observable =
            RxView.clicks(this).throttleFirst(seconds, TimeUnit.SECONDS).subscribe {
                onClick(this)
            }
        disposables.add(observable)
    }

    // region onClick

    override fun onClick(view: View?) {
        // Views are matched by id against the binding, so only the six views wired in
        // initViewListeners reach these branches.
        when (view?.id) {
            viewBinding.photograph.id -> {
                // Capture button clicks
                if (recording) {
                    // While recording, each press toggles between pause and resume; otherwise it
                    // starts a new take.
                    if (paused) resumeRecording() else pauseRecording()
                } else startRecording()
            }
            viewBinding.head.back.id -> callback?.onFinish()
            // The toggle only stores the mode and swaps the icon; no request is rebuilt here.
            viewBinding.head.flash.id -> {
                // Toggle flash
                flashMode = if (flashMode == CameraMetadata.FLASH_MODE_OFF) {
                    viewBinding.head.flash.setImageResource(R.drawable.ic_photograph_flash_on)
                    CameraMetadata.FLASH_MODE_TORCH
                } else {
                    viewBinding.head.flash.setImageResource(R.drawable.ic_photograph_flash_off)
                    CameraMetadata.FLASH_MODE_OFF
                }
            }
            viewBinding.head.switchLens.id -> {
                switchCamera()
            }
            viewBinding.remake.id -> {
                resetAndRestartPreview()
                // The take's segments are deleted after the recorder has been stopped and reset.
                recordHelper.deleteSegments()
            }
            viewBinding.determine.id -> {
                // With merge support, or while a segment is being recorded, the recorder is stopped
                // and preview restarted before finishing; otherwise only the UI is reset here.
                if (recordHelper.isMergeSupported() || (recording && !paused)) resetAndRestartPreview()
                else resetRecordingUi()
                recordHelper.finishRecording()
            }
        }
    }

    // endregion onClick

    /**
     * Picks the size whose aspect ratio is closest to [w]/[h], preferring widths between 640 and
     * 1000 (preview) or 3000 (video), then any width of at least 640.
     *
     * @param choices The list of available sizes
     * @return The chosen size, or the last choice if none fits
     */
    private fun chooseOptimalSize(
        choices: Array<Size>,
        w: Int,
        h: Int,
        preview: Boolean
    ): Size {
        // minimum desired resolution
        val minWidth = 640
        // Max width for the preview
        val maxPreviewWidth = 1000
        // Max width for the video
        val maxVideoWidth = 3000

        // Example: a 1080x1920 view arrives as w=1920, h=1080, so the ratio is 1.78. Given
        // 1920x1080, 1280x720 and 640x480, preview allows only 640x480 (deviation 0.44), while
        // video picks 1920x1080 (deviation 0).
        val aspectRatio = w.toFloat() / h
        Log.e(TAG, aspectRatio.toString())
        var optimalSize: Size? = null
        val maxWidth = if (preview) maxPreviewWidth else maxVideoWidth
        // Find the size within the width range whose aspect ratio deviates least
        var minDeviation = -1f
        choices.forEach {
            if (minWidth <= it.width && it.width <= maxWidth) {
                //宽大于640
                val ratio = it.width.toFloat() / it.height
                val deviation = abs(aspectRatio - ratio)
                if (minDeviation < 0 || deviation < minDeviation) {
                    minDeviation = deviation
                    optimalSize = it
                }
            }
        }
        // Only when no size fits the width cap does this second pass drop the upper bound.
        // minDeviation is still -1 here, so the search starts fresh.
        if (optimalSize == null) {
            choices.forEach {
                if (it.width >= minWidth) {
                    //宽大于640
                    val ratio = it.width.toFloat() / it.height
                    val deviation = abs(aspectRatio - ratio)
                    if (minDeviation < 0 || deviation < minDeviation) {
                        minDeviation = deviation
                        optimalSize = it
                    }
                }
            }

        }
        // With no size at least 640 wide, the last entry is returned, so choices must not be
        // empty.
        if (optimalSize != null) return optimalSize!!
        // Fall back to the last available size
        return choices[choices.size - 1]
    }

    /**
     * acquire waits with no timeout for any open still in progress, whose permit comes back from
     * the device callback.
     */
    private fun closeCamera() {
        try {
            cameraOpenLock.acquire()
            closeCaptureSession()
            cameraDevice?.close()
            cameraDevice = null
            // The timer is stopped and the recorder released, so the next openCamera starts with a
            // new recorder.
            timerLiveData.stopTicking()
            mediaRecorder?.release()
            mediaRecorder = null
        } catch (e: InterruptedException) {
            callback?.onError(RuntimeException("Interrupted while trying to lock camera closing.", e))
        } finally {
            cameraOpenLock.release()
        }
    }

    /**
     * Clearing the field after close makes repeated calls harmless.
     */
    private fun closeCaptureSession() {
        captureSession?.close()
        captureSession = null
    }

    // region Lifecycle cycle interface

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        Log.e(TAG, "onCreate")
    }

    /**
     * Disposing ends every click subscription before the singleton reference is dropped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Log.e(TAG, "onDestroy")
        disposables.dispose()
        releaseInstance()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onLifecycleChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        Log.e(TAG, "onLifecycleChanged")
    }

    /**
     * The camera is closed before the thread stops, because sessions deliver callbacks to that
     * thread's handler.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        Log.e(TAG, "onPause")
        closeCamera()
        stopBackgroundThread()
    }

    /**
     * Any take in progress is abandoned: state and UI return to idle and existing segments are
     * deleted before the camera reopens.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        Log.e(TAG, "onResume")
        // The header is put back at once, with zero duration, only when it was hidden for a take.
        if (recording) viewBinding.head.root.animate().translationY(0f).setDuration(0).start()
        viewBinding.pauseHint.visibility = View.GONE
        recording = false
        paused = false
        viewBinding.photograph.setImageResource(R.drawable.ic_photograph_take_video)
        viewBinding.timerText.visibility = View.GONE
        recordHelper.deleteSegments()
        // The handler must exist before openCamera, because the session created from onOpened uses
        // it.
        startBackgroundThread()
        // When the screen is turned off and turned back on, the SurfaceTexture is already
        // available, and "onSurfaceTextureAvailable" will not be called. In that case, we can open
        // a camera and start preview from here (otherwise, we wait until the surface is ready in
        // the SurfaceTextureListener).
        if (viewBinding.textureView.isAvailable) {
            openCamera(viewBinding.textureView.width, viewBinding.textureView.height)
        } else {
            viewBinding.textureView.surfaceTextureListener = surfaceListener
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        Log.e(TAG, "onStart")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(owner: LifecycleOwner) {
        Log.e(TAG, "onStop")
    }

    // endregion Lifecycle cycle interface

    /**
     * Configures the necessary [android.graphics.Matrix] transformation to the texture view.
     * This method should be called after the camera preview size is determined and
     * the size of the texture view is fixed.
     *
     * @param viewWidth The width of the texture view
     * @param viewHeight The height of the texture view
     */
    private fun configureTransform(viewWidth: Int, viewHeight: Int) {
        // Returns without changes when no host activity resolves.
        val activity = getHostActivity() ?: return
        val rotation = (activity as FragmentActivity).windowManager.defaultDisplay.rotation
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        val bufferRect = RectF(0f, 0f, previewSize.height.toFloat(), previewSize.width.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        // Only landscape rotations get a transform, and the other rotations keep the identity
        // matrix. ROTATION_90 (1) rotates by 90*(1-2) = -90 degrees, and ROTATION_270 (3) by +90
        // degrees.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            // Taking the larger of the two ratios makes the buffer cover the whole view, and any
            // overflow is cropped.
            val scale = Math.max(
                viewHeight.toFloat() / previewSize.height,
                viewWidth.toFloat() / previewSize.width
            )
            matrix.postScale(scale, scale, centerX, centerY)
            matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
        }
        viewBinding.textureView.setTransform(matrix)
    }

    // region Private helper functions

    private fun getHostActivity() = when (val host: Any = context) {
        is Fragment -> host.activity
        is Activity -> host
        else -> null
    }

    // endregion Private helper functions

    // region Companion

    companion object {

        private const val TAG = "test_"
        private const val ANIMATION_SLOW_MILLIS = 200L
        /**
         * Upper bound on how long openCamera waits for the permit.
         */
        private const val CAMERA_LOCK_TIMEOUT_MS = 2500L

        /**
         * One shared controller guarded by the companion's monitor; it is cleared by
         * releaseInstance.
         */
        private var instance: TakeVideosController? = null

        /**
         * The first call fixes context and lifecycleOwner. Later calls return that same instance
         * and ignore their arguments until releaseInstance clears it.
         */
        fun getOrCreate(context: Context, lifecycleOwner: LifecycleOwner): TakeVideosController {
            synchronized(this) {
                if (instance == null) {
                    instance = TakeVideosController(context, lifecycleOwner)
                }
            }
            return instance as TakeVideosController
        }
    }

    /**
     * Only the shared reference is cleared; this object's camera, recorder and subscriptions are
     * left as they are.
     */
    fun releaseInstance() {
        if (instance == null) {
            return
        }
        instance = null
    }

    // endregion Companion
}
