/*
 * Renders a section header row in the classification list: a title plus optional "more",
 * multiple-choice and system-album text buttons. Each button is shown or hidden by its constructor
 * flag and wired to its optional callback. Views are found through the OnHeadOwner lookups on the
 * holder's item view. The row's view type comes from the shared RecycledViewPool.
 */
package com.ralsato.album.adapter.classification.bean

import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.album.R
import com.ralsato.album.adapter.classification.AlbumMultiItemEntity
import com.ralsato.album.adapter.classification.RecycledViewPool

import kotlinx.coroutines.CoroutineScope

class HeadBean(
    @StringRes
    private val classificationName: Int,
    @StringRes
    private val moreName: Int = R.string.album_more,
    private val showMultipleChoice: Boolean = false,
    private val showSystemAlbum: Boolean = false,
    private val recycledViewPool: RecycledViewPool,
    private val onMore: (() -> Unit)? = null,
    private val onMultipleChoice: (() -> Unit)? = null,
    private val onSystemAlbum: (() -> Unit)? = null
) : AlbumMultiItemEntity<ViewDataBinding>, OnHeadOwner<BaseViewHolder> {

    /**
     * Resolved once per instance from the pool and keyed by HeadBean's class, not by the instance.
     */
    override val itemType = recycledViewPool.getViewType(HeadBean::class.java)

    /**
     * Leaves the view's current text untouched when the resource id is 0 or -1, so a missing title
     * never reaches setText.
     */
    fun setTextSafe(view: TextView, @StringRes stringRes: Int) {
        if (stringRes != 0 && stringRes != -1)
            view.setText(stringRes)
    }

    /**
     * A shown view gets the click callback (if there is one) and then onShow runs. A hidden view
     * becomes GONE and loses its listener, so a reused holder cannot fire a stale callback.
     */
    private fun <T : View> setShowAndClickListener(view: T, isShow: Boolean, onClick: (() -> Unit)?, onShow: ((T) -> Unit)? = null) {
        if (isShow) {
            view.visibility = View.VISIBLE
            if (onClick != null)
                view.setOnClickListener { onClick.invoke() }
            if (onShow != null)
                onShow.invoke(view)
        } else {
            view.visibility = View.GONE
            view.setOnClickListener(null)
        }
    }

    override fun bindHolder(holder: BaseViewHolder, coroutineScope: CoroutineScope) {
        setTextSafe(getTvClassificationName(holder), classificationName)
        // The more button is hidden only by -1. With the default R.string.album_more it is shown,
        // and its text is set in onShow.
        setShowAndClickListener(getTvMore(holder), moreName != -1, onMore) {
            getTvMore(holder).setText(moreName)
        }
        setShowAndClickListener(getTvMultipleChoice(holder), showMultipleChoice, onMultipleChoice)
        setShowAndClickListener(getTvSystemAlbum(holder), showSystemAlbum, onSystemAlbum)
    }

    override fun getRootView(head: BaseViewHolder): View = head.itemView

    override fun onBindHolder(holder: BaseDataBindingHolder<ViewDataBinding>, coroutineScope: CoroutineScope) {
    }

    override fun onRecycledHolder(holder: BaseDataBindingHolder<ViewDataBinding>, coroutineScope: CoroutineScope) {
    }

    override fun recycledHolder(holder: BaseViewHolder, coroutineScope: CoroutineScope) {
    }

}
