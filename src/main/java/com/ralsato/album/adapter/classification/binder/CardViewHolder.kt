/*
 * View holder around a CardImageView that records which binder class initialized it and its grid
 * mode.
 */
package com.ralsato.album.adapter.classification.binder

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.card.CardImageView

class CardViewHolder(val imageView: CardImageView, var idClass: Class<*>, var isGrid: Boolean) :
    BaseViewHolder(imageView)
