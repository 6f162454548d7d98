/*
 * Exposes the matrix values in two forms: as functions on the matrix and as top-level functions
 * that take the matrix as an argument. Each one forwards to the matching extension property on
 * Matrix. A receiver function and a one-argument function of the same name would have the same JVM
 * signature, so each argument form gets its own JvmName, such as scaleXOf. JvmName("MatrixExt")
 * lets Java reach them all as static methods of one class.
 */
@file:JvmName("MatrixExt")

package com.ralsato.graft.blend

import android.graphics.Matrix
import android.graphics.PointF

/**
 * The function forms of the matrix values in MatrixUtils.kt, as the layer code calls them: on the
 * matrix (m.getScaleX()) and with the matrix as argument (getScaleX(m)).
 */
fun Matrix.getScaleX(): Float = scaleX

fun Matrix.getScaleY(): Float = scaleY

fun Matrix.getScale(): Float = scale

fun Matrix.getRotation(): Float = rotation

fun Matrix.getTranslation(): PointF = translation

/**
 * Same value as getTranslation, under a second name that callers use.
 */
fun Matrix.getTranslate(): PointF = translation

fun Matrix.getScaleMagnitudeX(): Float = scaleMagnitudeX

fun Matrix.getScaleMagnitudeY(): Float = scaleMagnitudeY

fun Matrix.scaleTo(scale: Float, x: Float, y: Float): Boolean = scaleUniformAround(scale, x, y)

fun Matrix.translateTo(x: Float, y: Float): Boolean = translateBy(x, y)

@JvmName("scaleXOf")
fun getScaleX(matrix: Matrix): Float = matrix.scaleX

@JvmName("scaleYOf")
fun getScaleY(matrix: Matrix): Float = matrix.scaleY

@JvmName("scaleOf")
fun getScale(matrix: Matrix): Float = matrix.scale

@JvmName("rotationOf")
fun getRotation(matrix: Matrix): Float = matrix.rotation

@JvmName("translationOf")
fun getTranslation(matrix: Matrix): PointF = matrix.translation

@JvmName("translateXOf")
fun getTranslateX(matrix: Matrix): Float = matrix.translateX

@JvmName("translateYOf")
fun getTranslateY(matrix: Matrix): Float = matrix.translateY

@JvmName("scaleMagnitudeXOf")
fun getScaleMagnitudeX(matrix: Matrix): Float = matrix.scaleMagnitudeX

@JvmName("scaleMagnitudeYOf")
fun getScaleMagnitudeY(matrix: Matrix): Float = matrix.scaleMagnitudeY
