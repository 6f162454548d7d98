/*
 * Shows the save screen for an ID photo of the SaveIDType passed in its arguments, letting the
 * user pick a standard, ordinary or HD size and then save or share it. Each size change goes
 * through checkGroup's listener to loadPreview. loadPreview gets a bitmap via loadBitmap from a
 * BitmapLoader (the previous fragment, else the activity) and shows a thumbnail, plus a print
 * layout for the standard size. Source bitmaps, the print layout and saved results share one
 * bitmapCache keyed by size type and offsets, so each successful result is produced once and then
 * reused. Save and share both run through runSave, which writes through loadSaveBean, reports by
 * toast and sets the flag read by isSaveRequested.
 */
package com.ralsato.newidphoto.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_ui.save.SaveStateProvider
import com.ralsato.common_ui.save.utils.CheckableGroup
import com.ralsato.common_ui.save.utils.VipChecker
import com.ralsato.common_utils.MediaShareUtils
import com.ralsato.common_utils.anim.ViewAnimUtils
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.databinding.FragmentNewIdPhotoSaveBinding
import com.ralsato.newidphoto.ui.save.BitmapLoader
import com.ralsato.newidphoto.ui.save.SaveIDType
import com.ralsato.newidphoto.utils.PhotoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("ClickableViewAccessibility")
class NewIDPhotoSaveFragment : BaseFragment<FragmentNewIdPhotoSaveBinding>(), SaveStateProvider {
    companion object {
        private const val ARG_SAVE_ID_TYPE = "SaveIDType"
        /**
         * Cache keys: size types 0, 1 and 16 hold source bitmaps, 3 holds the print layout, and 4
         * plus a size type holds that size's saved image (4, 5 and 20), so no two entries collide.
         */
        private const val KEY_PREVIEW = 3
        private const val KEY_SAVE_OFFSET = 4

        fun newInstance(saveIDType: SaveIDType): NewIDPhotoSaveFragment {
            val args = Bundle()
            val fragment = NewIDPhotoSaveFragment()
            args.putParcelable(ARG_SAVE_ID_TYPE, saveIDType)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var saveIDType: SaveIDType
    /**
     * Set only after a save produced a non-empty image; exposed through isSaveRequested.
     */
    var saved = false

    /**
     * Holds both Bitmap and SavedImage values, hence Any; readers cast by key, so each key must
     * only ever store one kind.
     */
    private val bitmapCache by lazy {
        ConcurrentHashMap<Int, Any>(7)
    }

    private val checkGroup: CheckableGroup by lazy {
        CheckableGroup(0)
            .also {
                it.addButton(viewBinding.cbOfficialStandard)
                it.addButton(viewBinding.cbOrdinary)
                it.addButton(viewBinding.cbHd)

                it.touchListener = View.OnTouchListener { v, _ ->
                    v.id == viewBinding.cbHd.id
                    false
                }
                it.listener = object : CheckableGroup.CheckedChangeListener {
                    override fun onGroupSelectionChanged(
                        checkedIndex: Int,
                        currentCheckButton: CompoundButton,
                        lastCheckButton: CompoundButton
                    ) {
                        val sizeType = when (currentCheckButton.id) {
                            viewBinding.cbOfficialStandard.id -> 0
                            viewBinding.cbOrdinary.id -> 1
                            else -> 16
                        }

                        // For HD the fee check runs on the IO dispatcher; a true result puts the
                        // selection back on the previous button, and a false one loads the HD
                        // preview.
                        lifecycleScope.launch(Dispatchers.Main) {
                            if (sizeType != 16) {
                                loadPreview(sizeType)
                            } else {
                                val avail = withContext(Dispatchers.IO) {
                                    VipChecker.checkFeeWithUi("id_card_hd", true)
                                }
                                if (avail) {
                                    currentCheckButton.setChecked(false)
                                    lastCheckButton.setChecked(true)
                                } else {
                                    loadPreview(sizeType)
                                }
                            }
                        }
                    }
                }
            }
    }
    /**
     * Cleared once makePrintLayout returns null, after which displayPreview hides the print layout
     * instead of retrying it.
     */
    private var cacheEnabled = true

    /**
     * Throws when read while no binding exists.
     */
    private val viewBinding: FragmentNewIdPhotoSaveBinding
        get() = binding ?: throw RuntimeException("not bind view")

    /**
     * Only non-null results are cached, so a failed load is retried on the next call.
     */
    private suspend fun loadBitmap(key: Int): Bitmap? {
        if (bitmapCache.containsKey(key)) {
            val result = bitmapCache[key] as Bitmap
            return result
        } else {
            val result = getSaveListener()?.loadBitmap(key)
            if (result != null) {
                bitmapCache[key] = result
                return result
            }
        }
        return null
    }

    /**
     * Uses the same mapping as the group listener; when neither of the first two buttons is
     * checked, the HD value 16 is returned.
     */
    private fun getCheckedSizeType(): Int {
        return when {
            viewBinding.cbOfficialStandard.isChecked -> 0
            viewBinding.cbOrdinary.isChecked -> 1
            else -> 16
        }
    }

    /**
     * Prefers the previous fragment, then the host activity; a null result makes loadBitmap return
     * null.
     */
    private fun getSaveListener(): BitmapLoader? {
        val preFragment = getPreFragment()
        if (preFragment is BitmapLoader) return preFragment
        if (_mActivity is BitmapLoader) return _mActivity as BitmapLoader
        return null
    }

    private fun displayPreview(bitmap: Bitmap) {
        // The print layout is built once from the standard-size bitmap and reused from KEY_PREVIEW
        // on later selections.
        if (checkGroup.checkedButton == viewBinding.cbOfficialStandard && cacheEnabled) {
            val printBmp = if (bitmapCache.containsKey(KEY_PREVIEW))
                bitmapCache[KEY_PREVIEW] as Bitmap
            else
                (PhotoUtils.makePrintLayout(_mActivity, bitmap, saveIDType))
                    ?.also { bitmapCache[KEY_PREVIEW] = it }

            if (printBmp == null)
                cacheEnabled = false

            lifecycleScope.launch(Dispatchers.Main) {
                viewBinding.ivPrintFormat.visibility = View.VISIBLE
                viewBinding.tvGift.visibility = View.VISIBLE
                viewBinding.ivPrintFormat.setImageBitmap(printBmp)
            }

        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                viewBinding.ivPrintFormat.visibility = View.GONE
                viewBinding.tvGift.visibility = View.GONE
            }
        }
    }

    private fun displayThumbnail(bitmap: Bitmap) {
        lifecycleScope.launch(Dispatchers.Main) {
            viewBinding.ivSingleFormat.setImageBitmap(bitmap)
        }
    }

    private suspend fun loadSaveBean(): MediaShareUtils.SavedImage {
        // For example, HD gives 4 + 16 = 20; a cached entry means this size was already saved, and
        // the same result is returned without writing again.
        val sizeIndex = KEY_SAVE_OFFSET + getCheckedSizeType()
        if (bitmapCache.containsKey(sizeIndex)) {
            val result = bitmapCache[sizeIndex] as MediaShareUtils.SavedImage
            return result
        } else {
            // A missing source bitmap yields an empty SavedImage, which runSave reports as a save
            // error.
            val current = (loadBitmap(sizeIndex - KEY_SAVE_OFFSET)
                ?: return MediaShareUtils.SavedImage())
            return withContext(Dispatchers.IO) {
                val result = when (sizeIndex - KEY_SAVE_OFFSET) {
                    0 -> {
                        // For the standard size the cached print layout, if any, is saved too, but
                        // only the size-bounded JPEG becomes the result and is cached.
                        val preview = bitmapCache[KEY_PREVIEW]?.let { it as Bitmap }
                        preview?.let { PhotoUtils.saveBitmap(it) }

                        PhotoUtils.saveJpegToGallery(
                            current,
                            saveIDType.getMinFileSize(),
                            saveIDType.getMaxFileSize()
                        )?.also { bitmapCache[sizeIndex] = it }
                    }
                    else -> PhotoUtils.saveBitmap(current)?.also { bitmapCache[sizeIndex] = it }
                }
                // A failed write is not cached and comes back as an empty SavedImage, so a later
                // tap retries it.
                result ?: MediaShareUtils.SavedImage()
            }
        }
    }

    /**
     * Nothing is shown when no bitmap can be loaded for sizeType.
     */
    private fun loadPreview(sizeType: Int) {
        lifecycleScope.launch {
            val bitmap = loadBitmap(sizeType) ?: return@launch
            displayThumbnail(bitmap)
            displayPreview(bitmap)
        }
    }

    override fun openDataBind(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_new_id_photo_save
    }

    @SuppressLint("SetTextI18n")
    override fun initUi() {
        viewBinding.tvFileSize.visibility = View.GONE
        viewBinding.tvFileSizeValue.visibility = View.GONE

        viewBinding.setIdType(saveIDType)

        val textView = viewBinding.tvSpecificationValues
        // A name string wins over the title resource; with neither, the view keeps its layout
        // text.
        if (saveIDType.getName() != null) {
            textView.text = saveIDType.getName()
        } else {
            if (saveIDType.getTitleResId() != 0)
                textView.setText(saveIDType.getTitleResId())
        }

        // Gives the layout a reference to this fragment for its bindings.
        viewBinding.fragment = this

        // Reading the lazy group registers the buttons and listener before the first preview loads
        // for size 0.
        checkGroup
        loadPreview(0)

        if (!saveIDType.hasOrdinarySize()) {
            viewBinding.groupOrdinary.visibility = View.GONE
        }

        if (!saveIDType.hasHDSize()) {
            viewBinding.groupHd.visibility = View.GONE
        }
    }

    /**
     * 检查高清尺寸权限
     */
    fun checkHdSize(view: View){
        // Uses checkFee without UI; when it returns false, the HD button is checked through the
        // group.
        lifecycleScope.launch {
            val avail = withContext(Dispatchers.IO){ VipChecker.checkFee("id_card_hd") }
            if(!avail){
                checkGroup.checkMatching(viewBinding.cbHd)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
        }

        // Without a SaveIDType the fragment pops itself, since later methods all read saveIDType.
        arguments?.getParcelable<SaveIDType>(ARG_SAVE_ID_TYPE)?.let {
            // 从参数对象中获取信息
            saveIDType = it
        } ?: run {
            pop()
        }
    }





    override fun onDestroy() {
        super.onDestroy()
        // GlobalScope instead of lifecycleScope, which is cancelled on destroy, so this call is
        // not cut short along with the fragment.
        GlobalScope.launch { VipChecker.saveMaterialPurchase("id_card_hd") }
    }

    fun onOfficialClick(view: View){
        checkGroup.checkMatching(viewBinding.cbOfficialStandard)
    }

    fun onOrdinaryClick(view: View){
        checkGroup.checkMatching(viewBinding.cbOrdinary)
    }

    /**
     * 保存图片到本地
     */
    fun save(view: View) {
        // Repeated fast taps are ignored; the no-op callback means this path only writes and
        // reports.
        if (BaseActivity.isFastClick) return
        ViewAnimUtils.setClickSmallScaleAnim(view)

        runSave {
            // do-nothing
        }
    }

    /**
     * 分享
     */
    fun shareSaveBean(view: View) {
        if (BaseActivity.isFastClick) return
        ViewAnimUtils.setClickSmallScaleAnim(view)

        // Sharing happens only for a non-empty result; empty results have already produced an
        // error toast.
        runSave { saveBean ->
            if (!saveBean.isEmpty()) {
                PhotoUtils.publishSaved(_mActivity, saveBean)
            }
        }
    }

    private fun runSave(onSaved: (MediaShareUtils.SavedImage) -> Unit) {
        showLoad()
        lifecycleScope.launch {
            val saveBean = loadSaveBean()

            // The HD fee record is cleared after every HD save attempt, successful or not.
            if (getCheckedSizeType() == 16) {
                VipChecker.clearFeeRecord("id_card_hd")
            }

            // isDestroy is checked here and again on the main thread, so no toast or callback runs
            // on a destroyed fragment.
            if (isDestroy){
                return@launch
            }

            withContext(Dispatchers.Main) {
                if (isDestroy) return@withContext
                if (saveBean != null) {
                    if (saveBean.isEmpty()) {
                        toast(R.string.label_save_error)
                    } else {
                        saved = true
                        toast(R.string.label_save_album_success)
                    }

                    // The callback also receives empty results, so it must check isEmpty itself,
                    // as shareSaveBean does.
                    onSaved(saveBean)

                }
                hideLoad()
            }
        }

    }

    /**
     * True once any save in this fragment has succeeded.
     */
    override fun isSaveRequested(): Boolean {
        return saved
    }
}
