/*
 * Hosts one editing screen, chosen by the navigation string "TypeParameterName", as the root
 * fragment in binding.container. The image screens first call pickImage, which uses the passed-in
 * ImageParcelable unless useFallback is set and otherwise opens the album. The video portrait
 * screen goes through requestPermissions instead. Its result comes back through
 * onRequestPermissionsResult to the annotated handlers, which update permissionDialog. That
 * dialog's callback either retries the request or finishes the activity, and an unknown type
 * finishes at once.
 */
package com.ralsato

import android.Manifest
import android.content.Intent
import android.os.Bundle
import com.billy.cc.core.component.CCUtil
import com.ralsato.aicutout.AiCutoutFragment
import com.ralsato.album.AlbumChoices
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.dialog.PermissionDialog
import com.ralsato.common_utils.net.NetworkState
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ActivityContainerBinding
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageParcelable
import com.ralsato.photorestoration.PhotoRestorationFragment
import com.ralsato.replacesky.ReplaceSkyFragment
import com.ralsato.shapecutout.ShapeFragment
import com.ralsato.videoportrait.VideoPortraitCutoutFragment
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class ContainerActivity : BaseActivity<ActivityContainerBinding>() {

    /**
     * Set only by switchToFallback and never cleared, so after the first fallback every later
     * pickImage call skips the navigation parameter and opens the album.
     */
    private var useFallback = false

    /**
     * Lazy, so the dialog is built on first use by a permission handler or by onActivityResult;
     * its callback holds this activity so it can retry or finish.
     */
    private val permissionDialog by lazy {
        PermissionDialog(
            this,
            PermissionDialogCallback(this),
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * 选择一个图片，成功后回调函数 callback，
     * 未降级时优先使用传入的图片，否则从相册选择
     */
    private fun pickImage(callback: (ImageParcelable) -> Unit) {
        //如果不是降级
        if (!useFallback) {
            //从传入数据读取图片
            val parcelable: ImageParcelable? =
                CCUtil.getNavigateParam<ImageParcelable>(this, "ImageParcelable", null)
            // A passed-in image wins over the album, and returning here keeps the album from also
            // opening.
            if (parcelable != null) {
                callback(parcelable)
                return
            }
        }
        //选择图片，然后回调
        AlbumChoices.createChoice1001(this).build()
            .observeSingleResult { imageBean ->
                if (imageBean.isEmpty()) {
                    // An empty pick closes the activity, since no screen reached through pickImage
                    // can open without an image.
                    finish()
                    return@observeSingleResult
                }
                val parcelable = imageBean.toImageParcelable()
                // A failed conversion also closes the activity, so callback only ever receives a
                // non-null image.
                if (parcelable == null) {
                    finish()
                } else {
                    callback(parcelable)
                }
            }.startAlbum()
    }

    /**
     * 网络不可用时，改为从相册选图并重新初始化
     */
    fun switchToFallback() {
        // This must be set before initUi, so that the rerun's pickImage ignores the passed-in
        // image and opens the album.
        useFallback = true
        initUi()
    }

    override fun getLayoutResId() = R.layout.activity_container

    override fun openDataBind() = true

    override fun initUi() {
        val typeParamName: String? =
            CCUtil.getNavigateParam<String>(this, "TypeParameterName", null)
        // Chooses the screen by the navigation string; a null or unknown value falls to else and
        // closes the activity.
        when (typeParamName) {
            "StartShapeCutout" -> {
                pickImage {
                    loadRootFragment(
                        binding.container.id,
                        ShapeFragment.FACTORY.newInstance(it, 0)
                    )
                }
            }
            "StartAiCutout" -> {
                pickImage {
                    loadRootFragment(binding.container.id, AiCutoutFragment.newInstance(it))
                }
            }
            "StartPhotoRestoration" -> {
                pickImage {
                    // The network is checked only after an image is picked. If it is unavailable,
                    // initUi runs again in fallback mode once; if still unavailable, the activity closes.
                    if (NetworkState.isConnected(true)) {
                        loadRootFragment(
                            binding.container.id,
                            PhotoRestorationFragment.FACTORY.newInstance(it)
                        )
                    } else if (!useFallback) {
                        switchToFallback()
                    } else {
                        finish()
                    }
                }
            }
            "StartReplaceSky" -> {
                pickImage {
                    loadRootFragment(binding.container.id, ReplaceSkyFragment.newInstance(it))
                }
            }
            "StartVideoPortrait" -> {
                // No image is needed here; the fragment is shown only once all four permissions
                // are held.
                requestPermissions()
            }
            else -> finish()
        }
    }

    /**
     * 拒绝权限并选择了不再询问
     */
    @OnNeverAskAgain(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Reached when a denial allows no rationale, and passes true to the dialog, versus false for a
     * plain denial below.
     */
    fun onPermissionsNeverAskAgain() {
        permissionDialog.updateButtonText(true)
    }

    /**
     * 拒绝权限
     */
    @OnPermissionDenied(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun onPermissionsDenied() {
        permissionDialog.updateButtonText(false)
    }

    /**
     * 拒绝过权限，再次请求
     */
    @OnShowRationale(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * No rationale is shown; the request proceeds at once and asks the system again for all four
     * permissions.
     */
    fun onPermissionsRationale(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * 显示视频人像抠图页面
     */
    @NeedsPermission(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Called only when every permission is either already held or granted by the request result.
     */
    fun showVideoPortraitFragment() {
        loadRootFragment(binding.container.id, VideoPortraitCutoutFragment.newInstance())
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to the dialog, which also builds the lazy dialog if it
        // does not exist yet.
        permissionDialog.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The two-argument call below resolves to the extension in ContainerPermissions, not to
        // this override, so it does not recurse.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling
        onRequestPermissionsResult(requestCode, grantResults)
    }

}
