/*
 * Wraps CameraX so one PreviewView can show a camera preview and, depending on a bit-flag capture
 * mode, take or save still images and attach a frame analyzer. Binding has two stages:
 * bindLifecycle records a pending lifecycle owner, and bindCamera runs only once the view has a
 * measured size and the process camera provider has loaded. The init block, a layout listener and
 * the provider callback each retry that binding. bindCamera first unbinds whatever is bound, then
 * builds fresh use cases sized to the view and its rotation and binds them to the owner; changing
 * the mode or lens facing rebinds the same way. Saved images go to DCIM through MediaStore or a
 * plain file, and a proxy callback reports the result.
 */
package com.ralsato.newidphoto.utils

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Rational
import android.util.Size
import android.view.Surface
import android.view.ViewTreeObserver
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.core.UseCase
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.ralsato.common_utils.MediaShareUtils
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the PreviewView for its context, measured size, display rotation and surface provider; the
 * camera state below belongs to one instance and is rebuilt on each bind.
 */
class CameraXHelper(private val previewView: PreviewView) {

    //预览的上下文
    private val context: Context = previewView.context

    //当前的拍摄模式图像或者视频拍摄
    var captureMode: CaptureMode = CaptureMode(CaptureMode.MODE_IMAGE)
        set(value) {
            // Assigning a new mode rebinds at once when an owner is bound; otherwise the mode is
            // only read on the next bindCamera.
            field = value
            rebindLifecycle()
        }

    //摄像头预览相关
    private val previewBuilder: Preview.Builder = Preview.Builder().setTargetName("Preview")
    /**
     * Rebuilt on every bind and given the view's surface provider; unbindCamera detaches that
     * provider again.
     */
    var preview: Preview? = null


    //摄像头拍照相关
    private val imageCaptureBuilder: ImageCapture.Builder by lazy {
        ImageCapture.Builder().setTargetName("ImageCapture")
    }
    /**
     * Reset to null on each bind and rebuilt only when the mode has the image bit; takePicture and
     * saveImage quietly return while it is null.
     */
    private var imageCapture: ImageCapture? = null


    //摄像头录像相关
    private val videoCaptureBuilder: VideoCapture.Builder<Recorder> by lazy {
        VideoCapture.Builder(Recorder.Builder().build()).setTargetName("VideoCapture")
    }
    private var videoCapture: VideoCapture<Recorder>? = null


    //摄像头预览分析相关
    private val imageAnalysisBuilder: ImageAnalysis.Builder by lazy {
        ImageAnalysis.Builder().setTargetName("ImageAnalysis")
    }
    /**
     * Built only when the mode passes isAnalyzer; setAnalyzer and clearAnalyzer do nothing to it
     * while it is null.
     */
    private var imageAnalysis: ImageAnalysis? = null

    //当前的相机视角，前置还是后置
    private var currentLensFacing: Int = CameraSelector.LENS_FACING_FRONT

    //相机
    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * The camera returned by the last bindToLifecycle call and cleared on unbind; torch and zoom
     * calls do nothing, and their getters return defaults, while it is null.
     */
    var camera: Camera? = null

    //闪光灯模式
    var flashMode: Int = ImageCapture.FLASH_MODE_OFF
        set(value) {
            // Stored even when no ImageCapture exists yet; bindCamera reassigns the property to
            // itself so each newly built ImageCapture picks it up.
            field = value
            imageCapture?.setFlashMode(value)
        }

    private val busy = AtomicBoolean(false)

    //调用相机asyn方法使用
    private val cameraExecutor: ExecutorService by lazy {
        // One background thread, so analyzer frames and capture callbacks that use the default
        // executor run in order, off the main thread.
        Executors.newSingleThreadExecutor()
    }

    //调用相机方法指定在主线程回调
    private val mainExecutor: Executor by lazy {
        // Posts to the main thread; the provider future's listener runs here, so it changes
        // binding state on the main thread.
        ContextCompat.getMainExecutor(context)
    }

    //是否绑定到一个生命周期
    var boundLifecycleOwner: LifecycleOwner? = null

    //即将绑定的生命周期
    private var pendingLifecycleOwner: LifecycleOwner? = null

    //生命周期监听
    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy(owner: LifecycleOwner) {
            // Only the owner that is currently bound triggers an unbind when destroyed; an owner
            // replaced by a later bind is ignored.
            if (owner == boundLifecycleOwner) {
                unbindCamera()
            }
        }
    }
    //相机提供可用指定镜头
    private val availableLensFacings = mutableSetOf(
        CameraSelector.LENS_FACING_BACK,
        CameraSelector.LENS_FACING_FRONT
    )
    init {
        // Starts the asynchronous provider lookup; if the view is not yet measured, a layout
        // listener is also added, and either path may be the one that finally binds.
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            // If the future yields null the listener stops, and every later bind returns early
            // because cameraProvider stays null.
            cameraProvider = future.get() ?: return@addListener
            // Probes both lenses once; from here availableLensFacings holds only lenses the
            // provider reports, and an empty set leaves the helper unbound.
            removeUnavailableLensFacings()
            if(noLensFacingAvailable()){
                return@addListener
            }
            if(!isLensFacingAvailable(currentLensFacing)){
                currentLensFacing = availableLensFacings.first()
            }
            // A bindLifecycle call made before the provider was ready still ran bindCamera, which
            // set boundLifecycleOwner and then returned at the null provider, so that owner is
            // bound again here now that the provider exists.
            boundLifecycleOwner?.run {
                bindLifecycle(this)
            }
        }, mainExecutor)

        if (previewWidth <= 0 || previewHeight <= 0) {
            //如果view的尺寸由于还没有初始化完毕
            //添加一个layout监听，并且在绘制的时候，如果有尺寸，就开始绑定layout
            previewView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Layout can report a zero size more than once; the listener stays until a
                    // pass has both dimensions, then binds once and removes itself.
                    if (previewWidth <= 0 || previewHeight <= 0) return
                    bindCamera()
                    previewView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }

    }

    //预览的尺寸宽度
    private val previewWidth: Int get() = previewView.measuredWidth

    //预览的尺寸高度
    private val previewHeight: Int get() = previewView.measuredHeight

    @SuppressLint("UnsafeExperimentalUsageError")
    private fun hasCameraFor(facing: Int): Boolean {
        // A CameraInfoUnavailableException, or a provider that has not loaded yet, counts as no
        // camera for that facing.
        try {
            return cameraProvider?.hasCamera(CameraSelector.Builder().requireLensFacing(facing).build()) ?: false
        } catch (e: CameraInfoUnavailableException) {
        }
        return false
    }

    private fun isLensFacingAvailable(facing: Int): Boolean {
        return availableLensFacings.contains(facing)
    }

    /**
     * Only removes entries, so a lens dropped here never returns for this instance.
     */
    private fun removeUnavailableLensFacings() {
        if (!hasCameraFor(CameraSelector.LENS_FACING_BACK)) {
            availableLensFacings.remove(CameraSelector.LENS_FACING_BACK)
        }
        if (!hasCameraFor(CameraSelector.LENS_FACING_FRONT)) {
            availableLensFacings.remove(CameraSelector.LENS_FACING_FRONT)
        }
    }

    private fun noLensFacingAvailable(): Boolean {
        return availableLensFacings.isEmpty()
    }

    val hasBackCamera: Boolean
        get() {
            return isLensFacingAvailable(CameraSelector.LENS_FACING_BACK)
        }

    val hasFrontCamera: Boolean
        get() {
            return isLensFacingAvailable(CameraSelector.LENS_FACING_FRONT)
        }

    val lensFacing: Int
        get() = currentLensFacing

    val isBusy: Boolean
        get() = busy.get()

    /**
     * Reads the current value of the torch state LiveData, so it is false before any camera is
     * bound or before a first state is posted.
     */
    val isTorchOn: Boolean
        get() = camera?.run {
            cameraInfo?.torchState?.value == TorchState.ON

        } ?: false

    val zoomRatio: Float
        get() {
            // Falls back to defaultZoomRatio of 1.0 when no camera is bound or no zoom state has
            // been posted yet.
            return camera?.cameraInfo?.zoomState?.value?.zoomRatio
                ?: defaultZoomRatio
        }

    fun setAnalyzer(
        executor: Executor = cameraExecutor,
        analyzer: ImageAnalysis.Analyzer
    ) {
        // Throws IllegalStateException unless the mode passes isAnalyzer; the default executor is
        // the shared single background thread.
        check(captureMode.isAnalyzer()) { "Can not analyzer picture not under ANALYZER capture mode." }
        imageAnalysis?.setAnalyzer(executor, analyzer)
    }

    //设置当前的画面能看到的是正面还是反面
    fun setLensFacing(value: Int) {
        // Setting the same facing again does nothing, which avoids a needless rebind; the value is
        // not checked here, but bindCamera replaces an unavailable facing with the first available
        // lens.
        if (currentLensFacing != value) {
            currentLensFacing = value
            rebindLifecycle()
        }
    }

    private fun rebindLifecycle() {
        val lifecycleOwner = boundLifecycleOwner
        // With no bound owner nothing happens, and the new setting waits for the next
        // bindLifecycle.
        if (lifecycleOwner != null) {
            bindLifecycle(lifecycleOwner)
        }
    }

    interface ImageSaveCallback {
        fun onSaved(savedImage: MediaShareUtils.SavedImage)
        fun onError(exception: ImageCaptureException)
    }

    /**
     * Adapts CameraX's saved callback to ImageSaveCallback, pairing the output uri with the File
     * that buildOutputFileOptions fills in before Android 10; from Android 10 on, file stays null.
     */
    class OnImageSaveCallbackProxy(
        var callback: ImageSaveCallback,
        var file: File? = null
    ) : ImageCapture.OnImageSavedCallback{
        override fun onError(exception: ImageCaptureException) {
            callback.onError(exception)
        }

        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            val savedImage = MediaShareUtils.SavedImage(outputFileResults.savedUri,file)
            callback.onSaved(savedImage)
        }

    }

    fun takePicture(
        outputFileOptions: ImageCapture.OutputFileOptions,
        executor: Executor = cameraExecutor,
        callback: ImageCapture.OnImageSavedCallback
    ) {
        // Returns silently when no ImageCapture was built, and throws IllegalStateException when
        // one exists but the mode lacks the image bit.
        if (imageCapture == null) return
        check(captureMode.isImageCapture()) { "Can not take picture not under IMAGE capture mode." }
        imageCapture?.takePicture(outputFileOptions,executor,callback)
    }

    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        // Only records the owner; binding happens now if the view is measured, otherwise from the
        // layout listener added in init.
        pendingLifecycleOwner = lifecycleOwner
        //检查界面上的layout的大小
        if (previewWidth > 0 && previewHeight > 0) {//只有当发现有界面的大小的时候，才会进行绑定
            bindCamera()
        }
    }

    fun captureImage(
        executor: Executor = cameraExecutor,
        callback: ImageCapture.OnImageCapturedCallback
    ) {
        // Unlike takePicture, the mode check runs first and throws outside image mode, and a
        // missing ImageCapture then does nothing; the image is delivered in memory through
        // OnImageCapturedCallback.
        check(captureMode.isImageCapture()) { "Can not take picture not under IMAGE capture mode." }
        imageCapture?.takePicture(executor,callback)
    }

    fun clearAnalyzer() {
        check(captureMode.isAnalyzer()) { "Can not analyzer picture no under ANALYZER capture mode." }
        imageAnalysis?.clearAnalyzer()
    }

    // 录制视频（暂未实现）
    fun startVideoRecording(
        outputFileOptions: FileOutputOptions,
        executor: Executor = cameraExecutor,
        callback: Consumer<VideoRecordEvent>
    ) {
    }

    // 停止录制视频（暂未实现）
    fun stopVideoRecording() {
    }

    //打开和关闭闪光灯
    fun enableTorch(value: Boolean) {
        // Does nothing while no camera is bound.
        camera?.cameraControl?.enableTorch(value)
    }

    //切换前置摄像头和后置摄像头
    fun switchLensFacing() {
        // Toggles only when the other side is in availableLensFacings; with a single lens the call
        // does nothing.
        if(availableLensFacings.isEmpty())return
        if (currentLensFacing == CameraSelector.LENS_FACING_BACK && hasFrontCamera) {
            setLensFacing(CameraSelector.LENS_FACING_FRONT)
        } else if (currentLensFacing == CameraSelector.LENS_FACING_FRONT && hasBackCamera) {
            setLensFacing(CameraSelector.LENS_FACING_BACK)
        }
    }

    /**
     * Builds output options from the current lens and Android version, then takes the picture
     * through a proxy so the caller receives a MediaShareUtils.SavedImage.
     */
    fun saveImage(
        subFolder:String?=null,
        fileName:String?=null,
        usePng:Boolean = false,
        executor: Executor = cameraExecutor,
        callback: ImageSaveCallback
    ){
        if (imageCapture == null) return
        check(captureMode.isImageCapture()) { "Can not take picture not under IMAGE capture mode." }
        // The proxy must exist before the options are built, because the pre-Android 10 branch
        // writes the target File into it.
        var proxy = OnImageSaveCallbackProxy(callback)
        val outputFileOptions = buildOutputFileOptions(subFolder,fileName,usePng,proxy)
        imageCapture?.takePicture(outputFileOptions,executor,proxy)
    }

    private fun buildOutputFileOptions(
        subFolder:String?=null,
        fileName:String?=null,
        usePng:Boolean = false,
        proxy: OnImageSaveCallbackProxy
    ):ImageCapture.OutputFileOptions{
        val metadata = ImageCapture.Metadata()
        // Front-camera shots are flagged as horizontally reversed, so the saved image is flipped
        // left to right.
        if (currentLensFacing == CameraSelector.LENS_FACING_FRONT) {
            metadata.isReversedHorizontal = true
        }
        // Without arguments the image goes to a "Knockout" folder under DCIM and is named after
        // the current time in milliseconds.
        val childFolder = subFolder ?: "Knockout"
        val imageFileName = fileName ?: System.currentTimeMillis().toString()
        val mimeType = if (usePng) "image/png" else "image/jpeg"

        // From Android 10 the image is inserted through MediaStore with a relative DCIM path, so
        // no File is created and proxy.file stays null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName)
                put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/$childFolder")
            }
            ImageCapture.OutputFileOptions.Builder(
                context.contentResolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            ).setMetadata(metadata)
                .build()
        } else {
            // Before Android 10 the image is written straight into the public DCIM folder, which
            // is created if missing, with a .png or .jpg extension chosen from usePng.
            val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + childFolder
            val folderDirectory = File(folder)
            if (!folderDirectory.exists()) {
                folderDirectory.mkdirs()
            }
            val imageFile = File(
                folder,
                imageFileName + if (usePng) ".png" else ".jpg"
            )
            proxy.file = imageFile
            ImageCapture.OutputFileOptions.Builder(
                imageFile
            ).setMetadata(metadata)
                .build()
        }
    }

    /**
     * Returns only the use cases the provider reports as bound and skips nulls; null comes back
     * only for an empty vararg, which the single caller never passes.
     */
    private fun filterBound(
        provider: ProcessCameraProvider,
        vararg useCases: UseCase?
    ): ArrayList<UseCase>? {
        return if (useCases.isEmpty()) {
            null
        } else {
            val boundUseCases = ArrayList<UseCase>()
            for (useCase in useCases) {
                if (useCase != null && provider.isBound(useCase)) {
                    boundUseCases.add(useCase)
                }
            }
            boundUseCases
        }
    }

    private fun bindCamera() {
        // Needs a pending owner and consumes it, marking that owner bound even when the provider,
        // mode or lenses stop the bind below, which lets the provider callback retry it.
        val lifecycleOwner = pendingLifecycleOwner ?: return
        // Unbinds the previous use cases first, so the new set replaces them instead of being
        // added to them.
        unbindCamera()
        // A destroyed owner cannot be bound to, so the request is dropped.
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            pendingLifecycleOwner = null
            return
        }
        //已经绑定到这个生命周期上了
        boundLifecycleOwner = lifecycleOwner
        pendingLifecycleOwner = null
        // A mode with none of the known bits binds nothing and only keeps the owner recorded.
        if(captureMode.isNone()) return
        val provider = cameraProvider ?: return
        if(noLensFacingAvailable())return
        if(!isLensFacingAvailable(currentLensFacing)){
            currentLensFacing = availableLensFacings.first()
        }
        // Rotation 0 or 180 makes the view's width the short side, so a portrait target ratio is
        // picked; for example, rotation 90 in an image mode gives RATIO_4_3 with a 4:3 target.
        val isShortSide = rotationDegrees() == 0 || rotationDegrees() == 180
        var (aspectRatio, targetAspectRatio) = if (!captureMode.isVideoCapture()) {
            if (isShortSide) {
                Pair(AspectRatio.RATIO_4_3, ratio3x4)
            } else {
                Pair(AspectRatio.RATIO_4_3, ratio4x3)
            }
        } else {
            if (isShortSide) {
                Pair(AspectRatio.RATIO_16_9, ratio9x16)
            } else {
                Pair(AspectRatio.RATIO_16_9, ratio16x9)
            }
        }
        // The use cases take the display's current rotation, so captured output is oriented for
        // it.
        imageCaptureBuilder.setTargetRotation(displayRotation())
        imageAnalysisBuilder.setTargetRotation(displayRotation())
        // The array is sized by itemCount and filled in the order image, video, analyzer; any slot
        // left null is dropped by filterNotNull before binding.
        val useCases = arrayOfNulls<UseCase>(captureMode.itemCount())
        var offsetIndex = 0
        imageCapture = null
        if(captureMode.isImageCapture()){
            imageCaptureBuilder.setTargetAspectRatio(aspectRatio)
            imageCapture = imageCaptureBuilder.build()
            useCases[offsetIndex++] = imageCapture
        }
        videoCapture = null
        if(captureMode.isVideoCapture()){
            videoCapture = videoCaptureBuilder.build()
            useCases[offsetIndex++] = videoCapture
        }
        imageAnalysis = null
        if(captureMode.isAnalyzer()){
            imageAnalysisBuilder.setTargetAspectRatio(aspectRatio)
            imageAnalysis = imageAnalysisBuilder.build()
            useCases[offsetIndex] = imageAnalysis
        }
        // Preview height comes from the measured width and the target ratio: a width of 1080 with
        // 3:4 gives 1080 / 0.75 = 1440, and a width of 1920 with 16:9 gives 1080.
        val height = (previewWidth/targetAspectRatio.toFloat()).toInt()
        previewBuilder.setTargetResolution(Size(previewWidth,height))
        preview = previewBuilder.build()
        preview!!.setSurfaceProvider(previewView.surfaceProvider)

        val cameraSelector =
            CameraSelector.Builder().requireLensFacing(currentLensFacing).build()
        // Binds the mode's use cases together with the preview on the chosen lens, replacing
        // camera.
        camera = provider.bindToLifecycle(lifecycleOwner, cameraSelector, *(useCases.filterNotNull().toTypedArray()), preview)
        // Each bind resets the zoom to 1.0.
        doOnZoomChanged(defaultZoomRatio)

        // Registers the destroy observer on the owner being bound.
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        // Re-runs the setter so the freshly built ImageCapture receives the stored flash mode.
        flashMode = flashMode

        // The listener is told only after a full bind; the early returns above skip it.
        bindingListener?.onCameraBound(this)
    }

    private fun unbindCamera() {
        // Needs both a bound owner and a provider. onCameraUnbinding fires before anything is
        // unbound, and only if something was bound. The preview surface is then detached and
        // camera and owner are cleared, while the use case fields keep their objects until the
        // next bind.
        boundLifecycleOwner ?: return
        val provider = cameraProvider ?: return
        val boundUseCases = filterBound(provider, imageCapture, imageAnalysis,videoCapture,preview)
        if (!boundUseCases.isNullOrEmpty()) {
            bindingListener?.onCameraUnbinding(this)
            provider.unbind(*boundUseCases.toTypedArray())
        }
        preview?.setSurfaceProvider(null)
        camera = null
        boundLifecycleOwner = null
    }

    private fun doOnZoomChanged(zoom: Float) {
        camera?.cameraControl?.setZoomRatio(zoom)
    }

    /**
     * Maps Surface rotation constants to degrees and throws IllegalArgumentException for any other
     * value.
     */
    private fun toDegrees(surfaceRotation: Int): Int {
        return when (surfaceRotation) {
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> throw IllegalArgumentException("Unsupported surface rotation: $surfaceRotation")
        }
    }

    private fun rotationDegrees(): Int = toDegrees(displayRotation())

    /**
     * A view not yet attached to a display has no Display, so the rotation falls back to 0, the
     * value of Surface.ROTATION_0.
     */
    private fun displayRotation(): Int = previewView.display?.rotation ?: 0


    /**
     * Target ratios are width over height: 3:4 and 9:16 are used when the width is the short side,
     * 4:3 and 16:9 otherwise.
     */
    companion object {
        //拍摄比例
        private val ratio16x9 = Rational(16, 9)
        private val ratio4x3 = Rational(4,3)
        private val ratio9x16 = Rational(9, 16)
        private val ratio3x4 = Rational(3, 4)

        private const val defaultZoomRatio = 1.0f
        private const val unitZoomRatio = 1.0f
    }

    /**
     * Wraps a bit mask; each is-test passes when mode shares any bit with its constant.
     */
    class CaptureMode(val mode:Int){
        companion object CaptureModeFactory{
            const val MODE_NONE = 0x0
            const val MODE_IMAGE = 0x1
            const val MODE_VIDEO = 0x10
            const val MODE_ANALYZER = 0x3

            const val MODE_ALL = 0x111

            /**
             * ORs all given flags together, and no arguments gives MODE_NONE; for example,
             * of(MODE_IMAGE, MODE_VIDEO) gives 0x1 or 0x10 = 0x11.
             */
            fun of(vararg modes:Int):CaptureMode{
                if(modes.isEmpty()) return CaptureMode(MODE_NONE)
                var result = 0x0
                modes.forEach {
                    result = result.or(it)
                }
                return CaptureMode(result)
            }
        }

        /**
         * Counts how many of the three tests pass, which sizes the use case array in bindCamera.
         */
        fun itemCount(): Int{
            var result = 0
            if(isImageCapture()){
                result++
            }
            if(isVideoCapture()){
                result++
            }
            if(isAnalyzer()){
                result++
            }
            return result
        }

        fun isImageCapture():Boolean{
            return mode and MODE_IMAGE != 0
        }

        fun isVideoCapture():Boolean{
            return mode and MODE_VIDEO != 0
        }

        fun isAnalyzer():Boolean{
            // Passes when mode shares either bit of 0x3.
            return mode and MODE_ANALYZER != 0
        }

        fun isNone():Boolean{
            // True when mode has none of the bits in MODE_ALL (0x111); for example, 0x0 passes and
            // 0x11 does not.
            return mode and MODE_ALL == 0x0
        }
    }

    /**
     * Both callbacks run synchronously inside bindCamera and unbindCamera, on whatever thread
     * called them.
     */
    interface CameraBindingListener{

        fun onCameraBound(helper: CameraXHelper)

        fun onCameraUnbinding(helper: CameraXHelper)
    }

    /**
     * Read at bind and unbind time, so setting it later affects only later events.
     */
    var bindingListener:CameraBindingListener? = null
}
