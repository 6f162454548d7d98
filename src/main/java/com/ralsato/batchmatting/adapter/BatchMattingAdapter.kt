/*
 * Runs an automatic cutout over a list of images one row at a time, then lets the user refine each
 * result in a cutout editor. startBatch sends payload 2 to row 0. The partial bind marks that row
 * as running and sends its decoded image to NetworkApi.cutBitmap. Each success or failure calls
 * nextCutout, which sends payload 2 to the following row, so only one request is in flight and
 * cutoutItemIndex and picubCutoutSrc describe it. Once the chain stops, isWaitCutout turns true
 * and child clicks start to act. Results and sources are kept in BitmapCache under random keys.
 */
package com.ralsato.batchmatting.adapter

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import com.billy.cc.core.component.CCResult
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ItemBatchMattingBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import app.codes.ComponentRouter
import app.event.CutoutRequestEvent
import preview.decodePreview
import loading.LoadingHelper
import java.util.UUID
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BatchMattingAdapter(list: List<ImageBean>) :
    BaseQuickAdapter<BatchMattingItem, BaseDataBindingHolder<ItemBatchMattingBinding>>(R.layout.item_batch_matting),
    OnItemChildClickListener {

    /**
     * Shared BitmapCache instance that holds masks and sources; callers find entries by the keys
     * stored in each item's cutoutPath and resultPath.
     */
    val cacheDiskUtils: BitmapCache by lazy {
        BitmapCache.getInstance()
    }

    /**
     * True between startBatch and stopBatch; every network and editor callback checks it, so
     * results that arrive after stopBatch are dropped.
     */
    private var isStart = false

    /**
     * Becomes true only when nextCutout ends the chain; until then onItemChildClick ignores every
     * click, and onRetry clears it again.
     */
    var isWaitCutout = false
        private set

    /**
     * Position of the single row whose network cutout is in flight; loadBitmap writes it before
     * the request, and both result callbacks read it.
     */
    private var cutoutItemIndex = 0

    /**
     * Decoded source of the in-flight row, kept so onCutoutBitmap can paint it onto the returned
     * mask and then recycle it.
     */
    private lateinit var picubCutoutSrc: Bitmap

    init {
        addChildClickViewIds(R.id.tv_retry, R.id.iv_brush, R.id.tv_cutout)
        // Images whose toImageSource returns null are dropped, so adapter positions count only the
        // converted items.
        setNewInstance(list.mapNotNull { it.toImageSource() }
            .map {
                BatchMattingItem(it)
            }.toMutableList())
        super.setOnItemChildClickListener(this)
    }

    fun hasItems(): Boolean = data.isNotEmpty()

    /** Saving needs at least one image whose cutout is done. */
    fun canSave(): Boolean = data.any { it.cutoutPath != null }

    /**
     * Scales only when both sides exceed maxSize, keeping the aspect ratio: 2000x800 with maxSize
     * 600 gives scale 0.3 and becomes 600x240, while 2000x500 is returned as the same instance.
     * When a copy is made, the input is recycled unless recycle is false.
     */
    fun resizeBitmap(bitmap: Bitmap, maxSize: Int, recycle: Boolean = true): Bitmap {
        if (bitmap.width > maxSize && bitmap.height > maxSize) {
            val ra = max(bitmap.width, bitmap.height).toFloat()
            val scale = maxSize.toFloat() / ra
            val resized = Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * scale).toInt(),
                (bitmap.height * scale).toInt(), true
            )
            if (recycle) {
                bitmap.recycle()
            }
            return resized
        }
        return bitmap
    }


    fun startBatch(): Boolean {
        LogUtils.e("test_", "start")
        // Payload 2 makes only the partial convert run for row 0, and that starts the chain; a
        // second call while started returns false.
        if (!isStart && itemCount > 0) {
            LogUtils.e("test_", "start")
            isStart = true
            notifyItemChanged(0, 2)
            return true
        } else {
            return false
        }
    }

    fun stopBatch() {
        isStart = false
        // The cache is cleared on a background thread, so entries referenced by items' cutoutPath
        // or resultPath are no longer found afterwards.
        GlobalScope.launch(Dispatchers.IO) {
            BitmapCache.getInstance().clear()
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (!isWaitCutout) {
            return
        }
        if (view.id == R.id.tv_cutout || view.id == R.id.iv_brush) {
            onCutoutClick(position)
        } else if (view.id == R.id.tv_retry) {
            onRetry(position)
        }
    }

    private fun onCutoutClick(position: Int) {
        val item = getItem(position)
        // Rows in state -2 could not be decoded, so there is nothing to edit.
        if (item.state == -2) {
            return
        }
        LoadingHelper.startLoading()
        GlobalScope.launch(Dispatchers.IO) {
            // 先获取缓存抠图蒙版
            val maskKey = item.cutoutPath
            // Without a mask from the automatic cutout, the row is marked failed (-1), which shows
            // its retry status.
            if (maskKey == null) {
                withContext(Dispatchers.Main) {
                    item.state = -1
                    notifyItemChanged(position)
                    LoadingHelper.stopLoading()
                }
                return@launch
            } else {
                // 缓存原图
                val resultPath = item.resultPath
                // The source is decoded and cached only once per row; later clicks reuse the key
                // saved in resultPath.
                val srcKey = if (resultPath == null) {
                    val decode = item.source.decodePreview()
                    val srcBitmap = decode?.bitmap
                    if (srcBitmap == null) {
                        withContext(Dispatchers.Main) {
                            item.state = -2
                            notifyItemChanged(position)
                            LoadingHelper.stopLoading()
                        }
                        return@launch
                    } else {
                        val srcKey = UUID.randomUUID().toString() + "_src" + position
                        // progress holds the long side of the network mask, set in onCutoutBitmap,
                        // so the source is scaled to match it: a 3000x2000 preview with a 1024x768
                        // mask becomes 1024x682.
                        val resized = resizeBitmap(srcBitmap, item.progress)
                        cacheDiskUtils.put(srcKey, resized)
                        resized.recycle()
                        srcKey
                    }
                } else {
                    resultPath
                }

                // Storing the key here lets later clicks skip decoding the preview again.
                item.resultPath = srcKey

                val event = CutoutRequestEvent()
                event.cacheName = ""
                event.srcKey = srcKey
                event.maskKey = maskKey
                // The editor receives cache keys rather than bitmaps; useMask tells it to start
                // from the existing mask.
                event.useMask = true

                withContext(Dispatchers.Main) {
                    LoadingHelper.stopLoading()
                    // The editor reports back through this callback; position and srcKey are
                    // captured now, because the editor result does not carry them.
                    ComponentRouter.openCutoutForLiveEvent(event) { _, data ->
                        onCutoutResult(position, srcKey, data)
                    }
                }
            }
        }
    }

    private fun onCutoutResult(position: Int, key: String, data: CCResult?) {
        // Ignores cancelled or failed edits and any result that arrives after stopBatch.
        if (data == null || !data.isSuccess || !this.isStart) {
            return
        }
        val item = getItem(position)
        val event = data.getDataItemWithNoKey<CutoutRequestEvent>() ?: return

        GlobalScope.launch(Dispatchers.IO) {
            LoadingHelper.startLoading()
            // The edited mask is read from the cache through the key the editor returned in its
            // event.
            var mask: Bitmap? =
                event.maskKey?.let { cacheDiskUtils.load(it, null, true) }
            if (mask == null) {
                LoadingHelper.stopLoading()
                return@launch
            }
            val src = cacheDiskUtils.getBitmap(key)
            if (src == null) {
                LoadingHelper.stopLoading()
                return@launch
            }
            // Canvas.setBitmap needs a mutable bitmap, so a non-ARGB_8888 mask is replaced by a
            // mutable ARGB_8888 copy and the original is recycled.
            if (mask.config != Bitmap.Config.ARGB_8888) {
                val argbMask = mask.copy(Bitmap.Config.ARGB_8888, true)
                mask.recycle()
                mask = argbMask
            }
            if (mask == null) {
                LoadingHelper.stopLoading()
                return@launch
            }
            val canvas = BitmapDrawHelper.obtainCanvas()
            canvas.setBitmap(mask)
            val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

            val matrix = Matrix()
            // FILL stretches the source to exactly the mask's bounds, so each source pixel lines
            // up with its mask pixel even when the sizes differ. With SRC_IN, only pixels where
            // the mask has alpha stay, and they take the source colours.
            matrix.setRectToRect(fullRect(src), fullRect(mask), Matrix.ScaleToFit.FILL)
            canvas.drawBitmap(src, matrix, paint)
            BitmapDrawHelper.releaseCanvas(canvas)
            item.cutoutPath = event.maskKey
            // The 600-pixel preview becomes the row's displayed bitmap, and its crop rectangle is
            // measured on that same preview.
            val resized = resizeBitmap(mask, 600)
            item.cropRect = cropRectOf(resized)
            item.bitmap = resized
            withContext(Dispatchers.Main) {
                if (isStart) {
                    notifyItemChanged(position)
                }
                LoadingHelper.stopLoading()
            }
        }

    }


    override fun convert(holder: BaseDataBindingHolder<ItemBatchMattingBinding>, item: BatchMattingItem) {
        val binding = holder.dataBinding ?: return
        // The state codes used across the adapter are 0 = waiting for the chain, 2 = request in
        // flight, 3 = done, -1 = failed and retryable, and -2 = unreadable source.
        when (item.state) {
            -1 -> {
                hideLoading(binding)
                showCutoutControls(binding)
                showStatus(binding)
            }

            // An unreadable source shows only its error image: onCutoutClick and onRetry both
            // ignore -2, so no cutout or retry control is offered.
            -2 -> {
                hideLoading(binding)
                hideCutoutControls(binding)
                hideStatus(binding)
            }

            0, 2 -> {
                showLoading(binding)
                hideCutoutControls(binding)
                hideStatus(binding)
            }

            3 -> {
                hideLoading(binding)
                showCutoutControls(binding)
                hideStatus(binding)
            }
        }
        // The image is loaded after the visibility switch for every state, including codes not
        // listed in the when.
        item.loadInto(binding.batchMattingView)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemBatchMattingBinding>,
        item: BatchMattingItem,
        payloads: List<Any>
    ) {
        LogUtils.e("test_" + holder.layoutPosition, payloads)
        // Binds with no payload are handled by the two-argument convert; this override reacts only
        // to the payload 2 that the chain sends.
        if (payloads.isNullOrEmpty()) return
        val payload = payloads[0]
        LogUtils.e("test_" + holder.layoutPosition, payload)
        // Only waiting (0) or failed (-1) rows start a cutout, so a repeated payload cannot
        // restart a row that is running or done.
        if (payload == 2 && (item.state == 0 || item.state == -1)) {
            LogUtils.e("test_" + holder.layoutPosition, "picubCutout")
            // A waiting row already shows the loading views from its full bind, but a failed row
            // shows its retry status, so a partial bind has to switch the views by hand.
            if (item.state == -1) {
                holder.dataBinding?.apply {
                    showLoading(this@apply)
                    hideCutoutControls(this@apply)
                    hideStatus(this@apply)
                }
            }
            item.state = 2
            loadBitmap(holder.layoutPosition, item)
        }
    }

    private fun loadBitmap(position: Int, item: BatchMattingItem) {
        GlobalScope.launch(Dispatchers.IO) {
            // The decode is capped at 1024, and a result that is still larger on either side sets
            // done.
            val bitmap = item.source.decodeScaled(1024)
            if (bitmap != null) {
                if (bitmap.width > 1024 || bitmap.height > 1024) {
                    item.done = true
                }
                // These two fields are overwritten for each request, which is safe only because
                // the chain starts the next row after this one's callback.
                cutoutItemIndex = position
                picubCutoutSrc = bitmap
                NetworkApi.cutBitmap(bitmap, {
                    onCutoutBitmap(it)
                }, {
                    onCutoutError(it)
                })
            } else {
                // An undecodable row is marked -2 and the chain moves on, so one bad image does
                // not stall the batch.
                item.state = -2
                withContext(Dispatchers.Main) {
                    notifyItemChanged(position)
                    nextCutout(position)
                }
            }
        }
    }

    private fun onCutoutBitmap(bitmap: Bitmap) {
        if (!isStart) return
        GlobalScope.launch(Dispatchers.IO) {
            // The position in the key keeps masks from different rows distinct, and the UUID keeps
            // them unique across runs.
            val key = UUID.randomUUID().toString() + "_" + cutoutItemIndex
            cacheDiskUtils.put(key, bitmap)
            // This paints the source into the mask bitmap itself, after the raw mask has been
            // cached, so the row's preview shows the cut-out image.
            maskOnSource(picubCutoutSrc, bitmap)
            val item = getItem(cutoutItemIndex)
            item.cutoutPath = key
            // This long side of the mask is later the size onCutoutClick scales the source to
            // before opening the editor.
            item.progress = max(bitmap.width, bitmap.height)
            item.state = 3
            val resized = resizeBitmap(bitmap, 600)
            item.cropRect = cropRectOf(resized)
            item.bitmap = resized
            // The source is no longer needed after painting, and the next request replaces the
            // field.
            picubCutoutSrc.recycle()
            withContext(Dispatchers.Main) {
                if (isStart) {
                    notifyItemChanged(cutoutItemIndex)
                }
                // nextCutout is called even if the adapter stopped in the meantime; it then
                // returns at once.
                nextCutout(cutoutItemIndex)
            }
        }
    }

    private fun onCutoutError(error: Throwable?) {
        if (!isStart) return
        // Marking the row -1 enables retry, and the chain still goes on to the next row.
        getItem(cutoutItemIndex).state = -1
        notifyItemChanged(cutoutItemIndex)
        nextCutout(cutoutItemIndex)
    }

    private fun maskOnSource(src: Bitmap, mask: Bitmap) {
        val canvas = BitmapDrawHelper.obtainCanvas()
        // The mask is the canvas target, so it is overwritten in place and must be mutable.
        canvas.setBitmap(mask)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        val matrix = Matrix()
        matrix.setRectToRect(fullRect(src), fullRect(mask), Matrix.ScaleToFit.FILL)
        canvas.drawBitmap(src, matrix, paint)
        BitmapDrawHelper.releaseCanvas(canvas)
    }

    private fun onRetry(position: Int) {
        val item = getItem(position)
        // Retry applies only to failed rows, and clicks reach here only while isWaitCutout is
        // true.
        if (item.state != -1) {
            return
        }
        // Clearing the flag blocks further clicks until this retry reaches nextCutout, which sets
        // it again.
        isWaitCutout = false
        notifyItemChanged(position, 2)
    }

    private fun nextCutout(position: Int) {
        if (!isStart) {
            return
        }
        // Past the last row, the batch is over and the user may now edit rows.
        if (position + 1 < 0 || position + 1 >= itemCount) {
            isWaitCutout = true
            return
        } else {
            val item = getItem(position + 1)
            // The chain stops at the first row that is not waiting, for example after a retry when
            // the next row is already done.
            if (item.state != 0) {
                isWaitCutout = true
                return
            } else {
                notifyItemChanged(position + 1, 2)
            }
        }
    }

    private fun cropRectOf(bitmap: Bitmap): RectF {
        val points = CUtils.kQlTR(bitmap)
        // The rectangle is built from the returned array as left = index 2, top = 7, right = 0,
        // bottom = 5.
        return RectF(points[2].toFloat(), points[7].toFloat(), points[0].toFloat(), points[5].toFloat())
    }

    private fun fullRect(bitmap: Bitmap): RectF {
        return RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    }

    private fun setVisible(visible: Boolean, vararg view: View) {
        for (v in view) {
            // GONE rather than INVISIBLE, so hidden views take no space in the item layout.
            v.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    //显示loading
    private fun showLoading(binding: ItemBatchMattingBinding) {
        setVisible(true, binding.maskView, binding.loadingView)
    }

    private fun hideLoading(binding: ItemBatchMattingBinding) {
        setVisible(false, binding.maskView, binding.loadingView)
    }

    //显示cutout相关操作按钮
    private fun showCutoutControls(binding: ItemBatchMattingBinding) {
        setVisible(true, binding.coverView, binding.imageView, binding.progressText)
    }

    private fun hideCutoutControls(binding: ItemBatchMattingBinding) {
        setVisible(false, binding.coverView, binding.imageView, binding.progressText)
    }

    private fun showStatus(binding: ItemBatchMattingBinding) {
        setVisible(true, binding.statusText)
    }

    private fun hideStatus(binding: ItemBatchMattingBinding) {
        setVisible(false, binding.statusText)
    }

}
