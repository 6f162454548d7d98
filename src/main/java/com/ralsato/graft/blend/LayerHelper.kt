/*
 * Reshapes layers and reloads them from saved drafts. LayerTransform acts through a layer's
 * delegate or its BitmapLayerDelegate: it bakes an unequal X/Y scale into a new cached bitmap,
 * centers and fits layers, flips bitmaps, reorders layers, and forwards rotate, scale and move
 * steps. DraftBinder copies GraftDraft fields into delegates: the operation stack, cache keys,
 * blend mode and bitmap, then general layer state and text. The object holds one replaceable
 * instance of each helper, and getInstance returns whichever transform is currently assigned.
 */
package com.ralsato.graft.blend

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.net.Uri
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.BlendModeMapper
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.NoOpDelegate
import com.ralsato.graft.blend.delegate.TextDelegate
import com.ralsato.graft.blend.draft.GraftDraft
import app.span.TextSpan
import java.util.LinkedList
import kotlin.math.abs
import kotlin.math.max

/**
 * The same helper under the name most callers use.
 */
typealias LayerActions = LayerHelper

/**
 * Both helpers are vars, so a caller can swap in another instance, and every later use through
 * this object picks it up.
 */
object LayerHelper {
    /**
     * Layer变换工具类，用于处理Layer的变换和操作
     */
    class LayerTransform {
        /**
         * 按图层矩阵的X/Y缩放比例（及图层翻转状态）生成变形后的位图
         * @param renderLayer Layer图层
         * @return 变形后的位图；缩放等比、没有位图或处理失败时返回null
         */
        fun renderScaledBitmap(renderLayer: RenderLayer): Bitmap? {
            // Any exception while reading the delegate or building the matrix ends in null, the
            // same result as a layer with nothing to deform.
            try {
                // 获取BitmapLayerDelegate
                val bitmapLayerDelegate = renderLayer.getDelegateOfType(BitmapLayerDelegate::class.java)
                    ?: return null

                val srcBitmap = bitmapLayerDelegate.srcRender ?: return null

                // 获取图层矩阵的scale
                val scaleX = abs(bitmapLayerDelegate.layerMatrix.scaleX)
                val scaleY = abs(bitmapLayerDelegate.layerMatrix.scaleY)

                // 计算缩放比例
                val sx: Float
                val sy: Float

                // Equal scales need no baking, so null here means the bitmap is already
                // proportioned and callers keep the current one.
                if (abs(scaleX - scaleY) < 0.000001) return null
                // scaleX>scaleY
                if (scaleX > scaleY) {
                    // The larger axis is kept at 1 and the smaller takes the ratio. Example:
                    // |scaleX| 2 and |scaleY| 1 give sx 1 and sy 0.5, so a 200x100 source becomes
                    // 200x50.
                    sy = scaleY / scaleX
                    sx = 1f
                } else {
                    sx = scaleX / scaleY
                    sy = 1f
                }

                // 创建缩放矩阵并应用
                val scaleMatrix = Matrix().apply {
                    val rectF = RectF(
                        0f,
                        0f,
                        srcBitmap.width.toFloat(),
                        srcBitmap.height.toFloat()
                    )

                    postScale(sx, sy)
                    // The rect is mapped after the scale so that the flips pivot on the center of
                    // the scaled image rather than the source.
                    mapRect(rectF)

                    if (renderLayer.delegate.flipHorizontal) {
                        postScale(-1f, 1f, rectF.centerX(), rectF.centerY())
                    }

                    if (renderLayer.delegate.flipVertical) {
                        postScale(1f, -1f, rectF.centerX(), rectF.centerY())
                    }
                }

                try {
                    // createBitmap sizes its output to the matrix-mapped bounds, so the flip
                    // pivot's translation does not move pixels out of the result.
                    return Bitmap.createBitmap(
                        srcBitmap,
                        0,
                        0,
                        srcBitmap.width,
                        srcBitmap.height,
                        scaleMatrix,
                        true
                    )
                } catch (e: OutOfMemoryError) {
                    // 内存不足，尝试降低质量
                    scaleMatrix.postScale(0.95f, 0.95f) // 尝试更小的缩放
                    // The retry adds a 0.95 factor on both axes, so the 200x50 example comes out
                    // near 190x48, smaller than the first attempt.
                    return Bitmap.createBitmap(
                        srcBitmap,
                        0,
                        0,
                        srcBitmap.width,
                        srcBitmap.height,
                        scaleMatrix,
                        true
                    )
                } catch (e: Exception) {
                    // 缩放失败
                    return null
                }
            } catch (e: Exception) {
                // 处理失败，返回null
                return null
            }
        }

        /**
         * Replaces the layer's bitmap with the deformed one and then compensates the matrix, so
         * the layer keeps its on-screen size while its matrix scale becomes equal on both axes.
         */
        fun saveLayerCache(renderLayer: RenderLayer, saveOp: Boolean = true) {
            val bitmapLayerDelegate = renderLayer.getDelegateOfType(BitmapLayerDelegate::class.java) ?: return
            // 使用统一的缩放和翻转处理方法
            val resultBitmap = renderScaledBitmap(renderLayer)
            if (resultBitmap != null) {
                // These are read after renderScaledBitmap but before preScale below, since that
                // call changes the values they come from.
                val scaleX = abs(bitmapLayerDelegate.layerMatrix.scaleX)
                val scaleY = abs(bitmapLayerDelegate.layerMatrix.scaleY)

                val cacheKey = bitmapLayerDelegate.createCacheKey()
                val cacheDir = bitmapLayerDelegate.cacheDir

                // The bitmap is written to disk cache first, and only then does the delegate take
                // the new key and render.
                BitmapCache.of(cacheDir).putBitmap(cacheKey, resultBitmap)

                bitmapLayerDelegate.cacheKey = cacheKey
                bitmapLayerDelegate.withSrcRender(resultBitmap)

                // The inverse ratio goes in front of the matrix. In the 2-by-1 example this is
                // preScale(1, 2): the 200x50 bitmap at scale 2 still draws at 400x100, as the
                // 200x100 source did at (2, 1).
                if (scaleX > scaleY) {
                    bitmapLayerDelegate.layerMatrix.preScale(1 / 1f, 1 / (scaleY / scaleX))
                } else {
                    bitmapLayerDelegate.layerMatrix.preScale(1 / (scaleX / scaleY), 1 / 1f)
                }

                // The DEFORMATION entry is added only when saveOp is true and the delegate already
                // has an operations list; it records width2 and height2 as read after the swap.
                if (saveOp) {
                    bitmapLayerDelegate.operations?.let {
                        val operation = Operation("DEFORMATION")
                        operation.deformationW = bitmapLayerDelegate.width2.toFloat()
                        operation.deformationH = bitmapLayerDelegate.height2.toFloat()
                        it.add(operation)
                    }
                }
            }
        }

        /**
         * Without a viewSize the layer stays where it is.
         */
        fun centerLayer(renderLayer: RenderLayer) {
            val bitmapLayerDelegate = renderLayer.delegate

            bitmapLayerDelegate.viewSize?.let {
                // The offset passed is from the current center to the middle of the view. Example:
                // view 1080x1920 and center (300, 400) give (240, 560).
                val point = bitmapLayerDelegate.centerPoint

                // 移动
                bitmapLayerDelegate.translateBy(
                    (it.x) / 2f - point.x,
                    (it.y) / 2f - point.y
                )
            }
        }

        /**
         * 将src图层居中，并按dst图层的边界大小缩放
         */
        fun fitLayerTo(dstRenderLayer: RenderLayer, srcRenderLayer: RenderLayer) {
            val bitmapLayerDelegate = srcRenderLayer.delegate

            bitmapLayerDelegate.viewSize?.let {
                val point = bitmapLayerDelegate.centerPoint

                // 移动
                bitmapLayerDelegate.translateBy(
                    it.x / 2f - point.x,
                    it.y / 2f - point.y
                )
            }

            val bounds = dstRenderLayer.getBoundingRect()
            val point = bitmapLayerDelegate.pivotPoint
            // The factor compares the larger side of the destination bounds with the larger pivot
            // coordinate. Example: bounds 400x300 and pivot (100, 50) give 400 / 100 = 4.
            val sx = max(bounds.width(), bounds.height()) / max(point.x, point.y)

            bitmapLayerDelegate.scale(sx)
        }

        /**
         * 重新排序图层
         * @param renderLayer 要重新排序的图层
         * @param moveUp 是否向上移动（true=向上，false=向下）
         */
        fun reorderLayer(renderContent: RenderContent, renderLayer: RenderLayer, moveUp: Boolean) {
            val layerManager = renderContent.layerManager
            // moveLayer receives 1 for up and 2 for down.
            layerManager.moveLayer(
                renderLayer,
                if (moveUp)
                    1
                else
                    2
            )
        }

        /**
         * 翻转或镜像位图。
         * 会根据 [perW]（水平方向）与 [perH]（垂直方向）决定是否对原图应用水平/垂直镜像。
         * 此方法会创建并返回一个新的位图，如果 [autoRelease]==true，则会回收原位图 [src]。
         * @param src 输入的源位图对象。
         * @param perW 若为 true 则水平翻转，否则不翻转。
         * @param perH 若为 true 则垂直翻转，否则不翻转。
         * @param autoRelease 创建翻转结果后是否自动 recycle 源 Bitmap。
         * @return 返回一个新的位图，为对原图应用指定翻转后的结果。
         */
        fun flipBitmap(src: Bitmap, perW: Boolean, perH: Boolean, autoRelease: Boolean): Bitmap {
            val matrix = Matrix()
            val rectF = RectF(
                0f,
                0f,
                src.width.toFloat(),
                src.height.toFloat()
            )
            // On a fresh identity matrix mapRect leaves the rect as the full bitmap, so both flips
            // pivot on the bitmap's center.
            matrix.mapRect(rectF)
            if (perW) {
                matrix.postScale(-1f, 1f, rectF.centerX(), rectF.centerY())
            }
            if (perH) {
                // With both flags set the two mirrors together turn the image 180 degrees.
                matrix.postScale(1f, -1f, rectF.centerX(), rectF.centerY())
            }
            val bitmap = Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
            // With neither flag set the matrix stays identity, and Bitmap.createBitmap can then
            // return src itself; the identity check keeps that returned bitmap from being
            // recycled.
            if (autoRelease && bitmap !== src) {
                src.recycle()
            }
            return bitmap
        }

        /**
         * 设置图层的旋转角度
         */
        fun setLayerRotation(renderLayer: RenderLayer, rotation: Float) {
            // The angle is handed to rotateAroundCenter as given; alignLayerRotation below
            // subtracts the current angle first when a target angle is needed.
            renderLayer.delegate.rotateAroundCenter(rotation)
        }

        /**
         * 设置图层的点旋转角度
         */
        fun setLayerRotationAt(renderLayer: RenderLayer, rotation: Float, x: Float, y: Float) {
            renderLayer.delegate.rotateAt(rotation, x, y)
        }

        /**
         * 设置图层的缩放比例
         */
        fun setLayerScale(renderLayer: RenderLayer, scale: Float) {
            renderLayer.delegate.scale(scale)
        }

        /**
         * 设置图层的平移
         */
        fun setLayerTranslation(renderLayer: RenderLayer, x: Float, y: Float) {
            renderLayer.delegate.translateBy(x, y)
        }

        /**
         * 设置图层的矩形变换
         */
        fun setLayerRect(
            renderLayer: RenderLayer,
            scaleX: Float,
            scaleY: Float,
            x: Float,
            y: Float
        ) {
            // Same call as scale below; both exist for different callers.
            renderLayer.delegate.scaleAt(scaleX, scaleY, x, y)
        }

        /**
         * One pinch step: scales the layer by (sx, sy) about the focus point.
         */
        fun scale(renderLayer: RenderLayer, sx: Float, sy: Float, px: Float, py: Float) {
            renderLayer.delegate.scaleAt(sx, sy, px, py)
        }

        /**
         * One rotate step: turns the layer by degrees about the focus point.
         */
        fun rotate(renderLayer: RenderLayer, degrees: Float, px: Float, py: Float) {
            renderLayer.delegate.rotateAt(degrees, px, py)
        }

        /**
         * 设置图层的位置
         */
        fun setLayerPosition(renderLayer: RenderLayer, x: Float, y: Float) {
            // Makes the same call as setLayerTranslation.
            renderLayer.delegate.translateBy(x, y)
        }

        /**
         * 重置图层的旋转
         */
        fun alignLayerRotation(renderLayer: RenderLayer, rotation: Float) {
            // The value passed is the target minus the current handle angle. Example: current 30
            // and target 90 pass 60.
            val delegate = renderLayer.delegate
            // 重置旋转
            delegate.rotateAroundCenter(-delegate.getRotateHandleAngle() + rotation)
        }

        /**
         * 重置图层的缩放
         */
        fun normalizeLayerScale(renderLayer: RenderLayer, scale: Float) {
            val delegate = renderLayer.delegate
            // The factor is the target scale divided by the current X-axis scale, which rotation
            // does not change. Example: current 2 and target 1.5 give 0.75.
            delegate.scale(1f / delegate.layerMatrix.scale * scale)
        }

        /**
         * 处理图层的平移
         */
        fun translateLayer(renderLayer: RenderLayer, dx: Float, dy: Float): Boolean {
            // Unlike setLayerTranslation this works on layerMatrix directly and hands back its
            // Boolean result.
            return renderLayer.delegate.layerMatrix.translateBy(dx, dy)
        }
    }

    /**
     * Layer绑定工具类，用于将Layer与草稿和位图进行绑定
     */
    class DraftBinder {
        /**
         * 将位图绑定到Layer上，包括操作栈、缓存加载与图层阴影。
         * @param graftDraft 草稿数据，包含基础状态与图片资源路径等信息
         * @param cacheName 缓存名（用于日志标识）
         * @param delegate 要绑定的位图图层代理对象
         */
        fun restoreDraft(
            graftDraft: GraftDraft,
            cacheName: String,
            delegate: BitmapLayerDelegate,
        ) {
            // 绑定操作栈
            graftDraft.operations?.let {
                // The delegate gets its own LinkedList built from the draft's entries, so later
                // pushes do not grow the draft's list.
                delegate.operations = LinkedList(it)
            } ?: run {
                // A draft with no operations empties the delegate's existing stack instead of
                // keeping stale steps.
                delegate.operations?.clear()
            }
            // 绑定首次缓存
            delegate.firstCacheKey = graftDraft.firstCacheKey

            // 绑定颜色类型
            delegate.colorType = graftDraft.sizeColor
            // 绑定颜色模式
            delegate.sizeColor = graftDraft.isSizeColor
            // 绑定颜色大小
            delegate.colorSize = Point(
                graftDraft.colorSizeW,
                graftDraft.colorSizeH
            )

            // 绑定混合模式
            delegate.setXfermodeFromMode(BlendModeMapper.map(graftDraft.mode))

            // 先尝试从缓存加载
            val cacheKey = graftDraft.cacheKey
            // Only drafts with a cache key restore cache paths, the bitmap and the shadow; without
            // one the else branch clears the key and the render.
            if (cacheKey != null) {
                // cacheDir must be set before the lookup below, which opens the cache from
                // delegate.cacheDir.
                delegate.cacheDir = graftDraft.cacheDir
                delegate.cacheDirName = graftDraft.cacheDirName

                delegate.cacheKey = cacheKey
                delegate.firstSrcPath = graftDraft.firstSrcPath
                delegate.srcPath = graftDraft.srcPath

                // 尝试从缓存获取位图
                val bitmap =
                    BitmapCache.of(delegate.cacheDir).getBitmap(cacheKey, true)

                LogUtils.e("-${cacheName}/${graftDraft.layerId}-------bitmap： ${bitmap != null}")

                // layerDelegateRender is null when the cache gave no bitmap or withSrcRender
                // returned null, and either case takes the fallback below.
                val layerDelegateRender = bitmap?.let {
                    LogUtils.e("-------缓存-存在bitmap--直接设置")
                    delegate.withSrcRender(it)
                }

                // 缓存未命中时，回退到原始路径
                if (layerDelegateRender == null) {
                    // 从原始路径解码图像
                    LogUtils.e("--------缓存不存在bitmap")
                    try {
                        // Decoding from srcPath is the fallback; a failure is swallowed and leaves
                        // the render as it was before this call.
                        delegate.withSrcRender(ImageSource.create(Uri.parse(graftDraft.srcPath)).decodeDefault())
                    } catch (e: Exception) {
                        // 解码失败时忽略
                    }
                }

                // 恢复图层阴影
                graftDraft.shadowObj?.let {
                    // The shadow is restored whether the bitmap came from cache or from srcPath.
                    delegate.restoreFromDraft(it)
                }
            } else {
                LogUtils.e("bindDraftBitmap333")
                // Key and render are both cleared, so no bitmap from an earlier draft stays on
                // this delegate.
                delegate.cacheKey = null
                // 清空渲染的图像
                delegate.withSrcRender(null)
            }
        }

        /**
         * 恢复图层属性
         */
        fun restoreLayerProps(
            graftDraft: GraftDraft,
            renderLayerDelegate: NoOpDelegate<*, *>,
        ) {
            // 设置图层透明度
            renderLayerDelegate.alpha = graftDraft.alpha
            // A null layerId keeps whatever ID the delegate already has.
            graftDraft.layerId?.let { layerId ->
                // 标识ID
                renderLayerDelegate.layerId = layerId
            }
            // 标识类型
            renderLayerDelegate.layerTitle = graftDraft.layerType
            // 手势模式
            renderLayerDelegate.withFlipType(graftDraft.flipType)
            // 重置图层原始矩形大小
            renderLayerDelegate.initBounds(graftDraft.originalRect)

            // 设置旋转
            renderLayerDelegate.rotateX = graftDraft.rotateX
            renderLayerDelegate.rotateY = graftDraft.rotateY
            renderLayerDelegate.rotateZ = graftDraft.rotateZ

            // 显示、选中、锁定等状态及镜像
            renderLayerDelegate.showLayerBorder = graftDraft.isShowLayerBorder
            // Each of these flags is copied unconditionally, so default values in the draft
            // overwrite the delegate's current state.
            renderLayerDelegate.showLayer = graftDraft.isShowLayer
            renderLayerDelegate.isSelected = graftDraft.isSelected
            renderLayerDelegate.isNotRenderTarget =
                graftDraft.isNotRenderTarget
            renderLayerDelegate.lock = graftDraft.isLock
            renderLayerDelegate.touch = graftDraft.isTouch
            renderLayerDelegate.showLayerIcon =
                graftDraft.isShowLayerIcon
            renderLayerDelegate.flipHorizontal = graftDraft.flipHorizontal
            renderLayerDelegate.flipVertical = graftDraft.flipVertical

            // The matrix is applied last, after initBounds, and only when the draft has one;
            // otherwise the delegate keeps its current matrix.
            graftDraft.layerMatrix?.let {
                // 重置矩阵
                renderLayerDelegate.withMatrixValues(it)
            }
        }

        /**
         * 恢复文本图层属性
         */
        fun restoreTextProps(
            graftDraft: GraftDraft,
            textDelegate: TextDelegate?
        ) {
            // A null text delegate makes this a no-op.
            textDelegate?.let {
                // 文本
                it.srcRender = graftDraft.text

                // RichText
                graftDraft.textSpan?.let { ts ->
                    // 设置span
                    it.textSpan = TextSpan().apply {
                        // Each span assigned is a new TextSpan filled by copyFrom, not the draft's
                        // instance; spans missing from the draft leave the delegate's current ones
                        // unchanged.
                        copyFrom(ts)
                    }
                }
                // RichText
                graftDraft.textBgColorAndStrokeSpan?.let { ts ->
                    // 设置span
                    it.textBgColorAndStrokeSpan = TextSpan().apply {
                        copyFrom(ts)
                    }
                }

                // 文本宽度
                it.textWidth = graftDraft.textWidth
            }
        }
    }

    /**
     * Layer变换工具对象
     */
    var transform = LayerTransform()

    /**
     * Layer绑定工具对象
     */
    var draftBinder = DraftBinder()

    /**
     * Returns the current value of transform, so a replacement assigned to transform is what later
     * callers get.
     */
    fun getInstance(): LayerTransform = transform
}
