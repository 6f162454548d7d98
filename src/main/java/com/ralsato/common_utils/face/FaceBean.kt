/*
 * Holds one detected face: its id, size and optional eye points. Eye-based values and a cached
 * center point are derived from them, and each falls back to 0 or an old point when an eye is
 * missing.
 */
package com.ralsato.common_utils.face

import com.ralsato.common_utils.face.GeometryUtils.distance
import com.ralsato.common_utils.face.GeometryUtils.getAngleDegrees
import android.graphics.PointF

/**
 * 用于描述人脸的数据
 */
data class FaceBean(
    var faceId: Int,
    var faceSize: PointF,
    var leftEye: PointF?=null,
    var rightEye: PointF?=null
) {
    /**
     * Stays null until getCenterPoint first runs; the data-class equality and copy ignore it.
     */
    private var centerPoint:PointF?=null

    constructor() : this(0, PointF(), null, null)

    fun getEyeDistanceX()=withEyes { a,b-> getAngleDegrees(a,b)}?:0
    fun getEyeDistanceY()=withEyes { a,b->distance(a,b).toInt()}?:0

    private fun isEmptyPoint(p:PointF?):Boolean{
        // Null, or a point at exactly (0,0), counts as empty.
        p?:return true
        return p.x==0f && p.y==0f
    }
    fun hasEmptyEye()=isEmptyPoint(leftEye)||isEmptyPoint(rightEye)

    //每次调用都会按当前双眼位置重新计算中心点
    fun getCenterPoint(): PointF {
        val point = centerPoint?:PointF().also { centerPoint=it }
        // Without both eyes the point keeps its last value, or (0,0) on the first call.
        withEyes { a,b->
            point.x=(a.x+b.x)/2
            point.y=(a.y+b.y)/2
        }
        return point
    }

    //左右眼都存在时才执行
    private fun <T>withEyes(action: (a:PointF,b:PointF)->T):T?=leftEye?.let { rightEye?.let { it1 -> action(it, it1) } }

    override fun toString(): String {
        return "FaceBean(faceId=$faceId, faceSize=$faceSize, leftEye=$leftEye, rightEye=$rightEye, centerPoint=$centerPoint)"
    }
}
