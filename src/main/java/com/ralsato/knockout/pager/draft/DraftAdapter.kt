/*
 * Lists draft directories found in the draft box folder as adapter items, in reversed listing
 * order. Only directories with exactly two entries named "thumbnail" or ending in ".knockout" are
 * kept, and everything else found there is deleted on a background coroutine. Each cell sizes its
 * thumbnail to the item width, loads it with Glide, and shows a lock overlay past the usage limit
 * for non-premium users. Delete and copy buttons pass a fee check first and share the clickable
 * flag, so only one such action runs at a time across all cells.
 */
package com.ralsato.knockout.pager.draft

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.save.utils.HighFunUsage
import com.ralsato.common_ui.save.utils.VipChecker
import com.ralsato.common_utils.BitmapLoader
import com.ralsato.common_utils.CUtils
import com.blankj.utilcode.util.ScreenUtils
import com.ralsato.common_utils.draft.DraftManager
import com.ralsato.common_utils.dpToPx
import com.ralsato.knockout.BaseApp
import com.ralsato.knockout.R
import com.ralsato.material.bean.HighFunBean
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DraftAdapter : BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_draft, null) {
    private var selectedPosition = -1
    val spanCount = 2
    private var draftDir: File? = null
    var padding = 0
        private set
    private var itemWidth = 0
    var limitBean: HighFunBean? = null
        private set
    var loading  = false
    /**
     * Shared gate for every cell's delete and copy buttons; it is cleared when an action starts
     * and restored on each exit path of the coroutine.
     */
    var clickable = true

    init {
        // draftDir must be set before loadDrafts runs, since loading reads it.
        draftDir = DraftManager.getDraftBoxFile
        loadDrafts()
        padding = com.ralsato.common_utils.DensityUtils.dpToPx(BaseApp.requireInstance(), 5f)
        // Example: a 1080 px screen with padding of 15 px gives 540 - 30 = 510 px.
        itemWidth = ScreenUtils.getScreenWidth() / 2 - padding * 2
        limitBean = HighFunUsage.getOrCreateBean(HighFunUsage.HighFunKey.VD)
    }

    /**
     * Acts as the listFiles filter and also collects rejected entries. A plain file, or a
     * directory without exactly two matching entries, goes into deleteFiles.
     */
    private fun keepDraftFile(deleteFiles: ArrayList<File>, file: File): Boolean {
        if (file.isDirectory) {
            val entries = file.list { d, n -> isDraftEntry(d, n) }
            // A directory with two ".knockout" files and no thumbnail also passes this count.
            if (entries != null && entries.size == 2) {// thumbnail+knockout
                return true
            }
        }
        deleteFiles.add(file)
        return false
    }

    private fun isDraftEntry(file: File, name: String) = name.endsWith(".knockout") || "thumbnail" == name

    private fun createCopy(pos: Int): File? {
        if (pos in 0..<itemCount) {
            val item = getItem(pos)
            val baseDir = item.parent
            val fileName = item.name
            // Keeps the text before the first dash and appends the current millis. For example,
            // "cutout-123" becomes "cutout-" plus the time, so the copy still matches
            // isCutoutDraft.
            val newFileName = fileName.split("-")[0] + "-" + System.currentTimeMillis()
            val newDir = "$baseDir/$newFileName"
            val dest = File(newDir)
            FileUtils.copy(item, dest)
            return dest
        } else return null
    }

    /**
     * Out-of-range positions, including the initial -1 of selectedPosition, return false without
     * touching disk.
     */
    private fun deleteItem(pos: Int) = if (pos in 0..<itemCount) FileUtils.delete(getItem(pos)) else false

    fun loadDrafts() {
        // Cleared first so a missing or empty folder leaves an empty list rather than stale items.
        setNewInstance(null)
        if (draftDir != null && draftDir!!.exists()) {
            val deleteFiles = ArrayList<File>()
            val files = draftDir!!.listFiles { f -> keepDraftFile(deleteFiles,f) }
            if (!files.isNullOrEmpty()) {
                val list = files.toList().let {
                    ArrayList(it)
                }
                list.reverse()
                setNewInstance(list) // 自动刷刷统一刷新，无需notify
            }
            // Runs after the list is built, so rejected entries are never shown while they are
            // being removed.
            GlobalScope.launch(Dispatchers.IO) {// 后台删除非草稿文件
                try {
                    for (f in deleteFiles) FileUtils.delete(f)
                } catch (_: Exception) {
                }
            }
        }
    }

    fun deleteSelected(): Boolean {
        return deleteItem(selectedPosition)
    }

    fun isBlendDraft(item: File) = item.name.startsWith("graft-")

    fun isCutoutDraft(item: File) = item.name.startsWith("cutout-")

    fun isLocked(pos: Int): Boolean {
        // A limitUseArrayIndex of -1 disables locking. With index 3, positions 3 and above are
        // locked when premium is inactive.
        return limitBean != null && !CUtils.isPremiumActive() && limitBean!!.limitUseArrayIndex != -1 && pos >= limitBean!!.limitUseArrayIndex
    }

    override fun convert(holder: BaseViewHolder, item: File) {
        if (isBlendDraft(item)) holder.setText(R.id.draft_title, R.string.title_blend)
        else if (isCutoutDraft(item)) holder.setText(R.id.draft_title, R.string.title_cutout)
        holder.getView<View>(R.id.iv_delete).setOnClickListener {
            if (!clickable) return@setOnClickListener
            clickable = false
            GlobalScope.launch {
                // A true result aborts the action and re-enables the buttons.
                if (VipChecker.checkFeeAvailability("draft_delete", true, true)) {
                    clickable = true
                    return@launch
                }
                // layoutPosition is read when the coroutine runs, so it reflects any shifts from
                // earlier inserts or removals.
                if (deleteItem(holder.layoutPosition)) withContext(Dispatchers.Main) {
                    removeAt(holder.layoutPosition)
                }
                clickable = true
            }
        }
        holder.getView<View>(R.id.iv_copy).setOnClickListener {
            if (!clickable) return@setOnClickListener
            clickable = false
            GlobalScope.launch {
                if (VipChecker.checkFeeAvailability("draft_copy", true, true)) {
                    clickable = true
                    return@launch
                }
                val copy = createCopy(holder.layoutPosition)
                copy?.let {
                    withContext(Dispatchers.Main) {
                        addData(0, it)
                        // Positions after the inserted copy all move by one, which changes which
                        // cells fall past the lock index.
                        notifyDataSetChanged()// 刷新所有item的position
                    }
                }
                clickable = true
            }
        }

        // 获取对应的 ImageView
        val imageView = holder.getView<ImageView>(R.id.draft_thumbnail)
        // Clears a recycled view so it does not show the previous draft's image while the new one
        // loads.
        imageView.setImageDrawable(null)

        val thumbnailFile = File(item, "thumbnail")
        try {
            val imageSize = BitmapLoader.getImageSize(thumbnailFile)
            val layoutParams = imageView.layoutParams
            // Example: a 1000×1500 thumbnail with itemWidth 510 gives a height of 765.
            layoutParams.height = (imageSize.y * itemWidth) / imageSize.x
            imageView.layoutParams = layoutParams

            // 使用 Glide 加载缩略图
            Glide.with(imageView).load(thumbnailFile).into(imageView)

            // 加载限制
            holder.getView<Group>(R.id.lock_group).visibility = View.GONE
            // Same rule as isLocked, evaluated against the holder's current position.
            if (limitBean != null && !CUtils.isPremiumActive() && limitBean!!.limitUseArrayIndex != -1 && holder.layoutPosition >= limitBean!!.limitUseArrayIndex) {
                holder.getView<Group>(R.id.lock_group).visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            // Any failure while sizing or loading, such as an unreadable thumbnail, skips the
            // remaining steps for this cell.
            e.printStackTrace()
        }
    }
}
