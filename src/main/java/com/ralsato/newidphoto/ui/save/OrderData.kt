/*
 * Holds one pending ID-photo save order: whether an HD copy exists, the photo spec, the background
 * colours, and whether print layouts are made. The order can be written to a disk bitmap cache,
 * with both bitmaps under fixed keys and the order itself as a Parcelable. loadOrderData reads the
 * order back, and recover then restores its bitmaps. processOrder shows a progress dialog and
 * saves every colour variant to the gallery. It then shows a result dialog that can retry, and
 * clears the cache after success.
 */
package com.ralsato.newidphoto.ui.save

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.os.Parcel
import android.os.Parcelable
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.cache.DiskCacheManager
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.utils.PhotoUtils
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderData(
    private val hasHd: Boolean,
    private var saveIDType: SaveIDType?,
    private var colorList: MutableList<Int>,
    var hasPrint: Boolean = true
) : Parcelable {
    private val standardKey = "standardKey"
    private val hdKey = "hdKey"

    /**
     * Reads fields in the same order writeToParcel writes them. The bitmaps are not parcelled;
     * recover reloads them from the cache.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() > 0,
        parcel.readParcelable(SaveIDType::class.java.classLoader),
        mutableListOf<Int>()
    ) {
        parcel.readList(colorList, null)
        hasPrint = parcel.readByte() > 0
    }

    /**
     * Lets save write only once. clear resets it.
     */
    private var isSaved = false

    var hdBitmap: Bitmap? = null
    var standardBitmap: Bitmap? = null
    var tag: String? = null

    /**
     * Stored in MMKV under cacheKey, so all instances share one flag. clear resets it to false.
     */
    var isPlayState:Boolean
        get() = MMKV.defaultMMKV().decodeBool(cacheKey,false)
        set(playing){
            MMKV.defaultMMKV().encode(cacheKey,playing)
        }


    /**
     * Sets the progress maximum: per colour, one standard image, one HD image if hasHd, and one
     * print layout if hasPrint. With 2 colours, HD and print this is 6; with neither it is 2. A
     * skipped print layout (null) leaves progress below this maximum.
     */
    private val saveNum: Int
        get() {
            var sum = if (this.hasHd) {
                this.colorList.size * 3
            } else {
                this.colorList.size * 2
            }
            if (!this.hasPrint) sum -= this.colorList.size
            return sum
        }

    /**
     * Works on a mutable copy, so the source bitmap is never changed. DST_OVER paints the colour
     * only behind existing pixels, so transparent areas take the background colour.
     */
    internal fun drawBitmapBgColor(bitmap: Bitmap, canvas: Canvas, @ColorInt color: Int): Bitmap {
        val bmp = bitmap.copy(bitmap.config, true)
        canvas.setBitmap(bmp)
        canvas.drawColor(color, PorterDuff.Mode.DST_OVER)
        return bmp
    }

    private fun showSaveResultDialog(
        activity: AppCompatActivity,
        success: Boolean,
        data: OrderData,
        dialog: SaveProgressDialog
    ) {
        // On success the buttons are confirm plus an album-success item; on failure they are retry
        // and cancel.
        val dialog1 = DialogBuildFactory(activity).createDialogBuilder()
            .setTitleRes(R.string.v_dialog_title)
            .setNeutralRes(if (success) R.string.dialog_confirm else R.string.dialog_retry)
            .setCancelRes(if (success) R.string.label_save_album_success_item1 else R.string.dialog_cancel)
            .setDimmed(false)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setMessageRes(if (success) R.string.id_photo_save_success else R.string.label_save_error)
            .build()
        dialog1.setListener(object : SuperDialogController.Listener {
            override fun onBottomPromptReady(textView: TextView) {
                dialog1.dismiss2()
            }

            // After a successful save, this button also finishes the activity.
            override fun onCancelReady(textView: TextView) {
                if (success) {
                    activity.finish()
                }
                dialog1.dismiss2()
            }

            // On failure, reruns the whole order with the same data and progress dialog.
            override fun onConfirmReady(textView: TextView) {
                if (!success) activity.lifecycleScope.launch {
                    processOrder(
                        activity,
                        data,
                        dialog
                    )
                }
                dialog1.dismiss2()
            }
        })
        dialog1.showSafely()
    }

    init {
        // Runs for every instance, including those created from a Parcel.
        DiskCacheManager.getInstance().addWhitelist2(cacheName)
    }

    suspend fun clear(){
        isPlayState = false
        withContext(Dispatchers.IO){
            BitmapCache
                .open(cacheName)
                .clear()
            isSaved = false
        }
    }

    /**
     * Either bitmap becomes null if the cache has no entry for its key.
     */
    suspend fun recover(){
        withContext(Dispatchers.IO){
            val bitmapCache = BitmapCache.open(cacheName)
            this@OrderData.standardBitmap= bitmapCache.getBitmap(standardKey)
            if (hasHd)
                this@OrderData.hdBitmap = bitmapCache.getBitmap(hdKey)
        }
    }

    /**
     * Returns without writing if already saved, if the standard bitmap is missing, or if hasHd but
     * the HD bitmap is missing. The order is stored after its bitmaps, under the key that
     * loadOrderData reads.
     */
    suspend fun save(){
        if (isSaved) return
        if (standardBitmap==null) return
        if (hasHd&&hdBitmap==null)
            return
        withContext(Dispatchers.IO){
            val cache = BitmapCache.open(cacheName)
            standardBitmap?.let {
                cache.putBitmap(standardKey,it)
            }
            hdBitmap?.let {
                cache.putBitmap(hdKey,it)
            }
            cache.putParcelable(cacheKey, this@OrderData)
            isSaved =true
        }
    }

    suspend fun processOrder(
        activity: AppCompatActivity
    )=processOrder(activity,this)

    /**
     * The result dialog is shown before the progress dialog is dismissed. Its retry path passes
     * this same progress dialog back in.
     */
    private suspend fun processOrder(
        activity: AppCompatActivity,
        data: OrderData,
        dialog: SaveProgressDialog=SaveProgressDialog(activity)
    ): Boolean {
        dialog.setProgressMax(data.saveNum)
        dialog.show()
        val succeed = data.processOrder{
            dialog.updateProgress(it)
        }
        if (succeed) {
            LogUtils.e("test_", "保存成功")
            showSaveResultDialog(activity, true, data, dialog)
            // Clears only after success, so a failed order stays cached and can be loaded again.
            data.clear()
        } else {
            showSaveResultDialog(activity, false, data, dialog)
            LogUtils.e("test_", "保存失败")
        }
        dialog.dismiss()
        return succeed
    }


    private suspend fun processOrder(
        function:((Int)->Unit)?
    ):Boolean{
        // Local copies allow smart casts and keep the values fixed while the IO work runs.
        val standardBitmap = standardBitmap
        val hdBitmap = hdBitmap
        val saveIDType = saveIDType

        if (saveIDType==null)return false
        if (standardBitmap==null)return false
        if (hasHd&& hdBitmap==null)return false
        if (colorList.isEmpty()) return false
        // Only OutOfMemoryError becomes false; any other exception reaches the caller.
        return try {
            withContext(Dispatchers.IO) {
                saveBitmaps(
                    colorList,
                    standardBitmap,
                    saveIDType,
                    hdBitmap,
                    function
                )
            }
            true
        } catch (_: OutOfMemoryError) {
            false
        }
    }

    private suspend fun saveBitmaps(
        colorList: MutableList<Int>,
        standardBitmap: Bitmap,
        saveIDType: SaveIDType,
        hdBitmap: Bitmap?,
        callback:((Int)->Unit)?
    ) {

        // One canvas serves every colour and is always released in finally.
        val canvasHelper = BitmapDrawHelper.obtainCanvas()
        try {
        // Counts saved images from 1. Each count goes to the callback as the progress value.
        var i = 1

        for (color in colorList) {
            // Splits the colour into channels for the logs only. For example, 0xFF438EDB gives
            // r=67, g=142, b=219.
            val r = (16711680 and color) shr 16
            val g = (65280 and color) shr 8
            val b = color and 255
            //保存官方标准照
            val standardStr = drawBitmapBgColor(standardBitmap, canvasHelper, color)
            // 开始保存 原图
            LogUtils.e("test_", "开始保存第 $i 张 类型：官方标准  背景颜色：rgb($r,$g,$b)")
            // The standard image is saved as JPEG within the spec's file-size range. It is not
            // recycled because the print layout below is built from it.
            PhotoUtils
                .saveJpegToGallery(standardStr, saveIDType.minFileSize, saveIDType.maxFileSize)
            callback?.let {
                // Work runs on IO, so progress is posted to the main thread for the dialog.
                withContext(Dispatchers.Main){
                    it.invoke(i)
                }
            }
            delay(500)

            LogUtils.e("test_", "第 $i 张保存成功 类型：官方标准  背景颜色：rgb($r,$g,$b)")
            i++

            if (hdBitmap != null) {
                val hdStr = drawBitmapBgColor(hdBitmap, canvasHelper, color)
                // 开始保存 高清版
                LogUtils.e("test_", "开始保存第 $i 张 类型：高清  背景颜色：rgb($r,$g,$b)")
                PhotoUtils.saveBitmap(hdStr)
                callback?.let {
                    withContext(Dispatchers.Main){
                        it.invoke(i)
                    }
                }
                delay(500)
                hdStr.recycle()
                LogUtils.e("test_", "第 $i 张保存成功 类型：高清  背景颜色：rgb($r,$g,$b)")
                i++
            }
            // When makePrintLayout returns null, the print image is skipped and the count does not
            // advance.
            if (this.hasPrint) {
                // 排版图由官方标准照生成
                val printStr = PhotoUtils
                    .makePrintLayout(BaseApp.requireContext(), standardStr, saveIDType)
                if (printStr != null) {
                    // 开始保存 排版
                    LogUtils.e("test_", "开始保存第 $i 张 类型：排版  背景颜色：rgb($r,$g,$b)")
                    PhotoUtils.saveBitmap(printStr)
                    callback?.let {
                        withContext(Dispatchers.Main){
                            it.invoke(i)
                        }
                    }
                    delay(500)
                    printStr.recycle()
                    LogUtils.e("test_", "第 $i 张保存成功 类型：排版  背景颜色：rgb($r,$g,$b)")
                    i++
                }
            }
        }

        } finally {
            BitmapDrawHelper.releaseCanvas(canvasHelper)
        }
    }

    /**
     * The field order must match the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (hasHd) 1 else 0)
        parcel.writeParcelable(saveIDType, flags)
        parcel.writeList(colorList)
        parcel.writeByte(if (hasPrint) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OrderData> = object : Parcelable.Creator<OrderData> {
            override fun createFromParcel(parcel: Parcel): OrderData {
                return OrderData(parcel)
            }

            override fun newArray(size: Int): Array<OrderData?> {
                return arrayOfNulls(size)
            }
        }

        private const val cacheName = "idPhotoSave"
        private const val cacheKey = "idPhotoSaveOrderData_1"

        /**
         * Any read or unparcel error is logged and gives null. A returned order has no bitmaps
         * until recover is called.
         */
        fun loadOrderData() :OrderData?{
            return try {
                 BitmapCache.open(cacheName).
                    getParcelable(cacheKey,CREATOR)
            }catch (e:Exception){
                LogUtils.e("test_",e)
                null
            }
        }

    }
}
