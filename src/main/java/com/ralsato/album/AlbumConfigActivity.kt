/*
 * Reads the entry mode and selection flags from the launching Intent, lets the subclass run
 * loadConfig, then asks for permissions. startAlbum builds the ImageChoiceConfig and then does one
 * of three things: opens the camera, places a paging album fragment, or defers to
 * showDefaultAlbum. Every picking path ends in dispatchImage, including the camera, system album,
 * colour picker, size dialog, stickers, backgrounds and asynchronous owners. dispatchImage hands
 * the result to the subclass as a one-item list when config.showAllOption is set, and as a single
 * bean otherwise. config is only assigned in startAlbum, so dispatching and launching assume
 * startAlbum has already run.
 */
package com.ralsato.album

import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import colorpicker.model.ColorDialogCallback
import com.ralsato.album.adapter.classification.listener.ImageBeanOwner
import com.ralsato.album.adapter.classification.listener.OnAlbumAllListener
import com.ralsato.album.album.MediaService
import com.ralsato.album.config.AlbumConfigBuilder
import com.ralsato.album.config.ImageChoiceConfig
import com.ralsato.album.contract.AlbumContract
import com.ralsato.album.contract.CameraContract
import com.ralsato.album.dialog.AlbumSizeRatioDialog
import com.ralsato.common_ui.colorpicker.ColorPickerDialog
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.codes.ComponentRouter

/**
 * 相册配置基类 - 按入口模式加载配置并分发选中结果
 *
 * @param DB DataBinding 类型
 */
abstract class AlbumConfigActivity<DB : ViewDataBinding> : AlbumPermissionActivity<DB>(),
    OnAlbumAllListener {

    
    /**
     * Set from the CAN_MULTIPLE extra and passed to AlbumConfigBuilder and to the paging fragments
     * as whether multiple choice is allowed.
     */
    var canMultiple = false
    
    /**
     * Only the startAlbum path uses this; onMorePhoto and onMultipleChoice always pass false and
     * true instead.
     */
    var defaultOpenMultiple = false
    
    /**
     * Set from isCanSwitchMultiple, defaulting to true when the extra is absent.
     */
    var canSwitchMultiple = false
    
    /**
     * Assigned only in startAlbum; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var config: ImageChoiceConfig
    
    /**
     * Registered in onCreate because registerForActivityResult must be called before the Activity
     * reaches the started state.
     */
    lateinit var cameraLauncher: ActivityResultLauncher<Int>
    
    lateinit var albumLauncher: ActivityResultLauncher<Int>
    
    /**
     * Overwritten in initUi from the AlbumEnterMode extra, which falls back to 1001; mode 1004
     * sends startAlbum straight to the camera.
     */
    var albumEnterMode: Int = 1000
    
    var closeAfterSelection: Boolean = true
    
    /**
     * Built on first use with no locking, so it must be touched from the main thread; a confirmed
     * colour becomes a RES-type ImageBean, and cancelling does nothing.
     */
    private val colorPickerDialog: ColorPickerDialog by lazy(LazyThreadSafetyMode.NONE) {
        ColorPickerDialog().apply {
            callback = object : ColorDialogCallback {
                override fun onPositive(color: Int) {
                    dispatchImage(ImageBean(type = ImageSource.RES, color = color))
                }
                override fun onNegative() {}
            }
        }
    }

    
    /**
     * The chosen size is wrapped in a SIZE-type ImageBean through sizBean and dispatched like any
     * other pick.
     */
    private val albumSizeRatioDialog: AlbumSizeRatioDialog by lazy(LazyThreadSafetyMode.NONE) {
        AlbumSizeRatioDialog(this) { size ->
            dispatchImage(ImageBean(type = ImageSource.SIZE, sizBean = size))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注册相机拍照回调
        cameraLauncher = registerForActivityResult(CameraContract()) { imageBean ->
            if (imageBean != null) {
                // Any returned photo is dispatched; a null result in mode 1004, where startAlbum
                // showed no album, backs out through onBackPressedSupport.
                dispatchImage(imageBean)
            } else if (albumEnterMode == 1004) {
                onBackPressedSupport()
            }
        }
        // 注册系统相册请求
        albumLauncher = registerForActivityResult(AlbumContract()) { imageBean ->
            if (imageBean != null) {
                // A null result from the system album is ignored and the current view stays open.
                dispatchImage(imageBean)
            }
        }
    }

    /**
     * 开始相册 - 根据入口模式打开相机或显示相册，多选时加载PagingAlbumFragment
     */
    final override fun startAlbum() {
        MediaService.getInstance().clearCache()
        config = AlbumConfigBuilder.buildConfig(albumEnterMode, canMultiple)
        // When present, the justPhotoAlbum extra overrides the builder's multiSelect; when absent,
        // the builder's value stands.
        if (intent.hasExtra("justPhotoAlbum")) {
            config.multiSelect = intent.getBooleanExtra("justPhotoAlbum", false)
        }
        // Mode 1004 opens only the camera, so no fragment is placed in album_fragment_id.
        if (albumEnterMode == 1004) {
            onCamera()
            return
        }
        // Here canMultiple and defaultOpenMultiple reach the fragment unchanged, unlike the fixed
        // values used by onMorePhoto and onMultipleChoice.
        if (config.multiSelect) {
            PagingAlbumFragment.Builder(config.mediaFileMode)
                .setDefaultMultipleChoice(defaultOpenMultiple)
                .setCanMultipleChoice(canMultiple)
                .setCanSwitchMultiple(canSwitchMultiple)
                .setCanOpenCamera(config.specialItemEnabled)
                .isRootView()
                .setAlbumEnterMode(albumEnterMode)
                .build(this, R.id.album_fragment_id)
        } else {
            showDefaultAlbum()
        }
    }

    /**
     * 初始化UI - 读取Intent参数并申请权限
     */
    final override fun initUi() {
        // Each extra has its own fallback: mode 1001, closing after selection, no multiple choice,
        // not opening in multiple choice, and switching allowed.
        albumEnterMode = intent.getIntExtra(
            "AlbumEnterMode",
            1001
        )
        closeAfterSelection = intent.getBooleanExtra(
            "CLOSE_AFTER_SELECTION",
            true
        )
        canMultiple = intent.getBooleanExtra("CAN_MULTIPLE", false)
        defaultOpenMultiple = intent.getBooleanExtra("isDefaultOpenMultiple", false)
        canSwitchMultiple = intent.getBooleanExtra("isCanSwitchMultiple", true)
        // loadConfig runs after the extras are read, so subclasses can use them, and before the
        // permission check.
        loadConfig()
        checkAndRequestPermissions()
    }

    /**
     * 加载配置 - 由子类实现
     */
    abstract fun loadConfig()


    /**
     * 打开相机 - 打开相机并处理结果
     */
    override fun onCamera() {
        // Returns early while isFastClick is true, so quick repeated taps do nothing; the other
        // handlers here use the same guard.
        if (isFastClick) return
        cameraLauncher.launch(config.mediaModeIndex())
    }

    /**
     * 分发图片 - 打开全部功能时返回列表，否则返回单张
     */
    fun dispatchImage(imageBean: ImageBean) {
        // For example, with showAllOption true a camera photo reaches onImagesSelected as a list
        // of size one; with it false it reaches onSingleImageSelected.
        if (config.showAllOption) {
            onImagesSelected(arrayListOf(imageBean))
        } else {
            onSingleImageSelected(imageBean)
        }
    }

    /**
     * 分发多选图片
     */
    fun dispatchImages(list: ArrayList<ImageBean>) {
        // Always goes to onImagesSelected, whatever showAllOption says.
        onImagesSelected(list)
    }

    abstract fun onSingleImageSelected(imageBean: ImageBean)
    abstract fun onImagesSelected(imageBeans: ArrayList<ImageBean>)
    abstract fun showDefaultAlbum()

    /**
     * Replaces the root of album_fragment_id with the router's template fragment for type, and has
     * no fast-click guard.
     */
    override fun onMoreTemplate(type: Int) {
        loadRootFragment(
            R.id.album_fragment_id,
            ComponentRouter.getTemplateFragment(type)
        )
    }

    override fun onCustomizeSize() {
        if (isFastClick) return
        albumSizeRatioDialog.show()
    }

    override fun onMoreColor() {
        if (isFastClick) return
        loadRootFragment(
            R.id.album_fragment_id,
            ColorFragment.newInstance()
        )
    }

    override fun onCustomizeColor() {
        if (isFastClick) return
        colorPickerDialog.show(supportFragmentManager, "CustomizeColor")
    }

    override fun onMorePhoto() {
        if (isFastClick) return
        // Reopens the paging album in single-choice state, keeping the allowed multiple-choice and
        // switching flags.
        PagingAlbumFragment.Builder(config.mediaFileMode)
            .setDefaultMultipleChoice(false)
            .setCanSwitchMultiple(canSwitchMultiple)
            .setCanMultipleChoice(canMultiple)
            .setCanOpenCamera(config.specialItemEnabled)
            .setAlbumEnterMode(albumEnterMode)
            .build(this, R.id.album_fragment_id)
    }

    override fun onMoreSticker() {
        if (isFastClick) return
        // The result item is cast to ImageBean; a failed result or a null item is dropped.
        ComponentRouter.openStickersActivity(true) { _, ar ->
            if (ar.isSuccess()) {
                val imageBean = ar.getDataItemWithNoKey<Any>() as ImageBean?
                if (imageBean != null) {
                    dispatchImage(imageBean)
                }
            }
        }
    }

    override fun onMoreGallery() {
        if (isFastClick) return
        ComponentRouter.openBackgroundForResult(true) { _, ar ->
            if (ar.isSuccess()) {
                val image = ar.getDataItemWithNoKey<Any>() as ImageBean?
                if (image != null) {
                    dispatchImage(image)
                }
            }
        }
    }

    override fun onSystemAlbum() {
        if (isFastClick) return
        albumLauncher.launch(config.mediaFileMode)
    }

    override fun onMultipleChoice() {
        if (isFastClick) return
        // Forces multiple choice to be allowed and on from the start, even when canMultiple is
        // false.
        PagingAlbumFragment.Builder(config.mediaFileMode)
            .setDefaultMultipleChoice(true)
            .setCanMultipleChoice(true)
            .setCanSwitchMultiple(canSwitchMultiple)
            .setCanOpenCamera(config.specialItemEnabled)
            .setAlbumEnterMode(albumEnterMode)
            .build(this, R.id.album_fragment_id)
    }
    
    /**
     * 处理图片选择
     */
    override fun onImage(imageBean: ImageBean) {
        if (isFastClick) return
        dispatchImage(imageBean)
    }
    
    /**
     * 异步获取图片并分发，加载框可取消
     */
    override fun onImageOwner(owner: ImageBeanOwner) {
        if (isFastClick) return
        
        // The load dialog is cancelable only while this job runs, and cancelling it cancels the
        // coroutine and clears the listener.
        setLoadCancelable(true)
        
        // job is captured by the cancel listener; the launch result is stored into it below.
        var job: Job? = null
        
        loadDialog.setOnCancelListener {
            try {
                job?.cancel()
                job = null
            } catch (_: Exception) {
            }
            setLoadCancelable(false)
            loadDialog.setOnCancelListener(null)
        }
        
        // Launched on lifecycleScope, so the work is cancelled when the Activity is destroyed.
        job = lifecycleScope.launch {
            showLoad(true)
            
            // Failures in getImageBean and in dispatchImage are caught and logged separately, and
            // a null bean dispatches nothing.
            try {
                val imageBean: ImageBean? = owner.getImageBean()
                try {
                    if (imageBean != null) {
                        dispatchImage(imageBean)
                    }
                } catch (e: Exception) {
                    Log.e("AlbumConfigActivity", "dispatchImage failed", e)
                }
            } catch (e: Exception) {
                Log.e("AlbumConfigActivity", "getImageBean failed", e)
            }
            
            // Cleanup runs after success, a logged failure or a null bean, which leaves the dialog
            // non-cancelable with no listener.
            hideLoad()
            setLoadCancelable(false)
            loadDialog.setOnCancelListener(null)
        }
    }
}
