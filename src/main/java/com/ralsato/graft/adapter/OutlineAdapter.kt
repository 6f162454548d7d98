/*
 * Builds the swatch list for a text outline picker and draws each swatch in the color-circle
 * layout. The init block fills the list in a fixed order: the custom-color icon at index 0, the
 * pencil icon at index 1, then 49 or 11 palette colors, then, when loadConfig is set, one entry
 * per name in the OutlineConfig JSON. convert decides how to draw an entry from which of its
 * fields is set. For config entries it either loads the saved file or starts a download tracked in
 * disposables by position.
 */
package com.ralsato.graft.adapter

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
import com.ralsato.common_ui.badge.BadgeHelper
import com.ralsato.common_ui.badge.updateVisibility
import com.ralsato.common_ui.utils.UiUtils
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.net.ApiResponse
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.graft.R
import com.ralsato.material.bean.ListConfigBean
import com.ralsato.material.bean.NetImageBean
import com.ralsato.material.utils.MaterialPaths
import com.google.gson.Gson
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.util.Locale

/**
 * 文字描边适配器
 *
 */
class OutlineAdapter(
    context: Context,
    var loadConfig: Boolean = true,
    var useFullPalette: Boolean = false
) : RadioBaseQuickAdapter<OutlineAdapter.OutlineItem, BaseViewHolder>(R.layout.graft_item_color_circle) {
    /**
     * Created on first use, which happens in convert or in a click on index 1.
     */
    private val badge by lazy { BadgeHelper(context) }

    /**
     * A value of 0 in drawableResId or color counts as unset, so each entry sets one source and
     * leaves the others at their defaults. convert checks the drawable first, then the color, then
     * the network image.
     */
    data class OutlineItem(
        @DrawableRes var drawableResId: Int? = 0,
        @ColorInt val color: Int? = 0,
        val netImageBean: NetImageBean? = null,
        val showShadow: Boolean = false,
        var selectTint: Int = Color.WHITE
    )

    init {
        addData(OutlineItem(drawableResId = R.drawable.ic_custom_color))
        firstCanRepeatClick = true
        addData(OutlineItem(drawableResId = R.drawable.ic_color_pencil))
        /**
         * Palette colors come from color resources looked up by name. The full palette uses
         * text_00 through text_48, zero-padded with Locale.ROOT so the digits stay ASCII (i = 7
         * gives text_07). The short palette uses outline_0 through outline_10.
         */
        if (useFullPalette) {
            for (i in 0 until 49) {
                val item = OutlineItem(
                    color = UiUtils.getColorCompat(context, context.resources.getIdentifier("text_" + String.format(Locale.ROOT, "%02d", i), "color", context.packageName)),
                    showShadow = i == 0,
                    selectTint = colorForIndex(i)
                )
                addData(item)
            }
        } else {
            for (i in 0 until 11) {
                val item = OutlineItem(
                    color = UiUtils.getColorCompat(context, context.resources.getIdentifier("outline_$i", "color", context.packageName)),
                    showShadow = i == 0,
                    selectTint = colorForIndex(i)
                )
                addData(item)
            }
        }
        if (loadConfig) {
            // Each name in the config list becomes an entry pointing at headUri, with its local
            // file kept in the outline material directory.
            val configBean = MaterialPaths.readMaterialJson("OutlineConfig")
                .let { Gson().fromJson(it, ListConfigBean::class.java) }
            for (name in configBean.list) {
                val bean = NetImageBean(
                    configBean.headUri, "",
                    name,
                    "",
                    name,
                    FileUtils2.getExternalFileDirByName(MaterialPaths.outlineDir).absolutePath
                )
                addData(OutlineItem(netImageBean = bean))
            }

        }
    }

    // Running image downloads, keyed by adapter position
    val disposables: SparseArray<Disposable> = SparseArray<Disposable>()

    override fun convert(holder: BaseViewHolder, item: OutlineItem) {
        val imageView: RadiusImageView = holder.getView(R.id.item_riv_color)
        imageView.showShadow = item.showShadow
        // The selected swatch shows the selection mark and bitmap shadow, and grows to 1.2 times
        // its size over 250 ms.
        if (isSelectByIndex(holder.layoutPosition)) {
            holder.setVisible(R.id.item_siv_sel, true)
            imageView.showBmpShadow = true
            imageView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(250).start()
        } else {
            // Scales back any view not at the normal scale of 1, also one still animating towards
            // 1.2, so rows that were never enlarged start no animation.
            if (imageView.scaleX != 1f)
                imageView.animate().scaleX(1f).scaleY(1f).start()
            imageView.showBmpShadow = false
            holder.setVisible(R.id.item_siv_sel, false)

        }
        badge.updateVisibility(imageView, 1, holder.layoutPosition)
        when {
            item.drawableResId != 0 ->
                item.drawableResId?.let { holder.setImageResource(R.id.item_riv_color, it) }

            item.color != 0 ->
                item.color?.let { holder.setImageDrawable(R.id.item_riv_color, ColorDrawable(it)) }
            // The placeholder is set first so a recycled view does not keep showing another row's
            // image while the file loads.
            item.netImageBean != null -> {
                imageView.setImageResource(R.drawable.ic_placeholder)
                val bean = item.netImageBean
                val file = File(bean.saveDir, bean.bigName)
                if (file.exists()) Glide.with(context).load(file).into(imageView)
                else {
                    // A download begun for an earlier holder cannot draw into this one, so it is
                    // replaced by one bound to the current holder.
                    disposables[holder.layoutPosition]?.dispose()
                    disposables.put(
                        holder.layoutPosition,
                        NetworkApi.downloadImage(
                            bean.saveDir, bean.baseUri, "",
                            bean.bigName
                        ) { it }
                            .subscribe(object : ApiResponse<Boolean>(holder.layoutPosition) {
                                // code is compared with the holder's current position, so a holder
                                // rebound to another row during the download is not drawn into.
                                // The entry is removed either way.
                                override fun accept(cannonBean: Boolean?) {
                                    if (code == holder.layoutPosition) Glide.with(context)
                                        .load(file).into(imageView)
                                    disposables.remove(code)
                                }
                            }, object : ApiResponse<Throwable>(holder.layoutPosition) {
                                override fun accept(t: Throwable?) {
                                    // Removing the entry on failure keeps the map limited to
                                    // running downloads. The next bind of this row finds no file
                                    // and starts a new download.
                                    disposables.remove(code)
                                }
                            })
                    )
                }

            }
        }
    }

    /**
     * Position 1 is the pencil entry, added second in init.
     */
    override fun setOnItemClick(v: View, position: Int) {
        if (position == 1) badge.dismissOnce()
        super.setOnItemClick(v, position)
    }

    /**
     * Index 0 gets black and every other index gets white, which pairs with the palette's first
     * color, the only one drawn with a shadow. For example, i = 0 gives BLACK and i = 5 gives
     * WHITE.
     */
    private fun colorForIndex(i:Int) =
    if (i == 0) Color.BLACK
    else Color.WHITE
}
