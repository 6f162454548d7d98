/*
 * Holds the saved state of one Graft layer as plain mutable fields that Gson writes and reads by
 * reflection: source and cache paths, matrix and operations, visibility flags, and text, stroke,
 * shadow and rotation settings. The methods only fill fields from other types, so fields may be
 * set in any order. @Keep holds the class and its member names through code shrinking, which the
 * reflective mapping depends on.
 */
package com.ralsato.graft.blend.draft

import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF

import androidx.annotation.Keep

import app.span.TextSpan
import com.ralsato.common_utils.draft.Draft
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.google.gson.annotations.JsonAdapter

import java.io.File

@Keep
class GraftDraft(srcPath: String? = null, point: FloatArray? = null) : Draft(srcPath, point) {
    var layerId: String? = null
    /**
     * Kept as a raw float array; toString prints only its length, or null when unset.
     */
    var layerMatrix: FloatArray? = null
    var operations: MutableList<Operation>? = null
    var isBackground = true
    var path: String? = null
    var currentPath: String? = null
    var layerType = "BG_IMAGE_LAYER"
    var rotate = 0f
    var scale = 1.0f
    var alpha = 255
    var iconMatrix: FloatArray? = null
    var borderMatrix: FloatArray? = null
    var width = 0
    var height = 0
    var isSelected = false
    var alignment = 0
    var isLimitWidth = false
    var isLock = false
    var isFirst = true
    var isShowShader = false
    var textSkewX = 0f
    var isShowShadow = false
    var shadowColor = 0
    var shadowRadius = 0f
    var shadowDx = 0f
    var shadowDy = 0f
    var firstSrcPath: String? = null
    var isTouch = false
    var isNotRenderTarget = false
    var isFakeBoldText = false
    var isItalicText = false
    var isShowTextBgColor = false
    var textBgColor = 0
    var textBgColorAlpha = 0
    var isShowLayerBorder = true
    var flipHorizontal = false
    var flipVertical = false
    var flipType = 0
    var isSizeColor = false
    var sizeColor = -1
    var letterSpacing = 0f
    var lineSpacing = 0f
    var isUnderlineText = false
    var isStrikeThruText = false
    var colorSizeW = 0
    var colorSizeH = 0
    var textBgColorAndStrokeSpan: TextSpan? = null

    /**
     * A null file is ignored, so the previous currentPath stays rather than being cleared; a
     * relative file is stored resolved against the working directory.
     */
    fun setCurrentPath(currentPathFile: File?) {
        currentPathFile?.let {
            currentPath = it.absolutePath
        }
    }

    /**
     * Same rule as setCurrentPath: a null file leaves path unchanged.
     */
    fun setPath(pathFile: File?) {
        pathFile?.let {
            path = it.absolutePath
        }
    }

    override fun toString(): String {

        // Meant for logging; shadow, text and transform fields are left out, and the matrix shows
        // only its size.
        return " \nDraft( \nlayerId=$layerId, \nisBackground=$isBackground,\nmatrix=${layerMatrix?.size},\noperation=$operations" +
                " \nwidth=$width, height=$height,  \nlayerType='$layerType',  \nsrcPath=${srcPath}, \n path=$path, " +
                " \ncurrentPath=${currentPath}, " +
                " \ncacheKey=${cacheKey},  \nisSelected=$isSelected" +
                ")"
    }

    /**
     * Read through ShadowDeserializer, so both full and single-letter shadow keys load.
     */
    @JsonAdapter(ShadowDeserializer::class)
    var shadowObj: BitmapLayerDelegate.Shadow? = null
    /**
     * Starts as an empty rectangle rather than null.
     */
    var originalRect = Rect()
    var originalRectF = RectF()
    var strokeColor = 0
    var strokeWidth = 0f
    var isStrocke = false
    var textSize = 0
    var textColor = 0
    var textStyle = 0
    var text = ""
    var minTextWidth = 0
    var maxTextWidth = 0
    var textWidth = 0
    var isShowLayer = true
    var isShowLayerIcon = false
    var mode = -1
    var blendMode = -1
    var transformX = 0f
    var transformY = 0f
    var rotateX = 0f
    var rotateY = 0f
    var rotateZ = 0f
    var cacheDir: String? = null
    var cacheKey: String? = null
    var firstCacheKey: String? = null
    var cacheDirName: String? = null
    var textSpan: TextSpan? = null
    /**
     * Both overloads write the same two fields; the PointF form copies x and y, so later changes
     * to the point don't reach the draft.
     */
    fun setTransform(transformX: Float, transformY: Float) {
        this.transformX = transformX
        this.transformY = transformY
    }

    fun setTransform(point: PointF) {
        transformX = point.x
        transformY = point.y
    }
}
