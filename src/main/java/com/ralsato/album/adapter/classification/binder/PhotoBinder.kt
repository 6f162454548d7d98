/*
 * Binds local media ImageBeans into center-cropped card images with Glide. The request is cleared
 * when a card is recycled, which cancels a pending load into the reused view. GalleryBinder
 * extends this class and reuses its click path.
 */
package com.ralsato.album.adapter.classification.binder

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ralsato.album.R
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.common_utils.BuildEnv
import com.ralsato.material.bean.ImageBean

open class PhotoBinder(clickListener: (ImageBean)->Unit) : CardImageViewBinder<ImageBean>(clickListener) {

    override fun initCardImageView(imageView: CardImageView) {
        super.initCardImageView(imageView)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun onConvert(holder: CardViewHolder, data: ImageBean) {
        checkInit(holder)
        val request = Glide.with(holder.imageView)
        val uri:Uri? = data.mediaBean?.uri
        val path:String? = data.mediaBean?.absolutePath
        (if(uri!=null && BuildEnv.isAndroid10Plus()){
            request.load(uri)
        }else{
            request.load(path)
        })
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.imageView)
    }

    override fun onViewRecycled(holder: CardViewHolder) {
        Glide.with(holder.imageView).clear(holder.imageView)
    }

}
