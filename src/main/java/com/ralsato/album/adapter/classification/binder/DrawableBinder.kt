/*
 * Card binder for drawable resource ids. It adds equal padding on all four sides whenever a view
 * is initialized. Each bind runs checkInit and then loads the drawable, and clicks report the
 * resource id.
 */
package com.ralsato.album.adapter.classification.binder

import com.ralsato.common_ui.card.CardImageView

/**
 * 传入资源id
 */
open class DrawableBinder(private val padding: Int, clickListener: (resId: Int) -> Unit) :
    CardImageViewBinder<Int>(clickListener) {
    override fun initCardImageView(cardImageView: CardImageView) {
        super.initCardImageView(cardImageView)
        // The padding is applied after the base styling and layout steps.
        cardImageView.setPadding(padding, padding, padding, padding)
    }

    override fun onConvert(holder: CardViewHolder, data: Int) {
        checkInit(holder)
        holder.imageView.setImageResource(data)
    }

}
