/*
 * Shows network-backed gallery images in cards and decides what a tap does. Each card loads the
 * bean's smallUri thumbnail through Glide. A tap on a bean whose full file is already on disk
 * takes the inherited PhotoBinder click, which reaches onGalleryListener.onImage. A tap on a bean
 * not yet downloaded hands onGalleryListener an ImageBeanOwner from the companion instead. That
 * owner does nothing until getImageBean is called; it then downloads the large image and suspends
 * until the download settles.
 */
package com.ralsato.album.adapter.classification.binder

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ralsato.album.R
import com.ralsato.album.adapter.classification.listener.ImageBeanOwner
import com.ralsato.album.adapter.classification.listener.OnGalleryListener
import com.ralsato.common_ui.card.CardImageView
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.NetImageBean
import com.ralsato.material.bean.smallUri
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GalleryBinder(private val onGalleryListener: OnGalleryListener) : PhotoBinder(onGalleryListener::onImage) {

    companion object {

        /**
         * Null when data has no netImageBean. Otherwise the owner downloads the full image on IO
         * and returns data only if bean.getFile() exists afterwards, else null.
         */
        fun getImageBeanOwner(data: ImageBean): ImageBeanOwner? {
            return data.netImageBean?.let { bean ->
                object : ImageBeanOwner {
                    override suspend fun getImageBean(): ImageBean? {
                        return withContext(Dispatchers.IO) {
                            // The Rx callbacks complete this deferred, so the suspending caller
                            // can await a callback-based download. Whether the file exists
                            // afterwards decides between data and null, not the success callback
                            // alone.
                            val deferred = CompletableDeferred<ImageBean?>()
                            val disposable = NetworkApi.downloadImage(bean.saveDir, bean.baseUri, bean.bigJoin, bean.bigName) {

                            }.subscribe({
                                if (bean.getFile().exists()) {
                                    deferred.complete(data)
                                } else {
                                    deferred.complete(null)
                                }
                            }, {
                                deferred.complete(null)
                            })
                            // Only a cancelled deferred disposes the subscription; completing with
                            // data or null leaves it alone, because a callback has already fired.
                            deferred.invokeOnCompletion {
                                if (deferred.isCancelled) {
                                    try {
                                        disposable.dispose()
                                    } catch (_: Exception) {
                                    }
                                }
                            }
                            try {
                                deferred.await()
                            } finally {
                                // If the calling coroutine is cancelled during await, this cancel
                                // triggers the dispose above; after normal completion it has no
                                // effect.
                                deferred.cancel()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showImage(view: CardImageView, bean: NetImageBean) {
        Glide.with(view)
            .load(bean.smallUri)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_placeholder)
            .into(view)
    }

    /**
     * Beans without a netImageBean start no load here.
     */
    override fun onConvert(holder: CardViewHolder, data: ImageBean) {
        checkInit(holder)
        // showImageView
        data.netImageBean?.let { bean ->
            showImage(holder.imageView, bean)
        }
    }

    override fun onClick(holder: CardViewHolder, view: View, data: ImageBean, position: Int) {
        // Taps on beans without a netImageBean do nothing.
        data.netImageBean?.let {
            if (it.getFile().exists()) {
                super.onClick(holder, view, data, position)
            } else {
                getImageBeanOwner(data)?.let { owner ->
                    onGalleryListener.onImageOwner(owner)

                }
            }

        }
    }
}
