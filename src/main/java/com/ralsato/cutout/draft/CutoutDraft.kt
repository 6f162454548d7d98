/*
 * Keeps one cutout draft's state beyond Draft's source path and matrix: stack data, mask and
 * overlay paths, transform values, rectangles, controller type and cutout direction.
 */
package com.ralsato.cutout.draft

import android.graphics.RectF

import androidx.annotation.Keep

import com.ralsato.common_utils.draft.Draft

@Keep
class CutoutDraft(
	srcPath: String? = null,
	matrix: FloatArray? = null,
) : Draft(srcPath, matrix) {

	var stack: ByteArray? = null

	var fromCache: Boolean = true

	var stackNum: Int = 0

	var uri: ByteArray? = null

	var maskPath: String? = null

	var overlayPath: String? = null

	var scale: Float = 1f
	var transformX: Float = 0f
	var transformY: Float = 0f
	var rotate: Float = 0f
	var overlayRectF: RectF? = null
	var cropRectF: RectF? = null
	var controllerType: Int = 0

	/**
	 * true:正向抠图  false:负向抠图
	 */
	var isPositiveCutout: Boolean = true

	/**
	 * Returns source, paths and transform fields to their declared defaults; stack, stackNum and
	 * fromCache are left unchanged.
	 */
	fun reset() {
		srcPath = null
		matrix = null
		uri = null
		maskPath = null
		overlayPath = null
		scale = 1f
		transformX = 0f
		transformY = 0f
		rotate = 0f
		overlayRectF = null
		cropRectF = null
		controllerType = 0
		isPositiveCutout = true
	}
}
