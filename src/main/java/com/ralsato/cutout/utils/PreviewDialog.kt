/*
 * Shows a bitmap above an optional SeekBar, with the layout built in code in onCreate; tapping the
 * image dismisses the dialog. A bitmap set before the first show is stored and applied in
 * onCreate, and later calls update the ImageView directly. The initializer configures the SeekBar,
 * and its return value decides whether the bar is added.
 */
package com.ralsato.cutout.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar

class PreviewDialog(context: Context, private val initializer: SeekBar.() -> Boolean) : Dialog(context) {

    private var img: ImageView? = null

    private var seekBar: SeekBar? = null

    private var bitmap: Bitmap? = null

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        // Before onCreate has run, img is null, so only the stored field carries the bitmap.
        img?.setImageBitmap(bitmap)
    }

    fun showBitmap(bitmap: Bitmap) {
        setBitmap(bitmap)
        super.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL

        val imageView = ImageView(context)
        imageView.setOnClickListener { dismiss() }
        this.bitmap?.apply { imageView.setImageBitmap(this) }
        layout.addView(imageView)
        this.img = imageView

        val seekBar = SeekBar(context)
        // The SeekBar is kept in the field even when the initializer returns false and the bar is
        // never added to the layout.
        val result = initializer.invoke(seekBar)
        if (result) {
            layout.addView(seekBar)
        }
        this.seekBar = seekBar

        setContentView(layout)
    }
}
