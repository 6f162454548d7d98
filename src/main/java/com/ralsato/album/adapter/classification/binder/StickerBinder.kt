/*
 * Binds downloadable sticker thumbnails and fetches the full image on demand. A click hands the
 * ImageBean to OnImageListener if its file is already on disk; otherwise it starts a download
 * through NetworkApi. Only one download is tracked at a time, in the DisposableWrapper, which
 * holds the subscription and the list position. downloadingList records the positions whose
 * spinner should show. Starting a new download cancels the tracked one, and so does recycling the
 * cell it belongs to. Each state change calls notifyItemChanged with a boolean payload, which
 * routes to the payload convert and refreshes only the icon and spinner.
 */
package com.ralsato.album.adapter.classification.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder.BinderDataBindingHolder
import com.ralsato.album.R
import com.ralsato.album.adapter.classification.listener.OnImageListener
import com.ralsato.album.databinding.ItemStickerBinding
import com.ralsato.common_utils.ToastUtils
import com.ralsato.common_utils.net.NetworkApi
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.NetImageBean
import com.ralsato.material.bean.getSmallUri
import io.reactivex.rxjava3.disposables.Disposable

class StickerBinder(private val listener: OnImageListener) :
    BaseRecycleItemBinder<ImageBean, BinderDataBindingHolder<ItemStickerBinding>>() {

    /**
     * Positions with a download in progress. showLoadState reads this list to choose the spinner
     * over the download icon.
     */
    private val downloadingList by lazy {
        mutableListOf<Int>()
    }

    /**
     * Starts with no subscription, so it reports disposed until the first download begins.
     */
    private val disposable by lazy {
        DisposableWrapper()
    }

    override fun onClick(
        holder: BinderDataBindingHolder<ItemStickerBinding>,
        view: View,
        data: ImageBean,
        i: Int,
    ) {
        // Items without a NetImageBean ignore clicks.
        data.netImageBean?.let {
            if (it.getFile().exists()) {
                listener.onImage(data)
            } else {
                download(i, data)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BinderDataBindingHolder<ItemStickerBinding> {
        val binding = ItemStickerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BinderDataBindingHolder(binding)
    }

    override fun onViewRecycled(holder: BinderDataBindingHolder<ItemStickerBinding>) {
        super.onViewRecycled(holder)
        // Cancels the download only when the recycled cell is the one being downloaded, and drops
        // its position so a later bind shows the download icon again.
        if (isDownloading(holder.layoutPosition) && holder.layoutPosition == disposable.position) {
            if (!disposable.isDisposed) {
                disposable.dispose()
                if (disposable.position >= 0) {
                    downloadingList.remove(disposable.position)
                }
            }
        }

        // Stops any pending thumbnail load, so it cannot land in the reused view.
        Glide.with(holder.dataBinding.ivSticker).clear(holder.dataBinding.ivSticker)

    }

    /**
     * Full bind: sets the load state, then loads the small thumbnail with full disk caching and a
     * placeholder.
     */
    override fun convert(holder: BinderDataBindingHolder<ItemStickerBinding>, data: ImageBean) {
        data.netImageBean?.let {
            val binding = holder.dataBinding
            showLoadState(binding, holder.layoutPosition, it)
            Glide.with(binding.ivSticker)
                .load(it.getSmallUri())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_placeholder)
                .into(binding.ivSticker)
        }
    }

    /**
     * Partial bind for the download-state payloads: only the icon and spinner change, and the
     * thumbnail is not reloaded.
     */
    override fun convert(
        holder: BinderDataBindingHolder<ItemStickerBinding>,
        data: ImageBean,
        payloads: List<Any>,
    ) {
        data.netImageBean?.let {
            val binding = holder.dataBinding
            showLoadState(binding, holder.layoutPosition, it)
        }
    }

    private fun download(position: Int, bean: ImageBean) {
        val netImageBean = bean.netImageBean ?: return
        // Only one download runs at a time. An unfinished previous download is cancelled, and its
        // cell is redrawn without the spinner.
        if (!disposable.isDisposed) {
            //判断上一个下载的item是否完成
            disposable.dispose()
            if (disposable.position >= 0) {
                downloadingList.remove(disposable.position)
                adapter.notifyItemChanged(disposable.position, false)
            }
        }
        // The position is marked before the refresh so that showLoadState picks the spinner.
        downloadingList.add(position)
        adapter.notifyItemChanged(position, true)
        disposable.position = position
        // On success, the listener is called only if the file now exists. On both success and
        // error, the position is cleared and redrawn; an error also shows a toast.
        disposable.proxy = NetworkApi.downloadImage(
            netImageBean.saveDir,
            netImageBean.baseUri,
            netImageBean.bigJoin,
            netImageBean.bigName
        ) {}.subscribe(
            {
                if (netImageBean.getFile().exists()) {
                    listener.onImage(bean)
                }
                downloadingList.remove(position)
                adapter.notifyItemChanged(position, false)
            }, {
                downloadingList.remove(position)
                adapter.notifyItemChanged(position, false)
                ToastUtils.showToast(Utils.getApp(), R.string.error_download_error, 0)
            })

    }

    private fun isDownloading(position: Int) = downloadingList.contains(position)

    /**
     * Picks one of three states, in priority order. A present file hides both views; otherwise a
     * download in progress shows the spinner; otherwise the download icon shows.
     */
    private fun showLoadState(
        binding: ItemStickerBinding,
        position: Int,
        item: NetImageBean,
    ) {
        if (item.getFile().exists()) {
            binding.ivDownload.visibility = View.GONE
            binding.skvLoading.visibility = View.GONE
        } else if (isDownloading(position)) {
            binding.ivDownload.visibility = View.GONE
            binding.skvLoading.visibility = View.VISIBLE
        } else {
            binding.ivDownload.visibility = View.VISIBLE
            binding.skvLoading.visibility = View.GONE
        }
    }

    /**
     * A Disposable whose underlying subscription can be replaced. Its position stays -1 until a
     * download is assigned.
     */
    class DisposableWrapper(var proxy: Disposable? = null, var position: Int = -1) :
        Disposable {

        /**
         * Exceptions from the inner dispose are swallowed, and the proxy is dropped, so isDisposed
         * then reports true.
         */
        override fun dispose() {
            try {
                proxy?.dispose()
            } catch (_: Exception) {
            }
            proxy = null
        }

        override fun isDisposed(): Boolean {
            // Having no subscription counts as disposed, so an empty wrapper is treated as idle.
            return proxy?.isDisposed ?: true
        }

        override fun toString(): String {
            return "DisposableWrapper(isDisposed=${isDisposed()}, position=$position)"
        }


    }

}
