/*
 * Screen where the user picks an ID photo type and then an image source, either the manual camera,
 * the automatic camera or the album. The chosen editing or camera fragment is loaded as the root
 * fragment, or handed to fragmentListener when one is set. Picking a type from the group list, or
 * confirming the custom size dialog, writes idType and then calls loadStartFragment, which reads
 * idType when it builds the fragment. initUi sets up both lists and the preview card and requests
 * camera and storage permissions through PermissionsDispatcher. Once those permissions are
 * granted, checkPendingOrder offers to recover a saved order that isPlayState marks.
 */
package com.ralsato.newidphoto

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.PermissionDialog
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageParcelable
import com.ralsato.newidphoto.adapter.AlertSheetAdapter
import com.ralsato.newidphoto.adapter.IdPhotoGroupAdapter
import com.ralsato.newidphoto.adapter.IdPhotoTopAdapter
import com.ralsato.newidphoto.bean.HeadItem
import com.ralsato.newidphoto.databinding.ActivityIdPhotoNewMainBinding
import com.ralsato.newidphoto.dialog.AlertBottomSheetDialog
import com.ralsato.newidphoto.dialog.NewCustomSizeDialog
import com.ralsato.newidphoto.ui.NewIDPhotoCameraFragment
import com.ralsato.newidphoto.ui.NewIDPhotoFragment
import com.ralsato.newidphoto.ui.save.OrderData
import com.ralsato.newidphoto.utils.IDType
import com.ralsato.newidphoto.utils.IDTypeFactory.getDefaultIDType
import com.ralsato.newidphoto.utils.IdPhotoMaterials
import com.ralsato.newidphoto.utils.RecyclerScrollUtils
import com.ralsato.newidphoto.utils.getViewSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.yokeyword.fragmentation.ISupportFragment
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import app.recyclerview.scroll.RecyclerViewScroller

@RuntimePermissions
class IdPhotoMainActivity : BaseActivity<ActivityIdPhotoNewMainBinding>(), OnItemClickListener, IdPhotoGroupAdapter.GroupActionListener {

    /**
     * Header grid; onItemClick compares the clicking adapter against this instance to tell which
     * list was tapped.
     */
    private lateinit var topAdapter: IdPhotoTopAdapter
    /**
     * Grouped type list; it reports type picks and custom size taps back through
     * GroupActionListener.
     */
    private lateinit var bottomAdapter: IdPhotoGroupAdapter

    /** When set, receives the fragments instead of loading them as root fragment. */
    var fragmentListener: FragmentListener? = null

    /**
     * Built on first use by requirePermissionDialog and kept here so onActivityResult can forward
     * results to it.
     */
    private var permissionDialog: PermissionDialog? = null
    /**
     * ID type passed into every fragment this screen creates; onTypeSelected and the custom size
     * dialog replace it before a fragment loads.
     */
    var idType: IDType = getDefaultIDType()
    /**
     * Built lazily on the first custom size tap. Confirming stores the entered type and continues
     * exactly as a normal type pick would, while cancelling only closes the dialog.
     */
    private val customSizeDialog: NewCustomSizeDialog by lazy {
        NewCustomSizeDialog(this).apply {
            setCanceledOnTouchOutside(false)
            listener = object : NewCustomSizeDialog.DialogCallback {
                override fun onConfirm(dialog: NewCustomSizeDialog, idType: IDType) {
                    LogUtils.e("test_", idType)
                    dialog.dismiss()
                    this@IdPhotoMainActivity.idType = idType
                    loadStartFragment()
                }

                override fun onCancel(dialog: NewCustomSizeDialog) {
                    dialog.dismiss()
                }
            }
        }
    }

    private val imageSourceSheet: AlertBottomSheetDialog by lazy {
        val items = arrayOf(
            AlertSheetAdapter.SheetItem(Color.BLACK, R.string.label_id_manual_camera),
            AlertSheetAdapter.SheetItem(Color.BLACK, R.string.label_id_automatic_camera),
            AlertSheetAdapter.SheetItem(Color.BLACK, R.string.album)
        )
        // The index matches the order of items, so 0 opens the manual camera (flag false), 1 the
        // automatic camera (flag true) and 2 the album. Reordering items means updating this when.
        AlertBottomSheetDialog(this, R.string.label_id_dialog_title, R.string.cancel, { dialog, index ->
            when (index) {
                0 -> loadRootFragment(binding.contents.id, NewIDPhotoCameraFragment.newInstance(idType, false))
                1 -> loadRootFragment(binding.contents.id, NewIDPhotoCameraFragment.newInstance(idType, true))
                2 -> openAlbum()
            }
            // Dismissed after every choice, including the album, whose result arrives later
            // through the album callback.
            dialog.dismiss()
        }, *items)
    }

    // Only the first start may take an image passed in by the caller
    private var firstLaunch = true

    /**
     * The cast gives access to observeSingleResult; it throws if the factory returns a different
     * choice type.
     */
    private fun openAlbum() {
        val listener = (AlbumChoiceFactory.createChoice1007(this).choice() as AlbumChoiceWrapper)
            .observeSingleResult { r ->  onAlbumImageChosen(r) }
        listener.start()
    }

    /**
     * An empty pick or a failed conversion is dropped without feedback, and the source sheet is
     * already closed by then.
     */
    private fun onAlbumImageChosen(imageBean : com.ralsato.material.bean.ImageBean) {
        if (imageBean.isEmpty()) return
        val parcelable = imageBean.toImageParcelable() ?: return
        loadRootFragment(binding.contents.id, NewIDPhotoFragment.createInstance(parcelable, idType))
    }

    private fun setupPreviewCard() {
        val previewCard = binding.ivProId
        // Dispatchers.Main queues this coroutine instead of running it at once, so the click
        // listener below is set before the card is resized.
        lifecycleScope.launch(Dispatchers.Main) {
            val realSize = previewCard.getViewSize()
            val drawable = previewCard.drawable ?: return@launch
            // Keep the drawable's aspect ratio at the measured width
            val h = realSize.width.toFloat() * drawable.intrinsicHeight / drawable.intrinsicWidth
            val layoutParams = previewCard.layoutParams
            layoutParams.width = realSize.width
            // For example, a measured width of 300 with a 600x400 drawable gives 300 * 400 / 600 =
            // 200. The float keeps the fraction until toInt truncates it.
            layoutParams.height = h.toInt()
            previewCard.layoutParams = layoutParams
        }
        if (isDestroyed) return
        previewCard.setOnClickListener {
            onPreviewCardClicked(it)
        }
    }

    private fun onPreviewCardClicked(view: View) {
        // Returns early while isFastClick is true, so rapid taps don't open several activities.
        if (isFastClick) return
        startActivity(Intent(this, ProIDActivity::class.java))
    }

    fun back(view: View) {
        finish()
    }

    /**
     * PermissionsDispatcher calls this only when all three permissions are granted. Order data
     * loads on the IO dispatcher, and a null result ends the check silently.
     */
    @NeedsPermission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
    fun checkPendingOrder() {
        lifecycleScope.launch {
            val orderData = withContext(Dispatchers.IO) {
                OrderData.loadOrderData()
            } ?: return@launch
            LogUtils.e("test_", orderData)
            // The recover prompt appears only for an order whose isPlayState is true; any other
            // order is left alone.
            if (orderData.isPlayState) {
                val dialog = DialogBuildFactory(this@IdPhotoMainActivity).createDialogBuilder()
                    .setTitleRes(R.string.v_dialog_title)
                    .setNeutralRes(R.string.dialog_confirm)
                    .setCancelRes(R.string.dialog_cancel)
                    .setMessageRes(R.string.id_photo_retry_save_content)
                    .setCanceledOnTouchOutside(false).setCancelable(false).setDimmed(false).build()
                dialog.setListener(object : SuperDialogController.Listener{
                    // The neutral button just closes the dialog and leaves the saved order in
                    // place.
                    override fun onBottomPromptReady(textView: TextView) {
                        dialog.dismiss2()
                    }

                    override fun onCancelReady(textView: TextView) {
                        // Clearing runs in its own coroutine, and the dialog closes without
                        // waiting for it to finish.
                        this@IdPhotoMainActivity.lifecycleScope.launch {
                            orderData.clear()
                        }
                        dialog.dismiss2()
                    }

                    override fun onConfirmReady(textView: TextView) {
                        // recover must run before processOrder, and both run in sequence within
                        // one coroutine.
                        this@IdPhotoMainActivity.lifecycleScope.launch {
                            orderData.recover()
                            orderData.processOrder(this@IdPhotoMainActivity)
                        }
                        dialog.dismiss2()
                    }
                })
                dialog.showSafely()
            }
        }

    }

    @OnNeverAskAgain(
        "android.permission.CAMERA",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )
    /**
     * Despite the name, this handles the never-ask-again case; it passes true to the permission
     * dialog, whereas plain denial passes false.
     */
    fun showCameraPermissionRationale() {
        requirePermissionDialog.updateButtonText(true)
    }

    @OnPermissionDenied(
        "android.permission.CAMERA",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )
    fun onCameraPermissionDenied() {
        requirePermissionDialog.updateButtonText(false)
    }

    @OnShowRationale(
        "android.permission.CAMERA",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )
    fun proceedCameraPermission(request: PermissionRequest) {
        // Continues the request straight away, without showing any rationale first.
        request.proceed()
    }

    fun loadStartFragment() {
        if (firstLaunch) {
            // Cleared before the navigation parameter is read, so every later call shows the
            // source sheet even when no image was passed in.
            firstLaunch = false
            val parcelable: ImageParcelable? = CCUtil.getNavigateParam(this, "ImageParcelable", null)
            if (parcelable != null) {
                // Only this path passes the third argument, for an image supplied by the caller
                // instead of one chosen here.
                loadRootFragment(binding.contents.id, NewIDPhotoFragment.createInstance(parcelable, idType, true))
                return
            }
        }
        imageSourceSheet.show()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_id_photo_new_main
    }

    override fun initUi() {
        val topList = binding.topIdPhotoType
        topAdapter = IdPhotoTopAdapter()
        // Four columns, with vertical scrolling turned off so the grid itself never scrolls.
        val layoutManager = object : GridLayoutManager(this, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        topList.layoutManager = layoutManager
        topList.adapter = topAdapter
        topAdapter.setOnItemClickListener(this)

        val bottomList = binding.bottomIdPhotoType
        // 3dp of spacing converted to pixels for the current display.
        bottomList.addItemDecoration(SpaceItemPositionDecoration(1002,
            DensityUtils.dp2px(this,3f)))
        bottomAdapter = IdPhotoGroupAdapter()
        bottomList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        bottomList.adapter = bottomAdapter
        bottomAdapter.listener = this
        setupPreviewCard()
        // Starts the permission flow, whose outcome reaches the annotated methods above.
        requestCameraPermissions()
    }

    override fun openDataBind(): Boolean {
        return true
    }

    /**
     * A set fragmentListener takes over fragment placement completely, and containerId is then
     * ignored.
     */
    override fun loadRootFragment(containerId: Int, toFragment: ISupportFragment) {
        val listener = fragmentListener
        if (listener == null)  super.loadRootFragment(containerId, toFragment)
        else listener.onLoadFragment(toFragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("test_", requestCode, resultCode, data)
        // Forwarded only when requirePermissionDialog has already created the dialog.
        permissionDialog?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared IdPhotoMaterials instance when this screen goes away.
        IdPhotoMaterials.clearInstance()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (isFastClick) return
        if (adapter == topAdapter) {
            val headItem = topAdapter.getItem(position) as HeadItem
            val headerIndex = bottomAdapter.getHeaderIndex(headItem.name)
            // A negative index means the group list has no header with that name, so the tap does
            // nothing.
            if (headerIndex < 0)
                return
            val scrollLayout = binding.linkageScrollLayout
            // Expands the linkage layout until scrollY reaches its height first; for example, a
            // height of 800 at scrollY 300 scrolls by 500.
            if (scrollLayout.scrollY < scrollLayout.height) {
                scrollLayout.scrollByOffset(0, scrollLayout.height - scrollLayout.scrollY, false)
            }
            val bottomList = binding.bottomIdPhotoType
            // Smooth-scrolls to position 1 at speed 100, then positions the list at the matching
            // header.
            RecyclerViewScroller.smoothScrollToPositionWithSpeed(bottomList, 1, 100f)
            val targetList = binding.bottomIdPhotoType
            RecyclerScrollUtils.scrollToPosition(targetList, headerIndex)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The two-argument overload passes the grant results to PermissionsDispatcher's handling
        // of the annotated methods.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onTypeSelected(idType: IDType) {
        // Same fast-click guard as the preview card. The stored type must be set before
        // loadStartFragment builds the fragment.
        if (isFastClick) return
        this.idType = idType
        loadStartFragment()
    }

    override fun onCustomSizeClick() {
        if (isFastClick) return
        customSizeDialog.show()
    }

    /**
     * Creates the dialog once and caches it. Granting in the dialog asks for the permissions
     * again, while cancelling finishes the activity.
     */
    private val requirePermissionDialog: PermissionDialog
        get() {
            var dialog = permissionDialog
            if (dialog == null) {
                dialog = PermissionDialog(this, object : PermissionDialog.PermissionListener {
                    override fun onGranted() {
                        this@IdPhotoMainActivity.requestCameraPermissions()
                    }

                    override fun onCancel() {
                        finish()
                    }
                }, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE")
                permissionDialog = dialog
            }
            return dialog
        }


    /**
     * Lets a host take the fragments this screen would otherwise load as its root fragment.
     */
    interface FragmentListener {
        fun onLoadFragment(fragment: ISupportFragment)
    }
}
