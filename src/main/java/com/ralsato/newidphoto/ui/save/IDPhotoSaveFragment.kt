/*
 * Shows a preview and a print-layout image of an ID photo, lets the user toggle HD, clothing and
 * extra background colours, and places a paid order. The photo type arrives as a parcelable
 * argument in onCreate, and initUi then sets up the price views, the colour list and the preview
 * in that order. Bitmaps come from a BitmapLoader found on the previous fragment or the activity,
 * and are watermarked and cached per clothes value. The price manager holds the HD, clothing and
 * colour choices that the click handlers set, and save hands those choices to buildOrder. A
 * successful order sets paid, which isSaveRequested reports.
 */
package com.ralsato.newidphoto.ui.save

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.common_ui.save.SaveStateProvider
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.ToastUtils
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.adapter.SimpleAdapter
import com.ralsato.newidphoto.databinding.FragmentIdPhotoSaveBinding
import com.ralsato.newidphoto.databinding.ItemIdPhotoBgColorBinding
import com.ralsato.newidphoto.utils.PhotoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.codes.ComponentRouter
import java.util.WeakHashMap

class IDPhotoSaveFragment : BaseFragment<FragmentIdPhotoSaveBinding>(), SaveStateProvider {

    private lateinit var saveIDType: SaveIDType

    private var bgColorAdapter: SimpleAdapter<Int, ItemIdPhotoBgColorBinding>? = null

    /**
     * Set while onClothingClick reloads images, so that a second tap during the reload is ignored
     * instead of starting an overlapping load.
     */
    private var processing = false

    /**
     * Holds the result of processOrder from the last save; isSaveRequested returns it.
     */
    var paid = false

    private val bitmapCache: WeakHashMap<String, Bitmap?> by lazy { WeakHashMap() }

    private val priceManager: IDPhotoPriceManager by lazy { IDPhotoPriceManager(_mActivity) }

    /**
     * Lists that initBgColorList fills: currentBgColors holds only the type's own colour, and
     * allBgColors holds that colour followed by the palette colours that differ from it.
     */
    private val allBgColors: MutableList<Int> by lazy { mutableListOf() }

    private val currentBgColors: MutableList<Int> by lazy { mutableListOf() }

    override fun isSaveRequested(): Boolean = paid

    override fun openDataBind(): Boolean = true

    override fun getLayoutResId() = R.layout.fragment_id_photo_save

    override fun initUi() {
        // Order matters: initPriceViews sets the HD and clothing flags on priceManager before
        // showPreview starts loading fees. The fragment is bound to the layout only after the
        // preview loaded; if it fails, the screen is popped.
        lifecycleScope.launch {

            requireBinding().saveType = saveIDType

            initPriceViews()

            initBgColorList()

            val previewResult = showPreview()

            if (!previewResult) {
                pop()
                return@launch
            }

            requireBinding().fragment = this@IDPhotoSaveFragment

            // On these builds the listed views are hidden after initPriceViews has run, so this
            // hide is applied after, and on top of, the earlier visibility choices.
            if (BuildEnv.isXiaomi() || BuildEnv.isOppo() || BuildEnv.isFlyme() || BuildEnv.isVivo() ||
                BuildEnv.isAndroid10Plus() || BuildEnv.isGoogle()
            ) {
                val binding = requireBinding()
                arrayOf<View>(
                    binding.textFourteenth, binding.imageAccent, binding.textTwentyFirst,
                    binding.imageRight, binding.imageHint, binding.textTwentySecond, binding.imageTop
                ).forEach { view ->
                    view.isVisible = false
                }
            }
        }
    }

    /**
     * Uses the previous fragment when it implements BitmapLoader, otherwise the activity. When
     * neither implements it, the result is null, loadBitmap returns null, and showPreview fails.
     */
    private val listener: BitmapLoader?
        get() = if (preFragment is BitmapLoader) {
            preFragment as BitmapLoader
        } else {
            _mActivity as? BitmapLoader
        }

    // Cache keys: the base image per clothes id (with "watermark_" prefix when watermarked),
    // and the print layout of it with an extra "print_" prefix.
    private suspend fun loadBitmap(
        clothes: Int,
        printFormat: Boolean,
        watermark: Boolean = true,
        cache: Boolean = true
    ): Bitmap? {
        // Example: clothes 0 with watermark and printFormat gives key1 "watermark_0" and keyPrint
        // "print_watermark_0". Without printFormat both keys are equal, so the first lookup also
        // covers the plain image.
        val key1 = clothes.toString().let { k ->
            if (watermark) {
                "watermark_$k"
            } else {
                k
            }
        }
        val keyPrint = if (printFormat) {
            "print_$key1"
        } else {
            key1
        }
        val bitmap1 = bitmapCache[keyPrint]
        // A missing or recycled entry falls through to a rebuild rather than returning a dead
        // bitmap.
        if (bitmap1 != null && !bitmap1.isRecycled) {
            return bitmap1
        }

        // Only the print path reuses a cached base, because the plain path has already checked
        // that same key. Otherwise the base is loaded and watermarked on the IO dispatcher.
        val bitmap0 = (if (printFormat) {
            bitmapCache[key1]
        } else {
            null
        }) ?: withContext(Dispatchers.IO) {
            listener?.loadBitmap(clothes)?.let { bmp ->
                if (watermark) {
                    PhotoUtils.addWatermark(_mActivity, bmp)
                } else {
                    bmp
                }
            }
        }.also {
            if (cache) {
                // The base is written back even when it came from the cache. A null result is
                // stored as well, but a later null lookup still triggers a new load.
                bitmapCache[key1] = it
            }
        }
        return bitmap0?.let {
            if (!printFormat) {
                it
            } else {
                // The print layout is built from the already-watermarked base on the Default
                // dispatcher and depends on saveIDType.
                val bmp1 = withContext(Dispatchers.Default) {
                    PhotoUtils.makePrintLayout(_mActivity, it, saveIDType)
                }
                if (cache) {
                    bitmapCache[keyPrint] = bmp1
                }
                bmp1
            }
        }

    }

    private fun initBgColorList() {
        currentBgColors.apply {
            // The type's own background colour always comes first and is the only entry until the
            // user expands the list.
            val identicalColor = saveIDType.bgColor
            add(identicalColor)
        }
        allBgColors.addAll(currentBgColors)

        arrayOf<Int>(
            R.color.id_photo_white, R.color.id_photo_black,
            R.color.id_photo_red, R.color.id_photo_red1,
            R.color.id_photo_blue, R.color.id_photo_blue1
        ).forEach { resId ->
            val color = ContextCompat.getColor(_mActivity, resId)
            // Skips a palette colour equal to the type's colour, so allBgColors holds no duplicate
            // of it.
            if (color != saveIDType.bgColor) {
                allBgColors.add(color)
            }
        }

        // The adapter starts on currentBgColors. onBgColorClick swaps its data, and save reads it
        // back through listOfBgColorAdapter.
        bgColorAdapter = SimpleAdapter(
            R.layout.item_id_photo_bg_color,
            currentBgColors
        ) { itemBinding, color ->
            itemBinding.colorView.setBackgroundColor(color)
        }

        requireBinding().recyclerSizes.apply {
            adapter = bgColorAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }
    }

    /**
     * Returns false only when the plain preview bitmap is null. A missing print layout just hides
     * cardImage and textFifth; save later reads that visibility as hasPrint.
     */
    private suspend fun showPreview(): Boolean {

        val previewImage = loadBitmap(
            clothes = 0,
            printFormat = false
        )

        if (previewImage == null) {
            return false
        }
        requireBinding().measureCardImage.setImageBitmap(previewImage)

        val watermarkImage = loadBitmap(
            clothes = 0,
            printFormat = true
        )

        watermarkImage?.apply {
            requireBinding().cardImage.setImageBitmap(this)
        } ?: run {
            arrayOf<View>(requireBinding().cardImage, requireBinding().textFifth).forEach { view ->
                view.isVisible = false
            }
        }

        priceManager.also {
            // Fee loading starts only after the images are shown, and it is tied to the fragment
            // lifecycle.
            it.loadFeesAndObserve(lifecycle)
            requireBinding().priceManager = it
        }

        return true
    }

    private fun initPriceViews() {

        requireBinding().apply {

            // setViewsVisibility(true) hides the views. A type without an HD size hides the HD
            // option, and a type with one starts with HD selected and priced.
            if (!saveIDType.hasHDSize()) {
                (arrayOf<View>(
                    textSixth, textNinth, textEighth,
                    textSeventh,
                    imageLeft
                )).setViewsVisibility(true)
            } else {
                imageLeft.isSelected = true
                this@IDPhotoSaveFragment.priceManager.setHd(true)
            }

            // The free-clothing flag is set before the clothing choice, whatever the type.
            this@IDPhotoSaveFragment.priceManager.setClothingFree(saveIDType.isFreeClothing())
            if (!saveIDType.hasClothing()) {
                (arrayOf<View>(
                    textFourth,
                    textThird,
                    imageFront
                )).setViewsVisibility(true)
            } else {
                imageFront.isSelected = true
                this@IDPhotoSaveFragment.priceManager.setClothing(true)
            }

            (arrayOf<View>(
                textTwentyFirst, imageAccent,
                imageRight
            )).setViewsVisibility(true)

            imageTop.isSelected = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the value that newInstance stores under saveIdTypeKey. When it is absent the
        // fragment pops and saveIDType stays unset.
        val saveIdExtra = arguments?.getParcelable<SaveIDType>(saveIdTypeKey)
        if (saveIdExtra != null) {
            saveIDType = saveIdExtra
        } else {
            pop()
        }
    }

    private val listOfBgColorAdapter: List<Int>?
        get() {

            // Returns the adapter's current data, meaning whichever colour list is shown, or null
            // before initBgColorList has created the adapter.
            bgColorAdapter?.also {
                return it.data
            }
            return null
        }

    private fun copyTextOnLongClick(v: View): Boolean {
        val tv = (v as TextView)
        val clipboard = v.context
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setText(tv.text.toString())

        ToastUtils.showToast(
            v.context,
            R.string.id_photo_copy_success,
            Toast.LENGTH_SHORT
        )
        // Returning false reports the long click as not consumed, after the text has been copied
        // and the toast shown.
        return false
    }

    fun onBgColorClick(view: View) {
        if (isFastClick()) {
            return
        }
        // The toggled state becomes the colour flag for pricing. Selected shows every colour,
        // unselected only the type's own colour, and the shown list is what save orders.
        priceManager.setBgColor(requireBinding().imageBack.toggleSelected())
        if (requireBinding().imageBack.isSelected) {
            bgColorAdapter?.setNewInstance(allBgColors)
        } else {
            bgColorAdapter?.setNewInstance(currentBgColors)
        }
    }

    fun onServiceClick(view: View) {
        if (isFastClick()) {
            return
        }
        ComponentRouter.openId_Photo()
    }

    fun onClothingClick(view: View) {
        if (isFastClick()) {
            return
        }

        if (processing) {
            return
        }
        processing = true

        priceManager.setClothing(requireBinding().imageFront.toggleSelected())

        lifecycleScope.launch {

            // Clothing selected loads clothes value 0, otherwise 256. Each value has its own cache
            // keys, such as "watermark_256", so toggling back reuses the earlier bitmaps.
            val s = if (priceManager.isClothing()) 0 else 256
            LogUtils.e("test_", priceManager.isClothing(), SaveFlags.isBit8Clear(s))

            val previewImage = loadBitmap(
                clothes = s,
                printFormat = false
            )
            requireBinding().measureCardImage.setImageBitmap(previewImage)

            loadBitmap(
                clothes = s,
                printFormat = true
            )?.apply {
                // The print layout can be null for one clothes value and present for another, so
                // cardImage and textFifth are shown or hidden on every toggle.
                arrayOf<View>(requireBinding().cardImage, requireBinding().textFifth).setViewsVisibility(false)
                requireBinding().cardImage.setImageBitmap(this)
            } ?: run {
                arrayOf<View>(requireBinding().cardImage, requireBinding().textFifth).setViewsVisibility(true)
            }
            processing = false
        }

    }

    fun onHdClick(view: View) {
        if (isFastClick()) {
            return
        }
        priceManager.setHd(requireBinding().imageLeft.toggleSelected())

        // Only for types with an HD size, textSixth and textNinth become INVISIBLE while HD is
        // off, keeping their layout space.
        if (saveIDType.hasHDSize()) {
            arrayOf<View>(requireBinding().textSixth, requireBinding().textNinth)
                .setViewsHidden(!priceManager.isHd())
        }
    }

    /**
     * Throws when the view binding is not available, for example before the view exists or after
     * it was destroyed.
     */
    private fun requireBinding(): FragmentIdPhotoSaveBinding =
        binding ?: throw NullPointerException("not bind view ")

    /**
     * Flips the selected state and returns the new value, which callers pass directly to the price
     * manager.
     */
    private fun View.toggleSelected(): Boolean {
        isSelected = !isSelected
        return isSelected
    }

    /**
     * A true argument hides the views with GONE, and false shows them.
     */
    private fun Array<View>.setViewsVisibility(
        goneIt: Boolean
    ) {
        forEach {
            it.isVisible = !goneIt
        }
    }

    /**
     * Unlike setViewsVisibility, this uses INVISIBLE, so hidden views still take up layout space.
     */
    private fun Array<View>.setViewsHidden(
        hiddenIt: Boolean
    ) {
        forEach {
            it.isInvisible = hiddenIt
        }
    }

    fun save(view: View) {
        if (isFastClick()) {
            return
        }
        // Without an adapter there is no colour list to order, so nothing happens.
        val listData = listOfBgColorAdapter ?: return

        // The loading view cannot be dismissed while the order is built and processed; hideLoad
        // runs after both the success and the failure path.
        setLoadCancelable(false)

        showLoad()

        lifecycleScope.launch {
            LogUtils.e("test_", SaveFlags.applyMask(4112))
            try {
                val doApi = priceManager.buildOrder(
                    _mActivity,
                    saveIDType,
                    listData
                ) { hd ->
                    // The order's photos keep a transparent background (BIT12) for the colours to
                    // be laid under; HD takes the HD size (BIT4), no clothing drops it (BIT8).
                    listener?.loadBitmap(SaveFlags.BIT12 or (if (hd) SaveFlags.BIT4 else SaveFlags.NONE) or
                            (if (priceManager.isClothing()) SaveFlags.NONE else SaveFlags.BIT8))
                }

                // A null order and any exception both end in the payment-failed dialog, and paid
                // then keeps its previous value.
                if (doApi == null) {
                    showPaymentFailedDialog()
                    LogUtils.e("test_", "支付失败")
                } else {
                    // hasPrint follows whether a print layout was shown, which comes from
                    // showPreview or the last clothing toggle.
                    doApi.hasPrint = (requireBinding().cardImage.isVisible)

                    paid = doApi.processOrder(_mActivity)
                }
            } catch (e: Exception) {
                showPaymentFailedDialog()
            }
            hideLoad()
        }
    }

    private fun showPaymentFailedDialog() {
        try {
            val build =
                DialogBuildFactory(this).createDialogBuilder()
                    .setTitleRes(R.string.v_dialog_title)
                    .setNeutralRes(R.string.dialog_confirm)
                    .setDimmed(true)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setMessageRes(R.string.id_photo_payment_failed)
                    .build()

            val controller = build.binding
            // A long press on the message copies its text to the clipboard.
            controller.tvContent1.setOnLongClickListener(::copyTextOnLongClick)

            // All three callbacks only dismiss the dialog, so every button simply closes it.
            build.setListener(object : SuperDialogController.Listener {
                override fun onBottomPromptReady(text: TextView) = build.dismiss2()
                override fun onCancelReady(text: TextView) = build.dismiss2()
                override fun onConfirmReady(text: TextView) = build.dismiss2()
            })
            build.showSafely()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        private const val saveIdTypeKey = "SaveIDType"

        /**
         * Stores the type under saveIdTypeKey, which onCreate reads back; a fragment created
         * without it pops itself.
         */
        fun newInstance(saveIDType: SaveIDType): IDPhotoSaveFragment {
            val fragment = IDPhotoSaveFragment()
            val args = Bundle()
            args.putParcelable(saveIdTypeKey, saveIDType)
            fragment.arguments = args
            return fragment
        }
    }
}
