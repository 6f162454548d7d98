package com.ralsato.longpictures.fragment.add

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that remembers the last touch listener set on it, null included, so
 * AddImageAdapter can save it before a drag and restore it afterwards.
 */
class AddRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {
    var onTouchListener: OnTouchListener? = null
        private set

    @SuppressLint("ClickableViewAccessibility")
    override fun setOnTouchListener(l: OnTouchListener?) {
        this.onTouchListener = l
        super.setOnTouchListener(l)
    }
}
