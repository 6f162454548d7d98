/*
 * Binds template thumbnails into CardImageView cells through CardImageViewBinder, which receives
 * the click callback. The overridden hooks give each card a 95dp wide, full-height layout with
 * CENTER_INSIDE scaling and a transparent background. Corner radius and shadow are left unset.
 * Each bind loads the template's image URL from TemplateUtils with Glide.
 */
package com.ralsato.album.adapter.classification.binder

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ralsato.album.R
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.common_utils.DensityUtils
import com.ralsato.material.bean.TemplatesBean
import com.ralsato.material.utils.TemplateUtils

class TemplateBinder(clickListener: (TemplatesBean.TemplateBean) -> Unit) :
    CardImageViewBinder<TemplatesBean.TemplateBean>(clickListener) {

    override fun onConvert(holder: CardViewHolder, data: TemplatesBean.TemplateBean) {
        checkInit(holder)
        // Caches the template image fully on disk and shows a placeholder while it loads.
        Glide.with(holder.imageView)
            .load(TemplateUtils.instance.getImageUrl(data))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.imageView)
    }

    override fun setLayoutParams(imageView: CardImageView) {
        imageView.desiredAspect = 0f
        // Fixed width in dp and parent height, so every template cell has the same width.
        imageView.layoutParams =
            RecyclerView.LayoutParams(DensityUtils.dpToPx(imageView.context, 95f), ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    /**
     * The empty body means this binder sets no corner radius.
     */
    override fun setCornerRadius(imageView: CardImageView) {
    }

    override fun setCornerColor(imageView: CardImageView) {
        imageView.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * The empty body means this binder adds no shadow layer.
     */
    override fun setSolidShadowLayer(imageView: CardImageView) {
    }
}
