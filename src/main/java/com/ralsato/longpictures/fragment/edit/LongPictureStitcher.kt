/*
 * Measures where each adjacent pair of image nodes in a ClipNodeItem chain overlaps, so the chain
 * can be joined into one long picture. stitchAll walks the linked nodes and hands each pair to
 * doStitchPair. That method sizes a strip at the bottom of the upper image and the top of the
 * lower one, decodes both strips upright and passes them to OpenCVUtils. The result is stored back
 * on the upper node. One pair of Rects and one Matrix are reused for every pair and rewritten on
 * each call. Separate helpers give a cache file path and an output size that fits pixel and side
 * limits.
 */
package com.ralsato.longpictures.fragment.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.media.ExifInterface
import android.util.Size

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.BitmapDrawHelper
import com.ralsato.common_utils.BitmapUtils2
import com.ralsato.common_utils.opencv.OpenCVUtils
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.longpictures.fragment.edit.nodeitem.ClipNodeItem
import com.ralsato.longpictures.fragment.edit.nodeitem.TextItem

import java.io.File

import kotlin.coroutines.coroutineContext
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

object LongPictureStitcher {

    /**
     * place1, place2 and tempMatrix are caller-owned scratch objects that are overwritten. Any
     * empty region, failed decode or null OpenCV result returns early and leaves upperItem
     * unchanged.
     */
    private suspend fun doStitchPair(
        upperItem: ClipNodeItem,
        lowerItem: ClipNodeItem,
        place1: Rect,
        place2: Rect,
        tempMatrix: Matrix
    ) {
        computeOverlapRegions(upperItem, lowerItem, place1, place2)
        if (place1.isEmpty || place2.isEmpty) {
            return
        }
        val bmp1 = decodeRegion(
            upperItem, place1, 720, tempMatrix
        ) ?: return
        val bmp2 = decodeRegion(
            lowerItem, place2, 720, tempMatrix
        ) ?: return
        val stitchInfo = OpenCVUtils.computeJointImageInfo(bmp1, bmp2, false) ?: return
        // Adds the lower strip's height, scaled to the upper strip's width. Example: bmp1 720x1280
        // and bmp2 360x640 give 1280 + 2*640 = 2560.
        val totalHeight = bmp1.height + (bmp1.width.toFloat() / bmp2.width * bmp2.height).roundToInt()
        LogUtils.e("test_", bmp1.width,bmp1.height,bmp2.width,bmp2.height)
        // Checked before applyStitchInfo, so a cancelled job never writes a result onto the node.
        coroutineContext.ensureActive()
        upperItem.applyStitchInfo(stitchInfo, bmp1.width, totalHeight)
        // decodeRegion may return the node's cached bitmap itself, so only separate copies are
        // recycled.
        if (bmp1 !== upperItem.getBitmap()) {
            bmp1.recycle()
        }
        if (bmp2 !== lowerItem.getBitmap()) {
            bmp2.recycle()
        }
    }

    /**
     * Returns the largest power of two that keeps the sampled size at or above the target.
     * Example: 4000 and 720 give 2 (2000), then 4 (1000), and stop before 8 (500), so the result
     * is 4.
     */
    private fun computeSampleSize(originalsSize: Int, targetSize: Int): Int {
        if (targetSize >= originalsSize) {
            return 1
        }
        var sampleSize = 1
        while (originalsSize / (sampleSize * 2) >= targetSize) {
            sampleSize *= 2
        }
        return sampleSize
    }

    /**
     * Rebuilds the given matrix in place to turn a stored image upright. It moves the centre to
     * the origin, flips or rotates, then moves back into the upright bounds. For any other
     * orientation value the two translations cancel.
     */
    private fun applyOrientation(
        source: Matrix, orientation: Int, width: Int, height: Int,
    ): Matrix {
        source.reset()
        var finalWidth = width
        var finalHeight = height
        source.postTranslate(-width / 2f, -height / 2f)
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                source.postScale(-1f, 1f)
            }

            ExifInterface.ORIENTATION_ROTATE_180 -> {
                source.postRotate(180f)
            }

            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                source.postScale(1f, -1f)
            }

            ExifInterface.ORIENTATION_TRANSPOSE -> {
                source.postRotate(90f)
                source.postScale(-1f, 1f)
            }

            ExifInterface.ORIENTATION_ROTATE_90 -> {
                source.postRotate(90f)
            }

            ExifInterface.ORIENTATION_TRANSVERSE -> {
                source.postRotate(270f)
                source.postScale(-1f, 1f)
            }

            ExifInterface.ORIENTATION_ROTATE_270 -> {
                source.postRotate(270f)
            }

            else -> {}
        }

        // The ExifInterface constants TRANSPOSE through ROTATE_270 (5 to 8) are the ones that swap
        // axes, so the upright bounds swap width and height.
        if (ExifInterface.ORIENTATION_TRANSPOSE <= orientation) {
            val t = finalWidth
            finalWidth = finalHeight
            finalHeight = t
        }
        source.postTranslate(finalWidth / 2f, finalHeight / 2f)
        return source
    }

    /**
     * Works in original-size pixels, with the lower image scaled to the upper width. The strip
     * height is capped by the upper height, the scaled lower height, and 1920 px per 1080 px of
     * width. Example: upper 1080x2400 and lower 540x1200 give scale 2 and a 1920 cap, so upper
     * rows 480..2400 and lower rows 0..960.
     */
    private fun computeOverlapRegions(
        upperItem: ClipNodeItem, lowerItem: ClipNodeItem, upperRegion: Rect, lowerRegion: Rect
    ) {
        // Cleared first, so every early return shows up as isEmpty in doStitchPair.
        upperRegion.setEmpty()
        lowerRegion.setEmpty()
        val upperSize = upperItem.getOriginalSize()
        if (upperSize.x <= 0 || upperSize.y <= 0) {
            return
        }
        val lowerSize = lowerItem.getOriginalSize()
        if (lowerSize.x <= 0 || lowerSize.y <= 0) {
            return
        }
        val uw = upperSize.x.toFloat()
        val uh = upperSize.y.toFloat()
        val lw = lowerSize.x.toFloat()
        val lh = lowerSize.y.toFloat()
        val scale = uw / lw
        val scaledLowerWidth = (lw * scale).roundToInt()
        val scaledLowerHeight = (lh * scale).roundToInt()
        val maxFeature = (1920 * (uw / 1080f)).roundToInt()
        val maxHeight = min(min(uh.toInt(),scaledLowerHeight), maxFeature)
        upperRegion.set(
            0,
            (uh - maxHeight).toInt(),
            uw.toInt(),
            uh.toInt()
        )
        lowerRegion.set(0, 0, lowerSize.x, (maxHeight/scale).roundToInt())
        if (lowerRegion.bottom > lowerSize.y) {
            lowerRegion.bottom = lowerSize.y
        }
    }

    /**
     * With an identity matrix, white is only painted beneath transparent pixels (DST_OVER): on the
     * source itself if mutable, otherwise on a copy. Otherwise the source is drawn through the
     * matrix onto a white ARGB_8888 bitmap. The source is recycled except when the mutable source
     * itself is returned or an OutOfMemoryError keeps it unrotated.
     */
    private fun rotateBitmap(
        source: Bitmap?,orientation: Int, matrix: Matrix
    ): Bitmap? {
        if (source == null) {
            return null
        }
        if (matrix.isIdentity) {
            LogUtils.e("test_","isIdentity",source)
            if (source.isMutable) {
                BitmapDrawHelper.obtainCanvas().run {
                    setBitmap(source)
                    drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER)
                    BitmapDrawHelper.releaseCanvas(this)
                }
                return source
            }
            val result = Bitmap.createBitmap(source.width, source.height, source.config!!)
            BitmapDrawHelper.obtainCanvas().run {
                setBitmap(result)
                drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER)
                drawBitmap(source, 0f, 0f, null)
                source.recycle()
                BitmapDrawHelper.releaseCanvas(this)
            }
            return result
        }
        // Uses the same axis-swap rule as applyOrientation, so the matrix's target bounds fit this
        // bitmap.
        val width = if (ExifInterface.ORIENTATION_TRANSPOSE > orientation) source.width else source.height
        val height = if (ExifInterface.ORIENTATION_TRANSPOSE > orientation) source.height else source.width
        try {
            LogUtils.e("test_","rotateResult")
            val rotateResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888,)
            BitmapDrawHelper.obtainCanvas().run {
                setBitmap(rotateResult)
                drawFilter = PaintFlagsDrawFilter(
                    0,
                    Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG,
                )
                drawColor(Color.WHITE)
                drawBitmap(source, matrix, null)
                BitmapDrawHelper.releaseCanvas(this)
            }
            source.recycle()
            return rotateResult
        } catch (e: OutOfMemoryError) {
            LogUtils.e("test_",e)
        }
        return source
    }

    /**
     * Skips leading TextItem nodes, then stitches each adjacent pair on the Default dispatcher. It
     * stops at the end of the chain or when the next node is a TextItem.
     */
    suspend fun stitchAll(nodeItem: ClipNodeItem) = withContext(Dispatchers.Default) {
        var currentNode: ClipNodeItem? = nodeItem
        while (currentNode is TextItem) {
            currentNode = currentNode.next
        }
        var lastNode = currentNode?.next
        val place1 = Rect()
        val place2 = Rect()
        val tempMatrix = Matrix()
        while (currentNode != null && lastNode !is TextItem && lastNode != null) {
            ensureActive()
            doStitchPair(currentNode, lastNode, place1, place2, tempMatrix)
            currentNode = lastNode
            lastNode = lastNode.next
        }
    }

    /**
     * Returns the same fixed path on every call; only the directory is created, so each caller
     * overwrites the last file.
     */
    fun getTempFile(context: Context?): File? {
        if (context == null) {
            return null
        }
        val externalCacheDir = context.externalCacheDir ?: context.cacheDir
        if (externalCacheDir == null) {
            return null
        }
        val tempBasePath = File(externalCacheDir, "tem")
        if (!tempBasePath.exists()) {
            val result = tempBasePath.mkdirs()
            if (!result) {
                return null
            }
        }
        val tempFile = File(tempBasePath, "tem.jpeg")
        return tempFile
    }

    /**
     * The region is mutated. It is clamped at zero, mapped through the inverse orientation matrix
     * into stored-file coordinates, then clamped to the stored size. The sample size comes from
     * the full image width, not the region width. Any failure falls through to the cached-bitmap
     * path.
     */
    fun decodeRegion(
        clipNodeItem: ClipNodeItem, region: Rect, maxDimension: Int, tempMatrix: Matrix
    ): Bitmap? {
        run {
            if (region.left < 0) {
                region.left = 0
            }
            if (region.top < 0) {
                region.top = 0
            }
            val source = clipNodeItem.getImage()
            if (!source.isEmpty) {
                try {
                    ImageSource.createSource(source).run {
                        // 开始解码
                        getInputStream()?.use { input ->
                            val orientation = BitmapUtils2.getOrientation(getInputStream())
                            val region1 =
                                BitmapRegionDecoder.newInstance(input, true) ?: return@use
                            val originalBitmapWidth = region1.width
                            val originalBitmapHeight = region1.height
                            applyOrientation(
                                tempMatrix, orientation, originalBitmapWidth, originalBitmapHeight
                            )//只获取正向的的方向
                            LogUtils.e("test_",originalBitmapWidth,originalBitmapHeight,region)
                            // The inverse matrix maps the upright rectangle back onto the pixels
                            // as stored in the file.
                            if (!tempMatrix.isIdentity) {
                                val invertMatrix = Matrix()
                                tempMatrix.invert(invertMatrix)
                                val region2 = RectF(region)
                                invertMatrix.mapRect(region2)
                                region2.round(region)
                            }
                            LogUtils.e("test_",originalBitmapWidth,originalBitmapHeight,region)
                            if (region.right > originalBitmapWidth) {
                                region.right = originalBitmapWidth
                            }
                            if (region.bottom > originalBitmapHeight) {
                                region.bottom = originalBitmapHeight
                            }
                            val options = BitmapFactory.Options()
                            options.inMutable = true
                            val sampleSize = computeSampleSize(originalBitmapWidth, maxDimension)
                            options.inSampleSize = sampleSize
                            val decodeResult = try {
                                region1.decodeRegion(region, options)
                            } finally {
                                // The finally block frees the decoder even when decodeRegion
                                // throws.
                                region1.recycle()
                            }
                            if (decodeResult != null) {
                                // The matrix is rebuilt for the decoded size, since sampling
                                // shrank it from the stored dimensions.
                                applyOrientation(
                                    tempMatrix, orientation,
                                    decodeResult.width,
                                    decodeResult.height
                                )//纠正方向错误
                                return rotateBitmap(
                                    decodeResult, orientation, tempMatrix
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.e("test_",e)
                } catch (e: OutOfMemoryError) {
                    LogUtils.e("test_",e)
                }
            }
            // Reached for an empty source, a null stream or decoder, a null decode, or a caught
            // exception or OutOfMemoryError.
            LogUtils.e("test_","cache")
            // 使用缓存
            val cacheBitmap = clipNodeItem.getBitmap() ?: return null
            val crop = clipNodeItem.getPixelRect()
            val place1 = Rect(crop)
            place1.offsetTo(0, 0)
            // crop equals place1 only when the pixel rect starts at the origin. If it also matches
            // the cache size, the cache is returned as is.
            if (crop == place1 && crop.width() == cacheBitmap.width && crop.height() == cacheBitmap.height) {
                if (cacheBitmap.isMutable) {
                    BitmapDrawHelper.obtainCanvas().run {
                        setBitmap(cacheBitmap)
                        drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER)
                        BitmapDrawHelper.releaseCanvas(this)
                    }
                }
                return cacheBitmap
            }
            if (place1.isEmpty) {
                return null
            }
            // Otherwise the crop area of the cache is drawn into a new bitmap over white.
            val result = Bitmap.createBitmap(
                place1.width(),
                place1.height(),
                Bitmap.Config.ARGB_8888
            )
            BitmapDrawHelper.obtainCanvas().run {
                setBitmap(result)
                drawColor(Color.WHITE)
                drawBitmap(cacheBitmap, crop, place1, null)
                BitmapDrawHelper.releaseCanvas(this)
            }
            return result
        }
    }

    /**
     * maxDimension is compared against width times height, so it works as a pixel-count budget.
     * Any step that yields a non-positive size returns null.
     */
    fun calculateOutputSize(
        first: ClipNodeItem, maxDimension: Int
    ): Size? {
        var outputWidth = first.getChainMaxWidth()
        if (outputWidth <= 0) return null
        var outputHeight = first.getChainHeight(outputWidth)
        if (outputHeight <= 0) return null
        if (outputWidth.toLong() * outputHeight > maxDimension) {
            // The width is scaled by the square root so that the area is near the budget. Example:
            // 2000x50000 = 1e8 px with a 5e7 budget gives a ratio of 0.5 and width 1414, and the
            // height is then taken from the chain.
            val adjustRatio = maxDimension.toFloat() / (outputWidth.toLong() * outputHeight).toFloat()
            outputWidth = (outputWidth * sqrt(adjustRatio)).roundToInt()
            outputHeight = first.getChainHeight(outputWidth)
            if (outputHeight <= 0) return null
        }
        var scaleDownHeightCount = 0
        while (outputHeight > 65535) {
            // The first three passes scale straight to 65535, and later passes shrink by 0.95 so
            // each pass still makes progress. The width loop below does the same.
            val adjustRatio = if (scaleDownHeightCount < 3) {
                65535f / outputHeight.toFloat()
            } else 0.95f
            outputWidth = (outputWidth * adjustRatio).roundToInt()
            outputHeight = first.getChainHeight(outputWidth)
            if (outputHeight <= 0) return null
            scaleDownHeightCount++
        }
        var scaleDownWidthCount = 0
        while (outputWidth > 65535) {
            val adjustRatio = if (scaleDownWidthCount < 3) {
                65535f / outputWidth.toFloat()
            } else 0.95f
            outputWidth = (outputWidth * adjustRatio).roundToInt()
            outputHeight = first.getChainHeight(outputWidth)
            if (outputHeight <= 0) return null
            scaleDownWidthCount++
        }
        return Size(outputWidth,outputHeight)
    }
}
