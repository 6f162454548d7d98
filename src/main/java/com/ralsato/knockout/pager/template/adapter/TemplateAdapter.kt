/*
 * Shows the cover images of one template category, either as items one third of the screen wide or
 * as a two-column grid, and reports cover taps to a TemplateClickListener. convert sizes each item
 * from the screen width and twoColumn before loading its cover through Glide. updateLayout flips
 * twoColumn and can swap in another category's templates. Touching the list posts false on
 * viewPagerStateEvent, the opposite of the true that TemplateCateAdapter posts for its header
 * text.
 */
package com.ralsato.knockout.pager.template.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.DensityUtils
import com.ralsato.knockout.LiveEventBuses
import com.ralsato.knockout.R
import com.ralsato.material.bean.TemplatesBean
import com.ralsato.material.utils.TemplateUtils
import com.makeramen.roundedimageview.RoundedImageView

class TemplateAdapter : BaseQuickAdapter<TemplatesBean.TemplateBean, BaseViewHolder> {

    var cateIndex: Int = 0
    var twoColumn = false
    var listener: TemplateClickListener

    interface TemplateClickListener {
        fun onTemplateClick(item: TemplatesBean.TemplateBean?)
    }
    constructor(listener: TemplateClickListener): super(R.layout.item_template) {
        this.listener = listener
    }
    constructor(cateIndex: Int, listener: TemplateClickListener): super(R.layout.item_template, TemplateUtils.getInstance().getTemplates(cateIndex)){
        this.cateIndex = cateIndex
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(holder: BaseViewHolder, item: TemplatesBean.TemplateBean) {
        // Set again on every bind; returning false leaves the touch to the list's own scrolling.
        recyclerView.setOnTouchListener { v, event ->
            LiveEventBuses.viewPagerStateEvent.post(false)
            false
        }

        val cl = holder.getView<ConstraintLayout>(R.id.item_template_root)
        val cp = cl.layoutParams as RecyclerView.LayoutParams
        var w = BitmapDrawHelper.getScreenWidth()
        if (twoColumn) {
            // Screen width less four 5dp gaps, halved: at 1080px with 5dp = 15px, (1080 - 60) / 2
            // gives 510 wide and 765 tall.
            w = (w - DensityUtils.dpToPx(context, 5f) * 4) / 2
            cp.width = w
            cp.height = w + w/2
            cp.setMargins(15, 0, 0, 0)
            cl.layoutParams = cp
        }
        else {
            // A third of the screen, so 1080px gives 360 wide and 540 tall; height is always the
            // width plus half of it.
            w /= 3
            cp.width = w
            cp.height = w + w/2
            cp.setMargins(0, 0, 0, 0)
            cl.layoutParams = cp
        }

        val iv = holder.getView<RoundedImageView>(R.id.item_template_cover)
        iv.setOnClickListener{
            listener.onTemplateClick(item)
        }
        // A recycled holder may still show the previous cover until Glide's placeholder replaces
        // it.
        iv.setImageDrawable(null)
        iv.setImageResource(0)
        iv.setImageBitmap(null)

        val url = TemplateUtils.getInstance().getCoverUrl(item)
        Glide.with(iv)
            .load(url)
            .transition(GenericTransitionOptions<Drawable>().transition(android.R.anim.fade_in))
            .apply(
                RequestOptions
                    .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                    .placeholder(
                        R.drawable.placeholder
                    )
            )
            .into(iv)
    }

    fun updateLayout(twoColumn: Boolean, cateIndex: Int = -1) {
        this.twoColumn = twoColumn
        // With the default -1 only the flag changes, so rows already bound keep their size until
        // rebound; an index of 0 or more also replaces the data.
        if (cateIndex > -1) loadTemplates(cateIndex)
    }

    private fun loadTemplates(cateIndex: Int) {
        setNewInstance(TemplateUtils.getInstance().getTemplates(cateIndex))
    }
}
