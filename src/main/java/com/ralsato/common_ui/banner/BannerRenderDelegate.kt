/*
 * Shows one page at a time in a Banner. show() clears the banner, then builds a vertical page
 * holding an ImageView filled by the image loader and, in DEFAULT style, a line of text, and then
 * schedules the next page. The page count is the smaller of the image count and the page limit,
 * and indexes wrap modulo that count.
 */
package com.ralsato.common_ui.banner

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import loader.BannerImageLoader

/**
 * Fills a Banner with pages built from images, titles and tags; start() shows the first page
 * and, with auto play, moves to the next one every few seconds. The page limit caps how many
 * pages are shown.
 */
class BannerRenderDelegate(private val banner: Banner) {
    private var images: List<Any> = emptyList()
    private var titles: List<String> = emptyList()
    private var tags: List<String> = emptyList()
    private var imageLoader: BannerImageLoader = BannerImageLoader()
    private var style = BannerStyles.DEFAULT
    private var pageLimit = Int.MAX_VALUE
    private var autoPlay = false
    private var current = 0
    /**
     * Posted on the banner; show() brings current + 1 back into range.
     */
    private val next = Runnable { show(current + 1) }

    /**
     * Nulls are dropped; titles and tags are matched by position in the remaining list.
     */
    fun setImages(images: List<*>) = apply { this.images = images.filterNotNull() }
    fun setTitles(titles: List<String>) = apply { this.titles = titles }
    fun setTags(tags: List<String>) = apply { this.tags = tags }
    fun setImageLoader(loader: BannerImageLoader) = apply { imageLoader = loader }
    fun setStyle(style: Int) = apply { this.style = style }
    fun setPageLimit(limit: Int) = apply { pageLimit = limit }
    fun setAutoPlay(autoPlay: Boolean) = apply { this.autoPlay = autoPlay }

    fun start() {
        show(0)
    }

    private fun show(index: Int) {
        // Cancelling first keeps a single pending advance, so calling start() again restarts the
        // timer.
        banner.removeCallbacks(next)
        val count = minOf(images.size, pageLimit)
        banner.removeAllViews()
        if (count == 0) return
        // Example: 5 images with a limit of 3 show pages 0, 1 and 2, then 3 % 3 gives 0 again.
        current = index % count
        val context = banner.context
        val page = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        imageLoader.displayImage(context, images[current], image)
        page.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        if (style == BannerStyles.DEFAULT) {
            // Tag, then title, joined by two spaces; a missing one is left out.
            val text = listOfNotNull(tags.getOrNull(current), titles.getOrNull(current)).joinToString("  ")
            page.addView(TextView(context).apply { this.text = text; gravity = Gravity.CENTER })
        }
        banner.addView(page, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // Advances on its own only when there is more than one page.
        if (autoPlay && count > 1) banner.postDelayed(next, 3000)
    }
}
