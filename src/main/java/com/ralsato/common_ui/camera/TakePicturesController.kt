/*
 * Drives a photo capture screen built on CameraX. It inflates its own layout binding, waits for
 * the camera provider, binds a preview and an image-capture use case to the given lifecycle owner,
 * and saves JPEGs into DCIM/Knockout, through MediaStore on Android Q and later or as a plain file
 * before that. A shutter touch captures and freezes a preview frame on screen with a circular
 * reveal; retake then discards the saved image and rebinds, while confirm reports the image to the
 * callback. The isBusy flag gates touches, lens switching and orientation handling. Device
 * orientation updates the capture rotation, the crop ratio and the shutter icon's rotation, and
 * the reveal later counter-rotates by that icon rotation. One instance is kept in the companion
 * object until release clears it.
 */
package com.ralsato.common_ui.camera

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.hardware.SensorManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.util.Rational
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCapture.Metadata
import androidx.camera.core.ImageCapture.OnImageSavedCallback
import androidx.camera.core.ImageCapture.OutputFileOptions
import androidx.camera.core.ImageCapture.OutputFileResults
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.PhotographPictureViewBinding
import com.google.common.util.concurrent.ListenableFuture

import callback.CameraCallback

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TakePicturesController private constructor(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
) : View.OnClickListener, View.OnTouchListener {

    companion object {
        /**
         * Shared instance; release sets it back to null so the next getInstance2 call builds a
         * fresh controller.
         */
        private var instance: TakePicturesController? = null
        private const val TAG = "test_"
        private const val FILE_NAME_PATTERN = "yyyy-MM-dd-HH-mm-ss-SSS"
        private const val IMAGE_EXTENSION = ".jpg"
        /**
         * Double-checked creation of the shared instance; once one exists, later calls return it
         * and ignore the context and lifecycle owner they pass.
         */
        fun getInstance2(
            context: Context,
            lifecycleOwner: LifecycleOwner,
        ): TakePicturesController {
            if (instance == null) {
                synchronized(TakeVideosController) {
                    if (instance == null) {
                        instance = TakePicturesController(context, lifecycleOwner)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * These use cases are rebuilt on every bindUseCases call, so they always refer to the most
     * recent binding.
     */
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null

    /**
     * Set only on the pre-Q path, where the image is written to a plain file; on Q and later it
     * stays null and the image is reached through savedUri.
     */
    private var photoFile: File? = null
    private var savedUri: Uri? = null

    /**
     * Last Surface rotation applied, starting at ROTATION_0; each new orientation is compared
     * against it, so repeated sensor readings in the same band do nothing.
     */
    private var rotation = 0
    private lateinit var orientationListener: OrientationEventListener
    /**
     * True while the device is held sideways; drives the crop-ratio swap and the preview scaling
     * in startCircularReveal.
     */
    private var isLandscape = false
    var callback: CameraCallback? = null

    private var lensFacing = CameraSelector.LENS_FACING_BACK
    private var flashMode = ImageCapture.FLASH_MODE_OFF

    /**
     * Starts true so nothing reacts before the first successful bind. It is set true again while a
     * capture runs and stays true after a save until retake rebinds, so the shutter, lens switch
     * and orientation are frozen while a result is shown.
     */
    private var isBusy = true

    /**
     * Inflated without a parent view, so binding.root is not attached anywhere by this class.
     */
    val binding: PhotographPictureViewBinding = PhotographPictureViewBinding.inflate(
        when (context) {
            is Fragment -> {
                context.layoutInflater
            }
            is AppCompatActivity -> {
                context.layoutInflater
            }
            else -> {
                LayoutInflater.from(context)
            }
        }
    )

    /**
     * Receives the image-saved callbacks off the main thread; each callback hops back through
     * mainExecutor before touching views. It is shut down in release.
     */
    private val backgroundExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainExecutor: Executor = ContextCompat.getMainExecutor(context)

    /**
     * Freezes the last preview frame on screen rather than decoding the saved file. The bitmap is
     * read from previewView before unbindAll stops the camera, which is why that order matters. If
     * the photo view has not been measured yet, its size is 0, so the circular reveal waits for
     * the next global layout and the listener removes itself after one run. The header then slides
     * up by its own height and is hidden when that animation ends or is cancelled.
     */
    private fun showPhotoPreview(uri: Uri?) {
        savedUri = uri
        binding.shutter.visibility = View.INVISIBLE
        val ivPhoto = binding.photo
        ivPhoto.setImageBitmap(binding.previewView.bitmap)
        cameraProvider?.unbindAll()
        binding.previewView.visibility = View.INVISIBLE
        ivPhoto.visibility = View.VISIBLE
        if (ivPhoto.width != 0 && ivPhoto.height != 0) {
            startCircularReveal(ivPhoto)
        } else {
            val viewTreeObserver = ivPhoto.viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    startCircularReveal(ivPhoto)
                    ivPhoto.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
        binding.result.visibility = View.VISIBLE
        binding.head.root.apply {
            animate()
                .translationY(-height.toFloat())
                .setDuration(200)
                .setListener(HideOnAnimationEndListener(this))
                .start()
        }
    }

    /**
     * Reverses showPhotoPreview. Rebinding the use cases clears isBusy, and the saved image is
     * removed from disk or, for a content URI, from MediaStore. The header is placed one height
     * above its slot and slid back to 0 over 200 ms; its listener is cleared so the earlier
     * hide-on-end listener does not set it to GONE again.
     */
    private fun retakePicture() {
        binding.previewView.visibility = View.VISIBLE
        bindUseCases()
        photoFile?.delete()
        photoFile = null
        savedUri?.takeIf { it.scheme == ContentResolver.SCHEME_CONTENT }?.let {
            context.contentResolver.delete(it, null, null)
        }
        savedUri = null
        binding.shutter.visibility = View.VISIBLE
        binding.photo.visibility = View.GONE
        binding.result.visibility = View.GONE
        binding.head.root.apply {
            visibility = View.VISIBLE
            translationY = -height.toFloat()
            animate()
                .translationY(0f)
                .setListener(null)
                .setDuration(200)
                .start()
        }
    }

    init {
        binding.previewView.apply {
            implementationMode = PreviewView.ImplementationMode.PERFORMANCE
        }
        // Posting defers listener setup and the provider request until the preview view's queue
        // runs. orientationListener is not initialized until then, so release must not run before
        // it.
        binding.previewView.post {
            setupClickListeners()
            requestCameraProvider()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupClickListeners() {
        binding.head.close.setOnClickListener(this)
        binding.head.switchLens.setOnClickListener(this)
        binding.head.flash.setOnClickListener(this)
        binding.retake.setOnClickListener(this)
        binding.confirm.setOnClickListener(this)
        binding.shutter.setOnTouchListener(this)
        // The listener delivers readings as soon as it is enabled, but onOrientationChanged
        // returns early until the first bind clears isBusy.
        orientationListener = createOrientationListener().apply { enable() }
    }

    /**
     * The provider future completes asynchronously; its listener runs on the main executor, so
     * onProviderReady may touch views directly.
     */
    private fun requestCameraProvider() {
        ProcessCameraProvider.getInstance(context).also {
            it.addListener(
                {
                    onProviderReady(it)
                },
                mainExecutor
            )
        }
    }

    /**
     * Called once the future is done, so get() returns without blocking or rethrows the provider
     * failure. The back lens is preferred; with only a front camera, the flash and switch buttons
     * are hidden. With neither camera, an IllegalStateException is thrown from the main-thread
     * listener.
     */
    private fun onProviderReady(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        cameraProvider = cameraProviderFuture.get()
        lensFacing = when {
            hasBackCamera() -> {
                CameraSelector.LENS_FACING_BACK
            }
            hasFrontCamera() -> {
                binding.head.flash.visibility = View.GONE
                binding.head.switchLens.visibility = View.GONE
                CameraSelector.LENS_FACING_FRONT
            }
            else -> {
                throw IllegalStateException("Back and front camera are unavailable")
            }
        }
        updateSwitchLensEnabled()
        bindUseCases()
    }

    /**
     * Reveals from the center with a radius of half the longer side; for example, 1080x1920 gives
     * center (540, 960) and radius 960. The view is counter-rotated by the shutter's rotation so
     * the frozen frame matches the current orientation. In landscape it is shrunk uniformly by
     * short/long, e.g. 1080/1920 = 0.5625, so the rotated image fits inside the unrotated bounds.
     */
    private fun startCircularReveal(view: View) {
        val animator = ViewAnimationUtils.createCircularReveal(
            view,
            view.width / 2,
            view.height / 2,
            0f,
            (view.width.coerceAtLeast(view.height) / 2).toFloat()
        )
        view.pivotX = (view.width / 2).toFloat()
        view.pivotY = (view.height / 2).toFloat()
        view.rotation = -binding.shutter.rotation
        if (isLandscape) {
            if (view.width <= view.height) {
                view.scaleX = view.width.toFloat() / view.height
            } else {
                view.scaleX = view.height.toFloat() / view.width
            }
            view.scaleY = view.scaleX
        } else {
            view.scaleX = 1f
            view.scaleY = 1f
        }
        animator.apply {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
        }
        animator.start()
    }

    /**
     * Milliseconds in the pattern keep names from two captures in the same second distinct; the
     * default locale decides how the digits are formatted.
     */
    private fun createTimestampName(): String =
        SimpleDateFormat(FILE_NAME_PATTERN, Locale.getDefault()).format(
            System.currentTimeMillis()
        ) + IMAGE_EXTENSION

    private fun createOrientationListener(): OrientationEventListener {
        return object : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orientation: Int) {
                // Readings are ignored while busy, so rotation never changes mid-capture or while
                // a result is shown.
                if (isBusy) {
                    return
                }
                // Maps the sensor angle to a Surface rotation only inside ±10° windows around each
                // axis. For example, 95 gives ROTATION_270 and landscape, 45 hits the 11..349
                // catch-all and returns unchanged, and 355 or 5 fall through to ROTATION_0
                // portrait. Branch order matters because 11..349 also covers the three narrower
                // ranges.
                val rotation = when (orientation) {
                    in 260..280 -> Surface.ROTATION_90.apply {
                        isLandscape = true
                    }
                    in 170..190 -> Surface.ROTATION_180.apply {
                        isLandscape = false
                    }
                    in 80..100 -> Surface.ROTATION_270.apply {
                        isLandscape = true
                    }
                    in 11..349 -> return
                    else -> {
                        isLandscape = false
                        Surface.ROTATION_0
                    }
                }
                // Only an actual change is applied, so the crop is not reapplied and the animation
                // not restarted on every sensor event.
                if (rotation == this@TakePicturesController.rotation) {
                    return
                }
                this@TakePicturesController.rotation = rotation
                imageCapture?.targetRotation = rotation
                // The crop ratio follows the preview's proportions and is swapped in landscape; a
                // 1080x1920 preview gives 1080/1920 upright and 1920/1080 sideways.
                val cropAspectRatio: Rational = if (isLandscape) {
                    Rational(binding.previewView.height, binding.previewView.width)
                } else {
                    Rational(binding.previewView.width, binding.previewView.height)
                }
                imageCapture?.setCropAspectRatio(cropAspectRatio)
                animateRotation(this@TakePicturesController.rotation)
            }
        }
    }

    /**
     * Builds a new destination for each capture, and front-camera shots carry a horizontal-mirror
     * flag. On Q and later the image is inserted into MediaStore under DCIM/Knockout with a
     * timestamp display name. Earlier versions create that folder in public DCIM if it is absent
     * and keep the target File in photoFile for the later scan, delete or confirm.
     */
    private fun createOutputOptions(): OutputFileOptions {
        val metadata = Metadata().apply {
            if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
                isReversedHorizontal = true
            }
        }

        // Create output options object which contains file + metadata
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return OutputFileOptions.Builder(
                context.contentResolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, createTimestampName())
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_DCIM + File.separator + "Knockout"
                    )
                }
            ).setMetadata(metadata).build()
        } else {
            val outputDirectory =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + "Knockout"
            val folder = File(outputDirectory)
            if (!folder.exists()) {
                folder.mkdirs()
            }
            photoFile = File(outputDirectory, createTimestampName())
            return OutputFileOptions.Builder(photoFile!!)
                .setMetadata(metadata).build()
        }
    }

    /**
     * Rebuilds preview and capture with the current rotation, lens and flash mode, unbinds
     * anything bound before, and binds both to the lifecycle owner. isBusy is cleared only after a
     * successful bind. If binding throws, isBusy stays true, blocking further touches, and the
     * error goes to the callback. Throws if called before the provider is ready.
     */
    private fun bindUseCases() {
        val rotation = this.rotation
        Log.e(TAG, "rotation:$rotation")
        val cameraProvider =
            cameraProvider ?: throw IllegalStateException("Camera initialization failed.")
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        preview = Preview.Builder()
            .setTargetRotation(rotation)
            .build()
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .setFlashMode(flashMode)
            .setTargetRotation(rotation)
            .build()
        cameraProvider.unbindAll()
        try {
            camera =
                cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageCapture)
            preview?.setSurfaceProvider(binding.previewView.surfaceProvider)
            isBusy = false
        } catch (e: Exception) {
            Log.e(TAG, "Use case binding failed", e)
            isBusy = true
            callback?.onError(e)
        }
    }

    /**
     * Ignored while busy. Flash is hidden for the front lens and shown again for the back one; the
     * rebind then applies the new lens.
     */
    private fun toggleLensFacing() {
        if (isBusy) {
            return
        }
        when (lensFacing) {
            CameraSelector.LENS_FACING_BACK -> {
                lensFacing = CameraSelector.LENS_FACING_FRONT
                binding.head.flash.visibility = View.GONE
            }
            CameraSelector.LENS_FACING_FRONT -> {
                lensFacing = CameraSelector.LENS_FACING_BACK
                binding.head.flash.visibility = View.VISIBLE
            }
        }
        bindUseCases()
    }

    /**
     * Does nothing until imageCapture exists. The shutter view is disabled and isBusy set before
     * the capture, so a second press cannot start another. Both result callbacks arrive on
     * backgroundExecutor and are posted to the main thread. On error the view and isBusy are
     * restored; on success isBusy stays true and the result screen is shown with the saved URI.
     */
    private fun takePhoto(v: View) {
        imageCapture?.let { imageCapture ->
            v.isEnabled = false
            isBusy = true
            imageCapture.takePicture(
                createOutputOptions(),
                backgroundExecutor,
                object : OnImageSavedCallback {
                    override fun onError(exc: ImageCaptureException) {
                        mainExecutor.execute {
                            Log.i(TAG, "save fail---->$exc")
                            v.isEnabled = true
                            isBusy = false
                            callback?.onError(exc)
                        }
                    }

                    override fun onImageSaved(output: OutputFileResults) {
                        mainExecutor.execute {
                            Log.i(TAG, "save success---->")
                            v.isEnabled = true
                            showPhotoPreview(output.savedUri)
                        }
                    }

                })
        }
    }

    private fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    /**
     * The switch stays enabled only when both lenses exist; a CameraInfoUnavailableException from
     * hasCamera counts as not available.
     */
    private fun updateSwitchLensEnabled() {
        val view = binding.head.switchLens
        view.isEnabled = try {
            hasBackCamera() && hasFrontCamera()
        } catch (e: CameraInfoUnavailableException) {
            false
        }
    }

    /**
     * Tears down in order: stops the save executor, stops orientation updates, unbinds the camera,
     * notifies the callback, then clears the shared instance. An unbind failure is only printed,
     * so the callback and the reset still happen.
     */
    fun release() {
        backgroundExecutor.shutdown()
        orientationListener.disable()
        try {
            cameraProvider?.unbindAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        callback?.onFinish()
        instance = null
    }

    override fun onClick(v: View?) {
        v?.run {
            when (id) {
                binding.head.close.id -> {
                    Log.i(TAG, "release")
                    release()
                }
                binding.head.switchLens.id -> {
                    toggleLensFacing()
                }
                binding.head.flash.id -> {
                    // Flash toggles only once the first bind has created imageCapture. The field
                    // keeps the mode so later rebinds reuse it, while setFlashMode applies it to
                    // the current capture at once.
                    imageCapture?.apply {
                        this@TakePicturesController.flashMode =
                            if (this@TakePicturesController.flashMode == ImageCapture.FLASH_MODE_OFF) {
                                binding.head.flash.setImageResource(R.drawable.ic_photograph_flash_on)
                                ImageCapture.FLASH_MODE_ON
                            } else {
                                binding.head.flash.setImageResource(R.drawable.ic_photograph_flash_off)
                                ImageCapture.FLASH_MODE_OFF
                            }
                        setFlashMode(this@TakePicturesController.flashMode)
                    }
                }
                binding.retake.id -> {
                    retakePicture()
                }
                binding.confirm.id -> {
                    // On the pre-Q path the file is handed to the media scanner so galleries see
                    // it; on Q and later photoFile is null and only the MediaStore URI is
                    // reported.
                    photoFile?.apply {
                        MediaScannerConnection.scanFile(
                            this@TakePicturesController.context, arrayOf(absolutePath), null, null
                        )
                    }
                    callback?.onMediaResult(
                        savedUri, photoFile?.absolutePath, isVideo = false
                    )
                }
            }

        }
    }

    /**
     * Returns false while busy or for other views, so the event passes on. Returning true for the
     * shutter keeps the gesture, so ACTION_UP is delivered after ACTION_DOWN. A press shrinks the
     * button to 0.9, and release restores it over 200 ms and then captures.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (isBusy) {
            return false
        }
        if (v != null && event != null && v.id == binding.shutter.id) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    v.scaleX = 1f
                    v.scaleY = 1f
                    v.animate().apply {
                        scaleX(0.9f)
                        scaleY(0.9f)
                        duration = 200
                        start()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    v.apply {
                        scaleX = 0.9f
                        scaleY = 0.9f
                        animate().apply {
                            scaleX(1f)
                            scaleY(1f)
                            duration = 200
                            start()
                        }
                        takePhoto(this)
                    }
                }
            }
        } else {
            return false
        }
        return true
    }

    /**
     * Turns a Surface rotation constant into degrees for the shutter icon; startCircularReveal
     * later reads the resulting shutter rotation. Any other value throws.
     */
    fun animateRotation(rotation: Int) {
        val degrees = when (rotation) {
            Surface.ROTATION_0 -> {
                0f
            }
            Surface.ROTATION_90 -> {
                90f
            }
            Surface.ROTATION_180 -> {
                180f
            }
            Surface.ROTATION_270 -> {
                270f
            }
            else -> throw RuntimeException("RotationValue Error")
        }
        binding.shutter.animate().apply {
            rotation(degrees)
            duration = 200
            start()
        }
    }

}
