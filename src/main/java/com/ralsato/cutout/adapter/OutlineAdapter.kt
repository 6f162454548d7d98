/*
 * Lists outline choices for a cutout: an optional more-background tile, a custom-color tile, a
 * color-pencil tile, a transparent entry, eleven palette colors and images named in a JSON config.
 * Touches go through onItemClick, which keeps the leading tiles out of the single selection and
 * forwards clicks to the item click listener. convert draws each row, and missing images are
 * downloaded with their subscriptions kept in disposables by row position.
 */
package com.ralsato.cutout.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.SparseArray
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_ui.RadiusImageView
import com.ralsato.common_ui.autofit.AutoFitTextView
import com.ralsato.common_ui.badge.BadgeHelper
import com.ralsato.common_ui.badge.updateVisibility
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.ApiResponse
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.cutout.R
import com.ralsato.material.bean.ListConfigBean
import com.ralsato.material.bean.NetImageBean
import com.ralsato.material.utils.MaterialPaths
import com.google.gson.Gson
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File

class OutlineAdapter constructor(
    context: Context, private val locked: Boolean = false, showMore: Boolean = false
) : RadioBaseQuickAdapter<OutlineAdapter.OutlineItem, BaseViewHolder>(
    R.layout.item_color_circle
) {

    /**
     * convert treats drawableResId 0 as "no drawable" and then uses color, else netImageBean, so
     * color and image items must keep drawableResId at its default 0.
     */
    data class OutlineItem(
        @DrawableRes var drawableResId: Int? = 0,
        @ColorInt val color: Int? = null,
        val netImageBean: NetImageBean? = null,
        val showShadow: Boolean = false,
        var selectTint: Int = Color.WHITE,
    ) {
        val isMoreBackground: Boolean get() = drawableResId == R.drawable.ic_cutout_more_backgroung
    }

    /**
     * A set clears the selection, then inserts or removes the more-background tile at index 0,
     * shifting every other position by one. When locked, sets are ignored.
     */
    var showMoreBackground: Boolean = showMore && !locked
        set(value) {
            if (locked) return
            // Runs before the equality check, so setting the current value still drops the
            // selection.
            setSelectIndex(-1)
            if (value == field) return
            if (value) {
                addData(0, OutlineItem(R.drawable.ic_cutout_more_backgroung))
            } else {
                removeAt(0)
            }
            field = value
        }

    private val badge: BadgeHelper by lazy { BadgeHelper(context) }

    init {
        onInterceptTouch = { outView: View, pos: Int ->
            onItemClick(
                outView,
                pos
            )
        }

        // This order fixes the positions onItemClick uses. With the more-background tile, custom
        // color is 1 and pencil is 2; without it, they are 0 and 1.
        if (showMoreBackground) {
            addData(OutlineItem(R.drawable.ic_cutout_more_backgroung))
        }
        addData(OutlineItem(R.drawable.ic_custom_color))
        addData(OutlineItem(R.drawable.ic_color_pencil))
        // Color 0 is fully transparent, and convert shows a chessboard behind it.
        addData(OutlineItem(color = 0, selectTint = Color.BLACK))

        // Palette colors are looked up by the resource names outline_0 to outline_10. Only the
        // first gets a shadow and a black select tint.
        for (i in 0 until 11) {
            val id = context.resources.getIdentifier(
                "outline_$i", "color", context.packageName
            )
            val outLineColor = UiUtils.getColorCompat(context, id)
            addData(OutlineItem(color = outLineColor, showShadow = i == 0, selectTint = if (i == 0) Color.BLACK else Color.WHITE))
        }

        val json = MaterialPaths.readMaterialJson("OutlineConfig")
        val bean = Gson().fromJson(json, ListConfigBean::class.java)
        // Each config name becomes a network image item stored under the outline directory.
        for (name in bean.list) {
            val netImg = NetImageBean(
                bean.headUri,
                "",
                name,
                "",
                name,
                FileUtils2.getExternalFileDirByName(MaterialPaths.outlineDir).absolutePath
            )
            addData(OutlineItem(netImageBean = netImg))
        }
    }

    /**
     * Consumes every touch. The pencil position only clears its badge. Later positions are
     * selectable, and tapping the selected one returns without notifying the listener. Earlier
     * tiles leave the selection alone. For example, with the more-background tile, tapping 3
     * selects it, while tapping 1 only forwards the click.
     */
    private fun onItemClick(view: View, position: Int): Boolean {
        if (showMoreBackground) {
            if (position == 2) {
                badge.dismissOnce() // color pencil item: clear its badge
            } else if (position > 2) {
                if (getSelectIndex() == position) return true
                setSelectIndex(position)
            }
        } else {
            if (position == 1) {
                badge.dismissOnce() // color pencil item: clear its badge
            } else if (position > 1) {
                if (getSelectIndex() == position) return true
                setSelectIndex(position)
            }
        }
        getOnItemClickListener()?.onItemClick(this, view, position)
        return true
    }

    /**
     * Redraws the new row, then the previous one, skipping any index outside 0 until itemCount, so
     * -1 simply clears the selection.
     */
    override fun setSelectIndex(index: Int) {
        val firstSelect = selectPosition
        selectPosition = index

        val itemCount = itemCount
        if (selectPosition >= 0 && selectPosition < itemCount) {
            notifyItemChanged(selectPosition)
        }
        if (firstSelect in 0 until itemCount) {
            notifyItemChanged(firstSelect)
        }
    }

    /**
     * Downloads in flight, keyed by adapter position, so binding a row again replaces its
     * download instead of running a second one alongside it.
     */
    val disposables = SparseArray<Disposable>()
    /**
     * The more-background tile is drawn as a captioned square and returns early. All other rows
     * are circles styled by selection, color and image source.
     */
    override fun convert(holder: BaseViewHolder, item: OutlineItem) {
        val view = holder.getView<RadiusImageView>(R.id.item_riv_color)
        val textView = holder.getView<AutoFitTextView>(R.id.item_aft_name)
        if (item.isMoreBackground) {
            view.setShowShadow(false)
            view.circle = false
            view.setImageResource(R.drawable.ic_cutout_more_backgroung)
            holder.setVisible(R.id.item_siv_sel, false)
            textView.setText(R.string.cutout_more_backgroung)
            textView.visibility = View.VISIBLE
            return
        }

        textView.visibility = View.GONE

        view.circle = true
        view.setShowShadow(item.showShadow)

        // Both branches set scale, mark and shadow, so a recycled holder never keeps a previous
        // row's selected look.
        if (isSelectByIndex(holder.layoutPosition)) {
            holder.setVisible(R.id.item_siv_sel, true)
            view.setShowBmpShadow(true)
            view.animate()
                .scaleX(1.2f)
                .scaleY(1.2f).duration = 250
            view.animate().start()
        } else {
            view.animate().scaleX(1.0f).scaleY(1.0f).start()
            view.setShowBmpShadow(false)
            holder.setVisible(R.id.item_siv_sel, false)
        }
        view.setShowChesBoard(item.color == 0)
        // The badge goes on the pencil tile, at position 2 or 1 depending on the more-background
        // tile.
        badge.updateVisibility(
            view, if (showMoreBackground) 2 else 1, holder.layoutPosition
        )

        val resId = item.drawableResId
        val color = item.color
        if (resId == 0) {  // 无图片
            if (color != null) {
                holder.setImageDrawable(R.id.item_riv_color, ColorDrawable(color))
            } else if (item.netImageBean != null) {
                view.setImageResource(R.drawable.ic_placeholder)
                // The placeholder shows until the cached file is loaded, or until the download
                // finishes and ImageLoadCallback draws it.
                val file = File(item.netImageBean.saveDir, item.netImageBean.bigName)
                if (file.exists()) {
                    Glide.with(context).load(file)
                        .into(view)
                } else {
                    // 文件不存在，从网络下载
                    // A download begun for an earlier holder cannot draw into this one, so it is
                    // replaced by one bound to the current holder.
                    disposables[holder.layoutPosition]?.dispose()
                    run {
                        // Both callbacks capture the position at subscription, so each removes its
                        // own disposables entry on success or on error.
                        val disposable = NetworkApi.downloadImage(
                            item.netImageBean.saveDir,
                            item.netImageBean.baseUri,
                            "",
                            item.netImageBean.bigName,
                            this::onDownloadProgress
                        ).subscribe(
                            ImageLoadCallback(holder, this, file, view, holder.layoutPosition),
                            object : ApiResponse<Throwable>(holder.layoutPosition) {
                                override fun accept(t: Throwable?) {
                                    disposables.remove(code)
                                }
                            })
                        disposables.put(holder.layoutPosition, disposable)
                    }
                }
            }
        } else {
            if (resId != null) {
                holder.setImageResource(R.id.item_riv_color, resId)
            }
        }
    }

    // download progress is ignored
    private fun onDownloadProgress(apply: Float) {

    }

}
