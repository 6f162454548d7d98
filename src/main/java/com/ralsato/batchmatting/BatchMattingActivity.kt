/*
 * Opens a multi-select album picker, shows the picked images in a two-column grid and starts the
 * cloud cutout over them. It closes itself when nothing is picked or the grid is still empty after
 * half a second. For saving, loadBitmap resets the shared counters through needMatting and hands
 * out one lazily built BitmapLoader. Each run of that loader composes the item at currentIndex,
 * moves currentIndex on to the next item whose state is not -2, and reports progress. Because
 * firstRun, currentIndex, processedCount, doneCount and importMode live on the activity,
 * loadBitmap has to run before the loader's runs.
 */
package com.ralsato.batchmatting

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.batchmatting.adapter.BatchMattingAdapter
import com.ralsato.batchmatting.adapter.BatchMattingItem
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.ImageParams
import com.ralsato.common_ui.save.utils.ImageSaver
import com.ralsato.common_ui.save.utils.SaveUtils
import com.ralsato.common_ui.utils.SourceDispatcher
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.SampleSizeCalculator
import com.ralsato.common_utils.draft.DraftCallback
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ActivityBatchMattingBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.room.DatabaseManager
import app.codes.ComponentRouter
import app.editor.save.AsyncImageSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

public class BatchMattingActivity: BaseActivity<ActivityBatchMattingBinding>(),AsyncImageSaver {
    /**
     * 关闭页面
     */
    private fun closeActivity() {
        finish()
    }

    /**
     * Set only in setupAdapter after a non-empty pick, so onDestroy and save check isInitialized
     * first.
     */
    private lateinit var adapter: BatchMattingAdapter

    /**
     * 初始化
     * */
    override fun initUi() {
        LogUtils.e("test_", "BatchMattingActivity")

        // 启动选图
        AlbumChoiceFactory.createChoice1001(this)
            .build()
            .observeMultipleResult{list -> onImagesSelected(list)  }
            .apply { canMultiple = true; closeAfterSelection = false }
            .startAlbum()

    }

    /**
     * 创建适配器，延迟500ms检测，没有数据直接关闭
     * */
    private fun setupAdapter(list: MutableList<ImageBean>) {
        adapter = BatchMattingAdapter(list)
        //recycler view setup
        binding.recyclerView.run {
            layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL,false)
            // The qualifier is needed because inside run, a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@BatchMattingActivity.adapter
        }

        //检测数据
        lifecycleScope.launch(Dispatchers.Main) {
            // Runs on the main thread inside lifecycleScope, so the check is dropped if the
            // activity is destroyed first.
            delay(500)
            if (!adapter.hasItems()) {
                closeActivity()
            } else {
                // The items are shown now: the cloud cutout runs through them one by one.
                adapter.startBatch()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        if (::adapter.isInitialized) {
            // Stops the batch cutout so it does not keep running once the screen is gone.
            adapter.stopBatch()
        }
        super.onDestroy()
    }

    /**
     * 导入结束后的回调
     * */
    private fun onImagesSelected(list: ArrayList<ImageBean>?) {
        if (list.isNullOrEmpty()){
            closeActivity()
            return
        }
        setupAdapter(list)
        //消耗记录
        val isVip = ComponentRouter.getUserCenterResult().getValue("CC_NULL_KEY") as Boolean
        // The fee is recorded under "batch_cutout_import" only when the user-center value is
        // false.
        if (!isVip){
            lifecycleScope.launch(Dispatchers.Main) {
                DatabaseManager.getRepository().consumeFeeNoCheck("batch_cutout_import")
            }
        }
    }

    /**
     * 首次加载标记，首次加载时回报进度0
     * */
    private var firstRun = true

    /**
     * 当前处理的位置
     * */
    private var currentIndex = 0

    /**
     * 需要处理的数量
     * */
    private var processedCount = 0

    /**
     * 已完成的数量
     * */
    private var doneCount = 0

    /**
     * 为true时按原尺寸解码
     * */
    private var importMode = false

    /**
     * 加载bitmap（事先处理）
     * */
    override fun loadBitmap(type: Int): SaveUtils.ProgressTask<Bitmap, Int>? {
        // Type 2 decodes at original size; any other type uses the 1500 scaled path.
        importMode = (type==2)
        if (!needMatting()){
            return null
        }
        return getBitmapLoader()
    }

    private fun needMatting():Boolean{
        // During the scan firstRun means "no pending item found yet". Afterwards it is set back to
        // true so the loader reports 0 once. For states [-2, 0, 1, -2] this gives currentIndex 1
        // and processedCount 2.
        firstRun = true
        processedCount = 0
        doneCount = 0
        adapter.data.forEachIndexed { index, batchMattingItem ->
            if (batchMattingItem.state != -2){
                if (firstRun) {
                    firstRun = false
                    currentIndex = index
                }
                processedCount++
            }
        }

        if (firstRun){
            //firstRun没有被改变，这次不需要处理
            return false
        }
        //需要处理了，把标记重新设置！
        firstRun = true
        return true
    }

    /**
     * Steps past the current item, then skips state -2 items. From index 2 in [-2, 0, 1, -2] it
     * passes 3 and returns false at 4, leaving currentIndex at or past itemCount.
     */
    private fun moveToNextPending(): Boolean {
        currentIndex++
        while (true) {
            if (currentIndex >= adapter.itemCount){
                return false
            }
            if ((adapter.getItem(currentIndex) as BatchMattingItem).state == -2) {
                currentIndex++
                continue
            }else{
                return true
            }
        }
    }

    private val bitmapLoader by lazy { BitmapLoader(this) }
    private fun getBitmapLoader(): SaveUtils.ProgressTask<Bitmap, Int> {
        return bitmapLoader
    }

    private class BitmapLoader(private val activity: BatchMattingActivity) : SaveUtils.ProgressTask<Bitmap, Int> {
        override suspend fun run(listener: ImageSaver.ProgressListener<Int>?): Bitmap? {
            try {
                // Reports 0 before the first item is composed.
                if (activity.firstRun){
                    activity.firstRun = false
                    listener?.setValue(0)
                }
                val bitmap = activity.buildResultBitmap()
                // Counts the item even when buildResultBitmap returned null.
                activity.doneCount++
                LogUtils.e("test_",activity.currentIndex,bitmap)
                if (!activity.moveToNextPending()){
                    // When no pending item remains, -1 and then 99 are reported and the ratio is skipped.
                    listener?.setValue(-1)
                    listener?.setValue(99)
                    return bitmap
                }
                LogUtils.e("test_",activity.currentIndex)
                // The percentage uses the finished count over the pending count. With 4 pending
                // items, finishing the first reports 25.
                listener?.setValue(activity.doneCount * 100 / activity.processedCount)
                return bitmap

            } catch (e: Exception) {
                // If composing throws, doneCount and currentIndex keep their values, so the next
                // run works on the same item.
                return null
            }
        }
    }

    /**
     * 用抠图蒙版合成当前位置的结果图
     * */
    private fun buildResultBitmap(): Bitmap? {
        val item = adapter.getItem(currentIndex) as BatchMattingItem
        // An item with state -2 yields no bitmap.
        if (item.state == -2){
            return null
        }
        val background = if (importMode) {
            //原尺寸解码
            SampleSizeCalculator.decode(item.source)
        } else {
            //缩放到1500
            val bitmap = item.source.decodeScaled(1500)
            // The decode is limited to 1500, and the result then goes through the adapter's
            // resizeBitmap with the same 1500.
            if (bitmap == null) null else adapter.resizeBitmap(bitmap,1500)
        } ?: return null
        // Without a cutout path or a cached mask, the undecorated background is the result.
        val cutoutPath = item.cutoutPath ?: return background
        val foreground = adapter.cacheDiskUtils.getBitmap(cutoutPath) ?: return background
        val canvas = BitmapDrawHelper.obtainCanvas()
        canvas.setBitmap(background)
        // DST_IN keeps the background's pixels, scaled by the foreground's alpha, so only the
        // cut-out subject stays visible.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) }
        // The mask is stretched over the whole background rect, so the two bitmaps need not share
        // a size.
        canvas.drawBitmap(foreground, null, Rect(0, 0, background.width, background.height), paint)
        // The canvas goes back to the helper and the mask is recycled; the background is returned
        // to the caller.
        BitmapDrawHelper.releaseCanvas(canvas)
        foreground.recycle()
        return background
    }

    /**
     * 布局
     * */
    override fun getLayoutResId(): Int = R.layout.activity_batch_matting

    /**
     * 执行保存业务
     * */
    fun save(view: View) {
        LogUtils.e("test_", "save")
        if (!::adapter.isInitialized) {
            return
        }
        // The save fragment opens with code 8 and this activity as its saver, only when the
        // adapter allows saving and the tap is not a rapid repeat.
        if (adapter.canSave() && !BaseActivity.isFastClick) {
            LogUtils.e("test_", "save")
            loadRootFragment(binding.container.id, SaveFragment.newInstance(8,this))
        }
    }

    override suspend fun awaitPreview(): ImageParams? {
        LogUtils.e("test_", "onLoadingFinishAsync")
        // The preview is a 1×1 ALPHA_8 bitmap, not any composed result.
        return ImageParams.ImageParamsBuilder()
            .withPreviewBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8))
            .build()
    }
    override fun save2() {
    }

    override fun openDataBind(): Boolean {
        return true
    }

    fun back(view: View) {
        finish()
    }
    override fun setDraft(onDraftListener: DraftCallback) {
    }
    fun helpMe(view: View) {
        // Opens help under the "批量抠图" source label.
        SourceDispatcher.dispatch("批量抠图")
    }
}
