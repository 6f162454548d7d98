/*
 * Base binder that shows items in a CardImageView with a 6dp corner radius, a white background and
 * a drop shadow. onCreateViewHolder builds and styles the view, then records this binder's class
 * and grid flag in the holder. On each bind, convert attaches the click listener and then hands
 * off to the subclass's onConvert. That method should call checkInit, which restyles a holder
 * built by a different binder class or adjusts only its size when the grid flag changed.
 */
package com.ralsato.album.adapter.classification.binder

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_ui.card.CardImageView

abstract class CardImageViewBinder<T>(val clickListener: (T) -> Unit) :
    BaseRecycleItemBinder<T, CardViewHolder>() {
    /**
     * Fixed to CardImageViewBinder, so every subclass reports the same key.
     */
    private val viewTypeKey = CardImageViewBinder::class.java
    /**
     * Generated once per binder instance and given to each view it creates.
     */
    val viewId = View.generateViewId()

    /**
     * Chooses the layout parameters used for new views and is compared with each holder's flag in
     * checkInit.
     */
    var isGrid: Boolean = false

    open fun setSolidShadowLayer(imageView: CardImageView) {
        imageView.setShadowEnabled(true)
        imageView.setShadow(imageView.dp2px(8f), 0f, imageView.dp2px(2f), Color.parseColor("#0d000000"))
    }


    open fun setCornerColor(imageView: CardImageView) {
        imageView.setBackgroundColor(Color.WHITE)
    }

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    open fun setCornerRadius(imageView: CardImageView) {
        imageView.setCornerRadius(imageView.dp2px(6f))
    }

    /**
     * Converts dp to pixels using the view's display metrics.
     */
    fun View.dp2px(dp: Float): Float {

        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        )
    }

    override fun getViewTypeKey(): Class<*> = viewTypeKey

    open fun initCardImageView(cardImageView: CardImageView) {
        setCornerRadius(cardImageView)
        setCornerColor(cardImageView)
        setSolidShadowLayer(cardImageView)
        // Layout parameters are set last, after the styling calls.
        setLayoutParams(cardImageView)
    }

    open fun setLayoutParams(cardImageView: CardImageView) {
        // Aspect ratio 1 keeps the card square.
        cardImageView.desiredAspect = 1f
        if (isGrid) {
            cardImageView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            cardImageView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Changes the existing parameters in place; if the view has none, nothing happens.
     */
    open fun againSetLayoutParams(imageView: CardImageView) {
        imageView.layoutParams?.apply {
            if (isGrid) {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    /**
     * The click listener is set again on every bind, and layoutPosition is read only when the
     * click happens.
     */
    final override fun convert(holder: CardViewHolder, data: T) {
        holder.itemView.setOnClickListener {
            onClick(holder, it, data, holder.layoutPosition)
        }

        onConvert(holder, data)
    }

    abstract fun onConvert(holder: CardViewHolder, data: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val cardImageView = CardImageView(parent.context)
        cardImageView.id = viewId
        initCardImageView(cardImageView)

        return CardViewHolder(cardImageView, this::class.java, isGrid)
    }

    /**
     * A holder whose idClass is a different class gets the full init, which also sets its layout
     * parameters. A holder from this class whose grid flag is different only gets its width and
     * height changed.
     */
    open fun checkInit(holder: CardViewHolder) {
        if (holder.idClass != this::class.java) {
            initCardImageView(holder.imageView)
            holder.idClass = this::class.java
        } else if (holder.isGrid != isGrid) {
            againSetLayoutParams(holder.imageView)
            holder.isGrid = isGrid
        }
    }

    override fun onViewRecycled(holder: CardViewHolder) {
        super.onViewRecycled(holder)
        // Removing the listener keeps a recycled view from reporting clicks for the item it last
        // showed.
        holder.itemView.setOnClickListener(null)
    }

    override fun onClick(holder: CardViewHolder, view: View, data: T, position: Int) {
        clickListener(data)
    }

}
