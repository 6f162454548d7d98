/*
 * Represents one image in a vertically stacked chain drawn by LongPictureStitchingView, where each
 * node reaches its neighbours through the abstract previous/next accessors and is also the Glide
 * target that receives its own bitmap. Layout starts from the decoded, orientation-corrected image
 * size: nodes get on-screen bounds that share a width and keep their aspect ratio, stacked top to
 * bottom. Side resizes move the crop in two forms, ratioRect in original-image pixels and
 * pixelRect in loaded-bitmap pixels, and then the neighbours are refitted. drawChain walks the
 * chain each frame, starting or cancelling loads by distance from the viewport and drawing visible
 * nodes. Most bounds changes end with stitchingView.updateRanges.
 */
package com.ralsato.longpictures.fragment.edit.nodeitem

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ralsato.common_utils.BuildEnv
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.longpictures.fragment.edit.LongPictureStitchingView
import kotlin.math.roundToInt

/**
 * T is the concrete subclass, so chain walks and links use subclass instances; the many `this as
 * T` casts assume each subclass passes itself as T.
 */
abstract class NodeItem<T : NodeItem<T>>(
    private val stitchingView: LongPictureStitchingView,
    private val image: ImageParcelable
) : Target<Bitmap> {
    private var request: Request? = null
    /**
     * Multiplied by the maxWidth passed to alignCenterTo to get the chain's width.
     */
    private var span: Int = 0
    /**
     * Viewport height used by overlapsViewport to decide loading and visibility.
     */
    private var loadScreenHeight: Int = 0
    /**
     * Stops loadImage from starting a second Glide request and lets cancelLoad return early when
     * nothing was requested.
     */
    private var loadRequested = false
    private var bitmap: Bitmap? = null
    /**
     * Source rectangle for draw, in bitmap pixels; stays empty until updateCropRect runs with a
     * loaded bitmap.
     */
    private val pixelRect = Rect()

    val bounds = RectF()
    /**
     * Crop region in original-image pixels; loadOriginalSize sets it to the full image.
     */
    private val ratioRect = RectF()
    /**
     * Orientation-corrected image size; a zero or negative side marks the size as unknown.
     */
    private val originalSize = Point()
    val path get() = stitchingView.path


    val width get() = bounds.width()
    val height get() = bounds.height()

    fun loadOriginalSize() {
        // A decode that throws leaves size and crop untouched, while a decode with no readable
        // size stores (0,0) and marks the size unknown.
        val size = try {
            val source = ImageSource.create(image)
            decodeSize(source) ?: Point()
        } catch (e: Exception) {
            null
        }
        size?.let {
            originalSize.set(it.x, it.y)
            ratioRect.set(0f, 0f, originalSize.x.toFloat(), originalSize.y.toFloat())
        }
    }

    /**
     * Puts this node directly under its predecessor at the same width, with the height set by
     * aspect ratio; e.g. previous width 1000 and bottom 500 with an 800x1200 image gives bounds
     * (0, 500, 1000, 2000).
     */
    fun initBoundsFromPrevious() {
        if (bounds.isEmpty && !isSizeUnknown()) {
            val previous = previous?.bounds ?: return
            val newWidth = previous.width()
            val newHeight = newWidth * originalSize.y / originalSize.x
            bounds.set(0f, previous.bottom, newWidth, previous.bottom + newHeight)
            onBoundsChanged(bounds)
        }
    }

    private fun decodeSize(source: ImageSource): Point? {
        // Bounds-only decoding reads the header sizes without allocating pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        source.decode(options)
        return if (options.outWidth != 0 && options.outHeight != 0) {
            // Orientation values of 5 and above swap the decoded width and height.
            val transposed = isTransposed(source.getOrientation())
            Point(if (transposed) options.outHeight else options.outWidth, if (transposed) options.outWidth else options.outHeight)
        } else {
            null
        }
    }

    private fun isTransposed(orientation: Int) = orientation >= 5

    val top get() = bounds.top
    val bottom get() = bounds.bottom
    val left get() = bounds.left
    val rightEdge get() = bounds.right

    /**
     * Lays out this node and every later one under rect, mutating rect itself so its bottom ends
     * at the chain's bottom; nodes of unknown size keep their bounds and the walk continues past
     * them. E.g. rect width 1000 at bottom 0 with a 2000x1000 image gives bounds (0, 0, 1000, 500)
     * and rect.bottom 500.
     */
    private fun extendBottomChain(rect: RectF): RectF {
        var rsl = rect
        if (isSizeUnknown()) {
            // return bottom chain rect
            next?.let { rsl = it.extendBottomChain(rect) ?: rsl }
            return rsl
        }
        val newWidth = rsl.width()
        val newHeight = newWidth * originalSize.y / originalSize.x
        bounds.set(0f, rsl.bottom, newWidth, rsl.bottom + newHeight)
        rsl.bottom = bounds.bottom
        onBoundsChanged(bounds)

        next?.let { rsl = it.extendBottomChain(rsl) ?: rsl }
        return rsl
    }

    open fun isSizeUnknown() = originalSize.x <= 0 || originalSize.y <= 0
    /**
     * A range of 2 widens the band to one viewport height above and below the screen, so loading
     * starts before a node scrolls in.
     */
    open fun shouldLoad() = overlapsViewport(2f)
    open fun isVisible() = overlapsViewport(1f)

    /* Load/ cancel the loading of the bitmap */
    open fun loadImage() {
        // Nothing to load without a known size, and a pending or finished request is not repeated.
        if (isSizeUnknown() || loadRequested) return
        loadRequested = true
        val requestManager = Glide.with(stitchingView.context)
        val requestBuilder = buildRequest(requestManager, image)
        // Glide calls getSize on this target and later onResourceReady with the bitmap.
        requestBuilder.into(this)
    }

    open fun buildRequest(
        requestManager: RequestManager,
        item: ImageParcelable
    ): RequestBuilder<Bitmap> {
        // File-system images load by uri first on Android 10 and later and by path first before
        // that, falling back to the other; anything else passes the result of ImageSource.decode()
        // to Glide as the model.
        if (item.fromFileSystem()) {
            if (BuildEnv.isAndroid10Plus()) {
                item.uri?.let { return requestManager.asBitmap().load(it) }
                item.path?.let { return requestManager.asBitmap().load(it) }
            } else {
                item.path?.let { return requestManager.asBitmap().load(it) }
                item.uri?.let { return requestManager.asBitmap().load(it) }
            }
        }
        return requestManager.asBitmap().load(
            ImageSource.create(item).decode()
        )
    }

    open fun cancelLoad() {
        if (!loadRequested) return
        loadRequested = false
        // Clearing makes Glide call onLoadCleared, which drops the bitmap reference.
        Glide.with(stitchingView.context).clear(this)
    }

    /* Layout */

    open fun onBoundsChanged(bounds: RectF) {
        stitchingView.updateRanges()
    }

    fun centerAt(cx: Float, cy: Float) {
        // Exact comparison skips a no-op move and the updateRanges call it would trigger.
        if (cx == bounds.centerX() && cy == bounds.centerY()) return
        translate(cx - bounds.centerX(), cy - bounds.centerY())
    }

    fun translate(dx: Float, dy: Float) {
        bounds.offset(dx, dy)
        onBoundsChanged(bounds)
    }

    /**
     * Always lays out from the head: the whole chain is stacked in a rect of width span * maxWidth
     * from y 0, then shifted so its center lands at (centerX, centerY). E.g. width 1000 and height
     * 3000 centered at (540, 960) gives dx 40 and dy -540; the returned rect is in view
     * coordinates.
     */
    fun alignCenterTo(maxWidth: Float, centerX: Float, centerY: Float): RectF {
        previous?.let {
            return it.alignCenterTo(maxWidth, centerX, centerY)
        }
        val rect = RectF(0f, 0f, span * maxWidth, 0f)
        extendBottomChain(rect)
        val dx = centerX - rect.centerX()
        val dy = centerY - rect.centerY()
        translateChain(dx, dy)
        rect.offset(dx, dy)
        return rect
    }

    /**
     * Shifts this node and every later one, not the earlier ones.
     */
    fun translateChain(dx: Float, dy: Float) {
        translate(dx, dy)
        next?.translateChain(dx, dy)
    }

    /**
     * Scales about the node's own center without moving neighbours; e.g. 200x100 at factor 1.5
     * becomes 300x150 with the same center.
     */
    fun scale(factor: Float) {
        if (factor == 1f) return
        val newWidth = width * factor
        val newHeight = height * factor
        val cx = bounds.centerX()
        val cy = bounds.centerY()
        val halfWidth = newWidth / 2f
        val halfHeight = newHeight / 2f
        bounds.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight)
        onBoundsChanged(bounds)
    }

    fun updateLayout() {
        relayoutPrevious()
        relayoutNext()
    }

    /**
     * Each later node takes its predecessor's left edge and width and keeps its own current aspect
     * ratio, e.g. 500x250 under a 1000-wide node becomes 1000x500; a zero-width node gets zero
     * height. Bounds are set directly, so ranges are updated once at the end.
     */
    fun relayoutNext() {
        var current = next
        var last = this as T
        while (current != null) {
            val w = last.width
            val h = if (current.width == 0f) 0f else w * current.height / current.width
            current.boundsRect.set(last.left, last.bottom, last.left + w, last.bottom + h)
            last = current
            current = current.next
        }
        updateCropRect(getBitmap())
        stitchingView.updateRanges()
    }

    /**
     * Mirror of relayoutNext going upward: each earlier node ends at its successor's top.
     */
    fun relayoutPrevious() {
        var current = previous
        var last = this as T
        while (current != null) {
            val w = last.width
            val h = if (current.width == 0f) 0f else w * current.height / current.width
            current.boundsRect.set(last.left, last.top - h, last.left + w, last.top)
            last = current
            current = current.previous
        }
        updateCropRect(getBitmap())
        stitchingView.updateRanges()
    }

    /**
     * Visits from this node to the tail, not from the head.
     */
    fun forEach(block: (T) -> Unit) {
        var current: T? = this as T
        while (current != null) {
            block(current)
            current = current.next
        }
    }

    private fun forEachNext(block: (next: T, last: T) -> Unit) {
        var current = next
        var last = this as T
        while (current != null) {
            block(current, last)
            last = current
            current = current.next
        }
    }

    private fun forEachPrevious(block: (next: T, last: T) -> Unit) {
        var current = previous
        var last = this as T
        while (current != null) {
            block(current, last)
            last = current
            current = current.previous
        }
    }

    /**
     * Detaches this node, joining its old neighbours, then reinserts it right before adjacent when
     * before is true, otherwise right after.
     */
    fun swapWith(adjacent: T, before: Boolean) {
        if (adjacent === this) return
        val previous = previous
        val next = next
        val adjacentPrevious = adjacent.previous
        val adjacentNext = adjacent.next
        previous?.setNext(next)
        next?.setPrevious(previous)
        if (before) {
            adjacentPrevious?.setNext(this as T)
            setPrevious(adjacentPrevious)
            setNext(adjacent)
            adjacent.setPrevious(this as T)
        } else {
            adjacent.setNext(this as T)
            setPrevious(adjacent)
            setNext(adjacentNext)
            adjacentNext?.setPrevious(this as T)
        }
    }

    /**
     * Exchanges the positions of this node and adjacent, with separate cases for adjacent directly
     * after, directly before, or elsewhere; e.g. A-B-C-D with B.relinkWith(C) gives A-C-B-D.
     * Neighbours are captured first because the setters overwrite them.
     */
    fun relinkWith(adjacent: T) {
        val previous = previous
        val next = next
        val adjacentPrevious = adjacent.previous
        val adjacentNext = adjacent.next
        if (next === adjacent) {
            previous?.setNext(adjacent)
            adjacent.setPrevious(previous)
            adjacent.setNext(this as T)
            setPrevious(adjacent)
            setNext(adjacentNext)
            adjacentNext?.setPrevious(this as T)
        } else if (previous === adjacent) {
            adjacentPrevious?.setNext(this as T)
            setPrevious(adjacentPrevious)
            setNext(adjacent)
            adjacent.setPrevious(this as T)
            adjacent.setNext(next)
            next?.setPrevious(adjacent)
        } else {
            previous?.setNext(adjacent)
            next?.setPrevious(adjacent)
            adjacent.setPrevious(previous)
            adjacent.setNext(next)
            adjacentPrevious?.setNext(this as T)
            adjacentNext?.setPrevious(this as T)
            setPrevious(adjacentPrevious)
            setNext(adjacentNext)
            LogUtils.e("test_", adjacent.next)
        }
    }

    fun unlink() {
        // Neighbours are read before clearing this node's links so they can be joined to each
        // other.
        val previous = previous
        val next = next
        setPrevious(null)
        setNext(null)
        previous?.setNext(next)
        next?.setPrevious(previous)
        cancelLoad()
    }

    fun contains(x: Float, y: Float) = bounds.contains(x, y)

    /* Size */

    open val leftExtent: Float
        get() {
            // Width the node would have with the left crop undone; e.g. 500 wide showing ratioRect
            // x 200..1000 gives 500 * (1 + 200/800) = 625.
            if (isSizeUnknown()) return 0f
            return width * (1 + ratioRect.left / ratioRect.width())
        }

    open val rightExtent: Float
        get() {
            // Same for the crop removed past ratioRect.right up to the original width.
            if (isSizeUnknown()) return 0f
            return width * (1 + (originalSize.x - ratioRect.right) / ratioRect.width())
        }

    open val topExtent: Float
        get() {
            // Height with the top crop undone, scaled by the visible crop height.
            if (isSizeUnknown()) return 0f
            return height * (1 + ratioRect.top / ratioRect.height())
        }

    open val bottomExtent: Float
        get() {
            // Height with the crop below ratioRect.bottom undone.
            if (isSizeUnknown()) return 0f
            return height * (1 + (originalSize.y - ratioRect.bottom) / ratioRect.height())
        }

    /**
     * The band runs from H*(1-range) to H*range; e.g. H 2000 and range 2 gives -2000 to 4000. A
     * node counts when its top or bottom lies strictly inside, or it covers the whole band.
     */
    private fun overlapsViewport(range: Float): Boolean {
        if (bounds.isEmpty || range <= 0) return false
        val min = loadScreenHeight * (1 - range)
        val max = loadScreenHeight * range
        if (bounds.top > min && bounds.top < max) return true
        if (bounds.bottom > min && bounds.bottom < max) return true
        if (bounds.top <= min && bounds.bottom >= max) return true
        return false
    }

    /**
     * From this node on, loads or cancels each node, then draws visible ones; a visible node's
     * overlay is drawn after the next node's bitmap so it stays on top, and reaching an invisible
     * node flushes the pending overlay.
     */
    fun drawChain(canvas: Canvas, paint: Paint) {
        var overlayItem: T? = null
        var current: T? = this as T
        while (current != null) {
            if (current.shouldLoad()) {
                current.loadImage()
            } else {
                current.cancelLoad()
            }
            if (current.isVisible()) {
                current.draw(canvas, paint)
                overlayItem?.drawOverlay(canvas, paint)
                overlayItem = current
            } else {
                overlayItem?.drawOverlay(canvas, paint)
                overlayItem = null
            }
            current = current.next
        }
    }

    open fun draw(canvas: Canvas, paint: Paint) {
        // Draws only the cropped pixels, stretched into bounds; nothing is drawn before a bitmap
        // arrives or after it is recycled.
        getBitmap()?.let { canvas.drawBitmap(it, pixelRect, boundsRect, paint) }
    }

    open fun drawOverlay(canvas: Canvas, paint: Paint) {}
    abstract fun onTouchEvent(event: MotionEvent): Boolean

    /* Resize */


    open fun resizeTop(dy: Float) {
        // The bottom edge stays put, so only earlier nodes are refitted.
        adjustTop(dy)
        relayoutPrevious()
        stitchingView.invalidate()
    }

    open fun resizeRight(dx: Float) {
        // A width change affects both sides, so the whole chain is refitted.
        adjustRight(dx)
        updateLayout()
        stitchingView.invalidate()
    }

    open fun resizeBottom(dy: Float) {
        // The top edge stays put, so only later nodes are refitted.
        adjustBottom(dy)
        relayoutNext()
        stitchingView.invalidate()
    }

    open fun resizeLeft(dx: Float) {
        adjustLeft(dx)
        updateLayout()
        stitchingView.invalidate()
    }

    open fun adjustTop(dy: Float) {
        bounds.top += dy
        if (pixelRect.isEmpty) {
            // Original pixels per view unit; e.g. 1000 crop pixels over 500 view pixels gives 2,
            // so dy 10 moves the crop edge 20 pixels.
            val scale = ratioRect.width() / bounds.width()
            ratioRect.bottom -= dy * scale
        } else {
            // pixelScale is bitmap pixels per view unit; multiplying by original pixels per bitmap
            // pixel gives ratioScale, original pixels per view unit.
            val pixelScale = pixelRect.width() / bounds.width()
            val ratioScale = ratioRect.width() / pixelRect.width() * pixelScale
            pixelRect.bottom -= (dy * pixelScale).roundToInt()
            ratioRect.bottom -= dy * ratioScale
        }
    }

    open fun adjustRight(dx: Float) {
        bounds.right += dx
        if (pixelRect.isEmpty) {
            // Horizontal edges use the height ratio, since bounds keep the crop's aspect ratio.
            val scale = ratioRect.height() / bounds.height()
            ratioRect.left -= dx * scale
        } else {
            val pixelScale = pixelRect.height() / bounds.height()
            val ratioScale = ratioRect.height() / pixelRect.height() * pixelScale
            pixelRect.left -= (dx * pixelScale).roundToInt()
            ratioRect.left -= dx * ratioScale
        }
    }

    open fun adjustBottom(dy: Float) {
        bounds.bottom += dy
        if (pixelRect.isEmpty) {
            val scale = ratioRect.width() / bounds.width()
            ratioRect.top -= dy * scale
        } else {
            val pixelScale = pixelRect.width() / bounds.width()
            val ratioScale = ratioRect.width() / pixelRect.width() * pixelScale
            pixelRect.top -= (dy * pixelScale).roundToInt()
            ratioRect.top -= dy * ratioScale
        }
    }

    open fun adjustLeft(dx: Float) {
        bounds.left += dx
        if (pixelRect.isEmpty) {
            val scale = ratioRect.height() / bounds.height()
            ratioRect.right -= dx * scale
        } else {
            val pixelScale = pixelRect.height() / bounds.height()
            val ratioScale = ratioRect.height() / pixelRect.height() * pixelScale
            pixelRect.right -= (dx * pixelScale).roundToInt()
            ratioRect.right -= dx * ratioScale
        }
    }

    /**
     * Maps ratioRect into bitmap pixels by the bitmap-to-original width ratio and clamps to the
     * bitmap; e.g. original 4000 wide, bitmap 1000 gives 0.25, so (0, 400, 4000, 2000) becomes (0,
     * 100, 1000, 500).
     */
    private fun updateCropRect(bitmap: Bitmap?) {
        bitmap ?: return
        val ratio = bitmap.width.toFloat() / originalSize.x
        val crop = ratioRect
        val left = (crop.left * ratio).roundToInt().coerceAtLeast(0)
        val top = (crop.top * ratio).roundToInt().coerceAtLeast(0)
        val right = (crop.right * ratio).roundToInt().coerceAtMost(bitmap.width)
        val bottom = (crop.bottom * ratio).roundToInt().coerceAtMost(bitmap.height)
        pixelRect.set(left, top, right, bottom)
    }

    override fun getSize(cb: SizeReadyCallback) {
        var w = originalSize.x
        var h = originalSize.y

        // don't allow huge images
        if (w != 0 && h != 0) {
            // Caps the longer side at 2000 while keeping the ratio, then clamps each side to 1080
            // on its own; e.g. 4000x3000 becomes 2000x1500, then 1080x1080. A square image skips
            // both branches, and an unknown size passes (0, 0).
            if (w > 2000 && w > h) {
                h = (2000f / w * h).roundToInt()
                w = 2000
            } else if (h > 2000 && h > w) {
                w = (2000f / h * w).roundToInt()
                h = 2000
            }
            w = w.coerceAtMost(1080)
            h = h.coerceAtMost(1080)
        }
        cb.onSizeReady(w, h)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The crop is computed before the bitmap is stored, so the next draw uses a matching
        // pixelRect.
        updateCropRect(resource)
        bitmap = resource
        if (isVisible()) {
            stitchingView.invalidate()
        }
    }

    override fun onLoadStarted(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Drops the reference so a cleared bitmap is not drawn.
        bitmap = null
    }

    override fun getRequest(): Request? {
        return request
    }

    override fun setRequest(request: Request?) {
        this.request = request
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
        bitmap = null
    }

    override fun removeCallback(cb: SizeReadyCallback) {
    }

    /* Accessors */

    abstract val previous: T?

    abstract val next: T?

    abstract fun setPrevious(node: T?)

    abstract fun setNext(node: T?)

    val view get() = stitchingView
    fun getContainerHeight() = loadScreenHeight
    fun getSpan() = span
    fun getBitmap(): Bitmap? {
        // A recycled bitmap is dropped and null returned, so drawing and cropping skip it.
        if (bitmap != null && bitmap!!.isRecycled) {
            bitmap = null
        }
        return bitmap
    }

    /**
     * Returns the live rect; changing it changes what draw reads.
     */
    fun getPixelRect() = pixelRect
    fun getImage() = image
    fun getOriginalSize() = originalSize
    fun getOriginalSizeRef() = originalSize
    fun getRatioRect() = ratioRect
    val boundsRect get() = bounds

    /**
     * Until set, the band is the single line y = 0, so only nodes straddling it count as loadable
     * or visible.
     */
    fun setContainerHeight(containerHeight: Int) {
        this.loadScreenHeight = containerHeight
    }

    /**
     * Until set, span is 0, so alignCenterTo lays every node out with zero width and height.
     */
    fun setSpan(span: Int) {
        this.span = span
    }
}
