/*
 * Shows an ID-photo editing screen for one image and one ID type, both read from the fragment
 * arguments in onCreate. After the view exists, a coroutine loads the image into the IDPhotoView
 * and builds its face mask, either through IdPhotoPresenter with a user-confirmed task or, when
 * NO_MASK is set, through local largest-face detection plus the image's alpha. The blocking load
 * dialog opened in onCreate stays up until the mask is applied or an error pops the fragment. Two
 * ProgressWheelViews then rotate and scale the photo and show the values as text, a horizontal
 * list switches bottom panel controllers, and the save button passes a snapshot of the view state
 * to IDPhotoSaveFragment.
 */
package com.ralsato.newidphoto.ui

import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import draleza.scrollToItem
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_base.ViewContract
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.PrivacyAgreementDialog
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.common_ui.utils.SourceDispatcher
import com.ralsato.common_utils.UserPreferences
import com.ralsato.common_utils.face.FaceBean
import com.ralsato.common_utils.face.FaceDetector
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.adapter.IDPhotoControllerAdapter
import com.ralsato.newidphoto.controller.BasePanelController
import com.ralsato.newidphoto.controller.EventTemplateController
import com.ralsato.newidphoto.databinding.FragmentNewIdPhotoBinding
import com.ralsato.newidphoto.ui.save.BitmapLoader
import com.ralsato.newidphoto.ui.save.IDPhotoSaveFragment
import com.ralsato.newidphoto.ui.save.SaveIDType
import com.ralsato.newidphoto.utils.IDType
import com.ralsato.newidphoto.utils.IDTypeFactory
import com.ralsato.newidphoto.utils.IdPhotoPresenter
import com.ralsato.newidphoto.utils.IdPhotoProcessor
import com.ralsato.newidphoto.widget.ProgressWheelView
import com.ralsato.newidphoto.widget.idphoto.IDPhotoView
import com.ralsato.newidphoto.widget.idphoto.StickerCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class NewIDPhotoFragment : BaseFragment<FragmentNewIdPhotoBinding>(),
    OnItemClickListener, BitmapLoader,
    ProgressWheelView.ScrollingListener, StickerCallback,ViewContract {
    /**
     * Both are assigned in onCreate from the arguments and are first read by the mask coroutine
     * started in initUi.
     */
    private lateinit var idType: IDType
    private lateinit var imgSource: ImageSource

    private lateinit var controllerAdapter: IDPhotoControllerAdapter
    /**
     * Holds the last controller shown by switchController and is null until the first switch; back
     * handling and toggling compare against it.
     */
    private var currentController: BasePanelController<*>? = null
    /**
     * Created on the first detection success that needs the confirm dialog, then reused for later
     * calls.
     */
    private var dialogController: SuperDialogController? = null


    /**
     * Shows the relative scale as a rounded percentage, for example 1.256 gives "126%".
     */
    private fun updateScaleText(scale: Float) =
        getNonNullBinding().rightProgress.setText(
            String.format(
                Locale.getDefault(),
                "%.0f",
                scale * 100
            ) + "%"
        )

    /**
     * Renders a preview for the given index straight from the photo view.
     */
    override suspend fun loadBitmap(i: Int): Bitmap? =
        getNonNullBinding().idPhotoView.renderPreview(i)

    override fun onRelease() {
        refreshIndicators()
    }

    override fun onPositionChanged(position: Int) {
        refreshIndicators()
    }
    /**
     * Either label can be skipped so that a wheel only updates its own text.
     */
    private fun refreshIndicators(refreshRotate: Boolean = true, refreshScale: Boolean = true) {
        if (refreshRotate) {
            updateRotationText(getNonNullBinding().idPhotoView.rotate)
        }
        if (refreshScale) {
            updateScaleText(getNonNullBinding().idPhotoView.relativelyScale)
        }
    }

    /**
     * The left wheel turns the photo by distance/10, so a distance of 25 gives a delta of 2.5. The
     * right wheel multiplies the scale by 1.01 or 0.990099 per event, which roughly cancel each
     * other, and a distance of 0 takes the shrink branch. The result is clamped to [0.4, 4] times
     * the default scale. With a default of 1 and a scale of 3.99, a grow step gives 4.0299, which
     * is clamped to 4, so the delta is 4/3.99. Already at 4, nowScale equals scale and the method
     * returns false with no change.
     */
    override fun onScroll(
        progressWheelView: ProgressWheelView,
        distance: Float,
        velocity: Float
    ): Boolean {
        if (progressWheelView == getNonNullBinding().leftProgress) {
            getNonNullBinding().idPhotoView.setRotateDelta(distance / 10)
            refreshIndicators(true, false)
        } else {
            val scale = getNonNullBinding().idPhotoView.scale
            val defaultScale = getNonNullBinding().idPhotoView.idPhotoDefaultScale
            val nearScale = scale * (if (distance > 0) 1.01f else 0.990099f)
            val nowScale = nearScale.coerceIn(0.4f * defaultScale, 4 * defaultScale)
            if (nowScale == scale) {
                return false
            }
            // The view takes a ratio rather than an absolute scale, so the new scale is divided by
            // the current one.
            getNonNullBinding().idPhotoView.setScaleDelta(nowScale / scale)
            refreshIndicators(false, true)
        }

        return true
    }

    override fun getLayoutResId(): Int = R.layout.fragment_new_id_photo
    override fun onScrollStart(progressWheelView: ProgressWheelView) = Unit

    override fun onScrollEnd(progressWheelView: ProgressWheelView) = Unit

    /**
     * Builds the controller list first so that onControllerSelected(0), called after detection
     * succeeds, has an adapter to read from.
     */
    override fun initUi() {
        LogUtils.e("test_", "initUi", idType)
        setupAdapter()
        // Mask setup runs after initUi returns. Any exception in it is logged and ends the screen
        // with an error.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                delay(100)
                // A true NO_MASK argument skips the presenter flow and uses local detection with
                // the image's alpha as the mask.
                if (arguments?.getBoolean(NO_MASK_KEY) == true) {
                    LogUtils.e("test_", "noDetection")
                    generateMask()
                } else {
                    LogUtils.e("test_", "detection")
                    detectFace()
                }
            } catch (e: Exception) {
                LogUtils.e("test_", "detection error", e)
                if (!isDestroy) {
                    showErrorAndPop()
                }
            }
        }
        val binding = getNonNullBinding()
        binding.backButton.setOnClickListener { onBackPressedSupport() }
        binding.resetButton.setOnClickListener { getNonNullBinding().idPhotoView.resetToOriginal() }
        binding.saveText.setOnClickListener {
            // Drops rapid repeat taps so that only one save screen is pushed.
            if (BaseActivity.isFastClick) {
                return@setOnClickListener
            }
            // 跳转保存界面
            start(IDPhotoSaveFragment.newInstance(createSaveType()))
        }

        binding.leftProgress.setScrollingListener(this)
        binding.rightProgress.setScrollingListener(this)
        binding.idPhotoView.onTransformObjectChangeListener = this
        // Starting labels are "100%" and "0.0°", matching an untransformed photo.
        updateScaleText(1f)
        updateRotationText(0f)
    }

    override fun onBackPressedSupport(): Boolean {
        val current = currentController
        // A shown bottom panel, unless it is an EventTemplateController, takes the back press to
        // clear and hide itself, so the fragment stays open.
        if (current?.isBottomPanel() == true && current !is EventTemplateController && current.isShown()) {
            current.clearSelectionAndHide()
            return true

        }
        return super.onBackPressedSupport()
    }

    private fun createSaveType(): SaveIDType {
        // Copies the current sizes, background colour and sticker state, so later edits do not
        // change what the save screen receives.
        val saveType = SaveIDType(getNonNullBinding().idPhotoView.idType)
        val size = getNonNullBinding().idPhotoView
        saveType.setHDSize(size.hqSize)
            .setOrdinarySize(size.ordinarySize)
            .setBgColor(size.bgColor)
            .setHasClothing(size.sticker != null, size.isFreeSticker)
        return saveType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The load dialog cannot be dismissed here; detectFace later puts its own cancel handler
        // on it.
        setLoadCancelable( false)
        LogUtils.e("test_", "onCreate")
        showLoad()
        try {
            var isSuccess = false
            arguments?.let {
                // A missing ID type falls back to the factory default, but a missing image path
                // counts as failure.
                idType = it.getParcelable(ID_TYPE_KEY) ?: IDTypeFactory.getDefaultIDType()
                it.getParcelable<Parcelable>(IMG_PATH_KEY)?.let { path ->
                    imgSource = ImageSource.Factory.create(path)
                    isSuccess = true
                }

            }
            if (!isSuccess) {
                // Reached when there are no arguments or no image path; it also runs when
                // ImageSource creation throws.
                showErrorAndPop()
            }
        } catch (e: Exception) {
            showErrorAndPop()
        }


    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        onControllerSelected(position)
    }

    /**
     * Always hides the load dialog and pops; a null err shows the generic photo error text.
     */
    private fun showErrorAndPop(err: Int? = null) {
        hideLoad()
        if (err == null) {
            toast(R.string.err_photo)
        } else {
            toast(err)
        }
        pop()
    }

    /**
     * Throws whenever the binding is null, so every view access after this point depends on the
     * view still existing.
     */
    private fun getNonNullBinding(): FragmentNewIdPhotoBinding =
        binding ?: throw RuntimeException("no bind view")

    ///调整UI界面 也就是 适配器 和点击事件

    private fun setupAdapter() {
        // The adapter gets the whole binding, and this fragment receives its item clicks.
        controllerAdapter =
            IDPhotoControllerAdapter(
                _mActivity,
                getNonNullBinding()
            ).apply {
                setOnItemClickListener(this@NewIDPhotoFragment)
            }
        getNonNullBinding().controllerList.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = controllerAdapter
        }
        getNonNullBinding().controllerList.scrollToItem(0)

    }

    /**
     * The image is decoded on the IO dispatcher, and detection runs on a copy upscaled by
     * scaleForDetection when the image is small. The presenter reports back through the listener:
     * success hands over a task the user must accept or cancel, failure pops with the given error,
     * and a mask callback applies the mask and closes loading.
     */
    private suspend fun detectFace() {
        val idPhotoView = getNonNullBinding().idPhotoView
        idPhotoView.idType = idType

        LogUtils.e("test_", "start setImageSource")
        withContext(Dispatchers.IO) {
            idPhotoView.setImageSource(imgSource)
        }
        val src = idPhotoView.originalSrc
        LogUtils.e("test_", "end setImageSource",src)
        if (src == null) {
            showErrorAndPop()
            return
        }

        val detector = IdPhotoPresenter()
        val pair= scaleForDetection(src)
        val bitmap=pair.bitmap
        val scale=pair.scale
        LogUtils.e("test_", bitmap.width,bitmap.height,src.width,src.height)
        detector.listener = object : IdPhotoPresenter.PhotoDetectListener {

            //创建dialog并显示
            override fun onDetectSuccess(request: IdPhotoProcessor.CancelableTask) {
                LogUtils.e("test_", "证件照检测中断",request)
                // When the privacy preference is set, the privacy dialog asks for consent;
                // otherwise the pick-up dialog asks. Both then start or cancel the same task.
                if (UserPreferences().isShowPrivacyPolicyAgree && !isDestroy) {
                    val activity = idPhotoView.context as AppCompatActivity
                    PrivacyAgreementDialog(activity,
                        {
                            request.start()
                        }, {
                            request.cancel()
                        },
                        true
                    ).showDialog()
                } else {
                    if (dialogController == null && !isDestroy) {
                        // Removes the quick-result handler so that cancelling the load dialog
                        // while the user decides cannot also confirm the result.
                        loadDialog?.setOnCancelListener(null)
                        dialogController = DialogBuildFactory(
                            _mActivity
                        ).createPicupDialog2().apply {
                            setListener(object :
                                SuperDialogController.Listener {
                                override fun onBottomPromptReady(text: TextView) = Unit
                                override fun onCancelReady(text: TextView) {
                                    dismiss2()
                                    request.cancel()
                                }

                                override fun onConfirmReady(text: TextView) {
                                    dismiss2()
                                    request.start()
                                }
                            })
                        }
                    }
                    dialogController?.showSafely()
                }


            }

            override fun onIDPhotoDetectionFail(err:Int?) {
                LogUtils.e("test_", "证件照检测失败")
                if (!isDestroy) {
                    loadDialog?.setOnCancelListener(null)
                    detector.release()
                    showErrorAndPop(err)
                }

            }

            override fun onMaskWithFace(mask: Bitmap, faceBean: FaceBean) {
                LogUtils.e("test_", "证件照检测成功",mask,faceBean)
                if (!isDestroy) {
                    loadDialog?.setOnCancelListener(null)
                    var newMask=mask
                    // The objects differ only when scaleForDetection made an upscaled copy. The
                    // mask is then resized to the source size, both the copy and the small mask
                    // are recycled, and the face points are mapped back by 1/scale. For a 200×300
                    // source, scale is 1.8, and an eye at (180, 270) becomes (100, 150).
                    if (bitmap!=src){
                        // 使用双线性插值进行缩放
                        val target = Bitmap.createScaledBitmap(mask, src.width, src.height, true)
                        bitmap.recycle()
                        mask.recycle()
                        newMask=target
                        scaleFaceBean(faceBean,1/scale)
                    }
                    idPhotoView.applyFaceMask(newMask, faceBean)
                    detector.release()
                    hideLoad()
                    try {
                        // Opens the first controller by default; any exception here is ignored so
                        // that a completed mask is not lost.
                        onControllerSelected(0)
                    }catch (_:Exception){

                    }

                }
            }

        }
        // Cancelling the load dialog during detection asks the presenter for its result at once.
        // The handler clears itself first, so it runs only once.
        loadDialog?.setOnCancelListener{
            loadDialog?.setOnCancelListener(null)
            LogUtils.e("test_", "------quicklyResults")
            detector.confirmResult()
        }
        detector.detectFace(bitmap)
    }

    /**
     * Images whose sides are both at least 224 are returned as they are with scale 1. Otherwise
     * the shorter side is scaled to 360, so 200×300 becomes 360×540 with scale 1.8. Callers check
     * the returned bitmap by identity against src before recycling it.
     */
    private fun scaleForDetection(src: Bitmap): ScaledBitmap {
        val minSide = minOf(src.width, src.height)
        if (src.width >= 224 && src.height >= 224) {
            return ScaledBitmap(src, 1f)
        }
        val scale = 360f / minSide
        val scaled = Bitmap.createScaledBitmap(
            src,
            (src.width * scale).toInt(),
            (src.height * scale).toInt(),
            true
        )
        return ScaledBitmap(scaled, scale)
    }

    /**
     * Changes the FaceBean in place by multiplying faceSize and each eye that is present; a null
     * eye is skipped.
     */
    private fun scaleFaceBean(faceBean: FaceBean, s: Float) {
        fun scale(pointF: PointF,s: Float){
            pointF.x *= s
            pointF.y *= s
        }
        scale(faceBean.faceSize,s)
        faceBean.leftEye?.let { scale(it,s) }
        faceBean.rightEye?.let { scale(it,s) }
    }

    /**
     * Pairs the bitmap used for detection with the factor applied to the source, where 1 means it
     * is the source itself.
     */
    class ScaledBitmap(
        val bitmap: Bitmap,
        val scale: Float
    )

    /**
     * Uses the same loading and detection scaling as detectFace, but detects the largest face on
     * the Default dispatcher and takes the mask from the source's alpha channel. It fails and pops
     * when no face is found or an eye is empty.
     */
    private suspend fun generateMask() {
        val idPhotoView = getNonNullBinding().idPhotoView
        idPhotoView.idType = idType


        withContext(Dispatchers.IO) {
            getNonNullBinding().idPhotoView.setImageSource(imgSource)
        }


        val src = getNonNullBinding().idPhotoView.originalSrc

        if (src == null) {
            showErrorAndPop()
            return
        }
        val pair= scaleForDetection(src)
        val faceBean = withContext(Dispatchers.Default) {
            FaceDetector.detectLargestFace(pair.bitmap)
        }
        if (faceBean == null || faceBean.hasEmptyEye()) {
            showErrorAndPop()
            return
        }
        scaleFaceBean(faceBean,1/pair.scale)

        val bitmap = src.extractAlpha()
        getNonNullBinding().idPhotoView.applyFaceMask(bitmap, faceBean)
        hideLoad()

    }

    /**
     * Only the help item is decided by position: it dispatches a source event and returns. Any
     * other item switches to the adapter's selectedController, and errors from getItem, such as a
     * bad position, fall through to that switch.
     */
    private fun onControllerSelected(position: Int) {

        try {
            val item = controllerAdapter.getItem(position)
            if (item.imgRes == R.drawable.help_me) {
                SourceDispatcher.dispatch("证件照")
                return
            }
        } catch (_: Exception) {
        }

        switchController(controllerAdapter.selectedController)
    }

    private fun switchController(newController: BasePanelController<*>) {

        // Choosing the current controller again toggles its bottom panel, unless the panel reports
        // busy. An EventTemplateController is always treated as a new selection and shown again.
        if (newController == currentController && newController !is EventTemplateController) {
            //控制面板的展开收起 底部面板
            if (newController.isBottomPanel()) {
                if (newController.isBusy()) return
                if (newController.isShown()) {
                    //隐藏默认的面板
                    newController.hideDefault()
                } else {
                    // 显示面板   出现
                    newController.show3()
                }
            }

        } else {
            // The old panel is hidden before the new one is shown and stored as current.
            currentController?.hideDefault()
            newController.show3()
            currentController = newController
        }

    }

    /**
     * Shows rotation to one decimal, for example 12.34 gives "12.3°".
     */
    private fun updateRotationText(rotation: Float) =
        getNonNullBinding().leftProgress.setText(String.format(Locale.getDefault(), "%.1f°", rotation))

    override fun openDataBind(): Boolean = true

    /**
     * The argument keys are shared by createInstance and onCreate, and a missing NO_MASK reads as
     * false, which selects face detection.
     */
    companion object {
        const val IMG_PATH_KEY = "IMG_PATH"
        const val ID_TYPE_KEY = "ID_TYPE"
        const val NO_MASK_KEY = "NO_MASK"

        @JvmStatic
        fun createInstance(
            path: Parcelable,
            idType: IDType,
            noMask: Boolean = false
        ) = NewIDPhotoFragment().apply {
            arguments = Bundle().apply {
                putParcelable(IMG_PATH_KEY, path)
                putParcelable(ID_TYPE_KEY, idType)
                putBoolean(NO_MASK_KEY, noMask)
            }
        }
    }
}
