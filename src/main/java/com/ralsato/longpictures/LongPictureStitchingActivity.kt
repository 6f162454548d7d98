/*
 * Hosts three cached fragments (album, add image, edit) in one container and switches between them
 * on request. initUi starts the storage permission flow in StitchingPermissions, which calls back
 * into loadAlbum, showPermissionDialog or onPermissionDenied. Once permission is granted,
 * loadAlbum clears the media cache, registers every Observer fragment on the shared
 * OperateObservable, and loads all three fragments with the album shown. Fragments then call
 * showAddImage, showFragment, showEditFragment or refreshCurrentFragment, all of which go through
 * showFragmentInternal and share currentFragment and selectedIndex. Back presses open a
 * confirmation dialog instead of leaving at once.
 */
package com.ralsato.longpictures

import android.Manifest
import android.annotation.SuppressLint
import android.widget.TextView
import com.ralsato.album.album.MediaService
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.PermissionDialog
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.longpictures.databinding.ActivityLongPictureStitchingBinding
import com.ralsato.longpictures.fragment.add.AddImageFragment
import com.ralsato.longpictures.fragment.album.AlbumFragment
import com.ralsato.longpictures.fragment.edit.LongPictureStitchingFragment
import com.ralsato.longpictures.fragment.observer.OperateObservable
import me.yokeyword.fragmentation.anim.FragmentAnimator
import ops.ObserverProvider
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import java.util.Observer

/**
 * 长图拼接Activity
 */
@RuntimePermissions
class LongPictureStitchingActivity :
    BaseActivity<ActivityLongPictureStitchingBinding>(), ObserverProvider {


    /**
     * Null until the first switch; after that, only this fragment may trigger the next switch.
     */
    private var currentFragment: BaseFragment<*>? = null

    /**
     * Built once, so the observer property and loadAlbum always use the same instance.
     */
    private val fragmentObserver by lazy { OperateObservable() }
    override val observer: OperateObservable get() = fragmentObserver

    //可以通过id来获取Fragment，缓存Fragment
    private val fragments by lazy {
        // The order must match the StitchingMode values, because those values index this array
        // (for example, fragments[MODE_ADD] is the AddImageFragment).
        arrayOf<BaseFragment<*>>(
            AlbumFragment.create10(),
            AddImageFragment.newInstance(),
            LongPictureStitchingFragment.newInstance()
        )
    }

    /**
     * Holds the index of the fragment that requested the last switch, not the one shown. For
     * example, if the album fragment calls showAddImage, this becomes 0 while currentFragment
     * becomes the AddImageFragment.
     */
    @StitchingMode
    var selectedIndex = StitchingMode.MODE_NONE

    /**
     * Shows fragments[selectedIndex] again, hiding the given fragment. Continuing the example,
     * refreshCurrentFragment(addImageFragment) shows the album and sets selectedIndex to 1.
     */
    fun refreshCurrentFragment(fragment: BaseFragment<*>) {
        val index = selectedIndex
        if (index == StitchingMode.MODE_NONE) return
        showFragmentInternal(index, fragment)
    }

    /**
     * Returns the fragment now shown, or null with no state changed when index is MODE_NONE or the
     * caller is not the current fragment.
     */
    private fun showFragmentInternal(
        @StitchingMode index: Int,
        fragment: BaseFragment<*>,
    ): BaseFragment<*>? {
        if (index == StitchingMode.MODE_NONE) return null

        // On the first switch any caller is accepted, because loading the root fragments does not
        // set currentFragment.
        if (currentFragment == null || currentFragment === fragment) {
            // indexOf compares with equals. A caller outside the array gives -1, which equals
            // MODE_NONE and makes later refreshCurrentFragment calls do nothing.
            selectedIndex = fragments.indexOf(fragment)
            val fragmentTo = fragments[index]
            showHideFragment(fragmentTo, fragment)
            currentFragment = fragmentTo
            return fragmentTo
        }
        return null
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun loadAlbum() {
        //请求权限后开始加载相册
        //首先重置相册资源
        MediaService.getInstance().clearCache()

        //建立观察者
        fragmentObserver.deleteObservers()
        // deleteObservers runs first so that a repeated grant does not register the same fragment
        // twice.
        fragments.forEach {
            if (it is Observer) {
                fragmentObserver.addObserver(it)
            }
        }

        // All three fragments are loaded as roots in the container, and MODE_ALBUM (index 0) is
        // the one made visible.
        loadMultipleRootFragment(binding.container.id, StitchingMode.MODE_ALBUM, *fragments)
    }

    private val permissionDialog by lazy {
        // The grant button restarts the whole request flow, and cancel closes the screen.
        PermissionDialog(
            this,
            object : PermissionDialog.PermissionListener {
                override fun onGranted() = requestStoragePermission(this@LongPictureStitchingActivity)
                override fun onCancel() = finish()
            },
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Called by onStoragePermissionResult when a denial comes with no rationale allowed. The true
     * argument tells the dialog to change its button text for that case.
     */
    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showPermissionDialog() = permissionDialog.updateButtonText(true)

    /**
     * Called by onStoragePermissionResult and StoragePermissionRequest.cancel when the user denies
     * the request normally.
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onPermissionDenied() = permissionDialog.updateButtonText(false)

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onPermissionRationale(request: PermissionRequest) {
        // The rationale step shows nothing and goes straight to the system request.
        request.proceed()
    }

    override fun getLayoutResId(): Int = R.layout.activity_long_picture_stitching
    override fun openDataBind(): Boolean = true

    override fun initUi() {
        //首先请求外部存储权限
        requestStoragePermission(this)
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The helper ignores any request code except its own storage code.
        onStoragePermissionResult(this, requestCode, grantResults)
    }

    /**
     * 显示AddImageFragment
     */
    fun showAddImage(fragment: BaseFragment<*>) {
        val addImageFragment =
            showFragmentInternal(StitchingMode.MODE_ADD, fragment)

        // A refused switch returns null, which fails this check, so the pending list is synced
        // only when the add screen is actually shown.
        if (addImageFragment is AddImageFragment) {
            addImageFragment.syncPendingList()
        }
    }

    /**
     * 显示指定的Fragment
     *
     * @param fragment 回退Fragment
     */
    fun showFragment(fragment: BaseFragment<*>, isClear: Boolean = false) {
        if (isClear) {
            (fragments[0] as? AlbumFragment)?.runAfterSaveCheck {
                showFragmentInternal(StitchingMode.MODE_ALBUM, fragment)
            }
        } else {
            showFragmentInternal(StitchingMode.MODE_ALBUM, fragment)
        }
    }

    /**
     * 退出长图拼接页面
     */
    private fun exitActivity() {
        // Calls the parent's back handling directly, skipping the override below that would reopen
        // the dialog.
        super.onBackPressedSupport()
    }

    override fun onBackPressedSupport() {
        // Every back press opens the exit dialog; only its confirm button leaves the screen.
        exitDialog.showSafely()
    }

    private val exitDialog: SuperDialogController by lazy {
        // The dialog cannot be cancelled by touch or back, so only its buttons close it. The
        // prompt and cancel buttons just dismiss it.
        DialogBuildFactory(this)
            .createDialogBuilder()
            .setTitleRes(R.string.v_dialog_title)
            .setNeutralRes(R.string.dialog_confirm)
            .setCancelRes(R.string.dialog_cancel)
            .setDimmed(false)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setMessageRes(R.string.label_exit_tip)
            .build()
            .apply {
                setListener(object : SuperDialogController.Listener {
                    override fun onBottomPromptReady(textView: TextView) = dismiss2()
                    override fun onCancelReady(textView: TextView) = dismiss2()
                    override fun onConfirmReady(textView: TextView) {
                        dismiss2()
                        exitActivity()
                    }
                })
            }
    }


    fun showEditFragment(fragment: BaseFragment<*>) {
        showFragmentInternal(StitchingMode.MODE_EDIT, fragment)
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return FragmentAnimator(R.anim.anim_enter_top_translate, R.anim.anim_exit_bottom_translate)
    }

    /**
     * 3种长图拼接模式：相册选择，添加图片，修改长图
     * @property MODE_NONE             空模式，表示其他类型的Fragment，对应值为-1
     * @property MODE_ALBUM            相册选择模式，对应值为fragments[0]
     * @property MODE_ADD              添加图片模式，对应值为fragments[1]
     * @property MODE_EDIT             修改长图模式，对应值为fragments[2]
     */
    //3种长图拼接模式：相册选择，添加图片，修改长图
    @Retention(AnnotationRetention.SOURCE)
    annotation class StitchingMode {
        companion object {
            //该顺序对应Fragment
            const val MODE_NONE = -1
            /**
             * These values index the fragments array. MODE_NONE equals the -1 that indexOf returns
             * for a missing fragment.
             */
            const val MODE_ALBUM = 0
            const val MODE_ADD = 1
            const val MODE_EDIT = 2
        }
    }

    companion object {
        const val REQUEST_CODE = 25
    }
}
