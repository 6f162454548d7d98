/*
 * Holds the data for one edit step on a layer. The step is tagged with a type string from
 * OperationType and has separate nullable field groups for shape, mask, crop, outline, filter and
 * deformation steps. toString and clone work on the fields without checking which group matches
 * the type.
 */
package com.ralsato.graft.blend.bean

import android.graphics.ColorMatrix
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF

import androidx.annotation.Keep
import androidx.annotation.StringDef

import com.ralsato.material.bean.filter.FilterBean

import kotlin.annotation.AnnotationRetention

@Keep
class Operation(var type: String) : Cloneable {
    var shapeSelfMatrix: Matrix? = null
    // 内容物相对于形状的matrix
    var shapeContentMatrix: Matrix? = null

    // 由形状轮廓裁切的内容cache key
    var shapeCacheKey: String? = null

    // 由事物本身的bitmap经裁切后的cache key
    var shapeContentCCacheKey: String? = null

    var maskKey: String? = null
    var maskCacheDir: String? = null

    var cropRectF: RectF? = null

    // 其实是按图像缩放比例处理的裁切区域
    var srcCropRect: Rect? = null

    //描边裁剪后的外围背景图和剩余缓存
    var edgeImageCacheKey: String? = null


    // 描边cache
    var outLineCacheKey: String? = null
    var outLineSrcScale: Float = 1f
    var outLineCacheDirName: String? = null

    var filterBean: FilterBean? = null

    var finalColorMatrix: ColorMatrix? = null

    // === 变形数据 ===
    // 记录目前的物理尺寸 (占满外框的比例)
    var deformationW = 0f

    // 记录目前的物理尺寸 (占满外框的比例)
    var deformationH = 0f


    /**
     * With SOURCE retention, lint checks this StringDef at compile time only, and nothing enforces
     * it at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        OperationType.SHAPE, OperationType.MASK, OperationType.CROP, OperationType.FILTER, OperationType.OUT_LINE,
        OperationType.FILTERS, OperationType.FUSE, OperationType.ADD, OperationType.DEFORMATION
    )
    annotation class OperationType {
        companion object {
            const val SHAPE = "shape"
            const val MASK = "mask"
            const val CROP = "crop"
            const val FILTER = "filter"
            const val OUT_LINE = "out_line"
            const val FILTERS = "filters"
            const val FUSE = "fuse"
            const val ADD = "add"

            /**
             * Unlike the other values, this one is upper case, and the matching in toString is
             * case-sensitive.
             */
            const val DEFORMATION = "DEFORMATION" // 物理形变状态更新（变长、变宽、变胖、变瘦）
        }
    }

    /**
     * Only MASK prints its fields. OUT_LINE prints just the type, and every other type prints
     * fixed text.
     */
    override fun toString(): String {
        return when (type) {
            OperationType.MASK -> """
                Operation{
                type='$type'
                , cacheDir='$maskCacheDir'
                , maskPath='${maskKey}'}
                """.trimIndent()

            OperationType.OUT_LINE -> """
                Operation{
                type='$type'
                """.trimIndent()
            else->"Operation：｛｝"
        }
    }

    /**
     * super.clone copies fields shallowly, so the clone shares its Matrix, RectF, Rect,
     * ColorMatrix and FilterBean instances with the original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Operation {
        return super.clone() as Operation
    }
}
