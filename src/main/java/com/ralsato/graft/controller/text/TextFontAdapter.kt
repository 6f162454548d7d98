/*
 * Backs a font picker list whose content depends on `mode`: `MODE_ONLINE` shows
 * `manager.getAvailableEnFonts()`, `MODE_LOCAL` the Zh list, and `MODE_SD_CARD`
 * `manager.commonlyUsedFontBean`, which also receives fonts picked from a file path. The selection
 * is stored as an index plus the mode it was made in, so a row is highlighted only while that same
 * mode is on screen. `ViewHolder` binds each row, loads or downloads font files for preview-type
 * beans, and toggles whether a bean is in the commonly used list. `getCurrentTypeface` turns the
 * stored selection back into a `Typeface`.
 */
package com.ralsato.graft.controller.text

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.graft.R
import com.ralsato.graft.databinding.GraftItemTextFontBinding
import com.ralsato.material.bean.text.FontBean
import com.ralsato.material.utils.MaterialPaths
import org.litepal.LitePal
import toast.ToastHelper
import java.io.File

class TextFontAdapter(context: Context) :
    BaseQuickAdapter<FontBean, TextFontAdapter.ViewHolder>(R.layout.graft_item_text_font, null) {
    private var manager: FontManager
    @Mode
    var mode: Int = 0
        set(value) {
            setNewInstance(null)
            field = value
            when (value) {
                Mode.MODE_ONLINE -> {
                    setNewInstance(manager.getAvailableEnFonts())
                }
                Mode.MODE_LOCAL -> {
                    setNewInstance(manager.getAvailableZhFonts())
                }
                Mode.MODE_SD_CARD -> {
                    setNewInstance(manager.commonlyUsedFontBean)
                }
            }
        }

    /**
     * Row index of the selection within the list of `selectMode`, which may differ from the list
     * now shown; -1 after a selected commonly used font is removed.
     */
    private var selectIndex: Int = 0
    private var selectMode = 0
    /**
     * When non-null, `setSelect` moves the selection to whichever bound row has the same file; any
     * row click sets it to null so this matching stops.
     */
    var selectItem: FontBean? = FontBean().create()
    /**
     * Names of fonts being downloaded, kept on the adapter so a recycled holder bound to the same
     * font still shows its progress bar.
     */
    private val downloadingNames = mutableSetOf<String?>()

    init {
        manager = FontManager(context)
        // `selectMode` starts equal to `mode`, so row 0 of the first list is highlighted.
        mode = if (BuildEnv.isChineseLocale()) Mode.MODE_LOCAL else Mode.MODE_ONLINE
        selectMode = mode
    }

    /**
     * Loads a font from a path and adds it to the commonly used list as save type 3, then switches
     * to that list and selects its last entry.
     */
    fun addSdFont(path: String) {
        val file = File(path)
        // A file that is not a font can't be parsed, and then nothing is added.
        val typeface = try {
            Typeface.createFromFile(file)
        } catch (e: RuntimeException) {
            return
        }
        val item = FontBean().apply {
            setName(file.name)
                .setFile(path).setTypeface(typeface).setFontSaveType(3)
        }
        manager.addCommonlyUsed(item)
        mode = Mode.MODE_SD_CARD
        selectIndex = manager.commonlyUsedFontBean.size - 1
        selectMode = Mode.MODE_SD_CARD
        setNewInstance(manager.commonlyUsedFontBean)
    }

    /**
     * Reads from the list of `selectMode`, not `mode`, so the font picked in one tab is still
     * returned while another tab is shown.
     */
    fun getCurrentTypeface(): Typeface? {
        var list: MutableList<FontBean>? = mutableListOf()
        when (selectMode) {
            Mode.MODE_ONLINE -> {
                list = manager.getAvailableEnFonts()
            }
            Mode.MODE_LOCAL -> {
                list = manager.getAvailableZhFonts()
            }
            Mode.MODE_SD_CARD -> {
                list = manager.commonlyUsedFontBean
            }
        }
        // An index out of range, such as -1 after a removal, or an unknown `selectMode`, falls
        // back to `Typeface.DEFAULT`.
        if (list != null && selectIndex >= 0 && selectIndex < list.size) {
            val item = list[selectIndex]
            // Beans whose typeface has not been loaded yet are filled by
            // `FontManager.applyTypeface` before returning.
            if (item.typeface == null) {
                FontManager.applyTypeface(context, item)
            }
            return item.typeface
        }
        return Typeface.DEFAULT
    }

    /**
     * Example: index 3 chosen in `MODE_LOCAL`, then `mode` changed to online and
     * `setSelectIndex(7)` called; row 3 is not repainted because it belongs to the other list, and
     * row 7 is.
     */
    fun setSelectIndex(selectIndex: Int) {
        val oldIndex = this.selectIndex
        if (selectMode == mode) {
            notifyItemChanged(oldIndex)
        }
        this.selectIndex = selectIndex
        selectMode = mode
        notifyItemChanged(selectIndex)
    }

    /**
     * Source-only marker for the three int mode values.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Mode {
        companion object {
            const val MODE_ONLINE = 0
            const val MODE_LOCAL = 1
            const val MODE_SD_CARD = 2
        }
    }

    public override fun convert(holder: ViewHolder, item: FontBean) {
        holder.onBind(item, this)
    }

    public override fun createBaseViewHolder(view: View): ViewHolder {
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : BaseDataBindingHolder<GraftItemTextFontBinding>(view) {
        var textFontAdapter: TextFontAdapter? = null
        var item: FontBean? = null
        var selectColor: Int =
            ContextCompat.getColor(view.context, R.color.base_icon_text_select_color)


        /**
         * Every view state is reset here because holders are reused for other beans.
         */
        fun onBind(item: FontBean, textFontAdapter: TextFontAdapter) {
            this.textFontAdapter = textFontAdapter
            this.item = item
            val dataBinding = dataBinding
            dataBinding ?: return
            dataBinding.viewHolder = this
            dataBinding.tvFontName.visibility = View.VISIBLE
            dataBinding.download.visibility = View.VISIBLE
            dataBinding.tvDown.visibility = View.GONE
            dataBinding.imgDownload.visibility = View.GONE
            // The `download` view's selected state shows whether the bean is in the commonly used
            // list; `showComm` sets it from LitePal.
            dataBinding.download.isSelected = false
            dataBinding.downPb.visibility =
                if (textFontAdapter.downloadingNames.contains(item.getName())) View.VISIBLE else View.GONE
            dataBinding.tvFontName.text = item.getName()
            if (textFontAdapter.mode != Mode.MODE_SD_CARD) {
                // In the two non-SD lists, row 0 is labelled as the default font, and rows 0 to 4
                // hide the commonly used toggle.
                if (layoutPosition == 0) {
                    dataBinding.tvFontName.text =
                        if (textFontAdapter.mode == Mode.MODE_ONLINE) "Default" else "默认"
                }
                if (layoutPosition < 5) {
                    dataBinding.download.visibility = View.GONE
                }
            } else {
                dataBinding.download.visibility = View.VISIBLE
            }
            showComm()
            setSelect()
            // Save type 0 shows a preview image and keeps its font file in
            // `MaterialPaths.fontDir`; types 1 to 3 already carry a typeface, drawn into the name
            // text.
            when (item.fontSaveType) {
                0 -> {
                    // Font shown as a preview image; its file may still need to be downloaded
                    dataBinding.tvFontName.visibility = View.INVISIBLE
                    dataBinding.tvDown.visibility = View.VISIBLE
                    val dirByName = FileUtils2.getExternalFileDirByName(MaterialPaths.fontDir)
                    val file = File(dirByName, item.getName())
                    if (file.exists()) {
                        dataBinding.download.visibility = View.VISIBLE
                        dataBinding.imgDownload.visibility = View.GONE
                        try {
                            // A file that cannot be parsed is treated like a missing one, so the
                            // download icon is shown again.
                            item.setTypeface(Typeface.createFromFile(file))
                        } catch (e: Exception) {
                            dataBinding.download.visibility = View.GONE
                            dataBinding.imgDownload.visibility = View.VISIBLE
                        }
                    } else {
                        dataBinding.download.visibility = View.GONE
                        dataBinding.imgDownload.visibility = View.VISIBLE
                    }
                    // Preview URL is root URI, then the language-specific join URI, then the
                    // bean's first image name.
                    Glide.with(dataBinding.tvDown).load("${textFontAdapter.manager.getRootUri()}${textFontAdapter.manager.getJoinUri(item.isEn())}${item.getImage1()}")
                        .into(dataBinding.tvDown)
                }
                1 -> {
                    dataBinding.tvFontName.typeface = item.typeface
                }
                2 -> {
                    dataBinding.tvFontName.typeface = item.typeface
                }
                3 -> {
                    dataBinding.tvFontName.typeface = item.typeface
                }
            }
        }

        /**
         * Handles a row click in three ways: start a download, toggle commonly used membership, or
         * select the row.
         */
        fun onViewClick(view: View) {
            val textFontAdapter = textFontAdapter ?: return
            textFontAdapter.selectItem = null
            val dataBinding = dataBinding
            dataBinding ?: return
            item?.let { item ->
                if (item.fontSaveType == 0) {
                    val dirByName = FileUtils2.getExternalFileDirByName(MaterialPaths.fontDir)
                    val file = File(dirByName, item.getName())
                    // File not downloaded yet: start the download unless one is already running
                    if (!file.exists()) {
                        // A visible progress bar means a download of this font is already running,
                        // so a second one is not started.
                        if (dataBinding.downPb.visibility == View.VISIBLE) {
                            ToastHelper.show(R.string.warn_down_load)
                            return
                        }
                        dataBinding.downPb.visibility = View.VISIBLE
                        textFontAdapter.downloadingNames.add(item.getName())
                        NetworkApi.downloadAndSaveFile(
                            dirByName.absolutePath,
                            item.getName(),
                            textFontAdapter.manager.getRootUri(),
                            textFontAdapter.manager.getJoinUri(item.isEn()),
                            item.getFile()
                        ) {
                            Log.e("test_", "========下载进度》》 $it")
                        }.subscribe({
                            textFontAdapter.downloadingNames.remove(item.getName())
                            // Success of the download call alone is not trusted; the file must
                            // exist before the typeface is loaded.
                            if (file.exists()) {
                                dataBinding.download.visibility = View.VISIBLE
                                dataBinding.imgDownload.visibility = View.GONE
                                item.setTypeface(Typeface.createFromFile(file))
                            } else {
                                dataBinding.download.visibility = View.GONE
                                dataBinding.imgDownload.visibility = View.VISIBLE
                                ToastHelper.show(R.string.error_download_error)
                            }
                            dataBinding.downPb.visibility = View.GONE
                        }, {
                            Log.e("test_", "下载失败----${it.message}  ${file.exists()}")
                            textFontAdapter.downloadingNames.remove(item.getName())
                            if (file.exists()) {
                                dataBinding.download.visibility = View.VISIBLE
                                dataBinding.imgDownload.visibility = View.GONE
                                try {
                                    item.setTypeface(Typeface.createFromFile(file))
                                } catch (e: Exception) {
                                    dataBinding.download.visibility = View.GONE
                                    dataBinding.imgDownload.visibility = View.VISIBLE
                                }
                            } else {
                                dataBinding.download.visibility = View.GONE
                                dataBinding.imgDownload.visibility = View.VISIBLE
                                ToastHelper.show(R.string.error_download_error)
                            }
                            dataBinding.downPb.visibility = View.GONE
                        })
                        // A click that starts a download does not select the row.
                        return
                    }
                }
                // A click on the already selected item toggles its commonly used state
                if (textFontAdapter.selectMode == textFontAdapter.mode && textFontAdapter.selectIndex == layoutPosition && (textFontAdapter.mode == Mode.MODE_SD_CARD || layoutPosition >= 5)) {
                    // In the SD list only a tap on `img_commonly` toggles; other taps on the
                    // selected row do nothing.
                    if (textFontAdapter.mode != Mode.MODE_SD_CARD || (textFontAdapter.mode == Mode.MODE_SD_CARD && view.id == R.id.img_commonly)) {
                        dataBinding.download.isSelected = !dataBinding.download.isSelected
                        if (dataBinding.download.isSelected) {
                            textFontAdapter.manager.addCommonlyUsed(item)
                        } else {
                            textFontAdapter.manager.removeCommonlyUsed(item)
                            // Removing from the commonly used list while it is shown removes the
                            // row, and index -1 makes `getCurrentTypeface` return the default.
                            if (textFontAdapter.mode == Mode.MODE_SD_CARD) {
                                textFontAdapter.notifyItemRemoved(layoutPosition)
                                textFontAdapter.selectIndex = -1
                            }
                        }
                    }
                } else {
                    // The listener runs before the index changes, the old row is repainted to drop
                    // its highlight, then this row is highlighted at once.
                    textFontAdapter.getOnItemClickListener()?.onItemClick(
                        textFontAdapter,
                        view,
                        layoutPosition
                    )
                    textFontAdapter.notifyItemChanged(textFontAdapter.selectIndex)
                    textFontAdapter.selectIndex = layoutPosition
                    textFontAdapter.selectMode = textFontAdapter.mode
                    setSelect()
                }
            }
        }

        fun setSelect() {
            textFontAdapter?.let {
                // A bean matching the preset selectItem by file moves the selection to this row in
                // the mode shown.
                if (it.selectItem != null && it.selectItem!!.getFile() == item?.getFile()) {
                    val selectIndex = textFontAdapter?.selectIndex
                    val layoutPosition = layoutPosition
                    textFontAdapter?.selectIndex = layoutPosition
                    textFontAdapter?.selectMode = it.mode
                }
                val dataBinding = dataBinding
                // Highlight needs both the index and the mode of the selection to match this row
                // and the shown list.
                dataBinding?.rootLayout?.let { r ->
                    r.setBackgroundColor(
                        if (it.selectIndex == layoutPosition && it.selectMode == it.mode) selectColor else Color.TRANSPARENT
                    )
                }
            }
        }

        fun showComm() {
            try {
                val dataBinding = dataBinding
                dataBinding ?: return
                item?.let { item ->
                    val findAll = LitePal.findAll(FontBean::class.java)
                    findAll.forEach {
                        LogUtils.e("---LitePal: ${it.file}")
                        if (TextUtils.equals(item.file, it.file)) {
                            dataBinding.download.isSelected = true
                            return
                        }
                    }
                    dataBinding.download.isSelected = false
                }
            } catch (e: Exception) {
            }
        }
    }
}
